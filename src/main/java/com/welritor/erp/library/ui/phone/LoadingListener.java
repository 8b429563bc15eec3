/*
 * Single-method callback that receives a boolean loading flag.
 */
package com.welritor.erp.library.ui.phone;

public interface LoadingListener {
    void onLoadingChanged(boolean loading);
}
