/*
 * Lists the fixed labels of the personal-center menu as text rows, one row per entry in items.
 */
package com.evvilio.patenttransaction.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvilio.patenttransaction.R;

/**
 * 个人中心的条目，顺序与UserInformaticaActivity.onItemClick一致
 */
public class UserInformationListViewAdapter extends BaseAdapter {
	private Context context;
	/**
	 * A tap at position 0 must mean 联系客服 and a tap at 1 must mean 退出登录, so a change here must also
	 * be made in the click handler.
	 */
	private String[] items = { "联系客服", "退出登录" };

	public UserInformationListViewAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are relabelled on every call, so no label carries over from another
		// position.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_userinfomation_listview, null);
		}
		((TextView) convertView.findViewById(R.id.item_userinformation_tv)).setText(items[position]);
		return convertView;
	}
}
