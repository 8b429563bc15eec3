/*
 * Writes an object graph to an output stream as a flat byte format. Each value is written as text
 * bytes from RCPBytesConverter.GetBytes, and each structural marker is two bytes: -1 followed by a
 * flag from InfoDefine. Serialse is the entry point. ObjSerialize picks a writer by the value's
 * lowercased simple class name, and lists, maps, data sets and tables call back into it, or into
 * the string, date and byte writers, for their parts. Every method writes to the one shared stream
 * in call order, so the order of calls is the format itself.
 */
package com.welritor.rcp;

import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Serialzer {
    /**
     * Supplied by the caller. Every byte leaves through Push, and Serialse flushes the stream but
     * never closes it.
     */
    private OutputStream stream;

    public Serialzer(OutputStream objectStream) {
        stream = objectStream;
    }

    /**
     * Every marker in the stream has this two-byte shape: -1, then the flag.
     */
    private void AddSpliter(byte spliterFlag) throws IOException {
        byte[] flag = new byte[2];
        flag[0] = -1;
        flag[1] = spliterFlag;
        Push(flag);
    }

    /**
     * Per column this writes name, column splitter, type, column splitter, then the column's
     * extended properties, and columns are separated by DATA_ROW_SPLITER. For columns A:int and
     * B:string the order is A, COL, int, COL, propsA, ROW, B, COL, string, COL, propsB. DataTypes
     * and ColumnExtendedPropertites are read at the same index as ColumnNames, so they need at
     * least as many entries.
     */
    private void BuildTableColumnsDefineAsBytes(RCPDataTable table) throws IOException {
        int colCount = table.ColumnNames.size();
        for (int i = 0; i < colCount; i++) {
            if (i > 0)
                AddSpliter(InfoDefine.DATA_ROW_SPLITER);
            String colName = table.ColumnNames.get(i);

            StringSerialize(colName);
            AddSpliter(InfoDefine.DATA_COL_SPLITER);

            String colType = table.DataTypes.get(i);
            StringSerialize(colType);
            AddSpliter(InfoDefine.DATA_COL_SPLITER);

            GetExtendedPropertites(table.ColumnExtendedPropertites.get(i));
        }
    }

    /**
     * Writes the table name, then two item splitters back to back with nothing between them, then
     * the table's extended properties, which add no bytes when empty.
     */
    private void BuildTableDefineAsBytes(RCPDataTable table) throws IOException {
        String tableName = table.TableName;
        StringSerialize(tableName);
        AddSpliter(InfoDefine.DATA_ITEM_SPLITER);

        AddSpliter(InfoDefine.DATA_ITEM_SPLITER);

        GetExtendedPropertites(table.ExtendedPropertites);
    }

    /**
     * The layout is the BYTE_FLAG1 marker, the length as decimal text, a key-value splitter, then
     * the raw bytes unescaped. A 3-byte array gives marker, "3", splitter and the 3 bytes.
     */
    private void BytesSerialize(byte[] vals) throws IOException {
        AddSpliter(InfoDefine.BYTE_FLAG1);
        StringSerialize(String.valueOf(vals.length));
        AddSpliter(InfoDefine.KEY_VALUE_SPLITER);
        Push(vals);
    }


    /**
     * Tables sit between DATASET_FLAG1 and DATASET_FLAG2 with no splitter between them, since each
     * table carries its own start and end markers.
     */
    private void DataSetSerialize(RCPDataSet dataset) throws IOException {
        AddSpliter(InfoDefine.DATASET_FLAG1);
        int tableCount = dataset.DataTables.size();
        for (int i = 0; i < tableCount; i++)
            DataTableSerialize(dataset.DataTables.get(i));
        AddSpliter(InfoDefine.DATASET_FLAG2);
    }

    /**
     * Writes three parts (definition, columns, rows) separated by DATA_PART_SPLITER and enclosed
     * in DATATABLE_FLAG1 and DATATABLE_FLAG2.
     */
    private void DataTableSerialize(RCPDataTable table) throws IOException {
        AddSpliter(InfoDefine.DATATABLE_FLAG1);

        BuildTableDefineAsBytes(table); //name
        AddSpliter(InfoDefine.DATA_PART_SPLITER);


        BuildTableColumnsDefineAsBytes(table);
        AddSpliter(InfoDefine.DATA_PART_SPLITER);

        GetDataArraysAsBytes(table);
        AddSpliter(InfoDefine.DATATABLE_FLAG2);
    }

    /**
     * Writes the DATETIME marker followed by the value RCPBytesConverter.GetTicks returns, as
     * decimal text.
     */
    private void DateSerialize(Date obj) throws IOException {
        AddSpliter(InfoDefine.DATETIME);
        StringSerialize(String.valueOf(RCPBytesConverter.GetTicks(obj)));
    }


    /**
     * Rows are written in index order up to sizeAll. Each row is its state number, a key-value
     * item splitter, then one cell per column joined by column splitters, and rows are separated
     * by row splitters. The cell count per row comes from ColumnNames, not from the row.
     */
    private void GetDataArraysAsBytes(RCPDataTable table) throws IOException {

        ArrayList<String> dataTypes = table.DataTypes;
        RCPDataList rows = table.GetDataRows();

        int rowCount = rows.sizeAll();

        int colCount = table.ColumnNames.size();
        for (int i = 0; i < rowCount; i++) {
            if (i > 0)
                AddSpliter(InfoDefine.DATA_ROW_SPLITER);

            // The state is written as decimal text, so 2 becomes "2".
            String rowState = Integer.toString(rows.getAll(i).state);

            StringSerialize(rowState);
            AddSpliter(InfoDefine.KEYVALUE_ITEM_SPLITER);

            for (int j = 0; j < colCount; j++) {
                if (j > 0)
                    AddSpliter(InfoDefine.DATA_COL_SPLITER);

                Object val = rows.getAll(i).getCellValue(j);
                // A null cell gets DBNULL_FLAG, a different marker from the NULL_FLAG that
                // ObjSerialize writes for a null object.
                if (val == null)
                    AddSpliter(InfoDefine.DBNULL_FLAG);
                else {
                    String dataType = dataTypes.get(j);
                    // The column's declared type, matched case-insensitively, picks the writer. A
                    // Byte[] column must hold byte[] values or the cast throws.
                    if (dataType.equalsIgnoreCase("Byte[]"))
                        BytesSerialize((byte[]) val);
                    else if (dataType.equalsIgnoreCase("datetime")) {
                        if (val instanceof java.util.Date) {
                            DateSerialize((java.util.Date) val);
                        } else {
                            // A non-Date value is parsed from its text with the Date(String)
                            // constructor, and empty text goes to DateSerialize as null.
                            String valText = null;
                            if (val != null) {
                                valText = val.toString();
                            }
                            if (TextUtils.isEmpty(valText)) {
                                DateSerialize(null);
                            } else {
                                Date dateVal = new java.util.Date(valText);
                                DateSerialize(dateVal);
                            }
                        }
                    } else
                        StringSerialize(val.toString());
                }
            }
        }
    }

    /**
     * Writes key, key-value splitter, value for each entry, with entries separated by
     * KEYVALUE_ITEM_SPLITER and in HashMap iteration order. Values go through ObjSerialize, so a
     * null value becomes NULL_FLAG. An empty map returns at once and writes nothing, leaving the
     * surrounding splitters adjacent.
     */
    private void GetExtendedPropertites(HashMap<String, String> props) throws IOException {
        if (props.size() == 0)
            return;

        boolean started = false;

        Set<String> keys = props.keySet();
        for (String key : keys) {
            if (started)
                AddSpliter(InfoDefine.KEYVALUE_ITEM_SPLITER);
            else
                started = true;

            StringSerialize(key.toString());
            AddSpliter(InfoDefine.KEY_VALUE_SPLITER);

            String value = props.get(key);
            ObjSerialize(value);
        }

    }

    /**
     * Uses the same entry layout as GetExtendedPropertites but wraps it in RCPHASH_FLAG1 and
     * RCPHASH_FLAG2, so an empty map still writes both markers. Keys are written as their toString
     * text, and values recurse through ObjSerialize, which allows nested lists and maps.
     */
    private <K, V> void HashmapSerialize(HashMap<K, V> obj) throws IOException {
        AddSpliter(InfoDefine.RCPHASH_FLAG1);

        boolean started = false;

        Iterator<?> it = obj.entrySet().iterator();
        while (it.hasNext()) {
            if (started)
                AddSpliter(InfoDefine.KEYVALUE_ITEM_SPLITER);
            else
                started = true;

            Map.Entry<K, V> entry = (Map.Entry<K, V>) it.next();
            K key = entry.getKey();
            V value = entry.getValue();

            StringSerialize(key.toString());
            AddSpliter(InfoDefine.KEY_VALUE_SPLITER);
            ObjSerialize(value);
        }
        AddSpliter(InfoDefine.RCPHASH_FLAG2);
    }

    /**
     * Elements are joined by KEYVALUE_ITEM_SPLITER between ARRAYLIST_FLAG1 and ARRAYLIST_FLAG2,
     * and each one recurses through ObjSerialize. An empty list writes only the two markers.
     */
    private <T> void ListSerialize(ArrayList<T> obj) throws IOException {
        AddSpliter(InfoDefine.ARRAYLIST_FLAG1);
        int size = obj.size();
        for (int i = 0; i < size; i++) {
            if (i > 0)
                AddSpliter(InfoDefine.KEYVALUE_ITEM_SPLITER);
            ObjSerialize(obj.get(i));
        }
        AddSpliter(InfoDefine.ARRAYLIST_FLAG2);
    }

    private void ObjSerialize(Object obj) throws IOException {
        if (obj == null) {
            AddSpliter(InfoDefine.NULL_FLAG);
            return;
        }

        // Dispatch goes by the exact simple class name, lowercased. A subclass such as
        // LinkedHashMap therefore matches neither the arraylist nor the hashmap branch.
        String type = obj.getClass().getSimpleName().toLowerCase();
        RouteFunction(obj, type);
    }

    private void Push(byte[] vals) throws IOException {
        stream.write(vals, 0, vals.length);
    }

    /**
     * Boxed numbers and booleans are written as their toString text, just like strings, so their
     * type is not recorded. A type name matching no branch writes nothing at all.
     */
    private void RouteFunction(Object obj, String objType) throws IOException {
        if (objType.equalsIgnoreCase("string")) {
            StringSerialize(obj.toString());
        } else if (objType.equalsIgnoreCase("integer") || objType.equalsIgnoreCase("boolean") || objType.equalsIgnoreCase("double") || objType.equalsIgnoreCase("float") || objType.equalsIgnoreCase("long")) {
            StringSerialize(obj.toString());
        } else if (objType.equalsIgnoreCase("date"))
            DateSerialize((java.util.Date) obj);

        else if (objType.equalsIgnoreCase("arraylist")) {
            ListSerialize((ArrayList<?>) obj);
        } else if (objType.equalsIgnoreCase("hashmap")) {
            @SuppressWarnings("unchecked")
            HashMap<String, Object> hash = (HashMap<String, Object>) obj;
            HashmapSerialize(hash);
        } else if (objType.equalsIgnoreCase("rcpdataset")) {
            DataSetSerialize((RCPDataSet) obj);
        } else if (objType.equalsIgnoreCase("rcpdatatable")) {
            DataTableSerialize((RCPDataTable) obj);
        } else if (objType.equalsIgnoreCase("byte[]")) {
            BytesSerialize((byte[]) obj);
        }
    }

    /**
     * An empty encoding is replaced by an EMPTY_FLAG marker so the value still takes up bytes
     * between its splitters. Non-empty text is written as the converter's bytes with no length or
     * terminator.
     */
    private void StringSerialize(String str) throws IOException {
        byte[] vals = RCPBytesConverter.GetBytes(str);
        if (vals.length == 0) {
            byte[] stringlengthBytes = new byte[2];
            stringlengthBytes[0] = -1;
            stringlengthBytes[1] = InfoDefine.EMPTY_FLAG;

            Push(stringlengthBytes);
        } else {
            Push(vals);
        }
    }

    /**
     * Only returns the DATA_PART_SPLITER marker bytes and writes nothing to the stream.
     */
    public byte[] GetItemSpliter() {
        byte[] spliterBytes = new byte[2];
        spliterBytes[0] = -1;
        spliterBytes[1] = InfoDefine.DATA_PART_SPLITER;
        return spliterBytes;
    }

    /**
     * Writes one top-level value, then flushes so the bytes reach the underlying stream. Calling
     * it again appends another value with no separator in between.
     */
    public void Serialse(Object obj) throws IOException {
        ObjSerialize(obj);
        stream.flush();
    }

}
