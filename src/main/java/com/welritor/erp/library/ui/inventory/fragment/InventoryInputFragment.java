/*
 * Base of the inventory input screen: it builds the layout (sliding info panel, scan field,
 * quantity field, checked-quantity text, record counter and result list) and sends scans and typed
 * queries to the subclass's openMaterielSelect. Subclasses supply lookup, detail display,
 * validation and upload. The listeners created here receive this fragment and can use
 * package-visible members such as adjustQuantity, submitScanInput and checkButton. Lifecycle order
 * matters: onCreate makes the detail adapter, onCreateView binds the views, onViewCreated attaches
 * the settings adapter and sets indexes, and onActivityCreated registers the scanner and attaches
 * and clears the result list.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.PopupMenu;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.widget.button.ProgressFabButton;
import com.welritor.erp.library.ColorRes;
import com.welritor.erp.library.DrawableRes;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.MenuIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.scanner.components.ScannerInputView;
import com.welritor.erp.library.ui.inventory.EditTextHelper;
import com.welritor.erp.library.ui.inventory.InventoryDetailAdapter;
import com.welritor.erp.library.ui.widget.SlidingUpPanelLayout;
import com.welritor.extend.scanner.core.ScannerUtils;

public abstract class InventoryInputFragment extends InventoryScanFragment {
    /**
     * Set by initFieldIndexes once the view exists; indexBase ends as the count of indexes.
     */
    int indexBase;
    int indexFirst;
    int indexSecond;
    int indexThird;
    /**
     * Number of records entered in this fragment's lifetime, shown by updateMarkInfo.
     */
    private int recordCount = 0;
    private SlidingUpPanelLayout panelLayout;
    private InventoryDetailAdapter inventoryAdapter;
    private InventoryInputSettingsAdapter resultAdapter;
    private ScannerInputView scanInput;
    private EditText concreteQuantity;
    ProgressFabButton checkButton;
    private TextView checkedQuantity;
    private TextView markInfo;
    private ListView infoList;
    private ListView resultList;
    private View quantityContainer;
    /**
     * Both are written by setRowBackground before each flash.
     */
    int highlightColor;
    int listPosition;
    /**
     * Created on first use by setRowBackground and shared by all later flashes.
     */
    private Handler handler;

    /**
     * Static, so it needs no fragment instance; menu clicks go to the given listener through
     * InventoryInputMenuItemListener.
     */
    public static void showQuantityMenu(Context context, View view, InventoryCountListener inventoryCountListener) {
        PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.getMenuInflater().inflate(MenuIds.menu_inventory_quantity, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new InventoryInputMenuItemListener(inventoryCountListener));
        popupMenu.show();
    }

    protected abstract void uploadQuantity();

    protected void setConcreteQuantity(int i) {
        concreteQuantity.setText(String.valueOf(i));
    }

    protected abstract void showMaterielInfo(Bundle materielSelectData);

    protected void setRowBackground(final View view, final int direction, int color) {
        // Handler() binds to the calling thread's Looper, so the first call must come from the UI
        // thread for the delayed task to touch views.
        if (handler == null) {
            handler = new Handler();
        }
        highlightColor = color;
        // The highlight shows at once, and the blink task runs later.
        view.setBackgroundColor(highlightColor);
        listPosition = 0;
        // The highlight color is passed on as the third argument.
        flashBackground(view, direction, color);
    }

    protected void showProgress(boolean show) {
        checkButton.showProgress(show);
    }

    protected abstract void openMaterielSelect(String str);

    protected void highlightQuantityArea(boolean edit) {
        if (edit) {
            // Two tints are chosen by edit; every caller in this class passes white as the first
            // color value.
            setRowBackground(quantityContainer, 0xffffffff, 0xfffde0dc);
        } else {
            setRowBackground(quantityContainer, 0xffffffff, 0xffd0f8ce);
        }
    }

    protected abstract boolean checkInventoryInput();

    protected void setCheckedQuantityText(String string) {
        checkedQuantity.setText(string);
    }

    @Override
    public void onScanResult(String scanContent) {
        ScannerUtils.setTextAndMoveCursor(scanInput, scanContent);
        // A scan is handled like a typed query followed by a press of the submit button.
        submitScanInput();
    }

    protected int getConcreteQuantity() {
        int quantity = 0;
        String concreteQuantityText = concreteQuantity.getText().toString();
        if (!TextUtils.isEmpty(concreteQuantityText)) {
            // Non-numeric or out-of-int-range text gives 0; a negative number such as "-3" parses
            // as -3.
            try {
                quantity = Integer.parseInt(concreteQuantityText);
            } catch (NumberFormatException e) {
                quantity = 0;
            }
        }
        return quantity;
    }

    protected void increaseRecordCount() {
        // The counter only grows and is redrawn on each change.
        recordCount += 1;
        updateMarkInfo();
    }

    protected void resetScanFocus() {
        // Focus moves from the scan field to the quantity field so the count can be typed next.
        AndroidUtilities.hideKeyboard(scanInput);
        scanInput.clearFocus();

        EditTextHelper.clearAndShowKeyboard(concreteQuantity);
    }

    protected void resetInventoryView() {
        concreteQuantity.setText("");
        // The checked quantity shows "0" and the detail list is emptied before the scan field gets
        // focus again.
        checkedQuantity.setText("0");
        inventoryAdapter.setData(null, null);
        inventoryAdapter.notifyDataSetChanged();
        EditTextHelper.clearAndShowKeyboard(scanInput);
    }

    protected void focusQuantityInput() {
        // Selecting all on focus lets a new number overwrite a rejected one.
        concreteQuantity.setSelectAllOnFocus(true);
        AndroidUtilities.showKeyboard(concreteQuantity);
    }

    private void initScanInput(View view) {
        scanInput = (ScannerInputView) view.findViewById(ViewIds.scancode_value);
        scanInput.setHideUnderline(true);
        scanInput.setBaseColor(0xff212121);
        scanInput.setFloatingLabel(0);
        scanInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        scanInput.setMaxLines(1);
        scanInput.setSingleLine(true);
        scanInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The keyboard shows a search action and no full-screen extract editor.
        scanInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        view.findViewById(ViewIds.scancode_submit).setOnClickListener(new InventoryInputSubmitListener(this));
    }

    void adjustQuantity(int offset) {
        int quantity = getConcreteQuantity();
        quantity = quantity + offset;
        // Results are clamped at 0, e.g. 2 with offset -5 becomes 0.
        concreteQuantity.setText(String.valueOf(quantity >= 0 ? quantity : 0));
    }

    private void initQuantityViews(View view) {
        quantityContainer = view.findViewById(ViewIds.inventory_quantity_container);
        concreteQuantity = (EditText) view.findViewById(ViewIds.inventory_concrete_quantity);
        EditTextHelper.setText(concreteQuantity, "");
        checkedQuantity = (TextView) view.findViewById(ViewIds.inventory_checked_quantity);
        view.findViewById(ViewIds.inventory_quantity_func).setOnClickListener(new InventoryInputCountClickListener(this));
        checkButton = (ProgressFabButton) view.findViewById(ViewIds.inventory_check);
        checkButton.setIcon(DrawableRes.ic_done_all_white_24dp);
        checkButton.setCircleColor(getResources().getColor(ColorRes.theme_primary));
        checkButton.setProgressColor(getResources().getColor(ColorRes.theme_primary_light));
        // An indeterminate ring is shown while showProgress(true) is on.
        checkButton.setIndeterminate(true);
        checkButton.setRingWidth(0.2f);
        checkButton.setOnClickListener(new InventoryInputConfirmListener(this));
    }

    final void flashBackground(final View view, final int direction, final int blinkWaitTime) {
        // The blink task starts 400 ms later on the shared handler and gets this fragment, both
        // values and the view.
        handler.postDelayed(new InventoryInputColorBlinkTask(this, direction, blinkWaitTime, view), 400);
    }

    private void initMarkInfo(View view) {
        markInfo = (TextView) view.findViewById(ViewIds.inventory_mark_info);
        updateMarkInfo();
    }

    private void updateMarkInfo() {
        String label = "录入条数:\t";
        String recordCountValue = label + recordCount;
        // Spans cover only the number after the label, e.g. count 12 styles the last two
        // characters bold and black.
        int labelArea = label.length();
        int valueArea = recordCountValue.length();

        SpannableString markInfoSpan = new SpannableString(recordCountValue);
        markInfoSpan.setSpan(new ForegroundColorSpan(Color.BLACK), labelArea, valueArea, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        markInfoSpan.setSpan(new StyleSpan(Typeface.BOLD), labelArea, valueArea, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        markInfo.setText(markInfoSpan);
    }

    void submitScanInput() {
        // The text is read before the field is cleared, so the subclass gets the query; an empty
        // field reaches it as "".
        openMaterielSelect(scanInput.getText().toString());
        scanInput.setText("");
        AndroidUtilities.hideKeyboard(scanInput);
    }

    // consecutive indexes starting at 0
    private void initFieldIndexes() {
        indexBase = 0;
        // Gives indexFirst 0, indexSecond 1, indexThird 2, and leaves indexBase at 3.
        indexFirst = indexBase++;
        indexSecond = indexBase++;
        indexThird = indexBase++;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // scanInput was bound in onCreateView, so the scanner is registered only once the view
        // exists.
        registerScannerInput(scanInput);
        resultList.setAdapter(inventoryAdapter);
        // Starts each attach with an empty list, zero counts and focus in the scan field.
        resetInventoryView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made here, before any view, so the result list can use it in onActivityCreated and
        // subclasses can read it through getInventoryAdapter.
        inventoryAdapter = new InventoryDetailAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_inventory, container, false);
        panelLayout = (SlidingUpPanelLayout) view.findViewById(ViewIds.sliding_layout);
        panelLayout.setPanelHeight(AndroidUtilities.dp(48));
        panelLayout.setDragView(view.findViewById(ViewIds.inventory_info_drag));
        // The panel starts collapsed with a 48 dp visible strip that is dragged by its handle.
        panelLayout.collapsePanel();

        infoList = (ListView) view.findViewById(ViewIds.inventory_info_list);
        resultList = (ListView) view.findViewById(android.R.id.list);
        resultList.setDividerHeight(0);

        initScanInput(view);
        initQuantityViews(view);
        initMarkInfo(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The settings adapter gets this fragment along with the activity.
        resultAdapter = new InventoryInputSettingsAdapter(this, getActivity());
        infoList.setAdapter(resultAdapter);

        initFieldIndexes();
    }

    protected InventoryDetailAdapter getInventoryAdapter() {
        return inventoryAdapter;
    }

    protected ListView getResultListView() {
        return resultList;
    }

    protected void highlightResultList() {
        // Flashes the whole result list in a yellow tint after a new item or extra row is shown.
        setRowBackground(resultList, 0xffffffff, 0xfffff59d);
    }
}
