/*
 * Hosts a CommentFragment inside a scroll view and offers header buttons to publish, scroll to the
 * top and go back. onCreate binds the views, attaches the click handler and then places the
 * fragment. Publishing opens PublishActivity when the stored login flag is set and LoginActivity
 * otherwise.
 */
package com.evvilio.patenttransaction.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evvilio.patenttransaction.R;
import com.evvilio.patenttransaction.base.BaseFragment;
import com.evvilio.patenttransaction.fragment.CommentFragment;
import com.evvilio.patenttransaction.utils.Constant;
import com.evvilio.patenttransaction.utils.PreferencesManager;

import java.io.Serializable;

public class CommentActivityTwo extends Activity implements OnClickListener,
		Serializable {
	private Button publish;
	private Button liuyanlist;// 点击滚动到留言列表按钮
	private ImageView head_back;
	private TextView head_title;
	private ScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature must be requested before setContentView, which comes later here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉title栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		initView();
		initData();
		initFragment();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		head_back = (ImageView) findViewById(R.id.head_back);
		head_title = (TextView) findViewById(R.id.head_title);
		publish = (Button) findViewById(R.id.liuyan_liuyan);
		liuyanlist = (Button) findViewById(R.id.liuyan_liuyanlist);
		scrollView = (ScrollView) findViewById(R.id.activity_comment_scrollview);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		head_back.setOnClickListener(this);
		publish.setOnClickListener(this);
		liuyanlist.setOnClickListener(this);
	}

	/**
	 * 留言列表的展示，由fragment显示
	 */
	private void initFragment() {
		FragmentManager mFragmentManager = getFragmentManager();
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		BaseFragment mFragment = new CommentFragment();
		// replace removes any fragment already in the activity_comment_fl container and adds this
		// one; commit applies the change asynchronously.
		transaction.replace(R.id.activity_comment_fl, mFragment);
		transaction.commit();

	}

	@Override
	public void onClick(View v) {
		// Preferences are read on every click. The login flag defaults to false, so a missing
		// value leads to the login screen.
		PreferencesManager pm=PreferencesManager.getInstance(this,Constant.login_sharedpreferences_set);
		switch (v.getId()) {
		case R.id.head_back:
			finish();
			overridePendingTransition(0, R.anim.activity_close);
			break;
		case R.id.liuyan_liuyan:// 跳到留言页
			if (pm.get(Constant.login_sharedpreferences_set_islogin, false)) {
				Intent intent = new Intent(this, PublishActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.publish_open, 0);
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				// A new PublishActivity instance is passed as the extra under
				// Constant.intent_to_intent.
				intent.putExtra(Constant.intent_to_intent,
						new PublishActivity());
				startActivity(intent);
				overridePendingTransition(R.anim.activity_open, 0);
			}
			break;
		case R.id.liuyan_liuyanlist:// 滑动到留言列表位置
			// Posting defers the scroll until queued UI work such as layout has run. FOCUS_UP
			// scrolls to the top of the content.
			scrollView.post(new Runnable() {
				@Override
				public void run() {
					scrollView.fullScroll(ScrollView.FOCUS_UP);
				}
			});
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The header button is shown and relabelled on every start.
		publish.setVisibility(View.VISIBLE);
		publish.setText("留言");
		head_back.setVisibility(View.VISIBLE);
		head_title.setText("留言列表");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the close animation and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.activity_close);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
