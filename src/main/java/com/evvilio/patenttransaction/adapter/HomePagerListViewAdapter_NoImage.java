/*
 * Adapts Information items to text-only rows that show the title and the body with its HTML
 * stripped to plain text. Rows are recycled, but no holder is kept, so the child views are looked
 * up with findViewById on every bind.
 */
package com.evvilio.patenttransaction.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvilio.patenttransaction.R;
import com.evvilio.patenttransaction.domain.Information;

import java.util.List;

/**
 * 公告列表：只有标题和内容
 */
public class HomePagerListViewAdapter_NoImage extends BaseAdapter {
	private List<Information> list;
	private Context context;

	public HomePagerListViewAdapter_NoImage(List<Information> list, Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_pagerhome_listview_noimage, null);
		}
		TextView title = (TextView) convertView
				.findViewById(R.id.item_pagerhome_listview_noimage_title);
		TextView content = (TextView) convertView
				.findViewById(R.id.item_pagerhome_listview_noimage_content);
		title.setText(list.get(position).getTitle());
		// fromHtml followed by toString keeps only the text, so neither markup nor styling appears
		// in the row.
		content.setText(Html.fromHtml(list.get(position).getContent()).toString());
		return convertView;
	}
}
