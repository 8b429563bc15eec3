/*
 * Builds RCPDataTable rows and checks the text DataSelectAdapter puts into a row's title and
 * subtitle views. The table's ITEMFORMAT property chooses the columns; without it, non-HIDDEN
 * columns are used, CODE as the title and MADE as the subtitle. Each cell is rendered through its
 * column's FORMAT property, either a date pattern or a bracketed value-to-label list. A further
 * test feeds a menu table to MenuModelParser and checks how text cells become menu fields.
 */
package com.welritor.erp.library.helper;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.model.MenuModel;
import com.welritor.erp.library.ui.menu.MenuModelParser;
import com.welritor.erp.library.ui.rmwidget.DataSelectAdapter;
import com.welritor.rcp.RCPDataRow;
import com.welritor.rcp.RCPDataTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Row text of a data-select list: the columns come from the table's ITEMFORMAT, or without it
 * from the first columns not marked HIDDEN, and each cell is shown by its column's FORMAT.
 */
@RunWith(RobolectricTestRunner.class)
public class CellFormatterTest {

    /**
     * Turns alternating key/value arguments into a column property map; an odd count throws.
     */
    private static HashMap<String, String> props(String... keyValues) {
        HashMap<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static RCPDataTable goodsTable() {
        RCPDataTable table = new RCPDataTable("GOODS");
        // GUID is marked HIDDEN, so it is skipped when no ITEMFORMAT is set.
        table.AddColumn("GUID", "String", props("HIDDEN", "1"));
        table.AddColumn("CODE", "String", null);
        // Example: month 0 is January in GregorianCalendar, so 2024-01-31 09:30 renders as
        // "2024/01/31" and the time is dropped.
        table.AddColumn("MADE", "DateTime", props("FORMAT", "yyyy/MM/dd"));
        // The bracket pairs map cell values 0 and 1 to labels; the cell "True" is shown with the
        // label paired with 1.
        table.AddColumn("STOPPED", "Boolean", props("FORMAT", "[0,在售][1,停售]"));
        RCPDataRow row = table.newRow();
        row.setCellValue("GUID", "g-1");
        row.setCellValue("CODE", "A-1");
        row.setCellValue("MADE", new GregorianCalendar(2024, 0, 31, 9, 30).getTime());
        row.setCellValue("STOPPED", "True");
        return table;
    }

    private static TextView[] rowTexts(RCPDataTable table) {
        DataSelectAdapter adapter = new DataSelectAdapter(RuntimeEnvironment.getApplication(), null);
        adapter.setDataTable(table);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Only row 0 exists, and a real parent is passed so the row view inflates with layout
        // params.
        android.view.View row = adapter.getView(0, null, parent);
        return new TextView[]{(TextView) row.findViewById(ViewIds.lib_dataselect_main_block_title),
                (TextView) row.findViewById(ViewIds.lib_dataselect_main_block_subtitle)};
    }

    @Test
    public void itemFormatPicksColumnsAndFormatsCells() {
        RCPDataTable table = goodsTable();
        // Each bracket group fills one text view: the first group's cells are joined by "\t-\t"
        // for the title, and the second gives "STOPPED:" plus its label. Lower-case names still
        // match the upper-case columns.
        table.ExtendedPropertites.put("ITEMFORMAT", "[code,made][stopped]");
        TextView[] texts = rowTexts(table);
        assertEquals("A-1\t-\t2024/01/31", texts[0].getText().toString());
        assertEquals("STOPPED:停售", texts[1].getText().toString());
    }

    @Test
    public void withoutItemFormatHiddenColumnsAreSkipped() {
        // With GUID hidden, CODE is the first visible column and becomes the bare title, while
        // MADE appears in the subtitle as "MADE:" plus the formatted date.
        TextView[] texts = rowTexts(goodsTable());
        assertEquals("A-1", texts[0].getText().toString());
        assertEquals("MADE:2024/01/31", texts[1].getText().toString());
    }

    @Test
    public void menuRowsReadTextCellsAndTypes() {
        RCPDataTable table = new RCPDataTable("MENUS");
        table.AddColumn("GUID", "String", null);
        table.AddColumn("NAME", "String", null);
        table.AddColumn("FUNCTIONBILLGUID", "String", null);
        table.AddColumn("ISFAVORITE", "Boolean", null);
        RCPDataRow bill = table.newRow();
        bill.setCellValue("GUID", "m-1");
        bill.setCellValue("NAME", "销售单");
        bill.setCellValue("FUNCTIONBILLGUID", "t-9");
        bill.setCellValue("ISFAVORITE", "1");
        RCPDataRow folder = table.newRow();
        folder.setCellValue("GUID", "m-2");
        folder.setCellValue("NAME", null);
        folder.setCellValue("ISFAVORITE", "False");

        // The row with FUNCTIONBILLGUID gets it as menuparams and menutype 1. The row without it
        // gets type 0, and its null NAME becomes "". "1" and "False" parse to true and false.
        List<MenuModel> menus = MenuModelParser.buildMenuModels(false, table);
        assertEquals("t-9", menus.get(0).menuparams);
        assertEquals(1, menus.get(0).menutype);
        assertEquals(true, menus.get(0).isfavorite);
        assertEquals("", menus.get(1).name);
        assertEquals(0, menus.get(1).menutype);
        assertEquals(false, menus.get(1).isfavorite);
    }
}
