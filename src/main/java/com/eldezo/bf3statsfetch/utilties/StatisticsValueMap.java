/*
 * Map of numbers whose lookups return a Long zero instead of null for a null or missing key.
 */
package com.eldezo.bf3statsfetch.utilties;

import java.util.HashMap;

public class StatisticsValueMap extends HashMap<String, Number> {
    private final Long nullValue = 0l;

    @Override
    public Number get(Object key) {
        final Number value;
        if (key == null) 
            value = nullValue;
        else {
            // Drops the key's first five characters before the lookup, so the key "abcdekills"
            // reads the entry "kills".
            value = super.get(((String)key).substring(5));
            if (value == null)
                return nullValue;
        }

        return value;
    }
}
