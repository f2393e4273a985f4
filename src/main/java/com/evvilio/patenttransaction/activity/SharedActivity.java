/*
 * Lets the user share one Information or Product item to QQ, Qzone, a WeChat chat or WeChat
 * Moments. The launching intent carries a type string and the serialized item. getObj turns these
 * into the title, plain-text summary, page URL and image URL that every share method reads.
 * Tapping a target starts a share that runs later and then closes the activity with the
 * publish_close animation. QQ results come back through onActivityResult, while WeChat shares
 * first load the item image through xUtils and build the message only once that load ends.
 */
package com.evvilio.patenttransaction.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.Tencent;
import com.evvilio.patenttransaction.R;
import com.evvilio.patenttransaction.domain.Information;
import com.evvilio.patenttransaction.domain.Product;
import com.evvilio.patenttransaction.qq.base.BaseUiListener;
import com.evvilio.patenttransaction.utils.BitMapUtils;
import com.evvilio.patenttransaction.utils.Constant;

import java.io.Serializable;
import java.util.ArrayList;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class SharedActivity extends Activity implements OnClickListener {
	/**
	 * Intent extra keys and the two accepted values of the type extra; callers must put one of
	 * these type strings together with a Serializable item of the matching class.
	 */
	public static final String intent_shared_obj_type = "intent_shared_obj_type";
	public static final String intent_shared_obj = "intent_shared_obj";
	public static final String intent_shared_obj_type_information = "information";
	public static final String intent_shared_obj_type_product = "product";

	private Tencent mTencent;
	private ImageView qq, qqcom, weixin, pyq;
	private TextView cancel;

	/**
	 * Share content filled once by getObj and read by all four share paths; these stay null when
	 * the type extra matches neither accepted value.
	 */
	private String title;
	private String summary;
	private String content_url;
	private String image_url;

	private IWXAPI wxapi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shared);
		// The WeChat API is registered with the same id it was created with before any sendReq
		// call.
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		wxapi = WXAPIFactory.createWXAPI(SharedActivity.this,
				"YOUR_WECHAT_APP_ID", true);
		wxapi.registerApp("YOUR_WECHAT_APP_ID");

		// Order matters: initData attaches listeners to the views that initView looks up, so
		// swapping the two would dereference null fields.
		getObj();
		initView();
		initData();
	}

	private void getObj() {
		String obj_type = getIntent().getStringExtra(intent_shared_obj_type);
		Serializable obj = getIntent().getSerializableExtra(intent_shared_obj);
		// The type string decides the cast, so the object must be of the class that the type names
		// or the cast throws ClassCastException.
		if (obj_type.equals(intent_shared_obj_type_information)) {
			Information infromation = (Information) obj;
			title = infromation.getTitle();
			// Html.fromHtml removes the markup so the summary is plain text, e.g. "<b>Solar</b>
			// cell" becomes text reading "Solar cell".
			summary = Html.fromHtml(infromation.getContent()).toString();
			// Page link is base URL + id + ".html", e.g. id 42 gives weburl_information followed
			// by "42.html".
			content_url = Constant.weburl_information + infromation.getId()
					+ ".html";
			image_url = Constant.url_information_image + infromation.getImg();
			System.out.println(image_url);
		} else if (obj_type.equals(intent_shared_obj_type_product)) {
			Product product = (Product) obj;
			title = product.getTitle();
			summary = Html.fromHtml(product.getContent()).toString();
			content_url = Constant.weburl_product + product.getId() + ".html";
			image_url = Constant.url_product_image + product.getImg();
		}

	}

	private void initData() {
		qq.setOnClickListener(this);
		weixin.setOnClickListener(this);
		pyq.setOnClickListener(this);
		qqcom.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	private void initView() {
		qq = (ImageView) findViewById(R.id.activity_shared_qq);
		qqcom = (ImageView) findViewById(R.id.activity_shared_qqcom);
		weixin = (ImageView) findViewById(R.id.activity_shared_weixin);
		pyq = (ImageView) findViewById(R.id.activity_shared_pyq);
		cancel = (TextView) findViewById(R.id.activity_shared_cancel);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_shared_qq:
			shareToQQ();
			break;
		case R.id.activity_shared_qqcom:
			shareToQZone();
			break;
		case R.id.activity_shared_weixin:
			sharedToweixin();
			break;
		case R.id.activity_shared_pyq:
			sharedTopyq();
			break;
		case R.id.activity_shared_cancel:
			finish();
			break;

		default:
			break;
		}
		// Every branch reaches this finish, so the activity closes right after a share is started;
		// the share itself runs later, in a posted runnable or an image-load callback.
		finish();
		overridePendingTransition(0, R.anim.publish_close);
	}

	/**
	 * Shares to WeChat Moments (WXSceneTimeline); the flow matches sharedToweixin except for the
	 * scene.
	 */
	private void sharedTopyq() {
		ImageOptions imageOptions = new ImageOptions.Builder()
				.setUseMemCache(false).build();
		x.image().loadDrawable(image_url, imageOptions,
				new CommonCallback<Drawable>() {
					// Set only by onSuccess; xUtils calls onFinished after success, error or
					// cancel alike, so a null here means the load did not succeed.
					Drawable drawable;

					@Override
					public void onCancelled(CancelledException cex) {

					}

					@Override
					public void onError(Throwable throwable,
							boolean isOnCallback) {

					}

					@Override
					public void onFinished() {
						WXWebpageObject webpage = new WXWebpageObject();
						webpage.webpageUrl = content_url;
						WXMediaMessage mediamessage = new WXMediaMessage(
								webpage);
						mediamessage.title = title;
						// Description is at most 20 characters of the summary plus "...": a
						// 50-character summary gives its first 20 characters + "...", an
						// 8-character one gives all 8 + "...".
						mediamessage.description = summary.substring(0, Math.min(20, summary.length()))+"...";
						if (drawable != null) {
							Bitmap bp = BitMapUtils.drawableToBitmap(drawable);
							mediamessage.thumbData = BitMapUtils
									.compressBitmapToData(bp, 32);
						} else {
							// Falls back to the launcher icon so the message always carries a
							// thumbnail.
							Bitmap bp = BitmapFactory.decodeResource(
									getResources(), R.drawable.ic_launcher,
									null);
							mediamessage.thumbData = BitMapUtils
									.compressBitmapToData(bp, 32);
						}
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						// A fixed prefix plus the current millis gives each request a distinct
						// transaction tag.
						req.transaction = "XYH-WYP"
								+ String.valueOf(System.currentTimeMillis());
						req.message = mediamessage;
						req.scene = SendMessageToWX.Req.WXSceneTimeline;
						wxapi.sendReq(req);
					}

					@Override
					public void onSuccess(Drawable result) {
						drawable = result;
					}
				});
	}

	/**
	 * Same flow as sharedTopyq, but the message goes to a single WeChat chat (WXSceneSession).
	 */
	private void sharedToweixin() {
		ImageOptions imageOptions = new ImageOptions.Builder()
				.setUseMemCache(false).build();
		x.image().loadDrawable(image_url, imageOptions,
				new CommonCallback<Drawable>() {
					Drawable drawable;

					@Override
					public void onCancelled(CancelledException cex) {

					}

					@Override
					public void onError(Throwable throwable,
							boolean isOnCallback) {

					}

					@Override
					public void onFinished() {
						WXWebpageObject webpage = new WXWebpageObject();
						webpage.webpageUrl = content_url;
						WXMediaMessage mediamessage = new WXMediaMessage(
								webpage);
						mediamessage.title = title;
						mediamessage.description = summary.substring(0, Math.min(20, summary.length()))+"...";
						if (drawable != null) {
							Bitmap bp = BitMapUtils.drawableToBitmap(drawable);
							mediamessage.thumbData = BitMapUtils
									.compressBitmapToData(bp, 32);
						} else {
							Bitmap bp = BitmapFactory.decodeResource(
									getResources(), R.drawable.ic_launcher,
									null);
							mediamessage.thumbData = BitMapUtils
									.compressBitmapToData(bp, 32);
						}
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = "XYH-WYP"
								+ String.valueOf(System.currentTimeMillis());
						req.message = mediamessage;
						req.scene = SendMessageToWX.Req.WXSceneSession;
						wxapi.sendReq(req);
					}

					@Override
					public void onSuccess(Drawable result) {
						drawable = result;
					}
				});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Hands the result to the QQ SDK so the share outcome reaches BaseUiListener, then closes
		// the activity.
		Tencent.onActivityResultData(requestCode, resultCode, data,
				new BaseUiListener());
		super.onActivityResult(requestCode, resultCode, data);
		finish();
	}

	// QQ分享
	private void shareToQQ() {
		// Title, summary, targetUrl and imageUrl come straight from the fields set in getObj.
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", summary);
		params.putString("targetUrl", content_url);
		params.putString("imageUrl", image_url);
		params.putString("cflag", "其它附加功能");
		// Posted to the main-thread handler, so the SDK call runs on a later loop pass, after
		// onClick has already called finish.
		ThreadManager.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				mTencent.shareToQQ(SharedActivity.this, params,
						new BaseUiListener());
			}
		});
	}

	// 空间分享
	private void shareToQZone() {
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", summary);
		params.putString("targetUrl", content_url);
		ArrayList<String> imgUrlList = new ArrayList<String>();
		imgUrlList.add(image_url);
		// Qzone takes imageUrl as a list rather than the single string used for QQ; here the list
		// has one entry.
		params.putStringArrayList("imageUrl",imgUrlList);
		ThreadManager.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				mTencent.shareToQzone(SharedActivity.this, params,
						new BaseUiListener());
			}
		});
	}

}
