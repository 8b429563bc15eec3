/*
 * Holds a flat list of MenuModel rows and renders each with its name and, for non-zero menu types,
 * a favourite checkbox. setItems either copies the data as is or groups it by initial. Grouping
 * returns Sections whose startPosition values index this list, the form
 * SectionedListAdapter.setSections takes. Checkbox clicks return through MenuFavoriteClickListener
 * to notifyFavoriteChanged, which reports to the registered MenuFavoriteListener.
 */
package com.welritor.erp.library.ui.sectionlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.config.WordIndexer;
import com.welritor.erp.library.model.MenuModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MenuFavoriteAdapter extends BaseAdapter {

    private Context context;
    private boolean grouped = true;
    private final List<MenuModel> items = new ArrayList<>();
    private MenuFavoriteListener listener;

    public MenuFavoriteAdapter(Context context) {
        this.context = context;
    }

    /**
     * The listener is skipped only when the model is already a favourite and the box is now
     * checked. Otherwise it gets the model and its stored flag as 1 or 0, which this method does
     * not change.
     */
    void notifyFavoriteChanged(int position, boolean isFavorite) {
        MenuModel menuModel = items.get(position);
        if (!(menuModel.isfavorite && isFavorite)) {
            if (listener != null) {
                listener.onFavoriteChanged(menuModel, menuModel.isfavorite ? 1 : 0);
            }
        }
    }

    /**
     * Appends each initial's group to items in the map's iteration order and records the index
     * where the group begins. Since setItems has just cleared items, groups of sizes 3 and 2 give
     * sections starting at 0 and 3. Empty groups add no section.
     */
    private Section[] buildSections(List<MenuModel> menus) {
        List<Section> sections = new ArrayList<>();
        Map<Character, List<MenuModel>> grouped = WordIndexer.groupByInitial(menus);
        for (Map.Entry<Character, List<MenuModel>> entry : grouped.entrySet()) {
            int startIndex = items.size();
            items.addAll(entry.getValue());
            int endIndex = items.size();
            int size = endIndex - startIndex;
            if (size > 0) {
                sections.add(new Section(startIndex, entry.getKey().toString()));
            }
        }
        return sections.toArray(new Section[sections.size()]);
    }

    public MenuModel getMenuModel(int position) {
        return items.get(position);
    }

    public void setListener(MenuFavoriteListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the sections built from the grouped data, or an empty array when not grouped.
     */
    public Section[] setItems(List<MenuModel> data, boolean grouped) {
        // Clearing first means null data leaves the adapter empty and returns no sections.
        this.grouped = grouped;
        items.clear();
        if (data != null) {
            if (this.grouped) {
                return buildSections(data);
            } else {
                this.items.addAll(data);
            }
        }
        return new Section[0];
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getMenuModel(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = (convertView != null) ? convertView : LayoutInflater.from(this.context).inflate(LayoutIds.list_item_menu_favorite, parent, false);
        MenuItemHolder holder = MenuHolderHelper.getMenuHolder(view);

        MenuModel menuModel = getMenuModel(position);
        holder.name.setText(menuModel.name);

        // Type 0 rows hide the checkbox and drop its listener, so a recycled view keeps no handler
        // from an earlier row.
        if (menuModel.menutype == 0) {
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setOnClickListener(null);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            // MenuFavoriteClickListener parses this position tag to find the row.
            holder.checkBox.setTag(position);
            holder.checkBox.setChecked(menuModel.isfavorite);
            holder.checkBox.setOnClickListener(new MenuFavoriteClickListener(this));
        }
        return view;
    }
}
