// Stand-in for Tencent XG push's com.tencent.android.tpush.XGPushClickedResult (the SDK is served by
// no registry): a notification click. Only the members this project calls.
package com.tencent.android.tpush;

public class XGPushClickedResult {
    private long actionType;

    public long getActionType() {
        return actionType;
    }
}
