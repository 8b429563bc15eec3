/*
 * Ties a card form to its FragmentActivity, which also serves as its Context. A screen made by
 * createPreferenceScreen is attached to this manager, but findPreference searches it only after
 * setPreferences installs it. Destroy listeners sit in a list made on first use and guarded by the
 * manager's monitor; dispatchActivityDestroy copies that list under the lock and calls the
 * listeners outside it.
 */
package com.welritor.erp.library.ui.card;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the screen of one card form: creates it, finds preferences by key and tells registered
 * preferences when the host goes away.
 */
public class CardPreferenceManager {
    private final FragmentActivity mActivity;
    private CardPreferenceScreen mPreferenceScreen;
    /**
     * Null until the first registration; registering and unregistering both lock on this manager.
     */
    private List<OnActivityDestroyListener> mActivityDestroyListeners;

    public interface OnActivityDestroyListener {
        void onActivityDestroy();
    }

    CardPreferenceManager(FragmentActivity activity) {
        mActivity = activity;
    }

    public FragmentActivity getActivity() {
        return mActivity;
    }

    public Context getContext() {
        return mActivity;
    }

    public CardPreferenceScreen createPreferenceScreen(Context context) {
        CardPreferenceScreen preferenceScreen = new CardPreferenceScreen(context);
        preferenceScreen.onAttachedToHierarchy(this);
        return preferenceScreen;
    }

    CardPreferenceScreen getPreferenceScreen() {
        return mPreferenceScreen;
    }

    /**
     * Returns whether the screen changed.
     */
    boolean setPreferences(CardPreferenceScreen preferenceScreen) {
        // Compares by reference, so setting the same screen again returns false; passing null
        // clears the screen, after which findPreference returns null.
        if (preferenceScreen != mPreferenceScreen) {
            mPreferenceScreen = preferenceScreen;
            return true;
        }
        return false;
    }

    public CardPreference findPreference(CharSequence key) {
        // Returns null while no screen has been set.
        return mPreferenceScreen == null ? null : mPreferenceScreen.findPreference(key);
    }

    public void registerOnActivityDestroyListener(OnActivityDestroyListener listener) {
        synchronized (this) {
            if (mActivityDestroyListeners == null) {
                mActivityDestroyListeners = new ArrayList<>();
            }
            // A listener registered twice is stored once, so it is called once per dispatch.
            if (!mActivityDestroyListeners.contains(listener)) {
                mActivityDestroyListeners.add(listener);
            }
        }
    }

    public void unregisterOnActivityDestroyListener(OnActivityDestroyListener listener) {
        synchronized (this) {
            // Unregistering before any registration does nothing.
            if (mActivityDestroyListeners != null) {
                mActivityDestroyListeners.remove(listener);
            }
        }
    }

    void dispatchActivityDestroy() {
        List<OnActivityDestroyListener> listeners = null;
        synchronized (this) {
            if (mActivityDestroyListeners != null) {
                // The copy lets a listener unregister itself during the loop without disturbing
                // the iteration, and no lock is held while listeners run.
                listeners = new ArrayList<>(mActivityDestroyListeners);
            }
        }
        if (listeners != null) {
            for (OnActivityDestroyListener listener : listeners) {
                listener.onActivityDestroy();
            }
        }
    }
}
