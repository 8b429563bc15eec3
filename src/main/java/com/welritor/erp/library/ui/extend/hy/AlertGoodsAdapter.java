/*
 * Flattens grouped alert items into one list for a sectioned ListView and draws each item with one
 * of two row layouts. buildSections must run before the list is drawn: it rebuilds the item list,
 * records where each group starts as a Section, and picks out the unit price that the owning
 * fragment later reads through getUnitPrice. getView picks the layout from each item's type and
 * fills it through a ViewHolder cached on the row view.
 */
package com.welritor.erp.library.ui.extend.hy;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ui.sectionlist.Section;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlertGoodsAdapter extends BaseAdapter {
    /**
     * Null until the first buildSections call; getCount treats that as an empty list.
     */
    private List<AlertItem> items;
    /**
     * Value of the last "单价" item found in the "商品价格" group, or null when there is none.
     */
    private String unitPrice;
    private Context context;

    public AlertGoodsAdapter(Context context) {
        this.context = context;
    }

    private View createItemView(int position, View reuseView, ViewGroup parent) {
        if (reuseView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            reuseView = inflater.inflate(LayoutIds.hy_list_item_dataselect_sellorder_goods, parent, false);
        }
        return reuseView;
    }

    private View createPriceView(int position, View reuseView, ViewGroup parent) {
        if (reuseView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            reuseView = inflater.inflate(LayoutIds.hy_list_item_dataselect_sellorder_goods_price, parent, false);
        }
        return reuseView;
    }

    public AlertItem getEntry(int position) {
        return items.get(position);
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    /**
     * Section start indexes are offsets into the flat list: groups of 2 and 3 items give sections
     * starting at 0 and 2. Group order follows the map's iteration order, so a LinkedHashMap keeps
     * the server's order. Passing null clears both the list and the unit price.
     */
    public Section[] buildSections(HashMap<String, List<AlertItem>> alerts) {
        items = new ArrayList<>();
        List<Section> sections = new ArrayList<>();
        unitPrice = null;
        if (alerts != null) {
            for (Map.Entry<String, List<AlertItem>> entry : alerts.entrySet()) {
                // Added before addAll so its start index is the group's first item.
                sections.add(new Section(items.size(), entry.getKey()));
                items.addAll(entry.getValue());
                if (TextUtils.equals("商品价格", entry.getKey()) && entry.getValue() != null) {
                    List<AlertItem> entryList = entry.getValue();
                    for (AlertItem item : entryList) {
                        if (TextUtils.equals("单价", item.caption)) {
                            unitPrice = item.value;
                        }
                    }
                }
            }
        }
        return sections.toArray(new Section[0]);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Type 1 uses the price row layout and any other type the goods row layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        AlertItem entry = items.get(position);
        return entry.type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        int itemViewType = getItemViewType(position);
        // ListView recycles convertView per view type, so a reused view already has this type's
        // layout.
        if (itemViewType == 1) {
            view = createPriceView(position, convertView, parent);
        } else {
            view = createItemView(position, convertView, parent);
        }
        AlertItem entry = getEntry(position);
        ViewHolder holder = ViewHolderHelper.getViewHolder(view, itemViewType);
        holder.titleView.setText(entry.caption);
        // Only price rows have a detail view; the holder leaves it null for other types.
        if (itemViewType == 1) {
            holder.detailView.setText(entry.value);
        }
        return view;
    }
}
