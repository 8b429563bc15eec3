/*
 * Builds a screen of three masked password fields under an action bar with a check item, and sends
 * the change to the server once the entries pass local checks. onCreate creates the fields through
 * createPasswordField and wires listeners that are built with this activity. submitPassword reads
 * those same fields, so onCreate must have run before it is called. Each failed check shows a
 * toast and returns before any progress indicator or request, and the server's answer goes to
 * ChangePasswordCallback.
 */
package com.welritor.erp.bi.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.welritor.android.AndroidUtilities;
import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.parser.JsonParser;
import com.welritor.android.network.protocol.FacadeProtocol;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.DrawableRes;
import com.welritor.erp.library.auth.ServerAddress;
import com.welritor.erp.library.auth.SessionToken;
import com.welritor.erp.library.auth.ThemeColors;
import com.welritor.erp.library.ui.LightActionBarActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes the password of the signed-in phone account on the app server (handle#ChangePwd). After a
 * change the user signs in again with the new password.
 */
public class ChangePasswordActivity extends LightActionBarActivity {

    private MaterialEditText passwordField;
    MaterialEditText firstField;
    MaterialEditText secondField;

    /**
     * The checks run in this order: the original password must be non-empty, the new one must have
     * at least six characters, and the confirmation must match it exactly; a 5-character new
     * password is refused even when both entries agree.
     */
    final void submitPassword() {
        String password = passwordField.getText().toString();
        String newPassword = firstField.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入原密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (newPassword.length() < 6) {
            Toast.makeText(this, "新密码最少6位", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.equals(newPassword, secondField.getText().toString())) {
            Toast.makeText(this, "两次输入的新密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        // The progress indicator appears only after all three checks pass, so a refused entry
        // changes nothing but the toast.
        needShowProgress("正在修改密码...");
        // The old and new passwords are sent as the OLDPWD and NEWPWD parameters of the
        // handle/ChangePwd call, together with the current session token.
        Map<String, String> params = new HashMap<>();
        params.put("OLDPWD", password);
        params.put("NEWPWD", newPassword);
        FacadeProtocol protocol = new FacadeProtocol(ServerAddress.getServerUrl(), "handle", "ChangePwd", params)
                .withToken(SessionToken.getInstance().getToken());
        Message message = new Message.MessageBuilder<>()
                .withProtocol(protocol)
                .withParser(new JsonParser<>(new StringMapTypeToken(this)))
                .build();
        FacadeClient.request(this, message, new ChangePasswordCallback(this));
    }

    private MaterialEditText createPasswordField(String hint) {
        MaterialEditText field = new MaterialEditText(this);
        field.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        field.setBaseColor(0xFF212121);
        field.setPrimaryColor(ThemeColors.themePrimaryColor);
        field.setHint(hint);
        field.setSingleLine(true);
        field.setGravity(Gravity.LEFT);
        // Every field asks the keyboard for a Next action and for no full-screen extract editor;
        // the confirmation field later replaces Next with Done.
        field.setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        field.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Setting a password input type switches a TextView to a monospace face, so this call must
        // come after setInputType to restore the default typeface; the transformation method masks
        // the typed characters.
        field.setTypeface(Typeface.DEFAULT);
        return field;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarLayout.LinearLayoutContainer container = new ActionBarLayout.LinearLayoutContainer(this);
        ActionBar actionBar = new ActionBar(this);
        container.addView(actionBar, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
        setContentView(container, actionBar);

        setBarTitle(actionBar, "修改密码");
        actionBar.setActionBarMenuOnItemClick(new ChangePasswordMenuListener(this));
        // Menu item id 1 is the check button, 56 dp wide, and its clicks go to the
        // ChangePasswordMenuListener set above.
        actionBar.createMenu().addItemWithWidth(1, DrawableRes.ic_check_black_24dp, AndroidUtilities.dp(56));

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        container.addView(linearLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        linearLayout.setOnTouchListener(new ConsumeTouchListener(this));

        passwordField = createPasswordField("原密码");
        passwordField.setOnEditorActionListener(new FocusFirstFieldListener(this));
        linearLayout.addView(passwordField, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 24, 24, 24, 0));

        firstField = createPasswordField("新密码(最少6位字符)");
        firstField.setOnEditorActionListener(new FocusSecondFieldListener(this));
        linearLayout.addView(firstField, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 24, 16, 24, 0));

        secondField = createPasswordField("确认新密码");
        // The last field ends entry with Done and, unlike the other two, gets no editor action
        // listener here.
        secondField.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        linearLayout.addView(secondField, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 24, 16, 24, 0));
    }
}
