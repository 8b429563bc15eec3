/*
 * Keeps one CardInputItem and a check-box card in step in both directions. bindCardInputItem must
 * run first: it stores the item, registers an item observer, and copies the key, title, enabled
 * state and current value onto the card. Values from the item arrive through changeInputValue.
 * User toggles go through setChecked, which writes "1" or "0" into the item and reports to the
 * card observer.
 */
package com.welritor.erp.library.ui.card.input;

import android.content.Context;
import android.text.TextUtils;

import com.welritor.erp.library.ui.bill.edit.CardInputItem;
import com.welritor.erp.library.ui.card.CheckBoxCardPreference;

public class CardInputCheckBoxPreference extends CheckBoxCardPreference implements IInputCard {

    private CardInputItem mCardInputItem;

    private CardInputObserver mCardInputObserver;

    public CardInputCheckBoxPreference(Context context) {
        super(context);
    }

    @Override
    public void addCardInputObserver(CardInputObserver observer) {
        this.mCardInputObserver = observer;
    }

    @Override
    public void bindCardInputItem(CardInputItem item) {
        this.mCardInputItem = item;
        this.mCardInputItem.addCardInputItemObserver(new CardInputCheckBoxItemObserver(this));

        setKey(mCardInputItem.ColName);
        setTitle(CardInputUtils.formatCardInputTitle(mCardInputItem));
        setEnabled(mCardInputItem.isEnable);
        changeInputValue(mCardInputItem.getValue());
    }

    /**
     * Calls the superclass setter so a value from the item is not written back or reported. Only
     * the exact string "1" checks the box, so null or "0" leave it unchecked.
     */
    final void changeInputValue(String value) {
        super.setChecked(TextUtils.equals("1", value));
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        mCardInputItem.changeValue(checked ? "1" : "0");
        if (mCardInputObserver != null) {
            mCardInputObserver.completed(this, null);
        }
    }

}
