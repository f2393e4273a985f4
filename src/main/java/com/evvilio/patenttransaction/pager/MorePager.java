/*
 * Shows a three-cell grid whose icon, label and target screen come from three parallel arrays. The
 * adapter set in initData reads images and names by position, and onItemClick reads targets by
 * that same position. Tapping a cell starts the matching activity with the open animation while
 * this screen stays still.
 */
package com.evvilio.patenttransaction.pager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvilio.patenttransaction.R;
import com.evvilio.patenttransaction.activity.CommentActivity;
import com.evvilio.patenttransaction.activity.CommentActivityTwo;
import com.evvilio.patenttransaction.activity.UserInformaticaActivity;
import com.evvilio.patenttransaction.base.BasePager;

/**
 * 更多页面：个人中心、在线留言、留言列表
 */
public class MorePager extends BasePager implements AdapterView.OnItemClickListener {

	private GridView gridview;
	/**
	 * getCount returns a fixed 3, which must match these arrays' length; a fourth entry would not
	 * appear until that number is raised.
	 */
	private int[] images = { R.drawable.more_user, R.drawable.more_msg, R.drawable.more_find };
	private String[] names = { "个人中心", "在线留言", "留言列表" };
	private Class<?>[] targets = { UserInformaticaActivity.class,
			CommentActivityTwo.class, CommentActivity.class };

	public MorePager(Activity activity) {
		super(activity);
	}

	@Override
	public View initView() {
		View view = View.inflate(mActivity, R.layout.pager_more, null);
		gridview = (GridView) view.findViewById(R.id.pager_more_gridview);
		return view;
	}

	@Override
	public void initData() {
		gridview.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				// setAdapter calls this from BasePager's constructor, before the arrays are assigned.
				return 3;
			}

			@Override
			public Object getItem(int position) {
				return names[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled cells are refilled for each position, so icon and label always match
				// the cell they are shown in.
				if (convertView == null) {
					convertView = View.inflate(mActivity, R.layout.item_pagermore_girdview, null);
				}
				((ImageView) convertView.findViewById(R.id.item_pagermore_gridview_imageview))
						.setImageResource(images[position]);
				((TextView) convertView.findViewById(R.id.item_pagermore_gridview_textview))
						.setText(names[position]);
				return convertView;
			}
		});
		gridview.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// images, names and targets are in the same order, one per entry.
		mActivity.startActivity(new Intent(mActivity, targets[position]));
		// An exit animation of 0 leaves this screen unanimated while the new one opens over it.
		mActivity.overridePendingTransition(R.anim.activity_open, 0);
	}
}
