/*
 * Feeds a CollectionView a SearchFilterItem with one section and one group, lays it out at 480 by
 * 2000 pixels, and checks the row views it creates. TextAdapter makes plain TextViews. It writes
 * either the header string or "item " plus the position CollectionView passes in, so each cell's
 * text shows which position it was bound with.
 */
package com.welritor.erp.extend.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * CollectionView turns sections into rows: a header row, then the items several to a row, each
 * bound with its position (section start + index).
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionViewTest {

    /**
     * Type and section are ignored; the text depends only on the position or the header passed in.
     */
    static class TextAdapter implements SectionAdapter {
        public View newView(Context context, int type, ViewGroup parent) {
            return new TextView(context);
        }

        public View newHeaderView(Context context, ViewGroup parent) {
            return new TextView(context);
        }

        public void bindView(Context context, View view, int type, int section, int position, Object item) {
            ((TextView) view).setText("item " + position);
        }

        public void bindHeaderView(Context context, View view, int section, String header) {
            ((TextView) view).setText(header);
        }
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void laysOutHeadersAndItemsInColumns() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CollectionView view = new CollectionView(activity, null);
        view.setCollectionAdapter(new TextAdapter());

        SearchFilterItem content = new SearchFilterItem();
        // Section at start position 10 with header "A", two columns and three items: a header row,
        // then [10, 11] and [12, empty].
        content.addSection(new SectionInfo(0).setStartPosition(10).setTitle("A").setHasHeader(true)
                .setColumnCount(2).setItemCount(3));
        // A group starts with its first item; addItem counts one more.
        SearchFilterGroup group = new SearchFilterGroup(0).setIndex(3).setKey("B").setCollapsible(true).setSpan(1);
        group.addItem();
        content.addGroup(group);
        view.updateItems(content);

        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);

        // 1 + 2 rows for the section plus 1 + 2 for the group gives 6.
        assertEquals(6, view.getChildCount());
        assertEquals("A", text(view.getChildAt(0)));
        ViewGroup first = (ViewGroup) view.getChildAt(1);
        assertEquals("item 10", text(first.getChildAt(0)));
        assertEquals("item 11", text(first.getChildAt(1)));
        // At 480 wide with two columns, the second cell starts at or past half the width, 240.
        assertTrue(first.getChildAt(1).getLeft() >= 240);
        ViewGroup second = (ViewGroup) view.getChildAt(2);
        assertEquals("item 12", text(second.getChildAt(0)));
        // The last row's spare cell is kept but INVISIBLE, so it still takes its column's space.
        assertEquals(View.INVISIBLE, second.getChildAt(1).getVisibility());
        assertEquals("B", text(view.getChildAt(3)));
        // With span 1, each row holds a single item.
        assertEquals("item 3", text(((ViewGroup) view.getChildAt(4)).getChildAt(0)));
        assertEquals("item 4", text(((ViewGroup) view.getChildAt(5)).getChildAt(0)));
    }
}
