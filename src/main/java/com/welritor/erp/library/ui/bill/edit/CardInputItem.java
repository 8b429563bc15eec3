/*
 * Holds one cell of an RCPDataTable as display text, plus the column settings read from its
 * extended properties. The constructor formats the cell by its display type (DATE, DECIMAL, INT or
 * other). Later changes go through changeValue, which normalizes decimals, keeps isChanged set
 * once any change has happened and tells a single observer.
 */
package com.welritor.erp.library.ui.bill.edit;

import android.text.TextUtils;

import com.welritor.rcp.RCPDataTable;
import com.welritor.erp.library.helper.ColumnSchemaHelper;
import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.rcp.utils.StringHelper;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;

public class CardInputItem<T> {

    /**
     * Display text of the cell; it is null when a DATE cell could not be formatted.
     */
    private String mValue;
    public final String ColName;
    public final String FieldDataType;
    public final int ColumnIndex;
    public String Caption;
    public int TabIndex;
    /**
     * Both bounds fall back to zero when the attribute is not numeric, so an unset bound and a
     * bound of zero look the same.
     */
    public BigDecimal MinValue;
    public BigDecimal MaxValue;
    public int DecimalPlaces;
    public String Formulas;
    public String AimFields;
    public String Relations;
    public boolean isEnable = false;//可用状态
    public boolean isBottom = false;//底部表
    public boolean isWarning = false;
    public boolean isHidden = false;//隐藏
    public boolean isMust = false;//必填


    public String ComboString;
    public String SelectOther;
    public String SelectShowType;
    public String SelectSourceCode;
    public String SelectQuoteColumns;
    public String SelectTextBoxType;
    /**
     * Set to -1 when ISSQL is empty. CardEditNodePreference treats 1 as a data select whose filled
     * value needs a refresh.
     */
    public int SelectType;
    public boolean isSelect = false;
    /**
     * Once true it stays true, because both change methods OR it with the new comparison.
     */
    public boolean isChanged = false;
    private CardInputItemObserver mCardInputItemObserver;

