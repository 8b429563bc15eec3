package com.welritor.erp.library.ui.extend.hy;

/**
 * One alert line of a goods row: its view type, caption and value.
 */
class AlertItem {
    final int type;
    final String caption;
    final String value;

    AlertItem(int type, String caption, String value) {
        this.type = type;
        this.caption = caption;
        this.value = value;
    }
}
