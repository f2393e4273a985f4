/*
 * Shows a paged grid of Product items with pull-to-refresh and load-more, and opens a detail
 * screen for a tapped item. initView builds the views, the empty list and its adapter. initData
 * then binds them, sets pageIndex to 1 and requests the first page. Each load-more fetches page
 * pageIndex through xUtils with a one-day cache, decodes the JSON array with Gson and appends it
 * to list. When offline, a cached page is shown instead, and a failed request steps pageIndex back
 * for a retry.
 */
package com.evvilio.patenttransaction.pager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvilio.patenttransaction.R;
import com.evvilio.patenttransaction.activity.ProductDescribeActivity;
import com.evvilio.patenttransaction.adapter.HomePagerGridViewAdapter;
import com.evvilio.patenttransaction.base.BasePager;
import com.evvilio.patenttransaction.domain.MyString;
import com.evvilio.patenttransaction.domain.Product;
import com.evvilio.patenttransaction.utils.Constant;
import com.evvilio.patenttransaction.utils.NToast;
import com.evvilio.patenttransaction.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 项目展示
 * 
 */
public class ProductPager extends BasePager implements XRefreshView.XRefreshViewListener,AdapterView.OnItemClickListener {

	private View view;
	private XRefreshView refreshView;
	private GridView gridview;
	/**
	 * Static, so the value outlives this pager; initData restores it into the refresh view.
	 */
	public static long lastRefreshTime;
	private HomePagerGridViewAdapter adapter;
	private List<Product> list;
	private List<Product> temp;
	private Gson gson=new Gson();
	private int pageIndex;
	private boolean refresh=true;
	private int pageSize=6;
	/**
	 * Set by onRefresh and onLoadMore just before getProductList reads it; false means fetch the
	 * next page.
	 */
	private boolean isRefresh=false;
	
	public ProductPager(Activity activity) {
		super(activity);
	}

	@Override
	public View initView() {
		view = View.inflate(mActivity, R.layout.pager_product, null);
		refreshView=(XRefreshView) view.findViewById(R.id.pager_product_refreshview);
		gridview=(GridView) view.findViewById(R.id.pager_products_gridview);
		list=new ArrayList<Product>();
		adapter=new HomePagerGridViewAdapter(list, mActivity);
		return view;
	}

	@Override
	public void initData() {
		gridview.setAdapter(adapter);
		gridview.setVerticalScrollBarEnabled(true);
		gridview.setOnItemClickListener(this);
		refreshView.setPullRefreshEnable(true);
		refreshView.setPullLoadEnable(true);
		refreshView.restoreLastRefreshTime(lastRefreshTime);
		refreshView.setAutoRefresh(true);
		refreshView.setXRefreshViewListener(this);
		pageIndex=1;
		getProductList();
		// The request is asynchronous, so these calls run before any reply arrives; onFinished
		// stops load-more again once the request completes.
		refreshView.stopLoadMore();
		refreshView.stopRefresh();
	}

	@Override
	public void onRefresh() {//刷新为进度条在上面
		isRefresh=true;
		getProductList();
	}
	@Override
	public void onLoadMore() {//加载更多为进度条在底部
		isRefresh=false;
		getProductList();
	}
	@Override
	public void onRelease(float direction) {
		
	}	
	/**
	 * 得到项目列表
	 */
	public void getProductList() {
		if(isRefresh){
			// A refresh sends no request; it ends the pull animation and keeps the items already
			// shown.
			refreshView.stopRefresh();
		}else{
			RequestParams params=new RequestParams(Constant.url_profix+Constant.url_productlist);
			// Sends the current page and then increments it, so after initData's first call
			// pageIndex is 2 for the next load-more.
			params.addQueryStringParameter("p",String.valueOf(pageIndex++));
			// 1000*60*60*24 is 86,400,000 ms.
			params.setCacheMaxAge(1000*60*60*24);//设置缓存时间为1天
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
					// Runs after success or error. Only the load-more indicator is stopped here,
					// because refreshes never send a request that would reach this callback.
					refreshView.stopLoadMore();
				}
				
				@Override
				public void onSuccess(MyString result) {
						// null follows a cache that onCache has already shown.
						if (result == null) {
							return;
						}
						temp=gson.fromJson(result.getMyString(),new TypeToken<List<Product>>(){}.getType());
						// Appends the decoded page, so earlier pages stay in the grid.
						list.addAll(temp);
						adapter.notifyDataSetChanged();
				}

				@Override
				public boolean onCache(MyString result) {
					// The cache is used only offline. Returning true makes xUtils keep it and skip
					// the network. Returning false, also for an empty cache, lets the request
					// proceed.
					if(result != null){
						if(!NetWorkUtils.isNetworkAvailable(mActivity)){
							temp=gson.fromJson(result.getMyString(),new TypeToken<List<Product>>(){}.getType());
							list.addAll(temp);
							adapter.notifyDataSetChanged();
							NToast.longToast(mActivity, "网络不可用");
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
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) { 
		Intent intent=new Intent(mActivity, ProductDescribeActivity.class);
		Bundle bundle=new Bundle();
		// position indexes list, the collection the adapter was built on, and the item goes to the
		// detail activity as a Serializable extra.
		bundle.putSerializable(ProductDescribeActivity.product_s, list.get(position));
		intent.putExtras(bundle);
		mActivity.startActivity(intent);
		mActivity.overridePendingTransition(R.anim.activity_open, 0);
	}
}
