/*
 * Binds to one CardInputItem: bindCardInputItem reads its column name, title, enabled flag and
 * SELECTOTHER map and registers an observer on it. onClick and refreshDataSelect both read the
 * item's source code and quote columns, the first to open DataSelectPreferenceFragment, the second
 * to send a RefreshDataSelect request through RequestHelper for the item's current value.
 * setSelectedResult writes a chosen key back to the item, and key, text and value persist in a
 * SavedState parcel.
 */
package com.welritor.erp.library.ui.card.input;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.request.Connect;
import com.welritor.android.network.request.RCPConnect;
import com.welritor.erp.library.config.ItemFormatParser;
import com.welritor.erp.library.request.RequestHelper;
import com.welritor.erp.library.request.TokenProtocol;
import com.welritor.erp.library.ui.bill.edit.CardInputItem;
import com.welritor.erp.library.ui.card.CardPreference;
import com.welritor.erp.library.ui.components.DataSelectPreferenceFragment;
import com.welritor.rcp.RCPDataTable;

import java.util.HashMap;
import java.util.Map;

/**
 * An input card whose value is picked from a server-side look-up (the item's DATASELECTDEFINE).
 * The chosen row gives key, text and value; the key becomes the item's value and the text is
 * shown. The item's SELECTOTHER pairs "[source,target]" name further columns of the row that are
 * passed on to the observer under their target names.
 */
public class CardInputDataSelectPreference extends CardPreference implements IInputCard {
    /**
     * Asked for the FragmentManager only when a click opens the dialog.
     */
    private final Delegate mDelegate;
    /**
     * Optional; without it no quote values are sent.
     */
    private DataSelectQuoteObserver mQuoteObserver;
    private CardInputItem mCardInputItem;
    /**
     * Holds one observer: addCardInputObserver replaces any earlier one instead of adding to it.
     */
    CardInputObserver mCardInputObserver;
    /**
     * Source-to-target column names parsed from SELECTOTHER, or null when the item has none.
     */
    Map<String, String> mOtherColumns;
    /**
     * Key, text and value of the current choice; after changeInputValue only the key is set and
     * the other two are null.
     */
    private String mKeyValue;
    private String mTextValue;
    private String mValue;

    /**
     * Lends the FragmentManager that shows the data select dialog.
     */
    public interface Delegate {
        FragmentManager onNeedFragmentManager();
    }

    /**
     * Gives the values of the quote columns, keyed "[column]".
     */
    public interface DataSelectQuoteObserver {
        Bundle onCreateQuoteValue(String[] quoteColumns);
    }

    /**
     * Receives the table a refresh returned, or the error.
     */
    public interface RefreshDataDelegate {
        void onRefreshCallback(RCPDataTable table, boolean error, String errorMsg);
    }

    public CardInputDataSelectPreference(Context context, Delegate delegate) {
        super(context);
        mDelegate = delegate;
    }

    @Override
    public void addCardInputObserver(CardInputObserver observer) {
        mCardInputObserver = observer;
    }

    public void setDataSelectQuoteObserver(DataSelectQuoteObserver observer) {
        mQuoteObserver = observer;
    }

    @Override
    public void bindCardInputItem(CardInputItem item) {
        mCardInputItem = item;
        mCardInputItem.addCardInputItemObserver(new CardInputDataSelectItemObserver(this));
        // The item's column name serves as the preference key.
        setKey(item.ColName);
        setTitle(CardInputUtils.formatCardInputTitle(item));
        setEnabled(item.isEnable);
        // An empty SELECTOTHER leaves the map null rather than empty.
        mOtherColumns = TextUtils.isEmpty(item.SelectOther) ? null : ItemFormatParser.parseToMap(item.SelectOther, ",");
        // Shows the item's stored value before any choice is made.
        changeInputValue(item.getValue());
    }

    /**
     * A value set on the item is shown as it is, without being written back.
     */
    final void changeInputValue(String value) {
        mKeyValue = value;
        // Clearing text and value makes both the summary and the saved state reflect the key
        // alone.
        mTextValue = null;
        mValue = null;
        setSummary(value);
    }

    public void setSelectedResult(String key, String text, String value) {
        mKeyValue = key;
        mTextValue = text;
        mValue = value;
        // Key "K1" with empty text shows "K1"; with text "Alpha" it shows "Alpha".
        setSummary(TextUtils.isEmpty(text) ? key : text);
        // Only the key goes back to the item; text and value stay in this card.
        mCardInputItem.changeValueFromCard(key);
    }

    private Bundle createQuoteValues() {
        String quoteColumns = mCardInputItem.SelectQuoteColumns;
        // No observer or no SelectQuoteColumns gives no bundle, so the dialog receives null and
        // the refresh sends no QUOTE parameter.
        if (mQuoteObserver == null || TextUtils.isEmpty(quoteColumns)) {
            return null;
        }
        return mQuoteObserver.onCreateQuoteValue(ItemFormatParser.parseItems(quoteColumns));
    }

    @Override
    protected void onClick() {
        Bundle args = new Bundle();
        args.putString("dataselect_name", String.valueOf(mCardInputItem.Caption));
        args.putString("dataselect_handlername", "CloudBaseFacade");
        args.putString("dataselect_querytype", "GetDataSelect");
        args.putString("dataselect_type", mCardInputItem.SelectSourceCode);
        // May be null when createQuoteValues finds nothing to quote.
        args.putBundle("dataselect_quote_columns", createQuoteValues());
        DataSelectPreferenceFragment fragment = new DataSelectPreferenceFragment();
        fragment.setArguments(args);
        // The result listener is given this card.
        fragment.setCallback(new CardInputDataSelectResultListener(this));
        fragment.show(mDelegate.onNeedFragmentManager(), "input_dataselect");
    }

    /**
     * Asks the server for the row of the item's current value (RefreshDataSelect); the reply goes
     * to the delegate. Returns the request, so it can be cancelled.
     */
    public Connect refreshDataSelect(RefreshDataDelegate delegate) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("TYPE", mCardInputItem.SelectSourceCode);
        // Filters by the item's stored value, not by this card's key field.
        params.put("FILTER", mCardInputItem.getValue());
        Bundle quotes = createQuoteValues();
        // An empty bundle is treated like none, and QUOTE is left out.
        if (quotes != null && quotes.size() > 0) {
            HashMap<String, String> quoteMap = new HashMap<>();
            for (String key : quotes.keySet()) {
                // Bundle.getString returns null for an entry that is not a String, so such a quote
                // is sent as null.
                quoteMap.put(key, quotes.getString(key));
            }
            params.put("QUOTE", quoteMap);
        }
        TokenProtocol protocol = TokenProtocol.create("facade_app", "CloudBaseFacade", "RefreshDataSelect", params);
        RCPConnect connect = new RCPConnect.Builder(CardInputDataSelectPreference.class)
                .withProtocol(protocol)
                .withParser(new FacadeParser<>())
                .withDelegate(new CardInputDataSelectRefreshHandler(this, delegate))
                .build();
        RequestHelper.request(getContext(), "facade_app", connect);
        return connect;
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
        mKeyValue = myState.key;
        mTextValue = myState.text;
        mValue = myState.value;
        // Rebuilds the summary as setSelectedResult does, but unlike it does not write the key
        // back to the item.
        setSummary(TextUtils.isEmpty(mTextValue) ? mKeyValue : mTextValue);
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

        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
    }
}
