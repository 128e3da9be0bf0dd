/*
 * Maps Android-style flags onto java.util.Base64. URL_SAFE selects the URL alphabet, all other
 * flag bits are ignored, and the output keeps its padding.
 */
package com.eldezo.bf3statsfetch.utilties;

/**
 * Base64 with Android's flag values; lines are never wrapped.
 */
public class Base64 {

    public static final int URL_SAFE = 8;

    private Base64() {}

    public static String encodeToString(byte[] input, int flags) {
        java.util.Base64.Encoder encoder = (flags & URL_SAFE) != 0 ? java.util.Base64.getUrlEncoder() : java.util.Base64.getEncoder();
        return encoder.encodeToString(input);
    }
}
