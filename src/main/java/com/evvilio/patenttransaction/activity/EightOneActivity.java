/*
 * Presents a fixed description page on the activity_eight_one layout, which the other description
 * activities here also use. onCreate binds the views and fills them once. onStart writes the title
 * each time the page starts. The back arrow and the Back key both finish the page with the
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

public class EightOneActivity extends Activity implements OnClickListener {
	/**
	 * All five view fields are set in initView and stay null until onCreate has called it, so no
	 * earlier callback may touch them.
	 */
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
		Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loginimage,opts);
		content_backg.setBackground(BitMapUtils.bitmapToDrawable(getResources(), mBitmap));
		// "#00000000" parses to an alpha of 0, so the header is fully transparent and the
		// background image shows behind it.
		head_backg.setBackgroundColor(Color.parseColor("#00000000"));
		content_text.setText("该平台模块为广大专利权人、投资人、科技型中小企业及高新技术产业提供“专利申请代理、展示交易、科技研发、中间试验和技术转移及示范推广”为一体的全过程、多层次的服务，促进专利技术、科技成果商品化、产业化、国际化。为专利成果者提供成果鉴定，技术咨询，技术培训等服务，为专利权人和中小企业及高新技术产业提供免费专利技术展示平台，竭诚为客户提供优质高效的服务。");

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
			// Must follow finish to apply to this close. The 0 leaves the screen underneath
			// without an enter animation, while this page leaves with activity_close.
			this.overridePendingTransition(0, R.anim.activity_close);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		head_back.setVisibility(View.VISIBLE);
		// onStart runs on every return to the foreground after onCreate has bound the views, so
		// the title is rewritten each time.
		head_title.setText("科技成功转化");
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
