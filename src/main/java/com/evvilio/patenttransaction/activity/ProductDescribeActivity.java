/*
 * Shows one product that the caller passes in as a serialized Product extra: an image one third of
 * the screen tall, then the name, the HTML description, the owner's name and phone, and the patent
 * number. onCreate sets the layout, then initView finds the views and reads the extra, then
 * initData fills them, so initView must run first. The image is loaded by URL when the product has
 * one and comes from a bundled placeholder otherwise. Back and share behave as on the news detail
 * screen, with the product sent to SharedActivity under the "product" type tag.
 */
package com.evvilio.patenttransaction.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evvilio.patenttransaction.R;
import com.evvilio.patenttransaction.domain.Product;
import com.evvilio.patenttransaction.utils.Constant;
import com.evvilio.patenttransaction.utils.PreferencesManager;
import com.evvilio.patenttransaction.utils.ScreenUtils;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ProductDescribeActivity extends Activity implements OnClickListener {
	/**
	 * Used both as the intent extra key for the Product and as the type tag sent to
	 * SharedActivity.
	 */
	public static final String product_s = "product";
	private ScrollView scrollView;
	private LinearLayout inScroll;
	private ImageView product_image;
	private TextView product_name;
	private TextView product_describe;
	private TextView product_tell;
	private TextView product_id;
	private ImageView head_back;
	private ImageView head_shared;
	private TextView head_title;
	private FrameLayout fragment;
	private Product product;
	private ImageOptions imageOptions = new ImageOptions.Builder().setUseMemCache(true).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** 去掉标题栏 **/
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		/** 添加布局 **/
		setContentView(R.layout.activity_productdescribe);
		// 初始化控件
		initView();
		// 赋值
		initData();
		// 让外层布局获取焦点
		inScroll.setFocusable(true);
		inScroll.setFocusableInTouchMode(true);
		// Both flags are required, since requestFocus does nothing in touch mode on a view not
		// focusable in touch mode.
		inScroll.requestFocus();

	}

	private void initData() {

		LayoutParams pp = product_image.getLayoutParams();
		// The height is set on the existing LayoutParams before the first layout pass, so it takes
		// effect without another setLayoutParams call; for example, a 1920 px screen gives a 640
		// px image.
		pp.height = ScreenUtils.getScreenHeight(this) / 3;

		// A null or empty image name falls back to the bundled placeholder; otherwise the URL is
		// url_product_image followed by the name, loaded with the memory cache on.
		if (!TextUtils.isEmpty(product.getImg())) {
			x.image().bind(product_image, Constant.url_product_image + product.getImg(), imageOptions);
		} else {
			product_image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.temp_canpin));
		}
		product_name.setText(product.getTitle());
		// Product content is parsed as HTML, so its tags become styled text rather than showing
		// literally.
		product_describe.setText(Html.fromHtml(product.getContent()));
		// The owner's name and phone are shown on one line, separated by a single space.
		product_tell.setText(product.getZlrname() + " " + product.getPhone());
		product_id.setText(product.getZlh());
		head_back.setOnClickListener(this);
		head_shared.setOnClickListener(this);
	}

	private void initView() {
		product_image = (ImageView) findViewById(R.id.activity_productdescribe_image);
		product_name = (TextView) findViewById(R.id.activity_product_name);
		product_describe = (TextView) findViewById(R.id.activity_product_describe);
		product_tell = (TextView) findViewById(R.id.activity_product_tell);
		product_id = (TextView) findViewById(R.id.activity_product_id);
		head_back = (ImageView) findViewById(R.id.head_back);
		head_title = (TextView) findViewById(R.id.head_title);
		head_shared = (ImageView) findViewById(R.id.head_shared);
		inScroll = (LinearLayout) findViewById(R.id.activity_productdescribe_ll);
		scrollView = (ScrollView) findViewById(R.id.activity_productdescribe_scrollview);
		// The product must be present in the intent, because initData calls methods on it
		// unconditionally.
		product = (Product) getIntent().getSerializableExtra(product_s);
	}

	@Override
	protected void onStart() {
		head_back.setVisibility(View.VISIBLE);
		head_title.setText("商品详情");
		head_shared.setVisibility(View.VISIBLE);
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		PreferencesManager.getInstance(this, Constant.login_sharedpreferences_set);
		switch (v.getId()) {
		case R.id.head_back:
			finish();
			overridePendingTransition(0, R.anim.activity_close);
			break;
		case R.id.head_shared:
			Intent intent = new Intent(this, SharedActivity.class);
			// The type tag lets SharedActivity tell a product from a news item sent under the same
			// object key.
			intent.putExtra(SharedActivity.intent_shared_obj_type, product_s);
			intent.putExtra(SharedActivity.intent_shared_obj, product);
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
		// Returning true consumes the back key, so the screen finishes once, with the close
		// animation.
		if (keyCode == event.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.activity_close);

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
