package com.welritor.erp.library.ui.inventory.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * Base of the inventory screens: reads the bundle the inventory menu builds (cookie, account_code,
 * account_name, TYPE, METHOD, UNIT_CODE, UNIT_NAME, BILLNO, DEVICECODE) from the arguments, builds
 * the request parameters shared by every call and shows a loading dialog.
 */
public abstract class InventoryBaseFragment extends Fragment {
    /** Key of the inventory server's facade; the request URL and the token are found through it. */
    String cookie;
    String operatorCode;
    String operatorName;
    String inventoryType;
    int inventoryMethod;
    String branchFlag;
    String scopeName;
    String billNo;
    String planName;
    String deviceCode;
    private ProgressDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            cookie = args.getString("cookie");
            operatorCode = args.getString("account_code");
            operatorName = args.getString("account_name");
            inventoryType = args.getString("TYPE");
            inventoryMethod = args.getInt("METHOD", 0);
            branchFlag = args.getString("UNIT_CODE");
            scopeName = args.getString("UNIT_NAME");
            billNo = args.getString("BILLNO");
            planName = billNo;
            deviceCode = args.getString("DEVICECODE");
        }
    }

    /**
     * The parameters every inventory call carries: the bill method (PDBILLTYPE) for HEAD counts.
     */
    protected HashMap<String, Object> createRequestParams() {
        HashMap<String, Object> params = new HashMap<>();
        if (TextUtils.equals(inventoryType, "HEAD")) {
            params.put("PDBILLTYPE", inventoryMethod);
        }
        return params;
    }

    protected void showLoadingMessage(String message) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
