package com.rennevex.appsdk.util;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query parameters in insertion order; toString gives "k=v&k2=v2" with URL-encoded values. A null
 * value is left out.
 */
public class AjaxParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (Exception ignored) {
        }
        return sb.toString();
    }
}
