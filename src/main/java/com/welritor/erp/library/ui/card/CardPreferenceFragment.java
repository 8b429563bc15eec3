/*
 * Hosts a card form in a Fragment. The manager is made in onCreate. A screen given to
 * setCardPreferenceScreen is bound in onActivityCreated if it arrives early, or through a handler
 * message once init is done, so several calls bind once. The list is looked up lazily and given a
 * key listener and a focus request. Screen state is saved under its own Bundle entry and restored
 * after the first bind.
 */
package com.welritor.erp.library.ui.card;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welritor.erp.library.LayoutIds;

/**
 * Shows a card form in the ListView of its layout (android.R.id.list). Subclasses create the
 * screen through getPreferenceManager() and hand it to setCardPreferenceScreen.
 */
public class CardPreferenceFragment extends Fragment {
    /**
     * Key of the Bundle that holds every preference's state inside the fragment's saved state.
     */
    private static final String PREFERENCES_TAG = "card:preferences";
    private static final int MSG_BIND_PREFERENCES = 1;

    private CardPreferenceManager mPreferenceManager;
    ListView mList;
    private boolean mHavePrefs;
    private boolean mInitDone;
    /**
     * Carries MSG_BIND_PREFERENCES and posts mRequestFocus; onDestroyView removes both, so neither
     * runs after the view is gone.
     */
    private final Handler mHandler = new CardPreferenceFragmentHandler(this);
    private final Runnable mRequestFocus = new CardPreferenceFragmentFocusRunnable(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreferenceManager = new CardPreferenceManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.card_preference_list_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A screen set before the activity was created is bound here.
        if (mHavePrefs) {
            bindPreferences();
        }
        // From now on setCardPreferenceScreen posts a bind instead of waiting.
        mInitDone = true;
        // Restored after binding, so the preferences are already in the list when their values
        // come back.
        if (savedInstanceState != null) {
            Bundle container = savedInstanceState.getBundle(PREFERENCES_TAG);
            CardPreferenceScreen preferenceScreen = getCardPreferenceScreen();
            if (container != null && preferenceScreen != null) {
                preferenceScreen.dispatchRestoreInstanceState(container);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The next getListView looks the list up again in the new view.
        mList = null;
        mHandler.removeCallbacks(mRequestFocus);
        mHandler.removeMessages(MSG_BIND_PREFERENCES);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager lives as long as the fragment, not the view, and is released here.
        mPreferenceManager.dispatchActivityDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        CardPreferenceScreen preferenceScreen = getCardPreferenceScreen();
        if (preferenceScreen != null) {
            Bundle container = new Bundle();
            preferenceScreen.dispatchSaveInstanceState(container);
            outState.putBundle(PREFERENCES_TAG, container);
        }
    }

    public CardPreferenceManager getPreferenceManager() {
        return mPreferenceManager;
    }

    public void setCardPreferenceScreen(CardPreferenceScreen preferenceScreen) {
        // Binds only when the manager takes a new screen; a null screen binds nothing.
        if (mPreferenceManager.setPreferences(preferenceScreen) && preferenceScreen != null) {
            mHavePrefs = true;
            if (mInitDone) {
                postBindPreferences();
            }
        }
    }

    public CardPreferenceScreen getCardPreferenceScreen() {
        return mPreferenceManager.getPreferenceScreen();
    }

    public CardPreference findPreference(CharSequence key) {
        return mPreferenceManager == null ? null : mPreferenceManager.findPreference(key);
    }

    public ListView getListView() {
        ensureList();
        return mList;
    }

    private void postBindPreferences() {
        // At most one bind message waits at a time, so repeated calls lead to a single bind.
        if (!mHandler.hasMessages(MSG_BIND_PREFERENCES)) {
            mHandler.obtainMessage(MSG_BIND_PREFERENCES).sendToTarget();
        }
    }

    void bindPreferences() {
        CardPreferenceScreen preferenceScreen = getCardPreferenceScreen();
        // Nothing is bound without a view, for example after onDestroyView.
        if (preferenceScreen != null && getView() != null) {
            preferenceScreen.bind(getListView());
        }
    }

    private void ensureList() {
        if (mList != null) {
            return;
        }
        View root = getView();
        if (root == null) {
            // Calling getListView before the view exists throws here.
            throw new IllegalStateException("Content view not yet created");
        }
        View rawListView = root.findViewById(android.R.id.list);
        if (!(rawListView instanceof ListView)) {
            throw new RuntimeException("Content has view with id attribute 'android.R.id.list' that is not a ListView class");
        }
        mList = (ListView) rawListView;
        mList.setOnKeyListener(new CardPreferenceFragmentKeyListener(this));
        // Posted rather than run now, so the focus request runs after the current work on the main
        // thread.
        mHandler.post(mRequestFocus);
    }
}
