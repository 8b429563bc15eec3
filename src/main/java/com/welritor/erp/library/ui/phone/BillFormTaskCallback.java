/*
 * Listener type for BillFormTask that adds no methods to ComponentListener.
 */
package com.welritor.erp.library.ui.phone;

import com.welritor.erp.library.component.listenable.ComponentListener;

public interface BillFormTaskCallback extends ComponentListener {
}
