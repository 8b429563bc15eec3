/*
 * Runs a spot-check screen. onCreateView styles the scan field and the progress button;
 * onActivityCreated hands the scan field to the host and requests the bill's spot-check code,
 * whose reply goes to SpotCheckInitCallback. Each tap on the button runs submitSpotCheck, which
 * checks both fields and sends the goods code, the quantity and checkCode to
 * UpdateInventorySpotCheckQuantity, with the reply going to SpotCheckSubmitCallback. The
 * package-visible helpers for progress, the colour flash, the entry count and input reset work on
 * views bound in onCreateView, so they must run after it.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.android.ui.widget.button.ProgressFabButton;
import com.welritor.erp.library.ColorRes;
import com.welritor.erp.library.DrawableRes;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.auth2.DbAuthTokenHandler;
import com.welritor.erp.library.auth2.RequestUrls;
import com.welritor.erp.library.scanner.components.ScannerInputView;
import com.welritor.erp.library.ui.inventory.EditTextHelper;
import com.welritor.extend.scanner.core.ScannerUtils;

import java.util.HashMap;

/**
 * 抽盘: asks the inventory server for the spot check of the bill (its code), then sends each
 * scanned goods code with the counted quantity; the screen counts the accepted entries.
 */
public class InventorySpotCheckFragment extends InventoryScanFragment {
    /**
     * Sent as CHECKCODE with each entry; submitSpotCheck reads it as it stands, so it is null if
     * nothing has set it.
     */
    String checkCode;
    private ScannerInputView scanInput;
    private EditText quantityEdit;
    private View quantityContainer;
    private TextView markInfo;
    private ProgressFabButton checkButton;
    /**
     * Counts only notifyCheckComplete calls, not taps or sends.
     */
    private int recordCount = 0;
    /**
     * Created on the first flash, bound to the looper of the thread that calls highlightByState.
     */
    private Handler handler;

    @Override
    public void onScanResult(String scanContent) {
        // The scanned code fills the code field, and focus moves on to the quantity.
        ScannerUtils.setTextAndMoveCursor(scanInput, scanContent);
        EditTextHelper.clearAndShowKeyboard(quantityEdit);
    }

    final void setProgressVisible(boolean visible) {
        checkButton.showProgress(visible);
    }

    /** Flashes the quantity area red for a refused entry, green for an accepted one. */
    final void highlightByState(boolean isWrong) {
        if (handler == null) {
            handler = new Handler();
        }
        // Light red for a refused entry, light green for an accepted one.
        final int color = isWrong ? 0xfffde0dc : 0xffd0f8ce;
        quantityContainer.setBackgroundColor(color);
        // Each flash posts its own reset. For example, flashes at 0 ms and 200 ms are both
        // whitened at 400 ms by the first reset, so the second flash lasts only 200 ms.
        handler.postDelayed(new ColorBlinkTask(quantityContainer), 400);
    }

    final void notifyCheckComplete() {
        // For example, the third accepted entry shows "录入条数:\t3".
        recordCount++;
        markInfo.setText("录入条数:\t" + recordCount);
    }

    final void resetInput() {
        // Clears the quantity and puts focus back on the code field for the next scan.
        quantityEdit.setText("");
        EditTextHelper.clearAndShowKeyboard(scanInput);
    }

    private void loadCheckCode() {
        // Bill, scope and device come from the base fragment's fields.
        showLoadingMessage("正在获取抽盘信息...");
        HashMap<String, Object> params = createRequestParams();
        params.put("DJBH", billNo);
        params.put("FDBS", branchFlag);
        params.put("DEVICECODE", deviceCode);
        RCPProtocol protocol = new RCPProtocol(RequestUrls.getRequestUrl(cookie), "CloudInventoryFacade",
                "GetInventorySpotCheckCode", params).withToken(new SpotCheckTokenSupplier(this));
        Message message = new Message.MessageBuilder().withProtocol(protocol).withParser(new FacadeParser<String>()).build();
        FacadeClient.requestFacade(getActivity(), message, new SpotCheckInitCallback(this), new DbAuthTokenHandler(getActivity(), cookie));
    }

    private void submitSpotCheck() {
        String code = scanInput.getText().toString();
        String quantity = quantityEdit.getText().toString();
        // The code is checked before the quantity. For the quantity, only emptiness is checked,
        // and the typed text is sent as is.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(getActivity(), "请扫描或者输入商品条码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(quantity)) {
            Toast.makeText(getActivity(), "抽盘数量输入不符合", Toast.LENGTH_SHORT).show();
            return;
        }
        // The progress is shown before sending, and the click listener ignores taps while it
        // shows, so one entry is sent at a time.
        setProgressVisible(true);
        HashMap<String, Object> params = createRequestParams();
        params.put("DJBH", billNo);
        params.put("FDBS", branchFlag);
        params.put("DEVICECODE", deviceCode);
        params.put("CHECKCODE", checkCode);
        params.put("TM", code);
        params.put("SPSL", quantity);
        RCPProtocol protocol = new RCPProtocol(RequestUrls.getRequestUrl(cookie), "CloudInventoryFacade",
                "UpdateInventorySpotCheckQuantity", params).withToken(new SpotCheckTokenProvider(this));
        Message message = new Message.MessageBuilder().withProtocol(protocol).withParser(new FacadeParser<String>()).build();
        FacadeClient.requestFacade(getActivity(), message, new SpotCheckSubmitCallback(this), new DbAuthTokenHandler(getActivity(), cookie));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_inventory_spot_check, container, false);
        scanInput = (ScannerInputView) view.findViewById(ViewIds.scancode_value);
        scanInput.setBaseColor(0xff212121);
        scanInput.setFloatingLabel(0);
        scanInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        scanInput.setSingleLine(true);
        scanInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The keyboard shows a search action, and the full-screen extract editor is suppressed in
        // landscape.
        scanInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        quantityContainer = view.findViewById(ViewIds.inventory_quantity_container);
        quantityEdit = (EditText) view.findViewById(ViewIds.inventory_concrete_quantity);
        markInfo = (TextView) view.findViewById(ViewIds.inventory_mark_info);
        markInfo.setText("录入条数:\t0");
        checkButton = (ProgressFabButton) view.findViewById(ViewIds.inventory_check);
        checkButton.setIcon(DrawableRes.ic_done_all_white_24dp);
        checkButton.setCircleColor(getResources().getColor(ColorRes.theme_primary));
        checkButton.setProgressColor(getResources().getColor(ColorRes.theme_primary_light));
        checkButton.setIndeterminate(true);
        checkButton.setRingWidth(0.2f);
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap during a send is ignored.
                if (!checkButton.isProgress()) {
                    submitSpotCheck();
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The scan field is registered before loading, so the host can route scanner input to it
        // from the start.
        registerScannerInput(scanInput);
        loadCheckCode();
    }

    /** Puts the white background back after the flash. */
    private static final class ColorBlinkTask implements Runnable {
        private final View view;

        ColorBlinkTask(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            // Resets to white regardless of which colour flashed.
            view.setBackgroundColor(0xffffffff);
        }
    }
}
