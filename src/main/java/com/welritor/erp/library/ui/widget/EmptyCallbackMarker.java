/*
 * Declares an empty public interface that adds no methods to implementers.
 */
package com.welritor.erp.library.ui.widget;

public interface EmptyCallbackMarker {
}