    /**
     * DECIMAL columns default to 2 places when DECIMALPLACES is empty, and other types keep 0; a
     * non-numeric attribute makes Integer.parseInt throw NumberFormatException. The row check runs
     * after the attributes are read, so a negative row fails only at that point.
     */
    public CardInputItem(RCPDataTable table, int row, int col) {
        this.DecimalPlaces = 0;
        ColumnIndex = col;
        ColName = table.GetColumnName(ColumnIndex);
        FieldDataType = ColumnSchemaHelper.getDisplayType(table, ColName);
        if (TextUtils.equals(FieldDataType, "DECIMAL")) {
            String DecimalPlacesExt = ColumnSchemaHelper.getExtendedProperty(table, ColName, "DECIMALPLACES");
            DecimalPlaces = TextUtils.isEmpty(DecimalPlacesExt) ? 2
                    : Integer.parseInt(DecimalPlacesExt);
        }
        formatExtendedPropertity(table.GetColExtendedPropertity(ColumnIndex));
        //值
        this.mValue = null;
        if (row < 0) {
            throw new ArrayIndexOutOfBoundsException("错误的行索引");
        }

        if (TextUtils.equals("DATE", FieldDataType)) {
            // A ParseException is only printed, which leaves mValue null.
            try {
                this.mValue = CellFormatter.formatDateCell(table, row, this.ColName);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            if (TextUtils.equals("DECIMAL", FieldDataType)) {
                this.mValue = CellFormatter.formatDecimal(table, row,
                        this.ColName, this.DecimalPlaces);
            } else if (TextUtils.equals("INT", FieldDataType)) {
                this.mValue = CellFormatter.formatIntCell(table, row, this.ColName);
            } else if (TextUtils.equals("BIT", FieldDataType)) {
                this.mValue = CellFormatter.getCellText(table, row, this.ColName);
            } else {
                this.mValue = CellFormatter.getCellText(table, row, this.ColName);
            }
        }
        isChanged = false;
    }

    /**
     * A column is visible only when HIDDEN equals "0", so an absent attribute hides it. ISMUST,
     * LOCKED and READONLY count only the value "1". An empty TABINDEX gives 0, and an empty TITLE
     * falls back to ColName.
     */
    private void formatExtendedPropertity(HashMap<String, String> fieldAttr) {
        // 隐藏
        isHidden = !StringHelper.equals(fieldAttr.get("HIDDEN"), "0");

        // 必填
        isMust = false;
        if (fieldAttr
                .containsKey("ISMUST")) {
            isMust = StringHelper.equals(fieldAttr.get("ISMUST"), "1");
        }
        // TabIndex
        String tabIndex = fieldAttr.get("TABINDEX");
        TabIndex = StringHelper.isNullOrEmpty(tabIndex) ? 0
                : Integer.parseInt(tabIndex);
        // 中文描述
        String caption = fieldAttr.get("TITLE");
        Caption = StringHelper.isNullOrEmpty(caption) ? ColName : caption;

        //只读
        String locked = fieldAttr.get("LOCKED");
        String readOnly = fieldAttr.get("READONLY");
        if (StringHelper.equals(locked, "1")
                || StringHelper.equals(readOnly, "1")) {
            isEnable = false;
        } else {
            isEnable = true;
        }
        //底部表
        boolean bottomTable = StringHelper.equals(
                fieldAttr.get("ISBOTTOMTABLE"), "1");
        if (bottomTable) {
            this.isBottom = true;
        } else {
            this.isBottom = false;
        }

        // 输入值校验
        String maxValue = fieldAttr.get("MAXVALUE");
        String minValue = fieldAttr.get("MINVALUE");
        if (StringHelper.isNumeric(maxValue)) {
            MaxValue = new BigDecimal(maxValue);
        } else {
            MaxValue = BigDecimal.ZERO;
        }
        if (StringHelper.isNumeric(minValue)) {
            MinValue = new BigDecimal(minValue);
        } else {
            MinValue = BigDecimal.ZERO;
        }
        Relations = fieldAttr.get("RELATION");
        AimFields = fieldAttr.get("AIMFIELD");
        Formulas = fieldAttr.get("FORMULA");
        ComboString = fieldAttr.get("COMBOSTRING");

        //选择输入
        String isSQL = fieldAttr.get("ISSQL");
        SelectType = StringHelper.isNullOrEmpty(isSQL) ? -1
                : Integer.parseInt(isSQL);
        SelectSourceCode = fieldAttr.get("DATASELECTDEFINE");
        // A column counts as a select field whenever it has a DATASELECTDEFINE, whatever its
        // SelectType.
        isSelect = !StringHelper.isNullOrEmpty(SelectSourceCode);
        SelectShowType = fieldAttr.get("SHOWTYPE");
        SelectTextBoxType = fieldAttr.get("TEXTBOXTYPE");
        if (StringHelper.isNullOrEmpty(SelectTextBoxType)) {
            SelectTextBoxType = "0";
        }
        SelectQuoteColumns = fieldAttr.get("QUOTECOLUMN");
        SelectOther = fieldAttr.get("SELECTOTHER");
    }

    /**
     * Only DECIMAL values are reformatted to DecimalPlaces, so the change methods compare
     * normalized text.
     */
    private String washValue(String value) {
        if (TextUtils.equals(FieldDataType, "DECIMAL")) {
            BigDecimal bigDecimal = CellFormatter.toBigDecimal(value);
            return CellFormatter.formatBigDecimal(bigDecimal, DecimalPlaces);
        }
        return value;
    }

    /**
     * Holds one observer; a second call replaces the first.
     */
    public void addCardInputItemObserver(CardInputItemObserver cardInputItemObserver) {
        this.mCardInputItemObserver = cardInputItemObserver;
    }

    /**
     * Clears isWarning and notifies the observer with the normalized value, even when it equals
     * the old one.
     */
    public void changeValue(String value) {
        String newValue = washValue(value);
        isWarning = false;
        isChanged = isChanged || !compare(mValue, newValue);
        mValue = newValue;
        if (mCardInputItemObserver != null) {
            mCardInputItemObserver.changeInputValue(newValue);
        }
    }

    /**
     * Same as changeValue, but it keeps isWarning and does not notify the observer.
     */
    public void changeValueFromCard(String value) {
        String newValue = washValue(value);
        isChanged = isChanged || !compare(mValue, newValue);
        mValue = newValue;
    }

    /**
     * TextUtils.equals counts two nulls as equal. Subclasses may override this test.
     */
    protected boolean compare(String old, String newValue) {
        return TextUtils.equals(old, newValue);
    }

    public String getValue() {
        return mValue;
    }

    /**
     * True for both null and "".
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(mValue);
    }

    public interface CardInputItemObserver<T> {
        void changeInputValue(String value);
    }
}
