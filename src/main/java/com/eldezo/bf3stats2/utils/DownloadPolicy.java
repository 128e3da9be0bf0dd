/*
 * Pairs each download policy with its stored string and looks a policy up from that string.
 */
package com.eldezo.bf3stats2.utils;

public enum DownloadPolicy {
	ALWAYS ("always"),
	WIFI_ONLY ("wifi"),
	OFF ("off");

	private final String value;

	private DownloadPolicy (String value) {
		this.value = value;
	}

	public String getValue() { return value; }
	
	public static DownloadPolicy fromValue(String value) {
	    for (DownloadPolicy policy : DownloadPolicy.values()) {
	      // Matching is exact and case-sensitive; a null value matches nothing and reaches the
	      // throw.
	      if (policy.value.equals(value)) {
	    	  return policy;
	      }
	    }
	    throw new IllegalArgumentException(value + " is an invalid value for DownloadPolicy");
	}
}
