/*
 * Static helpers that build styled placeholder text for table cells and read column display
 * settings from an RCPDataTable. The placeholder methods wrap a string in SpannableString spans
 * for colour, style or strikethrough, and the orNull variants return the value itself unless it is
 * null or empty. getItemFormats and parseItemFormats turn the table's ITEMFORMAT property into a
 * list of comma-split, upper-cased entries. getVisibleColumnNames returns column names in the same
 * list-of-arrays shape.
 */
package com.welritor.erp.library.ui.span;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

import com.welritor.erp.library.config.ItemFormatParser;
import com.welritor.rcp.utils.StringHelper;
import com.welritor.rcp.RCPDataTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CellFormatter {
    /**
     * A dash between two tabs, in black at alpha 0x44.
     */
    public static SpannableString dashPlaceholder() {
        return colorText("\t-\t", 0x44000000);
    }

    public static SpannableString colorText(String content, int color) {
        int color1 = color;
        SpannableString text = new SpannableString(content);
        // Both spans cover the full length: the given colour plus a normal typeface style.
        text.setSpan(new ForegroundColorSpan(color1), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new StyleSpan(Typeface.NORMAL), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * The literal text NULL, struck through and drawn in colorBase.
     */
    public static CharSequence nullPlaceholder(int colorBase) {
        String nullString = "NULL";
        SpannableString nullSpan = new SpannableString(nullString);
        nullSpan.setSpan(new StrikethroughSpan(), 0, nullString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        nullSpan.setSpan(new ForegroundColorSpan(colorBase), 0, nullString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return nullSpan;
    }

    /**
     * Null or empty values become the NULL placeholder in black at alpha 0x60; anything else is
     * returned unchanged.
     */
    public static CharSequence orNullPlaceholder(CharSequence value) {
        if (TextUtils.isEmpty(value)) {
            return nullPlaceholder(0x60000000);
        }
        return value;
    }

    /**
     * Same as orNullPlaceholder, except the caller supplies the placeholder colour.
     */
    public static CharSequence orColoredPlaceholder(CharSequence value, int color) {
        if (TextUtils.isEmpty(value)) {
            return nullPlaceholder(color);
        }
        return value;
    }

    public static List<String[]> getItemFormats(RCPDataTable resultTable) {
        Map properties = resultTable.GetExtendedPropertity();
        // A missing ITEMFORMAT gives null, which parseItemFormats turns into an empty list.
        String itemformat = (String) properties.get("ITEMFORMAT");
        return parseItemFormats(itemformat);
    }

    public static List<String[]> parseItemFormats(String itemFormatSource) {
        List<String[]> items = new ArrayList<String[]>();
        if (!TextUtils.isEmpty(itemFormatSource)) {
            // Upper-casing comes before parsing, so every returned part is upper case. Each entry
            // from ItemFormatParser is split on commas: an entry A,B yields the array {A, B}.
            // String.split drops trailing empty parts, so A,, yields {A}.
            String uCaseItemFormat = itemFormatSource.toUpperCase();
            List<String> formats = ItemFormatParser.parse(uCaseItemFormat);
            for (String item : formats) {
                String[] parts = item.split(",");
                items.add(parts);
            }
        }
        return items;
    }

    // Collects the names of at most the first two columns not marked as hidden.
    public static List<String[]> getVisibleColumnNames(RCPDataTable resultTable) {
        List<String[]> columnNames = new ArrayList<String[]>();

        int columnCount = resultTable.ColumnsCount();
        int visibleCount = 0;
        for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
            boolean hidden = StringHelper.equals(resultTable.GetColExtendedPropertity(columnIndex, "HIDDEN"), "1");
            if (hidden) {
                continue;
            }
            // This check comes before adding and after the hidden test. Once two names are
            // collected, the next visible column ends the loop, and hidden columns never count.
            // For example, with HIDDEN set only on column 0, the result is columns 1 and 2.
            if (visibleCount > 1) {
                break;
            }
            // Each name is wrapped in a one-element array to match the list-of-arrays shape of the
            // item formats.
            columnNames.add(new String[]{resultTable.GetColumnName(columnIndex)});
            visibleCount++;
        }
        return columnNames;
    }
}
