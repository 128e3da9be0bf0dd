/*
 * Pairs an image file name with its download URL and the target that should show the bitmap. The
 * image manager's worker threads call scaleBitmap after decoding a download and then
 * updateBitmapAsync, keying the memory cache on fileName. NormalImageRef posts the update to its
 * activity's UI thread and shows the bitmap only if the view's tag still matches. WidgetImageRef
 * skips scaling and pushes the bitmap through RemoteViews to the widget.
 */
package com.eldezo.bf3stats2.managers.img;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.eldezo.bf3stats2.App;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Class holding image URL that can be compared.
 */
public abstract class ImageRef {

	/**
	 * Base URL that every file name is appended to.
	 */
	public static final String IMAGE_REPO_URL = "http://files.bf3stats.com/img/bf3/";

	/**
	 * The image file name.
	 */
	public final String fileName;

	/**
	 * The URL to the image.
	 */
	public final URL imagePath;

	/**
	 * Constructor.
	 *
	 * @param fileName The the file name to the image
	 */
	protected ImageRef(String fileName) {
		try {
			this.fileName = fileName;
			// The file name is concatenated without encoding, and a malformed result surfaces as
			// an unchecked exception instead of a checked one.
			this.imagePath = new URL(IMAGE_REPO_URL + fileName);
		} catch(MalformedURLException e) {
			throw new RuntimeException(e);
		}
	}

	public abstract void updateBitmap(Bitmap image);

	public abstract void updateBitmapAsync(Bitmap image);

	public abstract Bitmap scaleBitmap(Bitmap bm);

	public abstract boolean hasSameView(ImageRef imageRef);

	/**
	 * ImageRef for a ImageView.
	 */
	public static class NormalImageRef extends ImageRef {
		private final ImageView imageView;
		private final ImageScaler scaler;
		private final Activity activity;

		public NormalImageRef(String fileName, ImageView imageView, Activity activity) {
			super(fileName);
			this.imageView = imageView;
			this.activity = activity;
			this.scaler = ImageScaler.BOTH;
		}

		public NormalImageRef(String fileName, ImageView imageView, Activity activity, ImageScaler scaler) {
			super(fileName);
			this.imageView = imageView;
			this.activity = activity;
			this.scaler = scaler;
		}

		@Override
		public void updateBitmap(Bitmap image) {
			// Check if tag hasn't been changed
			String tag = (String) imageView.getTag();
			// If the view was retagged for another file after the request, this late bitmap is
			// dropped. An untagged view never receives one.
			if(tag != null && tag.equals(fileName)) {
				imageView.setImageBitmap(image);
			}
		}

		@Override
		public Bitmap scaleBitmap(final Bitmap bm) {
			if(bm != null) {
				// Before layout, the measured sizes are 0. With BOTH and vW=0, bmW=100, the scale
				// is 0, scaleH is 0, and the original bitmap is returned unscaled.
				int vH = imageView.getMeasuredHeight();
				int vW = imageView.getMeasuredWidth();
				int bmH = bm.getHeight();
				int bmW = bm.getWidth();

				return scaler.scaleBitmap(bm, bmH, bmW, vH, vW);
			} else {
				return bm;
			}
		}

		@Override
		public void updateBitmapAsync(final Bitmap image) {
			// Callers run on the loader or downloader threads, so the ImageView is only touched on
			// the UI thread.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					updateBitmap(image);
				}
			});
		}

		@Override
		public boolean hasSameView(ImageRef imageRef) {
			// Matches only the very same ImageView instance, not an equal one.
			return imageRef instanceof NormalImageRef && imageView == ((NormalImageRef) imageRef).imageView;
		}
	}

	/**
	 * ImageRef for a ImageView in a remote view.
	 */
	public static class WidgetImageRef extends ImageRef {
		private final RemoteViews remoteViews;
		private final int imageViewId;
		private final int widgetId;

		public WidgetImageRef(String fileName, RemoteViews remoteViews, int imageViewId, int widgetId) {
			super(fileName);
			this.remoteViews = remoteViews;
			this.imageViewId = imageViewId;
			this.widgetId = widgetId;
		}

		@Override
		public void updateBitmap(Bitmap image) {
			// The update goes through AppWidgetManager with no UI-thread hop, which is why
			// updateBitmapAsync simply calls this.
			final AppWidgetManager widgetManager = AppWidgetManager.getInstance(App.getInstance());
			remoteViews.setImageViewBitmap(imageViewId, image);
			widgetManager.updateAppWidget(widgetId, remoteViews);
		}

		@Override
		public Bitmap scaleBitmap(final Bitmap bm) {
			// There is no measured view size for a remote view, so the bitmap is kept at full
			// size.
			return bm;
		}

		@Override
		public void updateBitmapAsync(final Bitmap image) {
			updateBitmap(image);
		}

		@Override
		public boolean hasSameView(ImageRef imageRef) {
			// Two widget references target the same view only when both the view id and the widget
			// id match.
			return imageRef instanceof WidgetImageRef &&
					(imageViewId == ((WidgetImageRef) imageRef).imageViewId) &&
					(widgetId == ((WidgetImageRef) imageRef).widgetId);
		}
	}
}
