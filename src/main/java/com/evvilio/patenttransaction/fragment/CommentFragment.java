/*
 * Shows a comment thread in an expandable list whose groups are comments and whose children are
 * replies, with pull-up paging through XRefreshView. initView inflates the layout and creates the
 * backing list and adapter, which must exist before initData attaches listeners and loads the
 * first page. Each page is generated locally by getCommentList starting at startIndex and appended
 * to the shared list, and then every group is expanded. Tapping a comment or reply opens the
 * publish screen when the stored login flag is set, otherwise the login screen, passing the tapped
 * user's name.
 */
package com.evvilio.patenttransaction.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;

import com.andview.refreshview.XRefreshView;
import com.evvilio.patenttransaction.R;
import com.evvilio.patenttransaction.activity.LoginActivity;
import com.evvilio.patenttransaction.activity.PublishActivity;
import com.evvilio.patenttransaction.adapter.ExpandableListViewAdapter;
import com.evvilio.patenttransaction.base.BaseFragment;
import com.evvilio.patenttransaction.domain.Comment;
import com.evvilio.patenttransaction.domain.CommentReturn;
import com.evvilio.patenttransaction.utils.Constant;
import com.evvilio.patenttransaction.utils.PreferencesManager;
import com.evvilio.patenttransaction.wight.InSrollViewExpandableListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 留言界面
 */
public class CommentFragment extends BaseFragment implements
		XRefreshView.XRefreshViewListener {

	private XRefreshView refreshView;
	private InSrollViewExpandableListView elv;
	private View view;
	private PreferencesManager pm;
	private ExpandableListViewAdapter adapter;
	/**
	 * Same instance the adapter reads. Pages are appended here and the list is never replaced,
	 * which keeps the adapter in step with it.
	 */
	private List<Comment> list;
	private List<Comment> temp;
	private int position;
	/**
	 * Offset of the next page, advanced by pageSize after each load, so pages start at 0, 10, 20
	 * and so on.
	 */
	private int startIndex = 0;
	private int pageSize = 10;
	public static long lastRefreshTime;
	/**
	 * Intent extra key under which the tapped user's name is sent to the publish or login screen.
	 */
	public static String intent_publish_username = "intent_publish_username";

	@Override
	public void initData() {
		elv.setAdapter(adapter);
		elv.setGroupIndicator(null);
		/**组和子条目点击监听*/
		elv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// The login flag defaults to false, so a missing preference counts as logged out.
				if (pm.get(Constant.login_sharedpreferences_set_islogin, false)) {
					Intent intent = new Intent(getActivity(),
							PublishActivity.class);
					intent.putExtra(
							intent_publish_username,
							((Comment) adapter.getGroup(groupPosition))
									.getUsername());
					mActivity.startActivity(intent);
					// 设置切换动画
					mActivity.overridePendingTransition(R.anim.publish_open, 0);
				} else {
					Intent intent = new Intent(getActivity(),
							LoginActivity.class);
					intent.putExtra(
							intent_publish_username,
							((Comment) adapter.getGroup(groupPosition))
									.getUsername());
					intent.putExtra(Constant.intent_to_intent,
							new PublishActivity());
					mActivity.startActivity(intent);
					// 设置切换动画
					mActivity.overridePendingTransition(R.anim.activity_open, 0);
				}
				// Returning true consumes the tap, so tapping a comment does not collapse or
				// expand its group.
				return true;
			}
		});
		elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				if (pm.get(Constant.login_sharedpreferences_set_islogin, false)) {
					Intent intent = new Intent(getActivity(),
							PublishActivity.class);
					// Replies send the replier (username1), not the user being replied to.
					intent.putExtra(
							intent_publish_username,
							((CommentReturn) adapter.getChild(groupPosition,
									childPosition)).getUsername1());
					mActivity.startActivity(intent);
					// 设置切换动画
					mActivity.overridePendingTransition(R.anim.publish_open, 0);
				} else {
					Intent intent = new Intent(getActivity(),
							LoginActivity.class);
					intent.putExtra(
							intent_publish_username,
							((CommentReturn) adapter.getChild(groupPosition,
									childPosition)).getUsername1());
					intent.putExtra(Constant.intent_to_intent,
							new PublishActivity());
					mActivity.startActivity(intent);
					// 设置切换动画
					mActivity.overridePendingTransition(R.anim.activity_open, 0);
				}
				return true;
			}
		});
		// Only pull-up loading is enabled, so onRefresh and onRelease are left empty.
		refreshView.setPullRefreshEnable(false);
		refreshView.setPullLoadEnable(true);
		refreshView.restoreLastRefreshTime(lastRefreshTime);
		refreshView.setAutoRefresh(false);
		refreshView.setXRefreshViewListener(this);

		// The first page loads synchronously here, using the same steps as onLoadMore.
		temp = getCommentList();
		list.addAll(temp);
		startIndex += pageSize;
		adapter.notifyDataSetChanged();
		refreshView.stopLoadMore();
		int groupCount = adapter.getGroupCount();
		// Groups start collapsed, so every group is expanded to show its replies inline.
		for (int i = 0; i < groupCount; i++) {
			elv.expandGroup(i);
		}
	}

	/**
	 * Builds pageSize comments numbered from startIndex. For c = 0 the comment is by 用户0, with
	 * replies from 用户1, 用户2 and 用户3, and the last is addressed to 用户2 so it renders as a two-name
	 * line.
	 */
	private List<Comment> getCommentList() {
		List<Comment> l = new ArrayList<Comment>();
		for (int i = 0; i < pageSize; i++) {
			int c = startIndex + i;
			List<CommentReturn> forlist = new ArrayList<CommentReturn>();
			forlist.add(new CommentReturn("用户" + (c + 1), null, "我是回复！"));
			forlist.add(new CommentReturn("用户" + (c + 2), null, "我也是回复！"));
			forlist.add(new CommentReturn("用户" + (c + 3), "用户" + (c + 2),
					"我是二级回复！"));
			// The date is the moment of generation, so every comment in a page shows the current
			// time.
			Comment comment = new Comment("用户" + c, new Date(), c
					+ "大家好我是留言！大家好我是留言！大家好我是留言！大家好我是留言！大家好我是留言！大家好我是留言！",
					forlist);
			l.add(comment);
		}
		return l;
	}

	@Override
	public View initView() {
		view = View.inflate(mActivity, R.layout.fragment_comment, null);
		refreshView = (XRefreshView) view
				.findViewById(R.id.activity_comment_refreshview);
		elv = (InSrollViewExpandableListView) view
				.findViewById(R.id.activity_comment_expandablelistview);
		pm = PreferencesManager.getInstance(mActivity,
				Constant.login_sharedpreferences_set);
		// Created here rather than in initData because initData fills this list through the
		// adapter.
		list = new ArrayList<Comment>();
		adapter = new ExpandableListViewAdapter(list, mActivity);
		return view;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onRelease(float direction) {
	}

	@Override
	public void onLoadMore() {
		// new Handler() binds to the calling thread's looper, so after a 2000 ms delay the page is
		// appended on that thread, where the adapter and views can be touched.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				temp = getCommentList();
				list.addAll(temp);
				startIndex += pageSize;
				adapter.notifyDataSetChanged();
				// stopLoadMore ends the loading footer. The loop below re-expands all groups,
				// older ones included, because the new groups arrive collapsed.
				refreshView.stopLoadMore();
				int groupCount = adapter.getGroupCount();
				for (int i = 0; i < groupCount; i++) {
					elv.expandGroup(i);
				}
			}
		}, 2000);
	}
}
