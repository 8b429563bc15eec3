/*
 * The two home pages; MyHomeActivity maps pager position 1 to Templates.
 */
package com.welritor.erp.bi.ui;

enum HomeTab {
    Reports,
    Templates
}
