/*
 * Shows one static text page. onCreate inflates the activity_eight_one layout, initView binds its
 * views, and initData sets a downscaled background image, a transparent header and the body text.
 * onStart sets the header title and shows the back arrow. The back arrow and the hardware Back key
 * both close the page with the activity_close exit animation.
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
 *专利导航（分析）
 */
public class EightFourActivity extends Activity implements OnClickListener {
	private ImageView head_back;
	private TextView head_title;
	private LinearLayout content_backg;
	private RelativeLayout head_backg;
	private TextView content_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before setContentView, because a window feature cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
		setContentView(R.layout.activity_eight_one);
		// initView must come first, because initData dereferences the fields it assigns and would
		// throw a NullPointerException on nulls.
		initView();
		initData();
	}

	private void initData() {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Decodes every second pixel in each direction, so a 1080x1920 image becomes 540x960 and
		// needs a quarter of the memory.
		opts.inSampleSize = 2;
		Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loginimage,opts);
		content_backg.setBackground(BitMapUtils.bitmapToDrawable(getResources(), mBitmap));
		head_backg.setBackgroundColor(Color.parseColor("#00000000"));
		content_text.setText("通过专利分析，绘制出技术发展路线图，制定发展规划，准确定位专利技术在国内外市场中的技术地位和分工，从而精确“制导”，有的放矢地确定招商引资的企业和技术目标，同时通过构建产业专利联盟，建立知识产权评议机制，为企业提供专利分析、知识产权贯标辅导、高新技术企业认定培训等服务，针对企业在初创期、发展期和成熟期的不同需求，提供知识产权全面服务，提高知识产权利用率、转化率、规避风险，促进知识产权行业健康可持续发展。");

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
			this.overridePendingTransition(0, R.anim.activity_close);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		head_back.setVisibility(View.VISIBLE);
		head_title.setText("专利导航（分析）");
		super.onStart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {// 如果返回键按下
			this.finish();
			this.overridePendingTransition(0, R.anim.activity_close);
			// Returning true consumes the key, so the system's default Back handling is skipped
			// and only this exit animation plays.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
