/*
 * Static helpers that build single-row tables for the row edit dialog and convert between card
 * text and table cell values. createContentAddTable clones a table's columns and fills one new row
 * from column properties through getDefaultValue. It then lets the quote observer's values for the
 * table's RELATIONFIELDS override those cells. For "[COPYABOVE]" defaults it uses the parent
 * table's replace-mapped fields from createFieldConnMap. createContentUpdateTable copies one
 * existing row instead.
 */
package com.welritor.erp.library.ui.bill.edit;

import android.text.TextUtils;
import android.util.Pair;

import com.welritor.rcp.RCPDataRow;
import com.welritor.rcp.RCPDataTable;
import com.welritor.erp.library.config.ItemFormatParser;
import com.welritor.rcp.utils.StringHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

public class BillEditUtils {

    /**
     * 转换卡片值为表格Cell对应值
     */
    public static Object cardValueToDataTableCellValue(String aType, String aValue) throws ParseException {
        Object result = aValue;
        // DateTime text must be "yyyy-MM-dd"; empty text becomes null, and unparsable text throws
        // ParseException to the caller.
        if (TextUtils.equals("DateTime", aType)) {
            if (TextUtils.isEmpty(aValue)) {
                aValue = null;
                result = null;
            } else {
                result = new SimpleDateFormat("yyyy-MM-dd").parse(aValue);
            }
        } else if (TextUtils.equals("Boolean", aType)) {
            // Boolean is true only for the exact text "1"; null, "0" and "true" all give false.
            // Other types return the string unchanged.
            result = TextUtils.equals(aValue, "1");
        }
        return result;
    }

    private static HashMap<String, Pair<String, String>> formatRelationFieldQuote(String aRelationFieldTxt) {
        HashMap<String, Pair<String, String>> result = new HashMap<String, Pair<String, String>>();
        if (!StringHelper.isNullOrEmpty(aRelationFieldTxt)) {
            HashMap<String, String> dic = ItemFormatParser.parseToMap(aRelationFieldTxt, ",");
            Set<String> key = dic.keySet();
            for (String item : key) {
                // Each value must be "table.column" with exactly one dot: "Head.CUSTID" becomes
                // the pair (Head, CUSTID), while "CUSTID" or "a.b.c" is dropped. Empty text gives
                // an empty map.
                String[] relation = dic.get(item).split("\\.");
                if (relation.length == 2) {
                    result.put(item, new Pair<String, String>(relation[0], relation[1]));
                }
            }
        }
        return result;
    }

    public static String formatNodeItemValueForNull(CardInputItem aItem) {
        String value = aItem.getValue();
        if (value == null) {
            // Only a null value is replaced: INT, DECIMAL and BIT, matched case-sensitively, give
            // "0" and any other type gives "". A non-null value, even an empty one, is returned as
            // is.
            if (TextUtils.equals(aItem.FieldDataType, "INT") || TextUtils.equals(aItem.FieldDataType, "DECIMAL")) {
                value = "0";
            } else if (TextUtils.equals(aItem.FieldDataType, "BIT")) {
                value = "0";
            } else {
                value = "";
            }
        }
        return value;
    }

    /**
     * 获取表格相关联字段值
     */
    private static HashMap<String, String> formatTableRelationFieldsValue(RCPDataTable aTable, INodeQuoteObserver
            aTableDataQuote) {
        HashMap<String, String> result = new HashMap<String, String>();
        String relation = aTable.GetExtendedPropertity("RELATIONFIELDS");
        if (!TextUtils.isEmpty(relation)) {
            for (String item : ItemFormatParser.parseToList(relation)) {
                // Each item must be "left,table.column". For "custId,Head.custId" the key is
                // "CUSTID" and the value is the observer's answer for table Head and column
                // CUSTID. Other shapes are skipped, and the observer must be non-null whenever a
                // well-formed item exists.
                String[] left_right = item.split(",");
                if (left_right != null && left_right.length == 2) {
                    String[] rightItems = left_right[1].split("\\.");
                    if (rightItems != null && rightItems.length == 2) {
                        result.put(left_right[0].toUpperCase(), aTableDataQuote.getContextQuoteColumnValue(rightItems[0], rightItems[1].toUpperCase()));
                    }
                }
            }
        }
        return result;
    }

