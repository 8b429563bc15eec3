/*
 * Single-method callback that receives a Bundle, for example a chosen list entry.
 */
package com.welritor.erp.library.ui.preference;

import android.os.Bundle;

public interface BundleCallback {
    void onBundleReceived(Bundle bundle);
}
