package com.eldezo.bf3statsfetch.utilties;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A class used to hash data strings using the HMAC-SHA256 algorithm.
 * Takes in a secret key that is then used to hash arbitrary strings.
 */
public class Hmac256Hash {

    private Mac macKey;


    /**
     * Constructs a Hmac256Hash object using the given secret key.
     * @param key A secret key string
     * @throws GeneralSecurityException if the key is invalid
     */
    public Hmac256Hash(String key) throws GeneralSecurityException  {
        setKey(key);
    }


    /**
     * Sets the secret key to be used in the hashing process.
     * @param key A secret key string
     * @throws GeneralSecurityException if the key is invalid
     */
    public final void setKey(String key) throws GeneralSecurityException  {
        try {
            // String.getBytes replaces characters outside US-ASCII with '?' before they reach the
            // key.
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("US-ASCII"), "HmacSHA256");
            macKey = Mac.getInstance("HmacSHA256");
            macKey.init(keySpec);
        } catch (UnsupportedEncodingException ex) {
            // US-ASCII must be supported by every Java platform, so this is not expected to
            // happen.
            throw new RuntimeException(ex);
        }
    }

    /**
     * doFinal resets the shared Mac so the instance can be reused, but Mac is not thread-safe, so
     * concurrent calls need external synchronization.
     */
    public String generateHash(String data)  {
        try {
            // 10 = URL_SAFE | NO_WRAP
            return Base64.encodeToString(macKey.doFinal(data.getBytes("US-ASCII")), 10);
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex);
        }
    }



    public static String generateHash(String data, String key) throws GeneralSecurityException  {
        // A new Mac is built for every call.
        Hmac256Hash stateless = new Hmac256Hash(key);
        return stateless.generateHash(data);
    }

}
