/*
 * Lets a card row hold a date as yyyy-MM-dd text. A click opens a DatePickerDialog set from the
 * stored text, and the picked date is formatted back and stored only if the change listener
 * accepts it.
 */
package com.welritor.erp.library.ui.card;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A date kept as yyyy-MM-dd text and shown as the summary. A click opens a date picker on the
 * current date, or on today when there is none.
 */
public class CardDatePreference extends CardPreference implements DatePickerDialog.OnDateSetListener {
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    private String mValue;

    public CardDatePreference(Context context) {
        super(context);
    }

    public void setValue(String value) {
        mValue = value;
        setSummary(value);
    }

    @Override
    protected void onClick() {
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(mValue)) {
            try {
                // Text that does not parse leaves the calendar on now, so the picker opens on
                // today.
                calendar.setTime(new SimpleDateFormat(DATE_FORMAT).parse(mValue));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so it passes through
        // unchanged.
        new DatePickerDialog(getContext(), this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time of day, so the formatted text depends only on the picked
        // year, month and day; month 0 formats as 01.
        calendar.clear();
        calendar.set(year, month, dayOfMonth);
        String value = new SimpleDateFormat(DATE_FORMAT).format(calendar.getTime());
        // The listener may refuse the value; then the old value and summary stay.
        if (callChangeListener(value)) {
            setValue(value);
        }
    }
}
