// Stand-in for XRefreshView (com.huxq17.xrefreshview, not served here): a pull-to-refresh
// container written from the app's callers, with only the members they use. See README.
package com.andview.refreshview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.andview.refreshview.listener.OnBottomLoadMoreTime;

/**
 * Wraps one list or grid. A drag down while the child is at its top calls onRefresh, a drag up
 * at the bottom calls onLoadMore, each when enabled and not already running; every release calls
 * onRelease with the drag distance.
 */
public class XRefreshView extends FrameLayout {

	public interface XRefreshViewListener {
		void onRefresh();

		void onLoadMore();

		void onRelease(float direction);
	}

	private XRefreshViewListener listener;
	private OnBottomLoadMoreTime bottomLoadMoreTime;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = false;
	private boolean autoRefresh;
	private boolean refreshing;
	private boolean loadingMore;
	private long lastRefreshTime = -1;
	private float downX;
	private float downY;
	private final int touchSlop;

	public XRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
	}

	public void restoreLastRefreshTime(long time) {
		lastRefreshTime = time;
	}

	public long getLastRefreshTime() {
		return lastRefreshTime;
	}

	public void setAutoRefresh(boolean autoRefresh) {
		this.autoRefresh = autoRefresh;
	}

	public void setXRefreshViewListener(XRefreshViewListener listener) {
		this.listener = listener;
	}

	public void setOnBottomLoadMoreTime(OnBottomLoadMoreTime bottomLoadMoreTime) {
		this.bottomLoadMoreTime = bottomLoadMoreTime;
	}

	public void stopRefresh() {
		refreshing = false;
		lastRefreshTime = System.currentTimeMillis();
	}

	public void stopLoadMore() {
		loadingMore = false;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Auto refresh runs once, the first time the view is shown.
		if (autoRefresh && listener != null) {
			autoRefresh = false;
			startRefresh();
		}
	}

	private void startRefresh() {
		refreshing = true;
		listener.onRefresh();
	}

	/** 1 for a refresh drag, -1 for a load-more drag, 0 for neither. */
	private int dragKind(float dy) {
		View child = getChildAt(0);
		if (child == null || Math.abs(dy) <= touchSlop) {
			return 0;
		}
		if (dy > 0) {
			return pullRefreshEnable && !refreshing && !child.canScrollVertically(-1) ? 1 : 0;
		}
		boolean bottom = bottomLoadMoreTime != null ? bottomLoadMoreTime.isBottom()
				: !child.canScrollVertically(1);
		// Inside a scroll view the bottom is also where that view has brought this one's end on screen.
		Rect shown = new Rect();
		return pullLoadEnable && !loadingMore && bottom && getLocalVisibleRect(shown)
				&& shown.bottom == getHeight() ? -1 : 0;
	}

	/**
	 * Follows every event of a drag, also those the child or a parent takes. From the finger's
	 * down the parents leave the drag here; once it goes past the touch slop and is neither a
	 * refresh nor a load-more drag they may take it, so that a scroll view round this one scrolls.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		super.dispatchTouchEvent(ev);
		float dy = ev.getY() - downY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.hypot(ev.getX() - downX, dy) > touchSlop && dragKind(dy) == 0) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (listener != null) {
				int kind = dragKind(dy);
				listener.onRelease(dy);
				if (kind > 0) {
					startRefresh();
				} else if (kind < 0) {
					loadingMore = true;
					listener.onLoadMore();
				}
			}
			break;
		}
		return true;
	}
}
