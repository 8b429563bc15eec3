/*
 * Checks that values written by Serialzer come back from DeSerializer. It covers nested maps, a
 * data set with typed columns, extended properties and row states, top-level scalars and lists,
 * and a truncated stream. The assertions also pin the conversions the format makes, such as
 * numbers returning as strings and column names returning upper-cased.
 */
package com.welritor.rcp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import org.junit.Test;

public class SerializerRoundTripTest {

    /**
     * Serializes into memory and deserializes the same bytes, so no stream or network sits
     * between.
     */
    private static Object roundTrip(Object value) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new Serialzer(out).Serialse(value);
        return new DeSerializer(new ByteArrayInputStream(out.toByteArray())).Deserialize();
    }

    @Test
    public void dataSetInMapComesBackWhole() throws Exception {
        // A time with nonzero milliseconds. Date.equals compares milliseconds, so they must
        // survive the round trip.
        Date when = new Date(1500000000123L);
        RCPDataTable table = new RCPDataTable("BILL");
        table.ExtendedPropertites.put("HASNEXTPAGE", "1");
        HashMap<String, String> titled = new HashMap<String, String>();
        titled.put("TITLE", "单号");
        titled.put("HIDDEN", "");
        // Added as 'Code' but read and written as 'CODE', and the read-back column list expects
        // upper case.
        table.AddColumn("Code", "String", titled);
        table.AddColumn("MADE", "DateTime", new HashMap<String, String>());
        table.AddColumn("PIC", "Byte[]", new HashMap<String, String>());
        // This row's state is left as newRow sets it and is expected back as 4. The 2 and 16 set
        // on the other rows come back as set.
        RCPDataRow added = table.newRow();
        added.setCellValue("CODE", "A-1");
        added.setCellValue("MADE", when);
        added.setCellValue("PIC", new byte[]{1, -1, 0, -32});
        RCPDataRow kept = table.newRow();
        // An empty string cell must come back as '' rather than null. Cells never set, like this
        // row's MADE, come back null.
        kept.setCellValue("CODE", "");
        kept.state = 2;
        RCPDataRow changed = table.newRow();
        changed.setCellValue("CODE", "B");
        changed.state = 16;
        RCPDataSet set = new RCPDataSet();
        set.DataTables.add(table);
        set.DataTables.add(new RCPDataTable("EMPTY"));

        HashMap<String, Object> args = new HashMap<String, Object>();
        args.put("SET", set);
        args.put("TEXT", "文字");
        args.put("EMPTY", "");
        args.put("NULL", null);
        // Numbers are expected back as text: 42 as '42', and 3.5 in the list as '3.5'.
        args.put("NUM", 42);
        args.put("WHEN", when);
        args.put("BYTES", new byte[]{7, 8});
        args.put("LIST", new ArrayList<Object>(Arrays.asList("a", "", 3.5, "z")));
        // Copied before MAP is added, so the nested map has every other entry, SET included, but
        // no MAP of its own. checkMap runs on both levels.
        args.put("MAP", new HashMap<String, Object>(args));

        HashMap<?, ?> back = (HashMap<?, ?>) roundTrip(args);
        checkMap(back, when);
        checkMap((HashMap<?, ?>) back.get("MAP"), when);
        RCPDataSet backSet = (RCPDataSet) back.get("SET");
        assertEquals(2, backSet.DataTables.size());
        assertEquals(0, backSet.getTable("EMPTY").ColumnsCount());
        RCPDataTable t = backSet.getTable("BILL");
        assertEquals("1", t.GetExtendedPropertity("HASNEXTPAGE"));
        assertEquals(Arrays.asList("CODE", "MADE", "PIC"), t.ColumnNames);
        assertEquals(Arrays.asList("String", "DateTime", "Byte[]"), t.DataTypes);
        assertEquals(titled, t.GetColExtendedPropertity(0));
        assertEquals(3, t.RowsCount());
        assertEquals(4, t.GetDataRow(0).state);
        assertEquals(2, t.GetDataRow(1).state);
        assertEquals(16, t.GetDataRow(2).state);
        assertEquals("A-1", t.GetDataCell(0, "CODE"));
        assertEquals(when, t.GetDataCell(0, 1));
        assertArrayEquals(new byte[]{1, -1, 0, -32}, (byte[]) t.GetDataCell(0, "PIC"));
        assertEquals("", t.GetDataCell(1, "CODE"));
        assertNull(t.GetDataCell(1, "MADE"));
        assertNull(t.GetDataCell(2, "PIC"));
    }

    private static void checkMap(HashMap<?, ?> map, Date when) {
        assertEquals("文字", map.get("TEXT"));
        assertEquals("", map.get("EMPTY"));
        assertNull(map.get("NULL"));
        assertEquals("42", map.get("NUM"));
        assertEquals(when, map.get("WHEN"));
        assertArrayEquals(new byte[]{7, 8}, (byte[]) map.get("BYTES"));
        assertEquals(Arrays.asList("a", "", "3.5", "z"), map.get("LIST"));
    }

    @Test
    public void topLevelValues() throws Exception {
        assertEquals("文字 text", roundTrip("文字 text"));
        assertEquals("x", roundTrip("x"));
        assertEquals("", roundTrip(""));
        // null at top level comes back as null, not as an empty string.
        assertNull(roundTrip(null));
        assertEquals(new Date(1234567L), roundTrip(new Date(1234567L)));
        assertArrayEquals(new byte[]{-1, 2}, (byte[]) roundTrip(new byte[]{-1, 2}));
        assertEquals(Arrays.asList("one"), roundTrip(new ArrayList<Object>(Arrays.asList("one"))));
        assertEquals(new ArrayList<Object>(), roundTrip(new ArrayList<Object>()));
    }

    /**
     * The timeout fails the test if the reader loops or blocks on input that ends early.
     */
    @Test(timeout = 10000)
    public void listCutBeforeItsCloseFlagFails() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new Serialzer(out).Serialse(new ArrayList<Object>(Arrays.asList("a", "b")));
        // Drops the last 2 bytes of a two-item list's encoding. The reader is expected to return
        // an IOException, not throw one.
        byte[] cut = Arrays.copyOf(out.toByteArray(), out.size() - 2);
        Object back = new DeSerializer(new ByteArrayInputStream(cut)).Deserialize();
        assertTrue(String.valueOf(back), back instanceof IOException);
    }
}
