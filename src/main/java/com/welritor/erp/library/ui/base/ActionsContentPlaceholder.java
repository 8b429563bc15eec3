/*
 * An empty package-private class with no fields or behaviour.
 */
package com.welritor.erp.library.ui.base;

class ActionsContentPlaceholder {
}
