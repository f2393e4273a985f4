/*
 * Builds the home screen, which has a banner ViewPager that advances every four seconds with dots
 * marking the current page, eight shortcut tiles that each open their own activity, a product grid
 * and an information list. The grid and the list are each filled from page 1 of a server list.
 * initView must run before initData. The host activity must implement OnGoto, because initView
 * casts it to that type and the two "more" links report to it. Both lists load once through xUtils
 * with a one-day cache, and that cache is shown only when the network is unavailable.
 */
package com.evvilio.patenttransaction.pager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvilio.patenttransaction.R;
import com.evvilio.patenttransaction.activity.EightEightActivity;
import com.evvilio.patenttransaction.activity.EightFiveActivity;
import com.evvilio.patenttransaction.activity.EightFourActivity;
import com.evvilio.patenttransaction.activity.EightOneActivity;
import com.evvilio.patenttransaction.activity.EightSevenActivity;
import com.evvilio.patenttransaction.activity.EightSixActivity;
import com.evvilio.patenttransaction.activity.EightThreeActivity;
import com.evvilio.patenttransaction.activity.EightTwoActivity;
import com.evvilio.patenttransaction.activity.InformationDescribeActivity;
import com.evvilio.patenttransaction.activity.ProductDescribeActivity;
import com.evvilio.patenttransaction.adapter.HomePagerGridViewAdapter;
import com.evvilio.patenttransaction.adapter.HomePagerListViewAdapter;
import com.evvilio.patenttransaction.adapter.HomePagerViewPagerAdapter;
import com.evvilio.patenttransaction.base.BasePager;
import com.evvilio.patenttransaction.domain.Information;
import com.evvilio.patenttransaction.domain.MyString;
import com.evvilio.patenttransaction.domain.Product;
import com.evvilio.patenttransaction.utils.Constant;
import com.evvilio.patenttransaction.utils.NToast;
import com.evvilio.patenttransaction.utils.NetWorkUtils;
import com.evvilio.patenttransaction.utils.ScreenUtils;
import com.evvilio.patenttransaction.wight.InScrollViewGridView;
import com.evvilio.patenttransaction.wight.InScrollViewListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HomePager extends BasePager implements ViewPager.OnPageChangeListener, View.OnClickListener{

	private ViewPager viewPager;
	/**
	 * One dot per banner page; the disabled dot marks the page in view.
	 */
	private ImageView[] dots;
	private View view;
	/**
	 * Index of the dot that is currently disabled, kept in step with the banner by setCurrentDot.
	 */
	private int currentIndex;
	private HomePagerViewPagerAdapter homePagerViewPagerAdapter;
	private InScrollViewGridView gridview;
	private InScrollViewListView listview;
	private Timer timer;
	private TextView moreProduct;
	private TextView moreInformation;
	private OnGoto ogt;
	private HomePagerGridViewAdapter homePagerGridViewAdapter;
	private HomePagerListViewAdapter homePagerListViewAdapter;
	private List<Product> productlist;
	private List<Information> informationlist;
	private LinearLayout insroll;
	private LinearLayout eight_one;
	private LinearLayout eight_two;
	private LinearLayout eight_three;
	private LinearLayout eight_four;
	private LinearLayout eight_five;
	private LinearLayout eight_six;
	private LinearLayout eight_seven;
	private LinearLayout eight_eight;
	private RelativeLayout lunbo;
	private Gson gson=new Gson();
	private List<Information> list;
	private List<Product> list_p;
	

	public HomePager(Activity activity) {
		super(activity);
	}

	@Override
	public View initView() {
		view = View.inflate(mActivity, R.layout.pager_home, null);
		viewPager=(ViewPager) view.findViewById(R.id.pager_home_viewpager);
		gridview=(InScrollViewGridView) view.findViewById(R.id.pager_home_girdview);
		listview=(InScrollViewListView) view.findViewById(R.id.pager_home_listview);
		moreProduct=(TextView) view.findViewById(R.id.pager_home_moreproduct);
		moreInformation=(TextView) view.findViewById(R.id.pager_home_moreinformation);
		lunbo=(RelativeLayout) view.findViewById(R.id.pager_home_lunbo);
		insroll=(LinearLayout) view.findViewById(R.id.pager_home_inscroll);
		eight_one=(LinearLayout) view.findViewById(R.id.pager_home_eight_one);
		eight_two=(LinearLayout) view.findViewById(R.id.pager_home_eight_two);
		eight_three=(LinearLayout) view.findViewById(R.id.pager_home_eight_three);
		eight_four=(LinearLayout) view.findViewById(R.id.pager_home_eight_four);
		eight_five=(LinearLayout) view.findViewById(R.id.pager_home_eight_five);
		eight_six=(LinearLayout) view.findViewById(R.id.pager_home_eight_six);
		eight_seven=(LinearLayout) view.findViewById(R.id.pager_home_eight_seven);
		eight_eight=(LinearLayout) view.findViewById(R.id.pager_home_eight_eight);
		homePagerViewPagerAdapter=new HomePagerViewPagerAdapter(mActivity);
		informationlist=new ArrayList<Information>();
		productlist=new ArrayList<Product>();
		homePagerGridViewAdapter=new HomePagerGridViewAdapter(productlist, mActivity);
		homePagerListViewAdapter=new HomePagerListViewAdapter(informationlist, mActivity);
		// This cast throws ClassCastException unless the host activity implements OnGoto.
		ogt=(OnGoto) mActivity;
		initDots();
		return view;
	}

	private void initDots() {
		// The array is sized by the adapter, but exactly three dots are taken from the layout. So
		// getListSize() has to be 3 for every slot to be filled and for no index to overrun.
		dots = new ImageView[homePagerViewPagerAdapter.getListSize()];
		dots[0] = (ImageView) view.findViewById(R.id.pager_home_dot1);
		dots[1] = (ImageView) view.findViewById(R.id.pager_home_dot2);
		dots[2] = (ImageView) view.findViewById(R.id.pager_home_dot3);
		// All dots start enabled; then the first one is disabled to mark page 0.
		for (int i = 0; i < homePagerViewPagerAdapter.getListSize(); i++) {
			dots[i].setEnabled(true);
		}
		currentIndex = 0;
		dots[currentIndex].setEnabled(false);
	}

	@Override
	public void initData() {
		eight_one.setOnClickListener(this);
		eight_two.setOnClickListener(this);
		eight_three.setOnClickListener(this);
		eight_four.setOnClickListener(this);
		eight_five.setOnClickListener(this);
		eight_six.setOnClickListener(this);
		eight_seven.setOnClickListener(this);
		eight_eight.setOnClickListener(this);
		ViewGroup.LayoutParams pp=lunbo.getLayoutParams();
		// The banner height is a third of the screen height, so a 1920-pixel screen gives a
		// 640-pixel banner.
		pp.height = ScreenUtils.getScreenHeight(mActivity)/3;
		lunbo.setLayoutParams(pp);
		viewPager.setAdapter(homePagerViewPagerAdapter);
		viewPager.setOnPageChangeListener(this);
		gridview.setAdapter(homePagerGridViewAdapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent(mActivity,ProductDescribeActivity.class);
				// The product comes from productlist, which is the grid adapter's own list, so the
				// positions match the grid.
				intent.putExtra(ProductDescribeActivity.product_s, productlist.get(position));
				mActivity.startActivity(intent);
				mActivity.overridePendingTransition(R.anim.activity_open, 0);
			}
		});
		listview.setAdapter(homePagerListViewAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent(mActivity,InformationDescribeActivity.class);
				Bundle bundle = new Bundle();
				// This reads from list, the page parsed last. After the single page-1 load, list
				// holds the same items in the same order as informationlist.
				bundle.putSerializable(InformationDescribeActivity.information_s, list.get(position));
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
				mActivity.overridePendingTransition(R.anim.activity_open, 0);
			}
		});
		moreProduct.setOnClickListener(this);
		moreInformation.setOnClickListener(this);
		startAuto();
		getInformationList();
		getProductList();
		insroll.setFocusable(true);
		insroll.setFocusableInTouchMode(true);
		insroll.requestFocus();//让容器获取焦点
	}
	
	private void getInformationList() {
		RequestParams params=new RequestParams(Constant.url_informationlist);
		params.addQueryStringParameter("p", "1");
		// 1000*60*60*24 is 86,400,000 ms, which fits in an int.
		params.setCacheMaxAge(1000*60*60*24);//以默认一天为缓存时间
		x.http().get(params, new Callback.CacheCallback<MyString>() {
			@Override
			public void onSuccess(MyString result) {
				// A null result follows a cached reply that onCache has already shown, so that
				// page is not added a second time.
				if (result!=null) {
					list=gson.fromJson(result.getMyString(), new TypeToken<List<Information>>(){}.getType());
					// Rows are appended, so calling this method again would add page 1 twice;
					// initData calls it once.
					informationlist.addAll(list);
					homePagerListViewAdapter.notifyDataSetChanged();
				}
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if(ex!=null){
					ex.printStackTrace(); 
					System.out.println(ex.toString());
				}
				NToast.shortToast(mActivity, "加载失败");
			}
			
			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
				
			}

			@Override
			public boolean onCache(MyString results) {
				// The cache is used only when a copy exists and the device is offline. Returning
				// true makes the cached copy the answer, and returning false lets the request go
				// to the network.
				if(results!=null&&!NetWorkUtils.isNetworkAvailable(mActivity)){
					list=gson.fromJson(results.getMyString(), new TypeToken<List<Information>>(){}.getType());
					informationlist.addAll(list);
					homePagerListViewAdapter.notifyDataSetChanged();
					NToast.longToast(mActivity, "网络不可用");
					return true;
				}else{
					return false;
				}
			}
		});
	}
	
	private void getProductList() {
		// The product URL is built from a prefix plus a path, whereas the information URL is used
		// as a whole.
		RequestParams params=new RequestParams(Constant.url_profix+Constant.url_productlist);
		params.addQueryStringParameter("p", "1");
		params.setCacheMaxAge(1000*60*60*24);//以默认一天为缓存时间
		x.http().get(params, new Callback.CacheCallback<MyString>() {
			@Override
			public void onCancelled(Callback.CancelledException cex) {
				
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if(ex!=null){
					  ex.printStackTrace(); 
					  System.out.println(ex.toString());  
					  } 
				NToast.shortToast(mActivity, "加载失败");
			}
			
			@Override
			public void onFinished() {
				
			}
			
			@Override
			public void onSuccess(MyString result) {
				if (result!=null) {
					list_p=gson.fromJson(result.getMyString(), new TypeToken<List<Product>>(){}.getType());
					productlist.addAll(list_p);
					homePagerGridViewAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public boolean onCache(MyString results) {
				// This follows the same rule as the information list: cached products are shown,
				// and true is returned, only when a copy exists and there is no network.
				if(results!=null&&!NetWorkUtils.isNetworkAvailable(mActivity)){
					list_p=gson.fromJson(results.getMyString(), new TypeToken<List<Product>>(){}.getType());
					productlist.addAll(list_p);
					homePagerGridViewAdapter.notifyDataSetChanged();
					NToast.longToast(mActivity, "网络不可用");
					return true;
				}else{
					return false;
				}
			}
		});
	}

	private void startAuto() {
		// java.util.Timer runs its task on a background thread. The first tick comes after 2000
		// ms, and later ticks follow every 4000 ms.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Once the screen is destroyed the timer ends, and its thread with it.
				if (mActivity.isDestroyed()) {
					timer.cancel();
					return;
				}
				// ViewPager must be changed on the main thread, so the page step is posted there.
				mActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// The pager moves one page forward without wrapping, and onPageSelected
						// maps the raw page index back onto a dot with a modulo.
						viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
					}
				});
			}
		}, 2000, 4000);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int index) {
		// Maps the raw page index onto a dot index; with three banner images, index 7 gives 7 % 3
		// = 1.
		int position = index % homePagerViewPagerAdapter.getListSize();
		// Java's % keeps the sign of the left operand, so a negative index gives a negative
		// remainder. For example, -1 % 3 is -1, and adding 3 gives dot 2.
		if (position < 0) {
			position = homePagerViewPagerAdapter.getListSize() + position;
		}

		setCurrentDot(position);
	}

	private void setCurrentDot(int position) {
		// Out-of-range positions are ignored. So is the dot that is already current, because
		// otherwise it would be disabled and then re-enabled at once, leaving no dot marked.
		if (position < 0 || position > homePagerViewPagerAdapter.getListSize() - 1 || currentIndex == position) {
			return;
		}

		// Going from dot 0 to dot 1 disables dots[1], enables dots[0] and sets currentIndex to 1.
		dots[position].setEnabled(false);
		dots[currentIndex].setEnabled(true);
		currentIndex = position;
	}
	
	/**
	 * Callbacks the host activity supplies for the two "more" links.
	 */
	public interface OnGoto {
		void onGotoMoreProduct();
		void onGotoMoreInformation();
	}

	@Override
	public void onClick(View v) {
		// Ids are matched against the clickable views set up in initData. The two "more" links go
		// to the host through OnGoto, and each of the eight tiles opens its own activity with the
		// activity_open animation and no exit animation.
		switch (v.getId()) {
		case R.id.pager_home_moreproduct:
			ogt.onGotoMoreProduct();
			break;
		case R.id.pager_home_moreinformation:
			ogt.onGotoMoreInformation();
			break;
		case R.id.pager_home_eight_one:
			Intent intent=new Intent(mActivity,EightOneActivity.class);
			mActivity.startActivity(intent);
			mActivity.overridePendingTransition(R.anim.activity_open, 0);
			break;
		case R.id.pager_home_eight_two:
			Intent intent_two=new Intent(mActivity,EightTwoActivity.class);
			mActivity.startActivity(intent_two);
			mActivity.overridePendingTransition(R.anim.activity_open, 0);
			break;
		case R.id.pager_home_eight_three:
			Intent intent_three=new Intent(mActivity,EightThreeActivity.class);
			mActivity.startActivity(intent_three);
			mActivity.overridePendingTransition(R.anim.activity_open, 0);
			break;
		case R.id.pager_home_eight_four:
			Intent intent_four=new Intent(mActivity,EightFourActivity.class);
			mActivity.startActivity(intent_four);
			mActivity.overridePendingTransition(R.anim.activity_open, 0);
			break;
		case R.id.pager_home_eight_five:
			Intent intent_five=new Intent(mActivity,EightFiveActivity.class);
			mActivity.startActivity(intent_five);
			mActivity.overridePendingTransition(R.anim.activity_open, 0);
			break;
		case R.id.pager_home_eight_six:
			Intent intent_six=new Intent(mActivity,EightSixActivity.class);
			mActivity.startActivity(intent_six);
			mActivity.overridePendingTransition(R.anim.activity_open, 0);
			break;
		case R.id.pager_home_eight_seven:
			Intent intent_seven=new Intent(mActivity,EightSevenActivity.class);
			mActivity.startActivity(intent_seven);
			mActivity.overridePendingTransition(R.anim.activity_open, 0);
			break;
		case R.id.pager_home_eight_eight:
			Intent intent_eight=new Intent(mActivity,EightEightActivity.class);
			mActivity.startActivity(intent_eight);
			mActivity.overridePendingTransition(R.anim.activity_open, 0);
			break;
		default:
			break;
		}
	}
}
