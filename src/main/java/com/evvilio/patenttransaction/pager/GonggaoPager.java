/*
 * Shows a paged list of Information items from Constant.url_gonggaolist inside a pull-to-refresh
 * view, and opens a detail screen when a row is tapped. initView builds the views, the backing
 * list and the adapter, so it must run before initData, which wires the listeners and loads the
 * first page. Each load-more requests the next page number and appends the parsed JSON array to
 * the list the adapter shows. A failed request steps the page number back. When the device is
 * offline and a cached copy exists, that copy is shown instead of a network reply.
 */
package com.evvilio.patenttransaction.pager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvilio.patenttransaction.R;
import com.evvilio.patenttransaction.activity.InformationDescribeActivity;
import com.evvilio.patenttransaction.adapter.HomePagerListViewAdapter_NoImage;
import com.evvilio.patenttransaction.base.BasePager;
import com.evvilio.patenttransaction.domain.Information;
import com.evvilio.patenttransaction.domain.MyString;
import com.evvilio.patenttransaction.utils.Constant;
import com.evvilio.patenttransaction.utils.NToast;
import com.evvilio.patenttransaction.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GonggaoPager extends BasePager implements XRefreshView.XRefreshViewListener, AdapterView.OnItemClickListener{

	private ListView listview;
	private XRefreshView refreshView;
	/**
	 * Next page number to request. It starts at 1 in initView, moves forward when a request goes
	 * out and moves back when a request fails.
	 */
	private int pageIndex;
	private boolean refresh=false;
	/**
	 * Static, so the value outlives this pager instance and is restored into the refresh view each
	 * time initData runs.
	 */
	public static long lastRefreshTime;
	/**
	 * Backing list of the adapter. Pages are appended in the order their replies arrive, and item
	 * clicks index into it.
	 */
	private List<Information> list;
	private List<Information> temp;
	private HomePagerListViewAdapter_NoImage adapter;
	private View view;
	private Gson gson=new Gson();

	public GonggaoPager(Activity activity) {
		super(activity);
	}

	@Override
	public View initView() {
		view=View.inflate(mActivity, R.layout.pager_information, null);
		listview=(ListView) view.findViewById(R.id.pager_information_listview);
		refreshView=(XRefreshView) view.findViewById(R.id.pager_information_refreshview);
		pageIndex=1;
		list=new ArrayList<Information>();
		adapter=new HomePagerListViewAdapter_NoImage(list, mActivity);
		return view;
	}

	@Override
	public void initData() {
		listview.setAdapter(adapter);
		listview.setVerticalScrollBarEnabled(true);
		listview.setOnItemClickListener(this);
		refreshView.setPullRefreshEnable(true);
		refreshView.setPullLoadEnable(true);
		refreshView.restoreLastRefreshTime(lastRefreshTime);
		refreshView.setAutoRefresh(false);
		refreshView.setXRefreshViewListener(this);
		getInformationList();
	}


	@Override
	public void onRefresh() {
		// With refresh set, getInformationList only closes the header spinner; it sends no request
		// and leaves the list unchanged.
		refresh=true;
		getInformationList();
	}

	@Override
	public void onLoadMore() {
		refresh=false;
		getInformationList();
	}

	@Override
	public void onRelease(float direction) {
	}
	
	private void getInformationList() {
		if (refresh) {
			refreshView.stopRefresh();
		}else{
			RequestParams params=new RequestParams(Constant.url_gonggaolist);
			// pageIndex++ sends the current number and then advances it. The first load sends p=1
			// and leaves pageIndex at 2, so the next load-more asks for page 2.
			params.addQueryStringParameter("p", pageIndex+++"");
			params.setCacheMaxAge(-1109469184L);
			// The reply is handled as the kind of request that sent it, even if a refresh comes first.
			final boolean refresh=this.refresh;
			x.http().get(params, new Callback.CacheCallback<MyString>() {
				@Override
				public void onSuccess(MyString result) {
					// null follows a cache that onCache has already shown.
					if (result == null) {
						return;
					}
					// The reply carries a JSON array as a string; the TypeToken gives Gson the
					// element type, so it yields a List of Information.
					temp=gson.fromJson(result.getMyString(), new TypeToken<List<Information>>(){}.getType());
					if (refresh) {
						lastRefreshTime=refreshView.getLastRefreshTime();
					}else{
						list.addAll(temp);
						adapter.notifyDataSetChanged();
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					if(ex!=null){
						ex.printStackTrace();  
						System.out.println(ex.toString());
					}
					// The page did not arrive, so the next load-more asks for it again.
					pageIndex--;
					NToast.shortToast(mActivity, "加载失败");
				}
				

				@Override
				public void onCancelled(Callback.CancelledException cex) {
					
				}

				@Override
				public void onFinished() {
					// This runs after success, error or cancel, so both spinners are closed
					// whichever way the request ends.
					refreshView.stopLoadMore();
					refreshView.stopRefresh();
				}

				@Override
				public boolean onCache(MyString results) {
					// A cached reply is used only when one exists and the device is offline.
					// Returning true makes it the answer, and returning false lets the request go
					// to the network.
					if(results!=null&&!NetWorkUtils.isNetworkAvailable(mActivity)){
						temp=gson.fromJson(results.getMyString(), new TypeToken<List<Information>>(){}.getType());
						if (refresh) {
							lastRefreshTime=refreshView.getLastRefreshTime();
						}else{
							list.addAll(temp);
							adapter.notifyDataSetChanged();
						}
						NToast.shortToast(mActivity, "网络不可用");
						return true;
					}else{
						return false;
					}
				}
			});
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent=new Intent(mActivity,InformationDescribeActivity.class);
		Bundle bundle = new Bundle();
		// The tapped row's Information object itself is passed as a Serializable extra under the
		// key InformationDescribeActivity.information_s.
		bundle.putSerializable(InformationDescribeActivity.information_s, list.get(position));
		intent.putExtras(bundle);
		mActivity.startActivity(intent);
		mActivity.overridePendingTransition(R.anim.activity_open, 0);
	}
}
