/*
 * Adapts a list of products to grid cells that show each product's title and image. getView reuses
 * recycled cells through a ViewHolder stored as the view's tag. It rebinds both title and image
 * every time, so a recycled cell never keeps the previous product's picture. Items are identified
 * by their position.
 */
package com.evvilio.patenttransaction.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvilio.patenttransaction.R;
import com.evvilio.patenttransaction.domain.Product;
import com.evvilio.patenttransaction.utils.Constant;

import java.util.List;

import org.xutils.x;

/**
 * 商品网格，使用调用者的list
 */
public class HomePagerGridViewAdapter extends BaseAdapter {
	/**
	 * The list is read on every call, so entries the caller adds or removes change the count and
	 * contents shown.
	 */
	private List<Product> list;
	private Context context;

	public HomePagerGridViewAdapter(List<Product> list, Context context) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_pagerhome_gridview, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.item_pagerhome_gridview_imageview);
			holder.name = (TextView) convertView
					.findViewById(R.id.item_pagerhome_gridview_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Product product = list.get(position);
		holder.name.setText(product.getTitle());
		// A non-empty img is a file name appended to the product image URL and loaded by xUtils;
		// null or empty shows the bundled placeholder instead.
		if (!TextUtils.isEmpty(product.getImg())) {
			x.image().bind(holder.image, Constant.url_product_image + product.getImg());
		} else {
			holder.image.setImageResource(R.drawable.temp_canpin);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView name;
	}
}
