// Stand-in for the ad network's request (no ad service here).
package com.google.ads;

/**
 * Has no members, unlike the library's request, which carries keywords and test settings.
 */
public class AdRequest {
}
