/*
 * Drives the re-count (复盘) screen one item at a time. loadItem clears the previous item and asks
 * the CloudInventoryFacade service for the item with a given GUID. bindInventoryRow fills the
 * read-only detail list and the already-counted figure from a data table. The user edits the
 * quantity in a text field; adjustQuantity steps it up or down and validateQuantity checks it.
 * submitAgainQuantity then posts it with the bill number, branch flag, device code, item id and
 * batch number. Helper classes that receive this fragment carry the click, token and network
 * callbacks, and notifyCheckComplete reports the current position to a registered listener.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.rcp.RCPDataTable;
import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.android.ui.widget.button.ProgressFabButton;
import com.welritor.erp.library.ColorRes;
import com.welritor.erp.library.DrawableRes;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.auth2.DbAuthTokenHandler;
import com.welritor.erp.library.auth2.RequestUrls;
import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.erp.library.ui.AppUtils;
import com.welritor.erp.library.ui.inventory.EditTextHelper;
import com.welritor.erp.library.ui.inventory.InventoryDetailAdapter;
import com.welritor.erp.library.ui.widget.SlidingUpPanelLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InventoryAgainFragment extends InventoryBaseFragment {
    /**
     * Position of the item being re-counted. It stays -1 until the arguments supply one, and only
     * 0 starts a load by itself in onActivityCreated.
     */
    private int startIndex = -1;
    private String guid;
    ProgressFabButton checkButton;
    private ListView itemListView;
    private ListView infoListView;
    /**
     * Reset to 0 by highlightView each time a highlight starts.
     */
    int lastAction;
    /**
     * The last color passed to highlightView.
     */
    int highlightColor;
    private AgainListAdapter infoAdapter;
    private SlidingUpPanelLayout slidingPanel;
    private TextView markInfoText;
    private View quantityContainer;
    private EditText quantityEdit;
    private TextView checkedQuantityText;
    /**
     * Row positions assigned by initIndices; totalIndex ends as the number of positions handed
     * out.
     */
    int totalIndex;
    int storeIndex;
    int checkIndex;
    int markIndex;
    /**
     * Created on the first highlight and reused after that, so every blink runnable posts to the
     * same handler.
     */
    private Handler handler;
    private InventoryDetailAdapter checkedAdapter;
    private IntSelectionListener checkListener;
    /**
     * Batch number of the loaded item, or null when its table has no BATCHNO column; it is sent
     * with the submitted quantity.
     */
    private String batchNo;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without these keys the position defaults to -1 and the id to empty, so nothing loads by
        // itself.
        startIndex = args.getInt("StartIndex", -1);
        guid = args.getString("Guid", "");
        // Created once per fragment and attached to the item list in onActivityCreated; resetState
        // and bindInventoryRow both fill it.
        checkedAdapter = new InventoryDetailAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_inventory_again_new, container, false);
        slidingPanel = (SlidingUpPanelLayout) view.findViewById(ViewIds.sliding_layout);
        // When collapsed, the panel shows a 48dp strip that is dragged by the info_drag view.
        slidingPanel.setPanelHeight(AndroidUtilities.dp(48));
        slidingPanel.setDragView(view.findViewById(ViewIds.inventory_info_drag));
        slidingPanel.collapsePanel();
        //补盘基本信息
        infoListView = (ListView) view.findViewById(ViewIds.inventory_info_list);
        //复盘输入窗口
        quantityContainer = view.findViewById(ViewIds.inventory_quantity_container);
        quantityEdit = (EditText) view.findViewById(ViewIds.inventory_concrete_quantity);
        quantityEdit.setText("");
        checkedQuantityText = (TextView) view.findViewById(ViewIds.inventory_checked_quantity);
        checkedQuantityText.setText("0");
        //商品展示列表
        itemListView = (ListView) view.findViewById(android.R.id.list);
        // The item list only displays detail pairs, and the adapter also reports every row
        // disabled.
        itemListView.setEnabled(false);
        view.findViewById(ViewIds.inventory_quantity_func).setOnClickListener(new InventoryAgainFragmentHolder(this));
        checkButton = (ProgressFabButton) view.findViewById(ViewIds.inventory_check);
        checkButton.setIcon(DrawableRes.ic_done_all_white_24dp);
        checkButton.setCircleColor(this.getResources().getColor(ColorRes.theme_primary));
        checkButton.setProgressColor(this.getResources().getColor(ColorRes.theme_primary_light));
        // The ring spins without a known amount while a submit is running.
        checkButton.setIndeterminate(true);
        checkButton.setRingWidth(0.2f);
        checkButton.setOnClickListener(new AgainSubmitClickListener(this));

        markInfoText = (TextView) view.findViewById(ViewIds.inventory_mark_info);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        itemListView.setAdapter(checkedAdapter);
        infoAdapter = new AgainListAdapter(this,getActivity());
        infoListView.setAdapter(infoAdapter);
        // Indices are set after the info adapter is attached and before any item is loaded.
        initIndices();

        // Only the first position loads on its own; any other position waits for an explicit
        // loadItem call.
        if (startIndex == 0) {
            loadItem(startIndex, guid);
        }
    }

    /**
     * Each post-increment hands out the current value and then advances it: store gets 0, check
     * gets 1, mark gets 2, and totalIndex ends at 3.
     */
    private void initIndices() {
        totalIndex = 0;
        storeIndex = totalIndex++;
        checkIndex = totalIndex++;
        markIndex = totalIndex++;
    }

    /**
     * Clears the input, the counted figure and the detail rows; loadItem sets startIndex and guid
     * again right after calling this.
     */
    protected void resetState() {
        startIndex = 0;
        guid = null;
        quantityEdit.setText("");
        checkedQuantityText.setText("0");
        checkedAdapter.setData(null, null);
        checkedAdapter.notifyDataSetChanged();
    }

    /**
     * Paints the view at once and schedules ColorBlinkRunnable 400 ms later with the same index
     * and color; the quantity container is passed with index -1.
     */
    protected void highlightView(View view, int adapterIndex, int color) {
        if (handler == null) {
            handler = new Handler();
        }

        highlightColor = color;
        view.setBackgroundColor(highlightColor);
        lastAction = 0;
        highlightItemDelayed(view, adapterIndex, color);
    }

    final void highlightItemDelayed(View view, int adapterIndex, int color) {
        handler.postDelayed(new ColorBlinkRunnable(this, adapterIndex, color, view), 400);
    }

    public void setCheckCompleteListener(IntSelectionListener callback) {
        checkListener = callback;
    }

    /**
     * Reports the current item's position, and does nothing when no listener is registered.
     */
    final void notifyCheckComplete() {
        if (checkListener != null)
            checkListener.onSelect(startIndex);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected void setProgressVisible(boolean visible) {
        checkButton.showProgress(visible);
    }

    /**
     * Wrong input gets the first of two fixed colors and anything else gets the second; both go
     * through the same delayed blink.
     */
    protected void highlightByState(boolean isWrong) {
        if (isWrong) {
            highlightView(quantityContainer, -1, -139044);
        } else {
            highlightView(quantityContainer, -1, -3082034);
        }
    }

    /**
     * Selecting all on focus lets the next typing replace the rejected text.
     */
    protected void focusQuantityInput() {
        quantityEdit.setSelectAllOnFocus(true);
        AndroidUtilities.showKeyboard(quantityEdit);
    }

    /**
     * Steps the typed quantity by diff and never lets it drop below zero; empty input counts as 0.
     * For example, "2" with diff 1 gives "3", and "1.5" with diff -5 gives -3.5, which is clamped
     * to "0". toPlainString keeps the text free of exponent notation.
     */
    void adjustQuantity(int diff) {
        String inputText = quantityEdit.getText().toString();
        BigDecimal quantity = BigDecimal.ZERO;
        if (!TextUtils.isEmpty(inputText)) {
            quantity = new BigDecimal(inputText);
        }
        quantity = quantity.add(BigDecimal.valueOf(diff));
        if (quantity.signum() < 0) {
            quantity = BigDecimal.ZERO;
        }
        quantityEdit.setText(quantity.toPlainString());
    }

    /**
     * Reads only the first table row. With a null or empty table, the detail list is empty, the
     * header id is null and the counted figure shows "0".
     */
    void bindInventoryRow(RCPDataTable dt) {
        String id = null;
        String quantity = "0";
        List<Pair<CharSequence, CharSequence>> pairs = new ArrayList<Pair<CharSequence, CharSequence>>();

        if (dt != null && dt.RowsCount() > 0) {
            // The HH value also becomes the adapter header, which submitAgainQuantity later sends
            // as SPID.
            id = CellFormatter.toText(CellFormatter.getCellValue(dt, 0, "HH"));
            pairs.add(new Pair<CharSequence, CharSequence>("货号", id));
            pairs.add(new Pair<CharSequence, CharSequence>("品名", CellFormatter.toText(CellFormatter.getCellValue(dt, 0, "PM"))));
            pairs.add(new Pair<CharSequence, CharSequence>("规格", CellFormatter.toText(CellFormatter.getCellValue(dt, 0, "GG"))));
            pairs.add(new Pair<CharSequence, CharSequence>("条码", CellFormatter.toText(CellFormatter.getCellValue(dt, 0, "TM"))));
            pairs.add(new Pair<CharSequence, CharSequence>("单位", CellFormatter.toText(CellFormatter.getCellValue(dt, 0, "PDW"))));
            pairs.add(new Pair<CharSequence, CharSequence>("生产单位", CellFormatter.toText(CellFormatter.getCellValue(dt, 0, "SCDW"))));

            // BATCHNO is optional; clearing batchNo when the column is absent keeps the previous
            // item's batch from being sent with this one.
            if (dt.ContainsColumn("BATCHNO")) {
                batchNo = CellFormatter.toText(CellFormatter.getCellValue(dt, 0, "BATCHNO"));
                pairs.add(new Pair<CharSequence, CharSequence>("批号", batchNo));
            } else {
                batchNo = null;
            }

            // PDSL becomes the already-counted figure shown next to the input.
            quantity = CellFormatter.toText(CellFormatter.getCellValue(dt, 0, "PDSL"));
        }

        checkedQuantityText.setText(quantity);
        EditTextHelper.clearAndShowKeyboard(quantityEdit);

        checkedAdapter.setData(id, pairs);
        checkedAdapter.notifyDataSetChanged();
    }

    public void loadItem(int position, String itemId) {
        // Clearing first means the previous item's details are gone before the new request is
        // sent.
        resetState();

        startIndex = position;
        guid = itemId;

        // The label counts from one, so position 0 reads 第1条.
        markInfoText.setText(String.format("第%d条",position + 1));

        showLoadingMessage("正在加载数据...");
        String method = "GetInventoryAgainSPItem";

        // Base request parameters from the parent fragment, extended with the bill number, branch
        // flag, device code and the item GUID.
        HashMap<String, Object> params = createRequestParams();
        params.put("DJBH", billNo);
        params.put("FDBS", branchFlag);
        params.put("DEVICECODE", deviceCode);
        params.put("GUID", itemId);
        RCPProtocol protocol = new RCPProtocol(
                RequestUrls.getRequestUrl(cookie),
                "CloudInventoryFacade",
                method,
                params).withToken(new AgainTokenSupplier(this));


        Message request = new Message.MessageBuilder().withProtocol(protocol).withParser(new FacadeParser<RCPDataTable>()).build();
        // The reply goes to AgainTableCallback, and DbAuthTokenHandler is built from the same
        // cookie used for the request URL.
        FacadeClient.requestFacade(getActivity(), request, new AgainTableCallback(this), new DbAuthTokenHandler(getActivity(), cookie));
    }

    final void submitAgainQuantity() {
        // The button shows progress before the request is built and sent.
        setProgressVisible(true);

        String method = "UpdateInventoryAgainQuantity";

        HashMap<String, Object> params = createRequestParams();

        params.put("BATCHNO", batchNo);

        params.put("DJBH", billNo);
        params.put("FDBS", branchFlag);
        params.put("DEVICECODE", deviceCode);
        // SPID is the HH value that bindInventoryRow stored as the header; it is null if the last
        // load found no row.
        params.put("SPID", checkedAdapter.getHeaderText());
        // The quantity is sent as the raw text of the input; validateQuantity is the method that
        // checks that text.
        params.put("SPSL", quantityEdit.getText().toString());
        RCPProtocol protocol = new RCPProtocol(
                RequestUrls.getRequestUrl(cookie),
                "CloudInventoryFacade",
                method,
                params).withToken(new AgainTokenProvider(this));


        Message request = new Message.MessageBuilder().withProtocol(protocol).withParser(new FacadeParser<RCPDataTable>()).build();
        FacadeClient.requestFacade(getActivity(), request, new AgainSubmitCallback(this), new DbAuthTokenHandler(getActivity(), cookie));
    }

    /**
     * Returns true only when AppUtils accepts the input as a decimal. Otherwise it shows a toast,
     * refocuses the field with its text selected and returns false.
     */
    final boolean validateQuantity() {
        if (!AppUtils.isValidDecimal(quantityEdit.getText().toString())) {
            Toast.makeText(getActivity(), "复盘数量输入不符合", Toast.LENGTH_SHORT).show();
            focusQuantityInput();
            return false;
        }
        return true;
    }
}
