/*
 * Shows one message taken from the fragment arguments: sender, time and content. Only for type "4"
 * messages it also shows an audit bar. Confirm passes config entries 1 and 2 to the AuditCallback,
 * and cancel finishes the hosting activity. The arguments must carry the "ARGUMENT_KEY_MESSAGE"
 * bundle, because onCreate rebuilds the message from it before onCreateView reads its value.
 * Without a callback, confirm does nothing.
 */
package com.welritor.erp.library.ui.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.message.MessageUtils;
import com.welritor.erp.library.model.RmMessage;

public class MessageForAuditBillFragment extends Fragment implements View.OnClickListener {

    private RmMessage message;
    private AuditCallback callback;

    /**
     * The host that creates the fragment hands the callback that runs the audit.
     */
    public void setCallback(AuditCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Click listeners are attached only when the audit bar is shown, so these ids can only
        // arrive for type "4" messages.
        int vid = v.getId();
        if (vid == ViewIds.billdetail_audit_cancel) {
            getActivity().finish();
        } else if (vid == ViewIds.billdetail_audit_ok) {
            if (callback != null) {
                // MessageUtils.parseConfig splits the config string. Indexes 1 and 2 are used, so
                // it must yield at least three entries here.
                String config = message.getValue().getString("config");
                String[] s = MessageUtils.parseConfig(config);
                callback.onAudit(s[1], s[2]);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The message is rebuilt from the arguments on every onCreate, which includes recreation
        // after a configuration change.
        this.message = RmMessage.newInstance(getArguments().getBundle("ARGUMENT_KEY_MESSAGE"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.layout_billform_aduit, container, false);
        // This local shadows the field: it is the value bundle holding "from", "time" (a
        // millisecond long formatted by DateUtils with fixed flags), "content", "type" and
        // "config".
        Bundle message = this.message.getValue();
        ((TextView) view.findViewById(ViewIds.billdetail_audit_sendname)).setText("来自:" + message.getString("from"));
        ((TextView) view.findViewById(ViewIds.billdetail_audit_createdate)).setText(
                DateUtils.formatDateTime(getActivity(), message.getLong("time"), 524369));
        ((TextView) view.findViewById(ViewIds.billdetail_audit_msgcontent)).setText(message.getString("content"));

        View auditbar = view.findViewById(ViewIds.message_audit_bar);
        // Any other type hides the bar and leaves the buttons without listeners.
        if (TextUtils.equals("4", message.getString("type"))) {//审核
            auditbar.setVisibility(View.VISIBLE);
            view.findViewById(ViewIds.billdetail_audit_ok).setOnClickListener(this);
            view.findViewById(ViewIds.billdetail_audit_cancel).setOnClickListener(this);
        } else {
            auditbar.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


}
