/*
 * Holds one editable field of a bill row: it reads the column's name, type and extended property
 * map from an RCPDataTable, keeps the cell value, and builds the display text. The constructor
 * must apply the extended properties before setValue, because setValue depends on FieldMark,
 * isSelect and SelectTextBoxType. Select columns keep a guid, code and name, and store only one of
 * them as the value. setValue flags whether a numeric value really changed, and formatItemInfoText
 * rebuilds Text from the current value.
 */
package com.welritor.erp.library.ui.bill.edit;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.welritor.erp.library.config.ValueFormatter;
import com.welritor.rcp.RCPDataTable;
import com.welritor.rcp.utils.StringHelper;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 单据编辑列类
 */

public class EditCardColumn {

    public boolean isEnable = false;// 是否可编辑
    public boolean isBottom = false;
    public boolean isWarning = false;
    public boolean isHidden = false; // 是否隐藏
    public boolean isMust = false; // 是否必填项

    public String Guid = "";
    public String Code = "";
    public String Name = "";
    public boolean isSelect = false;
    /**
     * Display text built by formatItemInfoText; it may carry spans for select columns.
     */
    public CharSequence Text;

    public int SelectType;
    public String SelectShowType;
    public String SelectSourceCode;
    /**
     * Chooses which select part becomes the value: "0" is the name, "1" the code and "2" the guid;
     * it defaults to "0".
     */
    public String SelectTextBoxType;
    public String SelectQuoteColumns;
    public String SelectOther;

    public int ColumnIndex;
    public String Columnname;
    public CharSequence Caption;
    public String DataType;
    public int FieldMark;
    public int TabIndex;
    public int DecimalPlaces = 0;
    public String Formulas;
    public String Relations;
    public String AimFields;
    public BigDecimal MaxValue;
    public BigDecimal MinValue;
    public String ComboString;
    private Object Value; // 从数据库中获取的值

    public boolean isChanged = false; // 值是否被修改

    public EditCardColumn(RCPDataTable table, int rowIndex, int columnIndex) {
        ColumnIndex = columnIndex;
        // Columnname must be set first, since formatExtendedPropertity falls back to it for
        // Caption.
        Columnname = table.GetColumnName(ColumnIndex);
        DataType = table.GetDataType(ColumnIndex);
        formatExtendedPropertity(table.GetColExtendedPropertity(ColumnIndex));
        setValue(table.GetDataCell(rowIndex, columnIndex));
        isChanged = false;// 此处不可删除。setValue中的值判断是否修改，在此处重置
        formatItemInfoText();
    }

    /**
     * Returns true only for FieldMark 1 or 2; every other column reports no change. Null or empty
     * values count as zero, and both sides are rounded half up to four places before comparing, so
     * 1.00004 against 1 is unchanged while 1.00005 becomes 1.0001 and is changed.
     */
    private boolean checkValueChanged(Object newValue) {
        boolean changed = false;
        if (FieldMark == 2 || FieldMark == 1) {
            String newString = StringHelper.obj2Strchar(newValue);
            BigDecimal newNumber = StringHelper.isNullOrEmpty(newString) ? BigDecimal.ZERO : new BigDecimal(newString);
            String oldString = StringHelper.obj2Strchar(Value);
            BigDecimal oldNumber = StringHelper.isNullOrEmpty(oldString) ? BigDecimal.ZERO : new BigDecimal(oldString);
            changed = (newNumber.setScale(4, BigDecimal.ROUND_HALF_UP).compareTo(oldNumber.setScale(4, BigDecimal.ROUND_HALF_UP)) != 0);
        }
        return changed;
    }

