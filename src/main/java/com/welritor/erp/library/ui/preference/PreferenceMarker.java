/*
 * Empty interface with no methods, usable only as a type tag.
 */
package com.welritor.erp.library.ui.preference;

public interface PreferenceMarker {
}
