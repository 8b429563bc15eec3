/*
 * Runs one inventory-count screen for a bill. On start it asks the CloudInventoryFacade service
 * for the materiel select type of billNo. A lookup opens InventoryMaterielSelectActivity with
 * request code 100, and its result fills the detail list and may set batch or serial-number state.
 * That state (batchNo, snValues, snInputEnabled, snName) is cleared on every new selection and by
 * resetInput, checked by checkInventoryInput, and sent with the quantity by uploadQuantity. Both
 * requests go through FacadeClient with a FacadeParser and a DbAuthTokenHandler built from the
 * same cookie, answered by InventoryLoadCallback and InventorySubmitCallback.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.erp.library.auth2.DbAuthTokenHandler;
import com.welritor.erp.library.auth2.RequestUrls;
import com.welritor.erp.library.ui.inventory.InventoryDetailAdapter;
import com.welritor.erp.library.ui.inventory.InventoryMaterielSelectActivity;
import com.welritor.erp.library.ui.inventory.InventoryParamsBuilder;
import com.welritor.erp.library.config.ListJoiner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InventoryFragment extends InventoryInputFragment {
    /**
     * Package-visible and never assigned in this class; read by isBatchRequired and forwarded
     * unchanged to the selection screen.
     */
    String materielSelectType;

    /**
     * True only while the current item came back with serial numbers; it makes validation demand a
     * serial list whose size equals the quantity.
     */
    private boolean snInputEnabled = false;
    /**
     * Label of the serial-number kind, used in validation messages and as the title of the serial
     * row.
     */
    private String snName;
    /**
     * Serial numbers joined with ";", e.g. A;B;C, or null when none were chosen.
     */
    private String snValues;
    private String batchNo;

    /**
     * Only the exact value "1" requires a batch; null, empty or any other value means no batch is
     * needed.
     */
    private boolean isBatchRequired() {
        return !TextUtils.isEmpty(materielSelectType) && TextUtils.equals(materielSelectType, "1");
    }

    private void loadMaterielSelectType() {
        showLoadingMessage("检测盘点类型...");
        HashMap<String, Object> params = createRequestParams();
        // The request carries only the bill number under DJBH beside the common parameters.
        params.put("DJBH", billNo);
        RCPProtocol protocol = new RCPProtocol(RequestUrls.getRequestUrl(cookie), "CloudInventoryFacade", "GetInventoryMaterielSelectType", params)
                .withToken(new InventoryFragmentTokenSupplier(this));
        Message message = new Message.MessageBuilder().withProtocol(protocol).withParser(new FacadeParser()).build();
        FacadeClient.requestFacade(getActivity(), message, new InventoryLoadCallback(this), new DbAuthTokenHandler(getActivity(), cookie));
    }

    /**
     * After an upload: counts the record and forgets the batch and serial numbers of the item.
     */
    void resetInput() {
        // Clearing before counting means the next item starts with no batch or serial data, so a
        // stale batch cannot be sent with it.
        batchNo = null;
        snValues = null;
        snInputEnabled = false;
        increaseRecordCount();
    }

    @Override
    protected void uploadQuantity() {
        showProgress(true);

        HashMap<String, Object> params = createRequestParams();
        params.put("DJBH", billNo);
        params.put("FDBS", branchFlag);
        params.put("DEVICECODE", deviceCode);
        // BATCHNO and SN stay null unless the last selection returned a batch or serials.
        params.put("BATCHNO", batchNo);
        params.put("SN", snValues);
        // SPID is the adapter's header text, the same value checkInventoryInput requires to be
        // non-empty before this upload can happen.
        params.put("SPID", getInventoryAdapter().getHeaderText());
        // SPSL is the parsed quantity, which validation has already required to be above 0.
        params.put("SPSL", getConcreteQuantity());

        RCPProtocol protocol = new RCPProtocol(RequestUrls.getRequestUrl(cookie), "CloudInventoryFacade", "UpdateInventoryQuantity", params)
                .withToken(new InventoryFragmentTokenProvider(this));
        Message message = new Message.MessageBuilder().withProtocol(protocol).withParser(new FacadeParser()).build();
        FacadeClient.requestFacade(getActivity(), message, new InventorySubmitCallback(this), new DbAuthTokenHandler(getActivity(), cookie));
    }

    @Override
    protected void showMaterielInfo(Bundle data) {
        // Rows are built in a fixed order; a key missing from the bundle gives a row with a null
        // value.
        List<Pair<CharSequence, CharSequence>> data1 = new ArrayList<>();
        String wh = data.getString("货号");
        data1.add(new Pair<>("货号", wh));
        data1.add(new Pair<>("品名", data.getString("品名")));
        data1.add(new Pair<>("规格", data.getString("规格")));
        data1.add(new Pair<>("条码", data.getString("条码")));
        data1.add(new Pair<>("单位", data.getString("单位")));
        data1.add(new Pair<>("生产单位", data.getString("生产单位")));

        InventoryDetailAdapter adapter = getInventoryAdapter();
        // setData replaces any earlier rows, including a batch or serial row from the previous
        // item.
        adapter.setData(wh, data1);
        adapter.notifyDataSetChanged();

        getResultListView().smoothScrollToPosition(0);
    }

    @Override
    protected void openMaterielSelect(String querystr) {
        // Null or empty input only shows a hint and opens nothing.
        if (TextUtils.isEmpty(querystr)) {
            Toast.makeText(getActivity(), "请扫描或者输入货物检索条件", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(getActivity(), InventoryMaterielSelectActivity.class);
            Bundle data = new Bundle();
            data.putString("cookie_key", cookie);
            data.putString("TYPE", inventoryType);
            data.putInt("METHOD", inventoryMethod);
            data.putString("select_input", querystr);
            // The query type and the select type tell the selection screen how to search and
            // whether to offer batches.
            data.putString("select_querytype", "GetInventoryMaterielDataSelect");
            data.putString("select_materiel_type", materielSelectType);
            data.putBundle("inventory_bill_entity", new InventoryParamsBuilder().setBillNo(billNo).setScopeCode(branchFlag)
                    .setScopeName(scopeName).setType(inventoryType).setMode(inventoryMethod).setDeviceCode(deviceCode).build());
            intent.putExtras(data);
            // Request code 100 must match the check in onActivityResult, or the result is ignored.
            startActivityForResult(intent, 100);
        }
    }

    @Override
    protected boolean checkInventoryInput() {
        // Checks run in order and only the first failure shows its message; true is returned only
        // when every check passes.
        boolean result = false;
        InventoryDetailAdapter adapter = getInventoryAdapter();
        if (adapter != null && !adapter.isEmpty() && !TextUtils.isEmpty(adapter.getHeaderText())) {
            // Zero also covers an empty or non-numeric quantity, since getConcreteQuantity returns
            // 0 for those.
            if (getConcreteQuantity() <= 0) {
                Toast.makeText(getActivity(), "盘点数量输入不符合", Toast.LENGTH_SHORT).show();
                focusQuantityInput();
            } else if (isBatchRequired() && TextUtils.isEmpty(batchNo)) {
                Toast.makeText(getActivity(), "未选择批号", Toast.LENGTH_SHORT).show();
            } else if (snInputEnabled && TextUtils.isEmpty(snValues)) {
                Toast.makeText(getActivity(), String.format("未选择%s", snName), Toast.LENGTH_SHORT).show();
            } else if (snInputEnabled && getConcreteQuantity() != snValues.split(";").length) {
                // the quantity has to match the number of entered serial numbers
                Toast.makeText(getActivity(), String.format("已启用%s录入,盘点数量必须等于录入的%s数量", snName, snName), Toast.LENGTH_SHORT).show();
            } else {
                result = true;
            }
        } else {
            Toast.makeText(getActivity(), "选择的商品不符合规则", Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super, so the views are already bound and reset when the select-type request
        // starts.
        loadMaterielSelectType();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results or other request codes leave the screen unchanged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            Bundle materielSelectData = data.getBundleExtra("materiel_select_data");
            // Old batch and serial state is dropped before the new extras are read, so a result
            // without them yields a plain item.
            batchNo = null;
            snValues = null;
            snInputEnabled = false;

            setCheckedQuantityText(materielSelectData.getString("PDSL"));
            showMaterielInfo(materielSelectData);
            resetScanFocus();
            // A batch result takes precedence; serial data is read only when no batch extra is
            // present.
            if (data.hasExtra("batch_no_select_data")) {
                batchNo = data.getStringExtra("batch_no_select_data");
                // A batch selection fixes the quantity at 1.
                setConcreteQuantity(1);
                // The extra row is added after showMaterielInfo because setData would replace it.
                getInventoryAdapter().getRows().add(new Pair<>("批号", batchNo));
            } else if (data.hasExtra("sn_select_data")) {
                Bundle bundleExtra = data.getBundleExtra("sn_select_data");
                String snTitle = bundleExtra.getString("sn_select_data_key");
                ArrayList<String> snData = bundleExtra.getStringArrayList("sn_select_data_sns");
                // Quantity equals the number of serials; joining ["A","B"] gives "A;B", which
                // splits back to 2 during validation.
                setConcreteQuantity(snData.size());
                snValues = ListJoiner.join(snData, ";");
                snInputEnabled = true;
                snName = snTitle;
                getInventoryAdapter().getRows().add(new Pair<>(snTitle, snValues));
            }
            InventoryDetailAdapter adapter = getInventoryAdapter();
            adapter.notifyDataSetChanged();
            int count = adapter.getCount();
            // Scrolls to the last row, e.g. 6 info rows plus a batch row gives count 7 and
            // position 6.
            if (count > 1) {
                getResultListView().smoothScrollToPosition(count - 1);
            }

            highlightResultList();
        }
    }
}
