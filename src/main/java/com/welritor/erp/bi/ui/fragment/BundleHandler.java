/*
 * Contract for a component that takes a Bundle of arguments through a single handleArguments call.
 */
package com.welritor.erp.bi.ui.fragment;

import android.os.Bundle;

public interface BundleHandler {

    void handleArguments(Bundle arguments);

}
