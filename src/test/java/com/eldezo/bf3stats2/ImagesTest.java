/*
 * Follows images through the image manager. The first display downloads the image from the local
 * server, stores it and caches it in memory. A second display reuses the same bitmap. After a
 * restart with downloads turned off, a stored image still loads from storage, while an image that
 * was never stored stays blank.
 */
package com.eldezo.bf3stats2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.eldezo.bf3stats2.managers.img.ImageRef;
import com.eldezo.bf3stats2.managers.img.ImageScaler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImagesTest {

    private final App app = App.getInstance();
    /**
     * A real activity supplies the context for the ImageViews and the ImageRef.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void startServer() throws Exception {
        Host.server();
    }

    private ImageView show(String image) {
        ImageView view = new ImageView(activity);
        view.setTag(image);
        app.getImageManager().displayImage(new ImageRef.NormalImageRef(image, view, activity, ImageScaler.NO_SCALING));
        return view;
    }

    private static Bitmap bitmap(ImageView view) {
        // Returns null when nothing was set; otherwise it assumes the manager set a
        // BitmapDrawable, or the cast throws.
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void downloadedImageIsStoredCachedAndShown() throws Exception {
        ImageView first = show("ranks/r3.png");
        Host.waitFor(() -> first.getDrawable() != null);
        // A fully opaque pixel at (32, 32) shows that real image data was decoded. This requires
        // the image to be at least 33 pixels wide and high.
        assertTrue(Color.alpha(bitmap(first).getPixel(32, 32)) == 255);
        assertTrue(app.getStorageManager().hasImage("ranks/r3.png"));
        assertTrue(app.getImageManager().getCachedBytes() > 0);

        ImageView second = show("ranks/r3.png");
        // assertSame, not equals: the second display must reuse the cached Bitmap object without
        // decoding it again.
        assertSame(bitmap(first), bitmap(second));

        // With downloads turned off, only storage can supply images after the restart below.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("IMAGE_DOWNLOAD_TYPE", "off").commit();
        app.onCreate(); // a new process: empty memory cache
        ImageView fromDisk = show("ranks/r3.png");
        ImageView notStored = show("ranks/r4.png");
        Host.waitFor(() -> fromDisk.getDrawable() != null);
        // notStored gets no drawable to wait for, so the test sleeps and then idles once more.
        // This gives a download that should not happen time to show up before the assertions.
        Thread.sleep(500);
        Host.waitFor(() -> true);
        assertNull(notStored.getDrawable());
        assertTrue(!app.getStorageManager().hasImage("ranks/r4.png"));
    }
}
