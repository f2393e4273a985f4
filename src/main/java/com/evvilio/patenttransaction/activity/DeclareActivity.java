/*
 * Shows the user registration agreement over a downsampled background image, with a header back
 * button that closes the screen. initView binds the views before initData uses them.
 */
package com.evvilio.patenttransaction.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvilio.patenttransaction.R;
import com.evvilio.patenttransaction.utils.BitMapUtils;

public class DeclareActivity extends Activity implements OnClickListener{
	private ImageView loginhead_back;
	private TextView loginhead_title;
	private LinearLayout bg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_declare);
		initView();
		initData();
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		// inSampleSize 4 decodes at a quarter of each dimension, which is one sixteenth of the
		// pixels. A 1080×1920 image becomes 270×480, so the background takes little memory.
		Options opts = new Options();  
        opts.inSampleSize = 4;
		Bitmap bm=BitmapFactory.decodeResource(getResources(), R.drawable.loginimage,opts);
		bg.setBackground(BitMapUtils.bitmapToDrawable(getResources(), bm));
		loginhead_back.setOnClickListener(this);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		loginhead_back= (ImageView) findViewById(R.id.loginhead_back);
		loginhead_title= (TextView) findViewById(R.id.loginghead_title);
		bg=(LinearLayout) findViewById(R.id.activity_declare_ll);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginhead_back:
			finish();
			overridePendingTransition(0, R.anim.activity_close);
			break;

		default:
			break;
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		// The title is shown and set on every start.
		loginhead_title.setVisibility(View.VISIBLE);
		loginhead_title.setText("用户注册协议");
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back ends the screen with the close animation and consumes the event.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.activity_close);
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
