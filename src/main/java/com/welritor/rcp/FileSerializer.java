/*
 * Writes one object graph to a file under a fixed directory in a tagged binary format, with
 * strings, dates, byte arrays, lists, maps, data sets and data tables each framed by two-byte
 * markers. ObjSerialize picks a writer from the lower-cased simple class name through
 * RouteFunction. The list and map writers call back into ObjSerialize for their elements, so
 * nesting is handled by recursion. All writers share the one output stream opened by the
 * constructor, and Serialse, the single writing entry point, closes that stream when it finishes.
 * Marker byte values come from InfoDefine and text bytes from RCPBytesConverter.
 */
package com.welritor.rcp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 将对象序列化到文件
 */
public class FileSerializer {
    private FileOutputStream stream;
    /**
     * Directory prefix for every file; the file name is concatenated directly, with no separator
     * added.
     */
    private static final String mPath="/mnt/sdcard/";

    /**
     * 创建文件并打开输出流，已存在的文件会被删除
     *
     * @param fileName
     */
    public FileSerializer(String fileName) {
        // On any failure the stack trace is printed and stream stays null, so the caller only
        // learns of the failure when Serialse throws its IOException.
        try {
            File file=new File(mPath+fileName);
            // Deleting first means the output starts from an empty file, with none of an earlier
            // file's content kept.
            if (file.exists()){
                file.delete();
            }
            file.createNewFile();
            stream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException ioe){
            ioe.printStackTrace();
        }
    }



    private void AddSpliter(byte spliter) throws IOException {
        // Every marker is the pair 0xff followed by the given tag; for example a column separator
        // is written as {0xff, DATA_COL_SPLITER}.
        byte[] bytes = new byte[]{(byte) 0xff, spliter};
        stream.write(bytes, 0, 2);
    }

    /**
     * 数据表信息
     *
     * @param table
     * @throws java.io.IOException
     */
    private void BuildTableColumnsDefineAsBytes(RCPDataTable table) throws IOException {
        // Columns are separated by DATA_ROW_SPLITER, while the name, type and extended properties
        // of one column are separated by DATA_COL_SPLITER, giving name1 COL type1 COL props1 ROW
        // name2 COL type2 COL props2 for two columns. ColumnNames, DataTypes and
        // ColumnExtendedPropertites are read at the same index, so the last two must be at least
        // as long as ColumnNames.
        int len = table.ColumnNames.size();
        for (int i = 0; i < len; i++) {
            if (i > 0) {
                AddSpliter(InfoDefine.DATA_ROW_SPLITER);
            }
            StringSerialize(table.ColumnNames.get(i));//Columns
            AddSpliter(InfoDefine.DATA_COL_SPLITER);
            StringSerialize(table.DataTypes.get(i));//DataTypes
            AddSpliter(InfoDefine.DATA_COL_SPLITER);
            //ColumnExtendedPropertites
            GetExtendedPropertites(table.ColumnExtendedPropertites.get(i));
        }
    }

    /**
     * Writes the table name, an item separator, a second item separator with nothing between them,
     * then the table's extended properties; an empty property map leaves the header ending right
     * after the second separator.
     */
    private void BuildTableDefineAsBytes(RCPDataTable table) throws IOException {
        //TableName |
        StringSerialize(table.TableName);
        AddSpliter(InfoDefine.DATA_ITEM_SPLITER);
        //DBNull |
        AddSpliter(InfoDefine.DATA_ITEM_SPLITER);
        //ExtendedPropertites
        GetExtendedPropertites(table.ExtendedPropertites);
    }

    private void BytesSerialize(byte[] bytes) throws IOException {
        // The length is written as decimal text before the raw bytes, so the end of the payload
        // comes from the count rather than from a marker. A 3-byte array gives the BYTE_FLAG1
        // marker, the text "3", a KEY_VALUE_SPLITER marker, then the 3 bytes.
        AddSpliter(InfoDefine.BYTE_FLAG1);
        StringSerialize(String.valueOf(bytes.length));
        AddSpliter(InfoDefine.KEY_VALUE_SPLITER);
        Push(bytes);
    }

    /**
     * DataSet
     *
     * @param dataSet
     * @throws java.io.IOException
     */
    private void DataSetSerialize(RCPDataSet dataSet) throws IOException {
        // Tables are written back to back between DATASET_FLAG1 and DATASET_FLAG2 with no
        // separator of their own; each table's DATATABLE_FLAG1 and DATATABLE_FLAG2 framing marks
        // where it starts and ends.
        AddSpliter(InfoDefine.DATASET_FLAG1);
        int len = dataSet.DataTables.size();
        for (int i = 0; i < len; i++) {
            // A table that throws is logged, and the error is passed on to the caller.
            try {
                DataTableSerialize(dataSet.DataTables.get(i));
            } catch (Exception e) {
                e.printStackTrace();
                throw new IOException(e);
            }
        }
        AddSpliter(InfoDefine.DATASET_FLAG2);
    }

