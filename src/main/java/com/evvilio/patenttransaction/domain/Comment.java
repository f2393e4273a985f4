/*
 * Holds one comment's author, time, text and replies. All are set once in the constructor and only
 * read afterwards through getters, and the reply list is stored as passed.
 */
package com.evvilio.patenttransaction.domain;

import java.util.Date;
import java.util.List;

/**
 * 留言实体类，list为该留言的回复
 */
public class Comment {
	private String username;
	private Date date;
	private String commentcontent;
	private List<CommentReturn> list;

	public Comment(String username, Date date, String commentcontent,
			List<CommentReturn> list) {
		super();
		this.username = username;
		this.date = date;
		this.commentcontent = commentcontent;
		this.list = list;
	}

	public String getUsername() {
		return username;
	}

	public Date getDate() {
		return date;
	}

	public String getCommentcontent() {
		return commentcontent;
	}

	public List<CommentReturn> getList() {
		return list;
	}
}
