/*
 * SMS random-password page of the login flow: it shows the target number, a code field, a resend
 * link with a 60-second countdown and a change-number link. setParams takes the previous page's
 * Bundle and, unless NeedSendSMS is "1", starts resendSms. The reply goes to onResendResult, which
 * restarts a Timer that runs SmsCountdownTask every second, and showCountdown swaps the countdown
 * text for the resend link once less than a second is left. codeSent and verifying block
 * onNextPressed while a resend or login request is pending, and SmsLoginCallback handles the login
 * reply. The timer lives behind timerLock and is cancelled on back, on destroy and before each
 * restart.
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
import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.parser.JsonParser;
import com.welritor.android.network.protocol.FacadeProtocol;
import com.welritor.android.network.request.ConnectManager;
import com.welritor.android.network.request.RMConnect;
import com.welritor.android.ui.Components.SlideView;
import com.welritor.android.ui.Components.TypefaceSpan;
import com.welritor.erp.library.ColorRes;
import com.welritor.erp.library.auth.ServerAddress;
import com.welritor.erp.library.auth.ThemeColors;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class SmsCodeView extends SlideView {
    final AuthBaseActivity activity;
    /**
     * Guards timer, which onResendResult creates and cancelTimer cancels.
     */
    private final Object timerLock = new Object();
    Bundle params;
    String phoneNumber;
    /**
     * True while a UserLogin request is pending; SmsLoginCallback clears it.
     */
    boolean verifying = false;
    private MaterialEditText codeEdit;
    private TextView infoView;
    private TextView resendView;
    private TextView tipView;
    /**
     * Milliseconds left before resending; volatile so that writes are seen across threads, since
     * the Timer runs its tasks on its own thread.
     */
    volatile int countdownMillis = 60 * 1000;
    private Timer timer;
    /**
     * True from setParams or resendSms until the resend reply arrives; onNextPressed refuses to
     * submit in the meantime.
     */
    private boolean codeSent = false;
    private String pendingCode = "";
    /**
     * Set only during restoreStateParams, so that setParams restarts the countdown without
     * requesting a new SMS.
     */
    private boolean restoring = false;

    public SmsCodeView(AuthBaseActivity activity, Context context) {
        super(context);
        this.activity = activity;
        setOrientation(LinearLayout.VERTICAL);

        tipView = new TextView(context);
        tipView.setTextColor(0xff757575);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tipView.setGravity(Gravity.LEFT);
        tipView.setLineSpacing(AndroidUtilities.dp(2), 1.0f);
        addView(tipView);
        LinearLayout.LayoutParams layoutParams = (LayoutParams) tipView.getLayoutParams();
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.LEFT;
        tipView.setLayoutParams(layoutParams);

        codeEdit = new MaterialEditText(context);
        codeEdit.setBaseColor(0xff212121);
        codeEdit.setPrimaryColor(ThemeColors.textPrimaryColor);
        codeEdit.setHint("随机密码");
        AndroidUtilities.clearCursorDrawable(codeEdit);
        codeEdit.setHintTextColor(0xff979797);
        // Next submits through SmsEditorActionListener; the phone input type brings up a phone
        // keypad.
        codeEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        codeEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        codeEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        codeEdit.setMaxLines(1);
        addView(codeEdit);
        layoutParams = (LayoutParams) codeEdit.getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = AndroidUtilities.dp(20);
        codeEdit.setLayoutParams(layoutParams);
        codeEdit.setOnEditorActionListener(new SmsEditorActionListener(this, activity));

        infoView = new TextView(context);
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        infoView.setTextColor(0xff757575);
        infoView.setLineSpacing(AndroidUtilities.dp(2), 1.0f);
        infoView.setGravity(Gravity.LEFT);
        addView(infoView);
        layoutParams = (LayoutParams) infoView.getLayoutParams();
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.LEFT;
        layoutParams.topMargin = AndroidUtilities.dp(30);
        infoView.setLayoutParams(layoutParams);

        resendView = new TextView(context);
        resendView.setText("没有收到短信,重新发送?");
        // countdownMillis starts at 60000, so the link starts hidden.
        resendView.setVisibility(countdownMillis < 1000 ? VISIBLE : GONE);
        resendView.setGravity(Gravity.LEFT);
        resendView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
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
        resendView.setOnClickListener(new ResendClickListener(this, activity));

        // A full-height row with bottom gravity pushes the change-number link to the bottom of the
        // page.
        LinearLayout l = new LinearLayout(context);
        l.setGravity(Gravity.BOTTOM);
        addView(l);
        layoutParams = (LayoutParams) l.getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;
        l.setLayoutParams(layoutParams);

        TextView wrongNumber = new TextView(context);
        wrongNumber.setGravity(Gravity.LEFT);
        wrongNumber.setTextColor(getResources().getColor(ColorRes.text_primary));
        wrongNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        wrongNumber.setLineSpacing(AndroidUtilities.dp(2), 1.0f);
        wrongNumber.setPadding(0, AndroidUtilities.dp(24), 0, 0);
        l.addView(wrongNumber);
        layoutParams = (LayoutParams) wrongNumber.getLayoutParams();
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        layoutParams.bottomMargin = AndroidUtilities.dp(10);
        wrongNumber.setLayoutParams(layoutParams);
        wrongNumber.setText("更换手机号码?");
        // Leaves this page for page 0 after the back handling has stopped the timer.
        wrongNumber.setOnClickListener(new ChangePhoneClickListener2(this, activity));
    }

    private void clearInfo() {
        infoView.setText("");
    }

    /**
     * Vibrates for 200 ms when a vibrator exists, optionally clears the code, and shakes the
     * field.
     */
    private void showError(boolean clear) {
        Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) {
            v.vibrate(200);
        }
        if (clear) {
            codeEdit.setText("");
        }
        AndroidUtilities.shakeTextView(codeEdit, 2, 0);
    }

    /**
     * Asks for a new random password with the phone page's CheckPhoneNumber call; the reply
     * unblocks submission and restarts the 60-second wait before the link shows again.
     */
    final void resendSms() {
        // Set before the request so the code cannot be submitted until onResendResult clears it.
        codeSent = true;
        activity.needShowProgress("正在请求发送随机密码...");
        Map<String, String> data = new HashMap<>();
        // The organization code comes from params and the number from setParams, so params must
        // already be set by setParams or a restore.
        data.put("ORGGUID", params.getString("OrganizationCode"));
        data.put("PHONENUMBER", phoneNumber);
        FacadeProtocol protocol = new FacadeProtocol(activity.getFacadeUrl(), "UnHandle", "CheckPhoneNumber", data);
        // Sent through ConnectManager with SmsResendDelegate as the delegate, not through
        // FacadeClient like the login.
        ConnectManager.getInstance().request(getContext(), new RMConnect.Builder(AuthBaseActivity.class)
                .withProtocol(protocol).withDelegate(new SmsResendDelegate(this)).build());
    }

    /**
     * The reply to resendSms: submission is allowed again; a sent code restarts the 60-second wait
     * with the link hidden, an error shows its text and the link at once.
     */
    final void onResendResult(Message error) {
        // Cleared on both success and failure, so either reply lets the user submit.
        codeSent = false;
        activity.needHideProgress();
        // Any old timer is cancelled first, so at most one countdown timer runs.
        cancelTimer();
        if (error != null) {
            Toast.makeText(activity, error.msg, Toast.LENGTH_SHORT).show();
            resendView.setVisibility(VISIBLE);
            return;
        }
        // Restarts at a full minute; restoreStateParams may then overwrite this with the saved
        // time.
        countdownMillis = 60000;
        resendView.setVisibility(GONE);
        synchronized (timerLock) {
            timer = new Timer();
            // The first tick comes after one second and then once a second; scheduling inside the
            // lock keeps cancelTimer from seeing a timer that is not yet set up.
            timer.schedule(new SmsCountdownTask(this), 1000, 1000);
        }
    }

    /** The time left before the link shows again, or the link once it has run out. */
    final void showCountdown() {
        // Less than one second counts as over. For 75000 ms the text reads 1:15 (75000 / 60000 =
        // 1, 75000 / 1000 % 60 = 15), and for 59999 it reads 0:59; for 999 the text clears, the
        // link shows and the timer stops.
        boolean over = countdownMillis < 1000;
        infoView.setText(over ? "" : String.format("在 %1$d:%2$02d 之后可以重新发送", countdownMillis / 60000, countdownMillis / 1000 % 60));
        resendView.setVisibility(over ? VISIBLE : GONE);
        if (over) {
            cancelTimer();
        }
    }

    private void cancelTimer() {
        // Failures while cancelling are logged rather than thrown, so the callers on back and
        // destroy carry on.
        try {
            synchronized (timerLock) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        } catch (Exception e) {
            FileLog.e("welritor", e);
        }
    }

    @Override
    public String getHeaderName() {
        return "短信随机密码";
    }


    @Override
    public void onBackPressed() {
        // Stops the countdown and drops params and the sending state, so a later setParams starts
        // fresh.
        cancelTimer();
        params = null;
        codeSent = false;
    }

    @Override
    public void onDestroyActivity() {
        super.onDestroyActivity();
        // Cancelling here lets the Timer's thread end once the activity is gone.
        cancelTimer();
        codeSent = false;
    }

    @Override
    public void onNextPressed() {
        // Ignored while a resend is pending or a login is in flight.
        if (codeSent || verifying) {
            return;
        }
        String code = codeEdit.getText().toString();
        // An empty code gets a toast and a shake, and the field keeps its content.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(activity, "请输入随即密码", Toast.LENGTH_SHORT).show();
            showError(false);
            return;
        }

        // SmsLoginCallback clears verifying and hides the progress both on a result and on a token
        // timeout.
        verifying = true;
        activity.needShowProgress("正在验证用户信息...");
        // The SMS code is sent as the password of the same UserLogin call that the password page
        // uses.
        Map<String, String> authParams = activity.buildLoginParams(phoneNumber, code);
        FacadeProtocol protocol = new FacadeProtocol(ServerAddress.getServerUrl(), "UnHandle", "UserLogin", authParams);
        Message request = new Message.MessageBuilder<>()
                .withProtocol(protocol)
                .withParser(new JsonParser<String>(new SmsParserTypeToken(this)))
                .build();
        // The callback gets the typed code so it can pass it to parseServerError.
        FacadeClient.request(activity, request, new SmsLoginCallback(this, code));
    }

    @Override
    public void onShow() {
        super.onShow();
        if (codeEdit != null) {
            codeEdit.requestFocus();
            codeEdit.setSelection(codeEdit.length());
        }
    }

    @Override
    public void restoreStateParams(Bundle bundle) {
        // Params are restored first; setParams resets the code field, so the saved code is applied
        // after it.
        params = bundle.getBundle("smsview_params");
        if (params != null) {
            // With restoring set, setParams calls onResendResult(null) instead of resendSms, so
            // the wait restarts without a new request, unless NeedSendSMS is "1".
            restoring = true;
            setParams(params);
            restoring = false;
        }
        String code = bundle.getString("smsview_code");
        if (code != null) {
            codeEdit.setText(code);
        }
        // getInt returns 0 for a missing key, so 0 means nothing was saved and the 60000 from
        // setParams stays; a saved 42000 resumes the countdown at 0:42.
        Integer time = bundle.getInt("time");
        if (time != 0) {
            countdownMillis = time;
        }
    }

    @Override
    public void saveStateParams(Bundle bundle) {
        String code = codeEdit.getText().toString();
        // An empty code is not saved.
        if (code != null && code.length() != 0) {
            bundle.putString("smsview_code", code);
        }
        if (params != null) {
            bundle.putBundle("smsview_params", params);
        }
        // Zero is not saved, which matches restore treating 0 as absent.
        if (countdownMillis != 0) {
            bundle.putInt("time", countdownMillis);
        }
    }

    @Override
    public void setParams(Bundle params) {
        // A null bundle changes nothing.
        if (params == null) {
            return;
        }
        codeEdit.setText("");
        this.params = params;
        // Blocks submission until the resend reply arrives or the NeedSendSMS branch below clears
        // it.
        codeSent = true;
        phoneNumber = params.getString("PhoneNumber");
        countdownMillis = 60000;
        // Only a non-empty number updates the tip and chooses among the branches below; an empty
        // one leaves the link and the timer as they were.
        if (!TextUtils.isEmpty(phoneNumber)) {
            // The formatter is initialized with "86" before it formats the number.
            PhoneFormat.getInstance().init("86");
            String number = PhoneFormat.getInstance().format(phoneNumber);
            String message = String.format("我们已经发送随机密码到你的手机 %s", number);
            try {
                SpannableStringBuilder str = new SpannableStringBuilder(message);
                TypefaceSpan span = new TypefaceSpan(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
                // indexOf finds where the formatted number sits in the message, so only the number
                // gets the font span.
                int start = message.indexOf(number);
                str.setSpan(span, start, start + number.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tipView.setText(str);
            } catch (Exception e) {
                FileLog.e("welritor", e);
                tipView.setText(message);
            }

            AndroidUtilities.showKeyboard(codeEdit);
            codeEdit.requestFocus();
            // Any countdown and its text from an earlier visit are cleared before a branch is
            // chosen.
            cancelTimer();
            clearInfo();
            // "1" shows the resend link at once and clears codeSent so a code can be submitted.
            // Otherwise the link is hidden and resendSms runs, or on restore the wait restarts
            // without a new request.
            boolean needSendSMS = TextUtils.equals("1", params.getString("NeedSendSMS"));
            if (needSendSMS) {
                codeSent = false;
                resendView.setVisibility(VISIBLE);
            } else if (restoring) {
                onResendResult(null);
            } else {
                resendView.setVisibility(GONE);
                resendSms();
            }
        }
    }
}
