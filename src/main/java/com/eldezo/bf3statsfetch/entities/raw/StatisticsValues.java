/*
 * Collects a flat JSON object of numbers. Jackson hands every property other than type to
 * addValueProperty, which stores it in values, and getKeyValues writes them back out flat.
 */
package com.eldezo.bf3statsfetch.entities.raw;

import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataEntity;
import com.eldezo.bf3statsfetch.utilties.StatisticsValueMap;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonAnyGetter;
import org.codehaus.jackson.annotate.JsonAnySetter;
import org.codehaus.jackson.annotate.JsonIgnore;

public class StatisticsValues implements DataEntity {
    public String type;
    
    /**
     * Ignored so the map is not serialized again as a nested "values" property.
     */
    @JsonIgnore
    public Map<String, Number> values = new StatisticsValueMap();

    @JsonAnySetter
    public void addValueProperty(String key, Number value) {
    	values.put(key, value);
    }
    
    @JsonAnyGetter
    public Map<String, ?> getKeyValues() {
        return values;
    }

}
