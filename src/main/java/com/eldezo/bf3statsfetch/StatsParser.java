/*
 * Reads API replies into typed response classes with one configured Jackson ObjectMapper, and
 * writes response objects back out as JSON with the same mapper. Every parse method is a thin
 * typed wrapper over parseResponse, and StatsFetcher calls them with each HTTP reply body. Reading
 * and writing share the same field and date rules, since both go through this one mapper.
 */
package com.eldezo.bf3statsfetch;

import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataStructure;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Dogtags;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.GenericResponse;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.PlayerLookup;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.PlayerUpdate;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.SetupKey;
import com.eldezo.bf3statsfetch.jackson.UnixDateDeserializer;
import com.eldezo.bf3statsfetch.jackson.UnixDateSerializer;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

import org.codehaus.jackson.Version;
import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.module.SimpleModule;

/**
 * Parses API responses from an input stream and
 * serializes them to an output stream.
 */
public class StatsParser {
    
    public static final int BUFFER_SIZE = 16384;
    
    private final ObjectMapper mapper = new ObjectMapper();
    
    public StatsParser()
    {
        // Ignoring unknown properties means a reply can carry fields the entity classes do not
        // declare without the read failing.
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Together with the next call, maps JSON to fields of any visibility and ignores getter
        // methods, so computed getters are never written out as extra properties.
        mapper.setVisibilityChecker(this.mapper.getVisibilityChecker()
        .withFieldVisibility(JsonAutoDetect.Visibility.ANY));
        mapper.setVisibilityChecker(this.mapper.getVisibilityChecker()
        .withGetterVisibility(JsonAutoDetect.Visibility.NONE));
        registerTypeAdapters();
    }
    
    private void registerTypeAdapters()
    {
        // Every java.util.Date value passes through the UnixDate serializer and deserializer, in
        // both directions.
        SimpleModule dateModule = new SimpleModule("MyModule", new Version(1, 0, 0, null));
        dateModule.addSerializer(Date.class, new UnixDateSerializer());
        dateModule.addDeserializer(Date.class, new UnixDateDeserializer());
        mapper.registerModule(dateModule);
    }
    
    /**
     * Reads the whole stream as one JSON document. Malformed JSON or a type mismatch surfaces as
     * IOException, since Jackson's parse and mapping exceptions extend it.
     */
    public <T extends GenericResponse> T parseResponse(InputStream in, Class<T> genericClass) throws IOException 
    {
       return mapper.readValue(in, genericClass);
    }
    
    public DataStructure parseDataStructure(InputStream in) throws IOException 
    {
       return parseResponse(in, DataStructure.class);
    }
    
    public PlayerUpdate parsePlayerUpdate(InputStream in) throws IOException 
    {
       return parseResponse(in, PlayerUpdate.class);
    }
    
    public Player parsePlayer(InputStream in) throws IOException 
    {
       return parseResponse(in, Player.class);
    }
    
    public Dogtags parseDogtags(InputStream in) throws IOException 
    {
       return parseResponse(in, Dogtags.class);
    }
    
    public SetupKey parseSetupKey(InputStream in) throws IOException 
    {
       return parseResponse(in, SetupKey.class);
    }
    
    public PlayerLookup parsePlayerLookup(InputStream in) throws IOException 
    {
       return parseResponse(in, PlayerLookup.class);
    }
    
    
    
    /**
     * Closes the caller's stream when done, because closing the buffered wrapper also closes the
     * stream it wraps, so callers cannot write to out afterwards.
     */
    public void serializeStats(GenericResponse entity, OutputStream out) throws IOException
    {
        OutputStream bufferedOut = null;
        try {
            bufferedOut = new BufferedOutputStream(out);
            mapper.writeValue(out, entity);
            out.flush();
        }
        finally
        {
            if(bufferedOut != null) bufferedOut.close();
        }
    }
}
