/*
 * Gson type token; subclassing keeps List<FilterField> available at runtime, so fromJson returns
 * typed FilterField objects.
 */
package com.welritor.erp.bi.ui;

import com.google.gson.reflect.TypeToken;
import com.welritor.erp.library.model.FilterField;

import java.util.List;

class FilterFieldListToken extends TypeToken<List<FilterField>> {
    final ReportFilterDialog dialog;

    FilterFieldListToken(ReportFilterDialog dialog) {
        this.dialog = dialog;
    }
}
