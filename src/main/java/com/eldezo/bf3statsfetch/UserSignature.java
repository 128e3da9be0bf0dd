/*
 * Holds the ident, HMAC key and Unix timestamp that StatsFetcher puts into each signed request.
 */
package com.eldezo.bf3statsfetch;

public class UserSignature {
   public final String ident;
   public final String key;
   public final long unixTimestamp;

    public UserSignature(String ident, String key, long unixTimestamp) {
        this.ident = ident;
        this.key = key;
        this.unixTimestamp = unixTimestamp;
    }
}
