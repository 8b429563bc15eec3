/*
 * Numeric text filter that limits its edit field to signed decimal input. A text watcher trims
 * extra decimal digits while the user types, and getText normalizes the result to mDecimalPlace
 * places. Because getFilterValue reads getText, it reports the rounded string rather than the raw
 * input.
 */
package com.welritor.erp.library.ui.card.filter;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.ui.card.CardEditTextPreference;

import java.math.BigDecimal;

public class FilterNumberPreference extends CardEditTextPreference implements IFilterPreference {
    /**
     * Digits kept after the point, read both by formatTextValue and by the text watcher; the
     * default is 2.
     */
    int mDecimalPlace = 2;

    public FilterNumberPreference(Context context) {
        super(context);
        // Done in the constructor so the input type and watcher are in place before any typing.
        formatEditTextTypeHandler(getEditText());
    }

    @Override
    public String getFilterKey() {
        return getKey();
    }

    @Override
    public String getFilterCaption() {
        return getTitle().toString();
    }

    @Override
    public void setFilterDefaultValue(String value) {
        setText(value);
    }

    @Override
    public int getFilterType() {
        return 5;
    }

    @Override
    public boolean checkValueSafe() {
        return true;
    }

    @Override
    public FilterValue getFilterValue() {
        FilterValue filterValue = new FilterValue();
        filterValue.key = getKey();
        filterValue.name = getTitle().toString();
        filterValue.type = getFilterType();
        filterValue.value = new String[]{getText()};
        return filterValue;
    }

    /**
     * 把EditText类型的预处理整合到本函数
     */
    protected void formatEditTextTypeHandler(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        editText.setSingleLine(true);
        editText.addTextChangedListener(new FilterNumberPreferenceTextWatcher(this));
    }

    public void setDecimalPlace(int decimalPlace) {
        // A negative count is clamped to 0, which makes the watcher strip the point and everything
        // after it.
        if (decimalPlace < 0) {
            decimalPlace = 0;
        }
        this.mDecimalPlace = decimalPlace;
    }

    @Override
    public String getText() {
            return formatTextValue(super.getText()).toString();
    }

    protected CharSequence formatTextValue(String text) {
        // Empty text and a lone minus would make BigDecimal throw, so they and "-0" all become
        // "0".
        if (TextUtils.isEmpty(text)) {
            text = "0";
        }
        if (text.startsWith("-")&&text.length()==1){
            text="0";
        }else if (text.startsWith("-0")&&text.length()==2){
            text="0";
        }
        BigDecimal bigDecimal = new BigDecimal(text);
        // Rounds half up at mDecimalPlace. With 2 places, "1.005" gives "1.01" and an empty field
        // gives "0.00".
        return bigDecimal.setScale(mDecimalPlace, BigDecimal.ROUND_HALF_UP).toString();
    }
}
