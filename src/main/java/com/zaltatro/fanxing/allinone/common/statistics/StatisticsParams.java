/*
 * Chained puts fill an insertion-ordered map, which build turns into JSON text anew on each call.
 */
package com.zaltatro.fanxing.allinone.common.statistics;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** Key/value parameters of a statistics event, built into one JSON text. */
public class StatisticsParams {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public static StatisticsParams create() {
        return new StatisticsParams();
    }

    public StatisticsParams put(String key, Object value) {
        // A repeated key keeps only its last value; returning this lets calls chain.
        values.put(key, value);
        return this;
    }

    public String build() {
        return new JSONObject(values).toString();
    }
}
