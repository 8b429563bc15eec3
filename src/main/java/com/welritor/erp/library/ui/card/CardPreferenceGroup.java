/*
 * A preference that contains others in insertion order and passes attachment, key lookup and state
 * save and restore down to them, each time handling itself before its children. Adding or removing
 * children reports a hierarchy change through the internal listener.
 */
package com.welritor.erp.library.ui.card;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A preference holding other preferences, shown in the order they were added.
 */
public abstract class CardPreferenceGroup extends CardPreference {
    private final List<CardPreference> mPreferenceList = new ArrayList<>();

    public CardPreferenceGroup(Context context) {
        super(context);
    }

    public int getPreferenceCount() {
        return mPreferenceList.size();
    }

    public CardPreference getPreference(int index) {
        return mPreferenceList.get(index);
    }

    /**
     * Adds the preference at the end; a child joins the hierarchy of this group, now or when the
     * group itself is attached.
     */
    public boolean addPreference(CardPreference preference) {
        // A preference already present is not added twice, yet the call still reports success.
        if (mPreferenceList.contains(preference)) {
            return true;
        }
        // Subclasses can refuse a child; then false is returned and nothing changes.
        if (!onPrepareAddPreference(preference)) {
            return false;
        }
        mPreferenceList.add(preference);
        // A group not yet attached has no manager; its children are attached later by
        // onAttachedToHierarchy.
        if (getCardPreferenceManager() != null) {
            preference.onAttachedToHierarchy(getCardPreferenceManager());
        }
        notifyHierarchyChanged();
        return true;
    }

    /**
     * Removes every child, each told first through onPrepareForRemoval.
     */
    public void removeAll() {
        // Each child is told while still in the list, then all are dropped with one hierarchy
        // notice.
        for (CardPreference preference : mPreferenceList) {
            preference.onPrepareForRemoval();
        }
        mPreferenceList.clear();
        notifyHierarchyChanged();
    }

    protected boolean onPrepareAddPreference(CardPreference preference) {
        return true;
    }

    public CardPreference findPreference(CharSequence key) {
        // The group's own key is checked first, then the children depth-first in order, so the
        // first match wins when keys repeat.
        if (TextUtils.equals(getKey(), key)) {
            return this;
        }
        for (CardPreference preference : mPreferenceList) {
            if (TextUtils.equals(preference.getKey(), key)) {
                return preference;
            }
            if (preference instanceof CardPreferenceGroup) {
                CardPreference found = ((CardPreferenceGroup) preference).findPreference(key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    protected void onAttachedToHierarchy(CardPreferenceManager preferenceManager) {
        super.onAttachedToHierarchy(preferenceManager);
        // Attaching the group attaches every child already added, and nested groups pass it on in
        // turn.
        for (CardPreference preference : mPreferenceList) {
            preference.onAttachedToHierarchy(preferenceManager);
        }
    }

    @Override
    void dispatchSaveInstanceState(Bundle container) {
        // The group's state goes in before its children's; all share one Bundle keyed by
        // preference key.
        super.dispatchSaveInstanceState(container);
        for (CardPreference preference : mPreferenceList) {
            preference.dispatchSaveInstanceState(container);
        }
    }

    @Override
    void dispatchRestoreInstanceState(Bundle container) {
        super.dispatchRestoreInstanceState(container);
        for (CardPreference preference : mPreferenceList) {
            preference.dispatchRestoreInstanceState(container);
        }
    }
}
