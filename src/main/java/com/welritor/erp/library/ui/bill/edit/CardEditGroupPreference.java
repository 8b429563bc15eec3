package com.welritor.erp.library.ui.bill.edit;

import android.content.Context;

import com.welritor.erp.library.config.MessageHelper;
import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.erp.library.ui.bill.amount.EntryLoader;
import com.welritor.erp.library.ui.bill.amount.SpinnerEntry;
import com.welritor.erp.library.ui.card.CardPreferenceCategory;
import com.welritor.rcp.RCPDataRow;
import com.welritor.rcp.RCPDataTable;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.List;
import java.util.Map;

/**
 * The detail rows of the bill being edited: one CardInputBillListGroupPreference per row (a click
 * edits that row), then a CardEditGroupAddPreference that adds a row. The group is keyed by the
 * table name; rows are changed in the bound table itself.
 */
public class CardEditGroupPreference extends CardPreferenceCategory {
    RCPDataTable mTable;
    CardContextItemEditListener mCardContextItemEditListener;
    private CardEditGroupAmountDataObserver mCardEditGroupDataObserver;
    private String mAmountColumn;

    public CardEditGroupPreference(Context context) {
        super(context);
    }

    public void bindData(RCPDataTable table) {
        mTable = table;
        setKey(table.TableName);
        setTitle("明细");
    }

    /**
     * Rebuilds the child cards from the rows of the table: the title is the row number, the
     * summary lists "caption：value" of the shown columns.
     */
    public void createGroupChildCards() {
        removeAll();
        int rows = mTable.RowsCount();
        int cols = mTable.ColumnsCount();
        for (int r = 0; r < rows; r++) {
            StringBuilder summary = new StringBuilder();
            for (int c = 0; c < cols; c++) {
                CardInputItem item = new CardInputItem(mTable, r, c);
                if (!item.isHidden) {
                    if (summary.length() > 0) {
                        summary.append('\n');
                    }
                    summary.append(item.Caption).append("：").append(item.getValue() == null ? "" : item.getValue());
                }
            }
            CardInputBillListGroupPreference preference = new CardInputBillListGroupPreference(getContext());
            preference.setIndex(r);
            preference.setTitle(String.valueOf(r + 1));
            preference.setSummary(summary);
            preference.setOnPreferenceClickListener(new GroupUpdateClickListener(this));
            addPreference(preference);
        }
        CardEditGroupAddPreference addPreference = new CardEditGroupAddPreference(getContext());
        addPreference.setTitle("新增");
        addPreference.setOnPreferenceClickListener(new GroupAddClickListener(this));
        addPreference(addPreference);
        changeAmountColumn(mAmountColumn);
    }

    /**
     * Hands the amount entries of the table (its DECIMAL columns) to the observer.
     */
    public void onAmountDataChanged() {
        if (mCardEditGroupDataObserver != null) {
            mCardEditGroupDataObserver.onAmountDataChanged(EntryLoader.load(mTable));
        }
    }

    /**
     * Shows the column's value on every row card and its total on the add card; null hides them.
     */
    public void changeAmountColumn(String column) {
        mAmountColumn = column;
        BigDecimal total = BigDecimal.ZERO;
        int count = getPreferenceCount();
        for (int i = 0; i < count; i++) {
            Object preference = getPreference(i);
            if (preference instanceof CardInputBillListGroupPreference) {
                CardInputBillListGroupPreference rowPreference = (CardInputBillListGroupPreference) preference;
                String value = column == null ? null : CellFormatter.getCellText(mTable, rowPreference.getIndex(), column);
                BigDecimal amount = CellFormatter.toBigDecimal(value);
                if (amount != null) {
                    total = total.add(amount);
                }
                rowPreference.changeAmount(column, value);
            } else if (preference instanceof CardEditGroupAddPreference) {
                ((CardEditGroupAddPreference) preference).changeAmount(column == null ? null : total.toPlainString());
            }
        }
    }

    public RCPDataTable getChangedDataTable() {
        return mTable;
    }

    public void delete(int index) {
        mTable.GetDataRows().delete(index);
        createGroupChildCards();
    }

    /**
     * Writes the edited values into row index, or into a new row when index is negative. A value
     * that does not fit its column shows an alert and gives false.
     */
    public boolean updateRow(int index, Map<String, String> row) {
        RCPDataRow dataRow = index < 0 ? mTable.newRow() : mTable.GetDataRow(index);
        try {
            for (Map.Entry<String, String> entry : row.entrySet()) {
                BillEditUtils.cardValueToDataTableCellValue(mTable.GetDataType(entry.getKey()), entry.getValue());
            }
            for (Map.Entry<String, String> entry : row.entrySet()) {
                dataRow.setCellValue(entry.getKey(), BillEditUtils.cardValueToDataTableCellValue(mTable.GetDataType(entry.getKey()), entry.getValue()));
            }
        } catch (ParseException e) {
            if (index < 0) {
                mTable.GetDataRows().delete(mTable.RowsCount() - 1);
            }
            MessageHelper.showAlert(getContext(), "提示", e.getMessage());
            return false;
        }
        createGroupChildCards();
        return true;
    }

    public void setCardContextItemEditListener(CardContextItemEditListener listener) {
        mCardContextItemEditListener = listener;
    }

    public void setCardEditGroupDataObserver(CardEditGroupAmountDataObserver observer) {
        mCardEditGroupDataObserver = observer;
    }

    public interface CardEditGroupAmountDataObserver {
        void onAmountDataChanged(List<SpinnerEntry> entries);
    }

    public interface CardContextItemEditListener {
        void onAddContentItem(RCPDataTable table);

        void onUpdateContentItem(RCPDataTable table, int index);
    }
}
