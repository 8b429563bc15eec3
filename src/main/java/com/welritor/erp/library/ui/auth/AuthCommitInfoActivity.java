/*
 * Lets the user edit a note of at most 10 characters and returns it to the caller. The starting
 * text comes from the "argument_key_text" extra; the done item (id 0) returns the text under the
 * same key with RESULT_OK, and back returns RESULT_CANCELED with no data.
 */
package com.welritor.erp.library.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.TextView;

import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarMenu;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.welritor.android.ui.activity.EditTextActivity;
import com.welritor.erp.library.DrawableRes;
import com.welritor.erp.library.auth.ThemeColors;

public class AuthCommitInfoActivity extends EditTextActivity {

    /**
     * The text is returned as typed, not trimmed; an empty note is returned as empty.
     */
    private void submitInfo() {
        String info = getInputField().getText().toString();
        Intent intent = new Intent();
        intent.putExtra("argument_key_text", info);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle params = getIntent().getExtras();
        String info = "";
        if (params != null) {
            info = params.getString("argument_key_text", "");
        }

        ActionBar actionBar = getMyActionBar();

        actionBar.setBackButtonImage(DrawableRes.ic_arrow_back_black_24dp);
        actionBar.setBackgroundColor(0xffeeeeee);
        actionBar.setTitle("附加信息", 0xff000000);
        ActionBarMenu pizzaMenu = actionBar.createMenu();
        pizzaMenu.addItem(0, DrawableRes.ic_done_black_24dp);
        MaterialEditText editText = getInputField();

        editText.setPrimaryColor(ThemeColors.themePrimaryColor);
        // The length filter caps typed and pasted input and also the setText below, so a longer
        // starting text is cut to its first 10 characters.
        InputFilter[] fArray = new InputFilter[1];
        fArray[0] = new InputFilter.LengthFilter(10);
        editText.setFilters(fArray);

        editText.setText(info);
        TextView helpField = getHelpField();
        helpField.setText("附加信息填写可以方便企业管理员更快的审核(最大10个字符)");
    }

    @Override
    protected void processActionBarSelect(int btnId) {
        if (btnId == 0) {
            submitInfo();
        }
    }

}
