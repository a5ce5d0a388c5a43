/*
 * Wraps an Android SharedPreferences file named "au_" plus a given name, caching one wrapper per
 * name in a static map. Serializable values go through Java serialization into bytes, then Base64
 * text without line breaks, and are stored as strings; getSerializable reverses that. Writes
 * collect in an Editor and take effect only after apply.
 */
package com.elvatix.library.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.elvatix.adunion.core.SDKConfiguration;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SharedPreferences of the SDK's application context that also keep Serializable values, stored as
 * Base64 text. Needs SDKConfiguration.initApplicationContext first.
 */
public class AdSharedPreferences {

    private static final String FILE_PREFIX = "au_";
    /**
     * Concurrent map so lookups and inserts from several threads don't corrupt the cache.
     */
    private static final Map<String, AdSharedPreferences> sInstances = new ConcurrentHashMap<>();

    private final SharedPreferences sp;

    private AdSharedPreferences(SharedPreferences sp) {
        this.sp = sp;
    }

    /**
     * one instance per name
     */
    public static AdSharedPreferences get(String name) {
        AdSharedPreferences preferences = sInstances.get(name);
        if (preferences == null) {
            Context context = SDKConfiguration.getApplicationContext();
            // e.g. name "config" opens the private file "au_config".
            preferences = new AdSharedPreferences(
                    context.getSharedPreferences(FILE_PREFIX + name, Context.MODE_PRIVATE));
            sInstances.put(name, preferences);
        }
        return preferences;
    }

    public Editor edit() {
        return new Editor(sp.edit());
    }

    /**
     * Returns defValue when the key is missing or its value cannot be read back.
     */
    public Serializable getSerializable(String key, Serializable defValue) {
        // Values are stored as Base64 strings; a key holding text written another way fails to
        // decode and falls to defValue.
        String text = sp.getString(key, null);
        if (text == null) {
            return defValue;
        }
        try (ObjectInputStream in = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return (Serializable) in.readObject();
        } catch (Exception e) {
            // Covers bad Base64, corrupt bytes and stored classes that can no longer be loaded.
            return defValue;
        }
    }

    public static class Editor {
        private final SharedPreferences.Editor editor;

        private Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        /**
         * A value that fails to serialize leaves the key unchanged, and the caller is not told.
         */
        public Editor putSerializable(String key, Serializable value) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // try-with-resources closes the stream, flushing it before toByteArray is read, so the
            // array holds the whole object.
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(value);
            } catch (Exception e) {
                // 无法序列化的值不写入
                return this;
            }
            // NO_WRAP keeps the text on one line, matching the flag used to decode it.
            editor.putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
            return this;
        }

        public Editor clear() {
            editor.clear();
            return this;
        }

        /**
         * Saves asynchronously; Android applies clear before the puts, whatever their order on
         * this Editor.
         */
        public void apply() {
            editor.apply();
        }
    }
}
