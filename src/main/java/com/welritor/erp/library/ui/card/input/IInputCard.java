package com.welritor.erp.library.ui.card.input;

import com.welritor.erp.library.ui.bill.edit.CardInputItem;

/**
 * An input card of a bill form: bound to one item, it reports each new value to its observer.
 */
public interface IInputCard {
    void bindCardInputItem(CardInputItem item);

    void addCardInputObserver(CardInputObserver observer);
}
