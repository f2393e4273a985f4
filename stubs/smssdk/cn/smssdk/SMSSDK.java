// Stand-in for SMSSDK (com.mob.sdk:SMSSDK, not served here): a small working SMS verification
// service. A requested code is "sent" to the log under tag SMSSDK, the one place this machine
// can show a text message; a submitted code is checked against it. See README.
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
	public static final int EVENT_GET_VERIFICATION_CODE = 2;

	private static final List<EventHandler> handlers = new CopyOnWriteArrayList<EventHandler>();
	private static final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	private static final SecureRandom random = new SecureRandom();

	public static void initSDK(Context context, String appKey, String appSecret) {
	}

	public static void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static void unregisterEventHandler(EventHandler handler) {
		handlers.remove(handler);
	}

	public static void getVerificationCode(String country, String phone) {
		String code = String.format("%04d", random.nextInt(10000));
		codes.put(country + phone, code);
		Log.i("SMSSDK", "+" + country + " " + phone + ": 验证码 " + code);
		answer(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, true);
	}

	/** A right code is used up; a wrong or unrequested one is refused. */
	public static void submitVerificationCode(String country, String phone, String code) {
		if (code != null && code.equals(codes.get(country + phone))) {
			codes.remove(country + phone);
			Map<String, String> data = new HashMap<String, String>();
			data.put("country", country);
			data.put("phone", phone);
			answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
		} else {
			answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
					new Throwable("{\"status\":468,\"detail\":\"验证码错误\"}"));
		}
	}

	private static void answer(final int event, final int result, final Object data) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (EventHandler handler : handlers) {
					handler.afterEvent(event, result, data);
				}
			}
		}).start();
	}
}
