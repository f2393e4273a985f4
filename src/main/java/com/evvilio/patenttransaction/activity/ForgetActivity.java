/*
 * Lets the user request an SMS verification code for a phone number and then submit that code,
 * closing the screen once the SMS service confirms it. Each SDK callback goes through
 * eventHandler, which forwards it as message 0 to myHandler so toasts and finish() run on the main
 * thread. Messages 1 and 2 come from a countdown thread that relabels the request button. initSms
 * registers eventHandler after the views exist, and onDestroy unregisters it. myHandler is a field
 * initializer, so it already exists when initSms creates the callback.
 */
package com.evvilio.patenttransaction.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.evvilio.patenttransaction.R;
import com.evvilio.patenttransaction.utils.BitMapUtils;
import com.evvilio.patenttransaction.utils.NToast;

import org.json.JSONObject;

public class ForgetActivity extends Activity implements View.OnClickListener {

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
	private String string_phone;
	private String string_vertify;
	private EventHandler eventHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forget);

		initView();
		initData();
		initSms();
	}

	private void initSms() {
		SMSSDK.initSDK(ForgetActivity.this, "YOUR_SMSSDK_APP_KEY",
				"YOUR_SMSSDK_APP_SECRET");
		// Packs event, result and data into message 0 for myHandler, which was created on the main
		// thread, so the result is handled there.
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

	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				int event = msg.arg1;
				int result = msg.arg2;
				Object data = msg.obj;
				Log.e("0", "result : " + result + ", event: " + event
						+ ", data : " + data);
				// On success the event type decides the action: a fetched code is only logged,
				// while a confirmed code shows a toast and closes the screen.
				if (result == SMSSDK.RESULT_COMPLETE) {
					if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {// 获取验证码成功
						Log.e("get verification code successful",
								"get verification code successful!!!");
					} else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
						Log.d("submit code successful",
								"submit code successful!!!");
						Toast.makeText(ForgetActivity.this, "设置成功！！！",
								Toast.LENGTH_LONG).show();
						finish();
						overridePendingTransition(0, R.anim.activity_close);
					} else {
						Log.d("data.toString()", data.toString());
					}
				} else {
					// On failure, data is cast to Throwable and its message is parsed as JSON. A
					// failed cast or parse is caught and only printed. A toast appears only when
					// status is above 0 and detail is non-empty, e.g. {"status":1,"detail":"x"}
					// shows "x".
					try {
						((Throwable) data).printStackTrace();
						JSONObject obj = new JSONObject(
								((Throwable) data).getMessage());
						final String des = obj.optString("detail");
						int status = obj.optInt("status");
						Log.e("0", "status: " + status + ", detail: " + des);
						if (status > 0 && !TextUtils.isEmpty(des)) {
							Toast.makeText(ForgetActivity.this, des,
									Toast.LENGTH_SHORT).show();
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			// arg1 holds the seconds left, appended to the label, counting from 60 down to 1.
			case 1:
				check_phone.setText("重新获取" + msg.arg1);
				break;
			// Sent once after the countdown ends; restores the label and makes the button
			// clickable again.
			case 2:
				check_phone.setText("获取验证码");
				check_phone.setClickable(true);
				break;
			}
		}
	};

	private void initData() {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// An inSampleSize of 4 decodes the image at a quarter of its width and height, one
		// sixteenth of the pixels.
		opts.inSampleSize = 4;
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.loginimage, opts);
		backg.setBackground(BitMapUtils.bitmapToDrawable(this.getResources(),
				bitmap));
		check_phone.setOnClickListener(this);
		cancel.setOnClickListener(this);
		register.setOnClickListener(this);
		loginhead_back.setOnClickListener(this);
	}

	private void initView() {
		phone = (EditText) this.findViewById(R.id.activity_forget_phone);
		check_phone_text = (EditText) this
				.findViewById(R.id.activity_forget_phonecheck_text);
		check_phone = (Button) this
				.findViewById(R.id.activity_forget_phonecheck_button);
		password = (EditText) this.findViewById(R.id.activity_forget_password);
		password_confirm = (EditText) this
				.findViewById(R.id.activity_forget_password_confirm);
		cancel = (Button) this.findViewById(R.id.activity_forget_cancel);
		register = (Button) this.findViewById(R.id.activity_forget_register);
		backg = (RelativeLayout) this.findViewById(R.id.activity_forget_backg);
		loginhead_back = (ImageView) this.findViewById(R.id.loginhead_back);
		loginhead_title = (TextView) this.findViewById(R.id.loginghead_title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_forget_phonecheck_button:
			string_phone = phone.getText().toString().trim();
			// Only trimmed input of exactly 11 characters reaches the SDK. Empty input and other
			// lengths each show their own toast. The check counts characters, not digits.
			if (TextUtils.isEmpty(string_phone)) {
				Toast.makeText(this, "电话号码为空！！！", Toast.LENGTH_SHORT).show();
				return;
			} else if (string_phone.length() != 11) {
				NToast.shortToast(ForgetActivity.this, "电话号码格式非法！！！");
				return;
			}
			// The number is sent with country code "86".
			SMSSDK.getVerificationCode("86", string_phone);
			// Disabling the button before the countdown blocks a second request until message 2
			// re-enables it.
			check_phone.setClickable(false);
			new Thread() {
				@Override
				public void run() {
					// Sends 60 messages one second apart with arg1 = 60 - i (60, 59, ... 1), then
					// message 2 after about 60 seconds.
					int totalTime = 60;
					for (int i = 0; i < totalTime; i++) {
						Message msg = myHandler.obtainMessage(1);
						msg.arg1 = totalTime - i;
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
		case R.id.activity_forget_cancel:
			finish();
			overridePendingTransition(0, R.anim.activity_close);
			break;
		case R.id.activity_forget_register:
			// The code is submitted as typed, with no empty check; the outcome comes back as a
			// submit event through myHandler.
			string_phone = phone.getText().toString().trim();
			string_vertify = check_phone_text.getText().toString().trim();
			SMSSDK.submitVerificationCode("86", string_phone, string_vertify);
			break;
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
		loginhead_title.setVisibility(View.VISIBLE);
		loginhead_title.setText("忘记密码");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.activity_close);
			// Consumes the key so the default back handling, which has no closing animation, does
			// not run.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the SDK from delivering results to this handler once the screen is gone.
		SMSSDK.unregisterEventHandler(eventHandler);
	}

}
