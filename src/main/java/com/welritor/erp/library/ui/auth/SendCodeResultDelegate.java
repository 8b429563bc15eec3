/*
 * Handles the reply to a request for an SMS verification code. It clears the sending flag and
 * hides progress, then decides success from the reply body. On success it restarts the countdown
 * at 1:00 and hides the resend link. On any failure it shows a toast with the reason, clears the
 * countdown and shows the resend link.
 */
package com.welritor.erp.library.ui.auth;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.io.json.JacksonMapper;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.android.network.request.Connect;

import java.io.IOException;

class SendCodeResultDelegate implements Connect.AckDelegate {
    private final SmsResetPasswordView view;

    SendCodeResultDelegate(SmsResetPasswordView view) {
        this.view = view;
    }

    @Override
    public void onResult(Message responseMessage, Message errorMessage) {
        String error;
        // Reset before anything else so a new send or submit is no longer blocked, whatever the
        // outcome.
        view.isSending = false;
        view.activity.needHideProgress();
        if (errorMessage == null) {
            ResponseProtocol response = (ResponseProtocol) responseMessage.protocol;
            String result = (String) response.getResponse();
            error = null;
            // An empty body leaves error null and counts as success; only a body carrying an ERROR
            // field counts as failure.
            if (!TextUtils.isEmpty(result)) {
                try {
                    JsonNode jsonNode = JacksonMapper.getInstance().readTree(result);
                    error = jsonNode.has("ERROR") ? jsonNode.get("ERROR").asText() : null;
                } catch (IOException e) {
                    error = "解析服务器返回数据异常!";
                }
            }
            // An ERROR field with an empty value is also treated as success.
            if (TextUtils.isEmpty(error)) {
                // Stop before start, because startTimer does nothing while a timer already exists;
                // this makes sure the count restarts from the full minute.
                view.stopTimer();
                view.showCountdown(1, 0);
                view.startTimer();
                view.resendView.setVisibility(View.GONE);
                return;
            }
        } else {
            error = "内部错误";
        }
        // Reached for a network error, an ERROR value or an unparsable body; the reason appears in
        // brackets after the generic message.
        Toast.makeText(view.getContext(), String.format("请求发送验证码发生未知问题,请稍候再试\n[%s]", error), Toast.LENGTH_SHORT).show();
        view.clearCountdown();
        view.stopTimer();
        view.resendView.setVisibility(View.VISIBLE);
    }
}
