/*
 * Feeds filter items to a navigation spinner. The closed spinner shows the item text in an
 * action-bar or plain layout. In the dropdown, header items and level-0 items get header styling
 * with a divider, and other items show as plain text. Header items are reported as disabled, so
 * they can't be picked. Views are tagged with the layout they hold, so a view inflated for one
 * layout is never reused for the other.
 */
package com.welritor.erp.library.ui.bill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class BillNavSpinnerAdapter extends BaseAdapter {
    private List<BillFilterItem> items = new ArrayList<>();
    private Context context;
    /**
     * Set only here, so getView uses the action-bar layout.
     */
    private boolean actionBarStyle = true;

    public BillNavSpinnerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Out-of-range positions count as non-headers, so isEnabled reports them as enabled.
     */
    private boolean isHeader(int position) {
        return (position >= 0 && position < items.size() && items.get(position).header);
    }

    /**
     * Gives empty text for an out-of-range position instead of throwing.
     */
    private CharSequence getItemText(int position) {
        return (position >= 0 && position < items.size()) ? items.get(position).text : "";
    }

    /**
     * Unlike the helpers above, this throws IndexOutOfBoundsException for an out-of-range
     * position.
     */
    public BillFilterItem getEntry(int position) {
        return items.get(position);
    }

    public void clear() {
        items.clear();
    }

    /**
     * Replaces the contents; the references are copied into the adapter's own list, and null or
     * empty input leaves it empty. Callers still have to call notifyDataSetChanged.
     */
    public void setItems(List<BillFilterItem> values) {
        clear();
        if (values != null && values.size() > 0) {
            items.addAll(values);
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isHeader(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One view type, even though two layouts are in use; reuse is decided by the tag check in each
     * view method instead.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //Cache
        if (convertView == null || !convertView.getTag().toString().equals("NON_DROPDOWN")) {
            convertView = LayoutInflater.from(context).inflate(actionBarStyle ? LayoutIds.bill_nav_spinner_item_actionbar : LayoutIds.bill_nav_spinner_item, parent, false);
            convertView.setTag("NON_DROPDOWN");
        }
        //Bind
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        textView.setText(getItemText(position));
        return convertView;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        //Cache
        if (convertView == null || !convertView.getTag().toString().equals("DROPDOWN")) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.bill_nav_spinner_item_dropdown, parent, false);
            convertView.setTag("DROPDOWN");
        }
        //Holder
        TextView header = (TextView) convertView.findViewById(ViewIds.header_text);
        View divLine = convertView.findViewById(ViewIds.divider_view);

        TextView item = (TextView) convertView.findViewById(ViewIds.normal_text);
        // items.get needs an in-range position, whereas the isHeader and getItemText calls below
        // tolerate bad ones.
        BillFilterItem entity = items.get(position);
        //Bind
        if (isHeader(position) || entity.level == 0) {
            header.setText(getItemText(position));
            header.setVisibility(View.VISIBLE);
            item.setVisibility(View.GONE);
            divLine.setVisibility(View.VISIBLE);
        } else {
            header.setVisibility(View.GONE);
            item.setVisibility(View.VISIBLE);
            divLine.setVisibility(View.GONE);
            item.setText(getItemText(position));
        }
        return convertView;
    }
}
