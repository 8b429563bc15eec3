/*
 * Second login step: collects a mobile number, checks its format locally and asks the server about
 * it together with the organization code. setParams takes a bundle, fills the field from it or
 * from the stored preference number, and shows the switch-organization hint only when that bundle
 * names an organization. onNextPressed adds the digits-only number to that same bundle and sends
 * ORGGUID and PHONENUMBER through ConnectManager, with CheckPhoneAckDelegate as the reply handler.
 * The field text and the bundle are saved and restored under their own keys.
 */
package com.welritor.erp.library.ui.auth;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.welritor.android.AndroidUtilities;
import com.welritor.android.PhoneFormat.PhoneFormat;
import com.welritor.android.network.parser.JsonParser;
import com.welritor.android.network.protocol.FacadeProtocol;
import com.welritor.android.network.request.ConnectManager;
import com.welritor.android.network.request.RMConnect;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.Components.SlideView;
import com.welritor.erp.library.AppStrings;
import com.welritor.erp.library.auth.AuthPreferences;
import com.welritor.erp.library.auth.ThemeColors;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class PhoneNumberView extends SlideView {

    private MaterialEditText phoneInput;
    private TextView switchHint;
    /**
     * This bundle is shared by setParams, onNextPressed and the saved state. onNextPressed reads
     * OrganizationCode from it and adds PhoneNumber to it, so setParams or a restore must have
     * supplied it before next is pressed.
     */
    private Bundle params;

    /**
     * Within this class this is only ever set to true. While it is true, onNextPressed returns at
     * once.
     */
    boolean requesting = false;
    final AuthBaseActivity activity;

    private boolean checkingPhone = false;

    public PhoneNumberView(AuthBaseActivity authBaseActivity, Context context) {
        super(context);
        activity = authBaseActivity;

        setOrientation(LinearLayout.VERTICAL);

        LinearLayout phoneHolder = new LinearLayout(context);
        phoneHolder.setOrientation(LinearLayout.VERTICAL);
        addView(phoneHolder);
        // The cast holds because adding a child to a LinearLayout gives it
        // LinearLayout.LayoutParams. Each child below is sized the same way.
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) phoneHolder.getLayoutParams();
        layoutParams1.width = LayoutParams.MATCH_PARENT;
        layoutParams1.height = LayoutParams.WRAP_CONTENT;
        layoutParams1.topMargin = AndroidUtilities.dp(20);
        phoneHolder.setLayoutParams(layoutParams1);

        phoneInput = new MaterialEditText(context);
        phoneInput.setBaseColor(0xff212121);
        phoneInput.setPrimaryColor(ThemeColors.textPrimaryColor);
        phoneInput.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NONE);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        AndroidUtilities.clearCursorDrawable(phoneInput);
        phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        phoneInput.setMaxLines(1);
        phoneInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        phoneInput.setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        phoneHolder.addView(phoneInput);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) phoneInput.getLayoutParams();
        layoutParams2.width = LayoutParams.MATCH_PARENT;
        layoutParams2.height = LayoutParams.WRAP_CONTENT;
        phoneInput.setLayoutParams(layoutParams2);

        phoneInput.setOnEditorActionListener(new AuthEditorActionListener(this, authBaseActivity));

        TextView confirmTextView = new TextView(context);
        confirmTextView.setText("使用手机号码登录康达平台验证\n首次使用的用户会收到随机密码短信,作为首次登录密码激活账户");
        confirmTextView.setTextColor(0xff757575);
        confirmTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        confirmTextView.setGravity(Gravity.LEFT);
        confirmTextView.setLineSpacing(AndroidUtilities.dp(4), 1.0f);
        phoneHolder.addView(confirmTextView, LayoutHelper.createLinear(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT, 0, 28, 0, 10));

        if (needNextButton()) {
            AuthBaseActivity.addNextButton(context, phoneHolder);
        }

        // This holder is added after the form with MATCH_PARENT height, so it takes the space left
        // below the form. Its bottom gravity puts the switch hint at the bottom of the page.
        LinearLayout hintTextHolder = new LinearLayout(context);
        hintTextHolder.setGravity(Gravity.BOTTOM);
        addView(hintTextHolder);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) hintTextHolder.getLayoutParams();
        layoutParams3.width = LayoutParams.MATCH_PARENT;
        layoutParams3.height = LayoutParams.MATCH_PARENT;
        hintTextHolder.setLayoutParams(layoutParams3);

        switchHint = new TextView(context);
        switchHint.setText("想要切换企业号?");
        switchHint.setGravity(Gravity.LEFT);
        switchHint.setTextColor(ThemeColors.textPrimaryColor);
        switchHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        switchHint.setLineSpacing(AndroidUtilities.dp(2), 1.0f);
        switchHint.setPadding(0, AndroidUtilities.dp(24), 0, 0);
        hintTextHolder.addView(switchHint);
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) switchHint.getLayoutParams();
        layoutParams4.width = LayoutParams.WRAP_CONTENT;
        layoutParams4.height = LayoutParams.WRAP_CONTENT;
        layoutParams4.gravity = Gravity.BOTTOM | Gravity.LEFT;
        layoutParams4.bottomMargin = AndroidUtilities.dp(20);
        switchHint.setLayoutParams(layoutParams4);
        // The hint's final text and visibility are set in setParams, depending on whether the
        // bundle names an organization.
        switchHint.setOnClickListener(new SwitchCompanyClickListener(this, authBaseActivity));

        // The keyboard and focus are requested at construction. onShow later sets focus and the
        // caret again, but does not show the keyboard.
        AndroidUtilities.showKeyboard(phoneInput);
        phoneInput.requestFocus();
    }

    @Override
    public String getHeaderName() {
        return "手机号码";
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onNextPressed() {
        if (requesting) {
            return;
        }
        // The raw length is checked before stripping, so input made only of separators, such as
        // "--", passes here and fails the pattern instead.
        if (phoneInput.length() == 0) {
            activity.showAlert(activity.getString(AppStrings.app_name), "请输入手机号码");
            return;
        }

        // Eleven-digit mobile number starting with 1
        Pattern p = Pattern.compile("^[1]([3|5|7|8][0-9]{1}|59|58|88|89)[0-9]{8}$");
        // Non-digits are stripped before matching. "138 1234 5678" becomes "13812345678": 1, then
        // 38 from the first alternative, then eight digits. The anchors at both ends make any
        // other length fail.
        String phoneText = phoneInput.getText().toString();
        phoneText = PhoneFormat.stripExceptNumbers(phoneText);
        phoneText = PhoneFormat.stripExceptNumbers(phoneText);
        if (!p.matcher(phoneText).find()) {
            activity.showAlert(activity.getString(AppStrings.app_name), "手机号码格式错误");
            return;
        }
        // This is read before the local params shadows the field. Both names refer to the same
        // bundle, so the put below also changes the bundle that saveStateParams stores.
        String organizationCode = params.getString("OrganizationCode");

        final Bundle params = this.params;
        params.putString("PhoneNumber", phoneText);

        // This is set before any network work so that repeat presses are ignored.
        requesting = true;
        activity.needShowProgress("验证手机号码...");
        activity.resetHttpConnection();
        // ORGGUID carries the organization code from the bundle, and PHONENUMBER carries the
        // digits-only number that matched the pattern.
        Map<String, String> data = new HashMap<>();
        data.put("ORGGUID", organizationCode);
        data.put("PHONENUMBER", phoneText);
        FacadeProtocol message = new FacadeProtocol(activity.getFacadeUrl(), "UnHandle", "CheckPhoneNumber", data);

        // The reply is parsed as JSON with a StringMapTypeToken and given to
        // CheckPhoneAckDelegate, along with the number and the bundle that now holds PhoneNumber.
        RMConnect connect = new RMConnect.Builder(AuthBaseActivity.class)
                .withProtocol(message)
                .withParser(new JsonParser<>(new StringMapTypeToken(this)))
                .withDelegate(new CheckPhoneAckDelegate(this, phoneText, params))
                .build();
        ConnectManager.getInstance().request(getContext(), connect);

    }

    @Override
    public void onShow() {
        super.onShow();
        if (phoneInput != null) {
            phoneInput.requestFocus();
            // The caret is moved after the last character, so typing continues at the end of the
            // number.
            phoneInput.setSelection(phoneInput.length());
        }
    }

    @Override
    public void restoreStateParams(Bundle bundle) {
        String phone = bundle.getString("phoneview_phone");
        if (phone != null) {
            phoneInput.setText(phone);
        }
        // The field is reassigned from the saved state and becomes null when none was saved. When
        // a bundle is found, setParams then replaces the text restored above with the bundle's
        // PhoneNumber or the stored preference number.
        params = bundle.getBundle("phoneview_params");
        if (params != null) {
            setParams(params);
        }
    }

    @Override
    public void saveStateParams(Bundle bundle) {
        String phone = phoneInput.getText().toString();
        // Empty text is not saved, so a restore leaves the field untouched.
        if (phone != null && phone.length() != 0) {
            bundle.putString("phoneview_phone", phone);
        }
        if (params != null) {
            bundle.putBundle("phoneview_params", params);
        }
    }

    @Override
    public void setParams(Bundle params) {
        // A null bundle is ignored, and the previous bundle, text and hint stay as they are.
        if (params == null) {
            return;
        }
        this.params = params;
        // A PhoneNumber in the bundle, such as the one onNextPressed adds, takes priority over the
        // stored preference number.
        String phone = params.containsKey("PhoneNumber") ? params.getString("PhoneNumber") : AuthPreferences.getPhoneNumber();
        // With OrganizationCode "ABC", the hint shows "(ABC)" and is visible. Without the key it
        // is INVISIBLE, which hides it but keeps its space in the layout.
        if (params.containsKey("OrganizationCode")) {
            String organizationCode = params.getString("OrganizationCode", "");
            switchHint.setText(String.format("想要切换企业号(%s) ?", organizationCode));
            switchHint.setVisibility(VISIBLE);
        } else {
            switchHint.setText("想要切换企业号?");
            switchHint.setVisibility(INVISIBLE);
        }
        phoneInput.setText(phone);
    }
}
