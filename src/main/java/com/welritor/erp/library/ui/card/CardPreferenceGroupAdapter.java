/*
 * Keeps a flat row list for a ListView in step with a tree of preferences. The constructor
 * registers the adapter as change listener on the group, and every flatten pass registers it on
 * each child it visits, so any preference in the tree reports back here. A change to one row only
 * calls notifyDataSetChanged, while a change to the hierarchy posts a sync that rebuilds the whole
 * list on the handler's thread.
 */
package com.welritor.erp.library.ui.card;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the preferences of a group as rows; nested groups other than screens are flattened in
 * place, with their own row first. A change of a row rebinds the list, a change of the hierarchy
 * rebuilds it.
 */
public class CardPreferenceGroupAdapter extends BaseAdapter implements CardPreferenceChangeListener {
    private final CardPreferenceGroup mPreferenceGroup;
    /**
     * Replaced whole by syncMyPreferences and not edited in place, so getCount and getItem always
     * see one complete snapshot.
     */
    private List<CardPreference> mPreferenceList = new ArrayList<>();
    /**
     * Created with no Looper argument, so it binds to the thread that builds the adapter, and the
     * rebuild runs there.
     */
    private final Handler mHandler = new Handler();
    /**
     * One reusable runnable, so removeCallbacks in onPreferenceHierarchyChange can find and drop a
     * sync that is still pending.
     */
    private final Runnable mSyncRunnable = new CardPreferenceGroupAdapterSyncRunnable(this);

    public CardPreferenceGroupAdapter(CardPreferenceGroup preferenceGroup) {
        mPreferenceGroup = preferenceGroup;
        mPreferenceGroup.setOnPreferenceChangeInternalListener(this);
        syncMyPreferences();
    }

    /**
     * Builds a new list before swapping it in, in pre-order: for a group holding A and a category
     * C that holds X, the rows are A, C, X.
     */
    void syncMyPreferences() {
        List<CardPreference> preferences = new ArrayList<>();
        flattenPreferenceGroup(preferences, mPreferenceGroup);
        mPreferenceList = preferences;
        notifyDataSetChanged();
    }

    private void flattenPreferenceGroup(List<CardPreference> preferences, CardPreferenceGroup group) {
        int count = group.getPreferenceCount();
        for (int i = 0; i < count; i++) {
            CardPreference preference = group.getPreference(i);
            preferences.add(preference);
            // Registering here reaches every row, so nested children also report their changes to
            // this adapter.
            preference.setOnPreferenceChangeInternalListener(this);
            // A nested screen stays as a single row, and its children are not pulled in.
            if (preference instanceof CardPreferenceGroup && !(preference instanceof CardPreferenceScreen)) {
                flattenPreferenceGroup(preferences, (CardPreferenceGroup) preference);
            }
        }
    }

    @Override
    public int getCount() {
        return mPreferenceList.size();
    }

    @Override
    public CardPreference getItem(int position) {
        // A position out of range, including a negative one after subtracting header views, yields
        // null instead of throwing.
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return mPreferenceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so a row's id changes when a rebuild shifts the rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position).getView(convertView, parent);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Rows can be unselectable, so the list has to ask isEnabled for each position.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        CardPreference preference = getItem(position);
        return preference != null && preference.isSelectable();
    }

    @Override
    public void onPreferenceChange(CardPreference preference) {
        notifyDataSetChanged();
    }

    @Override
    public void onPreferenceHierarchyChange(CardPreference preference) {
        // Removing first collapses a burst of hierarchy changes into one rebuild; three children
        // added one after another cause a single sync.
        mHandler.removeCallbacks(mSyncRunnable);
        mHandler.post(mSyncRunnable);
    }
}
