/*
 * Holds the app's shared string keys and server addresses, plus a helper that returns a storage
 * folder path. The server URLs are built from url_profix once, when the class is initialized, so
 * the url_profix system property must be set before Constant is first used, and later changes to
 * url_profix leave the built URLs unchanged. The register, login and product-list fields hold only
 * paths, with no server prefix.
 */
package com.evvilio.patenttransaction.utils;

import android.os.Environment;

import java.io.File;

public class Constant {

	public static String login_sharedpreferences_set = "login_sharedpreferences_set";
	public static String login_sharedpreferences_set_remeber = "login_sharedpreferences_set_remeber";
	public static String login_sharedpreferences_set_islogin = "login_sharedpreferences_set_islogin";

	public static String login_sharedpreferences_set_username = "login_sharedpreferences_set_username";
	public static String login_sharedpreferences_set_password = "login_sharedpreferences_set_password";
	public static String login_sharedpreferences_set_phone = "login_sharedpreferences_set_phone";
	public static String intent_to_intent = "intent_to_intent";
	public static String aes_key = "AES_KEY_PLACEHOLDER";

	/**
	 * 获取sd卡路径
	 */
	public static String getSDPath() {
		// Rebuilt on every call from the external storage root plus the XYH-WYP folder; a root of
		// /storage/emulated/0 gives /storage/emulated/0/XYH-WYP.
		String SDPATH = Environment.getExternalStorageDirectory().getPath()
				+ File.separator + "XYH-WYP";
		File file = new File(SDPATH);
		// mkdirs runs only when the folder is absent and also creates any missing parent folders.
		if (!file.exists()) {
			file.mkdirs();
		}
		return SDPATH;
	}

	// The system property url_profix, where given, points the app at another server.
	public static String url_profix = System.getProperty("url_profix", "http://www.patent-trade.example");

	// 新闻列表连接
	public static String url_informationlist = url_profix
			+ "/index.php/App/news/lst";
	// 新闻图片连接
	public static String url_information_image = url_profix
			+ "/Public/Upload/";

	// 新闻文章对应的网页详情
	public static String weburl_information = url_profix
			+ "/index.php/Home/xwzx/xwzxread/id/";
	
	//注册地址
	public static String url_register = "/index.php/App/User/register";
	
	//登录地址
	public static String url_login = "/index.php/App/User/login";
	
	//专利列表
	public static String url_productlist = "/index.php/App/Zl/lst";
	//专利图片地址
	public static String url_product_image = url_profix
			+ "/Public/Upload/";
	// 专利文章对应的网页详情
	public static String weburl_product = url_profix
			+ "/index.php/Home/xwzx/zlxq/id/";
	//公告列表
	public static String url_gonggaolist = url_profix + "/index.php/App/news/tzlst";
	
}
