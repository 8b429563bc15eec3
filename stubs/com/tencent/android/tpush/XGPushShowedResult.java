// Stand-in for Tencent XG push's com.tencent.android.tpush.XGPushShowedResult (the SDK is served by
// no registry): a shown notification. The project only passes it through.
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
