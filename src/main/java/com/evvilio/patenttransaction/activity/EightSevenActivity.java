/*
 * Displays a static description page on the shared activity_eight_one layout. The views are bound
 * in initView and then filled in initData, in that order, during onCreate. The header title is set
 * in onStart. Leaving the page, whether by the back arrow or the Back key, calls finish and then
 * plays the activity_close exit animation.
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
 *知识产权众筹
 */
public class EightSevenActivity extends Activity implements OnClickListener {
	private ImageView head_back;
	private TextView head_title;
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
		// With inSampleSize 2 the resource decodes at half width and half height. The result is
		// wrapped as a drawable for the content area's background.
		Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loginimage,opts);
		content_backg.setBackground(BitMapUtils.bitmapToDrawable(getResources(), mBitmap));
		head_backg.setBackgroundColor(Color.parseColor("#00000000"));
		content_text.setText("该模块目前作为探索模块，对科技市场金融、创业投资、资本运作等尝试性工作，共同开发和研究，实行专业板块与专业团队运作相结合，直接受理与委托代理相结合；不仅利用自身业务优势与专业特长直接承担相关板块业务，同时面向社会，吸引具有相应专业水准、能力的团队加盟，共同为产权交易市场服务。");
		// Only the back arrow gets this listener, so onClick has no case other than head_back.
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
			// A click from any other view id lands here and is ignored.
			break;
		}
	}

	@Override
	protected void onStart() {
		head_back.setVisibility(View.VISIBLE);
		head_title.setText("知识产权众筹");
		super.onStart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {// 如果返回键按下
			this.finish();
			this.overridePendingTransition(0, R.anim.activity_close);
			// Consuming the Back key stops the default handling, so the page does not close a
			// second way without the custom animation.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
