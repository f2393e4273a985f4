/*
 * Shows a paged list of Information items in a pull-to-refresh ListView and opens a detail screen
 * for a tapped item. initView must run before initData, because it builds the views, the empty
 * list and its adapter, which initData wires up before the first page request. Each load-more asks
 * the server for page pageIndex, decodes the JSON reply with Gson and appends it to list. A
 * pull-to-refresh only stops the refresh indicator. A failed request steps pageIndex back, so the
 * same page is asked for again.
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
import com.evvilio.patenttransaction.adapter.HomePagerListViewAdapter;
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

/**
 * 消息页面
 * 
 */
public class InformationPager extends BasePager implements XRefreshView.XRefreshViewListener,AdapterView.OnItemClickListener {

	private View view;
	private ListView listview;
	private XRefreshView refreshView;
	private HomePagerListViewAdapter adapter;
	private List<Information> list;
	private List<Information> temp;
	private int pageIndex;
	/**
	 * Static, so the last refresh time outlives this pager and is restored into a new refresh view
	 * in initData.
	 */
	public static long lastRefreshTime;
	/**
	 * Set by onRefresh and onLoadMore just before getInformationList reads it; false means load
	 * the next page.
	 */
	private boolean refresh=false;
	private Gson gson=new Gson();
	
	public InformationPager(Activity activity) {
		super(activity);
	}

	@Override
	public View initView() {
		view = View.inflate(mActivity, R.layout.pager_information, null);
		listview=(ListView) view.findViewById(R.id.pager_information_listview);
		refreshView=(XRefreshView) view.findViewById(R.id.pager_information_refreshview);
		// Pages start at 1, so the first request sends p=1.
		pageIndex=1;
		list=new ArrayList<Information>();
		adapter=new HomePagerListViewAdapter(list, mActivity);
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
		// Auto refresh is off, so the first page comes from the direct getInformationList call
		// below.
		refreshView.setAutoRefresh(false);
		refreshView.setXRefreshViewListener(this);
		getInformationList();
	}

	@Override
	public void onRefresh() {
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
	/**
	 * 得到信息列表
	 */
	private void getInformationList() {
		if(refresh){
			// A refresh sends no request; it only ends the pull animation and leaves the loaded
			// items in place.
			refreshView.stopRefresh();
		}else{
			RequestParams params=new RequestParams(Constant.url_informationlist);
			// Post-increment: with pageIndex at 3 this sends p=3 and leaves 4 for the next
			// load-more.
			params.addQueryStringParameter("p",String.valueOf(pageIndex++));
			params.setCacheMaxAge(-1109469184L);
			// The reply is handled as the kind of request that sent it, even if a refresh comes first.
			final boolean refresh=this.refresh;
			x.http().get(params,new Callback.CacheCallback<MyString>() {
				@Override
				public void onCancelled(Callback.CancelledException cex) {
					
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					if (ex != null) {
						ex.printStackTrace();
						System.out.println(ex.toString());
					}
					// The page did not arrive, so the next load-more asks for it again.
					pageIndex--;
					NToast.shortToast(mActivity, "加载失败");
				}

				@Override
				public void onFinished() {
					// Runs after success or error, so both indicators stop whichever gesture
					// started the request.
					refreshView.stopLoadMore();
					refreshView.stopRefresh();
				}
				
				@Override
				public void onSuccess(MyString result) {
						// null follows a cache that onCache has already shown.
						if (result == null) {
							return;
						}
						// The reply body is a JSON array of Information, and temp holds the
						// decoded page.
						temp=gson.fromJson(result.getMyString(),new TypeToken<List<Information>>(){}.getType());
						if(refresh){
							lastRefreshTime=refreshView.getLastRefreshTime();
						}else{
							// New items are appended, so earlier pages stay on screen.
							list.addAll(temp);
							adapter.notifyDataSetChanged();
						}
				}

				@Override
				public boolean onCache(MyString result) {
					// Cached data is used only when the device is offline. Returning true makes
					// xUtils keep the cache and skip the network. Returning false, which includes
					// the case where nothing is cached, lets the request go on.
					if(result != null){
						if(!NetWorkUtils.isNetworkAvailable(mActivity)){
							temp=gson.fromJson(result.getMyString(),new TypeToken<List<Information>>(){}.getType());
							if(refresh){
								lastRefreshTime=refreshView.getLastRefreshTime();
							}else{
								list.addAll(temp);
								adapter.notifyDataSetChanged();
							}
							NToast.shortToast(mActivity, "网络不可用");
							return true;
						}
					}else{
						return false;
					}
					return false;
				}
				
			});
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		Intent intent=new Intent(mActivity, InformationDescribeActivity.class);
		Bundle bundle=new Bundle();
		// position indexes list, the collection the adapter was built on, and the item goes to the
		// detail activity as a Serializable extra under the key that activity defines.
		bundle.putSerializable(InformationDescribeActivity.information_s, list.get(position));
		intent.putExtras(bundle);
		mActivity.startActivity(intent);
		mActivity.overridePendingTransition(R.anim.activity_open, 0);
	}
}
