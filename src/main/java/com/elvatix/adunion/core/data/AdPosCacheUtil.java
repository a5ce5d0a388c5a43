/*
 * Persists ad position metadata in the "adpos" preference store, so lookups can fall back to it
 * when memory lacks a key. Keys are the type_id strings built by the response processor.
 */
package com.elvatix.adunion.core.data;

import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.library.cache.AdSharedPreferences;

/**
 * Description: meta data缓存
 */
class AdPosCacheUtil {

    private static final String SP_ID = "adpos";

    private AdPosCacheUtil() {}

    public static void putAdPositionMeta(String key, AdPositionMeta adPositionMeta) {
        // A null meta is skipped, so it never overwrites a stored value.
        if(adPositionMeta == null) return;
        AdSharedPreferences sharedPreferences = AdSharedPreferences.get(SP_ID);
        sharedPreferences.edit().putSerializable(key, adPositionMeta).apply();
    }

    public static void clearAdPositionMeta() {
        AdSharedPreferences sharedPreferences = AdSharedPreferences.get(SP_ID);
        sharedPreferences.edit().clear().apply();

    }

    public static AdPositionMeta getAdPositionMeta(String key) {
        AdSharedPreferences sharedPreferences = AdSharedPreferences.get(SP_ID);
        return (AdPositionMeta) sharedPreferences.getSerializable(key, null);
    }
}
