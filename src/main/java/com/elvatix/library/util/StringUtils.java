package com.elvatix.library.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 字符串工具类
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Builds "k1=v1&k2=v2" in the map's iteration order, each key and value URL-encoded as UTF-8;
     * a null value gives an empty one.
     */
    public static String buildUrlParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // A null map gives an empty string.
        if (params == null) {
            return sb.toString();
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // For example {a=1, b=x y} gives "a=1&b=x+y", because URLEncoder turns spaces into +.
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
