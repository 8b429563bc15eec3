/*
 * Adapts the fragment's template list to a ListView. It reads the fragment's items list directly
 * on each call rather than keeping its own copy, so the fragment must call notifyDataSetChanged
 * after changing that list.
 */
package com.welritor.erp.bi.ui.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welritor.erp.bi.model.TemplateMenuItem;
import com.welritor.erp.bi.ui.view.ListItemView;

class TemplateListAdapter extends BaseAdapter {

    final TemplateListFragment fragment;
    private Context context;

    public TemplateListAdapter(TemplateListFragment templateListFragment, Context context) {
        this.fragment = templateListFragment;
        this.context = context;
    }

    public TemplateMenuItem getMenuItem(int index) {
        return fragment.items.get(index);
    }

    @Override
    public int getCount() {
        return fragment.items.size();
    }

    @Override
    public Object getItem(int i) {
        return getMenuItem(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Only ListItemView rows are created here, so a recycled view can be cast back to it.
        if (view == null) {
            view = new ListItemView(context);
        }
        ListItemView listItemView = (ListItemView) view;
        TemplateMenuItem item = getMenuItem(i);
        // Each row shows the template's title and subtitle with a fixed one-character label.
        listItemView.setData(item.title, item.subTitle, "模", false, false, true);
        return view;
    }
}
