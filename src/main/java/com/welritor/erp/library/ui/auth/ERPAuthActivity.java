/*
 * Asks for the password of the ERP user bound to the "facade_app" facade and signs in through
 * LoginHelper. The user name comes from the facade's token pair, so with no facade the screen
 * finishes at once with return_action -1. onLoginSuccess returns RESULT_OK with the caller's
 * request_id, while finishWithResult always returns RESULT_CANCELED with an action code the caller
 * reads. Menu, editor, touch and switch-account events go to listener classes built with this
 * activity.
 */
package com.welritor.erp.library.ui.auth;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.ActionBar.ActionBarMenu;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.DrawableRes;
import com.welritor.erp.library.account.LoginHelper;
import com.welritor.erp.library.auth.ThemeColors;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.http.SessionCache;
import com.welritor.erp.library.ui.LightActionBarActivity;

public class ERPAuthActivity extends LightActionBarActivity {

    /**
     * First element of the facade's token pair, set in onCreate and sent as the login user name.
     */
    private String erpUser;
    MaterialEditText passwordField;
    LinearLayout contentLayout;

    /**
     * Echoed back to the caller on success; 0 when the starting intent had no "request_id".
     */
    private long requestId;

    /**
     * An empty password shows a toast and stops. Otherwise a progress message is shown and
     * LoginHelper signs in against "facade_app", with ERPAuthCallback receiving the result.
     */
    final void onDonePressed() {
        String password = passwordField.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        needShowProgress("正在登录ERP应用服务器...");
        LoginHelper.login(this, "facade_app", erpUser, password, new ERPAuthCallback(this));
    }

    /**
     * The result is RESULT_CANCELED whatever the action; AuthBaseActivity treats action 0 as a
     * return to its stored-login page and any other value as a close.
     */
    final void finishWithResult(int action) {
        Intent intent = new Intent();
        intent.putExtra("return_action", action);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    final void onLoginSuccess() {
        Intent intent = new Intent();
        intent.putExtra("request_id", requestId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestId = getIntent().getLongExtra("request_id", 0L);
        // Checked before any UI is built, because handleToken below needs a facade.
        FacadesEntity facade = SessionCache.getInstance().getFacade("facade_app");
        if (facade == null) {
            finishWithResult(-1);
            return;
        }

        ActionBarLayout.LinearLayoutContainer linearLayoutContainer = new ActionBarLayout.LinearLayoutContainer(this);
        ActionBar actionBar = new ActionBar(this);
        linearLayoutContainer.addView(actionBar);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) actionBar.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        actionBar.setLayoutParams(layoutParams);

        setContentView(linearLayoutContainer, actionBar);

        setBarTitle(actionBar, "ERP绑定用户密码");
        // 0 means no back icon, as in AuthBaseActivity.showPage.
        actionBar.setBackButtonImage(0);
        actionBar.setActionBarMenuOnItemClick(new ERPAuthMenuListener(this));
        ActionBarMenu pizzaMenu = actionBar.createMenu();

        pizzaMenu.addItemWithWidth(1, DrawableRes.ic_check_black_24dp, AndroidUtilities.dp(56));

        LinearLayout linearLayout = contentLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayoutContainer.addView(linearLayout);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        layoutParams2.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams2.height = LinearLayout.LayoutParams.MATCH_PARENT;
        linearLayout.setLayoutParams(layoutParams2);
        linearLayout.setOnTouchListener(new ERPAuthTouchListener(this));

        TextView cl = new TextView(this);
        erpUser = (String) facade.handleToken().first;
        String dbname = facade.getDbName();
        // The database name is shown only when the facade has one.
        if (!TextUtils.isEmpty(dbname)) {
            cl.setText(String.format("已绑定ERP(%s)用户: %s", dbname, erpUser));
        } else {
            cl.setText(String.format("已绑定ERP用户: %s", erpUser));
        }
        cl.setTextColor(0xFF212121);
        cl.setGravity(Gravity.LEFT);
        cl.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        linearLayout.addView(cl, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 24, 24, 24, 0));

        passwordField = new MaterialEditText(this);
        passwordField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        passwordField.setBaseColor(0xFF212121);
        passwordField.setPrimaryColor(ThemeColors.themePrimaryColor);
        passwordField.setMaxLines(1);
        passwordField.setLines(1);
        passwordField.setSingleLine(true);
        passwordField.setGravity(Gravity.LEFT);
        passwordField.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // The password input type plus the transformation masks the text; the later setTypeface
        // undoes the monospace font Android applies to password input.
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordField.setTypeface(Typeface.DEFAULT);
        linearLayout.addView(passwordField, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 24, 24, 24, 0));
        passwordField.setOnEditorActionListener(new ERPAuthEditorActionListener(this));

        TextView textView = new TextView(this);
        textView.setText("请输入绑定的企业ERP用户密码.");
        textView.setTextColor(0xFF757575);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setGravity(Gravity.LEFT);
        textView.setLineSpacing(AndroidUtilities.dp(2), 1.0f);
        linearLayout.addView(textView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT, 24, 28, 24, 10));

        LinearLayout buttonContainer = new LinearLayout(this);
        buttonContainer.setGravity(Gravity.BOTTOM);
        // With MATCH_PARENT height and bottom gravity, this container pushes the switch-account
        // link to the bottom of the screen.
        linearLayout.addView(buttonContainer, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, 24, 28, 24, 10));

        TextView switchAccountTextView = new TextView(this);
        switchAccountTextView.setText("切换示例应用账户(手机号码)?");
        switchAccountTextView.setGravity(Gravity.LEFT);
        switchAccountTextView.setTextColor(0xFF4D83B3);
        switchAccountTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        switchAccountTextView.setLineSpacing(AndroidUtilities.dp(2), 1.0f);
        switchAccountTextView.setPadding(0, AndroidUtilities.dp(24), 0, 0);
        buttonContainer.addView(switchAccountTextView, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT, 0, 0, 0, AndroidUtilities.dp(10)));
        switchAccountTextView.setOnClickListener(new SwitchAccountClickListener(this));

    }

    @Override
    public void onResume() {
        super.onResume();
        passwordField.requestFocus();
        AndroidUtilities.showKeyboard(passwordField);
    }
}
