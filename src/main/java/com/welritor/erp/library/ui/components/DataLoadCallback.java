/*
 * Receives the outcome of a data load: an error message, or the loaded rows as Bundles.
 */
package com.welritor.erp.library.ui.components;

import android.os.Bundle;

import java.util.List;

public interface DataLoadCallback {
    void onError(String error);

    boolean onData(List<Bundle> data);
}
