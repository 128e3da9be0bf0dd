/*
 * Jackson 1.x deserializer that reads the current JSON token as a long Unix time value and
 * converts it to a Date through UnixTime.fromUnixTime.
 */
package com.eldezo.bf3statsfetch.jackson;

import com.eldezo.bf3statsfetch.utilties.UnixTime;

import java.io.IOException;
import java.util.Date;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;

public class UnixDateDeserializer extends JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonParser jp, DeserializationContext dc)
            throws IOException, JsonProcessingException {
        return UnixTime.fromUnixTime(jp.getLongValue());
    }
}
