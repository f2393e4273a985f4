/*
 * Shows a fixed page of explanatory text over a downsampled background image, under a transparent
 * header with a back icon. onCreate runs initView before initData, because initData uses the view
 * fields that initView looks up. onStart sets the header title and shows the back icon each time
 * the screen becomes visible. The header back icon and the hardware back key both finish the
 * activity with the same closing animation.
 */
package com.evvilio.patenttransaction.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvilio.patenttransaction.R;
import com.evvilio.patenttransaction.utils.BitMapUtils;

public class EightTwoActivity extends Activity implements View.OnClickListener {

	private TextView content_text;
	private TextView head_title;
	private ImageView head_back;
	private LinearLayout content_backg;
	private RelativeLayout head_backg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_eight_one);

		initView();
		initData();
	}

	private void initData() {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// An inSampleSize of 2 decodes the image at half its width and half its height, so about a
		// quarter of the pixels: 1080x1920 becomes 540x960.
		opts.inSampleSize = 2;
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.loginimage, opts);
		content_backg.setBackground(BitMapUtils.bitmapToDrawable(
				this.getResources(), bitmap));
		// The leading 00 is the alpha byte, so the header is fully transparent and the background
		// image shows through it.
		head_backg.setBackgroundColor(Color.parseColor("#00000000"));
		content_text
				.setText("知识产权价值评估属于资产评估的范畴。是指知识产权评估机构的注册资产评估师依据相关法律、法规和资产评估准则，对知识产权评估对象在评估基准日特定目的下的知识产权价值进行分析、估算并发表专业意见的行为和过程。无形资产评估中所涉及的知识产权内容比较多，主要对商标权、专利权、著作权等常见的知识产权进行价值评估。其中特定目的包括投资入股，成果转让、出售，企业兼并、联营，股份制改造，招商扩股，中外合资、合作，质押融资，司法诉讼等。依据相关法律、法规和无形资产评估准则，运用价值评估方法，为专利权人提供更加合理、高效和低成本专利估值服务。");
		head_back.setOnClickListener(this);
	}

	private void initView() {
		content_text = (TextView) this.findViewById(R.id.activity_eight_one_text);
		head_title = (TextView) this.findViewById(R.id.head_title);
		head_back = (ImageView) this.findViewById(R.id.head_back);
		content_backg = (LinearLayout) this
				.findViewById(R.id.activity_eight_one_backg);
		head_backg = (RelativeLayout) findViewById(R.id.head_backg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back:
			finish();
			// This must follow finish() because it applies to the transition just started; 0 gives
			// the revealed screen no enter animation, so only the closing animation plays.
			overridePendingTransition(0, R.anim.activity_close);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		head_back.setVisibility(View.VISIBLE);
		head_title.setText("知识产权评估");
		super.onStart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.activity_close);
			// Returning true consumes the key so the default back handling, which would close
			// without this animation, does not run.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
