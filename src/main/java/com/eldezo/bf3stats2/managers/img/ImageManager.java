package com.eldezo.bf3stats2.managers.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.eldezo.bf3stats2.App;
import com.eldezo.bf3stats2.managers.SettingsManager;
import com.eldezo.bf3stats2.managers.StorageManager;
import com.eldezo.bf3stats2.utils.DownloadPolicy;
import com.eldezo.bf3stats2.utils.Misc;

import java.io.IOException;
import java.io.InputStream;

/**
 * Handles caching and loading of images.
 */
public class ImageManager {

	/**
	 * Cache of images.
	 */
	private final ImageCache cache = new ImageCache();

	/**
	 * The download stack.
	 */
	private final ImageStack downloadStack = new ImageStack();

	/**
	 * Loading queue.
	 */
	private final ImageQueue loadingQueue = new ImageQueue();

	/**
	 * The storage manager.
	 */
	private final StorageManager storage = App.getInstance().getStorageManager();

	/**
	 * The settings manager.
	 */
	private final SettingsManager settings = App.getInstance().getSettings();

	/**
	 * The download thread.
	 */
	private Thread downloadThread = new Thread(new ImageDownloader());

	/**
	 * The loading thread.
	 */
	private Thread loadingThread;

	/**
	 * Constructor, starts the downloading and loading threads.
	 */
	public ImageManager() {
		// Both workers run at minimum priority so that decoding and network work yield to the UI
		// thread.
		downloadThread.setPriority(Thread.MIN_PRIORITY);
		downloadThread.start();

		// The loader only reads memory and file storage and passes misses on to the download
		// stack, so a slow download never holds up images already on disk.
		loadingThread = new Thread(new ImageLoader());
		loadingThread.setPriority(Thread.MIN_PRIORITY);
		loadingThread.start();
	}

	/**
	 * Displays an image, to be used from outside.
	 *
	 * @param imageRef
	 */
	public synchronized void displayImage(ImageRef imageRef) {
		// If cached, update directly
		if(cache.get(imageRef.fileName) != null) {
			// A cache hit updates the view on the calling thread, so displayImage must be called
			// from the thread that owns the view.
			updateImageView(cache.get(imageRef.fileName), imageRef);
		} else {
			// Not cached, put on loading queue
			loadingQueue.offer(imageRef);
		}
	}

	/**
	 * Adds an image file to the preload list, ie the loading thread will load it into memory cache without displaying it.
	 *
	 * @param imageFileName the image file name to preload
	 */
	public void preloadImageFile(String imageFileName) {
		// Preload requests share the loading queue, so they are served in order with display
		// requests.
		displayImage(new CachePreloadImageRef(imageFileName));
	}

	/**
	 * @return Cached size in bytes
	 */
	public synchronized int getCachedBytes() {
		return cache.size();
	}

	/**
	 * Clears the memory cache.
	 */
	public synchronized void clearMemoryCache() {
		cache.evictAll();
	}

	/**
	 * Sets the max size of the cache
	 * @param size The max size
	 */
	public synchronized void setImageCacheSize(int size) {
		cache.setMaxSize(size);
	}

	/**
	 * Checks if download is allowed depending on the current download policy and network type.
	 *
	 * @return True if the download is allowed, false if not
	 */
	private boolean isDownloadAllowed() {
		DownloadPolicy policy = settings.getImageDownloadPolicy();
		return Misc.isDownloadAllowed(policy);
	}

	/**
	 * Helper method for updating asynchronously.
	 *
	 * @param image The image to set
	 * @param img   the image reference to set the image to
	 */
	private void updateImageViewAsync(final Bitmap image, final ImageRef img) {
		img.updateBitmapAsync(image);
	}

	/**
	 * Helper method for updating synchronously.
	 *
	 * @param image The image to set
	 * @param img   the image reference to set the image to
	 */
	private void updateImageView(final Bitmap image, final ImageRef img) {
		img.updateBitmap(image);
	}

	/**
	 * Download worker, loads images not found in memory from the web.
	 */
	private class ImageDownloader implements Runnable {
		public void run() {
			while(true) {
				// An IOException leaves the do loop and the continue re-enters it, so a failed
				// download only drops that one image. Only interruption reaches the return.
				try {
					do {
						ImageRef imageRef = downloadStack.poll();
						// When the policy forbids downloading, the reference is dropped, not
						// requeued. It is retried only if displayImage is called again.
						if(isDownloadAllowed()) {
							InputStream imageStream = imageRef.imagePath.openStream();
							Bitmap bm = BitmapFactory.decodeStream(imageStream);
							imageStream.close();
							// decodeStream returns null for undecodable data. In that case nothing
							// is stored or shown.
							if(bm != null) {
								// Scale the bitmap
								bm = imageRef.scaleBitmap(bm);

								// Store to memory cache and file for later use
								storage.storeImage(bm, imageRef.fileName);
								// Scaling happens before storing, so the file and the memory cache
								// hold the scaled bitmap, keyed by file name alone.
								cache.put(imageRef.fileName, bm);

								// Update imageView asynch
								updateImageViewAsync(bm, imageRef);
							}
						}
					} while(!Thread.interrupted());
				} catch(IOException e) {
					// Failed download, keep serving the stack
					continue;
				} catch(InterruptedException e) {
					// Done
				}
				return;
			}
		}
	}

	/**
	 * The loader images that resides in memory or file and sends others on to the downloadThread.
	 */
	private class ImageLoader implements Runnable {
		public void run() {
			try {
				do {
					ImageRef imageRef = loadingQueue.poll();
					// Preload references are never passed to the download stack, so preloading an
					// image that is not on disk does nothing.
					if(imageRef instanceof CachePreloadImageRef) {
						// Check if it's already cached in memory
						Bitmap bm = cache.get(imageRef.fileName);
						if(bm == null) {
							// Check if it exists in file
							if(storage.hasImage(imageRef.fileName)) {
								bm = storage.getImage(imageRef.fileName);

								// Store in cache (but not display since this request was only for preloading)
								cache.put(imageRef.fileName, bm);
							}
						}
					} else {
						// Check if it's already cached in memory
						Bitmap bm = cache.get(imageRef.fileName);
						if(bm != null) {
							// Update imageView asynch
							updateImageViewAsync(bm, imageRef);
						} else {
							// Check if it exists in file
							if(storage.hasImage(imageRef.fileName)) {
								bm = storage.getImage(imageRef.fileName);

								// Store in cache
								cache.put(imageRef.fileName, bm);

								// Update imageView asynch
								updateImageViewAsync(bm, imageRef);
							} else {
								// Not found: get from web -> downloadStack
								downloadStack.offer(imageRef);
							}
						}
					}
				} while(!Thread.interrupted());
			} catch(InterruptedException e) {
				// Done
			}
		}
	}

	// Reference used only to preload an image into the memory cache, never displayed
	private static class CachePreloadImageRef extends ImageRef {
		protected CachePreloadImageRef(final String fileName) {
			super(fileName);
		}

		@Override
		public void updateBitmap(final Bitmap image) {
		}

		@Override
		public void updateBitmapAsync(final Bitmap image) {
		}

		@Override
		public Bitmap scaleBitmap(final Bitmap bm) {
			return bm;
		}

		@Override
		public boolean hasSameView(final ImageRef imageRef) {
			// Never matches any reference, not even another preload of the same file.
			return false;
		}
	}
}
