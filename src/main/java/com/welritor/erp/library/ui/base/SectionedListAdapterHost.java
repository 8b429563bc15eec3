/*
 * A marker interface with no methods; the adapter only stores a reference to it.
 */
package com.welritor.erp.library.ui.base;

public interface SectionedListAdapterHost {
}
