/*
 * Holds one news or notice item, read through getters only. With no constructor or setters, its
 * fields must be written directly, and Serializable lets it travel in an Intent.
 */
package com.evvilio.patenttransaction.domain;

import java.io.Serializable;

/**
 * 新闻/公告实体类，字段名与服务器返回的JSON一致
 */
public class Information implements Serializable {
	private String id;
	private String title;
	/** HTML正文 **/
	private String content;
	/** Constant.url_information_image下的图片文件名 **/
	private String img;
	private String time;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getImg() {
		return img;
	}

	public String getTime() {
		return time;
	}
}
