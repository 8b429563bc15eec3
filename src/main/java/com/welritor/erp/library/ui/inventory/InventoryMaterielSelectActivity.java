/*
 * Returns a chosen goods record to its caller, adding a batch number or serial numbers when the
 * select type asks for one. checkArguments takes the extras as the record and branches on
 * selectType: type "1" needs a batch number, type "3" may need serial numbers, and any other type
 * returns the record at once. A batch number or serial value already in the record is returned
 * directly. Otherwise InventoryBatchNoSelectActivity (request 1) or SNScanActivity (request 0) is
 * started, and onActivityResult routes its reply back. Every RESULT_OK intent carries the record
 * under materiel_select_data.
 */
package com.welritor.erp.library.ui.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

public class InventoryMaterielSelectActivity extends InventorySelectBaseActivity {
    /**
     * The selected record; it is put into every OK result and read for BATCHNO, SNDATA and the
     * ENABLESN, SNKEY, SNMIN and SNMAX settings.
     */
    private Bundle materielData;
    private String selectType;
    private boolean enableSn;
    private String snKey;

    private void handleBatchNoResult(Intent data) {
        // A null intent or an empty BATCH_NO leaves the activity open with no result.
        if (data != null) {
            String batchno = data.getStringExtra("BATCH_NO");
            if (!TextUtils.isEmpty(batchno)) {
                returnBatchNo(batchno);
            }
        }
    }

    private void startSnScan(String key, String name, int min, int max) {
        // A non-empty SNDATA already in the record is returned as a one-item list, and no scanner
        // is opened.
        if (materielData.containsKey("SNDATA")) {
            String carrySn = materielData.getString("SNDATA", "");
            if (!TextUtils.isEmpty(carrySn)) {
                ArrayList<String> sns = new ArrayList<>();
                sns.add(carrySn);
                returnSnSelection(key, sns);
                return;
            }
        }
        Intent intent = new Intent(this, SNScanActivity.class);
        intent.putExtra("sn_name", name);
        intent.putExtra("sn_key", key);
        intent.putExtra("min_length", min);
        intent.putExtra("max_length", max);
        // Request code 0 is matched in onActivityResult to send the scanner's reply to
        // handleSnResult.
        startActivityForResult(intent, 0);//request sn
    }

    private void returnSnSelection(String key, ArrayList<String> sns) {
        // An empty list finishes nothing, so the activity stays open.
        if (sns.size() > 0) {
            Intent data = new Intent();
            data.putExtra("materiel_select_data", materielData);
            Bundle snResults = new Bundle();
            snResults.putString("sn_select_data_key", key);
            snResults.putStringArrayList("sn_select_data_sns", sns);
            data.putExtra("sn_select_data", snResults);
            finishWithResult(RESULT_OK, data);
        }
    }

    private void handleSnResult(Intent data) {
        if (data != null) {
            String key = data.getStringExtra("sn_key");
            ArrayList<String> sns = data.getStringArrayListExtra("sn_data");
            returnSnSelection(key, sns);
        }
    }

    private void returnBatchNo(String batchno) {
        Intent data = new Intent();
        data.putExtra("materiel_select_data", materielData);
        data.putExtra("batch_no_select_data", batchno);
        finishWithResult(RESULT_OK, data);
    }

    private boolean isBatchSelect() {
        return !TextUtils.isEmpty(selectType) && TextUtils.equals(selectType, "1");
    }

    private boolean enableInput() {
        return TextUtils.equals(selectType, "3");
    }

    private void disableInput() {
        // This starts the batch path: an existing non-empty BATCHNO is returned at once, otherwise
        // the batch number picker opens with the cookie key, the bill and the 货号 value as its
        // starting input.
        if (TextUtils.equals(selectType, "1")) {//batchno
            if (materielData.containsKey("BATCHNO")) {
                String batchno = materielData.getString("BATCHNO");
                if (!TextUtils.isEmpty(batchno)) {
                    returnBatchNo(batchno);
                    return;
                }
            }
            Intent batchno = new Intent(this, InventoryBatchNoSelectActivity.class);
            Bundle extras = new Bundle();
            extras.putString("cookie_key", cookieKey);
            extras.putBundle("inventory_bill_entity", params.toBundle());
            extras.putString("select_input", materielData.getString("货号", ""));
            batchno.putExtras(extras);
            // Request code 1 brings the picked number back through handleBatchNoResult.
            startActivityForResult(batchno, 1);//request batchno
        } else {//materiel select
            returnMateriel();
        }
    }

