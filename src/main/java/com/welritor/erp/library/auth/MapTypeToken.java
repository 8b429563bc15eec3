/*
 * Carries the Map<String, String> type so Gson can rebuild decrypted user info.
 */
package com.welritor.erp.library.auth;

import com.google.common.reflect.TypeToken;

import java.util.Map;

final class MapTypeToken extends TypeToken<Map<String, String>> {
}
