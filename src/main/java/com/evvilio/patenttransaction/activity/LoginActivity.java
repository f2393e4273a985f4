/*
 * Signs the user in, either with phone and password over HTTP or through QQ or WeChat
 * authorization, and records the logged-in state in the preference set
 * Constant.login_sharedpreferences_set. onCreate builds the QQ and WeChat API objects before the
 * views get their listeners, because the click handlers use them. Password login posts both
 * fields, and any non-empty reply counts as success: it stores the login flag, username, phone and
 * password, reopens the requesting screen if one was given, then finishes. QQ results reach
 * LogInListener through onActivityResult; the listener sets the token on mTencent, fetches the
 * profile, and passes the nickname and avatar to mHandler for saving.
 */
package com.evvilio.patenttransaction.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.evvilio.patenttransaction.R;
import com.evvilio.patenttransaction.fragment.CommentFragment;
import com.evvilio.patenttransaction.qq.base.BaseUiListener;
import com.evvilio.patenttransaction.utils.BitMapUtils;
import com.evvilio.patenttransaction.utils.Constant;
import com.evvilio.patenttransaction.utils.NToast;
import com.evvilio.patenttransaction.utils.PreferencesManager;
import com.evvilio.patenttransaction.utils.QQUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginActivity extends Activity implements OnClickListener {
	private EditText phone;
	private EditText password;
	private CheckBox checkbox;
	private TextView forget;
	private Button register;
	private Button login;

	private String string_phone;
	private String string_passworld;
	private RelativeLayout backg;
	private ImageView qq_login;
	private ImageView wx_login;
	private ImageView wb_login;
	/** 微信的api **/
	private IWXAPI wxapi;
	/** 回退 **/
	private ImageView loginhead_back;
	private TextView loginhead_title;
	/**
	 * File name for the saved QQ avatar; photoPath is built once, when the activity object is
	 * constructed.
	 */
	private String photoName = "myself.jpg";
	private String photoPath = Constant.getSDPath() + File.separator + photoName;

	/**
	 * Screen to reopen after a successful password login; it is null when the intent has no such
	 * extra, and login then just finishes.
	 */
	private Activity intent_activity;
	private Tencent mTencent;
	/**
	 * One listener instance serves both the login call and the forwarded activity result.
	 */
	private LogInListener mListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** 去掉标题栏 **/
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		/** 添加布局 **/
		setContentView(R.layout.activity_login);
		/** 初始化qq **/
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
		mListener = new LogInListener();
		/** 初始化微信 **/
		wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		wxapi.registerApp("YOUR_WX_APP_ID");
		// 初始化view
		initView();
		// 对view进行赋值
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The QQ SDK delivers its login result through this activity result, so without this
		// forwarding mListener's callbacks would not run.
		Tencent.onActivityResultData(requestCode, resultCode, data, mListener);
	}

	@SuppressWarnings("deprecation")
	private void initData() {
		/** 设置背景图 **/
		Options opts = new Options();
		// A sample size of 4 decodes a quarter of the width and a quarter of the height, so 1/16
		// of the pixels; for example, a 1080x1920 image becomes 270x480.
		opts.inSampleSize = 4;
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.loginimage, opts);
		backg.setBackground(BitMapUtils.bitmapToDrawable(getResources(), bm));

		checkbox.setOnClickListener(this);
		// 默认记住密码
		checkbox.setChecked(true);
		// The box is checked before any tap, so the password is kept unless the user unchecks it
		// before logging in.
		forget.setOnClickListener(this);
		register.setOnClickListener(this);
		login.setOnClickListener(this);
		loginhead_back.setOnClickListener(this);
		qq_login.setOnClickListener(this);
		wb_login.setOnClickListener(this);
		wx_login.setOnClickListener(this);

	}

	private void initView() {
		phone = (EditText) findViewById(R.id.activity_login_phone);
		password = (EditText) findViewById(R.id.activity_login_password);
		checkbox = (CheckBox) findViewById(R.id.activity_login_remeber);
		forget = (TextView) findViewById(R.id.activity_login_forget);
		register = (Button) findViewById(R.id.activity_login_register);
		login = (Button) findViewById(R.id.activity_login_login);
		backg = (RelativeLayout) findViewById(R.id.activity_login_backg);
		qq_login = (ImageView) findViewById(R.id.activity_login_qqlogin);
		wx_login = (ImageView) findViewById(R.id.activity_login_wxlogin);
		wb_login = (ImageView) findViewById(R.id.activity_login_wblogin);
		loginhead_back = (ImageView) findViewById(R.id.loginhead_back);
		loginhead_title = (TextView) findViewById(R.id.loginghead_title);

		// The extra must be present and be an Activity object; the later class lookup relies on
		// this cast.
		intent_activity = (Activity) getIntent().getSerializableExtra(Constant.intent_to_intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginhead_back:
			finish();
			overridePendingTransition(0, R.anim.activity_close);
			break;
		case R.id.activity_login_forget:
			Intent intent = new Intent(this, ForgetActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_open, 0);
			break;
		case R.id.activity_login_register:
			intent = new Intent(this, RegisterActivity2.class);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_open, 0);

			break;

		case R.id.activity_login_login:
			httpLogin();
			break;
		case R.id.activity_login_qqlogin:
			// Login is started only when there is no valid session; otherwise the tap does
			// nothing.
			if (!mTencent.isSessionValid()) {
				mTencent.login(this, "all", mListener);
			}

			break;
		case R.id.activity_login_wxlogin:

			if (!wxapi.isWXAppInstalled()) {
				NToast.longToast(this, "未装微信客户端");
			} else {
				// 发送授权请求
				SendAuth.Req req = new SendAuth.Req();
				// The scope asks for profile access; the state value is sent with the request and
				// carried back in the response.
				req.scope = "snsapi_userinfo";
				req.state = "XYH-WYP";
				wxapi.sendReq(req);
				// The screen closes right after the request is sent, without waiting for the
				// authorization outcome.
				finish();
			}
			break;
		}
	}

	private void httpLogin() {
		// Both fields are trimmed, and empty values are still sent; the code makes no check before
		// the request.
		string_phone = phone.getText().toString().trim();
		string_passworld = password.getText().toString().trim();
		RequestParams params = new RequestParams(Constant.url_profix + Constant.url_login);
		params.addBodyParameter("phone", string_phone);
		params.addBodyParameter("password", string_passworld);
		x.http().post(params, new CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				// Success is judged only by a non-empty response body, which is not parsed.
				if (!TextUtils.isEmpty(result)) {
					PreferencesManager pm = PreferencesManager.getInstance(LoginActivity.this,
							Constant.login_sharedpreferences_set);
					pm.put(Constant.login_sharedpreferences_set_islogin, true);
					// The phone number is stored both as the username and as the phone.
					pm.put(Constant.login_sharedpreferences_set_username, string_phone);
					pm.put(Constant.login_sharedpreferences_set_phone, string_phone);
					// 只有勾选记住密码时才保存密码，否则清除之前保存的
					pm.put(Constant.login_sharedpreferences_set_password, checkbox.isChecked() ? string_passworld : "");

					// 登录后跳转到发起登录的界面
					if (intent_activity != null) {
						// Starts a new instance of the requesting screen's class and passes along
						// the reply-to username extra from this screen's own intent.
						Intent intent = new Intent(LoginActivity.this, intent_activity.getClass());
						intent.putExtra(CommentFragment.intent_publish_username,
								getIntent().getStringExtra(CommentFragment.intent_publish_username));
						startActivity(intent);
						// The publish screen gets its own opening animation; every other class
						// gets activity_open.
						if (intent_activity.getClass().equals(PublishActivity.class)) {
							overridePendingTransition(R.anim.publish_open, 0);
						} else {
							overridePendingTransition(R.anim.activity_open, 0);
						}
					}
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					finish();
					overridePendingTransition(0, R.anim.activity_close);
				} else {
					NToast.shortToast(LoginActivity.this, "登录失败");
				}
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				// Network or server errors show the same toast as an empty reply; onFinished and
				// onCancelled do nothing.
				NToast.shortToast(LoginActivity.this, "登录失败");
			}

			@Override
			public void onCancelled(CancelledException arg0) {

			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
		loginhead_title.setVisibility(View.VISIBLE);
		loginhead_title.setText("登录");
	}

	/**
	 * 处理按键返回的时候回到上个界面
	 */
	@SuppressWarnings("static-access")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == event.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.activity_close);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** qq登录监听器 **/
	class LogInListener extends BaseUiListener {
		@Override
		public void onComplete(Object o) {
			Toast.makeText(LoginActivity.this, "授权成功！", Toast.LENGTH_LONG).show();
			JSONObject jsonObject = (JSONObject) o;
			// The token must be set on mTencent before getUserInfo, which reads it back through
			// getQQToken.
			initOpenidAndToken(jsonObject);
			getUserInfo();
			super.onComplete(o);
		}

		@Override
		public void onError(UiError uiError) {
			Toast.makeText(LoginActivity.this, "授权出错！", Toast.LENGTH_LONG).show();
			super.onError(uiError);
		}

		@Override
		public void onCancel() {
			Toast.makeText(LoginActivity.this, "授权取消！", Toast.LENGTH_LONG).show();
			super.onCancel();
		}

	}

	/** 用Handler保存qq昵称和头像 **/
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what 0 carries the nickname string, which becomes the stored username; what 1
			// carries the avatar Bitmap. The handler is created on the main thread, so these
			// updates run there even when the avatar thread posts them.
			if (msg.what == 0) {
				PreferencesManager pm = PreferencesManager.getInstance(LoginActivity.this,
						Constant.login_sharedpreferences_set);
				pm.put(Constant.login_sharedpreferences_set_islogin, true);
				pm.put(Constant.login_sharedpreferences_set_username, msg.obj.toString());
			} else if (msg.what == 1) {
				deleteAndSave((Bitmap) msg.obj);
				// The screen closes only when the avatar message arrives, and that happens only
				// when the profile has a "figureurl" key.
				finish();
			}

		}
	};

	/**
	 * 给Tencent设置openid和token
	 * 
	 * @param jsonObject
	 */
	public void initOpenidAndToken(JSONObject jsonObject) {
		try {
			// getString throws JSONException if a key is missing; the exception is printed, and no
			// token or openid is set.
			String openid = jsonObject.getString("openid");
			String token = jsonObject.getString("access_token");
			String expires = jsonObject.getString("expires_in");
			mTencent.setAccessToken(token, expires);
			mTencent.setOpenId(openid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 获取用户信息 **/
	public void getUserInfo() {
		QQToken mQQToken = mTencent.getQQToken();
		UserInfo userInfo = new UserInfo(this, mQQToken);
		userInfo.getUserInfo(new IUiListener() {
			@Override
			public void onComplete(final Object o) {
				final JSONObject userInfoJson = (JSONObject) o;
				// 发送消息更改昵称
				Message msgNick = new Message();
				// The nickname message is posted before the avatar thread starts, so the username
				// is saved first.
				msgNick.what = 0;
				try {
					msgNick.obj = userInfoJson.getString("nickname");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mHandler.sendMessage(msgNick);
				// The avatar is fetched by URL on a separate thread, and the result goes back to
				// the main thread through mHandler.
				new Thread(new Runnable() {
					@Override
					public void run() {
						Bitmap bitmapHead = null;
						// Presence is checked on "figureurl", but the URL is read from
						// "figureurl_qq_2"; if that read fails, bitmapHead stays null and the
						// message is still sent.
						if (userInfoJson.has("figureurl")) {
							try {
								String headUrl = userInfoJson.getString("figureurl_qq_2");
								bitmapHead = QQUtils.getbitmap(headUrl);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// 发送消息更改图像
							Message msgHead = new Message();
							msgHead.what = 1;
							msgHead.obj = bitmapHead;
							mHandler.sendMessage(msgHead);
						}
					}
				}).start();
			}

			@Override
			public void onError(UiError uiError) {
				Log.e("GET_QQ_INFO_ERROR", "获取qq用户信息错误");
				Toast.makeText(LoginActivity.this, "获取qq用户信息错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel() {

				Log.e("GET_QQ_INFO_CANCEL", "获取qq用户信息取消");
				Toast.makeText(LoginActivity.this, "获取qq用户信息取消", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** 保存图片 **/
	private void deleteAndSave(Bitmap bmp) {
		File file = new File(photoPath);
		// deleteOnExit only schedules deletion for when the VM exits; it does not remove the file
		// now.
		file.deleteOnExit();
		try {
			file.createNewFile();
			// Opening the stream truncates any existing file, so a previous avatar is replaced;
			// try-with-resources closes the stream even if compress fails.
			try (FileOutputStream fOut = new FileOutputStream(file)) {
				// Quality 100 is the highest JPEG quality setting.
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				fOut.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
