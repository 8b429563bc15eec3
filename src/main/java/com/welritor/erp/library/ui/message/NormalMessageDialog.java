/*
 * Dialog fragment that shows one MessageObject from its arguments (sender, title and formatted
 * time) and marks that message read. The object must be stored under "MESSAGE_ITEM". If it is
 * absent, the dialog still opens with unfilled text views and no mark-read request is sent.
 */
package com.welritor.erp.library.ui.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.model.MessageObject;

public class NormalMessageDialog extends DialogFragment {

    private MessageObject message;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreate has already read the message by this point. The request is sent each time this
        // callback runs, so a recreated dialog marks the message again.
        if (message != null) {
            String guid = message.guid;
            MessageReadMarker.markRead(getActivity(), guid);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.message = (MessageObject) getArguments().getSerializable("MESSAGE_ITEM");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent because the AlertDialog takes the view through setView.
        View view = layoutInflater.inflate(LayoutIds.dialog_normal_message, null);

        TextView sender = (TextView) view.findViewById(android.R.id.text1);
        TextView title = (TextView) view.findViewById(android.R.id.text2);
        TextView date = (TextView) view.findViewById(ViewIds.normal_message_date);

        if (message != null) {
            // Sender and title reuse the platform's text1 and text2 ids in the dialog layout.
            sender.setText("来自：" + message.sendname);
            title.setText(message.messagetitle.toString());
            // millis is formatted as a date with a fixed set of DateUtils flags.
            date.setText(DateUtils
                    .formatDateTime(getActivity(), message.millis, 524371));
        }

        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view)
                .create();

        return dialog;
    }
}
