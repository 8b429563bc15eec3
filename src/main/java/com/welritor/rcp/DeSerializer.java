/*
 * Parses a byte stream back into strings, byte arrays, dates, lists, hash maps and
 * RCPDataSet/RCPDataTable objects. Fields in the stream are separated by two-byte markers: a -1
 * byte followed by a flag byte. Deserialize reads the first two bytes to pick the top-level type,
 * then descends through recursive readers, with ObjDeserialize dispatching each list or map
 * element by its flag. Every reader is driven by readtoflag, which returns the bytes up to the
 * next marker plus that marker's flag, and each step hands the flag it just got to the next. The
 * read-ahead window and the shared RCPBytesBuffer are instance state, so one instance reads one
 * stream in order and its calls must not run concurrently.
 */
package com.welritor.rcp;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class DeSerializer {

    /**
     * Size of the read-ahead window and of the chunks readtoend pulls from the stream.
     */
    private static int BUFFER_SIZE = 1024 * 4;
    /**
     * Collects field bytes; readtoflag, readbytes and readtoend push into it and hand its contents
     * back through toArray.
     */
    private RCPBytesBuffer buffer = new RCPBytesBuffer();
    /**
     * Read-ahead window filled from the stream; bytes after a returned marker stay here for the
     * next read.
     */
    private byte[] othersbyte = new byte[BUFFER_SIZE];
    /**
     * othersPos is the next unread index in the window and othersLength the count of valid bytes;
     * readtoflag and readbytes treat othersPos 0 as a used-up window that must be refilled from
     * the stream.
     */
    private int othersPos = 0, othersLength = 0;

    /**
     * Primary-key text from the most recent table header, overwritten by each table.
     */
    private String primaryKeys = "";
    private ArrayList<String> colType = new ArrayList<String>();
    /**
     * One entry per row of the table parsed last, reset at the start of AddDataRows.
     */
    private ArrayList<Integer> rowStates = new ArrayList<Integer>();
    private InputStream stream;

    public DeSerializer(InputStream stream) {
        super();
        this.stream = stream;
    }

    private void AddDataRows(RCPDataTable table) throws IOException {
        rowStates = new ArrayList<Integer>();
        // The first field is the first row's state, unless its marker is DATATABLE_FLAG2, which
        // means the table has no rows.
        DesResult result = readtoflag((byte) -1);
        byte bs[] = result.data;
        Byte flag = result.flag;
        if (flag == InfoDefine.DATATABLE_FLAG2) {
            return;
        }

        // Cells are read by position, so each row must carry one value per column added by
        // DataTableAddColumns, and DataTypes.get(i) decides how cell i is read.
        int colNum = table.ColumnNames.size();
        while (true) {
            RCPDataRow row = table.newRow();
            String state = StringDeserialize(bs, flag).obj.toString();
            // An empty state text defaults to "2"; non-numeric text makes parseInt throw
            // NumberFormatException.
            if (state == null || state.length() <= 0) {
                state = "2";
            }
            rowStates.add(Integer.parseInt(state));
            for (int i = 0; i < colNum; i++) {
                result = readtoflag(flag);
                bs = result.data;
                flag = result.flag;
                // DBNULL_FLAG and NULL_FLAG both give a null cell; the extra readtoflag moves past
                // the field that follows the marker.
                if (flag == InfoDefine.DBNULL_FLAG) {
                    result = readtoflag(flag);
                    bs = result.data;
                    flag = result.flag;
                    row.setCellValue(i, null);
                } else if (flag == InfoDefine.NULL_FLAG) {
                    result = readtoflag(flag);
                    bs = result.data;
                    flag = result.flag;
                    row.setCellValue(i, null);
                } else if (table.DataTypes.get(i).equalsIgnoreCase("Byte[]")) {
                    result = readtoflag(flag);
                    DesResult tempResult = BytesDeserialize(result.data, result.flag);
                    row.setCellValue(i, tempResult.obj);
                    flag = tempResult.flag;
                } else if (table.DataTypes.get(i).equalsIgnoreCase("DateTime")) {
                    DesResult tempResult = DateTimeDeserializeNoRead(flag);
                    flag = tempResult.flag;
                    row.setCellValue(i, tempResult.obj);
                } else {
                    // Other types keep the field's text; with EMPTY_FLAG the value is "" and the
                    // following field is consumed.
                    result = StringDeserialize(bs, flag);
                    flag = result.flag;
                    row.setCellValue(i, result.obj);
                }
            }
            // Set after the cells, as setCellValue marks the row modified.
            row.state = Integer.parseInt(state);
            // DATATABLE_FLAG2 after the last cell ends the table; otherwise the next field is the
            // next row's state.
            if (flag == InfoDefine.DATATABLE_FLAG2) {
                break;
            } else {
                result = readtoflag(flag);
                bs = result.data;
                flag = result.flag;
                if (flag == -1) {
                    throw new IOException("Unexpected end of stream");
                }
            }
        }
    }

    /**
     * ObjDeserialize reads each element with the marker after it, and stops at the close flag.
     */
    private ArrayList<Object> ArrayListDeserialize() throws IOException {
        DesResult desResult = readtoflag((byte) -1);
        byte bs[] = desResult.data;
        Byte b = desResult.flag;
        ArrayList<Object> list = new ArrayList<Object>();
        // A close flag with no bytes before it means an empty list.
        if ((b == InfoDefine.ARRAYLIST_FLAG2 || b == InfoDefine.LIST_FLAG2) && bs.length == 0) {
            return list;
        }
        while (true) {
            desResult = ObjDeserialize(bs, b);
            list.add(desResult.obj);
            // ObjDeserialize returns no data when the close flag followed the element; otherwise
            // it has read the next element's field.
            if (desResult.data == null) {
                return list;
            }
            if (desResult.flag == -1 && desResult.data.length == 0) {
                throw new IOException("Unexpected end of stream");
            }
            bs = desResult.data;
            b = desResult.flag;
        }
    }

    /**
     * Header order: table name, primary keys (stored in primaryKeys, not on the table), then table
     * properties up to DATA_PART_SPLITER.
     */
    private RCPDataTable BuildDataTable() throws IOException {
        DesResult desResult = readtoflag((byte) -1);
        byte bs[] = desResult.data;
        Byte flag = desResult.flag;

        // StringDeserialize passes the flag through for text, but reads one more field for an
        // EMPTY_FLAG field, so flag is always taken from its result.
        desResult = StringDeserialize(bs, flag);
        String tableName = desResult.obj.toString();
        flag = desResult.flag;
        RCPDataTable table = new RCPDataTable(tableName);

        desResult = readtoflag(flag);
        bs = desResult.data;
        flag = desResult.flag;
        desResult = StringDeserialize(bs, flag);
        primaryKeys = desResult.obj.toString();
        flag = desResult.flag;

        flag = GetExtendedPropertitesAsHash(table.ExtendedPropertites, InfoDefine.DATA_PART_SPLITER, flag);
        return table;
    }

    /**
     * Parses the length text, reads that many raw bytes, then reads on to the next marker so the
     * returned flag follows the data; obj is replaced by the bytes. For example, the length text
     * "3" yields three bytes even if one of them is -1.
     */
    private DesResult BytesDeserialize(byte[] _bs, Byte flag) throws IOException {
        DesResult desResult = StringDeserialize(_bs, flag);
        int length = Integer.parseInt(desResult.obj.toString());
        byte[] bs = readbytes(length);
        desResult = readtoflag(flag);

        desResult.obj = bs;
        return desResult;
    }

    /**
     * Like BytesDeserialize, but stops right after the raw bytes; the caller reads the marker that
     * follows them.
     */
    private Object BytesDeserializeNoRead(byte[] bs, Byte flag) throws IOException {
        DesResult desResult = StringDeserialize(bs, flag);
        int length = Integer.parseInt(desResult.obj.toString());

        bs = readbytes(length);
        return bs;
    }

    private RCPDataSet DataSetDeserialize() throws IOException {
        RCPDataSet dataSet = new RCPDataSet();
        DesResult desResult = readtoflag(new Byte((byte) -1));
        byte bs[] = desResult.data;
        Byte b = desResult.flag;

        // Each DATATABLE_FLAG1 marker starts one table. After a table, one more field is read, and
        // DATASET_FLAG2 or any flag other than DATATABLE_FLAG1 ends the set.
        while (b == InfoDefine.DATATABLE_FLAG1) {
            RCPDataTable t = DataTableDeserialize();
            dataSet.DataTables.add(t);
            desResult = readtoflag(b);
            bs = desResult.data;
            b = desResult.flag;
            if (b == InfoDefine.DATASET_FLAG2) {
                break;
            }
        }
        return dataSet;
    }

    private void DataTableAddColumns(RCPDataTable table) throws IOException {
        // Columns come as name, type and a property block ended by DATA_ROW_SPLITER;
        // DATA_PART_SPLITER, either first or after a column's properties, ends the column part.
        colType = new ArrayList<String>();
        DesResult desResult = readtoflag((byte) -1);
        byte bs[] = desResult.data;
        Byte flag = desResult.flag;

        if (flag == InfoDefine.DATA_PART_SPLITER) {
            return;
        }
        while (true) {
            desResult = StringDeserialize(bs, flag);
            String colName = desResult.obj.toString();
            flag = desResult.flag;

            desResult = readtoflag(flag);
            bs = desResult.data;
            flag = desResult.flag;

            desResult = StringDeserialize(bs, flag);
            String colTypeName = desResult.obj.toString();

            // Names are upper-cased, so lookups in ColumnNames need upper case; ColumnNames,
            // DataTypes and ColumnExtendedPropertites grow together and stay index-aligned.
            table.ColumnNames.add(colName.toUpperCase());
            table.DataTypes.add(colTypeName);

            HashMap<String, String> extendedPropertites = new HashMap<String, String>();
            flag = GetExtendedPropertitesAsHash(extendedPropertites, InfoDefine.DATA_ROW_SPLITER, flag);
            table.ColumnExtendedPropertites.add(extendedPropertites);

            if (flag == InfoDefine.DATA_PART_SPLITER) {
                return;
            } else {
                desResult = readtoflag(flag);
                bs = desResult.data;
                flag = desResult.flag;
            }
        }
    }

    private RCPDataTable DataTableDeserialize() throws IOException {
        // Header, columns and rows must be read in this order, since each part reads on from where
        // the previous one left the stream.
        RCPDataTable table = BuildDataTable();
        DataTableAddColumns(table);
        AddDataRows(table);
        return table;
    }

    /**
     * Used at top level: reads the time field, converts it, then reads on to the next marker so
     * the returned flag follows the value. Non-numeric text makes parseLong throw
     * NumberFormatException.
     */
    private DesResult DateTimeDeserialize(Byte flag) throws IOException {
        DesResult desResult = readtoflag(flag);
        byte bs[] = desResult.data;
        flag = desResult.flag;

        DesResult dateResult = StringDeserialize(bs, flag);

        long time = Long.parseLong(dateResult.obj.toString());
        dateResult.obj = RCPBytesConverter.GetDateTime(time);

        desResult = readtoflag(flag);
        desResult.obj = dateResult.obj;

        return desResult;
    }

    private DesResult DateTimeDeserializeNoRead(Byte flag) throws IOException {
        // Stops after the conversion, so the returned flag is the marker right after the time
        // field.
        DesResult desResult = readtoflag(flag);
        byte bs[] = desResult.data;
        flag = desResult.flag;

        desResult = StringDeserialize(bs, flag);

        long time = Long.parseLong(desResult.obj.toString());
        desResult.obj = RCPBytesConverter.GetDateTime(time);
        return desResult;
    }

    /**
     * Reads key/value pairs into the map until the mark flag or DATA_PART_SPLITER. Returns the
     * last flag read so the caller continues from it.
     */
    private byte GetExtendedPropertitesAsHash(HashMap<String, String> extendedPropertites, byte mark, byte flag)
            throws IOException {
        DesResult desResult = readtoflag(flag);
        byte bs[] = desResult.data;
        flag = desResult.flag;

        // DATA_PART_SPLITER at once means the block has no properties.
        if (flag == InfoDefine.DATA_PART_SPLITER) {
            return flag;
        }

        String key;
        String value;
        while (true) {
            // A mark flag before any key text also ends the block.
            if (flag == mark)
                break;
            desResult = StringDeserialize(bs, flag);
            key = desResult.obj.toString();
            flag = desResult.flag;
            // StringDeserialize returns the literal "" for an EMPTY_FLAG key, and string literals
            // are interned, so this identity test skips the value read for that case.
            if (key != "") {
                desResult = readtoflag(flag);
                bs = desResult.data;
                flag = desResult.flag;
                desResult = StringDeserialize(bs, flag);
                flag = desResult.flag;
                value = desResult.obj.toString();
                extendedPropertites.put(key, value);
            }
            // The loop stops at the mark flag or DATA_PART_SPLITER; in any other case it reads the
            // next key field, and end of stream is an error.
            if (flag == mark || flag == InfoDefine.DATA_PART_SPLITER) {
                break;
            }
            desResult = readtoflag(flag);
            bs = desResult.data;
            flag = desResult.flag;
            if (flag == -1) {
                throw new IOException("Unexpected end of stream");
            }
        }
        return flag;
    }

    private HashMap<String, Object> HashtableDeserialize() throws IOException {
        // Hashtable, NameValueCollection and RCP hash use one wire format and one parser.
        return RCPHashTableDeserialize();
    }

    private Object ListDeserialize() throws IOException {
        return ArrayListDeserialize();
    }

    private HashMap<String, Object> NameValueCollectionDeserialize() throws IOException {
        return RCPHashTableDeserialize();
    }

    /**
     * Reads one element whose type is given by flag, with bs holding the already-read field for
     * text. The returned data is the next element's field, or null when a list or hash close flag
     * follows, and flag is that field's marker.
     */
    private DesResult ObjDeserialize(byte[] bs, Byte flag) throws IOException {
        Object obj = null;
        DesResult desResult;
        if (flag == InfoDefine.DATASET_FLAG1) {
            obj = DataSetDeserialize();
            desResult = readtoflag(flag);
            desResult.obj = obj;
            flag = desResult.flag;
        } else if (flag == InfoDefine.DATATABLE_FLAG1) {
            // Containers are parsed recursively; the readtoflag after them consumes the field
            // following their close flag.
            obj = DataTableDeserialize();
            flag = readtoflag(flag).flag;
        } else if (flag == InfoDefine.HASH_FLAG1) {
            obj = HashtableDeserialize();
            flag = readtoflag(flag).flag;
        } else if (flag == InfoDefine.ARRAYLIST_FLAG1) {
            obj = ArrayListDeserialize();
            flag = readtoflag(flag).flag;
        } else if (flag == InfoDefine.DATETIME) {
            desResult = DateTimeDeserializeNoRead(flag);
            obj = desResult.obj;
            flag = desResult.flag;
        } else if (flag == InfoDefine.BYTE_FLAG1) {
            // The next field is the length; the raw bytes are then read directly, and the field
            // after them supplies the marker.
            desResult = readtoflag(flag);
            obj = BytesDeserializeNoRead(desResult.data, flag);
            flag = readtoflag(flag).flag;
        } else if (flag == InfoDefine.LIST_FLAG1) {
            obj = ListDeserialize();
            flag = readtoflag(flag).flag;
        } else if (flag == InfoDefine.NAMEVALUECOLLECTION_FLAG1) {
            obj = NameValueCollectionDeserialize();
            flag = readtoflag(flag).flag;
        } else if (flag == InfoDefine.RCPHASH_FLAG1) {
            obj = RCPHashTableDeserialize();
            flag = readtoflag(flag).flag;
        } else if (flag == InfoDefine.NULL_FLAG) {
            // Null markers carry no value; the field after them supplies the next marker.
            obj = null;
            flag = readtoflag(flag).flag;
        } else if (flag == InfoDefine.DBNULL_FLAG) {
            obj = null;
            flag = readtoflag(flag).flag;
        } else {
            desResult = StringDeserialize(bs, flag);
            flag = desResult.flag;
            obj = desResult.obj;
        }
        // flag is now the marker after the value. A hash or list close flag is returned without
        // reading further, so the enclosing loop sees it.
        if (flag == InfoDefine.RCPHASH_FLAG2 || flag == InfoDefine.HASH_FLAG2
                || flag == InfoDefine.ARRAYLIST_FLAG2 || flag == InfoDefine.LIST_FLAG2) {
            desResult = new DesResult(flag, null);
        } else
            desResult = readtoflag(flag);

        desResult.obj = obj;
        return desResult;
    }

    private HashMap<String, Object> RCPHashTableDeserialize() throws IOException {
        HashMap<String, Object> map = new HashMap<String, Object>();
        DesResult desResult = readtoflag((byte) -1);
        byte bs[] = desResult.data;
        Byte flag = desResult.flag;

        // A close flag at once means an empty map.
        if (flag == InfoDefine.HASH_FLAG2 || flag == InfoDefine.RCPHASH_FLAG2)
            return map;

        String key;
        while (true) {
            // Each entry is a key text field followed by a value parsed by ObjDeserialize; a
            // repeated key replaces the earlier value, as HashMap.put does.
            desResult = StringDeserialize(bs, flag);
            flag = desResult.flag;
            key = desResult.obj.toString();

            desResult = readtoflag(flag);
            bs = desResult.data;
            flag = desResult.flag;
            if (flag == -1) {
                throw new IOException("Unexpected end of stream");
            }

            desResult = ObjDeserialize(bs, flag);
            bs = desResult.data;
            flag = desResult.flag;

            map.put(key, desResult.obj);

            // When the marker reached is DATETIME, one more field is read before the close test.
            if (flag == InfoDefine.DATETIME) {
                desResult = readtoflag(flag);
                bs = desResult.data;
                flag = desResult.flag;
            }
            // Only a hash close flag ends the map; any other flag starts the next entry with bs as
            // its key field.
            if (flag == InfoDefine.RCPHASH_FLAG2 || flag == InfoDefine.HASH_FLAG2)
                return map;
        }
    }

    /**
     * With EMPTY_FLAG the value is "", and the field after it is read, so the returned data and
     * flag belong to that next field. Otherwise bs is converted by RCPBytesConverter.GetString,
     * flag is passed through and data is null. Callers must therefore always take the flag from
     * the result.
     */
    private DesResult StringDeserialize(byte[] bs, Byte flag) throws IOException {
        DesResult desResult;
        if (flag == InfoDefine.EMPTY_FLAG) {
            desResult = readtoflag(flag);
            desResult.obj = "";
            return desResult;
        } else {
            String value = RCPBytesConverter.GetString(bs);
            desResult = new DesResult(flag, null);
            desResult.obj = value;
            return desResult;
        }
    }

    private byte[] readbytes(Integer length) throws IOException {
        // Bytes left in the window are used first. For example, with othersLength 100, othersPos
        // 90 and length 30, 10 bytes come from the window, the window is marked used up, and 20
        // come from the stream.
        if (othersPos != 0) {
            Integer remainlength = othersLength - othersPos;
            if (length <= remainlength) {
                buffer.Push(othersbyte, othersPos, length);
                othersPos += length;
                return buffer.toArray();
            }
            buffer.Push(othersbyte, othersPos, remainlength);
            othersPos = 0;
            othersLength = 0;
            remainlength = length - remainlength;
            pushFromStream(remainlength);
            return buffer.toArray();
        }
        pushFromStream(length);
        return buffer.toArray();
    }

    private void pushFromStream(int length) throws IOException {
        // Stops early at end of stream, so fewer bytes than asked may be pushed; a negative length
        // throws NegativeArraySizeException when the chunk is allocated.
        byte[] chunk = new byte[Math.min(length, BUFFER_SIZE)];
        int remaining = length;
        while (remaining > 0) {
            int leng = stream.read(chunk, 0, Math.min(remaining, chunk.length));
            if (leng <= 0) {
                break;
            }
            buffer.Push(chunk, 0, leng);
            remaining -= leng;
        }
    }

    /**
     * Appends everything left in the stream to buffer without looking at the window; it is called
     * only from Deserialize's plain-text branches, when only readbytes(2) has read from the
     * stream.
     */
    private void readtoend() throws IOException {
        Integer len = 0;
        byte[] bs = new byte[BUFFER_SIZE];
        while (true) {
            len = stream.read(bs, 0, BUFFER_SIZE);
            if (len <= 0) {
                return;
            }
            buffer.Push(bs, 0, len);
        }
    }

    /**
     * Scans the window for a -1 byte, pushes the bytes before it to buffer and returns them with
     * the flag byte after it. For example, with window bytes a, b, -1, F, c and othersPos 0, it
     * returns flag F with a and b, and leaves othersPos 4 so that the next call starts at c.
     */
    private DesResult readtoflag(Byte flag) throws IOException {
        if (othersPos == 0) {
            // A read that returns -1 at end of stream counts as 0 bytes.
            othersLength = Math.max(0, stream.read(othersbyte, 0, BUFFER_SIZE));
        }
        if (othersLength != 0) {
            Byte nextflag;
            while (othersLength != 0) {
                for (int i = othersPos; i < othersLength; i++) {
                    // a -1 byte is followed by the flag byte
                    if (othersbyte[i] == -1) {
                        // When the -1 is the last byte of the window, the flag byte comes straight
                        // from the stream; at end of stream that read gives -1, so the flag is -1.
                        if (i + 1 < othersLength) {
                            nextflag = new Byte(othersbyte[i + 1]);
                        } else {
                            nextflag = new Byte((byte) stream.read());
                        }
                        buffer.Push(othersbyte, othersPos, i - othersPos);
                        byte[] bs = buffer.toArray();
                        // With bytes left after the flag byte, the next scan resumes there;
                        // otherwise othersPos 0 forces a refill.
                        if (i + 2 < othersLength) {
                            othersPos = i + 2;
                        } else {
                            othersPos = 0;
                        }
                        return new DesResult(nextflag, bs);

                    }
                }
                // No marker in this window: its bytes are kept and the window is refilled, so one
                // field may span several windows.
                buffer.Push(othersbyte, othersPos, othersLength - othersPos);

                othersLength = Math.max(0, stream.read(othersbyte, 0, BUFFER_SIZE));
                othersPos = 0;
            }
            // End of stream without a marker returns the collected bytes with flag -1, which
            // callers treat as end of stream.
            return new DesResult((byte) -1, buffer.toArray());
        } else {
            buffer.Push(othersbyte, othersPos, othersLength - othersPos);
            return new DesResult((byte) -1, buffer.toArray());
        }
    }

    /**
     * A leading -1 byte means the second byte is a type flag that selects a reader; any other
     * start makes the whole stream one plain string. Any exception, parse errors included, is
     * returned as the result instead of thrown, so callers must check for an Exception instance.
     */
    public Object Deserialize() {

        Object result = null;
        try {
            // The window is still empty, so readbytes takes these two header bytes directly from
            // the stream.
            byte[] _bs = readbytes(2);
            Byte[] bs = new Byte[2];
            bs[0] = _bs[0];
            if (_bs.length > 1) {
                bs[1] = _bs[1];
            }
            if (bs[0] == -1) {
                if (bs[1] == InfoDefine.DATASET_FLAG1) {
                    result = DataSetDeserialize();
                } else if (bs[1] == InfoDefine.DATATABLE_FLAG1) {
                    result = DataTableDeserialize();
                } else if (bs[1] == InfoDefine.HASH_FLAG1) {
                    result = HashtableDeserialize();
                } else if (bs[1] == InfoDefine.ARRAYLIST_FLAG1) {
                    result = ArrayListDeserialize();
                } else if (bs[1] == InfoDefine.DATETIME) {
                    DesResult desResult = DateTimeDeserialize(bs[1]);
                    result = desResult.obj;
                } else if (bs[1] == InfoDefine.BYTE_FLAG1) {
                    DesResult desResult = readtoflag(bs[1]);
                    desResult = BytesDeserialize(desResult.data, bs[1]);

                    result = desResult.obj;
                } else if (bs[1] == InfoDefine.LIST_FLAG1) {
                    result = ListDeserialize();
                } else if (bs[1] == InfoDefine.NAMEVALUECOLLECTION_FLAG1) {
                    result = NameValueCollectionDeserialize();
                } else if (bs[1] == InfoDefine.RCPHASH_FLAG1) {
                    result = RCPHashTableDeserialize();
                } else if (bs[1] == InfoDefine.NULL_FLAG) {
                    result = null;
                } else if (bs[1] == InfoDefine.DBNULL_FLAG) {
                    result = null;
                } else if (bs[1] == InfoDefine.EMPTY_FLAG) {
                    result = "";
                } else {
                    // An unknown flag after -1: the two header bytes and the rest of the stream
                    // together are taken as string text.
                    buffer.Clear();
                    byte[] tempbs = { bs[0], bs[1] };
                    buffer.Push(tempbs);
                    readtoend();

                    DesResult desResult = StringDeserialize(buffer.toArray(), bs[1]);
                    result = desResult.obj;
                }
            } else {
                // A one-byte stream is read as that byte's text; otherwise the header bytes plus
                // the rest of the stream form the string.
                if (_bs.length == 1 || bs.length < 2) {
                    DesResult desResult = StringDeserialize(_bs, bs[0]);
                    result = desResult.obj;
                } else {
                    buffer.Clear();
                    buffer.Push(_bs);
                    readtoend();
                    DesResult desResult = StringDeserialize(buffer.toArray(), bs[1]);
                    result = desResult.obj;
                }
            }
        } catch (Exception e) {
            result = e;
        }
        return result;
    }
}
