/*
 * Describes one column of one table row as a parcelable node: its name, title, cell text and
 * formatted value, tree-selection settings, hidden flag and tab index. The two table constructors
 * do the same steps, one on a BillTableData and one on an RCPDataTable. Both read the column
 * properties TITLE, TREESELECTINFO, QUOTECOLUMN, HIDDEN and TABINDEX. The parcel constructor and
 * writeToParcel must keep the same field order, so a new field has to be added at the same place
 * in both.
 */
package com.welritor.erp.library.ui.bill;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.rcp.RCPDataTable;
import com.welritor.rcp.utils.StringHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillNodeItem implements Parcelable {

    /**
     * Upper-cased column names from QUOTECOLUMN, filled only when TREESELECTINFO has exactly two
     * parts.
     */
    public final List<String> quoteColumns = new ArrayList<>();
    public CharSequence title, value;
    public String dataValue;
    public String columnName,
            treeParent, treeField;
    public boolean hidden;
    public final int tabIndex, columnIndex;

    public static final Creator<BillNodeItem> CREATOR = new Creator<BillNodeItem>() {

        @Override
        public BillNodeItem createFromParcel(Parcel source) {
            return new BillNodeItem(source);
        }

        @Override
        public BillNodeItem[] newArray(int size) {
            return new BillNodeItem[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel writes them.
     */
    BillNodeItem(Parcel in) {
        this.title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.value = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        this.columnName = in.readString();
        this.dataValue = in.readString();
        this.treeParent = in.readString();
        this.treeField = in.readString();
        // Fills the existing final list in place, since the field can't be reassigned.
        in.readStringList(this.quoteColumns);
        this.hidden = in.readInt() == 1;
        this.tabIndex = in.readInt();
        this.columnIndex = in.readInt();
    }

    public BillNodeItem(BillTableData table, int row, int column) {
        columnIndex = column;
        columnName = table.getColumnName(column);
        title = table.getColumnProperty(column, "TITLE");
        // An empty or missing TITLE falls back to the column name.
        if (TextUtils.isEmpty(title)) {
            title = columnName;
        }
        dataValue = table.formatValue(row, columnName, null);
        value = table.formatCell(row, columnName);
        //Params
        String treeSelectInfo = table.getColumnProperty(column, "TREESELECTINFO");

        if (!StringHelper.isNullOrEmpty(treeSelectInfo)) {
            String[] temps = treeSelectInfo.split(",");
            // Only a two-part value such as "A,B" sets treeParent to A and treeField to B. One or
            // three parts leave both null, and QUOTECOLUMN is then skipped.
            if (temps.length == 2) {
                treeParent = temps[0];
                treeField = temps[1];
                String quoteText = table.getColumnProperty(column, "QUOTECOLUMN");
                if (!StringHelper.isNullOrEmpty(quoteText)) {
                    // Names are upper-cased before splitting, e.g. "code,name" adds CODE and NAME.
                    Collections.addAll(quoteColumns, quoteText.toUpperCase().split(","));
                }
            }
        }
        //Hidden
        String hiddenText = table.getColumnProperty(column, "HIDDEN");
        // A missing or empty HIDDEN counts as hidden; only a value other than "1" makes the column
        // visible.
        hidden = StringHelper.isNullOrEmpty(hiddenText) || StringHelper.equals(hiddenText, "1");

        //Tab Index
        String indexText = table.getColumnProperty(column, "TABINDEX");
        int index = 0;
        // An empty TABINDEX gives 0, and so does a non-numeric one such as "x", through the catch
        // below.
        if (!TextUtils.isEmpty(indexText)) {
            try {
                index = Integer.parseInt(indexText);
            } catch (NumberFormatException e) {
                index = 0;
            }
        }
        tabIndex = index;
    }

    /**
     * Same steps as the BillTableData constructor, using CellFormatter: dataValue is the cell text
     * from getCellText, and value is the cell formatted by column name.
     */
    public BillNodeItem(RCPDataTable table, int rowIndex, int columnIndex) {
        this.columnIndex = columnIndex;
        columnName = table.GetColumnName(columnIndex);
        title = table.GetColExtendedPropertity(columnIndex, "TITLE");
        if (TextUtils.isEmpty(title)) {
            title = columnName;
        }
        dataValue = CellFormatter.getCellText(table, rowIndex, columnIndex);
        value = CellFormatter.formatCellByName(table, rowIndex, columnName, true);
        //Params
        String treeSelectInfo = table.GetColExtendedPropertity(columnIndex, "TREESELECTINFO");

        if (!StringHelper.isNullOrEmpty(treeSelectInfo)) {
            String[] temps = treeSelectInfo.split(",");
            if (temps.length == 2) {
                treeParent = temps[0];
                treeField = temps[1];
                String quoteText = table.GetColExtendedPropertity(columnIndex, "QUOTECOLUMN");
                if (!StringHelper.isNullOrEmpty(quoteText)) {
                    Collections.addAll(quoteColumns, quoteText.toUpperCase().split(","));
                }
            }
        }
        //Hidden
        String hiddenText = table.GetColExtendedPropertity(columnIndex, "HIDDEN");
        hidden = StringHelper.isNullOrEmpty(hiddenText) || StringHelper.equals(hiddenText, "1");
        //Tab Index
        String indexText = table.GetColExtendedPropertity(columnIndex, "TABINDEX");
        int index = 0;
        if (!TextUtils.isEmpty(indexText)) {
            try {
                index = Integer.parseInt(indexText);
            } catch (NumberFormatException e) {
                index = 0;
            }
        }
        tabIndex = index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // TextUtils.writeToParcel keeps text spans, so title and value come back as styled
        // CharSequences.
        TextUtils.writeToParcel(this.title, dest, flags);
        TextUtils.writeToParcel(this.value, dest, flags);
        dest.writeString(this.columnName);
        dest.writeString(this.dataValue);
        dest.writeString(this.treeParent);
        dest.writeString(this.treeField);
        dest.writeStringList(this.quoteColumns);
        // Stored as 1 or 0 to match the == 1 check in the parcel constructor.
        dest.writeInt(this.hidden ? 1 : 0);
        dest.writeInt(this.tabIndex);
        dest.writeInt(this.columnIndex);
    }


}
