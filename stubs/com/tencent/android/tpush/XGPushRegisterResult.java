// Stand-in for Tencent XG push's com.tencent.android.tpush.XGPushRegisterResult (the SDK is served
// by no registry): the result of a registration. Only the members this project calls.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    private String token;

    public String getToken() {
        return token;
    }
}
