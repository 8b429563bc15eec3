/*
 * Binds a CardInputItem to a list-choice card whose entries come from the item's ComboString.
 * bindCardInputItem stores the item, registers an item observer, sets the key, titles and enabled
 * state, fills the entries, and then selects the current value. Choices made on the card pass
 * through setValue into the item and on to the card observer. Values from the item arrive through
 * changeInputValue and only move the selection.
 */
package com.welritor.erp.library.ui.card.input;

import android.content.Context;
import android.text.TextUtils;

import com.welritor.erp.library.config.ItemFormatParser;
import com.welritor.erp.library.ui.bill.edit.CardInputItem;
import com.welritor.erp.library.ui.card.CardListPreference;

import java.util.ArrayList;

public class CardInputLookupPreference extends CardListPreference implements IInputCard {

    private CardInputItem mCardInputItem;

    private CardInputObserver mCardInputObserver;

    public CardInputLookupPreference(Context context) {
        super(context);
    }

    @Override
    public void addCardInputObserver(CardInputObserver observer) {
        this.mCardInputObserver = observer;
    }

    @Override
    public void bindCardInputItem(CardInputItem item) {
        this.mCardInputItem = item;
        this.mCardInputItem.addCardInputItemObserver(new CardInputLookupPreferenceObserver(this));

        setKey(mCardInputItem.ColName);
        setTitle(CardInputUtils.formatCardInputTitle(mCardInputItem));
        setDialogTitle(mCardInputItem.Caption);
        setEnabled(mCardInputItem.isEnable);
        bindData(mCardInputItem.ComboString);
        changeInputValue(mCardInputItem.getValue());
    }

    /**
     * Calls the superclass setter so a value from the item is not written back or reported.
     */
    final void changeInputValue(String value) {
        super.setValue(value);
    }

    /**
     * 绑定数据源
     *
     * @param comboString 解析数据源-comboString
     */
    public void bindData(String comboString) {
        ArrayList<String> values = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        // An empty or null comboString leaves the existing entries untouched.
        if (!TextUtils.isEmpty(comboString)) {
            for (String item : ItemFormatParser.parseItems(comboString)) {
                // With two fields, the item gives a value and a label. With three, the label is
                // the third field, " - ", then the second, so "A,Apple,01" yields value "A" and
                // label "01 - Apple". Items with any other field count are skipped.
                String[] array = item.split(",");
                if (array.length == 2) {
                    values.add(array[0]);
                    labels.add(array[1]);
                } else if (array.length == 3) {
                    values.add(array[0]);
                    labels.add(String.format("%s - %s", array[2], array[1]));
                }
            }

            // Labels and values are added in pairs, so the two arrays stay the same length and
            // aligned by index.
            setEntries(labels.toArray(new CharSequence[0]));
            setEntryValues(values.toArray(new CharSequence[0]));
        }
    }

    /**
     * 绑定数据源
     */
    public void bindData(CharSequence[] text, CharSequence[] key) {
        // The label at each index must match the value at the same index in key.
        setEntries(text);
        setEntryValues(key);
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);

        mCardInputItem.changeValueFromCard(value);
        if (mCardInputObserver != null) {
            mCardInputObserver.completed(this, null);
        }
    }
}
