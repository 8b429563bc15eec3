/*
 * Holds one boolean state; a click proposes its inverse to the change listener, and only an
 * accepted value is stored. The state is written to and read back from a SavedState parcel so that
 * it survives re-creation.
 */
package com.welritor.erp.library.ui.card;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A preference that is on or off; a click toggles it once the change listener agrees.
 */
public abstract class TwoStateCardPreference extends CardPreference {
    private boolean mChecked;

    public TwoStateCardPreference(Context context) {
        super(context);
    }

    @Override
    protected void onClick() {
        super.onClick();
        // Starting unchecked, newValue is true, and it is stored only if callChangeListener
        // returns true.
        boolean newValue = !isChecked();
        if (callChangeListener(newValue)) {
            setChecked(newValue);
        }
    }

    public void setChecked(boolean checked) {
        // An equal value is ignored, so listeners are not told of a change that did not happen.
        if (mChecked != checked) {
            mChecked = checked;
            notifyChanged();
        }
    }

    public boolean isChecked() {
        return mChecked;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState myState = new SavedState(superState);
        myState.checked = isChecked();
        return myState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only an exact SavedState carries the flag; null or any other state class goes straight
        // to the superclass.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        setChecked(myState.checked);
    }

    static class SavedState extends BaseSavedState {
        boolean checked;

        public SavedState(Parcel source) {
            super(source);
            // Read in the same order writeToParcel writes it: superclass data first, then the flag
            // as 1 or 0.
            checked = source.readInt() == 1;
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(checked ? 1 : 0);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new TwoStateCardPreferenceStateCreator();
    }
}
