/*
 * Turns a finished input in the header card into a queue of field updates and hands it to the
 * card's updateValue.
 */
package com.welritor.erp.library.ui.bill.edit;

import android.os.Bundle;

import com.welritor.erp.library.formula.FormulaItem;
import com.welritor.erp.library.ui.card.CardPreference;
import com.welritor.erp.library.ui.card.input.CardInputDataSelectPreference;
import com.welritor.erp.library.ui.card.input.CardInputObserver;

import java.util.ArrayList;
import java.util.List;

class NodeInputCompletedObserver implements CardInputObserver {
    final CardEditNodePreference preference;

    NodeInputCompletedObserver(CardEditNodePreference preference) {
        this.preference = preference;
    }

    @Override
    public void completed(CardPreference preference1, Bundle args) {
        List<FormulaItem> formulaItems = new ArrayList<>();
        // For a data select input, each Bundle key becomes a formula item with its string value,
        // so args {A:"x", B:"y"} gives two items; null args gives an empty queue.
        if (preference1 instanceof CardInputDataSelectPreference) {
            if (args != null) {
                for (String key : args.keySet()) {
                    String value = args.getString(key);
                    FormulaItem formulaItem = new FormulaItem(key, value);
                    formulaItems.add(formulaItem);
                }
            }
            CardItemUpdateQueue updateQueue = new CardItemUpdateQueue(formulaItems);
            preference.updateValue(updateQueue);
        } else {
            // Any other input gives one item: the preference key with the current value of the
            // column stored under that key in mItems.
            String value = preference.mItems.get(preference1.getKey()).getValue();
            FormulaItem formulaItem = new FormulaItem(preference1.getKey(), value);
            formulaItems.add(formulaItem);
            CardItemUpdateQueue updateQueue = new CardItemUpdateQueue(formulaItems);
            preference.updateValue(updateQueue);
        }
    }
}
