/*
 * Hosts a BillCommandForCorrectFragment and passes it the intent extras unchanged as its
 * arguments. The extras' "title" is placed inside a fixed action bar title pattern. Up navigation
 * finishes the activity, and other items go to the superclass.
 */
package com.welritor.erp.library.ui.phone;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.BaseActivity;
import com.welritor.erp.library.ui.bill.common.BillCommandForCorrectFragment;

public class BillCommandForCorrectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.layout_base_fragment);

        Bundle item = getIntent().getExtras();
        // The extras must be present. A missing title is formatted by String.format as the text
        // "null".
        String title = item.getString("title");


        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(String.format("批改(%s)", title));

        BillCommandForCorrectFragment fragment = new BillCommandForCorrectFragment();
        fragment.setArguments(item);
        // The fragment replaces whatever is in the container view of the base layout.
        getSupportFragmentManager().beginTransaction().replace(ViewIds.container, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean finish = false;
        int id = menuItem.getItemId();
        if (id == android.R.id.home) {
            finish();
            finish = true;
        } else {
            finish = super.onOptionsItemSelected(menuItem);
        }
        return finish;
    }
}
