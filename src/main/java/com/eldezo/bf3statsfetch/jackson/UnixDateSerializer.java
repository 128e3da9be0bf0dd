/*
 * A Jackson serializer that writes a Date as a bare JSON number computed by UnixTime.toUnixTime,
 * never as a string, for properties configured to use it.
 */
package com.eldezo.bf3statsfetch.jackson;

import com.eldezo.bf3statsfetch.utilties.UnixTime;

import java.io.IOException;
import java.util.Date;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonSerializer;
import org.codehaus.jackson.map.SerializerProvider;

public class UnixDateSerializer extends JsonSerializer<Date> {

    @Override
    public void serialize(Date date, JsonGenerator jg, SerializerProvider sp)
            throws IOException, JsonProcessingException {
        // The inverse of UnixDateDeserializer: whole seconds since the epoch.
        jg.writeNumber(UnixTime.toUnixTime(date));
    }
}
