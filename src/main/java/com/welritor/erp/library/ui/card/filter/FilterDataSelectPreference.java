/*
 * Holds a picked key, text and value. A click opens a DataSelectPreferenceFragment built from the
 * title, fixed handler and query names and the configured data select type, handing it a listener
 * that wraps this preference. getFilterValue reports the three parts in that order with type 4,
 * and they are saved and restored together, so a re-created screen shows the same choice.
 */
package com.welritor.erp.library.ui.card.filter;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.ui.card.CardPreference;
import com.welritor.erp.library.ui.components.DataSelectPreferenceFragment;

/**
 * A filter picked from a server-side look-up: a click opens the data select dialog of its type,
 * and the chosen row's first three columns become key, text and value.
 */
public class FilterDataSelectPreference extends CardPreference implements IFilterPreference {
    /**
     * Asked for a FragmentManager at each click, not at construction.
     */
    private final FilterDataSelectDelegate mDelegate;
    /**
     * Sent to the dialog as dataselect_type.
     */
    private String mDataSelectType;
    private String mKeyValue;
    private String mTextValue;
    private String mValue;

    /**
     * Lends the FragmentManager that shows the data select dialog.
     */
    public interface FilterDataSelectDelegate {
        FragmentManager getFragmentManager();
    }

    public FilterDataSelectPreference(Context context, FilterDataSelectDelegate delegate) {
        super(context);
        mDelegate = delegate;
    }

    public void setDataSelectType(String dataSelectType) {
        mDataSelectType = dataSelectType;
    }

    public void setFilterValue(String key, String text, String value) {
        mKeyValue = key;
        mTextValue = text;
        mValue = value;
        // Only the text appears as the summary; key and value stay hidden.
        setSummary(text);
    }

    @Override
    protected void onClick() {
        Bundle args = new Bundle();
        args.putString("dataselect_name", String.valueOf(getTitle()));
        // Handler and query type are fixed; only the name and the data select type vary between
        // these preferences.
        args.putString("dataselect_handlername", "CloudBaseFacade");
        args.putString("dataselect_querytype", "GetDataSelect");
        args.putString("dataselect_type", mDataSelectType);
        DataSelectPreferenceFragment fragment = new DataSelectPreferenceFragment();
        fragment.setArguments(args);
        // The callback is given this preference.
        fragment.setCallback(new FilterDataSelectPreferenceListener(this));
        // The tag filter_dataselect names the dialog within that FragmentManager.
        fragment.show(mDelegate.getFragmentManager(), "filter_dataselect");
    }

    @Override
    public boolean checkValueSafe() {
        return true;
    }

    @Override
    public FilterValue getFilterValue() {
        FilterValue filterValue = new FilterValue();
        filterValue.key = getKey();
        filterValue.name = getTitle().toString();
        filterValue.type = getFilterType();
        // A missing key or text becomes an empty string, while the value passes as stored; a
        // default of "A1" therefore gives {"A1", "A1", null}.
        filterValue.value = new String[]{mKeyValue == null ? "" : mKeyValue, mTextValue == null ? "" : mTextValue, mValue};
        return filterValue;
    }

    @Override
    public String getFilterKey() {
        return getKey();
    }

    @Override
    public String getFilterCaption() {
        return getTitle().toString();
    }

    /**
     * A default is a key with no text yet; it is shown as it is.
     */
    @Override
    public void setFilterDefaultValue(String value) {
        // An empty or null default leaves the current choice untouched.
        if (!TextUtils.isEmpty(value)) {
            setFilterValue(value, value, null);
        }
    }

    @Override
    public int getFilterType() {
        return 4;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState myState = new SavedState(superState);
        myState.key = mKeyValue;
        myState.text = mTextValue;
        myState.value = mValue;
        return myState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state of any other class goes to the superclass unchanged.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        // Going through setFilterValue restores the summary together with the fields.
        setFilterValue(myState.key, myState.text, myState.value);
    }

    static class SavedState extends BaseSavedState {
        String key;
        String text;
        String value;

        public SavedState(Parcel source) {
            super(source);
            // Fields are read in writeToParcel's order, key, text, value, after the superclass
            // data.
            key = source.readString();
            text = source.readString();
            value = source.readString();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(key);
            dest.writeString(text);
            dest.writeString(value);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new FilterDataSelectPreferenceStateCreator();
    }
}
