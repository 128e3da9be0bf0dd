/*
 * Identifies a player by name and platform, and converts that pair to and from one string of the
 * form encodedName&platformValue. The name is URL-encoded so that an ampersand inside it can never
 * be taken for the separator. equals and hashCode use both fields.
 */
package com.eldezo.bf3statsfetch;

import com.eldezo.bf3statsfetch.entities.Platform;
import com.eldezo.bf3statsfetch.entities.raw.toplevel.GenericPlayer;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class PlayerId implements Serializable {

    private final String name;
    private final Platform platform;

    public PlayerId(String name, String platform) {
        this(name, Platform.fromString(platform));
    }

    public PlayerId(GenericPlayer player)
    {
        this(player.name, player.getPlatform());
    }
    
    /**
     * Expects the output of serialize. For example, "a+b%26c&" plus the platform value gives the
     * name "a b&c". A string with no ampersand throws ArrayIndexOutOfBoundsException at split[1].
     */
    public PlayerId(String serialized)
    {
        try {
            String[] split = serialized.split("\\&");
            name = URLDecoder.decode(split[0], "UTF-8");
            platform = Platform.fromString(split[1]);
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex);
        }
    }
    
    public PlayerId(String name, Platform platform) {
        this.name = name;
        this.platform = platform;
    }

    public Platform getPlatform() {
        return platform;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "PlayerId{" + "name=" + name + ", platform=" + platform + '}';
    }
    
    public String serialize()
    {
        try {
            // Example: the name "a b&c" encodes to "a+b%26c", so the result is "a+b%26c&" followed
            // by the platform's parameter value.
            return URLEncoder.encode(name, "UTF-8") + "&" + platform.asParameterValue();
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if(obj != null && this.getClass() == obj.getClass()) {
            PlayerId other = (PlayerId) obj;
            // The name is compared by value, null-aware, and the platform by reference.
            if((name == null ? other.name == null : name.equals(other.name))
                 && platform == other.platform) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return ((name!=null ? name.hashCode() : 0) + 183) * 61 + (platform!=null ? platform.hashCode() : 0);
    }
}
