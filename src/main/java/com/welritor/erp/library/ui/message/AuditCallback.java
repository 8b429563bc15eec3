package com.welritor.erp.library.ui.message;

/**
 * Receives the two values taken from a message's config when the user confirms an audit.
 */
public interface AuditCallback {
    public void onAudit(String billsubmitguid, String billinstanceguid);
}
