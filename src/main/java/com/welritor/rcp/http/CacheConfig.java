package com.welritor.rcp.http;

import java.util.concurrent.TimeUnit;

/**
 * Caching of a reply under a key: kept for timeAmount timeUnits; forceUpdate asks the server even
 * while a cached reply is still valid.
 */
public class CacheConfig {
    public String cacheKey;
    public boolean forceUpdate = false;
    public TimeUnit timeUnit = TimeUnit.HOURS;
    public int timeAmount = 1;

    public CacheConfig(String cacheKey) {
        this.cacheKey = cacheKey;
    }
}
