/*
 * Builder for a read-only dialog that lists a report's date type and its filter fields, parsed
 * from JSON, with a single back button that closes it.
 */
package com.welritor.erp.bi.ui;

import android.app.AlertDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.welritor.erp.library.model.FilterField;

import java.util.ArrayList;
import java.util.List;

public class ReportFilterDialog extends AlertDialog.Builder {

    public ReportFilterDialog(Context context, String title, int dateType, String filterData) {
        super(context);
        String message = buildMessage(dateType, filterData);
        setTitle(title);
        setMessage(message);
        setNegativeButton("返回", new FilterDialogDismissListener(this));
    }

    private String buildMessage(int dateType, String filterData) {
        Gson gson = new Gson();
        // filterData is a JSON array of FilterField objects; a report without filters has an
        // empty text, which reads as null and lists no fields.
        List<FilterField> filterFields = gson.fromJson(filterData, new FilterFieldListToken(this).getType());
        // Falling back to an empty list leaves just the date line in the message.
        if (filterFields == null) {
            filterFields = new ArrayList<>();
        }
        StringBuffer messageBuilder = new StringBuffer();
        // dateType indexes dateTypeEntries directly, so it must lie within that array's bounds or
        // an exception is thrown.
        messageBuilder.append(String.format("日期类型:%s\n\n", DateRangeFilterPreference.dateTypeEntries[dateType]));
        for (FilterField filterField : filterFields) {
            // Square brackets are stripped from names, so "[Region]" with value "North" prints
            // "Region:North"; a null value prints as "null".
            messageBuilder.append(String.format("%s:%s\n", filterField.name.replace("[", "").replace("]", ""), filterField.value));
        }
        return messageBuilder.toString();
    }
}
