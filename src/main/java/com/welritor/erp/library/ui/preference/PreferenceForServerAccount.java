/*
 * Shows and drives the sign-in to the terminal management server, keeping a three-valued state,
 * the summary and an optional BooleanCallback in step. retry logs in with the stored account's
 * decrypted password. The dialogs let the user re-enter credentials, change account or retry, and
 * their listeners report back through the static setProgress. setSignedIn is the only place that
 * moves the state to 1 or -1 and notifies the callback. Only retry sets state 0, just before it
 * sends the login.
 */
package com.welritor.erp.library.ui.preference;

import android.accounts.Account;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.welritor.erp.library.account.AccountUtils;
import com.welritor.erp.library.account.SessionManager;

/**
 * The account on the terminal management server. accountState: 1 signed in, -1 not signed in (or
 * the login failed), 0 while the login runs. Every change of the sign-in goes to the callback.
 */
public class PreferenceForServerAccount extends Preference {
    /**
     * Set from the initializer, retry, setSignedIn or a restore; 0 has no summary of its own.
     */
    int accountState = 0;
    private BooleanCallback callback;

    public PreferenceForServerAccount(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreferenceClickListener(new ServerAccountClickListener(this));
    }

    public void setCallback(BooleanCallback callback) {
        this.callback = callback;
    }

    /**
     * Logs in again with the stored account; without one (or without its password) the state
     * becomes not signed in at once.
     */
    void retry() {
        Account account = AccountUtils.getAuthAccount(getContext());
        // The password is null when no account is stored; an empty decrypted password counts the
        // same.
        String password = account == null ? null : AccountUtils.getDecryptedPassword(getContext(), account);
        if (TextUtils.isEmpty(password)) {
            // Fails at once with no request, so the callback hears false immediately.
            setSignedIn(false);
            return;
        }
        // showState is not called here because it draws nothing for state 0, so the login text is
        // set directly.
        accountState = 0;
        setSummary("正在登录...");
        // The result is handled by ServerAccountLoginListener.
        SessionManager.login(account.name, password, new ServerAccountLoginListener(this), false);
    }

    void showLoginDialog(String username, String password) {
        ServerAccountLoginDialog dialog = new ServerAccountLoginDialog(getContext());
        // The fields come pre-filled, so a failed login can be corrected rather than retyped.
        dialog.fillFields(username, password);
        dialog.setCallback(new ServerAccountDialogListener(this));
        dialog.show();
    }

    void showAccountDialog() {
        Account account = AccountUtils.getAuthAccount(getContext());
        // With no stored account the message is empty; each of the three buttons has its own
        // listener.
        new AlertDialog.Builder(getContext())
                .setTitle("账户信息")
                .setMessage(account == null ? "" : AccountUtils.getAccountName(getContext(), account))
                .setPositiveButton("更换", new ServerAccountClearListener(this))
                .setNeutralButton("重新登录", new ServerAccountRetryListener(this))
                .setNegativeButton("取消", new ServerAccountDismissListener(this))
                .create().show();
    }

    // Gives the listener classes access to the private state update.
    static void setProgress(PreferenceForServerAccount account, boolean signedIn) {
        account.setSignedIn(signedIn);
    }

    /**
     * Store, redraw, then notify, so the callback sees the summary already updated.
     */
    private void setSignedIn(boolean signedIn) {
        accountState = signedIn ? 1 : -1;
        showState();
        if (callback != null) {
            callback.onResult(signedIn);
        }
    }

    /**
     * State 0 leaves the summary as it is, and so does state 1 when no account is stored.
     */
    private void showState() {
        Account account = AccountUtils.getAuthAccount(getContext());
        if (accountState == 1 && account != null) {
            setSummary(AccountUtils.getAccountName(getContext(), account));
        } else if (accountState == -1) {
            // -1 tells apart a missing account from a failed login with a stored one.
            setSummary(account == null ? "未配置账户" : "登录失败,点击重新登录");
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.accountState = accountState;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only a state of exactly this class is unpacked; any other state, or null, goes to the
        // base class.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        accountState = myState.accountState;
        // A restore redraws but does not notify the callback; a restored 0 keeps the current
        // summary.
        showState();
    }

    static class SavedState extends BaseSavedState {
        int accountState;

        SavedState(Parcel source) {
            super(source);
            // Reads in write order: the base state first, then accountState.
            accountState = source.readInt();
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(accountState);
        }

        /**
         * Parcelable needs this static CREATOR to rebuild the state from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new ServerAccountSavedStateCreator();
    }
}
