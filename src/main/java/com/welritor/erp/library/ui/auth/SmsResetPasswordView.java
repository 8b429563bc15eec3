/*
 * The SMS step of the password reset flow, shown as a slide page. setParams takes the phone
 * number, shows it and requests a code. SendCodeResultDelegate then starts a one-second Timer
 * whose CountdownTask lowers countdownMillis and posts UI updates. onNextPressed checks the new
 * password and code and sends them to the ChangePwdByCode facade action. The isSending and
 * isSubmitting flags keep submission from overlapping a request in flight. The remaining time,
 * entered code and params are saved and restored through the page's Bundle.
 */
package com.welritor.erp.library.ui.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.welritor.android.AndroidUtilities;
import com.welritor.android.PhoneFormat.PhoneFormat;
import com.welritor.android.log.FileLog;
import com.welritor.android.network.FacadeArgs;
import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.parser.JsonParser;
import com.welritor.android.network.protocol.FacadeProtocol;
import com.welritor.android.network.request.ConnectManager;
import com.welritor.android.network.request.RMConnect;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.Components.SlideView;
import com.welritor.android.ui.Components.TypefaceSpan;
import com.welritor.erp.library.ColorRes;
import com.welritor.erp.library.auth.ThemeColors;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class SmsResetPasswordView extends SlideView {
    final AuthBaseActivity activity;

    private TextView tipView;
    private MaterialEditText codeInput;
    private MaterialEditText passwordInput;
    TextView resendView;
    TextView countdownView;
    private Timer timer;

    /**
     * Guards creating and cancelling the timer in stopTimer.
     */
    private final Object timerLock = new Object();
    /**
     * Wall-clock time of the previous tick in milliseconds; CountdownTask subtracts from this, so
     * showCountdown must set it before the timer starts.
     */
    double lastTickTime;
    /**
     * Volatile because the Timer thread writes it while the UI thread reads and saves it.
     */
    volatile int countdownMillis = 60000;

    /**
     * True while a code request is in flight; it blocks onNextPressed and is cleared by the result
     * delegate, back navigation and activity destruction.
     */
    boolean isSending = false;
    boolean isSubmitting = false;
    private String placeholder = "";
    private String phoneNumber;

    /**
     * The Bundle last given to setParams; it is saved with the page state and cleared on back.
     */
    Bundle params;

    public SmsResetPasswordView(final AuthBaseActivity activity, Context context) {
        super(context);
        this.activity = activity;
        setOrientation(LinearLayout.VERTICAL);

        tipView = new TextView(context);
        tipView.setTextColor(0xff757575);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tipView.setGravity(Gravity.LEFT);
        tipView.setLineSpacing(AndroidUtilities.dp(2), 1.0f);
        addView(tipView);
        LayoutParams layoutParams = (LayoutParams) tipView.getLayoutParams();
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.LEFT;
        tipView.setLayoutParams(layoutParams);

        passwordInput = new MaterialEditText(context);
        passwordInput.setBaseColor(0xff212121);
        passwordInput.setPrimaryColor(ThemeColors.textPrimaryColor);
        passwordInput.setHint("新密码(最少6位字符)");
        passwordInput.setHintTextColor(0xff979797);
        passwordInput.setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
        passwordInput.setMaxLines(1);
        addView(passwordInput, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, 0, 20, 0, 0));

        codeInput = new MaterialEditText(context);
        codeInput.setBaseColor(0xff212121);
        codeInput.setPrimaryColor(ThemeColors.textPrimaryColor);
        codeInput.setHint("验证码");
        codeInput.setHintTextColor(0xff979797);
        codeInput.setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        codeInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        codeInput.setInputType(InputType.TYPE_CLASS_PHONE);
        codeInput.setMaxLines(1);
        addView(codeInput, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, 0, 10, 0, 0));

        countdownView = new TextView(context);
        countdownView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        countdownView.setTextColor(0xff757575);
        countdownView.setLineSpacing(AndroidUtilities.dp(2), 1.0f);
        countdownView.setGravity(Gravity.LEFT);
        addView(countdownView);
        layoutParams = (LayoutParams) countdownView.getLayoutParams();
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.LEFT;
        layoutParams.topMargin = AndroidUtilities.dp(30);
        countdownView.setLayoutParams(layoutParams);

        resendView = new TextView(context);
        resendView.setText("没有收到短信,重新发送?");
        // countdownMillis still holds its initial 60000 here, so the resend link starts hidden.
        resendView.setVisibility(countdownMillis < 1000 ? VISIBLE : GONE);
        resendView.setGravity(Gravity.LEFT);
        resendView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        resendView.setTextColor(getResources().getColor(ColorRes.text_primary));
        resendView.setLineSpacing(AndroidUtilities.dp(2), 1.0f);
        resendView.setPadding(0, AndroidUtilities.dp(2), 0, AndroidUtilities.dp(12));
        addView(resendView);
        layoutParams = (LayoutParams) resendView.getLayoutParams();
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.LEFT;
        layoutParams.topMargin = AndroidUtilities.dp(20);
        resendView.setLayoutParams(layoutParams);
        resendView.setOnClickListener(new ResendCodeClickListener(this, activity));

        // This row stretches to fill the rest of the page, and its bottom gravity pins the
        // change-number link to the bottom edge.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.BOTTOM);
        addView(linearLayout);
        layoutParams = (LayoutParams) linearLayout.getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;
        linearLayout.setLayoutParams(layoutParams);

        TextView textView = new TextView(context);
        textView.setGravity(Gravity.LEFT);
        textView.setTextColor(getResources().getColor(ColorRes.text_primary));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setLineSpacing(AndroidUtilities.dp(2), 1.0f);
        textView.setPadding(0, AndroidUtilities.dp(24), 0, 0);
        linearLayout.addView(textView);
        textView.setLayoutParams(LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT, 0, 0, 0, 20));
        textView.setText("更改手机号码?");
        textView.setOnClickListener(new ChangePhoneClickListener(this, activity));
    }

    @Override
    public String getHeaderName() {
        return "重置密码";
    }

    @Override
    public boolean needBackButton() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // The timer is stopped before the page changes so no ticks keep arriving for a page that
        // is no longer shown.
        stopTimer();
        params = null;
        isSending = false;
        // Page 1 is shown with null params, since params was just cleared.
        activity.showPage(1, true, params, false);
    }

    @Override
    public void onDestroyActivity() {
        super.onDestroyActivity();
        stopTimer();
        isSending = false;
    }

    @Override
    public void onNextPressed() {
        // Ignored while a code request or submission is pending, so repeated taps can't send
        // duplicate requests.
        if (isSending || isSubmitting) {
            return;
        }
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(activity, "请输入新密码", Toast.LENGTH_SHORT).show();
            shakePasswordInput(false);
            return;
        }
        final String code = codeInput.getText().toString();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(activity, "请输入验证码", Toast.LENGTH_SHORT).show();
            shakeCodeInput(false);
            return;
        }
        // The length check runs after both emptiness checks, so an empty code is reported before a
        // short password; for example, "abc" with a code filled in fails here.
        if (password.length() < 6) {
            Toast.makeText(activity, "新密码最少6位", Toast.LENGTH_SHORT).show();
            shakePasswordInput(false);
            return;
        }
        activity.needShowProgress("正在重置密码...");
        Map<String, String> requestEntity = new FacadeArgs.MapBuilder()
                .build();
        // phoneNumber is the value captured by setParams; it is null if setParams was never
        // called.
        requestEntity.put("PHONENUMBER", phoneNumber);
        requestEntity.put("CODE", code);
        requestEntity.put("NEWPWD", password);
        FacadeProtocol request = new FacadeProtocol(activity.getFacadeUrl(),
                "UnHandle", "ChangePwdByCode", requestEntity);
        Message smsMessage = new Message.MessageBuilder<String>()
                .withProtocol(request)
                .withParser(new JsonParser<String>(new SmsTypeToken(this)))
                .build();
        // The result goes to SmsResendCallback, which is handed this view.
        FacadeClient.request(activity, smsMessage, new SmsResendCallback(this));
    }

    @Override
    public void onShow() {
        super.onShow();
        if (codeInput != null) {
            codeInput.requestFocus();
            codeInput.setSelection(codeInput.length());
        }
    }

    @Override
    public void restoreStateParams(Bundle bundle) {
        // Params are applied before the code is restored, because setParams clears the code field.
        params = bundle.getBundle("smsview_params");
        if (params != null) {
            setParams(params);
        }
        String code = bundle.getString("smsview_code");
        if (code != null) {
            codeInput.setText(code);
        }
        // getInt returns 0 when the key is missing, so 0 means nothing to restore and the default
        // time is kept.
        Integer time = bundle.getInt("time");
        if (time != 0) {
            countdownMillis = time;
        }
    }

    @Override
    public void saveStateParams(Bundle bundle) {
        String code = codeInput.getText().toString();
        // The code is stored only when non-empty, which matches the null check in
        // restoreStateParams.
        if (code != null && code.length() != 0) {
            bundle.putString("smsview_code", code);
        }
        if (params != null) {
            bundle.putBundle("smsview_params", params);
        }
        // A zero countdown is not stored, which saveStateParams and restoreStateParams both treat
        // as "not set".
        if (countdownMillis != 0) {
            bundle.putInt("time", countdownMillis);
        }
    }

    @Override
    public void setParams(Bundle params) {
        // A null bundle leaves the current state untouched.
        if (params == null) {
            return;
        }
        codeInput.setText("");
        this.params = params;
        // Marks a send as in progress right away; requestSmsCode sets it again, and only the
        // result delegate clears it.
        isSending = true;
        phoneNumber = params.getString("PhoneNumber");
        countdownMillis = 60000;
        if (!TextUtils.isEmpty(phoneNumber)) {
            // Formats the number with country code 86 before it is shown in the tip.
            PhoneFormat.getInstance().init("86");
            String number = PhoneFormat.getInstance().format(phoneNumber);
            String str = String.format("我们已经发送验证码到你的手机 %s", number);
            try {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
                TypefaceSpan span = new TypefaceSpan(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
                // The span covers the formatted number inside the message; any failure falls back
                // to plain unstyled text.
                int index = str.indexOf(number);
                spannableStringBuilder.setSpan(span, index, index + number.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tipView.setText(spannableStringBuilder);
            } catch (Exception e) {
                FileLog.e("ErpAuth", e);
                tipView.setText(str);
            }
            AndroidUtilities.showKeyboard(codeInput);
            codeInput.requestFocus();
            // The old timer and countdown text are cleared and the resend link hidden before the
            // new request, so the previous countdown can't show through while the new one is
            // pending.
            stopTimer();
            clearCountdown();
            resendView.setVisibility(GONE);
            requestSmsCode();
        }
    }

    final void clearCountdown() {
        countdownView.setText("");
    }

    /**
     * The minute and second are only displayed; the remaining time is always reset to 60000 ms and
     * the tick reference to now. For example, (1, 0) shows "1:00".
     */
    final void showCountdown(int minute, int second) {
        countdownMillis = 60000;
        lastTickTime = System.currentTimeMillis();
        countdownView.setText(String.format("在 %1$d:%2$02d 之后可以重新发送", minute, second));
    }

    private void shakeCodeInput(boolean needClear) {
        Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) {
            // Vibrates for 200 ms when the vibrator service exists, then shakes the field.
            v.vibrate(200);
        }
        if (needClear) {
            codeInput.setText("");
        }
        AndroidUtilities.shakeTextView(codeInput, 2, 0);
    }

    /**
     * Sends the ForgetPwd facade request for phoneNumber with a progress dialog;
     * SendCodeResultDelegate clears isSending and handles the reply.
     */
    final void requestSmsCode() {
        isSending = true;
        activity.needShowProgress("正在请求发送验证码...");
        Map<String, String> requestEntity = new HashMap<>();
        requestEntity.put("PHONENUMBER", phoneNumber);
        FacadeProtocol request = new FacadeProtocol(activity.getFacadeUrl(),
                "UnHandle", "ForgetPwd", requestEntity);
        RMConnect build = new RMConnect.Builder(AuthBaseActivity.class)
                .withProtocol(request)
                .withDelegate(new SendCodeResultDelegate(this))
                .build();
        ConnectManager.getInstance().request(getContext(), build);
    }

    private void shakePasswordInput(boolean needClear) {
        Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) {
            v.vibrate(200);
        }
        if (needClear) {
            passwordInput.setText("");
        }
        AndroidUtilities.shakeTextView(passwordInput, 2, 0);
    }

    final void startTimer() {
        // Does nothing while a timer exists, so repeated calls never stack tasks; the first tick
        // runs at once, then one every 1000 ms.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new CountdownTask(this), 0, 1000);
        }
    }

    /**
     * Cancels and drops the timer under timerLock so a later startTimer creates a new one; any
     * exception is logged rather than thrown.
     */
    final void stopTimer() {
        try {
            synchronized (timerLock) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        } catch (Exception e) {
            FileLog.e("ErpAuth", e);
        }
    }
}
