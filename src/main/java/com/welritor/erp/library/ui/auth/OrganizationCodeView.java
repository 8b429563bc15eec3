/*
 * First login step: builds a form with one text field for the organization code and a hint line
 * below it, then sends the entered code to the server for checking. The field's next key goes
 * through OrganizationCodeEditorListener to onNextPressed, which validates the input, sets
 * requesting, shows progress and hands the request to FacadeClient with a CheckOrgGuidCallback.
 * That callback clears requesting and, on success, gives the activity the result together with a
 * bundle holding OrganizationCode. saveStateParams and restoreStateParams keep the typed code
 * across recreation under a separate key.
 */
package com.welritor.erp.library.ui.auth;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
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
import com.welritor.android.ui.Components.URLColorSpan;
import com.welritor.android.ui.Components.URLLinkMovementMethod;
import com.welritor.erp.library.AppStrings;
import com.welritor.erp.library.auth.ThemeColors;

import java.util.Map;

public class OrganizationCodeView extends SlideView {
    /**
     * The activity supplies alerts, progress, request parameters and the facade URL, and it
     * receives the verified result.
     */
    final AuthBaseActivity activity;

    private MaterialEditText organizationInput;
    /**
     * This is package-visible so CheckOrgGuidCallback can clear it. While it is true,
     * onNextPressed ignores presses, so only one check is in flight at a time.
     */
    boolean requesting = false;

    public OrganizationCodeView(final AuthBaseActivity authBaseActivity, Context context) {
        super(context);
        activity = authBaseActivity;

        setOrientation(LinearLayout.VERTICAL);

        LinearLayout organizationCodeView = new LinearLayout(context);
        organizationCodeView.setOrientation(LinearLayout.VERTICAL);
        addView(organizationCodeView, LayoutHelper.createLinear(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 20, 0, 0));

        organizationInput = new MaterialEditText(context);
        organizationInput.setBaseColor(0xff212121);
        organizationInput.setPrimaryColor(ThemeColors.textPrimaryColor);
        organizationInput.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NONE);
        organizationInput.setInputType(InputType.TYPE_CLASS_TEXT);
        AndroidUtilities.clearCursorDrawable(organizationInput);
        organizationInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        organizationInput.setMaxLines(1);
        organizationInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // IME_ACTION_NEXT is the action OrganizationCodeEditorListener waits for. The no-extract
        // flag keeps the field in place instead of opening a full-screen editor.
        organizationInput.setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        organizationCodeView.addView(organizationInput, LayoutHelper.createLinear(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        organizationInput.setOnEditorActionListener(new OrganizationCodeEditorListener(this, authBaseActivity));

        TextView organizationCodeHint = new TextView(context);
        organizationCodeHint.setMovementMethod(URLLinkMovementMethod.getInstance());
        // The hint is plain text around one linked, bold segment. Both spans cover exactly that
        // segment, from 0 to its length, and are exclusive at both ends, so the text appended
        // after it is not linked or bold.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("输入贵公司在 ");
        SpannableString obj = new SpannableString("康达网站");
        int linkLength = obj.length();
        obj.setSpan(new URLColorSpan("http://www.kangda.example", ThemeColors.textPrimaryColor), 0, linkLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        obj.setSpan(new StyleSpan(Typeface.BOLD), 0, linkLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(obj);
        builder.append(" 注册的企业号");
        organizationCodeHint.setText(builder);
        organizationCodeHint.setTextColor(0xff757575);
        organizationCodeHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        organizationCodeHint.setGravity(Gravity.LEFT);
        organizationCodeHint.setLineSpacing(AndroidUtilities.dp(2), 1.0f);
        organizationCodeView.addView(organizationCodeHint, LayoutHelper.createLinear(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT, 0, 28, 0, 10));

        // The next button is added only when needNextButton() returns true.
        if (needNextButton()) {
            AuthBaseActivity.addNextButton(context, organizationCodeView);
        }

    }

    @Override
    public String getHeaderName() {
        return "公司企业号";
    }

    @Override
    public void onNextPressed() {
        // A press made while a check is pending is dropped, with no alert.
        if (requesting) {
            return;
        }
        String organizationCode = organizationInput.getText().toString();
        // TextUtils.isEmpty only catches an empty field. Whitespace such as "  " passes and is
        // sent as it is.
        if (TextUtils.isEmpty(organizationCode)) {
            activity.showAlert(activity.getString(AppStrings.app_name), "请输入公司企业号");
            return;
        }

        // The bundle travels with the callback and reaches onOrgCodeVerified on success, so the
        // next step can read OrganizationCode from it.
        final Bundle params = new Bundle();
        params.putString("OrganizationCode", organizationCode);

        // This is set before the request so a quick second press returns early.
        // CheckOrgGuidCallback.onResult clears it.
        requesting = true;
        activity.needShowProgress("正在验证企业号...");

        // The request body comes from the activity for this code, and the call is "CheckOrgGuid"
        // under "UnHandle" at the activity's facade URL.
        Map<String, String> data = activity.buildOrgParams(organizationCode);
        FacadeProtocol message = new FacadeProtocol(activity.getFacadeUrl(),"UnHandle", "CheckOrgGuid",data);
        Message msg = new Message.MessageBuilder<Message>().withProtocol(message).build();

        FacadeClient.request(activity, msg, new CheckOrgGuidCallback(this, params));
    }

    @Override
    public void onShow() {
        super.onShow();
        if (organizationInput != null) {
            AndroidUtilities.showKeyboard(organizationInput);
            organizationInput.requestFocus();
            // The caret goes after the last character: for "ABC" it lands at index 3.
            organizationInput.setSelection(organizationInput.length());
        }
    }

    @Override
    public void restoreStateParams(Bundle bundle) {
        // The key "organization_code" is separate from the "OrganizationCode" key used in the
        // request bundle. If the key is missing, the field is left unchanged.
        String organizationCode = bundle.getString("organization_code");
        if (organizationCode != null) {
            organizationInput.setText(organizationCode);
        }
    }

    @Override
    public void saveStateParams(Bundle bundle) {
        String organizationCode = organizationInput.getText().toString();
        // Empty text is not saved, so a later restore finds no key and leaves the field alone.
        if (organizationCode != null && organizationCode.length() != 0) {
            bundle.putString("organization_code", organizationCode);
        }
    }

}
