/*
 * Converts between Date values and whole seconds since the Unix epoch.
 */
package com.eldezo.bf3statsfetch.utilties;

import java.util.Calendar;
import java.util.Date;

public class UnixTime {

    private UnixTime() {}


    public static Date fromUnixTime(long unixTime) {
        return new Date(unixTime * 1000);
    }

    public static long toUnixTime(Date date) {
        // Integer division drops the milliseconds, so 1500 ms becomes 1 second.
        return date.getTime() / 1000;
    }

    public static long now() {
        return toUnixTime(Calendar.getInstance().getTime());
    }
}
