// Stand-in for the ad network's usage tracker (no ad service here): reports go nowhere.
package de.lanrovo.android.sdk;

import android.content.Context;

public class MadvertiseTracker {

    private static final MadvertiseTracker INSTANCE = new MadvertiseTracker();

    public static MadvertiseTracker getInstance(Context context) {
        return INSTANCE;
    }

    public void reportLaunch() {
    }

    public void reportStop() {
    }

    public void reportActive() {
    }

    public void reportInactive() {
    }
}