    private void returnMateriel() {
        Intent data = new Intent();
        data.putExtra("materiel_select_data", materielData);
        finishWithResult(RESULT_OK, data);
    }

    @Override
    protected boolean checkArguments(Bundle extras) {
        enableSn = false;
        materielData = extras;
        // Null or empty extras cancel the selection; the method returns true in every branch.
        if (materielData != null && materielData.size() > 0) {
            if (isBatchSelect()) {
                disableInput();
            } else if (enableInput()) {
                // For type 3, serial scanning needs ENABLESN equal to "1" and a non-empty SNKEY;
                // if either is missing, nothing is returned and the activity stays open.
                if (materielData.containsKey("ENABLESN")) {
                    String str = materielData.getString("ENABLESN", "0");
                    enableSn = TextUtils.equals("1", str);
                }
                if (enableSn) {
                    snKey = materielData.getString("SNKEY", "");
                    if (!TextUtils.isEmpty(snKey)) {
                        // A missing, empty or unparseable SNMIN or SNMAX leaves its bound at 0;
                        // for example, SNMIN "12" and SNMAX "abc" open the scanner with min 12 and
                        // max 0.
                        String str = materielData.getString("SNMIN", "0");
                        int snMin = 0;
                        int snMax = 0;
                        if (!TextUtils.isEmpty(str)) {
                            try {
                                snMin = Integer.parseInt(str);
                            } catch (NumberFormatException e) {
                            }
                        }
                        str = materielData.getString("SNMAX", "0");
                        if (!TextUtils.isEmpty(str)) {
                            try {
                                snMax = Integer.parseInt(str);
                            } catch (NumberFormatException e) {
                            }
                        }
                        // The key is also passed as the display name for the scanner.
                        startSnScan(snKey, snKey, snMin, snMax);
                    }
                }
            } else {
                returnMateriel();
            }
        } else {
            finishWithResult(RESULT_CANCELED, null);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled; a cancelled scanner or picker leaves this activity
        // open.
        if (requestCode == 0) {//sn scan
            if (resultCode == RESULT_OK) {
                handleSnResult(data);
            }
        } else if (requestCode == 1) {//batchno
            if (resultCode == RESULT_OK) {
                handleBatchNoResult(data);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();

        selectType = bundle.getString("select_materiel_type", "");

        handleScanResult("盘点商品选择");

        Bundle argsForFragment = new Bundle();
        argsForFragment.putString("dataselect_name", "盘点商品选择");
        argsForFragment.putString("dataselect_handlername", "CloudInventoryFacade");

        String queryType = bundle.getString("select_querytype", "");
        // An empty query type cancels the selection and returns before the fragment arguments are
        // built.
        if (TextUtils.isEmpty(queryType)) {
            finishWithResult(RESULT_CANCELED, null);
            return;
        }

        argsForFragment.putString("dataselect_querytype", queryType);
        argsForFragment.putString("dataselect_inputinfo", bundle.getString("select_input", ""));

        // DJBH and FDBS carry the same bill number and scope code that the inventory complete
        // request sends, taken here from the inherited params.
        Bundle other = new Bundle();
        other.putString("DJBH", params.billNo);
        other.putString("FDBS", params.scopeCode);
        other.putString("DEVICENUMBER", params.deviceCode);
        other.putString("SHOWBOOKQUANTITY", params.showBookQuantity);
        putBillTypeArgs(other);
        argsForFragment.putBundle("dataselect_other", other);

        setupDataFragment(argsForFragment);
    }
}
