/*
 * A card row choosing one value from paired arrays. Entries are shown in a single-choice dialog
 * with the current value checked, and on a positive close the entry value at
 * mClickedDialogEntryIndex is stored if the change listener agrees. setValue notifies only on a
 * real change, and the value is kept across state save and restore.
 */
package com.welritor.erp.library.ui.card;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A choice of one entry from a list, shown as a single-choice dialog. Entries are the texts shown,
 * entry values the values stored, paired by index.
 */
public class CardListPreference extends CardDialogPreference {
    private CharSequence[] mEntries;
    private CharSequence[] mEntryValues;
    private String mValue;
    /**
     * Set from the current value when the dialog is built, -1 when the value matches no entry;
     * onDialogClosed stores the value at this index.
     */
    int mClickedDialogEntryIndex;

    public CardListPreference(Context context) {
        super(context);
    }

    public void setEntries(CharSequence[] entries) {
        mEntries = entries;
    }

    public CharSequence[] getEntries() {
        return mEntries;
    }

    public void setEntryValues(CharSequence[] entryValues) {
        mEntryValues = entryValues;
    }

    public CharSequence[] getEntryValues() {
        return mEntryValues;
    }

    public void setValue(String value) {
        // TextUtils.equals treats two nulls as equal, so a repeated or null-to-null set sends no
        // change notice. The summary is not touched here.
        if (!TextUtils.equals(mValue, value)) {
            mValue = value;
            notifyChanged();
        }
    }

    public void setValueIndex(int index) {
        if (mEntryValues != null) {
            // index must lie within mEntryValues, or the array access throws; nothing happens
            // while the values are unset.
            setValue(mEntryValues[index].toString());
        }
    }

    public String getValue() {
        return mValue;
    }

    /**
     * The entry shown for the current value, or null when the value matches none.
     */
    public CharSequence getEntry() {
        int index = findIndexOfValue(mValue);
        // The index found in the entry values is used on the entries, so both arrays must have the
        // same length.
        return index >= 0 && mEntries != null ? mEntries[index] : null;
    }

    public int findIndexOfValue(String value) {
        if (value != null && mEntryValues != null) {
            // Scans from the end, so with duplicate values the last index wins; for example values
            // {a, b, a} and "a" give 2.
            for (int i = mEntryValues.length - 1; i >= 0; i--) {
                if (mEntryValues[i].equals(value)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        if (mEntries == null || mEntryValues == null) {
            // Both arrays must be set before the dialog is shown.
            throw new IllegalStateException("CardListPreference requires an entries array and an entryValues array.");
        }
        // Recomputed on each open, so the check mark follows the current value; -1 shows no item
        // checked.
        mClickedDialogEntryIndex = findIndexOfValue(mValue);
        builder.setSingleChoiceItems(mEntries, mClickedDialogEntryIndex, new CardListPreferenceClickListener(this));
        // A tap on an entry confirms it, so the dialog has no positive button.
        builder.setPositiveButton(null, null);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // An index of -1 means no entry was chosen, so nothing is stored.
        if (positiveResult && mClickedDialogEntryIndex >= 0 && mEntryValues != null) {
            String value = mEntryValues[mClickedDialogEntryIndex].toString();
            if (callChangeListener(value)) {
                setValue(value);
            }
        }
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        // Goes through setValue, so the initial value also sends a change notice.
        setValue(defaultValue.toString());
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState myState = new SavedState(superState);
        myState.value = getValue();
        return myState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state == null || !state.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        setValue(myState.value);
    }

    static class SavedState extends BaseSavedState {
        String value;

        public SavedState(Parcel source) {
            super(source);
            value = source.readString();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(value);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new CardListPreferenceStateCreator();
    }
}
