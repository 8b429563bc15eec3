/*
 * Hosts a BillNodeFragment and hands it the bundle that getBundle extracts from the intent. That
 * bundle's "title", empty by default, becomes the action bar title. Up navigation finishes the
 * activity, and other items go to the superclass.
 */
package com.welritor.erp.library.ui.phone;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.welritor.erp.extend.ui.BaseActivity;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.bill.BillNodeFragment;

public class BillFormDetailNodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_fragment_base);

        // The same bundle supplies the title and becomes the fragment's arguments, so the node
        // fragment sees every key the caller put there.
        Bundle data = getBundle(getIntent());
        String title = data.getString("title", "");

        ActionBar bar = this.getSupportActionBar();
        bar.setTitle(title);
        bar.setDisplayHomeAsUpEnabled(true);


        BillNodeFragment nodeFragment = new BillNodeFragment();
        nodeFragment.setArguments(data);
        // Replacing rather than adding leaves only this fragment in the frame container.
        getSupportFragmentManager().beginTransaction().replace(ViewIds.frame_container, nodeFragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean finish = false;
        if (android.R.id.home == item.getItemId()) {
            finish();
            finish = true;
        } else {
            finish = super.onOptionsItemSelected(item);
        }
        return finish;
    }
}
