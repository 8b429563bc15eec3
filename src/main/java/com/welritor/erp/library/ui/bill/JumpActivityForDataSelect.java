/*
 * Fetches data-select content for a jump screen. onCreate reads the title, jump code and jump
 * value, plus optional quote columns and values, from the intent extras. It sets the action bar
 * title with an up arrow and starts loadData. loadData shows a progress dialog and sends a
 * RefreshDataSelect request with TYPE, FILTER and, when present, QUOTE. The response is handed to
 * DataSelectListener with this activity. A held request is cancelled on each new load and on
 * destroy.
 */
package com.welritor.erp.library.ui.bill;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.http.RetryFacadeRequest;
import com.welritor.erp.library.http.SessionRequestSender;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.utils.StringHelper;

import java.util.HashMap;

public class JumpActivityForDataSelect extends FragmentActivity {

    private RetryFacadeRequest request;
    private String jumpCode, jumpValue;
    private HashMap<String, String> quoteMap;

    private void initViews() {

    }

    /**
     * Uses the managed dialog with id 0, which onCreateDialog builds as the progress dialog;
     * dismissDialog throws if that dialog was never shown.
     */
    final void showLoading(boolean show) {
        if (show) {
            showDialog(0);
        } else {
            dismissDialog(0);
        }
    }

    private void loadData() {
        //Cancel
        if (request != null) {
            request.cancel();
        }

        showLoading(true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("TYPE", jumpCode);
        params.put("FILTER", jumpValue);
        // QUOTE is sent only when at least one pair was read, and the map is placed in the params
        // as a nested value.
        if (quoteMap != null && quoteMap.size() > 0) {
            params.put("QUOTE", quoteMap);
        }
        request = SessionRequestSender.sendSessionRequest(this, "facade_app",
                new HttpRequestParams("CloudBaseFacade", "RefreshDataSelect", params),
                new DataSelectListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.lib_layout_jump_dataselect);

        Bundle bundle = getIntent().getExtras();
        // getExtras() must be non-null, so the activity needs intent extras; missing keys fall
        // back to empty strings.
        String title = bundle.getString("title", "");
        jumpCode = bundle.getString("jump_code", "");
        jumpValue = bundle.getString("jump_value", "");
        // Pairs are used only when both arrays are present and equally long; otherwise quoteMap
        // stays empty and QUOTE is left out.
        if (bundle.containsKey("quote_columns") && bundle.containsKey("quote_values")) {
            String[] columns = bundle.getStringArray("quote_columns");
            String[] values = bundle.getStringArray("quote_values");
            quoteMap = new HashMap<>();
            if (columns != null && values != null && columns.length == values.length) {
                for (int i = 0; i < columns.length; i++) {
                    // Each column name is wrapped in square brackets before StringHelper.concat
                    // builds the key, and the value at the same index becomes its entry.
                    quoteMap.put(StringHelper.concat("[" + columns[i] + "]").toString(), values[i]);
                }
            }
        }
        ActionBar actionBar = getActionBar();
        actionBar.setTitle(title);
        actionBar.setDisplayHomeAsUpEnabled(true);

        initViews();

        loadData();
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        final ProgressDialog dialog;
        // Only id 0 gets a dialog; any other id returns null.
        switch (id) {
            case 0:
                dialog = new ProgressDialog(this);
                dialog.setMessage("加载数据中,请稍候...");
                dialog.setIndeterminate(true);
                // Back closes the dialog, but no cancel listener is set, so the request keeps
                // running.
                dialog.setCancelable(true);
                return dialog;
        }
        return null;
    }

    @Override
    public void onDestroy() {
        //Cancel Request
        if (request != null) {
            request.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate simply closes this screen.
            case android.R.id.home: {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

}
