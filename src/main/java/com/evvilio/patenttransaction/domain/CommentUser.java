/*
 * Declares private text fields for one user account, from id to addtime.
 */
package com.evvilio.patenttransaction.domain;

public class CommentUser {
	private String id;
	private String username;
	private String password;
	private String phone;
	private String qq;
	private String weixin;
	private String rz;
	private String addtime;
}
