/*
 * Shows a paged, expandable list of comments with their replies, built locally by getCommentList,
 * and opens PublishActivity when a comment, a reply or the header publish button is tapped.
 * onCreate runs initView, which creates the backing list and adapter, then initData, which wires
 * the listeners and loads the first page. Each load appends pageSize comments numbered from
 * startIndex, advances startIndex, notifies the adapter and expands every group. Later pages
 * arrive through the XRefreshView callbacks after a 2000 ms delay.
 */
package com.evvilio.patenttransaction.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshView.XRefreshViewListener;
import com.andview.refreshview.listener.OnBottomLoadMoreTime;
import com.evvilio.patenttransaction.R;
import com.evvilio.patenttransaction.adapter.ExpandableListViewAdapter;
import com.evvilio.patenttransaction.domain.Comment;
import com.evvilio.patenttransaction.domain.CommentReturn;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommentActivity extends Activity implements XRefreshViewListener,OnClickListener{
	/**
	 * Static, so the last refresh time outlives this instance and is restored into the refresh
	 * view whenever initData runs; it is written only when a refresh completes.
	 */
	public static long lastRefreshTime;
	/**
	 * Extra key that carries the tapped comment's or reply's username to PublishActivity.
	 */
	public static String intent_publish_username="intent_publish_username";
	private TextView publish;
	private ImageView head_back;
	private ExpandableListView elv;
	private TextView head_title;
	private ExpandableListViewAdapter adapter;
	private List<Comment> temp;
	/**
	 * Offset of the next page: 0 before the first load, 8 after it, and 16 after one load-more
	 * with pageSize 8.
	 */
	private int startIndex=0;
	private int pageSize=8;
	private XRefreshView refreshView;
	private int position;
	/**
	 * Backing list shared with adapter; every change to it is followed by notifyDataSetChanged.
	 */
	private List<Comment> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_comment);
		// initView must run first, because it creates list and adapter, which initData uses.
		initView();
		initData();
	}
	

	/**
	 * 初始化数据
	 */
	private void initData() {
		head_back.setOnClickListener(this);
		publish.setOnClickListener(this);
		
		elv.setAdapter(adapter);
		elv.setGroupIndicator(null);
		// Returning true consumes the tap, so the group does not collapse; the publish page opens
		// instead with the comment author's name.
		elv.setOnGroupClickListener(new OnGroupClickListener() {//点击跳到发表页
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				Intent intent=new Intent(CommentActivity.this,PublishActivity.class);
				intent.putExtra(intent_publish_username, ((Comment)adapter.getGroup(groupPosition)).getUsername());
				startActivity(intent);
				overridePendingTransition(R.anim.publish_open, 0);
				return true;
			}
		});
		
		elv.setOnChildClickListener(new OnChildClickListener() {//回复子留言点击跳到发表页
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				Intent intent=new Intent(CommentActivity.this,PublishActivity.class);
				intent.putExtra(intent_publish_username, ((CommentReturn)adapter.getChild(groupPosition, childPosition)).getUsername1());
				startActivity(intent);
				overridePendingTransition(R.anim.publish_open, 0);
				return true;
			}
		});
		// Only pull-up loading is enabled; pull-down refresh is off and never starts by itself.
		refreshView.setPullRefreshEnable(false);
		refreshView.setPullLoadEnable(true);
		refreshView.restoreLastRefreshTime(lastRefreshTime);
		refreshView.setAutoRefresh(false);
		refreshView.setXRefreshViewListener(this);
		refreshView.setOnBottomLoadMoreTime(new OnBottomLoadMoreTime() {//判断滑动到底部

					@Override
					public boolean isBottom() {
						// The posted update runs after the current UI work, so the comparison
						// below sees the position stored by an earlier check. getCount counts
						// expanded replies too: 8 groups with 3 replies each give 32 rows, so
						// bottom means position 31.
						elv.post(new Runnable() {
							
							@Override
							public void run() {
								position=elv.getLastVisiblePosition();
							}
						});
						return position==elv.getCount()-1;
					}
				});
		temp=getCommentList();
		list.addAll(temp);
		startIndex=startIndex+pageSize;
		adapter.notifyDataSetChanged();
		refreshView.stopLoadMore();
		int length=adapter.getGroupCount();
		// Groups start collapsed, so every group is expanded again after each data change to keep
		// all replies visible.
		for (int i = 0; i < length; i++) {
			elv.expandGroup(i);
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		refreshView= (XRefreshView) findViewById(R.id.activity_comment_refreshview);
		elv= (ExpandableListView) findViewById(R.id.activity_comment_expandablelistview);
		publish= (Button) findViewById(R.id.head_publish);
		head_back= (ImageView) findViewById(R.id.head_back);
		head_title= (TextView) findViewById(R.id.head_title);
		list=new ArrayList<Comment>();
		adapter=new ExpandableListViewAdapter(list, this);
	}

	@Override
	public void onRefresh() {
		//延迟2s,模拟网络请求
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A refresh restarts from the first page: the list is cleared and replaced by
                // comments 0 to 7, and startIndex ends at 8 for the next load-more.
                startIndex=0;
        		temp=getCommentList();
				list.clear();
				list.addAll(temp);
				adapter.notifyDataSetChanged();
				refreshView.stopRefresh();
				startIndex=startIndex+pageSize;
				lastRefreshTime=refreshView.getLastRefreshTime();
				int length=adapter.getGroupCount();
				for (int i = 0; i < length; i++) {
					elv.expandGroup(i);
				}
            }
        }, 2000);
	}

	@Override
	public void onLoadMore() {
		//延迟2s,模拟网络请求
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Appends the next page without clearing. With startIndex 8 this adds comments 8
                // to 15 and moves startIndex to 16.
                temp=getCommentList();
				list.addAll(temp);
				startIndex=startIndex+pageSize;
				adapter.notifyDataSetChanged();
				refreshView.stopLoadMore();
				int length=adapter.getGroupCount();
				System.out.println(length);
				for (int i = 0; i <length; i++) {
					elv.expandGroup(i);
				}
            }
        }, 2000);
	}

	@Override
	public void onRelease(float direction) {
	}
	/**
	 * 获取并封装数据
	 */
	private List<Comment> getCommentList(){
		// Reads startIndex but never changes it; callers advance it afterwards. For c = 8 the
		// comment uses number 8, and its three replies use 9, 10 and 11, the last also naming 10.
		List<Comment> l=new ArrayList<Comment>();
		for (int i = 0; i < pageSize; i++) {
			int c=i+startIndex;
			List<CommentReturn> forlist=new ArrayList<CommentReturn>();
			forlist.add(new CommentReturn("用户"+(c+1), null, "中国共产党万岁！"));
			forlist.add(new CommentReturn("用户"+(c+2), null, "英雄所见略同！"));
			forlist.add(new CommentReturn("用户"+(c+3), "用户"+(c+2), "说的跟你真能看懂似的！"));
			Comment comment=new Comment("用户"+c, new Date(),c+"毛主席万岁！毛主席万岁！毛主席万岁！毛主席万岁！毛主席万岁！毛主席万岁！毛主席万岁！",
					forlist);
			l.add(comment);
		}
		return l;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen with the close animation and consumes the key; other keys get the
		// default handling.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.activity_close);
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_publish://点击留言跳转到发表页面
			Intent intent=new Intent(this,PublishActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.publish_open, 0);
			break;
		case R.id.head_back:
			finish();
			overridePendingTransition(0, R.anim.activity_close);
			break;
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		publish.setVisibility(View.VISIBLE);
		head_back.setVisibility(View.VISIBLE);
		head_title.setText("留言列表");
	}
}
