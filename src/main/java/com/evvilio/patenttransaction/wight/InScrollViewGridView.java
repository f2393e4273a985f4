/*
 * Measures its height with an AT_MOST limit of Integer.MAX_VALUE >> 2, the largest size a
 * MeasureSpec can hold. It therefore takes the full height of all its rows instead of scrolling
 * within itself.
 */
package com.evvilio.patenttransaction.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在ScrollView中时按全部内容测量高度，所有条目都能显示
 */
public class InScrollViewGridView extends GridView {

	public InScrollViewGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
