/*
 * Lets xUtils build a MyString from a response. The request hooks do nothing, and parse ignores
 * the requested type and wraps the raw text unchanged.
 */
package com.evvilio.patenttransaction.domain;

import java.lang.reflect.Type;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

/**
 * 把返回的文本包装成MyString
 */
public class MyStringParser implements ResponseParser<String> {

	@Override
	public void beforeRequest(UriRequest request) throws Throwable {
	}

	@Override
	public void afterRequest(UriRequest request) throws Throwable {
	}

	@Override
	public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
		return new MyString(result);
	}
}
