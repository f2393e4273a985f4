/*
 * Shows a fixed text page on intellectual-property pledge financing. It reuses the
 * activity_eight_one layout with a half-resolution background and a transparent header. initView
 * binds the views first, then initData fills them and attaches the back handler.
 */
package com.evvilio.patenttransaction.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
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

public class EightFiveActivity extends Activity implements OnClickListener{
	private ImageView head_back;
	private TextView head_title;
	private RelativeLayout head_backg;
	private LinearLayout content_backg;
	private TextView content_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_eight_one);
		initView();
		initData();
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		Options opts = new Options();  
        // With inSampleSize 2, each dimension is halved: a 1080×1920 source decodes to 540×960, a
        // quarter of the pixels.
        opts.inSampleSize = 2;
		Bitmap bm=BitmapFactory.decodeResource(getResources(), R.drawable.loginimage,opts);
		content_backg.setBackground(BitMapUtils.bitmapToDrawable(getResources(), bm));
		// The header is given a fully transparent color, so the background behind it stays
		// visible.
		head_backg.setBackgroundColor(Color.parseColor("#00000000"));
		content_text.setText("根据客户需要，围绕企业以知识产权为核心的企业价值，结合企业成长的不同发展阶段，提供所需要的风险投资、科技信贷（知识产权质押贷款）、股权投资、上市培育等全过程的融资服务解决方案，通过有效的金融扶持帮助企业快速成长。紧紧围绕安阳市知识产权扶持政策及金融特色，开展知识产权质押融资创新、风险基金融资试点工作。");
		head_back.setOnClickListener(this);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		content_text=(TextView) findViewById(R.id.activity_eight_one_text);
		head_title= (TextView) findViewById(R.id.head_title);
		head_back=(ImageView) findViewById(R.id.head_back);
		content_backg= (LinearLayout) findViewById(R.id.activity_eight_one_backg);
		head_backg=(RelativeLayout) findViewById(R.id.head_backg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back:
			finish();
			overridePendingTransition(0, R.anim.activity_close);
			break;

		default:
			break;
		}
	}
	@Override
	protected void onStart() {
		// The header is shown and titled on every start.
		head_back.setVisibility(View.VISIBLE);
		head_title.setText("知识产权质押融资");
		super.onStart();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen with the close animation and consumes the event; other keys take
		// the default path.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.activity_close);
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
