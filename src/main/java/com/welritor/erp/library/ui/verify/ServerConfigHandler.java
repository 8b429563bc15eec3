/*
 * Handler that turns the result of loading the server configuration into the next guide page.
 */
package com.welritor.erp.library.ui.verify;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ServerConfigHandler extends Handler {
    final LoginCheckSlideView owner;

    ServerConfigHandler(LoginCheckSlideView owner) {
        this.owner= owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Code 0 opens page 4. Codes 1 and 2 toast a load error and open page 3. Any other code
        // does nothing.
        switch(msg.what) {
            case 0:
                owner.activity.showPage(4, false, null, true);
                break;
            case 1:
            case 2:
                Toast.makeText(owner.getContext(), "加载应用服务地址配置异常", Toast.LENGTH_SHORT).show();
                owner.activity.showPage(3, false, null, true);
        }
    }
}
