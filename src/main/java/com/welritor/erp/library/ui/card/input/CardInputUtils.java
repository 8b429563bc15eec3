/*
 * Builds a card's coloured title and picks the card kind for a CardInputItem from its
 * FieldDataType or its isSelect flag. The type checks compare exact upper-case strings and return
 * false for a null type.
 */
package com.welritor.erp.library.ui.card.input;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.welritor.erp.library.ui.bill.edit.CardInputItem;

public class CardInputUtils {
    /**
     * @return 格式化 输入选项的 title
     */
    public static CharSequence formatCardInputTitle(CardInputItem item) {
        String title = item.Caption;
        if (item.isMust) {
            // For a required item with caption "Qty", the title becomes "*\tQty", so titleStart is
            // 2.
            title = "*\t" + title;
        }
        int titleStart = title.length() - item.Caption.length();
        Spannable spannableTitle = new SpannableString(title);
        if (item.isMust) {
            // Colours just the leading asterisk red.
            spannableTitle.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (item.isEnable) {
            // Enabled items get the opaque ARGB colour 0xff3a659c on the caption only, never on
            // the "*\t" prefix.
            spannableTitle.setSpan(new ForegroundColorSpan(0xff3a659c), titleStart, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableTitle;
    }

    public static final boolean isBitCard(CardInputItem item) {
        String dataType = item.FieldDataType;
        return TextUtils.equals("BIT", dataType);
    }

    /**
     * 判断是否是DataSelect
     */
    public static final boolean isDataSelectCard(CardInputItem item) {
        return item.isSelect;
    }

    public static final boolean isDateCard(CardInputItem item) {
        String dataType = item.FieldDataType;
        return TextUtils.equals("DATE", dataType);
    }

    /**
     * 判断是否是 查找菜单
     */
    public static final boolean isLookUpCard(CardInputItem item) {
        String dataType = item.FieldDataType;
        return TextUtils.equals("LOOKUP", dataType);
    }
}
