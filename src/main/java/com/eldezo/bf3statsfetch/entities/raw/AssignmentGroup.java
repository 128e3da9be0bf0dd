/*
 * Holds one group of assignments read from JSON whose property names are not fixed. Jackson passes
 * each unknown property to addValueProperty, and getKeyValues writes the map back out as flat
 * properties.
 */
package com.eldezo.bf3statsfetch.entities.raw;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonAnyGetter;
import org.codehaus.jackson.annotate.JsonAnySetter;
import org.codehaus.jackson.annotate.JsonIgnore;

public class AssignmentGroup implements Serializable {    
	/**
	 * Ignored so the map is not also serialized as its own nested "assignments" property.
	 */
	@JsonIgnore
    public Map<String, Assignment> assignments = new HashMap<String, Assignment>();    
    @JsonAnySetter
    public void addValueProperty(String key, Assignment value) {
    	assignments.put(key, value);
    }
    
    @JsonAnyGetter
    public Map<String, ?> getKeyValues() {
        return assignments;
    }
}
