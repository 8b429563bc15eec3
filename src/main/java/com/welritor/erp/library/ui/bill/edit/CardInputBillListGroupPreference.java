/*
 * Renders a list group card whose amount block appears only after changeAmount has set a non-empty
 * column key. The index is stored for callers and is not used in rendering.
 */
package com.welritor.erp.library.ui.bill.edit;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.card.CardPreference;

public class CardInputBillListGroupPreference extends CardPreference {

    private int mIndex;

    private String mCurrAmountColumnKey;
    private CharSequence mCurrAmountValue;

    public CardInputBillListGroupPreference(Context context) {
        super(context);
        setLayoutResource(LayoutIds.card_preference_list_group);
    }

    /**
     * notifyChanged makes the preference rebind, so onBindView shows the new amount.
     */
    public void changeAmount(String columnKey, CharSequence columnValue) {
        mCurrAmountColumnKey = columnKey;
        mCurrAmountValue = columnValue;
        notifyChanged();
    }

    public int getIndex() {
        return mIndex;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        View container = view.findViewById(ViewIds.block_amount_contaienr);
        TextView valueView = (TextView) view.findViewById(ViewIds.block_amount_value);
        // Layouts without the amount views are tolerated. A null or empty key hides the whole
        // block.
        if (container != null && valueView != null) {
            if (TextUtils.isEmpty(mCurrAmountColumnKey)) {
                container.setVisibility(View.GONE);
            } else {
                container.setVisibility(View.VISIBLE);
                valueView.setText(mCurrAmountValue);
            }
        }
    }

    public void setIndex(int index) {
        mIndex = index;
    }
}
