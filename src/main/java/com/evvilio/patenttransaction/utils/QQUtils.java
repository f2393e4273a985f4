/*
 * Downloads an image over HTTP and decodes it to a Bitmap, returning null on any exception. The
 * connection blocks, so Android requires calling this off the main thread.
 */
package com.evvilio.patenttransaction.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class QQUtils {

	/**
	 * 下载并解码网络图片（qq头像），失败时返回null
	 */
	public static Bitmap getbitmap(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Only connecting is limited, to five seconds; reading has no timeout set here.
			conn.setConnectTimeout(5000);
			InputStream is = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
