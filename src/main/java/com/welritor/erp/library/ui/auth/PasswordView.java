/*
 * Password page of the login flow: a SlideView that builds a hint, a masked password field, a
 * forgot-password link and a tip in its constructor. The previous page hands over a Bundle through
 * setParams, and onNextPressed sends its PhoneNumber with the typed password as a UserLogin
 * request. The submitting flag blocks repeat submits until PasswordLoginCallback resets it. The
 * keyboard's Next key and the forgot-password link reach onNextPressed and the dialog through
 * small listener classes that hold this view. saveStateParams and restoreStateParams keep the
 * typed text and the params across recreation.
 */
package com.welritor.erp.library.ui.auth;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.welritor.android.AndroidUtilities;
import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.FacadeProtocol;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.Components.SlideView;
import com.welritor.erp.library.ColorRes;
import com.welritor.erp.library.auth.ServerAddress;
import com.welritor.erp.library.auth.ThemeColors;

import java.util.Map;

public class PasswordView extends SlideView {
    final AuthBaseActivity activity;
    /**
     * Bundle from the previous page; it must be set before onNextPressed, which reads PhoneNumber
     * from it, and onBackPressed clears it.
     */
    Bundle params;
    /**
     * True while a login request is in flight; PasswordLoginCallback clears it both on a result
     * and on a token timeout.
     */
    boolean submitting;
    private MaterialEditText passwordEdit;
    private TextView hintView;

    public PasswordView(AuthBaseActivity activity, Context context) {
        super(context);
        this.activity = activity;
        setOrientation(LinearLayout.VERTICAL);

        hintView = new TextView(context);
        hintView.setTextColor(0xff757575);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        hintView.setGravity(Gravity.LEFT);
        hintView.setLineSpacing(AndroidUtilities.dp(2), 1.0f);
        hintView.setText("请输入用户密码");
        addView(hintView);
        LinearLayout.LayoutParams layoutParams = (LayoutParams) hintView.getLayoutParams();
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.LEFT;
        hintView.setLayoutParams(layoutParams);

        passwordEdit = new MaterialEditText(context);
        passwordEdit.setBaseColor(0xff212121);
        passwordEdit.setPrimaryColor(ThemeColors.textPrimaryColor);
        passwordEdit.setHint("用户密码");
        // Next on the keyboard submits through PasswordEditorActionListener; the no-extract flag
        // keeps the real field in view instead of a fullscreen editor.
        passwordEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        passwordEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        passwordEdit.setMaxLines(1);
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The typeface is set after setInputType, so the default typeface is the one that stays.
        passwordEdit.setTypeface(Typeface.DEFAULT);
        addView(passwordEdit);
        layoutParams = (LayoutParams) passwordEdit.getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = AndroidUtilities.dp(20);
        passwordEdit.setLayoutParams(layoutParams);
        passwordEdit.setOnEditorActionListener(new PasswordEditorActionListener(this, activity));
        AndroidUtilities.clearCursorDrawable(passwordEdit);

        TextView wrongPassword = new TextView(context);
        wrongPassword.setGravity(Gravity.TOP | Gravity.LEFT);
        wrongPassword.setTextColor(getResources().getColor(ColorRes.text_primary));
        wrongPassword.setText("忘记密码?");
        wrongPassword.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        wrongPassword.setLineSpacing(AndroidUtilities.dp(2), 1.0f);
        wrongPassword.setPadding(0, AndroidUtilities.dp(14), 0, 0);
        addView(wrongPassword, LayoutHelper.createLinear(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT, 0, 20, 0, 10));
        // The click opens the confirm dialog; confirming sets NeedSendSMS and moves to page 4.
        wrongPassword.setOnClickListener(new ForgotPasswordClickListener(this, activity));

        TextView tipView = new TextView(context);
        tipView.setTextColor(0xff757575);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tipView.setGravity(Gravity.LEFT);
        tipView.setLineSpacing(AndroidUtilities.dp(4), 1.0f);
        tipView.setText("第一次激活后忘记密码了？\n查看手机短信收件箱有没有含有随机密码的短信");
        addView(tipView, LayoutHelper.createLinear(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT));
    }


    /**
     * Vibrates for 200 ms when a vibrator service exists, optionally clears the field, then shakes
     * it; onNextPressed passes false, so an empty field is only shaken.
     */
    private void showError(boolean clear) {
        Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) {
            v.vibrate(200);
        }
        if (clear) {
            passwordEdit.setText("");
        }
        AndroidUtilities.shakeTextView(passwordEdit, 2, 0);
    }



    @Override
    public String getHeaderName() {
        return "密码";
    }



    @Override
    public boolean needBackButton() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Returns to page 1 with the current params before dropping them, so the earlier page gets
        // the bundle and this page is left empty.
        activity.showPage(1, true, params, false);
        params = null;
    }

    @Override
    public void onNextPressed() {
        // Next is ignored while a request is in flight, so a single tap or key press sends only
        // one login.
        if (submitting) {
            return;
        }
        String phoneNumber = params.getString("PhoneNumber");
        String password = passwordEdit.getText().toString();
        // An empty password sends nothing; the field only vibrates and shakes.
        if (password.length() == 0) {
            showError(false);
            return;
        }
        // The flag and the progress are set before the request, and PasswordLoginCallback undoes
        // both.
        submitting = true;
        activity.needShowProgress("正在验证用户信息...");
        // The activity builds the login map from the number and the password, and the map goes to
        // the UserLogin call at the server URL.
        Map<String, String> authParams = activity.buildLoginParams(phoneNumber, password);
        FacadeProtocol protocol = new FacadeProtocol(ServerAddress.getServerUrl(), "UnHandle", "UserLogin", authParams);
        Message request = new Message.MessageBuilder<>()
                .withProtocol(protocol).build();
        // The callback keeps the number and the password so parseServerError can use them when the
        // reply arrives.
        FacadeClient.request(activity, request, new PasswordLoginCallback(this, phoneNumber, password));
    }

    @Override
    public void onShow() {
        super.onShow();
        // When the page appears, focus goes to the field and the caret goes to the end of any
        // text.
        if (passwordEdit != null) {
            passwordEdit.requestFocus();
            passwordEdit.setSelection(passwordEdit.length());
        }
    }

    @Override
    public void restoreStateParams(Bundle bundle) {
        // A saved bundle goes through setParams, which also clears the field, so the saved
        // password is set only after it.
        params = bundle.getBundle("passview_params");
        if (params != null) {
            setParams(params);
        }
        String pass = bundle.getString("passview_code");
        if (pass != null) {
            passwordEdit.setText(pass);
        }
    }

    @Override
    public void saveStateParams(Bundle bundle) {
        String pass = passwordEdit.getText().toString();
        // Empty text is not saved, so a restore leaves the field as setParams left it.
        if (pass != null && pass.length() != 0) {
            bundle.putString("passview_code", pass);
        }
        if (params != null) {
            bundle.putBundle("passview_params", params);
        }
    }

    @Override
    public void setParams(Bundle params) {
        // A null bundle leaves the page and its current params unchanged.
        if (params == null) {
            return;
        }
        // Re-enables and focuses the field, opens the keyboard and clears any old password before
        // storing the new params.
        passwordEdit.setHint("密码");
        passwordEdit.setEnabled(true);
        passwordEdit.requestFocus();
        AndroidUtilities.showKeyboard(passwordEdit);
        passwordEdit.setText("");

        this.params = params;
    }
}
