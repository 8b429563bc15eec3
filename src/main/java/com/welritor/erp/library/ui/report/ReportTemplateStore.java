/*
 * Persists GridChartTemplate objects as Gson JSON in the private report_template preferences, one
 * entry per report guid. Every write uses commit, which is synchronous and returns whether it
 * succeeded.
 */
package com.welritor.erp.library.ui.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welritor.extend.chart.charts.GridChartTemplate;

public class ReportTemplateStore {
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("report_template", Context.MODE_PRIVATE);
    }

    public static final boolean hasTemplate(final Context context, String reportGuid) {
        // Only checks that the key exists; the stored JSON is not parsed.
        return getPrefs(context).contains(reportGuid);
    }

    /**
     * A null template writes nothing and returns false.
     */
    public static final boolean saveTemplate(Context context, String reportGuid, GridChartTemplate template) {
        boolean save = false;
        if (template != null) {
            Gson gson = new Gson();
            String json = gson.toJson(template);
            save = getPrefs(context).edit().putString(reportGuid, json).commit();
        }

        return save;
    }

    public static final void removeTemplate(Context context, String reportGuid) {
        getPrefs(context).edit().remove(reportGuid).commit();
    }

    public static final GridChartTemplate loadTemplate(Context context, String reportGuid) {
        String json = getPrefs(context).getString(reportGuid, "");
        // A missing or empty entry loads as null rather than as an empty template.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, GridChartTemplate.class);
    }

}
