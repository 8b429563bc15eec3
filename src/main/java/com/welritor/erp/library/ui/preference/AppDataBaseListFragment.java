/*
 * Shows the app server's account sets as a single-choice dialog list. When the fragment's activity
 * is created, it requests GetAccountInfo from the facade_app server, and the result callback can
 * fill the list through showAccounts with one title/subtitle Bundle per table row. A tap passes
 * the tapped row's Bundle to the choice listener, if one is set, and then calls postRefresh.
 * loadAccountInfo sends the same request without the dialog and hands the results to a
 * BundleCallback.
 */
package com.welritor.erp.library.ui.preference;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.rcp.RCPDataTable;
import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.erp.library.auth2.RequestUrls;
import com.welritor.erp.library.config.MessageHelper;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.erp.library.http.SessionCache;

import java.util.ArrayList;
import java.util.List;

public class AppDataBaseListFragment extends PreferenceSingChoiceListDialogFragment implements AdapterView.OnItemClickListener {
    public AppDataBaseListFragment() {
        super();
        setDialogTitle("应用帐套配置");
    }

    /**
     * A null or empty table still replaces the items with an empty list, so earlier entries are
     * cleared.
     */
    void showAccounts(RCPDataTable dt) {
        List<Bundle> faIt = new ArrayList<>();
        if (dt != null && dt.RowsCount() > 0) {
            final int rcount = dt.RowsCount();
            for (int i = 0; i < rcount; i++) {
                faIt.add(buildAccountArgs(dt, i));
            }
        }
        getAdapter().setItems(faIt);
    }

    private void loadAccountList() {
        Context context = getActivity();
        FacadesEntity facade = SessionCache.getInstance().getFacade("facade_app");
        // A missing cache entry and an empty URL are treated alike: a toast is shown, no request
        // is made, and the loading state is never switched on.
        if (TextUtils.isEmpty(facade == null ? null : facade.getUrl())) {
            MessageHelper.showShortToast(getActivity(), "应用服务器地址读取失败");
        } else {
            setLoading(true);
            // The request URL comes from RequestUrls for facade_app, not from the cached entry
            // checked above.
            RCPProtocol protocol = new RCPProtocol(RequestUrls.getRequestUrl("facade_app"), "login", "GetAccountInfo", "");
            FacadeClient.requestFacade(context, new Message.MessageBuilder().withProtocol(protocol).withParser(new FacadeParser<RCPDataTable>()).build(), new AppDataBaseResultCallback(this), null);
        }
    }

    /**
     * Maps one table row: the NAME cell becomes TITLE and the CODE cell becomes SUBTITLE, both as
     * text from CellFormatter.
     */
    public static Bundle buildAccountArgs(RCPDataTable dt, int row) {
        Bundle account = new Bundle();
        account.putString("TITLE", CellFormatter.getCellText(dt, row, "NAME"));
        account.putString("SUBTITLE", CellFormatter.getCellText(dt, row, "CODE"));
        return account;
    }

    @Override
    protected AdapterView.OnItemClickListener createItemClickListener() {
        return this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadAccountList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The choice listener is optional; postRefresh runs whether or not anything received the
        // choice.
        BundleCallback link = getChoiceListener();
        if (link != null) {
            link.onBundleReceived(getAdapter().getItemBundle(position));
        }
        postRefresh();
    }

    /**
     * Unlike loadAccountList, this neither checks the cached facade nor toggles the loading state;
     * the context and callback go to AccountBundleCallback.
     */
    public static void loadAccountInfo(Context context, final BundleCallback callback) {
        RCPProtocol protocol = new RCPProtocol(RequestUrls.getRequestUrl("facade_app"), "login", "GetAccountInfo", null);
        FacadeClient.requestFacade(context, new Message.MessageBuilder().withProtocol(protocol).withParser(new FacadeParser<RCPDataTable>()).build(), new AccountBundleCallback(callback, context), null);
    }
}
