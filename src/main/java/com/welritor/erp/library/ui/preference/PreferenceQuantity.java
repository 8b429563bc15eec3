/*
 * Keeps one int setting and draws it in a widget layout at the end of the row. The value comes
 * from the persisted int or the XML default, and an applied default is written straight back. It
 * is drawn each time the row is bound. Instance state carries it only when the preference is not
 * persistent.
 */
package com.welritor.erp.library.ui.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;

/**
 * A stored whole number, shown in the widget area at the end of the row.
 */
public class PreferenceQuantity extends Preference {
    /**
     * Starts at 0, and that 0 is the fallback when no persisted value exists yet.
     */
    private int quantity;

    public PreferenceQuantity(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(LayoutIds.preference_widget_quantity);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        TextView valueView = (TextView) view.findViewById(ViewIds.preference_widget_quantity_value);
        // A widget layout without the value view is tolerated; nothing is drawn.
        if (valueView != null) {
            valueView.setText(String.valueOf(quantity));
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // 0 when the attribute holds no value; the result reaches onSetInitialValue as an Integer.
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // With no stored int, getPersistedInt returns the current quantity, so a first restore
        // gives 0; a persisted 5 gives 5.
        quantity = restorePersistedValue ? getPersistedInt(quantity) : (Integer) defaultValue;
        if (!restorePersistedValue) {
            // An applied default is stored at once, so later restores read it.
            persistInt(quantity);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // A persistent value is read back from storage, so the base state alone is enough.
        if (isPersistent()) {
            return superState;
        }
        SavedState state = new SavedState(superState);
        state.quantity = quantity;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only a state of exactly this class is unpacked; any other state goes to the base class.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        quantity = myState.quantity;
        // Rebinds the row so the restored number is drawn.
        notifyChanged();
    }

    static class SavedState extends BaseSavedState {
        int quantity;

        SavedState(Parcel source) {
            super(source);
            // Reads in write order: the base state first, then quantity.
            quantity = source.readInt();
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(quantity);
        }

        /**
         * Parcelable needs this static CREATOR to rebuild the state from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new PreferenceQuantitySavedStateCreator();
    }
}
