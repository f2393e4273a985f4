/*
 * Shows an HTML string as styled text by parsing it with Html.fromHtml before setting it.
 */
package com.evvilio.patenttransaction.wight;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 以格式化文本显示HTML
 */
public class HtmlTextView extends TextView {

	public HtmlTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The single-argument fromHtml is deprecated on newer API levels, hence the suppression.
	 */
	@SuppressWarnings("deprecation")
	public void setHtmlFromString(String html, boolean useLocalDrawables) {
		setText(Html.fromHtml(html));
	}
}
