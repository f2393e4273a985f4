/*
 * Shows a single static description page. onCreate binds the views of the activity_eight_one
 * layout through initView and then fills them through initData. onStart sets the header title and
 * makes the back arrow visible. Closing by the back arrow or by the Back key finishes the activity
 * and plays the activity_close animation.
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
 *知识产权交易见证
 */
public class EightThreeActivity extends Activity implements OnClickListener {
	private ImageView head_back;
	private TextView head_title;
	private LinearLayout content_backg;
	private RelativeLayout head_backg;
	private TextView content_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since features cannot be requested after content is
		// added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
		setContentView(R.layout.activity_eight_one);
		initView();
		initData();
	}

	private void initData() {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 2;
		// Decoding at inSampleSize 2 halves each side, for example 800x1200 down to 400x600, to
		// cut the bitmap's memory use.
		Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loginimage,opts);
		content_backg.setBackground(BitMapUtils.bitmapToDrawable(getResources(), mBitmap));
		// An alpha of 00 makes the header transparent over the background image.
		head_backg.setBackgroundColor(Color.parseColor("#00000000"));
		content_text.setText("吸引、聚集国内外优秀运营机构、服务机构、投资机构、高新企业、高等院所等入驻交易平台，为交易双方提供知识产权交易全面服务，打造知识产权交易、转让、许可等具有公信力的第三方交易见证服务平台。");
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
		// The back arrow is made visible here on every start.
		head_back.setVisibility(View.VISIBLE);
		head_title.setText("知识产权交易见证");
		super.onStart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles only the Back key; every other key code goes to the default Activity handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {// 如果返回键按下
			this.finish();
			this.overridePendingTransition(0, R.anim.activity_close);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
