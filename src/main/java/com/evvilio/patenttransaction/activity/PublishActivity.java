/*
 * A comment-writing screen that may be opened as a reply: a username in the intent turns the input
 * hint into a reply prompt. Cancel, publish and the back key all close the screen with the
 * publish_close animation. Publish only shows a success toast before closing; the typed text is
 * not read.
 */
package com.evvilio.patenttransaction.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evvilio.patenttransaction.R;

import java.io.Serializable;

public class PublishActivity extends Activity implements OnClickListener, Serializable {
	private EditText et;
	private TextView head_title;
	private TextView head_cancel;
	private TextView head_publish;
	private String username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** 去掉标题栏 **/
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		/** 添加布局 **/
		setContentView(R.layout.activity_publish);
		initView();
		initData();
	}

	private void initData() {
		if (!TextUtils.isEmpty(username)) {
			// For example, the username "u1" gives the hint "回复 u1:"; with no username, the
			// layout's own hint stays.
			et.setHint("回复 " + username + ":");
		}
		head_cancel.setOnClickListener(this);
		head_publish.setOnClickListener(this);
	}

	private void initView() {
		et = (EditText) findViewById(R.id.activity_publish_et);
		head_title = (TextView) findViewById(R.id.head_title);
		head_cancel = (TextView) findViewById(R.id.head_cancel);
		head_publish = (TextView) findViewById(R.id.head_publish);
		// This is null when the extra is absent, which initData treats like an empty name.
		username = getIntent().getStringExtra(CommentActivity.intent_publish_username);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_cancel:
			finish();
			// The publish_close exit animation pairs with the publish_open animation that
			// LoginActivity uses when it opens this screen.
			overridePendingTransition(0, R.anim.publish_close);
			break;
		case R.id.head_publish:
			Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show();
			finish();
			overridePendingTransition(0, R.anim.publish_close);
			break;
		}
	}

	@Override
	protected void onStart() {
		// The header texts are set in onStart, so they are applied again each time the screen
		// becomes visible.
		head_title.setText("发表评论");
		head_cancel.setVisibility(View.VISIBLE);
		head_publish.setVisibility(View.VISIBLE);
		super.onStart();
	}

	@SuppressWarnings("static-access")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key keeps the default handling from closing the screen without the
		// publish_close animation.
		if (keyCode == event.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.publish_close);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
