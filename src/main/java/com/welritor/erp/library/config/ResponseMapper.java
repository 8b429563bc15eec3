package com.welritor.erp.library.config;

import java.util.HashMap;

public class ResponseMapper {

    /**
     * The reply as a map when it is one; anything else (null, an error, a string) gives null.
     */
    @SuppressWarnings("unchecked")
    public static HashMap<String, Object> toMap(Object response) {
        return response instanceof HashMap ? (HashMap<String, Object>) response : null;
    }
}
