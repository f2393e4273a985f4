// Stand-in for XRefreshView's listener (com.huxq17.xrefreshview, not served here): written from
// the app's callers, see README.
package com.andview.refreshview.listener;

/**
 * Tells XRefreshView whether its content is scrolled to the bottom.
 */
public interface OnBottomLoadMoreTime {
	boolean isBottom();
}
