/*
 * Shows a fixed description page with the title set in onStart, on the activity_eight_one layout
 * used by the other description pages here. During onCreate, initView binds the five views and
 * initData fills them. The back arrow click and the Back key run the same exit: finish, then the
 * activity_close animation.
 */
package com.evvilio.patenttransaction.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvilio.patenttransaction.R;
import com.evvilio.patenttransaction.utils.BitMapUtils;

/**
 *知识产权托管
 */
public class EightSixActivity extends Activity implements OnClickListener {
	private ImageView head_back;// 返回按钮
	private TextView head_title;// 标题文本
	/**
	 * Receives the downscaled image as its background; it is looked up in the shared layout by id
	 * activity_eight_one_backg.
	 */
	private LinearLayout content_backg;
	private RelativeLayout head_backg;
	private TextView content_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
		setContentView(R.layout.activity_eight_one);
		initView();
		initData();
	}

	private void initData() {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 2;
		// A sample size of 2 keeps one pixel in four, so a 2000x1000 image decodes as 1000x500.
		Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loginimage,opts);
		content_backg.setBackground(BitMapUtils.bitmapToDrawable(getResources(), mBitmap));
		head_backg.setBackgroundColor(Color.parseColor("#00000000"));
		content_text.setText("根据企业或专利权人授权的托管业务范围为中小企业提供一站式的知识产权托管服务，包括知识产权基本管理，知识产权咨询管理，知识产权维权外包等，为企业或专利权人提供多渠道、多选择的专业托管业务，帮助企业建立知识产权管理体系。");
		// Registered after the views are bound, so head_back is already non-null here.
		head_back.setOnClickListener(this);
	}

	private void initView() {
		content_text = (TextView) findViewById(R.id.activity_eight_one_text);
		head_title = (TextView) findViewById(R.id.head_title);
		head_back = (ImageView) findViewById(R.id.head_back);
		content_backg = (LinearLayout) findViewById(R.id.activity_eight_one_backg);
		head_backg = (RelativeLayout) findViewById(R.id.head_backg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back:// 点击返回按钮
			this.finish();
			// An enter animation of 0 means the screen beneath appears without animation; calling
			// this after finish makes it apply to this close.
			this.overridePendingTransition(0, R.anim.activity_close);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		head_back.setVisibility(View.VISIBLE);
		head_title.setText("知识产权托管");
		super.onStart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {// 如果返回键按下
			this.finish();
			this.overridePendingTransition(0, R.anim.activity_close);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
