/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.welritor.erp.library.ui.widget;

class EmptyStub {
}
