/*
 * Puts the check box widget layout into the attribute bundle and, on every bind, copies the
 * checked state into that widget.
 */
package com.welritor.erp.library.ui.card;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Checkable;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;

/**
 * A two-state preference shown with a check box at the end of its row.
 */
public class CheckBoxCardPreference extends TwoStateCardPreference {
    public CheckBoxCardPreference(Context context) {
        super(context);
    }

    @Override
    protected Bundle onCreateAttrs() {
        Bundle args = new Bundle();
        // The layout chosen here has to contain a view with the id checkbox for onBindView to find
        // it.
        args.putInt(Preference_widgetLayout, LayoutIds.card_preference_widget_checkbox);
        return args;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        View checkboxView = view.findViewById(ViewIds.checkbox);
        // If that id is missing or not Checkable, the state is simply not shown.
        if (checkboxView instanceof Checkable) {
            ((Checkable) checkboxView).setChecked(isChecked());
        }
    }
}
