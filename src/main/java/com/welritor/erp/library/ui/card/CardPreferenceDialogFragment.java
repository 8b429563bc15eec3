package com.welritor.erp.library.ui.card;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;

/**
 * A dialog showing a card form in the ListView (android.R.id.list) of the layout its subclass
 * inflates. Subclasses create the screen through getPreferenceManager() and hand it to
 * setCardPreferenceScreen.
 */
public class CardPreferenceDialogFragment extends DialogFragment {
    private CardPreferenceManager mPreferenceManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreferenceManager = new CardPreferenceManager(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPreferenceManager.dispatchActivityDestroy();
    }

    public CardPreferenceManager getPreferenceManager() {
        return mPreferenceManager;
    }

    /**
     * Binds the screen to the list right away, so the view must exist.
     */
    public void setCardPreferenceScreen(CardPreferenceScreen preferenceScreen) {
        if (mPreferenceManager.setPreferences(preferenceScreen) && preferenceScreen != null) {
            preferenceScreen.bind((ListView) getView().findViewById(android.R.id.list));
        }
    }

    public CardPreference findPreference(CharSequence key) {
        return mPreferenceManager == null ? null : mPreferenceManager.findPreference(key);
    }
}
