/*
 * Gson type token for a list of String-to-String LinkedHashMaps, so each map keeps its entry
 * order.
 */
package com.welritor.erp.library.ui.preference;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;

final class AppFacadeTypeToken extends TypeToken<List<LinkedHashMap<String, String>>> {
}
