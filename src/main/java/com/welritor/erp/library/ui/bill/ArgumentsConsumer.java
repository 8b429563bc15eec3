/*
 * Lets a component receive an Android Bundle of arguments through one method.
 */
package com.welritor.erp.library.ui.bill;

import android.os.Bundle;

public interface ArgumentsConsumer {
    void applyArguments(Bundle arguments);
}
