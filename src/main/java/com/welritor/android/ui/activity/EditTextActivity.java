/*
 * Builds the screen in code: a white container with the ActionBar on top and a content column
 * holding the single-line input and, below it, the grey help text. setContentView(container,
 * actionBar) stores and styles the bar through the base class, and the click listener then routes
 * its items. Subclasses fill the fields through the getters and handle their own bar items in
 * processActionBarSelect.
 */
package com.welritor.android.ui.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.base.BaseActionBarActivity;

/**
 * A screen for entering one text: an ActionBar, an input field and a help text under it. The
 * back button (id -1) goes to onBackPressed; every other bar item goes to
 * processActionBarSelect.
 */
public class EditTextActivity extends BaseActionBarActivity {

    private MaterialEditText inputField;
    private TextView helpField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBarLayout.LinearLayoutContainer container = new ActionBarLayout.LinearLayoutContainer(this);
        container.setBackgroundColor(0xffffffff);
        ActionBar actionBar = new ActionBar(this);
        container.addView(actionBar, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        container.addView(content, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        inputField = new MaterialEditText(this);
        inputField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        inputField.setSingleLine(true);
        content.addView(inputField, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 24, 24, 24, 0));

        helpField = new TextView(this);
        helpField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        helpField.setTextColor(0xff757575);
        helpField.setGravity(Gravity.LEFT);
        // Uses the same side insets as the input, so the help text lines up under it, 10 below.
        content.addView(helpField, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 24, 10, 24, 0));

        // Passing the bar here makes it the one getMyActionBar returns and applies
        // onSetupActionBar, which sets the back button whose id -1 the listener below expects.
        setContentView(container, actionBar);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    onBackPressed();
                } else {
                    processActionBarSelect(id);
                }
            }
        });
    }

    /**
     * Returns null until onCreate has run, since the field is only assigned there.
     */
    public MaterialEditText getInputField() {
        return inputField;
    }

    public TextView getHelpField() {
        return helpField;
    }

    /**
     * Called with the id of a bar item other than back.
     */
    protected void processActionBarSelect(int btnId) {
    }
}
