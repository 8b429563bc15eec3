/*
 * Decides the step that follows the terminal authorization request. A status of "1" moves on to
 * loading the server configuration, and every other outcome opens page 2.
 */
package com.welritor.erp.library.ui.verify;

import android.text.TextUtils;
import android.widget.Toast;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

class TerminalAuthCallback implements BaseClient.Callback {
    final LoginCheckSlideView owner;

    TerminalAuthCallback(LoginCheckSlideView owner) {
        this.owner= owner;
    }

    @Override
    public void onResult(Message request, Message response) {
        // When response is null, the status is read from the request's protocol. A non-null
        // response has its msg toasted and then falls through to page 2.
        if (response == null) {
            CharSequence status = (CharSequence) ((ResponseProtocol) request.protocol).getResponse();
            if (TextUtils.equals(status, "1")) {
                owner.loadServerConfig();
                return;
            }
        } else {
            Toast.makeText(owner.getContext(), response.msg, Toast.LENGTH_SHORT).show();
        }
        owner.activity.showPage(2, false, null, true);
    }
}
