/*
 * A card preference row using the group-add layout that can show an amount text. changeAmount
 * stores the text and calls notifyChanged so the row is bound again. onBindView then shows the
 * amount block with that text when it is non-empty and hides it otherwise.
 */
package com.welritor.erp.library.ui.bill.edit;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.card.CardPreference;

public class CardEditGroupAddPreference extends CardPreference {

    private CharSequence mAmountKey;

    public CardEditGroupAddPreference(Context context) {
        super(context);
        setLayoutResource(LayoutIds.card_preference_group_add);
    }

    public void changeAmount(String aAmountKey) {
        mAmountKey = aAmountKey;
        notifyChanged();
    }


    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        View containerBlock = view.findViewById(ViewIds.block_amount_contaienr);
        TextView textView = (TextView) view.findViewById(ViewIds.block_amount_value);
        // A layout that lacks either amount view is left untouched.
        if (containerBlock == null || textView == null) {
            return;
        }

        if (TextUtils.isEmpty(mAmountKey)) {
            containerBlock.setVisibility(View.GONE);
        } else {
            containerBlock.setVisibility(View.VISIBLE);
            textView.setText(mAmountKey);
        }
    }
}
