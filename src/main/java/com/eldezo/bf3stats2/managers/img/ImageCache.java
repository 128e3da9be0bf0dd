/*
 * Keeps decoded bitmaps in memory under file-name keys and evicts the least recently used ones
 * once their total byte count passes a limit that setMaxSize can change while running.
 */
package com.eldezo.bf3stats2.managers.img;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.eldezo.bf3stats2.App;

/**
 * Least recently used bitmaps, measured in bytes; starts at the size the settings hold.
 */
public class ImageCache extends LruCache<String, Bitmap> {

	public ImageCache() {
		super(App.getInstance().getSettings().getImageMemoryCacheSize());
	}

	@Override
	protected int sizeOf(String fileName, Bitmap bitmap) {
		return bitmap.getByteCount();
	}

	public void setMaxSize(int size) {
		resize(size);
	}
}