    public static void formatTitleAddTable(RCPDataTable aTables) {
        RCPDataRow rowAdd = aTables.newRow();
        for (String item : aTables.ColumnNames) {
            if (aTables.isExistColExtendedPropertityKey(item, "SEQUENCE")
                    && aTables.GetColExtendedPropertity(item, "SEQUENCE").equals("1")) {
                rowAdd.setCellValue(item, aTables.GetDataRows().size() + 1);
            } else if (aTables.isExistColExtendedPropertityKey(item, "DEFAULTVALUE")) {
                rowAdd.setCellValue(item, getDefaultValue(aTables.GetDataType(item),
                        aTables.GetColExtendedPropertity(item, "DEFAULTVALUE_INIT")));
            } else {
                rowAdd.setCellValue(item, getDefaultValue(aTables.GetDataType(item), null));

            }
        }
    }

    public static final Object getDefaultValue(String aType, String aDefaultValue) {
        String defaultStr = aDefaultValue;
        Object tmp = defaultStr;
        // NEWID(), in any letter case, yields a fresh random UUID string whatever the type.
        if (!TextUtils.isEmpty(aDefaultValue) && aDefaultValue.equalsIgnoreCase("NEWID()")) {
            aDefaultValue = UUID.randomUUID().toString();
            tmp = aDefaultValue;
        } else if (StringHelper.equals(aType, "DateTime")) {
            if (StringHelper.isNullOrEmpty(defaultStr)) {
                defaultStr = null;
                tmp = defaultStr;
            } else {
                SimpleDateFormat tmpSFT = new SimpleDateFormat("yyyy-MM-dd");
                // Cleared before parsing so that text which is not "yyyy-MM-dd" gives null rather
                // than the raw string.
                tmp = null;
                try {
                    tmp = tmpSFT.parse(defaultStr);
                } catch (ParseException e) {
                    defaultStr = null;
                }
            }
        } else if (StringHelper.equals(aType, new String[]{"Decimal", "int"})) {
            if (StringHelper.isNullOrEmpty(defaultStr)) {
                tmp = 0;
            }
        } else if (StringHelper.equals(aType, "Int16")) {
            if (StringHelper.isNullOrEmpty(defaultStr)) {
                tmp = 0;
            }
        } else if (StringHelper.equals(aType, "Boolean")) {
            if (StringHelper.isNullOrEmpty(defaultStr)) {
                tmp = false;
            }
        }

        return tmp;
    }

    public static HashMap<String, Object> createFieldConnMap(String aCurrentTableName, RCPDataTable aTable, INodeQuoteObserver aObserver) {
        HashMap<String, Object> result = new HashMap<String, Object>();
        int cols = aTable.ColumnsCount();
        for (int i = 0; i < cols; i++) {
            String relation = aTable.GetColExtendedPropertity(i, "RELATION");
            // Only parent columns whose RELATION is "替换" and whose AIMFIELD names this table
            // count. For example, parent column QTY with AIMFIELD "Detail.QTY" and current table
            // "DETAIL" gives key "QTY" with the observer's value for the parent's QTY. The key
            // keeps the case written after the dot, and a null observer gives an empty map.
            if (!StringHelper.isNullOrEmpty(relation) && StringHelper.equals(relation, "替换")) {
                String aimStr = aTable.GetColExtendedPropertity(i, "AIMFIELD");
                if (aimStr.contains(".")) {
                    String[] aim = aimStr.split("\\.");
                    if (StringHelper.equalsIgnoreCase(aCurrentTableName, aim[0])) {
                        if (aObserver != null) {
                            Object value = aObserver.getContextQuoteColumnValue(aTable.TableName, aTable.GetColumnName(i));
                            result.put(aim[1], value);
                        }
                    }
                }
            }
        }
        return result;
    }