    private void formatExtendedPropertity(HashMap<String, String> rule) {
        isHidden = StringHelper.equals(rule.get("HIDDEN"), "1");
        isMust = rule.containsKey("ISMUST") && StringHelper.equals(rule.get("ISMUST"), "1");
        String fieldtag = rule.get("FIELDTAG");
        // FIELDTAG, TABINDEX and DECIMALPLACES become 0 when they are missing or empty; a
        // non-numeric text makes parseInt throw.
        FieldMark = StringHelper.isNullOrEmpty(fieldtag) ? 0 : Integer.parseInt(fieldtag);

        String tabindex = rule.get("TABINDEX");
        TabIndex = StringHelper.isNullOrEmpty(tabindex) ? 0 : Integer.parseInt(tabindex);

        String decimalplaces = rule.get("DECIMALPLACES");
        DecimalPlaces = StringHelper.isNullOrEmpty(decimalplaces) ? 0 : Integer.parseInt(decimalplaces);
        String title = rule.get("TITLE");
        Caption = StringHelper.isNullOrEmpty(title) ? Columnname : title;

        String locked = rule.get("LOCKED");// todo 锁定和只读的区别 区别使用
        String readOnly = rule.get("READONLY");// todo 锁定和只读的区别 区别使用
        // The column is editable only when neither LOCKED nor READONLY equals "1".
        isEnable = !(StringHelper.equals(locked, "1") || StringHelper.equals(readOnly, "1"));

        isBottom = StringHelper.equals(rule.get("ISBOTTOMTABLE"), "1");

        String maxString = rule.get("MAXVALUE");
        String minString = rule.get("MINVALUE");

        // A missing or non-numeric limit becomes zero, not null.
        if (StringHelper.isNumeric(maxString)) {
            MaxValue = new BigDecimal(maxString);
        } else {
            MaxValue = BigDecimal.ZERO;
        }

        if (StringHelper.isNumeric(minString)) {
            MinValue = new BigDecimal(minString);
        } else {
            MinValue = BigDecimal.ZERO;
        }
        Relations = rule.get("RELATION");
        AimFields = rule.get("AIMFIELD");
        Formulas = rule.get("FORMULA");
        ComboString = rule.get("COMBOSTRING");

        String selectType = rule.get("ISSQL");
        // A missing ISSQL gives -1.
        SelectType = StringHelper.isNullOrEmpty(selectType) ? -1 : Integer.parseInt(selectType);
        SelectSourceCode = rule.get("DATASELECTDEFINE");
        isSelect = !StringHelper.isNullOrEmpty(SelectSourceCode);

        SelectShowType = rule.get("SHOWTYPE");
        SelectTextBoxType = rule.get("TEXTBOXTYPE");

        SelectTextBoxType = StringHelper.isNullOrEmpty(SelectTextBoxType) ? "0" : SelectTextBoxType;
        SelectQuoteColumns = rule.get("QUOTECOLUMN");
        SelectOther = rule.get("SELECTOTHER");
    }

    /**
     * With SHOWTYPE "0" only the name is shown. Otherwise the text is code, a tab, then name, with
     * the code in grey italics and the name underlined. For code "A1" and name "Box", the text
     * "A1\tBox" has length 6, the italic covers 0 to 2 and the underline covers 3 to 6.
     */
    private void formatItemInfoTextForDataSelect() {
        SpannableString span;
        if (StringHelper.equals(SelectShowType, "0")) {
            span = new SpannableString(Name);
        } else {
            int codesize = Code.length();
            int namesize = Name.length();
            String itemTitle = Code + "\t" + Name;

            int START = 0;
            int END = codesize;
            int textSize = itemTitle.length();

            span = new SpannableString(itemTitle);
            span.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), START, END, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(0xFF635959), START, END, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new UnderlineSpan(), textSize - namesize, textSize, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Text = span;
        isWarning = false;
    }

    /**
     * Puts the incoming value into the slot that SelectTextBoxType names, so that setSelectValue
     * copies it back into Value; any other type leaves all three parts blank.
     */
    private void isSelectSetValue(Object value) {

        String v = StringHelper.obj2Strchar(value);
        if (StringHelper.equals(SelectTextBoxType, "0")) {
            setSelectValue("", "", v);
        } else if (StringHelper.equals(SelectTextBoxType, "1")) {
            setSelectValue("", v, "");
        } else if (StringHelper.equals(SelectTextBoxType, "2")) {
            setSelectValue(v, "", "");
        } else {
            setSelectValue("", "", "");
        }
    }

    /**
     * The checks run in this order: date, boolean, number, select, then plain text. A select
     * column whose type is numeric is therefore shown as a number. Decimal and int values are
     * rounded half up to DecimalPlaces, so "3.14159" with 2 places shows "3.14".
     */
    public void formatItemInfoText() {
        if (StringHelper.equals(DataType, "DateTime")) {
            Text = ValueFormatter.formatDateTime(Value);
        } else if (StringHelper.equals(DataType, "Boolean", "Int16")) {
            Text = ValueFormatter.formatBoolean(Value);
        } else if (StringHelper.equals(DataType, "Decimal", "int")) {
            String v = StringHelper.obj2Strchar(Value);
            BigDecimal result = StringHelper.isNullOrEmpty(v) ? BigDecimal.ZERO : new BigDecimal(v);
            Text = result.setScale(DecimalPlaces, BigDecimal.ROUND_HALF_UP).toString();
        } else if (isSelect) {
            //选项
            formatItemInfoTextForDataSelect();
        } else {
            Text = StringHelper.obj2Strchar(Value);
        }
    }

    public Object getValue() {
        return Value;
    }

    public boolean isEmpty() {
        return Value == null || Value.toString().length() <= 0;
    }

    public void setSelectValue(String guid, String code, String name) {
        Guid = guid;
        Code = code;
        Name = name;

        if (StringHelper.equals(SelectTextBoxType, "0")) {
            Value = Name;
        } else if (StringHelper.equals(SelectTextBoxType, "1")) {
            Value = Code;
        } else if (StringHelper.equals(SelectTextBoxType, "2")) {
            Value = Guid;
        } else {
            Value = "";
        }
        // Value is set from the part named by SelectTextBoxType; an unknown type stores an empty
        // string.
        isWarning = false;
    }

    public void setValue(Object value) {
        isWarning = false;
        // The change flag is computed against the old Value before it is overwritten.
        isChanged = checkValueChanged(value);
        if (isSelect) {
            isSelectSetValue(value);
        } else {
            Value = value;
        }
    }


}
