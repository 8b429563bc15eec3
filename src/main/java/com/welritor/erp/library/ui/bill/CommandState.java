/*
 * Life cycle of a queued command: waiting, then running, then completed.
 */
package com.welritor.erp.library.ui.bill;

enum CommandState {
    WAIT,
    ING,
    COMPLETED
}