    private void DataTableSerialize(RCPDataTable table) throws IOException {
        // Layout is DATATABLE_FLAG1, table header, DATA_PART_SPLITER, column definitions,
        // DATA_PART_SPLITER, row data, DATATABLE_FLAG2; both part separators are written even when
        // a part is empty.
        AddSpliter(InfoDefine.DATATABLE_FLAG1);
        BuildTableDefineAsBytes(table);
        AddSpliter(InfoDefine.DATA_PART_SPLITER);
        BuildTableColumnsDefineAsBytes(table);
        AddSpliter(InfoDefine.DATA_PART_SPLITER);
        GetDataArraysAsBytes(table);
        AddSpliter(InfoDefine.DATATABLE_FLAG2);
    }

    private void DateSerialize(Date obj) throws IOException {
        AddSpliter(InfoDefine.DATETIME);
        // The date goes out as the tick count from RCPBytesConverter.GetTicks, written as decimal
        // text after the DATETIME marker.
        StringSerialize(String.valueOf(RCPBytesConverter.GetTicks(obj)));
    }


    private void GetDataArraysAsBytes(RCPDataTable table) throws IOException {
        ArrayList<String> dataTypes = table.DataTypes;
        RCPDataList rows = table.GetDataRows();
        // RCPDataList.size() counts only live rows, so rows moved to the deleted list are not
        // written here.
        int rlen = rows.size();
        int clen = table.ColumnNames.size();
        for (int i = 0; i < rlen; i++) {
            if (i > 0) {
                AddSpliter(InfoDefine.DATA_ROW_SPLITER);
            }
            // Each row starts with its state number as text, then KEYVALUE_ITEM_SPLITER, then its
            // cells in column order; a row in state 16 with cells "a" and null gives "16" ITEM "a"
            // COL DBNULL_FLAG.
            StringSerialize(String.valueOf(rows.get(i).state));
            AddSpliter(InfoDefine.KEYVALUE_ITEM_SPLITER);
            for (int j = 0; j < clen; j++) {
                if (j > 0) {
                    AddSpliter(InfoDefine.DATA_COL_SPLITER);
                }
                // RCPDataRow maps the column index to a column name, so a cell that was never set
                // reads as null and is written as DBNULL_FLAG.
                Object obj = rows.get(i).getCellValue(j);
                if (obj == null) {
                    AddSpliter(InfoDefine.DBNULL_FLAG);
                } else {
                    // The writer is chosen by the column's declared type, compared ignoring case,
                    // not by the value's class; a value of another class fails the cast with
                    // ClassCastException.
                    if (dataTypes.get(j).equalsIgnoreCase("Byte[]")) {
                        BytesSerialize((byte[]) obj);
                    } else if (dataTypes.get(j).equalsIgnoreCase("datetime")) {
                        DateSerialize((Date) obj);
                    } else {
                        StringSerialize(obj.toString());
                    }
                }
            }

        }
    }

    private void GetExtendedPropertites(HashMap<String, String> ht) throws IOException {
        // An empty map writes nothing at all; otherwise key KEY_VALUE value pairs are separated by
        // KEYVALUE_ITEM_SPLITER, and each value goes through ObjSerialize so it may be any routed
        // type.
        if (ht.size() != 0) {
            // flag records that one pair is already written, so the separator goes before every
            // pair except the first.
            boolean flag = false;
            for (Object key : ht.keySet()) {
                if (flag) {
                    AddSpliter(InfoDefine.KEYVALUE_ITEM_SPLITER);
                } else {
                    flag = true;
                }
                StringSerialize(key.toString());
                AddSpliter(InfoDefine.KEY_VALUE_SPLITER);
                ObjSerialize(ht.get(key));
            }
        }
    }

    private <K, V> void HashmapSerialize(HashMap<K, V> obj) throws IOException {
        // Unlike the extended-property writer, this map is always framed by RCPHASH_FLAG1 and
        // RCPHASH_FLAG2, so an empty map still yields four bytes. Pairs follow HashMap iteration
        // order, not insertion order.
        AddSpliter(InfoDefine.RCPHASH_FLAG1);
        boolean flag = false;
        Collection<K> keys = obj.keySet();
        if (keys.size() > 0) {
            for (K key : keys) {
                if (flag) {
                    AddSpliter(InfoDefine.KEYVALUE_ITEM_SPLITER);
                } else {
                    flag = true;
                }
                StringSerialize(key.toString());
                AddSpliter(InfoDefine.KEY_VALUE_SPLITER);
                ObjSerialize(obj.get(key));
            }
        }
        AddSpliter(InfoDefine.RCPHASH_FLAG2);
    }

