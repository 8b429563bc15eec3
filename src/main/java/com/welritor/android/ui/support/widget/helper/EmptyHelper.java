/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.welritor.android.ui.support.widget.helper;

class EmptyHelper {
}
