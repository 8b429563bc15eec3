/*
 * Receives the card configuration for a BillBriefCardFragment. On a non-empty map it stores the
 * keyword and parses RELATION_SOURCEKEY into the data source config. It then sets the template
 * GUID and hands the layout text to the brief adapter. Finally it redraws the adapter and preview
 * and reports the preview as ready. A null or empty result, or a request error, shows a message
 * and reports failure.
 */
package com.welritor.erp.library.ui.bill;

import com.welritor.erp.library.config.MessageHelper;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

import java.util.HashMap;

class CardConfigListener extends Listener {

    final BillBriefCardFragment owner;

    CardConfigListener(BillBriefCardFragment owner) {
        this.owner = owner;
    }

    public void onCardConfigLoaded(HashMap<String, Object> result) {
        if (result != null && result.size() > 0) {
            // Each get(...).toString() throws if its key is missing or holds null, so the response
            // must carry all five keys read here.
            owner.guid = result.get("Keyword").toString();
            String cardLayout = result.get("CARDLAYOUT").toString();
            String billMark = result.get("BILLMARK").toString();
            String billDataSourceCode = result.get("RELATION_SOURCECODE").toString();
            String country = result.get("RELATION_SOURCEKEY").toString();
            owner.dataSourceConfig = BillNodeUtils.parseBillRef(country);
            owner.setTemplateGuid(result);
            owner.briefAdapter.setRowsText(cardLayout);
            // Rows that loaded before the format show now.
            owner.briefAdapter.notifyChanged();
            // The preview is redrawn with the new layout before readiness is reported, so
            // listeners see it already formatted.
            owner.updatePreview(owner.previewView);
            owner.notifyPreview(true);
        } else {
            MessageHelper.showShortToast(owner.getActivity(), "未能加载单据配置");
            owner.notifyPreview(false);
        }
    }

    @Override
    public void onError(NetroidError error) {
        MessageHelper.showError(owner.getActivity(), error);
        owner.notifyPreview(false);
    }

    @Override
    public void onSuccess(Object respone) {
        // A response that is not a HashMap throws ClassCastException here.
        onCardConfigLoaded((HashMap) respone);
    }
}
