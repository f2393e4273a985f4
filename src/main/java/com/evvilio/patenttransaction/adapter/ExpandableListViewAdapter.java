/*
 * Feeds an ExpandableListView with comments as groups and each comment's replies as children. Both
 * levels read straight from the list given to the constructor, which is kept by reference, so the
 * owner changes that list and then calls notifyDataSetChanged to refresh rows. A group row shows
 * the name, a short locale date-time and the text. A child row builds one styled line per reply.
 * Row views are reused through holder objects stored in each view's tag.
 */
package com.evvilio.patenttransaction.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evvilio.patenttransaction.R;
import com.evvilio.patenttransaction.domain.Comment;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class ExpandableListViewAdapter extends BaseExpandableListAdapter {
	/**
	 * Held by reference, not copied. Each Comment must return a non-null reply list from getList,
	 * because child counts and child rows call size and get on it directly.
	 */
	private List<Comment> list;
	private Context context;

	public ExpandableListViewAdapter(List<Comment> list, Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return list.get(groupPosition).getList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are just positions, and child ids restart at zero in every group, so the first reply
		// of any comment has id 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder viewholder;
		// A null convertView means there is no row to recycle. The layout is inflated once, its
		// three TextViews are looked up, and they are parked in the tag so later binds skip
		// findViewById.
		if (convertView == null) {
			viewholder = new GroupHolder();
			convertView = View.inflate(context, R.layout.item_commentlist, null);
			viewholder.username = (TextView) convertView
					.findViewById(R.id.item_commentlist_username);
			viewholder.time = (TextView) convertView
					.findViewById(R.id.item_commentlist_time);
			viewholder.comment = (TextView) convertView
					.findViewById(R.id.item_commentlist_comment);
			convertView.setTag(viewholder);
		} else {
			viewholder = (GroupHolder) convertView.getTag();
		}
		viewholder.username.setText(list.get(groupPosition).getUsername());
		// 把date类型的转成字符串类型
		Date date = list.get(groupPosition).getDate();
		// A SHORT/SHORT formatter for the default locale is built on every bind and renders both
		// the date and the time in compact form.
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
		String time = df.format(date);
		viewholder.time.setText(time);
		viewholder.comment.setText(list.get(groupPosition).getCommentcontent());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder viewholder;
		// Same recycling pattern as the group row, with a single TextView.
		if (convertView == null) {
			viewholder = new ChildHolder();
			convertView = View.inflate(context,
					R.layout.item_commentlist_return, null);
			viewholder.tv = (TextView) convertView
					.findViewById(R.id.item_commentlist_return_tv);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ChildHolder) convertView.getTag();
		}
		String username1 = list.get(groupPosition).getList()
				.get(childPosition).getUsername1();
		String username2 = list.get(groupPosition).getList()
				.get(childPosition).getUsername2();
		String returnContent = list.get(groupPosition)
				.getList().get(childPosition).getContent();
		// The row shows text only when both the replier and the content are non-empty; otherwise a
		// recycled row is cleared.
		if (!TextUtils.isEmpty(username1) && !TextUtils.isEmpty(returnContent)) {
			// With no target user the line reads name, colon, content, and only the name is
			// colored, e.g. 用户1:我是回复！.
			if (TextUtils.isEmpty(username2)) {
				SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
				spannableStringBuilder.append(username1);
				spannableStringBuilder.setSpan(new ForegroundColorSpan(Color
						.parseColor("#990000ff")), 0, username1.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableStringBuilder.append(":");
				spannableStringBuilder.append(returnContent);
				viewholder.tv.setText(spannableStringBuilder);
			} else {
				SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
				spannableStringBuilder.append(username1);
				spannableStringBuilder.setSpan(new ForegroundColorSpan(Color
						.parseColor("#990000ff")), 0, username1.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The literal 回复 is two characters, which is why the second span starts at
				// username1.length() + 2. For 用户3 replying to 用户2, the first name spans 0–3, 回复
				// fills 3–5 and the second name spans 5–8 before the colon.
				spannableStringBuilder.append("回复");
				spannableStringBuilder.append(username2);
				spannableStringBuilder.setSpan(new ForegroundColorSpan(Color
						.parseColor("#990000ff")), username1.length() + 2,
						username1.length() + 2 + username2.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannableStringBuilder.append(":");
				spannableStringBuilder.append(returnContent);
				viewholder.tv.setText(spannableStringBuilder);
			}
		} else {
			// Clearing matters because a recycled view may still show an earlier reply's text.
			viewholder.tv.setText("");
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child rows be clicked, so taps reach the child click listener.
		return true;
	}

	/**
	 * Caches the group row's views; set once on inflate and read back from the view tag.
	 */
	class GroupHolder {
		TextView username;
		TextView time;
		TextView comment;
	}

	class ChildHolder {
		TextView tv;
	}
}
