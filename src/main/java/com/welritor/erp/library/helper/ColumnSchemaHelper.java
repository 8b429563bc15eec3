package com.welritor.erp.library.helper;

import com.welritor.rcp.RCPDataTable;
import com.welritor.rcp.utils.StringHelper;

public class ColumnSchemaHelper {

    /**
     * The column's stored type name, such as "Decimal", "int", "DateTime" or "String".
     */
    public static String getTypeByName(RCPDataTable table, String colName) {
        return table.GetDataType(colName);
    }

    public static boolean hasExtendedProperty(RCPDataTable table, String colName, String key) {
        return table.isExistColExtendedPropertityKey(colName, key);
    }

    /**
     * Null when the column lacks the property.
     */
    public static String getExtendedProperty(RCPDataTable table, String colName, String key) {
        return table.GetColExtendedPropertity(colName, key);
    }

    /**
     * How a column is shown and edited: its FILEDDATATYPE property when set, else from the stored
     * type, compared without case: DateTime gives DATE, Boolean and Int16 give BIT, Decimal gives
     * DECIMAL, int gives INT and anything else CHAR.
     */
    public static String getDisplayType(RCPDataTable table, String colName) {
        if (hasExtendedProperty(table, colName, "FILEDDATATYPE")) {
            return getExtendedProperty(table, colName, "FILEDDATATYPE");
        }
        String code = getTypeByName(table, colName);
        return StringHelper.equalsIgnoreCase(code, "DateTime") ? "DATE" :
                StringHelper.equalsIgnoreCase(code, "Boolean", "Int16") ? "BIT" :
                        StringHelper.equalsIgnoreCase(code, "Decimal") ? "DECIMAL" :
                                StringHelper.equalsIgnoreCase(code, "int") ? "INT" :
                                        "CHAR";
    }
}
