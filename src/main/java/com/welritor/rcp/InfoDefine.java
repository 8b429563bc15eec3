package com.welritor.rcp;

/**
 * Flag bytes of the RCP stream: every marker is -1 followed by one of these. Shared by the writer
 * (Serialzer) and the reader (DeSerializer) on both ends of the wire.
 */
public class InfoDefine {
    /** Protocol version sent as cver= in the request Content-Type. */
    public static final String mainVersion = "1.0";

    /** Outside any UTF-8 byte, so a plain string never starts with -1 followed by this flag. */
    public static final byte EMPTY_FLAG = -2;
    public static final byte NULL_FLAG = -3;
    public static final byte DBNULL_FLAG = -4;
    public static final byte DATETIME = -5;
    public static final byte BYTE_FLAG1 = -6;
    public static final byte KEY_VALUE_SPLITER = -7;
    public static final byte KEYVALUE_ITEM_SPLITER = -8;
    public static final byte DATA_ITEM_SPLITER = -9;
    public static final byte DATA_COL_SPLITER = -10;
    public static final byte DATA_ROW_SPLITER = -11;
    public static final byte DATA_PART_SPLITER = -32;

    public static final byte DATASET_FLAG1 = 1;
    public static final byte DATASET_FLAG2 = 2;
    public static final byte DATATABLE_FLAG1 = 3;
    public static final byte DATATABLE_FLAG2 = 4;
    public static final byte HASH_FLAG1 = 5;
    public static final byte HASH_FLAG2 = 6;
    public static final byte RCPHASH_FLAG1 = 7;
    public static final byte RCPHASH_FLAG2 = 8;
    public static final byte ARRAYLIST_FLAG1 = 9;
    public static final byte ARRAYLIST_FLAG2 = 10;
    public static final byte LIST_FLAG1 = 11;
    public static final byte LIST_FLAG2 = 12;
    public static final byte NAMEVALUECOLLECTION_FLAG1 = 13;
}
