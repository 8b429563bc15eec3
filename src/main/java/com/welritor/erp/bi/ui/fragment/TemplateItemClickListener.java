/*
 * Opens BIActivity for a tapped template, passing its guid and title as the "templates_guid" and
 * "templates_name" extras.
 */
package com.welritor.erp.bi.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.welritor.erp.bi.model.TemplateMenuItem;
import com.welritor.erp.bi.ui.BIActivity;

class TemplateItemClickListener implements AdapterView.OnItemClickListener {

    final TemplateListFragment fragment;

    TemplateItemClickListener(TemplateListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TemplateMenuItem item = fragment.adapter.getMenuItem(position);
        // A null item does nothing, and so does an item whose guid is null or empty.
        if (item != null) {
            if (!TextUtils.isEmpty(item.guid)) {
                // The fragment's host activity serves as the context for both the intent and
                // startActivity.
                Context context = fragment.getActivity();
                Intent intent = new Intent(context, BIActivity.class);
                intent.putExtra("templates_guid", item.guid);
                intent.putExtra("templates_name",item.title);

                context.startActivity(intent);
            }
        }
    }
}
