/*
 * Converts between Bitmap and Drawable, and compresses a bitmap to JPEG bytes that fit a size
 * limit.
 */
package com.evvilio.patenttransaction.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

public class BitMapUtils {

	public static Drawable bitmapToDrawable(Resources resources, Bitmap bitmap) {
		return new BitmapDrawable(resources, bitmap);
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		// A BitmapDrawable yields its own bitmap. Any other drawable is drawn onto a new ARGB_8888
		// bitmap at its intrinsic size, at least 1x1, because a drawable with no intrinsic size
		// reports -1.
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
				Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * 压缩成不超过maxKb千字节的JPEG数据：先降质量，仍太大时再缩小尺寸
	 */
	public static byte[] compressBitmapToData(Bitmap bitmap, int maxKb) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Quality falls 100, 90, … 10, and after that each pass halves width and height instead.
		// For example, maxKb 50 allows 51200 bytes, so an image still too large at quality 10 is
		// halved until its JPEG fits.
		while (out.size() > maxKb * 1024) {
			out.reset();
			if (quality > 10) {
				quality -= 10;
			} else {
				bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 2),
						Math.max(1, bitmap.getHeight() / 2), true);
			}
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		return out.toByteArray();
	}
}
