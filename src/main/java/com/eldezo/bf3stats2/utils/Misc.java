/*
 * Static helpers used across the app: package lookups through the package manager, connectivity
 * checks on the active network, time formatting, a reverse map lookup and a long comparison. The
 * version and network helpers read from the App singleton, so App must already exist when they
 * run.
 */
package com.eldezo.bf3stats2.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.eldezo.bf3stats2.App;

import java.util.Map;

public class Misc {

	private Misc() {}

	/**
	 * True only when the key package is installed on the device.
	 */
	public static boolean hasDonateKey(Context context, String packageName) {
		try {
			// Flags 0 asks for no extra details; only whether the lookup throws matters.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static String getAppVersion() {
		return getPackageInfo().versionName;
	}

	public static int getAppVersionCode() {
		return getPackageInfo().versionCode;
	}

	private static PackageInfo getPackageInfo() {
		App app = App.getInstance();
		try {
			return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// The running app's own package is looked up here, so the checked exception is
			// rethrown unchecked instead of being declared.
			throw new RuntimeException(e);
		}
	}

	public static boolean hasInternetConnection() {
		NetworkInfo network = getActiveNetwork();
		// With no active network the result is null, which counts as no connection.
		return network != null && network.isConnected();
	}

	/**
	 * ALWAYS allows, WIFI_ONLY only while connected over Wi-Fi, OFF never.
	 */
	public static boolean isDownloadAllowed(DownloadPolicy policy) {
		switch (policy) {
		case ALWAYS:
			return true;
		case WIFI_ONLY:
			NetworkInfo network = getActiveNetwork();
			return network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI;
		// Every other policy value, OFF included, refuses downloads.
		default:
			return false;
		}
	}

	private static NetworkInfo getActiveNetwork() {
		ConnectivityManager connectivity = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivity.getActiveNetworkInfo();
	}

	/**
	 * Seconds as hours:minutes:seconds, e.g. 3725 gives "1:02:05".
	 */
	public static String getTimeString(double seconds) {
		// The fraction is dropped first, and hours do not wrap: 59.9 gives "0:00:59" and 90000
		// gives "25:00:00".
		long total = (long) seconds;
		return String.format("%d:%02d:%02d", total / 3600, (total / 60) % 60, total % 60);
	}

	/**
	 * The key under which the value stands, or null.
	 */
	public static <K, V> K getKeyForValue(Map<K, V> map, V value) {
		// This is a linear scan. When several keys map to the same value, the first one in the
		// map's iteration order wins.
		for (Map.Entry<K, V> entry : map.entrySet()) {
			if (entry.getValue().equals(value)) {
				return entry.getKey();
			}
		}
		return null;
	}

	public static int compareLong(long a, long b) {
		return Long.compare(a, b);
	}
}
