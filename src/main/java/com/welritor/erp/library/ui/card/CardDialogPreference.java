/*
 * Extends a card preference so that clicking it opens an AlertDialog built from a title, an icon,
 * button texts and either an inflated layout or a plain message. These values come from the
 * attribute bundle in the constructor or from the setters. showDialog builds and shows the dialog,
 * registers for activity destruction and records which button was clicked. onDismiss unregisters,
 * clears the dialog and tells onDialogClosed whether the positive button closed it. Subclasses
 * customise the dialog through onCreateDialogView, onBindDialogView, onPrepareDialogBuilder,
 * needInputMethod and onDialogClosed. A dialog that is showing is saved in SavedState and reopened
 * on restore.
 */
package com.welritor.erp.library.ui.card;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welritor.erp.library.ViewIds;

public abstract class CardDialogPreference extends CardPreference implements
        DialogInterface.OnClickListener, DialogInterface.OnDismissListener,
        CardPreferenceManager.OnActivityDestroyListener {
    /**
     * Replaced on every showDialog call and null before the first one; onCreateDialogView inflates
     * with its context, so that method only works once showDialog has set it.
     */
    private AlertDialog.Builder mBuilder;
    /**
     * Non-null only from showDialog until onDismiss.
     */
    private Dialog mDialog;
    private CharSequence mDialogMessage;
    private Drawable mDialogIcon;
    /**
     * Button id from the last dialog click. It is reset to BUTTON_NEGATIVE on every show, so a
     * dismiss without any button click reports a negative result.
     */
    private int mWhichButtonClicked;
    /**
     * Keys read from the bundle returned by onCreateAttrs; the icon and layout entries hold
     * resource ids stored as ints.
     */
    public static final String DialogPreference_dialogLayout = "DialogPreference_dialogLayout";
    public static final String DialogPreference_dialogMessage = "DialogPreference_dialogMessage";
    public static final String DialogPreference_dialogIcon = "DialogPreference_dialogIcon";
    public static final String DialogPreference_positiveButtonText = "DialogPreference_positiveButtonText";
    public static final String DialogPreference_negativeButtonText = "DialogPreference_negativeButtonText";
    public static final String DialogPreference_dialogTitle = "DialogPreference_dialogTitle";
    private CharSequence mDialogTitle;
    private CharSequence mPositiveButtonText;
    private CharSequence mNegativeButtonText;
    /**
     * Zero means no custom layout, so the dialog shows mDialogMessage as a plain message instead.
     */
    private int mDialogLayoutResId;

    public CardDialogPreference(Context context) {
        super(context);
        // With no attribute bundle, only the title is set, copied from the preference title.
        Bundle attrs = onCreateAttrs();
        if (attrs != null) {
            mDialogTitle = attrs.getString(DialogPreference_dialogTitle);
            if (mDialogTitle == null) {
                mDialogTitle = getTitle();
            }
            mDialogMessage = attrs.getString(DialogPreference_dialogMessage);
            // A stored id of 0 leaves the icon null.
            int mDialogIconRes = attrs.getInt(DialogPreference_dialogIcon, 0);
            if (mDialogIconRes != 0) {
                mDialogIcon = context.getResources().getDrawable(mDialogIconRes);
            }
            mPositiveButtonText = attrs.getString(DialogPreference_positiveButtonText);
            mNegativeButtonText = attrs.getString(DialogPreference_negativeButtonText);
            // A missing key keeps the current value, which is still 0 here.
            mDialogLayoutResId = attrs.getInt(DialogPreference_dialogLayout, mDialogLayoutResId);
        } else {
            mDialogTitle = getTitle();
        }
    }

    /**
     * Keeps the soft keyboard shown with the dialog; called only when needInputMethod returns
     * true.
     */
    private void requestInputMethod(Dialog dialog) {
        Window window = dialog.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public Dialog getDialog() {
        return this.mDialog;
    }

    public Drawable getDialogIcon() {
        return this.mDialogIcon;
    }

    public int getDialogLayoutResource() {
        return this.mDialogLayoutResId;
    }

    public CharSequence getDialogMessage() {
        return this.mDialogMessage;
    }

    public CharSequence getDialogTitle() {
        return this.mDialogTitle;
    }

    public CharSequence getNegativeButtonText() {
        return this.mNegativeButtonText;
    }

    public CharSequence getPositiveButtonText() {
        return this.mPositiveButtonText;
    }

    /**
     * Subclasses return true to have the keyboard opened together with the dialog.
     */
    protected boolean needInputMethod() {
        return false;
    }

    /**
     * Called by the card preference manager while registered. Dismissing here fires onDismiss,
     * which unregisters and reports the result from the last recorded click.
     */
    @Override
    public void onActivityDestroy() {
        if ((this.mDialog != null) && (this.mDialog.isShowing())) {
            this.mDialog.dismiss();
        }
    }

    /**
     * Fills the view with id ViewIds.message when the layout has one. If the message is set, the
     * text goes in and the view is shown; if it is null or empty, the view is hidden.
     */
    protected void onBindDialogView(View view) {
        View dialogMessageView = view.findViewById(ViewIds.message);
        if (dialogMessageView != null) {
            CharSequence message = getDialogMessage();
            int newVisibility = View.GONE;
            if (!TextUtils.isEmpty(message)) {
                if ((dialogMessageView instanceof TextView)) {
                    ((TextView) dialogMessageView).setText(message);
                }
                newVisibility = View.VISIBLE;
            }
            // Visibility is written only when it actually changes.
            if (dialogMessageView.getVisibility() != newVisibility) {
                dialogMessageView.setVisibility(newVisibility);
            }
        }
    }

    @Override
    protected void onClick() {
        // A null state opens a fresh dialog with nothing to restore.
        showDialog(null);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.mWhichButtonClicked = which;
    }

    /**
     * Returns null when no layout id is set, which makes showDialog fall back to the plain
     * message.
     */
    protected View onCreateDialogView() {
        View dialogLayout = null;
        if (this.mDialogLayoutResId != 0) {
            LayoutInflater inflater = LayoutInflater.from(this.mBuilder.getContext());
            dialogLayout = inflater.inflate(this.mDialogLayoutResId, null);
        }
        return dialogLayout;
    }

    /**
     * Hook for subclasses. positiveResult is true only when the last recorded click was the
     * positive button.
     */
    protected void onDialogClosed(boolean positiveResult) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Unregistering and clearing the dialog come before the callback, so getDialog already
        // returns null inside onDialogClosed.
        getCardPreferenceManager().unregisterOnActivityDestroyListener(this);
        this.mDialog = null;
        onDialogClosed(this.mWhichButtonClicked == DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Hook to change the builder after the title, icon, buttons and content are set and before the
     * dialog is created.
     */
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Requires an exact class match. Any other state, including a subclass of SavedState, goes
        // straight to the superclass.
        if ((state == null) || (!state.getClass().equals(SavedState.class))) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        if (myState.dialogShowing) {
            showDialog(myState.dialogState);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // With no dialog showing, the superclass state is returned unwrapped, which is why restore
        // checks the class first.
        if ((this.mDialog == null) || (!this.mDialog.isShowing())) {
            return superState;
        }
        SavedState myState = new SavedState(superState);
        myState.dialogShowing = true;
        myState.dialogState = this.mDialog.onSaveInstanceState();
        return myState;
    }

    public void setDialogIcon(int dialogIconRes) {
        this.mDialogIcon = getContext().getResources().getDrawable(dialogIconRes);
    }

    public void setDialogIcon(Drawable dialogIcon) {
        this.mDialogIcon = dialogIcon;
    }

    public void setDialogLayoutResource(int dialogLayoutResId) {
        this.mDialogLayoutResId = dialogLayoutResId;
    }

    public void setDialogMessage(int dialogMessageResId) {
        setDialogMessage(getContext().getString(dialogMessageResId));
    }

    public void setDialogMessage(CharSequence dialogMessage) {
        this.mDialogMessage = dialogMessage;
    }

    public void setDialogTitle(int dialogTitleResId) {
        setDialogTitle(getContext().getString(dialogTitleResId));
    }

    public void setDialogTitle(CharSequence dialogTitle) {
        this.mDialogTitle = dialogTitle;
    }

    public void setNegativeButtonText(int negativeButtonTextResId) {
        setNegativeButtonText(getContext().getString(negativeButtonTextResId));
    }

    public void setNegativeButtonText(CharSequence negativeButtonText) {
        this.mNegativeButtonText = negativeButtonText;
    }

    public void setPositiveButtonText(int positiveButtonTextResId) {
        setPositiveButtonText(getContext().getString(positiveButtonTextResId));
    }

    public void setPositiveButtonText(CharSequence positiveButtonText) {
        this.mPositiveButtonText = positiveButtonText;
    }

    protected void showDialog(Bundle state) {
        Context context = getContext();
        this.mWhichButtonClicked = DialogInterface.BUTTON_NEGATIVE;
        this.mBuilder = new AlertDialog.Builder(context).setTitle(this.mDialogTitle)
                .setIcon(this.mDialogIcon).setPositiveButton(this.mPositiveButtonText, this)
                .setNegativeButton(this.mNegativeButtonText, this);
        // A custom view replaces the plain message; in that case mDialogMessage reaches the screen
        // only through onBindDialogView.
        View contentView = onCreateDialogView();
        if (contentView != null) {
            onBindDialogView(contentView);
            this.mBuilder.setView(contentView);
        } else {
            this.mBuilder.setMessage(this.mDialogMessage);
        }
        onPrepareDialogBuilder(this.mBuilder);
        // Registered before showing so onActivityDestroy can close the dialog; onDismiss removes
        // the registration.
        getCardPreferenceManager().registerOnActivityDestroyListener(this);
        Dialog dialog = this.mBuilder.create();
        this.mDialog = dialog;
        // Saved dialog state is applied after create and before show.
        if (state != null) {
            dialog.onRestoreInstanceState(state);
        }
        if (needInputMethod()) {
            requestInputMethod(dialog);
        }
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    static class SavedState extends BaseSavedState {
        Bundle dialogState;
        boolean dialogShowing;

        /**
         * Reads the fields in the order writeToParcel writes them: first the showing flag as int 1
         * or 0, then the dialog bundle.
         */
        public SavedState(Parcel source) {
            super(source);
            this.dialogShowing = (source.readInt() == 1);
            this.dialogState = source.readBundle();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.dialogShowing ? 1 : 0);
            dest.writeBundle(this.dialogState);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new CardDialogPreferenceStateCreator();
    }
}
