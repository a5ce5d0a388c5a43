/*
 * Wraps the Properties loaded by MARSDK and reads values as trimmed strings, ints or booleans.
 */
package com.torlavio.sdk;

import java.util.Properties;

/**
 * SDK 配置参数，来自 assets 中的配置文件
 */
public class SDKParams {
    private final Properties props;

    public SDKParams(Properties props) {
        this.props = props;
    }

    public boolean contains(String key) {
        return props.containsKey(key);
    }

    public String getString(String key) {
        String value = props.getProperty(key);
        // Trims so stray spaces around a value in the file do not break the number or boolean
        // parsing below.
        return value == null ? null : value.trim();
    }

    public int getInt(String key) {
        // Throws NumberFormatException for a missing key or a non-numeric value, so callers check
        // contains() first.
        return Integer.parseInt(getString(key));
    }

    public boolean getBoolean(String key) {
        // True only for "true", in any case; a missing key or any other text gives false.
        return Boolean.parseBoolean(getString(key));
    }
}
