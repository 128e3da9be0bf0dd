/*
 * Sends form-encoded POST requests to the bf3stats web API and turns each JSON reply into a typed
 * response object through one shared StatsParser. Every method builds the URL from the player's
 * platform parameter value, fills form fields and executes on the single client configured in the
 * constructor. It then hands the reply body to the matching parse method, whatever the HTTP
 * status. Plain lookups send the player name and an opt list. Signed calls instead send data, the
 * Base64 of a small JSON object, plus sig, an HMAC of that data string under the caller's key.
 */
package com.eldezo.bf3statsfetch;

import com.eldezo.bf3statsfetch.entities.raw.toplevel.DataStructure;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Dogtags;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.Player;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.PlayerLookup;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.PlayerUpdate;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.SetupKey;
import com.eldezo.bf3statsfetch.utilties.Base64;
import com.eldezo.bf3statsfetch.utilties.GZipInterceptor;
import com.eldezo.bf3statsfetch.utilties.Hmac256Hash;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;

public class StatsFetcher {
    
    /**
     * Milliseconds allowed to open a connection. SOCKET_TIMEOUT is the longest wait, also in
     * milliseconds, between data packets once connected.
     */
    private static final int CONN_TIMEOUT = 4000;
    private static final int SOCKET_TIMEOUT= 5000;
    /**
     * Sent verbatim as the opt form field. fetchPlayer uses this list and fetchDataStructure the
     * next, and that field is the only difference between their requests.
     */
    private static final String PLAYER_VALUES_OPTION = "clear,raw,rank,nextranks,imgInfo,nozero,urls";
    private static final String STRUCTURE_ONLY_OPTION = "all,keys, assignments, assignmentsInfo, assignmentsName, vehCatsGroup";
    /**
     * One client serves every request made through this fetcher, so the timeouts and gzip
     * interceptors set in the constructor apply to all calls.
     */
    private final DefaultHttpClient httpClient = new DefaultHttpClient();
    private final StatsParser statsParser = new StatsParser();
    private final ObjectMapper mapper = new ObjectMapper();

    public StatsFetcher() {
        HttpParams params = httpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(params, CONN_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);
        // Turns off the Expect: 100-continue handshake, so the form body is sent with the headers
        // instead of waiting for the server to answer first.
        params.setParameter("http.protocol.expect-continue", false);
        // The same interceptor instance is registered for requests and responses, so it sees both
        // directions of every exchange.
        GZipInterceptor gzip = new GZipInterceptor();
        httpClient.addRequestInterceptor(gzip);
        httpClient.addResponseInterceptor(gzip);
       
    }
    
