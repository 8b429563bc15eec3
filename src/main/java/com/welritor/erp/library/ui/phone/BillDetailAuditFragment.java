/*
 * Audit screen for a bill message. onCreate wraps the arguments in BillAuditDetailParams,
 * onCreateView inflates the audit layout and keeps its three text views, and onActivityCreated
 * fills those views from the params. Confirm only reports loading to the LoadingListener, if one
 * was set, and cancel finishes the activity.
 */
package com.welritor.erp.library.ui.phone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.bill.common.BillAuditDetailParams;

public class BillDetailAuditFragment extends Fragment implements View.OnClickListener {
    /**
     * Read from the arguments in onCreate and used when the views are filled.
     */
    private BillAuditDetailParams params;
    private TextView senderView;
    private TextView createDateView;
    private TextView contentView;
    /**
     * Set by the host; when null, the confirm button does nothing.
     */
    private LoadingListener auditCallback;

    public void setAuditCallback(LoadingListener auditCallback) {
        this.auditCallback = auditCallback;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so the text views already exist; onCreate has read params from
        // the arguments.
        super.onActivityCreated(savedInstanceState);

        // The sender name is placed into a fixed prefix pattern. The create time is shown as the
        // raw string from the params.
        senderView.setText(String.format("\ufffd\u789c\ufffd[%s]:", params.getString("MESSAGE_SENDNAME")));
        createDateView.setText(params.getString("MESSAGE_CREATETIME"));
        contentView.setText(params.getString("MESSAGE_CONTENT"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.billdetail_audit_cancel) {
            getActivity().finish();
        } else if (id == ViewIds.billdetail_audit_ok) {
            if (auditCallback != null) {
                // Only signals that loading started; this class sends no request itself.
                auditCallback.onLoadingChanged(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments carry the message values by key.
        params = new BillAuditDetailParams(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.layout_billform_aduit, container, false);
        // Kept as fields because the text is set later, in onActivityCreated, not here.
        senderView = ((TextView) view.findViewById(ViewIds.billdetail_audit_sendname));
        createDateView = ((TextView) view.findViewById(ViewIds.billdetail_audit_createdate));
        contentView = ((TextView) view.findViewById(ViewIds.billdetail_audit_msgcontent));
        // Both buttons are always wired, unlike the message fragment, which shows them only for
        // one message type.
        view.findViewById(ViewIds.billdetail_audit_ok).setOnClickListener(this);
        view.findViewById(ViewIds.billdetail_audit_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


}
