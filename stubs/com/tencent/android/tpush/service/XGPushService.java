// Stand-in for Tencent XG push's com.tencent.android.tpush.service.XGPushService (the SDK is served
// by no registry): the push service the app starts. It connects to nothing.
package com.tencent.android.tpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class XGPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
