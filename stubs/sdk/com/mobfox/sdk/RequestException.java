// Stand-in for the ad network's request error (no ad service here).
package com.mobfox.sdk;

public class RequestException extends Exception {
}