    private <T> void ListSerialize(ArrayList<T> list) throws IOException {
        // Elements are framed by ARRAYLIST_FLAG1 and ARRAYLIST_FLAG2 and separated by
        // KEYVALUE_ITEM_SPLITER; nested lists and maps recurse through ObjSerialize.
        AddSpliter(InfoDefine.ARRAYLIST_FLAG1);
        int len = list.size();
        for (int i = 0; i < len; i++) {
            if (i > 0) {
                AddSpliter(InfoDefine.KEYVALUE_ITEM_SPLITER);
            }
            ObjSerialize(list.get(i));
        }
        AddSpliter(InfoDefine.ARRAYLIST_FLAG2);
    }

    private void ObjSerialize(Object obj) throws IOException {
        if (obj == null) {
            // A null value becomes the NULL_FLAG marker, which is distinct from the DBNULL_FLAG
            // used for empty table cells.
            AddSpliter(InfoDefine.NULL_FLAG);
        } else {
            Class<? extends Object> objClass = obj.getClass();
            // Routing uses the lower-cased simple name, so a custom or anonymous HashMap subclass
            // does not match "hashmap".
            String className = objClass.getSimpleName().toLowerCase();
            RouteFunction(obj, className);
        }
    }

    private void Push(byte[] bts) throws IOException {
        stream.write(bts, 0, bts.length);
    }

    /**
     * A class name that matches none of the branches writes no bytes for that value. Boxed numbers
     * and booleans are written as their toString text, so 1.5 becomes the text "1.5".
     */
    private void RouteFunction(Object obj, String className) throws IOException {
        if (className.equalsIgnoreCase("string")) {
            StringSerialize(obj.toString());
        } else if (className.equalsIgnoreCase("integer") || className.equalsIgnoreCase("boolean")
                || className.equalsIgnoreCase("double") || className.equalsIgnoreCase("float")
                || className.equalsIgnoreCase("long")) {
            StringSerialize(obj.toString());
        } else if (className.equalsIgnoreCase("date")) {
            DateSerialize((Date) obj);
        } else if (className.equalsIgnoreCase("arraylist")) {
            ListSerialize((ArrayList<?>) obj);
        } else if (className.equalsIgnoreCase("hashmap")) {
            HashmapSerialize((HashMap<?, ?>) obj);
        } else if (className.equalsIgnoreCase("rcpdataset")) {

            DataSetSerialize((RCPDataSet) obj);
        } else if (className.equalsIgnoreCase("rcpdatatable")) {
            DataTableSerialize((RCPDataTable) obj);
        } else if (className.equalsIgnoreCase("[b")) {
            BytesSerialize((byte[]) obj);
        }
    }


    private void StringSerialize(String obj) throws IOException {
        byte[] bytes = RCPBytesConverter.GetBytes(obj);
        // An empty string would produce no bytes and vanish between two markers, so it is written
        // as the EMPTY_FLAG marker instead.
        if (bytes.length == 0) {
            Push(new byte[]{(byte) 0xff, InfoDefine.EMPTY_FLAG});
        } else {
            Push(bytes);
        }
    }


    public byte[] GetItemSpliter() {
        // Returns a new array on each call, equal to the marker that separates a table's parts.
        return new byte[]{(byte) 0xff, InfoDefine.DATA_PART_SPLITER};
    }


    /**
     * 序列化对象并写入文件
     * The file is closed afterwards, so each serializer writes one object.
     *
     * @param obj
     * @throws java.io.IOException
     */
    public void Serialse(Object obj) throws IOException {
        // stream is null only when the constructor failed to create or open the file.
        if (stream == null) {
            throw new IOException("Output file could not be opened");
        }
        try {
            ObjSerialize(obj);
            stream.flush();
        } finally {
            // The close runs in finally, so the stream is closed even when serialisation throws.
            stream.close();
        }
    }

    /**
     * Opens the named file under the same directory for reading, independent of this instance's
     * output file. If the file does not exist it prints the stack trace and returns null.
     */
    public FileInputStream getInputStream(String fileName) {
        FileInputStream inputStream=null;
        try {
            inputStream = new FileInputStream(mPath+fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return inputStream;
    }
}
