/*
 * Keeps a CardInputItem and a date card in step. bindCardInputItem stores the item, registers an
 * item observer, and copies the key, title, enabled state and current value onto the card. Item
 * changes arrive through changeInputValue. Card edits go through setValue, which pushes the value
 * into the item and notifies the card observer.
 */
package com.welritor.erp.library.ui.card.input;

import android.content.Context;

import com.welritor.erp.library.ui.bill.edit.CardInputItem;
import com.welritor.erp.library.ui.card.CardDatePreference;

public class CardInputDatePreference extends CardDatePreference implements IInputCard {

    private CardInputItem mCardInputItem;

    private CardInputObserver mCardInputObserver;

    public CardInputDatePreference(Context context) {
        super(context);
    }

    @Override
    public void addCardInputObserver(CardInputObserver observer) {
        this.mCardInputObserver = observer;
    }

    @Override
    public void bindCardInputItem(CardInputItem item) {
        this.mCardInputItem = item;
        this.mCardInputItem.addCardInputItemObserver(new CardInputDatePreferenceObserver(this));

        setKey(mCardInputItem.ColName);
        setTitle(CardInputUtils.formatCardInputTitle(mCardInputItem));
        setEnabled(mCardInputItem.isEnable);
        changeInputValue(mCardInputItem.getValue());
    }

    /**
     * Calls the superclass setter so a value from the item is not echoed back through
     * changeValueFromCard or reported.
     */
    final void changeInputValue(String value) {
        super.setValue(value);
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);

        // The item must already be bound, since it is dereferenced here without a check.
        mCardInputItem.changeValueFromCard(value);
        if (mCardInputObserver != null) {
            mCardInputObserver.completed(this, null);
        }
    }
}
