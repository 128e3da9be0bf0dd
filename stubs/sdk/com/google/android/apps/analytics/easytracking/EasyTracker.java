// Stand-in for the analytics service's tracker (no analytics service here): events go nowhere.
package com.google.android.apps.analytics.easytracking;

import android.app.Activity;
import android.content.Context;

/**
 * Every call does nothing; the library's tracker records activities and events and sends them to
 * Google Analytics.
 */
public class EasyTracker {

    private static final EasyTracker INSTANCE = new EasyTracker();

    public static EasyTracker getTracker() {
        return INSTANCE;
    }

    public void setContext(Context context) {
    }

    public void trackActivityStart(Activity activity) {
    }

    public void trackActivityStop(Activity activity) {
    }

    public void trackActivityRetainNonConfigurationInstance() {
    }

    public void trackEvent(String category, String action, String label, int value) {
    }
}
