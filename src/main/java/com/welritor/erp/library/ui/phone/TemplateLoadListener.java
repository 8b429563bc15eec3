/*
 * Receives the bill template configuration over HTTP for BillTemplateActivity. A non-empty map is
 * applied to the activity; a null or empty map, or a request error, toasts a failure message and
 * finishes the activity.
 */
package com.welritor.erp.library.ui.phone;

import com.welritor.erp.library.config.MessageHelper;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

import java.util.HashMap;

class TemplateLoadListener extends Listener {
    final BillTemplateActivity activity;

    TemplateLoadListener(final BillTemplateActivity activity){
        this.activity = activity;
    }
    public void onTemplateLoaded(HashMap<String, Object> template) {
        if (template != null && template.size() > 0) {
            activity.applyTemplateConfig(template);
        } else {
            MessageHelper.showShortToast(activity, "单据模板配置加载异常");
            activity.finish();
        }
    }

    @Override
    public void onError(NetroidError error) {
        MessageHelper.showShortToast(activity, "单据模板配置加载异常:"+error);
        activity.finish();
    }

    @Override
    public void onSuccess(Object response) {
        // The unchecked cast means a response that is not a HashMap throws here instead of
        // reaching the empty check; a null response passes through as null.
        onTemplateLoaded((HashMap) response);
    }
}
