/*
 * Registers an account in two stages: the phone number is proved by an SMS code, then the phone
 * and password are posted to the server. The code button validates the number, asks SMSSDK to send
 * a code and starts a 60-second countdown thread. The register button checks the agreement box and
 * the password match, then submits the typed code. SDK results and countdown ticks all arrive as
 * messages on myHandler. When the code submission completes, myHandler calls httpRegister with the
 * phone and password saved at the last register click.
 */
package com.evvilio.patenttransaction.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.evvilio.patenttransaction.R;
import com.evvilio.patenttransaction.utils.BitMapUtils;
import com.evvilio.patenttransaction.utils.Constant;
import com.evvilio.patenttransaction.utils.NToast;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 注册：短信验证码通过后把手机号和密码提交到服务器
 */
public class RegisterActivity2 extends Activity implements View.OnClickListener {

	private ImageView loginhead_back;
	private TextView loginhead_title;
	private RelativeLayout backg;
	private EditText phone;
	private EditText check_phone_text;
	private Button check_phone;
	private EditText password;
	private EditText password_confirm;
	private Button cancel;
	private Button register;
	private CheckBox declareCheck;
	private TextView declare;
	/**
	 * Phone and password as read at the last register click; httpRegister posts these values, not
	 * the fields' current text.
	 */
	private String string_phone;
	private String string_password;
	/**
	 * Kept so that onDestroy unregisters the same instance that registerEventHandler received.
	 */
	private EventHandler eventHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);

		// Views must be found first, because initData attaches listeners and the background to
		// them.
		initView();
		initData();
		initSms();
	}

	private void initSms() {
		SMSSDK.initSDK(RegisterActivity2.this, "YOUR_SMSSDK_APP_KEY",
				"YOUR_SMSSDK_APP_SECRET");
		// afterEvent may be called on any thread. It only copies event, result and data into a
		// what-0 message, so all UI work happens in myHandler on the thread that built the
		// activity.
		eventHandler = new EventHandler() {
			@Override
			public void afterEvent(int event, int result, Object data) {
				Message msg = myHandler.obtainMessage(0);
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				myHandler.sendMessage(msg);
			}
		};
		SMSSDK.registerEventHandler(eventHandler);
	}

	/**
	 * what 0 短信结果，what 1 倒计时，what 2 倒计时结束
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Only a completed code submission leads on to registration; a completed send-code
				// request or any other event is ignored here.
				if (msg.arg2 == SMSSDK.RESULT_COMPLETE) {
					if (msg.arg1 == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
						httpRegister();
					}
				} else {
					// On failure the data is taken as a Throwable whose message is JSON with
					// status and detail, and detail is toasted only when status is positive and
					// detail is non-empty. Any failure here, including data that is not a
					// Throwable or a message that is not JSON, is caught and printed, and no toast
					// appears.
					try {
						JSONObject obj = new JSONObject(((Throwable) msg.obj).getMessage());
						String des = obj.optString("detail");
						if (obj.optInt("status") > 0 && !TextUtils.isEmpty(des)) {
							NToast.shortToast(RegisterActivity2.this, des);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case 1:
				// arg1 is the seconds left, so one second after the first tick the button reads
				// 重新获取59.
				check_phone.setText("重新获取" + msg.arg1);
				break;
			case 2:
				check_phone.setText("获取验证码");
				// Clicking is re-enabled only here, after the countdown, so a second code cannot
				// be requested earlier.
				check_phone.setClickable(true);
				break;
			}
		}
	};

	private void initData() {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Decodes at a quarter of the width and height, a sixteenth of the pixels, to keep the
		// background's memory small.
		opts.inSampleSize = 4;
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.loginimage, opts);
		backg.setBackground(BitMapUtils.bitmapToDrawable(getResources(), bitmap));
		check_phone.setOnClickListener(this);
		cancel.setOnClickListener(this);
		register.setOnClickListener(this);
		declare.setOnClickListener(this);
		loginhead_back.setOnClickListener(this);
	}

	private void initView() {
		phone = (EditText) findViewById(R.id.activity_register_phone);
		check_phone_text = (EditText) findViewById(R.id.activity_register_phonecheck_text);
		check_phone = (Button) findViewById(R.id.activity_register_phonecheck_button);
		password = (EditText) findViewById(R.id.activity_register_password);
		password_confirm = (EditText) findViewById(R.id.activity_register_password_confirm);
		cancel = (Button) findViewById(R.id.activity_register_cancel);
		register = (Button) findViewById(R.id.activity_register_register);
		declareCheck = (CheckBox) findViewById(R.id.activity_register_declareCheck);
		declare = (TextView) findViewById(R.id.activity_register_declare);
		backg = (RelativeLayout) findViewById(R.id.activity_register_backg);
		loginhead_back = (ImageView) findViewById(R.id.loginhead_back);
		loginhead_title = (TextView) findViewById(R.id.loginghead_title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_register_phonecheck_button:
			string_phone = phone.getText().toString().trim();
			// Only empty input and a length other than 11 are refused; for example, the 10-digit
			// 1380000000 gets the format toast.
			if (TextUtils.isEmpty(string_phone)) {
				NToast.shortToast(this, "电话号码为空！！！");
				return;
			} else if (string_phone.length() != 11) {
				NToast.shortToast(this, "电话号码格式非法！！！");
				return;
			}
			SMSSDK.getVerificationCode("86", string_phone);
			// Stays unclickable until the what-2 message. The thread below sends one what-1
			// message per second carrying 60, 59, … 1, then sends what 2.
			check_phone.setClickable(false);
			new Thread() {
				@Override
				public void run() {
					for (int i = 60; i > 0; i--) {
						Message msg = myHandler.obtainMessage(1);
						msg.arg1 = i;
						myHandler.sendMessage(msg);
						try {
							sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					myHandler.sendEmptyMessage(2);
				}
			}.start();
			break;
		case R.id.activity_register_register:
			// Both values are saved to fields because httpRegister runs later, from myHandler,
			// after the SMS service confirms the code.
			string_phone = phone.getText().toString().trim();
			string_password = password.getText().toString().trim();
			// The agreement is checked before the passwords, so when both are wrong only the
			// agreement toast shows.
			if (!declareCheck.isChecked()) {
				NToast.shortToast(this, "请同意用户注册协议");
			} else if (!string_password.equals(password_confirm.getText().toString().trim())) {
				NToast.shortToast(this, "两次密码不一致");
			} else {
				// 验证码正确时在myHandler中提交注册
				SMSSDK.submitVerificationCode("86", string_phone,
						check_phone_text.getText().toString().trim());
			}
			break;
		case R.id.activity_register_declare:
			startActivity(new Intent(this, DeclareActivity.class));
			overridePendingTransition(R.anim.activity_open, 0);
			break;
		case R.id.activity_register_cancel:
		// Cancel and the header back arrow both close the screen with the same exit animation as
		// the Back key.
		case R.id.loginhead_back:
			finish();
			overridePendingTransition(0, R.anim.activity_close);
			break;
		default:
			break;
		}
	}

	private void httpRegister() {
		// Posts phone and password as body parameters to the URL joined from the two Constant
		// parts.
		RequestParams params = new RequestParams(Constant.url_profix + Constant.url_register);
		params.addBodyParameter("phone", string_phone);
		params.addBodyParameter("password", string_password);
		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				// Any non-empty response body counts as success and closes the screen. An empty
				// body or a request error shows the failure toast and keeps the screen open.
				if (!TextUtils.isEmpty(result)) {
					NToast.shortToast(RegisterActivity2.this, "注册成功");
					finish();
					overridePendingTransition(0, R.anim.activity_close);
				} else {
					NToast.shortToast(RegisterActivity2.this, "注册失败");
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				NToast.shortToast(RegisterActivity2.this, "注册失败");
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		loginhead_title.setVisibility(View.VISIBLE);
		loginhead_title.setText("注册");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so that the close animation plays instead of the default transition.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.activity_close);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this, the SDK would keep delivering events to the handler of a destroyed screen.
		SMSSDK.unregisterEventHandler(eventHandler);
	}
}
