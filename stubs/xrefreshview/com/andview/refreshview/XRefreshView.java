// Stand-in for XRefreshView (com.huxq17.xrefreshview, not served here): a pull-to-refresh
// container written from the app's callers, with only the members they use. See README.
package com.andview.refreshview;

import android.content.Context;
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
		return pullLoadEnable && !loadingMore && bottom ? -1 : 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			return dragKind(ev.getY() - downY) != 0;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
			float dy = ev.getY() - downY;
			int kind = dragKind(dy);
			listener.onRelease(dy);
			if (kind > 0) {
				startRefresh();
			} else if (kind < 0) {
				loadingMore = true;
				listener.onLoadMore();
			}
		}
		return true;
	}
}
