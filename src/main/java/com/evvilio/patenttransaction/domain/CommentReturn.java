/*
 * Holds one reply under a comment: the replier, the optional user being replied to, and the reply
 * text. The constructor sets all three, and setters can change them later. The adapter treats an
 * empty Username2 as a direct reply.
 */
package com.evvilio.patenttransaction.domain;

/**
 * 留言回复实体类
 */
public class CommentReturn {

	/**
	 * 回复用户
	 */
	private String Username1;
	/**
	 * 被回复用户
	 */
	private String Username2;

	/**
	 * 回复内容
	 */
	private String Content;

	public CommentReturn(String username1, String username2, String content) {
		super();
		Username1 = username1;
		Username2 = username2;
		Content = content;
	}

	public String getUsername1() {
		return Username1;
	}

	public void setUsername1(String username1) {
		Username1 = username1;
	}

	public String getUsername2() {
		return Username2;
	}

	public void setUsername2(String username2) {
		Username2 = username2;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

}
