/*
 * Robolectric tests that drive the account screens through their views: login from the comment
 * board, QQ and WeChat login errors, registration with an SMS code, the agreement page and
 * password reset. Helpers type into fields, tap buttons and read the login flag from the same
 * preferences file the app writes. The SMS code is read from log entries under the SMSSDK tag. The
 * phone 13800000000 with password 123456 acts as an existing account, so logging in with it
 * succeeds and registering it again fails.
 */
package com.evvilio.patenttransaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evvilio.patenttransaction.activity.CommentActivityTwo;
import com.evvilio.patenttransaction.activity.DeclareActivity;
import com.evvilio.patenttransaction.activity.ForgetActivity;
import com.evvilio.patenttransaction.activity.LoginActivity;
import com.evvilio.patenttransaction.activity.PublishActivity;
import com.evvilio.patenttransaction.activity.RegisterActivity2;
import com.evvilio.patenttransaction.utils.Constant;
import com.evvilio.patenttransaction.utils.PreferencesManager;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Login, register, forgotten password and the agreement. */
public class AccountTest extends AppTest {

	/**
	 * JUnit makes a new instance for each test, so every test starts from its own LoginActivity,
	 * created, started and resumed by setup().
	 */
	private final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static boolean loggedIn(Activity a) {
		// An unset flag reads as false, so a fresh state counts as logged out.
		return PreferencesManager.getInstance(a, Constant.login_sharedpreferences_set)
				.get(Constant.login_sharedpreferences_set_islogin, false);
	}

	/** The code that the SMS service sent last, read where this machine shows text messages. */
	private static String smsCode() {
		List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SMSSDK");
		// Takes the newest SMSSDK entry and keeps its last four characters, so a message ending in
		// 4821 gives 4821. A code must have been requested first; otherwise the list is empty and
		// get throws.
		String msg = sms.get(sms.size() - 1).msg;
		return msg.substring(msg.length() - 4);
	}

	private static void logIn(LoginActivity login, String phone, String password) {
		type(login, R.id.activity_login_phone, phone);
		type(login, R.id.activity_login_password, password);
		tap(login.findViewById(R.id.activity_login_login));
	}

	@Test
	public void loginReturnsToTheCommentItWasAskedFor() throws Exception {
		CommentActivityTwo board = Robolectric.buildActivity(CommentActivityTwo.class).setup().get();
		tap(board.findViewById(R.id.liuyan_liuyan));
		// Tapping the leave-a-message button while logged out must open login rather than the
		// publish screen.
		LoginActivity login = next(board, LoginActivity.class);
		assertEquals("登录", ((TextView) login.findViewById(R.id.loginghead_title)).getText().toString());
		logIn(login, "13800000000", "wrong");
		waitForToast("登录失败");
		// A wrong password must show the failure toast, keep the flag false and leave the login
		// screen open.
		assertTrue(!loggedIn(login) && !login.isFinishing());
		logIn(login, "13800000000", "123456");
		waitFor(login::isFinishing);
		assertTrue(loggedIn(login));
		// After a successful login, the screen that asked for it, PublishActivity, must be the one
		// that opens next.
		next(login, PublishActivity.class);
	}

	@Test
	public void qqAndWechatLoginSayWhyNotAndLinksOpen() throws Exception {
		tap(login.findViewById(R.id.activity_login_qqlogin));
		waitForToast("授权出错！");
		tap(login.findViewById(R.id.activity_login_wxlogin));
		waitForToast("未装微信客户端");
		tap(login.findViewById(R.id.activity_login_forget));
		next(login, ForgetActivity.class);
		tap(login.findViewById(R.id.activity_login_register));
		next(login, RegisterActivity2.class);
	}

