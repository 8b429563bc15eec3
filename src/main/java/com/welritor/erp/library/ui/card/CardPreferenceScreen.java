package com.welritor.erp.library.ui.card;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The root of a card form. Bound to a ListView, it shows its preferences flattened into rows and
 * passes row clicks to them.
 */
public class CardPreferenceScreen extends CardPreferenceGroup implements AdapterView.OnItemClickListener {
    private CardPreferenceGroupAdapter mRootAdapter;

    CardPreferenceScreen(Context context) {
        super(context);
    }

    public CardPreferenceGroupAdapter getRootAdapter() {
        if (mRootAdapter == null) {
            mRootAdapter = new CardPreferenceGroupAdapter(this);
        }
        return mRootAdapter;
    }

    public void bind(ListView listView) {
        listView.setOnItemClickListener(this);
        listView.setAdapter(getRootAdapter());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent instanceof ListView) {
            position -= ((ListView) parent).getHeaderViewsCount();
        }
        Object item = getRootAdapter().getItem(position);
        if (item instanceof CardPreference) {
            ((CardPreference) item).performClick();
        }
    }

    /**
     * The saved state of a screen: only the superclass state.
     */
    static class SavedState extends CardPreference.BaseSavedState {
        SavedState(Parcel source) {
            super(source);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new CardPreferenceScreenStateCreator();
    }
}