    public Player fetchPlayer(PlayerId player) throws IOException
    {
        try {
            HttpPost httpPost =
                new HttpPost(String.format("http://api.bf3stats.com/%s/player/", player.getPlatform().asParameterValue()));
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("player", player.getName()));
            params.add(new BasicNameValuePair("opt", PLAYER_VALUES_OPTION));

            UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params);
            httpPost.setEntity(formEntity);
            HttpResponse response = httpClient.execute(httpPost);
            return statsParser.parsePlayer(response.getEntity().getContent());
        } catch (UnsupportedEncodingException ex) {
            // The form is encoded with a standard charset, so this branch is not expected to run.
            // It is rethrown unchecked to keep it out of the signature.
            throw new RuntimeException(ex);
        }
    }
    
    public DataStructure fetchDataStructure(PlayerId player) throws IOException
    {
        try {
            HttpPost httpPost =
                new HttpPost(String.format("http://api.bf3stats.com/%s/player/", player.getPlatform().asParameterValue()));
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("player", player.getName()));
            params.add(new BasicNameValuePair("opt", STRUCTURE_ONLY_OPTION));

            UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params);
            httpPost.setEntity(formEntity);
            HttpResponse response = httpClient.execute(httpPost);
            return statsParser.parseDataStructure(response.getEntity().getContent());
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex);
        }
    }
    
    /**
     * sig is the HMAC of exactly the string sent as data. The time comes from the caller's
     * UserSignature and is not refreshed here, so reusing one signature repeats the same time.
     */
    public PlayerUpdate fetchPlayerUpdate(PlayerId player, UserSignature signature) throws IOException
    {
        try {
            HttpPost httpPost =
                new HttpPost(String.format("http://api.bf3stats.com/%s/playerupdate/", player.getPlatform().asParameterValue()));
            String data = generatePlayerUpdateData(player, signature);
        
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("data", data));
            params.add(new BasicNameValuePair("sig", generateSignature(data, signature)));
            UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params);
            httpPost.setEntity(formEntity);
            HttpResponse response = httpClient.execute(httpPost);
            return statsParser.parsePlayerUpdate(response.getEntity().getContent());
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex);
        }
    }
    
    /**
     * The same signed scheme as fetchPlayerUpdate, but with no player and posted to the global
     * path, so the data JSON carries only time and ident.
     */
    public SetupKey fetchSetupKey(UserSignature signature) throws IOException
    {
                try {
            HttpPost httpPost =
                new HttpPost("http://api.bf3stats.com/global/setupkey/");
            String data = generateSetupKeyData(signature);
        
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("data", data));
            params.add(new BasicNameValuePair("sig", generateSignature(data, signature)));
            UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params);
            httpPost.setEntity(formEntity);
            HttpResponse response = httpClient.execute(httpPost);
            return statsParser.parseSetupKey(response.getEntity().getContent());
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex);
        }
    }
    
    /**
     * Signed like fetchPlayerUpdate with the same three data fields, but posted to the platform's
     * playerlookup path and parsed as PlayerLookup.
     */
    public PlayerLookup fetchPlayerLookup(PlayerId player, UserSignature signature) throws IOException
    {
        try {
            HttpPost httpPost =
                new HttpPost(String.format("http://api.bf3stats.com/%s/playerlookup/", player.getPlatform().asParameterValue()));
            String data = generatePlayerLookupData(player, signature);
        
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("data", data));
            params.add(new BasicNameValuePair("sig", generateSignature(data, signature)));
            UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params);
            httpPost.setEntity(formEntity);
            HttpResponse response = httpClient.execute(httpPost);
            return statsParser.parsePlayerLookup(response.getEntity().getContent());
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex);
        }
    }
    
    /**
     * Unsigned, and unlike fetchPlayer it sends no opt field, only the player name.
     */
    public Dogtags fetchDogtags(PlayerId playerId) throws IOException
    {
        try {
            HttpPost httpPost =  
                new HttpPost(String.format("http://api.bf3stats.com/%s/dogtags/", playerId.getPlatform().asParameterValue()));
        
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("player", playerId.getName()));
            UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params);
            httpPost.setEntity(formEntity);
            HttpResponse response = httpClient.execute(httpPost);
            return statsParser.parseDogtags(response.getEntity().getContent());
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Delegates to Hmac256Hash with the caller's key. Any GeneralSecurityException is rethrown
     * unchecked.
     */
    private String generateSignature(String data, UserSignature signature) {
        try {
            return Hmac256Hash.generateHash(data, signature.key);
        } catch (GeneralSecurityException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Example: timestamp 1000, ident "id" and player "p" give the JSON text
     * {"time":1000,"ident":"id","player":"p"}, whose bytes are then Base64-encoded. getBytes uses
     * the platform default charset, so the bytes for a non-ASCII name depend on that charset.
     */
    private String generatePlayerUpdateData(PlayerId player, UserSignature signature) 
    {
        ObjectNode data = mapper.createObjectNode();
        data.put("time", signature.unixTimestamp);
        data.put("ident", signature.ident);
        data.put("player", player.getName());
        String text = data.toString();
        return Base64.encodeToString(text.getBytes(), 10);
    }

    /**
     * The same as generatePlayerUpdateData, without the player key.
     */
    private String generateSetupKeyData(UserSignature signature) 
    {
        ObjectNode data = mapper.createObjectNode();
        data.put("time", signature.unixTimestamp);
        data.put("ident", signature.ident);
        String text = data.toString();
        return Base64.encodeToString(text.getBytes(), 10);
    }

    /**
     * Produces the same text as generatePlayerUpdateData for equal inputs.
     */
    private String generatePlayerLookupData(PlayerId player, UserSignature signature) {
        ObjectNode data = mapper.createObjectNode();
        data.put("time", signature.unixTimestamp);
        data.put("ident", signature.ident);
        data.put("player", player.getName());
        String text = data.toString();
        return Base64.encodeToString(text.getBytes(), 10);
    }
}
