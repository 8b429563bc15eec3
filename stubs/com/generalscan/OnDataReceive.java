// Stand-in for the generalscan scanner SDK's com.generalscan.OnDataReceive (the SDK is served by no
// registry): the callback that receives scanned text.
package com.generalscan;

public interface OnDataReceive {

    void DataReceive(String data);
}
