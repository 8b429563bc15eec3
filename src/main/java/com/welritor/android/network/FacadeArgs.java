package com.welritor.android.network;

import java.util.HashMap;
import java.util.Map;

/**
 * Arguments of a form-style facade call.
 */
public class FacadeArgs {

    public static class MapBuilder {

        /**
         * @return a new, changeable map of the arguments
         */
        public Map<String, String> build() {
            return new HashMap<>();
        }
    }
}
