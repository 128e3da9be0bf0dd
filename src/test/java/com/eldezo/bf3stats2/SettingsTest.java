/*
 * Checks that a change written to the default SharedPreferences reaches the part of the app it
 * controls: the update alarm, the image memory cache and the locale. It also checks the
 * clear-cache preference and the network download policies. Each test writes with commit() and
 * asserts straight after, so the effect must already be in place when commit() returns. The fields
 * are created anew for each test, so a SettingsActivity is built and set up every time, not only
 * for the test that clicks its preference.
 */
package com.eldezo.bf3stats2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.preference.Preference;

import com.eldezo.bf3stats2.activities.SettingsActivity;
import com.eldezo.bf3stats2.managers.img.ImageManager;
import com.eldezo.bf3stats2.utils.DownloadPolicy;
import com.eldezo.bf3stats2.utils.Misc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final App app = App.getInstance();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

    @Test
    public void updateFrequencyReregistersTheAlarm() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The frequency is stored as a string of milliseconds: 3600000, one hour, must become the
        // repeating alarm's interval, while 0 must leave no alarm scheduled.
        prefs.edit().putString("UPDATE_FREQ_KEY", "3600000").commit();
        assertEquals(3600000, alarms.peekNextScheduledAlarm().interval);
        prefs.edit().putString("UPDATE_FREQ_KEY", "0").commit();
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void memoryCacheSizeReachesTheImageCache() throws Exception {
        ImageManager images = app.getImageManager();
        // A 100×100 ARGB_8888 bitmap takes 100 × 100 × 4 = 40,000 bytes, so the two cached copies
        // make 80,000.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // Both images are written to storage first, so preloadImageFile has files to load into
        // memory.
        app.getStorageManager().storeImage(bitmap, "one.png");
        app.getStorageManager().storeImage(bitmap, "two.png");
        images.preloadImageFile("one.png");
        images.preloadImageFile("two.png");
        // Both bitmaps must be counted before the limit changes, or the eviction below would have
        // nothing to remove.
        Host.waitFor(() -> images.getCachedBytes() == 2 * bitmap.getByteCount());

        // Lowering the limit to one bitmap's size, 40,000 bytes, must evict at once, down to a
        // single cached image.
        prefs.edit().putString("MEM_CACHE_SIZE_KEY", Integer.toString(bitmap.getByteCount())).commit();
        assertEquals(bitmap.getByteCount(), images.getCachedBytes());
    }

    @Test
    public void languageChangeWarnsAndAppliesTheLocale() {
        Locale original = Locale.getDefault();
        try {
            // The value uses Android's resource-qualifier form, pt-rBR, and must become the pt_BR
            // locale; changing the language also shows a warning dialog.
            prefs.edit().putString("language", "pt-rBR").commit();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(new Locale("pt", "BR"), Locale.getDefault());
            prefs.edit().putString("language", "de").commit();
            // For a language with no region the check reads the app's resource configuration
            // rather than Locale.getDefault().
            assertEquals(new Locale("de"), app.getResources().getConfiguration().locale);
            // The value default must bring back the locale the JVM had before the test.
            prefs.edit().putString("language", "default").commit();
            assertEquals(original, Locale.getDefault());
        } finally {
            // Restores the JVM-wide default even when an assertion fails, since Locale.setDefault
            // affects every later test in the same process.
            Locale.setDefault(original);
        }
    }

    @Test
    public void clearImageCacheEmptiesFilesAndMemory() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // The image is put both on disk and in the memory cache, so the clear must be seen in both
        // places.
        app.getStorageManager().storeImage(bitmap, "ranks/r1.png");
        app.getImageManager().preloadImageFile("ranks/r1.png");
        Host.waitFor(() -> app.getImageManager().getCachedBytes() > 0);

        // Calls the click listener directly instead of tapping the screen; its work must be done
        // when it returns, because the checks follow at once.
        Preference clear = settings.findPreference("clear_cache");
        clear.getOnPreferenceClickListener().onPreferenceClick(clear);
        assertEquals(0, app.getImageManager().getCachedBytes());
        assertTrue(!app.getStorageManager().hasImage("ranks/r1.png"));
        assertEquals("Image cache cleared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadPoliciesFollowTheNetwork() {
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Makes a connected mobile network the active one; the shadow lets the test switch
        // networks without a device.
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // On mobile data ALWAYS is allowed and WIFI_ONLY is not; on Wi-Fi WIFI_ONLY becomes
        // allowed, while OFF is refused.
        assertTrue(Misc.isDownloadAllowed(DownloadPolicy.ALWAYS));
        assertFalse(Misc.isDownloadAllowed(DownloadPolicy.WIFI_ONLY));
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(Misc.isDownloadAllowed(DownloadPolicy.WIFI_ONLY));
        assertFalse(Misc.isDownloadAllowed(DownloadPolicy.OFF));
    }
}
