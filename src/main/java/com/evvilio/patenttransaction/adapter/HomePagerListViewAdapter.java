/*
 * Adapts a list of Information items to rows with an image, a title and a plain-text excerpt.
 * Recycled rows keep their child views in a ViewHolder tag. Each bind sets title, content and
 * image, so no row shows data left from an earlier item.
 */
package com.evvilio.patenttransaction.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvilio.patenttransaction.R;
import com.evvilio.patenttransaction.domain.Information;
import com.evvilio.patenttransaction.utils.Constant;

import java.util.List;

import org.xutils.x;

/**
 * 新闻列表：图片、标题和纯文本内容
 */
public class HomePagerListViewAdapter extends BaseAdapter {
	private List<Information> list;
	private Context context;

	public HomePagerListViewAdapter(List<Information> list, Context context) {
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

	/**
	 * The single-argument Html.fromHtml is deprecated on newer API levels, hence the suppression.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_pagerhome_listview, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.item_pagerhome_listview_imageview);
			holder.title = (TextView) convertView
					.findViewById(R.id.item_pagerhome_listview_title);
			holder.content = (TextView) convertView
					.findViewById(R.id.item_pagerhome_listview_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Information information = list.get(position);
		holder.title.setText(information.getTitle());
		// The HTML body is parsed and then flattened with toString, which drops tags and styling,
		// so <b>all</b> shows as a plain all.
		holder.content.setText(Html.fromHtml(information.getContent()).toString());
		// A non-empty img is appended to the information image URL; otherwise the bundled news
		// placeholder is shown.
		if (!TextUtils.isEmpty(information.getImg())) {
			x.image().bind(holder.image, Constant.url_information_image + information.getImg());
		} else {
			holder.image.setImageResource(R.drawable.temp_zixun);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView title;
		TextView content;
	}
}
