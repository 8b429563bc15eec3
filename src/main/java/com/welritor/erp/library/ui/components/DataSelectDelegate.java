/*
 * Callbacks an item view fires for a row click and a more-button click.
 */
package com.welritor.erp.library.ui.components;

public interface DataSelectDelegate {
    void onCheck();

    void onUncheck();
}
