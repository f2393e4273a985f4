/*
 * Holds one patent listing's title, HTML description, image, holder, contact phone and patent
 * number, read through getters only. It has no setters, and Serializable lets it be passed in an
 * Intent.
 */
package com.evvilio.patenttransaction.domain;

import java.io.Serializable;

/**
 * 专利商品实体类，字段名与服务器返回的JSON一致
 */
public class Product implements Serializable {
	private String id;
	private String title;
	/** HTML描述 **/
	private String content;
	private String img;
	/** 专利权人 **/
	private String zlrname;
	private String phone;
	/** 专利号 **/
	private String zlh;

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

	public String getZlrname() {
		return zlrname;
	}

	public String getPhone() {
		return phone;
	}

	public String getZlh() {
		return zlh;
	}
}