    public static HashMap<String, Object> createRelationFields(RCPDataTable aTable, INodeQuoteObserver aObserver) {
        String relation = aTable.GetExtendedPropertity("RELATIONFIELDS");
        HashMap<String, Pair<String, String>> dic = formatRelationFieldQuote(relation);
        HashMap<String, Object> result = new HashMap<String, Object>();
        String tableName = aTable.TableName;
        for (HashMap.Entry<String, Pair<String, String>> entry : dic.entrySet()) {
            Pair<String, String> tmp = entry.getValue();
            // Only entries whose table part matches this table, ignoring case, are kept under
            // their relation key; a null observer gives an empty map.
            if (StringHelper.equalsIgnoreCase(tmp.first, tableName)) {
                if (aObserver != null) {
                    Object value = aObserver.getContextQuoteColumnValue(tableName, tmp.second);
                    result.put(entry.getKey(), value);
                }
            }
        }
        return result;
    }

    /**
     * 创建表格新增数据表
     */
    public static RCPDataTable createContentAddTable(RCPDataTable aTable, RCPDataTable aParentTable, INodeQuoteObserver aQuoteObserver) {
        HashMap<String, String> realationFieldValues = formatTableRelationFieldsValue(aTable, aQuoteObserver);
        HashMap<String, Object> fieldConnMap = null;
        if (aParentTable != null) {
            fieldConnMap = createFieldConnMap(aTable.TableName, aParentTable, aQuoteObserver);
        }
        RCPDataTable result = aTable.cloneNoRow();
        RCPDataRow rowAdd = result.newRow();
        for (String item : result.ColumnNames) {
            if (result.isExistColExtendedPropertityKey(item, "SEQUENCE")
                    && result.GetColExtendedPropertity(item, "SEQUENCE").equals("1")) {
                // Numbered from the source table, not the empty clone, so a source with 3 rows
                // gives the new row 4.
                rowAdd.setCellValue(item, aTable.GetDataRows().size() + 1);
            } else if (result.isExistColExtendedPropertityKey(item, "DEFAULTVALUE")) {
                if (fieldConnMap != null && StringHelper.equalsIgnoreCase(result.GetColExtendedPropertity(item, "DEFAULTVALUE"), "[COPYABOVE]")) {
                    // With a parent table, a "[COPYABOVE]" default takes the parent value mapped
                    // to this exact column name, or null if none is mapped. Without a parent it
                    // falls back to DEFAULTVALUE_INIT.
                    rowAdd.setCellValue(item, fieldConnMap.get(item));
                } else {
                    rowAdd.setCellValue(item, getDefaultValue(result.GetDataType(item),
                            result.GetColExtendedPropertity(item, "DEFAULTVALUE_INIT")));
                }

            } else {
                rowAdd.setCellValue(item, getDefaultValue(result.GetDataType(item), null));
            }
            // Relation values are applied last, so they win over sequence and defaults. Their keys
            // are upper-cased, so only upper-case column names match.
            if (realationFieldValues != null && realationFieldValues.containsKey(item)) {
                rowAdd.setCellValue(item, realationFieldValues.get(item));
            }
        }
        return result;
    }

    public static RCPDataTable createContentUpdateTable(RCPDataTable aTable, int aRowIndex) {
        RCPDataTable result = aTable.cloneNoRow();
        int fromCols = aTable.ColumnsCount();
        RCPDataRow rowAdd = result.newRow();
        // aRowIndex must be an existing row of aTable; its cells are copied by column index into
        // the clone's only row.
        RCPDataRow fromRow = aTable.GetDataRows().get(aRowIndex);
        for (int c = 0; c < fromCols; c++) {
            rowAdd.setCellValue(c, fromRow.getCellValue(c));
        }
        return result;
    }


}
