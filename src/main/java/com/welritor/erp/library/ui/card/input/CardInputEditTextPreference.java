/*
 * Binds a CardInputItem to an editable text card, with extra handling when the item's field type
 * is "DECIMAL". bindCardInputItem stores the item, registers an item observer, sets the key,
 * titles and enabled state, configures the EditText, and then shows the current value. When the
 * dialog is confirmed, decimal input is rounded to the item's DecimalPlaces and checked against
 * MinValue and MaxValue before it is stored. Other text is stored as typed. setText writes into
 * the item and notifies the card observer, while changeInputValue only updates the card.
 */
package com.welritor.erp.library.ui.card.input;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.welritor.erp.library.config.MessageHelper;
import com.welritor.erp.library.ui.bill.edit.CardInputItem;
import com.welritor.erp.library.ui.card.CardEditTextPreference;

import java.math.BigDecimal;

public class CardInputEditTextPreference extends CardEditTextPreference implements IInputCard {

    /**
     * Package-visible so DecimalTextWatcher can read DecimalPlaces from it.
     */
    CardInputItem mCardInputItem;
    private CardInputObserver mCardInputObserver;

    public CardInputEditTextPreference(Context context) {
        super(context);
    }

    @Override
    public void addCardInputObserver(CardInputObserver observer) {
        this.mCardInputObserver = observer;
    }

    @Override
    public void bindCardInputItem(CardInputItem item) {
        this.mCardInputItem = item;
        this.mCardInputItem.addCardInputItemObserver(new CardInputEditTextPreferenceObserver(this));

        setKey(mCardInputItem.ColName);
        setTitle(CardInputUtils.formatCardInputTitle(mCardInputItem));
        setDialogTitle(mCardInputItem.Caption);
        setEnabled(mCardInputItem.isEnable);
        formatEditTextTypeHandler();
        changeInputValue(mCardInputItem.getValue());
    }

    /**
     * Uses the superclass setter so a value coming from the item is neither written back to it nor
     * reported.
     */
    final void changeInputValue(String value) {
        super.setText(value);
    }

    /**
     * 格式化 输入框的类型
     */
    private void formatEditTextTypeHandler() {
        String dataType = mCardInputItem.FieldDataType;
        EditText editText = getEditText();
        if (TextUtils.equals("DECIMAL", dataType)) {
            // Decimal fields get a signed decimal keypad, a single line, and a DecimalTextWatcher
            // that trims fraction digits while typing.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                    | InputType.TYPE_NUMBER_FLAG_SIGNED);
            editText.setSingleLine(true);
            editText.addTextChangedListener(new DecimalTextWatcher(this));
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            editText.setSingleLine(false);
        }
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            String text = getEditText().getText().toString();
            String dataType = mCardInputItem.FieldDataType;
            if (TextUtils.equals("DECIMAL", dataType)) {
                // Example with DecimalPlaces 2: "3.456" rounds half-up to 3.46 and is stored as
                // "3.46". A value outside the bounds is dropped, and the stored value stays as it
                // was.
                BigDecimal decimal = formatDecimalValue(text);
                if (checkMinMax(decimal)) {
                    String value = decimal.toString();
                    // callChangeListener lets a registered change listener veto the new value.
                    // setText runs only when it returns true.
                    if (callChangeListener(value)) {
                        setText(value);
                    }
                }
            } else {
                if (callChangeListener(text)) {
                    setText(text);
                }
            }
        }
    }

    /**
     * 格式化 decimal
     *
     * @param text 输入的字符串
     * @return decimal
     */
    private BigDecimal formatDecimalValue(String text) {
        // Empty input, a lone "-" and "-0" all become "0", so with DecimalPlaces 2 each is stored
        // as "0.00".
        String value = (text != null && text.length() > 0) ? text : "0";
        if (text.startsWith("-") && text.length() == 1) {
            value = "0";
        } else if (text.startsWith("-0") && text.length() == 2) {
            value = "0";
        }
        return new BigDecimal(value).setScale(mCardInputItem.DecimalPlaces, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 检验输入值与最大值，最小值的 比较
     *
     * @param value 输入值
     * @return true、false
     */
    private boolean checkMinMax(BigDecimal value) {
        boolean in = true;
        //判断最大值，最小值
        if (BigDecimal.ZERO.compareTo(mCardInputItem.MaxValue) != 0
                || BigDecimal.ZERO.compareTo(mCardInputItem.MinValue) != 0) {
            int maxC = mCardInputItem.MaxValue.compareTo(value);
            int minC = mCardInputItem.MinValue.compareTo(value);
            // A maximum of zero is unset, as when only a minimum is given.
            if (maxC == -1 && BigDecimal.ZERO.compareTo(mCardInputItem.MaxValue) != 0) {//输入值大于最大值
                in = false;
                MessageHelper.showShortToast(getContext(), "输入值大于最大值");
            } else if (minC == 1) {//输入值小于最小值
                in = false;
                MessageHelper.showShortToast(getContext(), "输入值小于最小值");
            }
        }
        return in;
    }

    @Override
    public void setText(String text) {
        super.setText(text);

        mCardInputItem.changeValueFromCard(text);
        if (mCardInputObserver != null) {
            mCardInputObserver.completed(this, null);
        }
    }
}
