/*
 * A view click listener that keeps the context passed to its constructor; the bitmap argument is
 * not stored.
 */
package com.evvilio.patenttransaction.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

public class ImageShowListenter implements View.OnClickListener{
	
	private Context context;


	public ImageShowListenter(Context context, Bitmap bitmap) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
	}
}
