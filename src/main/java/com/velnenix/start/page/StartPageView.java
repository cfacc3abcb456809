/*
 * Drives the startup screen. On the first start it shows a swipeable guide with dot indicators.
 * Otherwise it shows a full-screen start image. Either way it refreshes the stored address data.
 * The constructor sends either a full address download or a version check, and onNetworkCallback
 * chains a download when the server version is newer, then writes the result into the address
 * database. Once the start image is up, a logistics request follows. Its outcome, or a network
 * error, schedules run() on the handler, which opens FirstPage and removes this page.
 */
package com.velnenix.start.page;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velnenix.addressdata.db.AddressDBManager;
import com.velnenix.addressdata.info.DBAddressInfo;
import com.velnenix.addressdata.request.AddressDataRequest;
import com.velnenix.customer.R;
import com.velnenix.order.selectwuliu.info.WuLiuItemInfo;
import com.velnenix.order.selectwuliu.request.WuliuSiteRequest;
import com.velnenix.start.request.CheckAddressUpdatRequest;
import com.velnenix.support.CommonTools;
import com.velnenix.support.ConfigTools;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkManager;
import com.velnenix.support.NetworkRequest;
import com.velnenix.widget.activity.Page;
import com.velnenix.widget.activity.PageTools;
import com.velnenix.widget.image.MyImageView;

import java.util.ArrayList;
import java.util.LinkedList;

