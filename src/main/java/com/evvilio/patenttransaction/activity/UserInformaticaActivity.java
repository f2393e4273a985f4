/*
 * Shows the personal-center screen: the username and avatar, plus a list whose first item opens a
 * QQ chat and whose second item logs out. Login state lives in shared preferences under
 * Constant.login_sharedpreferences_set; onResume reads it each time the screen comes forward, and
 * logout writes it back. The literal "请登录" doubles as the logged-out username, and tapping the
 * name opens LoginActivity only while that literal is shown. Back, by key or header button, closes
 * the screen with the activity_close animation.
 */
package com.evvilio.patenttransaction.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvilio.patenttransaction.R;
import com.evvilio.patenttransaction.adapter.UserInformationListViewAdapter;
import com.evvilio.patenttransaction.utils.Constant;
import com.evvilio.patenttransaction.utils.NToast;
import com.evvilio.patenttransaction.utils.PreferencesManager;
import com.evvilio.patenttransaction.wight.CircularImage;
import com.evvilio.patenttransaction.wight.InScrollViewListView;

import java.io.File;

public class UserInformaticaActivity extends Activity implements
		OnClickListener, OnItemClickListener {

	private ImageView head_back;
	private TextView head_title;

	private TextView username;// 用户名
	private ImageView repassword;// 重设密码
	private CircularImage user_head;// 用户头像
	private InScrollViewListView listview;
	private UserInformationListViewAdapter adapter;

	// 存储照片名称
	private String photoName = "myself.jpg";
	// 照片存储路径
	private String photoPath = Constant.getSDPath() + File.separator
			+ photoName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_userinformation);
		initView();
		// initView must run first, since initData uses the views and the adapter it creates.
		initData();
	}

	private void initData() {
		head_back.setOnClickListener(this);
		username.setOnClickListener(this);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
	}

	private void initView() {
		username = (TextView) findViewById(R.id.activity_userinfomation_username);
		repassword = (ImageView) findViewById(R.id.activity_userinfomation_repassword);
		user_head = (CircularImage) findViewById(R.id.activity_userinfomation_userhead);
		listview = (InScrollViewListView) findViewById(R.id.activity_userinfomation_listview);
		head_back = (ImageView) findViewById(R.id.head_back);
		head_title = (TextView) findViewById(R.id.head_title);
		adapter = new UserInformationListViewAdapter(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_userinfomation_username:
			// Checks the shown text, not the preference flag: only the logged-out literal opens
			// LoginActivity, so tapping a logged-in name does nothing.
			if (username.getText().toString().equals("请登录")) {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;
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
		// Set in onStart, so the header is reapplied each time the activity becomes visible.
		head_title.setText("个人中心");
		head_back.setVisibility(View.VISIBLE);
		super.onStart();
	}

	@Override
	protected void onResume() {
		PreferencesManager pm = PreferencesManager.getInstance(
				UserInformaticaActivity.this,
				Constant.login_sharedpreferences_set);
		// Runs on every resume, so returning from LoginActivity shows the new name; when the flag
		// is false nothing changes and the views keep their current content.
		if (pm.get(Constant.login_sharedpreferences_set_islogin, false)) {
			String string_username = pm.get(
					Constant.login_sharedpreferences_set_username, "请登录");
			username.setText(string_username);
			// The avatar comes from the fixed file photoPath; decodeFile returns null when that
			// file is missing or can't be decoded, and the current image is then kept.
			Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
			if (bitmap != null) {
				user_head.setImageBitmap(bitmap);
			}
		}
		super.onResume();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0:
			// If no installed app handles the mqqwpa scheme, startActivity throws and the toast is
			// shown instead.
			try {
				String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (Exception e) {
				NToast.shortToast(UserInformaticaActivity.this,
						"您没有登录QQ,请登录");
			}
			break;
		case 1:
			PreferencesManager pm = PreferencesManager.getInstance(
					UserInformaticaActivity.this,
					Constant.login_sharedpreferences_set);
			// Logout resets both stored values and the views, so the name text again equals the
			// literal that onClick checks.
			pm.put(Constant.login_sharedpreferences_set_islogin, false);
			pm.put(Constant.login_sharedpreferences_set_username, "请登录");
			username.setText("请登录");
			user_head.setImageResource(R.drawable.no_user);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so it closes with the same animation as the header back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.activity_close);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