	private RegisterActivity2 register(String phone, String password, String confirm, boolean agreed) throws Exception {
		tap(login.findViewById(R.id.activity_login_register));
		RegisterActivity2 reg = next(login, RegisterActivity2.class);
		type(reg, R.id.activity_register_phone, phone);
		tap(reg.findViewById(R.id.activity_register_phonecheck_button));
		TextView getCode = reg.findViewById(R.id.activity_register_phonecheck_button);
		// Waiting for the first countdown tick shows that the code request went out before smsCode
		// reads the log.
		waitFor(() -> getCode.getText().toString().equals("重新获取60"));
		type(reg, R.id.activity_register_phonecheck_text, smsCode());
		type(reg, R.id.activity_register_password, password);
		type(reg, R.id.activity_register_password_confirm, confirm);
		((CheckBox) reg.findViewById(R.id.activity_register_declareCheck)).setChecked(agreed);
		// Returns without waiting, so each caller waits for the toast that names the outcome.
		tap(reg.findViewById(R.id.activity_register_register));
		return reg;
	}

	@Test
	public void registeredAccountCanLogIn() throws Exception {
		RegisterActivity2 reg = register("13911112222", "abc123", "abc123", true);
		waitForToast("注册成功");
		assertTrue(reg.isFinishing());
		// With remember-password unticked, the password is not kept.
		tap(login.findViewById(R.id.activity_login_remeber));
		logIn(login, "13911112222", "abc123");
		waitFor(login::isFinishing);
		assertTrue(loggedIn(login));
		// The default is empty, so the check passes whether the password key was never written or
		// was cleared.
		assertEquals("", PreferencesManager.getInstance(login, Constant.login_sharedpreferences_set)
				.get(Constant.login_sharedpreferences_set_password, ""));
	}

	@Test
	public void registerRefusesATakenPhoneUnequalPasswordsAndNoAgreement() throws Exception {
		// Each refused screen is left by its back arrow, so that it no longer hears the SMS service.
		RegisterActivity2 reg = register("13922223333", "abc123", "abc124", true);
		waitForToast("两次密码不一致");
		tap(reg.findViewById(R.id.loginhead_back));
		reg = register("13922223333", "abc123", "abc123", false);
		waitForToast("请同意用户注册协议");
		tap(reg.findViewById(R.id.loginhead_back));
		// 13800000000 already has an account, so the server must refuse it and the screen must
		// stay open.
		reg = register("13800000000", "abc123", "abc123", true);
		waitForToast("注册失败");
		assertTrue(!reg.isFinishing());
	}

	@Test
	public void agreementOpensFromRegisterAndBackCloses() {
		tap(login.findViewById(R.id.activity_login_register));
		RegisterActivity2 reg = next(login, RegisterActivity2.class);
		tap(reg.findViewById(R.id.activity_register_declare));
		DeclareActivity declare = next(reg, DeclareActivity.class);
		assertEquals("用户注册协议", ((TextView) declare.findViewById(R.id.loginghead_title)).getText().toString());
		// Calls onKeyDown directly to check the Back handling without dispatching a real key
		// event.
		declare.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(declare.isFinishing());
	}

	@Test
	public void forgottenPasswordChecksThePhoneAndTheCode() throws Exception {
		tap(login.findViewById(R.id.activity_login_forget));
		ForgetActivity forget = next(login, ForgetActivity.class);
		TextView getCode = forget.findViewById(R.id.activity_forget_phonecheck_button);
		tap(getCode);
		waitForToast("电话号码为空！！！");
		// Ten digits, so the 11-digit length check rejects the number.
		type(forget, R.id.activity_forget_phone, "1380000000");
		tap(getCode);
		waitForToast("电话号码格式非法！！！");
		type(forget, R.id.activity_forget_phone, "13800000000");
		tap(getCode);
		waitFor(() -> getCode.getText().toString().equals("重新获取60"));
		String code = smsCode();
		// Picks a code sure to differ from the one sent: 0001 if the real code is 0000, and 0000
		// otherwise.
		type(forget, R.id.activity_forget_phonecheck_text, code.equals("0000") ? "0001" : "0000");
		tap(forget.findViewById(R.id.activity_forget_register));
		waitForToast("验证码错误");
		assertTrue(!forget.isFinishing());
		type(forget, R.id.activity_forget_phonecheck_text, code);
		tap(forget.findViewById(R.id.activity_forget_register));
		waitForToast("设置成功！！！");
		// The correct code closes the screen, whereas the wrong code left it open.
		assertTrue(forget.isFinishing());
	}
}
