/*
 * Callback that lets a listener add its state to a Bundle.
 */
package com.welritor.erp.library.ui.report;

import android.os.Bundle;

public interface ReportStateCallback {
    void onSaveState(Bundle outState);
}
