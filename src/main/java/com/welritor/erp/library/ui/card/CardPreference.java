/*
 * Base row of a card form. Attributes come from onCreateAttrs during construction, and setters
 * that change what is shown call notifyChanged so the internal listener can refresh. getView
 * builds or reuses the row view and binds the title, summary and enabled state.
 * onAttachedToHierarchy records the manager and applies any default value. performClick runs
 * onClick and then the click listener, only while the row is enabled. Instance state is saved and
 * restored under the key in a shared Bundle, with BaseSavedState as the base of each subclass's
 * state.
 */
package com.welritor.erp.library.ui.card;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.AbsSavedState;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;

/**
 * One row of a card form. Its attributes come as a Bundle from onCreateAttrs; the row view is
 * built from its layout and bound with the title and summary. Values are held in the preference
 * only, nothing is persisted.
 */
public class CardPreference {
    /**
     * Bundle keys the constructor reads from onCreateAttrs; an absent key keeps the field's
     * initial value.
     */
    public static final String Preference_layout = "Preference_layout";
    public static final String Preference_widgetLayout = "Preference_widgetLayout";
    public static final String Preference_selectable = "Preference_selectable";
    public static final String Preference_shouldDisableView = "Preference_shouldDisableView";

    private final Context mContext;
    private CardPreferenceManager mCardPreferenceManager;
    private String mKey;
    private CharSequence mTitle;
    private CharSequence mSummary;
    private boolean mEnabled = true;
    private boolean mSelectable = true;
    private boolean mShouldDisableView = true;
    /**
     * Default row layout; subclasses replace it through Preference_layout or setLayoutResource.
     */
    private int mLayoutResId = LayoutIds.card_preference;
    /**
     * 0 means no widget, and the widget frame is hidden.
     */
    private int mWidgetLayoutResId;
    private Object mDefaultValue;
    private OnPreferenceChangeListener mOnChangeListener;
    private OnPreferenceClickListener mOnClickListener;
    /**
     * Apart from mOnChangeListener: that one can refuse a new value, this one is only told after a
     * change or a hierarchy change.
     */
    private CardPreferenceChangeListener mListener;

