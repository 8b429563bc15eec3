/*
 * Form screen that collects a new template's name and description and returns them to its caller
 * as an activity result. The layout is built in code: a custom action bar whose done item
 * NewTemplateMenuListener routes to saveTemplate, then two headed text fields. Saving succeeds
 * only when both fields are non-empty, and a back press returns RESULT_CANCELED.
 */
package com.welritor.erp.bi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout.LinearLayoutContainer;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.cells.HeaderCell;
import com.welritor.erp.bi.R;
import com.welritor.erp.library.config.MessageHelper;
import com.welritor.android.ui.base.BaseActionBarActivity;

public class NewTemplateActivity extends BaseActionBarActivity {
    private MaterialEditText nameEdit;
    private MaterialEditText descEdit;

    /**
     * Package-private so NewTemplateMenuListener can call it. On invalid input it returns without
     * finishing, so the form stays open with a toast.
     */
    final void saveTemplate() {
        String name = nameEdit.getText().toString();
        String desc = descEdit.getText().toString();
        if (validateInput(name, desc)) {
            Intent data = new Intent();
            data.putExtra("template_name", name);
            data.putExtra("template_desc", desc);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * The name is checked before the description, so with both empty only the name toast appears.
     * TextUtils.isEmpty tests for null or zero length, so a name made only of spaces passes.
     */
    private boolean validateInput(String name, String desc) {
        boolean valid = false;
        if (TextUtils.isEmpty(name)) {
            MessageHelper.showShortToast(this, "工作表名称不能为空");
        } else if (TextUtils.isEmpty(desc)) {
            MessageHelper.showShortToast(this, "工作表描述不能为空");
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * The caller receives RESULT_CANCELED with no data Intent.
     */
    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Back press goes through cancel instead of the default finish, so the result is set before
     * leaving.
     */
    @Override
    public void onBackPressed() {
        cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No XML layout is used; this vertical container holds the action bar above the form body
        // added below.
        LinearLayoutContainer container = new LinearLayoutContainer(this);
        final ActionBar actionBar = new ActionBar(this);
        container.addView(actionBar, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(container, actionBar);

        actionBar.setTitle("新工作表");
        actionBar.setActionBarMenuOnItemClick(new NewTemplateMenuListener(this));
        // Item id 0 must stay in step with NewTemplateMenuListener, which saves on id 0.
        actionBar.createMenu().addItem(0, R.drawable.ic_done);

        LinearLayout wrapLayout = new LinearLayout(this);
        wrapLayout.setOrientation(LinearLayout.VERTICAL);
        container.addView(wrapLayout, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        HeaderCell nameTitle = new HeaderCell(this);
        nameTitle.setText("工作表名称");
        wrapLayout.addView(nameTitle, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 8));

        nameEdit = new MaterialEditText(this);
        // Both fields share identical styling, so a change here should be mirrored in descEdit.
        nameEdit.setBaseColor(0xFF212121);
        nameEdit.setPrimaryColor(0xFF3E90CF);
        // The floating label is off because the HeaderCell above serves as the field's title.
        nameEdit.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NONE);
        nameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        nameEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        nameEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        wrapLayout.addView(nameEdit, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 16, 0, 16, 8));

        HeaderCell descTitle = new HeaderCell(this);
        descTitle.setText("工作表描述");
        wrapLayout.addView(descTitle, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 8));

        descEdit = new MaterialEditText(this);
        descEdit.setBaseColor(0xFF212121);
        descEdit.setPrimaryColor(0xFF3E90CF);
        descEdit.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NONE);
        descEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        descEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        descEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        wrapLayout.addView(descEdit, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 16, 0, 16, 8));
    }
}
