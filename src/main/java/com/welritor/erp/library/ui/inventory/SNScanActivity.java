/*
 * Collects a list of text entries, typed or scanned, for the item kind named by the sn_name extra,
 * and returns them to the caller. Each submission runs through submitInput, which applies the
 * max_length and min_length limits and adds accepted text to the adapter. disableInput returns
 * RESULT_OK with the list plus the received sn_name and sn_key. startScanner, called on back,
 * returns RESULT_CANCELED with no data. The screen is built in code: action bar, an input row with
 * an add button, a header line, then the list.
 */
package com.welritor.erp.library.ui.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.ColorRes;
import com.welritor.erp.library.DrawableRes;
import com.welritor.erp.library.bluetooth.ui.ScannerActivity;
import com.welritor.erp.library.scanner.components.ScannerInputView;

public class SNScanActivity extends ScannerActivity {

    private ListView listView;
    private SNScanAdapter adapter;
    private ScannerInputView inputView;
    private String snKey;
    private String snName;
    /**
     * Length limits from the launch intent; 0 means the extra was absent and that limit is off.
     */
    private int maxLength = 0;
    private int minLength = 0;

    /**
     * Cancels and closes the screen, so any collected entries are discarded.
     */
    final void startScanner() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Returns false and shows a toast when the adapter holds no entries, and true otherwise; one
     * scanned code is enough for true.
     */
    final boolean enableInput() {
        if (adapter.getCount() <= 0) {
            Toast.makeText(SNScanActivity.this, "无数据,不能提交", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    final void disableInput() {
        Intent intent = new Intent();
        intent.putExtra("sn_name", snName);
        intent.putExtra("sn_key", snKey);
        // The collected entries go out under sn_data as the adapter's getItems list.
        intent.putStringArrayListExtra("sn_data", adapter.getItems());
        setResult(RESULT_OK, intent);
        finish();
    }

    final void submitInput() {
        String text = inputView.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            // The limits are checked here only when both are non-zero. With min 4 and max 10,
            // "abc" and an 11-character code are refused while "abcd" is added. With only one
            // limit set, text of any length is added.
            if (maxLength != 0 && minLength != 0) {
                int inputLength = text.length();
                if (inputLength < minLength) {
                    Toast.makeText(SNScanActivity.this, String.format("字符限制最小长度%d", minLength),
                            Toast.LENGTH_SHORT).show();
                    // A refused entry stays in the field, and the keyboard is not reopened.
                    return;
                }
                if (inputLength > maxLength) {
                    Toast.makeText(SNScanActivity.this, String.format("字符限制最大长度%d", maxLength),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Empty text is never added, but it still goes on to the clearing below.
            adapter.addItem(text);
        }
        // After an accepted or empty submission, the field is cleared and the keyboard shown for
        // the next entry.
        inputView.setText("");
        AndroidUtilities.showKeyboard(inputView);
    }

    @Override
    protected void onScanned(String action) {
        // A scan replaces the field text and is submitted at once. The keyboard hidden here is
        // shown again by submitInput if the entry is accepted or empty.
        inputView.setText(action);
        AndroidUtilities.hideKeyboard(inputView);
        submitInput();
    }

    @Override
    public void onBackPressed() {
        startScanner();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        snName = intent.getStringExtra("sn_name");
        snKey = intent.getStringExtra("sn_key");
        // Missing extras default to 0, which turns that limit off.
        maxLength = intent.getIntExtra("max_length", 0);
        minLength = intent.getIntExtra("min_length", 0);

        FrameLayout.LayoutParams layoutParams;
        ActionBarLayout.LinearLayoutContainer linearLayout = new ActionBarLayout.LinearLayoutContainer(this);
        linearLayout.setBackgroundColor(0xffffffff);

        ActionBar actionBar = new ActionBar(SNScanActivity.this);

        linearLayout.addView(actionBar, LayoutHelper.createLinear(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        FrameLayout content = new FrameLayout(SNScanActivity.this);
        linearLayout.addView(content, LayoutHelper.createLinear(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        inputView = new ScannerInputView(SNScanActivity.this);
        inputView.setBaseColor(0xff212121);
        inputView.setPrimaryColor(getResources().getColor(ColorRes.theme_primary_text));
        inputView.setFloatingLabel(0);
        inputView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        inputView.setMaxLines(1);
        inputView.setSingleLine(true);
        // String.format writes a null snName as the text null, both here and in the header line
        // below.
        inputView.setHint(String.format("请输入%s", snName));
        inputView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        int padding = 8;
        // Margins of 16 on the left, 8 top and bottom, and 64 on the right leave room at the right
        // for the 56-wide add button placed next.
        layoutParams = LayoutHelper.createFrame(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL, 16, padding, 64, padding);
        content.addView(inputView, layoutParams);

        inputView.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        // Each limit is passed to the input view on its own, so the view gets a single limit even
        // when submitInput checks none.
        if (maxLength > 0) {
            inputView.setMaxCharacters(maxLength);
        }

        if (minLength > 0) {
            inputView.setMinCharacters(minLength);
        }

        final ImageButton imageButton = new ImageButton(SNScanActivity.this);
        imageButton.setImageResource(DrawableRes.ic_add_grey600_24dp);
        imageButton.setBackgroundResource(DrawableRes.list_selector);
        imageButton.setOnClickListener(new SNScanClickListener(this));
        content.addView(imageButton, LayoutHelper.createFrame(56, 48, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 8, 0, 8));

        TextView textView = new TextView(SNScanActivity.this);
        textView.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(4), AndroidUtilities.dp(16), AndroidUtilities.dp(4));
        textView.setTextColor(0xff757575);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setLines(1);
        textView.setMaxLines(1);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setText(String.format("已收集的%s列表", snName));
        textView.setBackgroundColor(0xfff0f0f0);
        linearLayout.addView(textView, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        listView = new ListView(SNScanActivity.this);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        linearLayout.addView(listView, LayoutHelper.createLinear(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The content is set only after every child has been added, with the action bar passed
        // alongside the container.
        setContentView(linearLayout, actionBar);

        actionBar.setBackgroundColor(0xfff0f0f0);
        actionBar.setItemsBackground(DrawableRes.bar_selector);
        actionBar.setBackButtonImage(DrawableRes.ic_close_black_24dp);
        actionBar.needDivider(true);
        actionBar.setTitle(snName, 0xff212121);
        // The check item gets id 0, and that id is what SNScanMenuClickListener receives on a tap.
        actionBar.createMenu().addItemWithWidth(0, DrawableRes.ic_check_black_24dp, AndroidUtilities.dp(56));
        actionBar.setActionBarMenuOnItemClick(new SNScanMenuClickListener(this));

        adapter = new SNScanAdapter(this, this);
        listView.setAdapter(adapter);
        // Makes inputView the field that scanner input is written into. This happens once the
        // adapter that submitInput uses exists.
        setInputView(inputView);
    }
}