    public interface OnPreferenceChangeListener {
        boolean onPreferenceChange(CardPreference preference, Object newValue);
    }

    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(CardPreference preference);
    }

    public CardPreference(Context context) {
        mContext = context;
        // Runs in the superclass constructor, so an override sees its own class's fields still
        // unset.
        Bundle attrs = onCreateAttrs();
        if (attrs != null) {
            // Each default is the field's current value, so a Bundle without a key leaves that
            // setting alone.
            mLayoutResId = attrs.getInt(Preference_layout, mLayoutResId);
            mWidgetLayoutResId = attrs.getInt(Preference_widgetLayout, mWidgetLayoutResId);
            mSelectable = attrs.getBoolean(Preference_selectable, mSelectable);
            mShouldDisableView = attrs.getBoolean(Preference_shouldDisableView, mShouldDisableView);
        }
    }

    /**
     * Attributes of this kind of preference; null keeps the defaults. Called from the constructor.
     */
    protected Bundle onCreateAttrs() {
        return null;
    }

    public Context getContext() {
        return mContext;
    }

    public CardPreferenceManager getCardPreferenceManager() {
        return mCardPreferenceManager;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public void setTitle(CharSequence title) {
        // Equal text, null to null included, sends no notice.
        if (!TextUtils.equals(mTitle, title)) {
            mTitle = title;
            notifyChanged();
        }
    }

    public CharSequence getSummary() {
        return mSummary;
    }

    public void setSummary(CharSequence summary) {
        if (!TextUtils.equals(mSummary, summary)) {
            mSummary = summary;
            notifyChanged();
        }
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        if (mEnabled != enabled) {
            mEnabled = enabled;
            notifyChanged();
        }
    }

    public boolean isSelectable() {
        return mSelectable;
    }

    public void setLayoutResource(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    /**
     * The value given to onSetInitialValue when the preference joins a hierarchy.
     */
    public void setDefaultValue(Object defaultValue) {
        mDefaultValue = defaultValue;
    }

    public void setOnPreferenceChangeListener(OnPreferenceChangeListener listener) {
        mOnChangeListener = listener;
    }

    /**
     * Asks the change listener whether the new value may be stored; true without a listener.
     */
    protected boolean callChangeListener(Object newValue) {
        // Subclasses call this before storing a value; false keeps the old value.
        return mOnChangeListener == null || mOnChangeListener.onPreferenceChange(this, newValue);
    }

    final void setOnPreferenceChangeInternalListener(CardPreferenceChangeListener listener) {
        mListener = listener;
    }

    protected void notifyChanged() {
        if (mListener != null) {
            mListener.onPreferenceChange(this);
        }
    }

    protected void notifyHierarchyChanged() {
        if (mListener != null) {
            mListener.onPreferenceHierarchyChange(this);
        }
    }

    protected void onAttachedToHierarchy(CardPreferenceManager preferenceManager) {
        mCardPreferenceManager = preferenceManager;
        // A null default means onSetInitialValue is not called, so subclasses need not handle null
        // there.
        if (mDefaultValue != null) {
            onSetInitialValue(mDefaultValue);
        }
    }

    protected void onSetInitialValue(Object defaultValue) {
    }

    /**
     * Called when the preference is taken out of its group.
     */
    protected void onPrepareForRemoval() {
    }

    final void performClick() {
        // A disabled row ignores clicks; the click listener's return value is not used.
        if (isEnabled()) {
            onClick();
            if (mOnClickListener != null) {
                mOnClickListener.onPreferenceClick(this);
            }
        }
    }

    public void setOnPreferenceClickListener(OnPreferenceClickListener listener) {
        mOnClickListener = listener;
    }

    protected void onClick() {
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Builds the row for the list; a recycled view is reused only when it was made from the same
     * layouts.
     */
    public View getView(View convertView, ViewGroup parent) {
        // The tag joins the class name and both layout ids, so a recycled row is reused only by
        // the same class with the same layouts; a date row is never rebound as a list row.
        String layoutTag = getClass().getName() + ":" + mLayoutResId + ":" + mWidgetLayoutResId;
        View view = convertView;
        if (view == null || !layoutTag.equals(view.getTag())) {
            view = onCreateView(parent);
            view.setTag(layoutTag);
        }
        onBindView(view);
        return view;
    }

    protected View onCreateView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View layout = inflater.inflate(mLayoutResId, parent, false);
        // A layout with a widget frame gets the widget layout in it, or has the frame hidden when
        // none is set.
        ViewGroup widgetFrame = (ViewGroup) layout.findViewById(ViewIds.widget_frame);
        if (widgetFrame != null) {
            if (mWidgetLayoutResId != 0) {
                inflater.inflate(mWidgetLayoutResId, widgetFrame);
            } else {
                widgetFrame.setVisibility(View.GONE);
            }
        }
        return layout;
    }

    protected void onBindView(View view) {
        TextView titleView = (TextView) view.findViewById(ViewIds.title);
        if (titleView != null) {
            // An empty title or summary hides its view, so the row shows no blank line.
            if (!TextUtils.isEmpty(mTitle)) {
                titleView.setText(mTitle);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
        TextView summaryView = (TextView) view.findViewById(ViewIds.summary);
        if (summaryView != null) {
            if (!TextUtils.isEmpty(mSummary)) {
                summaryView.setText(mSummary);
                summaryView.setVisibility(View.VISIBLE);
            } else {
                summaryView.setVisibility(View.GONE);
            }
        }
        // Walks the whole row, so every child view takes the same enabled state.
        if (mShouldDisableView) {
            setEnabledStateOnViews(view, isEnabled());
        }
    }

    private void setEnabledStateOnViews(View v, boolean enabled) {
        v.setEnabled(enabled);
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = vg.getChildCount() - 1; i >= 0; i--) {
                setEnabledStateOnViews(vg.getChildAt(i), enabled);
            }
        }
    }

    void dispatchSaveInstanceState(Bundle container) {
        // Rows without a key are neither saved nor restored; two rows with the same key overwrite
        // each other in the Bundle.
        if (!TextUtils.isEmpty(mKey)) {
            Parcelable state = onSaveInstanceState();
            if (state != null) {
                container.putParcelable(mKey, state);
            }
        }
    }

    void dispatchRestoreInstanceState(Bundle container) {
        if (!TextUtils.isEmpty(mKey)) {
            Parcelable state = container.getParcelable(mKey);
            if (state != null) {
                onRestoreInstanceState(state);
            }
        }
    }

    protected Parcelable onSaveInstanceState() {
        // EMPTY_STATE marks a level that has nothing of its own to save.
        return BaseSavedState.EMPTY_STATE;
    }

    protected void onRestoreInstanceState(Parcelable state) {
        // Anything other than EMPTY_STATE or null is rejected, so each subclass must unwrap its
        // own state and pass getSuperState here.
        if (state != BaseSavedState.EMPTY_STATE && state != null) {
            throw new IllegalArgumentException("Wrong state class -- expecting CardPreference State");
        }
    }

    /**
     * Base of the saved states of the preference classes; each level adds its fields after the
     * superclass state.
     */
    public static class BaseSavedState extends AbsSavedState {
        /**
         * Used when reading back from a Parcel; subclasses read their own fields after this.
         */
        public BaseSavedState(Parcel source) {
            super(source);
        }

        public BaseSavedState(Parcelable superState) {
            super(superState);
        }

        public static final Parcelable.Creator<BaseSavedState> CREATOR = new CardPreferenceBaseStateCreator();
    }
}
