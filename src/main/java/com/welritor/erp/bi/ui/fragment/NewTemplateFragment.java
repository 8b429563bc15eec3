/*
 * Dialog that collects a name and description for a new template and passes them to a
 * BundleHandler. validateAndSubmit checks the two values and hands them over as a Bundle; the OK
 * and cancel buttons get their listeners in onCreateView.
 */
package com.welritor.erp.bi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.welritor.erp.bi.R;
import com.welritor.erp.library.config.MessageHelper;

public class NewTemplateFragment extends DialogFragment {

    MaterialEditText nameEdit;
    MaterialEditText descriptionEdit;

    private BundleHandler listener;

    /**
     * Receives the name and description that OK submits.
     */
    public void setListener(BundleHandler listener) {
        this.listener = listener;
    }

    /**
     * Checks name before description, so with both empty only the name message is shown. Returns
     * true only when a listener received the data; with no listener it returns false without any
     * message.
     */
    final boolean validateAndSubmit(String name, String description) {
        if (TextUtils.isEmpty(name)) {
            MessageHelper.showShortToast(getActivity(), "工作表名称不能为空");
            return false;
        }
        if (TextUtils.isEmpty(description)) {
            MessageHelper.showShortToast(getActivity(), "工作表描述不能为空");
            return false;
        }
        if (listener != null) {
            // The handler reads the values under template_name and template_desc.
            Bundle data = new Bundle();
            data.putString("template_name", name);
            data.putString("template_desc", description);
            listener.handleArguments(data);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setTitle("新工作表");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_new_template, container, false);
        // These fields stay null until onCreateView runs.
        nameEdit = (MaterialEditText) root.findViewById(R.id.new_template_name);
        descriptionEdit = (MaterialEditText) root.findViewById(R.id.new_template_description);

        root.findViewById(R.id.cancel).setOnClickListener(new NewTemplateCancelListener(this));

        root.findViewById(R.id.ok).setOnClickListener(new NewTemplateConfirmListener(this));

        return root;
    }
}