public class StartPageView extends RelativeLayout implements NetworkListener,
		Runnable, ViewPager.OnPageChangeListener {

	private Context mContext = null;
	private MyImageView mImageView = null;
	private ViewPager mViewPager = null;
	private ViewPagerAdapter mViewPagerAdapter = null;
	private ArrayList<WuLiuItemInfo> arrInfoNew = null;
	private RelativeLayout mCircleBackground = null;
	private LinkedList<MyImageView> mCircleList = null;
	private boolean isDisplaying = false;
	private Handler mHandler = null;

	public StartPageView(Context context) {
		super(context);

		this.mContext = context;
		mHandler = new Handler();

		// The flag is cleared when the last guide image is tapped, so later starts go straight to
		// the start image.
		if (ConfigTools.getInstance().getFirstStartState()) {
			mViewPager = new ViewPager(context);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mViewPager.setLayoutParams(params);
			mViewPager.setOnPageChangeListener(this);

			addView(mViewPager);

			// 只有第一次启动时才需要适配器
			mViewPagerAdapter = new ViewPagerAdapter(context);
			mViewPager.setAdapter(mViewPagerAdapter);

			// One dot per guide page, three in all, with the first marked as selected.
			createCircles(mViewPagerAdapter.getCount());
			changeCircleState(0);
		} else {
			displayStartImage();
		}
		
		// An empty stored version means no address data has been saved yet, so the whole set is
		// fetched instead of checked.
		if("".equals(ConfigTools.getInstance().getAddressDataVersion())){
			AddressDataRequest request = new AddressDataRequest(this);
			NetworkManager.getInstance().sendNetworkRequest(request);
		}else{
			CheckAddressUpdatRequest request = new CheckAddressUpdatRequest(this);
			request.setVersion(ConfigTools.getInstance().getAddressDataVersion());
			NetworkManager.getInstance().sendNetworkRequest(request);
		}
	}

	/**
	 * Releases the guide images, which destroy() itself does not touch.
	 */
	public void destroyViewPagerAdapter() {
		if (mViewPagerAdapter != null) {
			mViewPagerAdapter.destroy();
		}
	}

	/**
	 * The logistics request sent at the end is what later moves startup on to FirstPage.
	 */
	public void displayStartImage() {
		mImageView = new MyImageView(getContext());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.topMargin = 0;
		params.leftMargin = 0;
		mImageView.setLayoutParams(params);
		mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(mImageView);

		mImageView.setInfo(R.drawable.customer_start_bg_img, false);
		mImageView.display();

		checkLogoImage();
	}

	public void display() {
		// Only the first call shows the image, because isDisplaying is never reset, so later
		// resumes do nothing.
		if (!isDisplaying) {
			isDisplaying = true;
			if (mImageView != null) {
				mImageView.display();
			}
		}
	}

	/**
	 * Unregistering the listener and cancelling the queued run() stop a torn-down view from
	 * reacting to late responses or opening FirstPage.
	 */
	public void destroy() {
		removeAllViews();

		if (mImageView != null) {
			mImageView.destroy();
		}

		removeAllViews();

		NetworkManager.getInstance().removeNetworkListener(this);
		mHandler.removeCallbacks(this);
	}

	private void checkLogoImage() {
		// 加载物流的位置
		WuliuSiteRequest request = new WuliuSiteRequest(this);
		NetworkManager.getInstance().sendNetworkRequest(request);
	}

	/**
	 * 更新ConfigTools里面的jsonStr
	 * 
	 */
	private void updateJsonStr(String jsonStr) {
		// On the compare path arrInfoNew already holds the server list, so it is only parsed from
		// the string when nothing was set.
		if (arrInfoNew == null) {
			arrInfoNew = WuLiuItemInfo.createArrListFromJsonString(jsonStr);
		}
		// 保存
		ConfigTools.getInstance().setWuLiuListInfo(jsonStr);
		// 延迟2秒跳转
		delayJumpToFirstPage();
	}

	@Override
	public void onNetworkCallback(NetworkRequest request) {
		// On a network error the page still moves on after 2 seconds, so startup does not stop on
		// this screen. During the guide it does not: the logistics request sent when the guide
		// ends moves it on.
		if (request.isNetworkException()) {
			// 网络异常
			Toast.makeText(mContext, "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT)
					.show();
			if (mImageView != null) {
				delayJumpToFirstPage();
			}
		} else {
			if(request instanceof CheckAddressUpdatRequest){
				CheckAddressUpdatRequest response = (CheckAddressUpdatRequest)request;
				// If the version was cleared while the check was in flight, a full download
				// replaces the comparison.
				if("".equals(ConfigTools.getInstance().getAddressDataVersion())){
					AddressDataRequest addressDataRequest = new AddressDataRequest(this);
					NetworkManager.getInstance().sendNetworkRequest(addressDataRequest);
					return;
				}else{
					if(response.addresssDataVersion != null){
						// For example, a stored "3" and a server value of 5 save "5" and start a
						// download. With equal values the code falls through and no download is
						// made. The new version is saved before that download completes.
						if(Integer.parseInt(ConfigTools.getInstance().getAddressDataVersion()) < response.addresssDataVersion.Version){
							//需要更新
							AddressDataRequest addressDataRequest = new AddressDataRequest(this);
							ConfigTools.getInstance().setAddressDataVersion(""+response.addresssDataVersion.Version);
							NetworkManager.getInstance().sendNetworkRequest(addressDataRequest);
							return;
						}
					}
				}
			}
			
			if(request instanceof AddressDataRequest){
				AddressDataRequest response = (AddressDataRequest)request;
				DBAddressInfo mDBAddressInfo = response.getmDBAddressInfo();
				if(mDBAddressInfo != null){
					// Clearing the table before the insert makes the new set replace the old one
					// rather than merge with it. A null result leaves the existing rows in place.
					AddressDBManager.getInstance().clearTableData();
					AddressDBManager.getInstance().insertStatisticsValue(mDBAddressInfo);
				}
				// A first download with no version set is recorded as version "1".
				if("".equals(ConfigTools.getInstance().getAddressDataVersion())){
					ConfigTools.getInstance().setAddressDataVersion("1");
				}
			}
			
			if (request instanceof WuliuSiteRequest) {
				WuliuSiteRequest reponse = (WuliuSiteRequest) request;
				// With no saved list, the server's JSON is stored as it is and the jump is
				// scheduled.
				if (ConfigTools.getInstance().getWuLiuListInfo() == null
						|| ConfigTools.getInstance().getWuLiuListInfo()
								.equals("")) {// 本地没有保存物流的json
					// 把jsonStr变成ArrayList<WuluItemInfo> arrInfo
					updateJsonStr(reponse.getJsonStr());
				} else {// 有本地的
					ArrayList<WuLiuItemInfo> arrInfoOld = WuLiuItemInfo
							.createArrListFromJsonString(ConfigTools
									.getInstance().getWuLiuListInfo());
					arrInfoNew = reponse.getArrInfo();
					// When the server sends no list, the saved one is kept and the page moves on
					// unchanged.
					if (arrInfoNew == null) {// 服务器返回的是空的
						// 延迟两秒跳转
						delayJumpToFirstPage();
					} else {
						// Lists of equal size are compared item by item with equals. The first
						// mismatch stores the new JSON, and if all items match only the jump is
						// scheduled. A size change, for example 4 saved items against 5 new ones,
						// always stores the new JSON.
						if (arrInfoOld.size() == arrInfoNew.size()) {
							for (int i = 0; i < arrInfoNew.size(); i++) {
								if (!arrInfoNew.get(i).equals(
										arrInfoOld.get(i))) {
									// 更新jsonStr
									updateJsonStr(reponse.getJsonStr());
									return;
								}
							}
							// 都一样
							delayJumpToFirstPage();
						} else {
							updateJsonStr(reponse.getJsonStr());
						}
					}
				}

			}
		}
	}

	private void delayJumpToFirstPage() {
		// 延迟两秒跳转
		// Calls run() after 2000 ms on the looper of the thread that created the Handler. A jump
		// already waiting is replaced, so the first page opens once however many requests end.
		mHandler.removeCallbacks(this);
		mHandler.postDelayed(this, 2000);
	}

	@Override
	public void run() {
		// mContext must be the hosting Page, or the cast fails. StartPage passes itself when it
		// creates this view.
		PageTools.displayPage("FirstPage", null);
		PageTools.getInstance().removePage((Page) mContext);
	}

	private void createCircles(int size) {
		mCircleBackground = new RelativeLayout(mContext);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, CommonTools.px(16));
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The bar's bottom edge sits px(300) below the vertical centre, because its distance from
		// the top is SCREEN_HEIGHT/2 + px(300).
		params.bottomMargin = CommonTools.SCREEN_HEIGHT / 2 - CommonTools.px(300);
		mCircleBackground.setLayoutParams(params);

		mCircleList = new LinkedList<MyImageView>();
		while (size > mCircleList.size()) {
			MyImageView imageView = new MyImageView(mContext);
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
					CommonTools.px(16), CommonTools.px(16));
			// Each dot is px(16) wide and offset by px(32) per index. Dots start at 0, 32 and 64
			// in px units, leaving a dot-wide gap between them.
			params1.leftMargin = CommonTools.px(32) * mCircleList.size();
			imageView.setLayoutParams(params1);
			imageView.setInfo(R.drawable.circle_unselected_bg_img, true);
			mCircleBackground.addView(imageView);
			mCircleList.add(imageView);
		}

		addView(mCircleBackground);
	}

	private void changeCircleState(int currentIndex) {
		// Every dot is reset on each call, so exactly one is selected. An index outside 0..size-1
		// leaves all of them unselected.
		for (int i = 0; i < mCircleList.size(); i++) {
			if (i == currentIndex) {
				mCircleList.get(i).setInfo(R.drawable.circle_selected_bg_img,
						true);
				mCircleList.get(i).display();
			} else {
				mCircleList.get(i)
						.setInfo(R.drawable.circle_unselected_bg_img, true);
				mCircleList.get(i).display();
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the selected dot in step with the page the user swipes to.
		changeCircleState(position);
	}
}
