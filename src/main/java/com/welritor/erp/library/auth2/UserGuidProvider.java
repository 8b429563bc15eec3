/*
 * Supplies the user GUID that QueryProtocol puts in each request.
 */
package com.welritor.erp.library.auth2;

public interface UserGuidProvider {
    String getUserGuid();
}
