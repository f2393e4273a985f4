/*
 * Shows one news item that the caller passes in as a serialized Information extra: its title, its
 * time and its HTML body. onCreate sets the layout, then initView looks up the views and reads the
 * extra, then initData fills the views from that object. initData must come after initView,
 * because it reads the object that initView fetched. The back button and the hardware back key
 * both close the screen with the same exit animation, and the share button hands the same object
 * to SharedActivity.
 */
package com.evvilio.patenttransaction.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evvilio.patenttransaction.R;
import com.evvilio.patenttransaction.domain.Information;
import com.evvilio.patenttransaction.utils.Constant;
import com.evvilio.patenttransaction.utils.PreferencesManager;
import com.evvilio.patenttransaction.wight.HtmlTextView;

import org.xutils.image.ImageOptions;

public class InformationDescribeActivity extends Activity implements OnClickListener {
	/**
	 * Used twice: as the intent extra key the caller must use for the Information object, and as
	 * the type tag sent to SharedActivity when sharing.
	 */
	public static final String information_s = "information";
	private ScrollView scrollView;
	private LinearLayout inscroll;
	private TextView title;
	private TextView head_title;
	private TextView time;
	private HtmlTextView content;
	private ImageView head_back;
	private ImageView head_shared;
	private Information information;
	private Button liuyan;
	private TextView liuyanlist;
	private ImageOptions imageOptions = new ImageOptions.Builder().setUseMemCache(true).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** 去掉标题栏 **/
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		/** 添加布局 **/
		setContentView(R.layout.activity_informationdescribe);
		// 初始化控件
		initView();
		// 赋值
		initData();
		// 让外层布局获取焦点
		inscroll.setFocusable(true);
		// Both focus flags are needed, because in touch mode requestFocus has no effect on a view
		// that is not focusable in touch mode.
		inscroll.setFocusableInTouchMode(true);
		inscroll.requestFocus();

	}

	private void initData() {
		// This needs information to be non-null; if the launching intent lacked the extra, these
		// calls throw.
		title.setText(information.getTitle());
		time.setText(information.getTime());
		content.setHtmlFromString(information.getContent(), false);
		head_back.setOnClickListener(this);
		head_shared.setOnClickListener(this);
	}

	private void initView() {
		title = (TextView) findViewById(R.id.activity_informationdescribe_title);
		time = (TextView) findViewById(R.id.activity_informationdescribe_time);
		content = (HtmlTextView) findViewById(R.id.activity_informationdescribe_content);
		scrollView = (ScrollView) findViewById(R.id.activity_informationdescribe_scrollview);
		inscroll = (LinearLayout) findViewById(R.id.activity_informationdescribe_ll);
		head_back = (ImageView) findViewById(R.id.head_back);
		head_title = (TextView) findViewById(R.id.head_title);
		head_shared = (ImageView) findViewById(R.id.head_shared);
		// The extra is read here rather than in initData, so initView must run first.
		information = (Information) getIntent().getSerializableExtra(information_s);
	}

	@Override
	protected void onStart() {
		// The header views come from the layout by shared ids; onStart shows back and share and
		// sets this screen's title each time the screen becomes visible.
		head_back.setVisibility(View.VISIBLE);
		head_title.setText("新闻详情");
		head_shared.setVisibility(View.VISIBLE);
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		PreferencesManager.getInstance(this, Constant.login_sharedpreferences_set);
		switch (v.getId()) {
		case R.id.head_back:
			finish();
			// Enter animation 0 leaves the revealed screen unanimated, while this one leaves with
			// activity_close; the call must follow finish to apply to that transition.
			overridePendingTransition(0, R.anim.activity_close);
			break;
		case R.id.head_shared:
			Intent intent = new Intent(this, SharedActivity.class);
			// The type tag is the same string as the extra key, so the receiver can tell a news
			// item from a product.
			intent.putExtra(SharedActivity.intent_shared_obj_type, information_s);
			intent.putExtra(SharedActivity.intent_shared_obj, information);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 处理按键返回的时候回到上个界面
	 */
	@SuppressWarnings("static-access")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// KEYCODE_BACK is a static constant reached through the instance, hence the static-access
		// suppression; returning true consumes the key so the default back handling does not
		// finish the screen a second time without the animation.
		if (keyCode == event.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.activity_close);

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
