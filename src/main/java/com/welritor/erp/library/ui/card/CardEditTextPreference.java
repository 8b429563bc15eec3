/*
 * A card row whose text is edited in a dialog. One EditText is made with the preference and moved
 * into the dialog layout each time the dialog is bound. The entered text is stored and shown as
 * the summary when the positive button closes the dialog and the change listener agrees.
 * SavedState carries the text across state save and restore.
 */
package com.welritor.erp.library.ui.card;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;

/**
 * A text entered in a dialog. The text is shown as the summary of the row.
 */
public class CardEditTextPreference extends CardDialogPreference {
    /**
     * Kept for the preference's lifetime, so the same view is reattached to each new dialog rather
     * than inflated again.
     */
    private final EditText mEditText;
    private String mText;

    public CardEditTextPreference(Context context) {
        super(context);
        mEditText = new EditText(context);
        mEditText.setId(ViewIds.edit);
        mEditText.setEnabled(true);
    }

    @Override
    protected Bundle onCreateAttrs() {
        // Read by the CardPreference constructor before this class's fields are set, so it must
        // not use instance fields such as mEditText.
        Bundle args = new Bundle();
        args.putInt(DialogPreference_dialogLayout, LayoutIds.card_preference_dialog_edittext);
        args.putString(DialogPreference_positiveButtonText, "确定");
        args.putString(DialogPreference_negativeButtonText, "取消");
        return args;
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setText(String text) {
        mText = text;
        setSummary(text);
    }

    public String getText() {
        return mText;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        EditText editText = mEditText;
        // Refills the field from the stored text, so edits dropped by a cancel do not show on the
        // next open.
        editText.setText(getText());
        // A view can have only one parent, so it is taken out of the previous dialog's layout
        // before being added to the new one; without the container it is not added at all.
        ViewParent oldParent = editText.getParent();
        if (oldParent != view) {
            if (oldParent != null) {
                ((ViewGroup) oldParent).removeView(editText);
            }
            ViewGroup container = (ViewGroup) view.findViewById(ViewIds.edittext_container);
            if (container != null) {
                container.addView(editText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    protected boolean needInputMethod() {
        return true;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        if (positiveResult) {
            // Read only on a positive close; a cancel leaves mText as it was.
            String value = mEditText.getText().toString();
            if (callChangeListener(value)) {
                setText(value);
            }
        }
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        // defaultValue is not null here, since onAttachedToHierarchy calls this only with a
        // non-null default.
        setText(defaultValue.toString());
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState myState = new SavedState(superState);
        myState.text = getText();
        return myState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Anything but this exact SavedState class is handed to the superclass as it is.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        setText(myState.text);
    }

    static class SavedState extends BaseSavedState {
        String text;

        public SavedState(Parcel source) {
            super(source);
            // Reads the text after the superclass fields, in the same order writeToParcel writes
            // them.
            text = source.readString();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(text);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new CardEditTextPreferenceStateCreator();
    }
}
