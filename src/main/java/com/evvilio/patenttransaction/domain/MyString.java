/*
 * Wraps a response body's text in an immutable holder, so that xUtils can return it as this type.
 */
package com.evvilio.patenttransaction.domain;

import org.xutils.http.annotation.HttpResponse;

/**
 * 列表请求的结果类型，保存服务器返回的文本；网络结果与缓存都经MyStringParser生成
 */
@HttpResponse(parser = MyStringParser.class)
public class MyString {
	private String myString;

	public MyString(String myString) {
		this.myString = myString;
	}

	public String getMyString() {
		return myString;
	}
}
