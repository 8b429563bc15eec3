/*
 * A confirmation dialog that asks for a reject reason, with a fixed title, a warning icon and an
 * inflated layout holding an EditText. The cancel button only dismisses the dialog. The confirm
 * button posts the command item and the reason text to a Handler. setHandler and setCommand only
 * store values, which the confirm listener reads when it is clicked.
 */
package com.welritor.erp.library.ui.menu;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;

public class RejectReasonDialog extends CommandDialog {
    Handler handler;
    EditText reasonEdit;
    MenuCommandItem item;

    protected RejectReasonDialog(Context context) {
        super(context);
        setIconAttribute(android.R.attr.alertDialogIcon);
        setTitle("驳回确认");

        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated without a parent because setView hands it to the dialog.
        View view = inflater.inflate(LayoutIds.lib_layout_commandmenu_alert_reject, null);
        reasonEdit = (EditText) view.findViewById(ViewIds.lib_commandmenu_alert_reject_reason);
        setView(view);
        setButton(BUTTON_NEGATIVE, "放弃", new RejectCancelListener(this));
        setButton(BUTTON_POSITIVE, "确定驳回", new RejectConfirmListener(this));

    }

    @Override
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void setCommand(MenuCommandItem item) {
        this.item = item;
    }
}
