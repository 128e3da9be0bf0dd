package com.eldezo.bf3stats2.managers.img;

import android.graphics.Bitmap;

/**
 * Enum holding different ways to scale images.
 */
public enum ImageScaler {
	/**
	 * Scales the image to fit within the view, keeping the aspect ratio.
	 */
	BOTH {
		@Override
		public Bitmap scaleBitmap(Bitmap bm, int bmH, int bmW, int vH, int vW) {
			// The smaller ratio makes both sides fit. A 200x100 bitmap in a 100x100 view gives
			// min(0.5, 1.0) = 0.5, which yields 100x50.
			double scale = Math.min((double) vW / (double) bmW, (double) vH / (double) bmH);
			return scaleBitmap(bmH, bmW, scale, bm);
		}
	},
	/**
	 * Scales to the view width, keeping the aspect ratio.
	 */
	WIDTH {
		@Override
		public Bitmap scaleBitmap(Bitmap bm, int bmH, int bmW, int vH, int vW) {
			double scale = (double) vW / (double) bmW;
			return scaleBitmap(bmH, bmW, scale, bm);
		}
	},
	/**
	 * No scaling.
	 */
	NO_SCALING {
		@Override
		public Bitmap scaleBitmap(Bitmap bm, int bmH, int bmW, int vH, int vW) {
			return bm;
		}
	},
	/**
	 * Half the image size.
	 */
	HALF_SCALE {
		@Override
		public Bitmap scaleBitmap(Bitmap bm, int bmH, int bmW, int vH, int vW) {
			double scale = 0.5d;
			return scaleBitmap(bmH, bmW, scale, bm);
		}
	},
	/**
	 * Three quarter scale.
	 */
	THREE_QUARTER_SCALE {
		@Override
		public Bitmap scaleBitmap(Bitmap bm, int bmH, int bmW, int vH, int vW) {
			double scale = 0.75d;
			return scaleBitmap(bmH, bmW, scale, bm);
		}
	};

	/**
	 * Scales a bitmap, never enlarging it.
	 *
	 * @param bmH The original heigth
	 * @param bmW The original width
	 * @param scale The scale factor
	 * @param bm The bitmap to scale
	 * @return The scaled bitmap
	 */
	protected Bitmap scaleBitmap(int bmH, int bmW, double scale, Bitmap bm) {
		// Clamped to 1 so that images smaller than the view are never enlarged.
		if(scale > 1) scale = 1.0d;

		int scaleH = (int) (bmH * scale);
		int scaleW = (int) (bmW * scale);

		// If either side truncates to 0, the original bitmap is returned, because
		// createScaledBitmap rejects zero sizes.
		if(scaleH != 0 && scaleW != 0) {
			try {
				Bitmap bitmap = Bitmap.createScaledBitmap(bm, scaleW, scaleH, true);
				// The source is recycled after a successful scale, so callers must use only the
				// returned bitmap. At the same size the source itself comes back and is kept.
				if(bitmap != bm) bm.recycle();
				return bitmap;
			} catch(OutOfMemoryError e) {
				// Rethrown with the sizes involved so the failing allocation can be identified.
				throw new OutOfMemoryError(String.format("Out of memory: imgH %d, imgW %d, newH %d, newW %d", bmH, bmW, scaleH, scaleW));
			}
		} else {
			return bm;
		}
	}

	/**
	 * Method for scaling a bitmap.
	 *
	 * @param bm The bitmap
	 * @param bmH Heigth of the bitmap
	 * @param bmW Width of the bitmap
	 * @param vH View heigth
	 * @param vW View width
	 * @return The new bitmap
	 */
	public abstract Bitmap scaleBitmap(Bitmap bm, int bmH, int bmW, int vH, int vW);
}
