/*
 * Shows one row of an RCPDataTable as a card group, with one input preference per visible column,
 * and keeps every column's value in CardInputItem objects keyed by column name. bindData must run
 * before setupItemInfos, which builds the items and preferences and then sends the filled
 * data-select items through updateValue. updateValue walks a CardItemUpdateQueue one item at a
 * time. A filled data-select item pauses the walk while its preference refreshes, and
 * refreshUpdateDataSelectAfter later resumes it; other items apply their "替换" relation and
 * recurse. Once the queue is drained, the formulas of the updated items are evaluated,
 * formulaEvalCompleted finishes the rest of the queue, and progress goes to the
 * CardEditNodeListener.
 */
package com.welritor.erp.library.ui.bill.edit;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.welritor.rcp.RCPDataRow;
import com.welritor.rcp.RCPDataTable;
import com.welritor.android.network.request.Connect;
import com.welritor.android.network.request.ConnectManager;
import com.welritor.erp.library.config.MessageHelper;
import com.welritor.erp.library.formula.FormulaEvaluator;
import com.welritor.erp.library.formula.FormulaItem;
import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.rcp.utils.StringHelper;
import com.welritor.erp.library.ui.card.CardPreference;
import com.welritor.erp.library.ui.card.CardPreferenceCategory;
import com.welritor.erp.library.ui.card.CardPreferenceManager;
import com.welritor.erp.library.ui.card.input.CardInputCheckBoxPreference;
import com.welritor.erp.library.ui.card.input.CardInputDataSelectPreference;
import com.welritor.erp.library.ui.card.input.CardInputDatePreference;
import com.welritor.erp.library.ui.card.input.CardInputEditTextPreference;
import com.welritor.erp.library.ui.card.input.CardInputLookupPreference;
import com.welritor.erp.library.ui.card.input.CardInputObserver;
import com.welritor.erp.library.ui.card.input.CardInputUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CardEditNodePreference extends CardPreferenceCategory implements BillEditFormulaCompletedObserver {
    private CardEditNodeListener mCardEditNodeListener;
    private RCPDataTable mTable;
    private CardPreferenceManager mCardPreferenceManager;
    private BillEditRelationOtherListener mRelationOtherListener;
    /**
     * Holds every column of the bound row, hidden ones included, keyed by ColName. Insertion
     * follows column order, so checkDataSafe reports the first empty required column in that
     * order.
     */
    LinkedHashMap<String, CardInputItem> mItems;
    /**
     * Row index into mTable that the items were read from and that getChangedDataTable writes back
     * to.
     */
    private int mPosition;
    /**
     * One observer instance is shared by every input preference that makeCardPrefItem creates.
     */
    private CardInputObserver mCardInputObserver = new NodeInputCompletedObserver(this);
    /**
     * Supplies values of quoted columns that belong to other tables. It may be null, and then such
     * columns are left out of setupQuoteColumnValue's bundle.
     */
    private INodeQuoteObserver mQuoteObserver;
    /**
     * The latest data-select refresh request started by updateDataSelect. Each new request
     * overwrites it, so onPrepareForRemoval cancels only the most recent one.
     */
    private Connect refreshDataConnect;


    /**
     * The manager supplies the activity returned by getContext and the preference lookup used
     * after a data-select refresh.
     */
    public CardEditNodePreference(Context context, CardPreferenceManager fragment, INodeQuoteObserver quoteObserver) {
        super(context);
        this.mCardPreferenceManager = fragment;
        mQuoteObserver = quoteObserver;
    }

    /**
     * Splits a FORMULA attribute on ';' and evaluates each piece against one shared
     * BillEditFormulaUpdate whose count is the number of pieces: "a;b;c" gives 3, and "a;b;" gives
     * 2 because Java's split drops trailing empty pieces. A failed evaluation shows an alert and
     * the loop goes on to the next formula.
     */
    private void formatEval(String formulas) {
        String[] formula = formulas.split(";");
        BillEditFormulaUpdate formulaUpdate = new BillEditFormulaUpdate(this);
        formulaUpdate.setCount(formula.length);
        for (String f : formula) {
            FormulaEvaluator evaluator = new FormulaEvaluator(formulaUpdate, f);
            if (!evaluator.evaluate()) {
                MessageHelper.showAlert(getContext(), "公式计算异常", evaluator.getErrorMessage());
            }
        }
    }

    /**
     * Tests the item in a fixed order (bit, data select, date, lookup) and falls back to a plain
     * edit text; the first test that matches wins. Every preference is bound to the item and
     * reports input through the shared observer.
     */
    private CardPreference makeCardPrefItem(CardInputItem cardInputItem) {
        CardPreference preference = null;
        if (CardInputUtils.isBitCard(cardInputItem)) {
            CardInputCheckBoxPreference pref = new CardInputCheckBoxPreference(getContext());
            pref.bindCardInputItem(cardInputItem);
            pref.addCardInputObserver(mCardInputObserver);
            preference = pref;

        } else if (CardInputUtils.isDataSelectCard(cardInputItem)) {
            // Only the data-select preference is handed delegates wrapping this node, one at
            // construction and one as its quote observer.
            CardInputDataSelectPreference pref = new CardInputDataSelectPreference(getContext(), new NodeFragmentManagerDelegate(this));
            pref.bindCardInputItem(cardInputItem);
            pref.addCardInputObserver(mCardInputObserver);
            pref.setDataSelectQuoteObserver(new NodeQuoteValueDelegate(this));
            preference = pref;

        } else if (CardInputUtils.isDateCard(cardInputItem)) {
            CardInputDatePreference pref = new CardInputDatePreference(getContext());
            pref.bindCardInputItem(cardInputItem);
            pref.addCardInputObserver(mCardInputObserver);
            preference = pref;

        } else if (CardInputUtils.isLookUpCard(cardInputItem)) {
            CardInputLookupPreference pref = new CardInputLookupPreference(getContext());
            pref.bindCardInputItem(cardInputItem);
            pref.addCardInputObserver(mCardInputObserver);
            preference = pref;
        } else {
            CardInputEditTextPreference pref = new CardInputEditTextPreference(getContext());
            pref.bindCardInputItem(cardInputItem);
            pref.addCardInputObserver(mCardInputObserver);
            preference = pref;
        }
        return preference;
    }

    /**
     * The listener receives the negated flag, so true here reaches it as false and false reaches
     * it as true.
     */
    private void onDataUpdateProgress(boolean progress) {
        if (mCardEditNodeListener != null) {
            mCardEditNodeListener.onDataUpdateProgress(!progress);
        }
    }

    /**
     * Takes the first three cells of the selected row as the data-select result. A missing column,
     * a null table or an empty table yields "" for that slot; a two-column table, for example,
     * gives value3 = "". The item's relation is applied after the preference shows the result.
     */
    private void refreshUpdateDataSelect(RCPDataTable table, int selectedRow, String selectColName) {//选中之后更新公式
        String value = "";
        String value2 = "";
        String value3 = "";
        if (table != null && table.RowsCount() > 0) {
            int maxLenth = table.ColumnNames.size();
            value = (maxLenth >= 1) ? CellFormatter.getCellText(table, selectedRow, 0)
                    : "";
            value2 = (maxLenth >= 2) ? CellFormatter.getCellText(table, selectedRow, 1)
                    : "";
            value3 = (maxLenth >= 3) ? CellFormatter.getCellText(table, selectedRow, 2)
                    : "";
        }

        // selectColName must be a key of mItems; otherwise item is null and the lookup on the next
        // line fails.
        CardInputItem item = mItems.get(selectColName);
        CardPreference preference = mCardPreferenceManager.findPreference(item.ColName);
        if (preference instanceof CardInputDataSelectPreference) {
            ((CardInputDataSelectPreference) preference).setSelectedResult(value, value2, value3);
        }

        updateValueForRelation(item);
    }

    /**
     * Reads the queue's current item without advancing it, so it still names the data-select item
     * that updateDataSelect started refreshing, then resumes the walk through updateValue.
     */
    final void refreshUpdateDataSelectAfter(RCPDataTable table, int selectedRow, CardItemUpdateQueue cardItemUpdateQueue) {
        // 获取刷新后的列名
        String selectColName = cardItemUpdateQueue.get().key;
        // 获取刷新之后的数据
        refreshUpdateDataSelect(table, selectedRow, selectColName);
        updateValue(cardItemUpdateQueue);
    }

    /**
     * Builds a Bundle keyed "[column]". A "Table.Column" entry is read locally when Table is this
     * node's table, is asked of the quote observer otherwise, and is skipped when there is no
     * observer. An entry with no dot, or with a dot in first position, is looked up locally as a
     * whole. Example: on table Orders, "Orders.Qty" puts "[Qty]" from findValue("Qty"), and
     * "Goods.Price" puts "[Price]" from the observer. Two entries with the same column name share
     * one key, so the later one wins.
     */
    final Bundle setupQuoteColumnValue(String[] quoteColumns) {
        Bundle result = new Bundle();
        if (quoteColumns != null && quoteColumns.length > 0) {
            for (String column : quoteColumns) {
                if (column.indexOf(".") > 0) {
                    String[] schema = column.split("\\.");
                    String tableName = schema[0];
                    String columnName = schema[1];
                    if (TextUtils.equals(getTableName(), tableName)) {//是当前数据表
                        result.putString(StringHelper.concat("[", columnName, "]").toString(), findValue(columnName));
                    } else if (mQuoteObserver != null) {//其他数据表
                        String value = mQuoteObserver.getContextQuoteColumnValue(tableName, columnName);
                        result.putString(StringHelper.concat("[", columnName, "]").toString(), value);
                    }
                } else {
                    result.putString(StringHelper.concat("[", column, "]").toString(), findValue(column));
                }
            }
        }
        return result;
    }

    /**
     * Recursively advances the queue, writing each remaining item's value into its CardInputItem
     * and recording whether that item has ever changed. When the queue runs out, progress is
     * reported as finished. Recursion depth grows with the number of items left.
     */
    private void updateFormulaEvalAfter(CardItemUpdateQueue cardItemUpdateQueue) {
        if (cardItemUpdateQueue.hasNext()) {
            cardItemUpdateQueue.next();
            FormulaItem formulaItem = cardItemUpdateQueue.get();
            CardInputItem item = mItems.get(formulaItem.key);
            item.changeValue(formulaItem.value.toString());
            formulaItem.setUpdated(item.isChanged);
            updateFormulaEvalAfter(cardItemUpdateQueue);
        } else {
            onDataUpdateProgress(false);
        }
    }

    /**
     * Gathers the visible data-select items of SelectType 1 that already hold a value, in column
     * order, and runs them through updateValue, where each one starts a data-select refresh.
     * Nothing runs when none qualify.
     */
    private void updateItemsValue() {
        List<FormulaItem> formulaItems = new ArrayList<>();
        CardInputItem cardInputItem;
        for (String key : mItems.keySet()) {
            cardInputItem = mItems.get(key);
            if (!cardInputItem.isHidden && CardInputUtils.isDataSelectCard(cardInputItem) && cardInputItem.SelectType == 1 && !cardInputItem.isEmpty()) {
                formulaItems.add(new FormulaItem(key, cardInputItem.getValue()));
            }
        }
        if (formulaItems.size() > 0) {
            CardItemUpdateQueue updateQueue = new CardItemUpdateQueue(formulaItems);
            updateValue(updateQueue);
        }
    }

    /**
     * Only the "替换" relation is handled, and it expects AimFields to be set. A target containing
     * '.' belongs to another node and goes to the relation listener. A local target must be a
     * column of this table, and then it is given this item's value through updateValue.
     */
    private void updateValueForRelation(CardInputItem item) {
        String relation = item.Relations;

        if (!StringHelper.isNullOrEmpty(relation) && StringHelper.equals(relation, "替换")) {
            String aimField = item.AimFields;
            if (aimField.contains(".")) {
                //其它节点
                if (mRelationOtherListener != null) {
                    mRelationOtherListener.onRelationOtherChanged(relation, aimField, item.getValue());
                }
            } else {
                //当前节点
                List<FormulaItem> formulaItems = new ArrayList<>();
                int index = mTable.getColumnIndex(aimField);
                if (index >= 0) {
                    formulaItems.add(new FormulaItem(mTable.GetColumnName(index), item.getValue()));
                    CardItemUpdateQueue updateQueue = new CardItemUpdateQueue(formulaItems);
                    updateValue(updateQueue);
                }
            }
        }
    }

    /**
     * Rebinding discards all items. setupItemInfos must follow, because it fills the map that the
     * lookups read.
     */
    public void bindData(RCPDataTable table, int row) {
        this.mTable = table;
        this.mPosition = row;
        mItems = new LinkedHashMap<>();
    }

    /**
     * Checks items in column order, hidden ones included. It stops at the first required item that
     * is null or "" and shows a toast with its caption.
     */
    public boolean checkDataSafe() {
        CardInputItem item;
        for (Map.Entry<String, CardInputItem> entry : mItems.entrySet()) {
            item = entry.getValue();
            if (item.isMust && item.isEmpty()) {
                MessageHelper.showShortToast(getContext(), StringHelper.concat("[", item.Caption, "]\t为必录项,不能为空!").toString());
                return false;
            }
        }
        return true;
    }

    public boolean containsKey(String key) {
        return mItems == null ? false : mItems.containsKey(key);
    }

    /**
     * An unknown key gives "". A known key can still give null, for example a DATE cell whose
     * formatting failed.
     */
    public String findValue(String key) {
        return mItems.containsKey(key) ? mItems.get(key).getValue() : "";
    }

    @Override
    public void formulaEvalCompleted(CardItemUpdateQueue cartI) {
        updateFormulaEvalAfter(cartI);
    }

    /**
     * Returns every column, changed or not and hidden or not, keyed by ColName and formatted by
     * BillEditUtils.
     */
    public HashMap<String, String> getChangedData() {
        HashMap<String, String> data = new HashMap<>();
        CardInputItem item;
        for (Map.Entry<String, CardInputItem> entry : mItems.entrySet()) {
            item = entry.getValue();
            data.put(item.ColName, BillEditUtils.formatNodeItemValueForNull(item));
        }
        return data;
    }

    /**
     * Writes item values into the bound row of mTable itself and returns that same table. Columns
     * without an item are left untouched. A ParseException from a conversion stops the loop, and
     * the cells written before it keep their new values.
     */
    public RCPDataTable getChangedDataTable() throws ParseException {
        RCPDataRow row = mTable.GetDataRow(mPosition);
        CardInputItem item;
        for (String key : mTable.ColumnNames) {
            if (mItems.containsKey(key)) {
                item = mItems.get(key);
                row.setCellValue(item.ColName, BillEditUtils.cardValueToDataTableCellValue(mTable.GetDataType(key), item.getValue()));
            }
        }
        return mTable;
    }

    public String getColumnName(int i) {
        return mTable.GetColumnName(i);
    }

    /**
     * Narrows the context to the manager's activity; the preferences and messages in this class
     * are built from it.
     */
    @Override
    public FragmentActivity getContext() {
        return mCardPreferenceManager.getActivity();
    }

    @Override
    public String getFormulaData(String key) {
        return findValue(key);
    }

    public HashMap<String, CardInputItem> getItems() {
        return mItems;
    }

    public String getTableName() {
        return mTable.TableName;
    }

    @Override
    public void onPrepareForRemoval() {
        super.onPrepareForRemoval();
        if (refreshDataConnect != null) {
            ConnectManager.getInstance().cancelConnect(refreshDataConnect);
        }
    }

    /**
     * Unlike findValue, an unknown column throws a NullPointerException with the message 列不存在. The
     * check runs against the table's columns, which are the same keys as mItems after
     * setupItemInfos.
     */
    public Object returnQuoteColumnValue(String columnName) {
        if (mTable.ColumnNames.indexOf(columnName) < 0) {
            throw new NullPointerException("列不存在");
        }
        Object value = mItems.get(columnName).getValue();
        return value;
    }

    public void setCardEditNodeListener(CardEditNodeListener cardEditNodeListener) {
        mCardEditNodeListener = cardEditNodeListener;
    }

    public void setRelationOtherListener(BillEditRelationOtherListener relationOtherListener) {
        this.mRelationOtherListener = relationOtherListener;
    }

    /**
     * Creates one item per column in column order but adds a preference only for visible ones,
     * then starts the initial data-select refresh walk. bindData must have run first, or mItems is
     * null.
     */
    public void setupItemInfos() {
        int colCount = mTable.ColumnsCount();
        for (int i = 0; i < colCount; i++) {
            CardInputItem cardInputItem = new CardInputItem(mTable, mPosition, i);
            mItems.put(cardInputItem.ColName, cardInputItem);
            if (!cardInputItem.isHidden) {
                CardPreference cardPreference = makeCardPrefItem(cardInputItem);
                addPreference(cardPreference);
            }

        }
        updateItemsValue();
    }

    /**
     * Works on the queue's current item without advancing it, and sets its value again. When this
     * group holds the item's preference, a refresh is started whose callback carries the queue;
     * without a preference the walk continues at once.
     */
    public void updateDataSelect(CardItemUpdateQueue cardItemUpdateQueue) {
        FormulaItem formulaItem = cardItemUpdateQueue.get();
        CardInputItem item = mItems.get(formulaItem.key);
        item.changeValue(formulaItem.value.toString());
        CardInputDataSelectPreference preference = (CardInputDataSelectPreference) findPreference(item.ColName);
        if (preference != null) {
            refreshDataConnect = preference.refreshDataSelect(new NodeRefreshCallback(this, cardItemUpdateQueue));
        } else {
            updateValue(cardItemUpdateQueue);
        }
    }

    /**
     * Each call consumes one queue item and recurses, so the queue is applied in one pass unless a
     * data-select item hands off to its preference's refresh.
     */
    public void updateValue(CardItemUpdateQueue cardItemUpdateQueue) {
        onDataUpdateProgress(true);
        if (cardItemUpdateQueue.hasNext()) {
            cardItemUpdateQueue.next();
            FormulaItem formulaItem = cardItemUpdateQueue.get();
            CardInputItem item = mItems.get(formulaItem.key);
            item.changeValue(formulaItem.value.toString());
            //判断是否是有值的选择数据
            if (CardInputUtils.isDataSelectCard(item) && item.SelectType == 1 && !item.isEmpty()) {
                updateDataSelect(cardItemUpdateQueue);
            } else {
                // Non-select items record whether they have ever changed and push their relation
                // target before the next item is taken.
                cardItemUpdateQueue.changeUpdated(item.isChanged);
                updateValueForRelation(item);
                updateValue(cardItemUpdateQueue);
            }

        } else {
            // After the last item, every item flagged as updated has its formulas run, and an
            // updated item without formulas reports progress as finished. Example: with two
            // updated items, one holding "a;b" and one holding none, two formulas are evaluated
            // and finished is reported once.
            List<FormulaItem> formulaItems = cardItemUpdateQueue.getUpdatedItems();
            if (formulaItems.size() > 0) {
                CardInputItem item;
                for (FormulaItem ci : formulaItems) {
                    item = mItems.get(ci.key);
                    String formulas = item.Formulas;
                    if (!StringHelper.isNullOrEmpty(formulas)) {
                        formatEval(formulas);
                    } else {
                        onDataUpdateProgress(false);
                    }
                }
            } else {
                // Nothing was updated, so the walk ends without evaluating any formula.
                onDataUpdateProgress(false);
            }
        }
    }

    /**
     * Receives the negated flag from onDataUpdateProgress.
     */
    public interface CardEditNodeListener {
        void onDataUpdateProgress(boolean progress);
    }
}
