/*
 * Returns the Universal Image Loader singleton, initialising it on every call with the library's
 * default configuration built from the given activity.
 */
package com.evvilio.patenttransaction.utils;

import android.app.Activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class HttpImageUtils {
	 
	private static ImageLoader imageLoader;
	
	public static   ImageLoader getImageLoader(Activity activity) {
		imageLoader  = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(activity));
		return imageLoader;
	}
	
}
