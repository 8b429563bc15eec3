/*
 * Tracks this device's authorisation as a three-valued state and keeps the summary and an optional
 * callback in step with it. checkAuthorize asks the server, sending the device id and package
 * name, and applyAuthorize opens a request dialog. The listeners of both report back through the
 * static setState. setState stores the state, redraws the summary and notifies the callback.
 * SavedState carries the state across recreation; restoring it redraws the summary without
 * notifying the callback.
 */
package com.welritor.erp.library.ui.preference;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;
import android.util.AttributeSet;

import com.welritor.erp.library.account.UniqueIdHelper;
import com.welritor.erp.library.config.PackageNameHelper;
import com.welritor.erp.library.http.FacadeRequestSender;
import com.welritor.rcp.http.HttpRequestParams;

import java.util.HashMap;

/**
 * This device's authorisation on the terminal server. authorizeState: -1 not applied, 0 applied
 * and waiting, 1 authorised. Every new state goes to the callback as authorised or not.
 */
public class PreferenceForAuthorize extends Preference {
    /**
     * Starts at 0, but no summary is drawn from it until setState or a restore runs.
     */
    int authorizeState = 0;
    private AuthorizeDialogCallback callback;

    public PreferenceForAuthorize(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreferenceClickListener(new AuthorizeClickListener(this));
    }

    public void setCallback(AuthorizeDialogCallback callback) {
        this.callback = callback;
    }

    /**
     * The checking text stays until AuthorizeRequestListener handles the server's answer.
     */
    void checkAuthorize() {
        setSummary("正在检测授权状态...");
        HashMap<String, String> params = new HashMap<>();
        params.put("DEVICEID", UniqueIdHelper.getUniqueId(getContext()));
        params.put("PACKAGE", PackageNameHelper.getPackageName(getContext()));
        FacadeRequestSender.sendFacadeRequest(getContext(),
                new HttpRequestParams("MobileTerminalsManager", "CheckTerminalAuth", params), new AuthorizeRequestListener(this));
    }

    void applyAuthorize() {
        AuthorizeRequestDialog dialog = new AuthorizeRequestDialog(getContext());
        dialog.setCallback(new AuthorizeResultListener(this));
        dialog.show();
    }

    // Gives the listener classes access to the private state update.
    static void setState(PreferenceForAuthorize authorize, int state) {
        authorize.updateState(state);
    }

    /**
     * Store, redraw, then notify. Only 1 reports true; 0 and -1 both report false to the callback.
     */
    private void updateState(int state) {
        authorizeState = state;
        showState();
        if (callback != null) {
            callback.onResult(state == 1);
        }
    }

    /**
     * Any value other than 1 or 0, not only -1, shows the not-applied text.
     */
    private void showState() {
        if (authorizeState == 1) {
            setSummary("已授权");
        } else if (authorizeState == 0) {
            setSummary("授权已申请,未审核");
        } else {
            setSummary("未申请授权");
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.authorizeState = authorizeState;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only a state of exactly this class is unpacked; null or any other state goes to the base
        // class unchanged.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        authorizeState = myState.authorizeState;
        // A restore redraws the summary but does not call the callback.
        showState();
    }

    static class SavedState extends BaseSavedState {
        int authorizeState;

        SavedState(Parcel source) {
            super(source);
            // Reads in the order writeToParcel writes: the base state first, then authorizeState.
            authorizeState = source.readInt();
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(authorizeState);
        }

        /**
         * Parcelable needs this static CREATOR to rebuild the state from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new PreferenceForAuthorizeSavedStateCreator();
    }
}
