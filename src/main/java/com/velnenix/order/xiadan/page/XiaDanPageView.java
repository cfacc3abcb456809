/*
 * Builds an order form in code: a map of the user's position, the chosen company name, a region
 * picker, fields for street, phone, name, description and remark, and a submit button, all stacked
 * in a scroll view under a navigation bar. One location fix fills the region and street fields,
 * and the host page can later overwrite them with a picked address. Submitting validates the
 * fields, checks login and a one-minute limit per company, then sends a request. The request's
 * callback opens a result page or, on failure, clears the limit. The host lifecycle must drive
 * display, hide and destroy.
 */
package com.velnenix.order.xiadan.page;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.velnenix.address.selectaddress.info.AddressInfo;
import com.velnenix.addressdata.db.AddressDBManager;
import com.velnenix.addressdata.info.CityInfo;
import com.velnenix.addressdata.info.DistrictInfo;
import com.velnenix.addressdata.info.ProvinceInfo;
import com.velnenix.customer.R;
import com.velnenix.order.selectwuliu.info.WuLiuItemInfo;
import com.velnenix.order.xiadan.info.OrderResultInfo;
import com.velnenix.order.xiadan.request.XiaDanRequest;
import com.velnenix.order.xiadan.view.AddressView;
import com.velnenix.order.xiadan.view.DistrickEditView;
import com.velnenix.order.xiadan.view.MyEditTextView;
import com.velnenix.support.CommonTools;
import com.velnenix.support.ConfigTools;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkManager;
import com.velnenix.support.NetworkRequest;
import com.velnenix.widget.activity.PageTools;
import com.velnenix.widget.navigation.NavigationBar;
import com.velnenix.widget.navigation.NavigationInfo;
import com.velnenix.widget.waitingbar.WaitingBarView;

import java.util.Objects;

public class XiaDanPageView extends RelativeLayout implements View.OnClickListener,
		NavigationBar.OnRightButtonClickListener, NavigationBar.OnLeftButtonClickListener, NetworkListener {

	private Context mContext = null;

	private NavigationBar mNavigationBar = null;

	private AddressView mAddressView = null;

	private TextView infoTV = null;

	private DistrickEditView mStreetEditTextView = null;

	private MyEditTextView teleEV = null;
	private MyEditTextView nameEV = null;
	private MyEditTextView desEV = null;
	private MyEditTextView noteEV = null;

	private Button mbtn = null;

	private RelativeLayout mBaseLayout = null;

	private ScrollView mScrollViw = null;

	/**
	 * Registered with the location client, this listener stops the client once it has applied a
	 * real fix.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();

	private MapView mMapView = null;
	private BaiduMap mBaiduMap = null;

	/**
	 * The company chosen before this page. It stays null until setWuLiuInfo gets a non-null value,
	 * and submit refuses to proceed while it is null. Its id keys the per-company rate limit.
	 */
	private WuLiuItemInfo mInfo = null;

	private WaitingBarView mWaitingBar = null;

	/**
	 * Makes display and hide run only on a change of state. The constructor's own display call
	 * sets it to true, so the host's first onResume does nothing more.
	 */
	private boolean isDisplaying = false;

	private MyLocationConfiguration.LocationMode mCurrentMode;
	private BitmapDescriptor mCurrentMarker;

	private LocationClient mLocClient;

	public XiaDanPageView(Context context) {
		super(context);

		mContext = context;

		setBackgroundColor(Color.WHITE);
		// Children are placed by top margins scaled through CommonTools.px: the map at 0 (340
		// high), the company line at 340, six rows 90 high at 394, 484, 574, 664, 754 and 844, a
		// one-pixel divider at 933, and the button at 973.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		setLayoutParams(params);

		mNavigationBar = new NavigationBar(getContext());
		NavigationInfo info = new NavigationInfo();
		info.leftIconResource = R.drawable.navigation_back_button;
		info.title = "一键下单";
		info.rightText = "订单";
		mNavigationBar.setInfo(info);
		mNavigationBar.setOnRightButtonClickListener(this);
		mNavigationBar.setOnLeftButtonClickListener(this);
		addView(mNavigationBar);

		mBaseLayout = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mBaseLayout.setLayoutParams(params1);

		mMapView = new MapView(mContext);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, CommonTools.px(340));
		mMapView.setLayoutParams(params2);
		mBaiduMap = mMapView.getMap();

		// The zoom is set before any location arrives, and later fixes only recentre the map.
		MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(17.0f);
		mBaiduMap.animateMapStatus(u);

		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
		mCurrentMarker = BitmapDescriptorFactory
				.fromResource(R.drawable.xiadan_my_location_img);
		mBaiduMap
				.setMyLocationConfigeration(new MyLocationConfiguration(
						mCurrentMode, true, mCurrentMarker));

		mBaiduMap.setMyLocationEnabled(true);

		// Locate the user once to prefill the sender address
		mLocClient = new LocationClient(mContext);
		mLocClient.registerLocationListener(myListener);
		// The listener reads province, city, district, street and the full address from each fix,
		// so address data is requested along with coordinates.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setAddrType("all");
		mLocClient.setLocOption(option);
		mLocClient.start();

		mBaseLayout.addView(mMapView);

		infoTV = new TextView(mContext);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, CommonTools.px(54));
		params3.topMargin = CommonTools.px(340);
		infoTV.setLayoutParams(params3);
		infoTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(32));
		infoTV.setGravity(Gravity.CENTER);
		infoTV.setBackgroundColor(Color.parseColor("#cccccc"));
		infoTV.setTextColor(Color.parseColor("#666666"));
		infoTV.setSingleLine(true);
		infoTV.setSingleLine();
		mBaseLayout.addView(infoTV);

		mAddressView = new AddressView(context, this);
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, CommonTools.px(90));
		params4.topMargin = CommonTools.px(394);
		mAddressView.setLayoutParams(params4);
		mBaseLayout.addView(mAddressView);

		mStreetEditTextView = new DistrickEditView(mContext);
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, CommonTools.px(90));
		params5.topMargin = CommonTools.px(484);
		mStreetEditTextView.setLayoutParams(params5);
		mBaseLayout.addView(mStreetEditTextView);

		teleEV = new MyEditTextView(mContext);
		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, CommonTools.px(90));
		params6.topMargin = CommonTools.px(574);
		teleEV.setLayoutParams(params6);
		teleEV.setTextViewText("手 机");
		teleEV.setEditViewHintText("请输入手机号码");
		// Phone and name start from the values ConfigTools holds for the user, and setAddressInfo
		// can replace them.
		teleEV.setEditViewText(ConfigTools.getInstance().getUserPhone());
		teleEV.setEditInputType(InputType.TYPE_CLASS_PHONE);
		mBaseLayout.addView(teleEV);

		nameEV = new MyEditTextView(mContext);
		RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, CommonTools.px(90));
		params7.topMargin = CommonTools.px(664);
		nameEV.setLayoutParams(params7);
		nameEV.setTextViewText("姓 名");
		nameEV.setEditViewText(ConfigTools.getInstance().getUserName());
		nameEV.setEditViewHintText("请输入姓名");
		mBaseLayout.addView(nameEV);

		desEV = new MyEditTextView(mContext);
		RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, CommonTools.px(90));
		params8.topMargin = CommonTools.px(754);
		desEV.setLayoutParams(params8);
		desEV.setTextViewText("描 述");
		desEV.setEditViewHintText("请输入货品描述");
		mBaseLayout.addView(desEV);

		noteEV = new MyEditTextView(mContext);
		RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, CommonTools.px(90));
		params9.topMargin = CommonTools.px(844);
		noteEV.setLayoutParams(params9);
		noteEV.setTextViewText("备 注");
		noteEV.setEditViewHintText("取件时间/特殊要求");
		mBaseLayout.addView(noteEV);

		View view = new View(mContext);
		RelativeLayout.LayoutParams params10 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 1);
		params10.topMargin = CommonTools.px(933);
		view.setLayoutParams(params10);
		view.setBackgroundColor(Color.parseColor("#aaaaaa"));
		mBaseLayout.addView(view);

		mbtn = new Button(mContext);
		// The width is the screen minus 128 and the left margin is 64, so the button leaves 64 on
		// each side.
		RelativeLayout.LayoutParams params11 = new RelativeLayout.LayoutParams(
				CommonTools.SCREEN_WIDTH - CommonTools.px(128),
				CommonTools.px(98));
		params11.topMargin = CommonTools.px(973);
		params11.leftMargin = CommonTools.px(64);
		mbtn.setLayoutParams(params11);
		mbtn.setBackgroundColor(Color.parseColor("#ff9e0d"));
		mbtn.setTextColor(Color.WHITE);
		mbtn.setGravity(Gravity.CENTER);
		mbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(32));
		mbtn.setText("确认下单");
		mbtn.setPadding(0, 0, 0, 0);
		mbtn.setOnClickListener(this);
		mBaseLayout.addView(mbtn);

		View view1 = new View(mContext);
		RelativeLayout.LayoutParams params12 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 1);
		// This empty view sits at the button's bottom edge, 973 + 98 = 1071.
		params12.topMargin = CommonTools.px(1071);
		view1.setLayoutParams(params12);

		mBaseLayout.addView(view1);

		mScrollViw = new ScrollView(mContext);
		RelativeLayout.LayoutParams params13 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params13.topMargin = CommonTools.px(96);
		mScrollViw.setLayoutParams(params13);
		mScrollViw.addView(mBaseLayout);

		addView(mScrollViw);

		// The waiting bar is shown only while an order is being submitted. The display call below
		// starts the map and child views at once.
		mWaitingBar = new WaitingBarView(getContext());
		isDisplaying = false;
		display();

	}

	public void setWuLiuInfo(WuLiuItemInfo info) {
		// A null info is ignored, and any earlier company and label stay.
		if (info != null) {
			mInfo = info;
			infoTV.setText(info.name);
		}
	}

	public void setAddressInfo(AddressInfo addressInfo) {
		// Replaces the street, phone, name and region text from the location fix or ConfigTools
		// with the picked address. addressInfo must be non-null, which the page checks before
		// calling.
		mStreetEditTextView.setEditText(addressInfo.address);
		teleEV.setEditViewText(addressInfo.mobile);
		nameEV.setEditViewText(addressInfo.name);
		mAddressView.setTextViewText(addressInfo.prov, addressInfo.city,
				addressInfo.county);
	}

	public void display() {
		if (isDisplaying == false) {
			isDisplaying = true;
			mStreetEditTextView.display();
			mMapView.onResume();
			mAddressView.display();
		}
	}

	public void hide() {
		if (isDisplaying == true) {
			isDisplaying = false;
			mMapView.onPause();
			mAddressView.hide();
		}
	}

	/**
	 * Not guarded by isDisplaying. It runs on every call. Location stops, so no fix reaches the
	 * destroyed views.
	 */
	public void destroy() {
		mLocClient.stop();
		mMapView.onDestroy();
		mAddressView.destroy();
	}

	@Override
	public void onClick(View v) {
		// The checks run in a fixed order, and the first failure shows a toast and returns:
		// company, then province, city and district, then street, then a phone that is present and
		// passes CommonTools.isPhoneNumber, then name, then login.
		if (v == mbtn) {
			if (mInfo == null || checkStringIsNull(mInfo.id)) {
				Toast.makeText(mContext, "物流公司不能为空！", Toast.LENGTH_SHORT).show();
				return;
			}

			if (checkStringIsNull(mAddressView.getProvinceName())
					|| checkStringIsNull(mAddressView.getCityName())
					|| checkStringIsNull(mAddressView.getDistrictName())) {
				Toast.makeText(mContext, "请检查寄件地址！", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			if (checkStringIsNull(mStreetEditTextView.getEditTextContent())) {
				Toast.makeText(mContext, "请检查寄件街道地址！", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			if (checkStringIsNull(teleEV.getEditViewContent())) {
				Toast.makeText(mContext, "请检查手机号！", Toast.LENGTH_SHORT).show();
				return;
			} else if (!CommonTools.getInstance().isPhoneNumber(
					teleEV.getEditViewContent())) {
				Toast.makeText(mContext, "请检查手机号！", Toast.LENGTH_SHORT).show();
				return;
			}

			if (checkStringIsNull(nameEV.getEditViewContent())) {
				Toast.makeText(mContext, "请检查姓名！", Toast.LENGTH_SHORT).show();
				return;
			}

			// When the user is not logged in, LoginPage opens and no request is sent.
			if (!ConfigTools.getInstance().isUserLoginNow()) {
				Toast.makeText(mContext, "您需要登陆！", Toast.LENGTH_SHORT).show();
				if (!ConfigTools.getInstance().isUserLoginNow()) {
					PageTools.displayPage("LoginPage", null);
				}
				return;
			}

			// The bar is shown before the rate check, so the limited branch has to hide it again.
			mWaitingBar.displayNow(this);

			long currentTime = System.currentTimeMillis();

			// Orders to the same express company must be at least one minute apart
			if (currentTime - ConfigTools.getInstance().getLastXiaDanTime(
					mInfo.id) < 60 * 1000) {
				// Example: a stored time 30,000 ms before now gives 30,000 < 60,000, so nothing is
				// sent. After a reset to 0, the difference is the whole current clock value, and
				// the check passes.
				mWaitingBar.hideNow();
				Toast.makeText(mContext, "同家物流下单要间隔一分钟", Toast.LENGTH_SHORT)
						.show();

			} else {

				// The time is stored before sending, so a second tap during the request is already
				// limited. onNetworkCallback sets it back to 0 on network errors and on failed
				// results.
				ConfigTools.getInstance().updateXiaDanTime(mInfo.id,
						currentTime);

				XiaDanRequest orderReq = new XiaDanRequest(this);

				orderReq.setExpressId(mInfo.id);
				orderReq.setProv(mAddressView.getProvinceName());
				orderReq.setCity(mAddressView.getCityName());
				orderReq.setCounty(mAddressView.getDistrictName());
				orderReq.setAddress(mStreetEditTextView.getEditTextContent());
				orderReq.setSenderPhone(teleEV.getEditViewContent());
				orderReq.setSender(nameEV.getEditViewContent());
				// Description and remark are optional and are sent as typed, even when empty.
				orderReq.setDesc(desEV.getEditViewContent());
				orderReq.setRemark(noteEV.getEditViewContent());
				orderReq.setUserId(ConfigTools.getInstance().getUserId());

				NetworkManager.getInstance().sendNetworkRequest(orderReq);

			}
		}
	}

	/**
	 * True only for null or the empty string. A string of spaces counts as filled.
	 */
	private boolean checkStringIsNull(String str) {
		if (str == null || str.equals("")) {
			return true;
		}

		return false;
	}

	@Override
	public void onRightButtonClick(View v) {
		PageTools.displayPage("ConsumerMyOrderPage", null);
	}

	@Override
	public void onLeftButtonClick(View v) {
		PageTools.getInstance().back();
	}

	@Override
	public void onNetworkCallback(NetworkRequest request) {
		// Each callback hides the waiting bar first, whatever the outcome.
		mWaitingBar.hideNow();

		if (request.isNetworkException()) {
			// Reset the rate limit so the user can retry right away
			ConfigTools.getInstance().updateXiaDanTime(mInfo.id, 0);
			Toast.makeText(mContext, "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT)
					.show();
		} else {
			// Only XiaDanRequest replies are handled further.
			if (request instanceof XiaDanRequest) {
				XiaDanRequest reponse = (XiaDanRequest) request;
				OrderResultInfo res = reponse.getResult();
				Bundle params = new Bundle();
				// Status "1" means success. A null result, a null status or any other value takes
				// the failure branch.
				if(res != null && res.orderStatus !=null && res.orderStatus.equals("1")){
					params.putBoolean("XiaDanResult", true);
					Toast.makeText(mContext, "下单成功！", Toast.LENGTH_SHORT).show();
				}else{
					// Status "4" keeps the user on this page with a long toast so the region can
					// be corrected, and the result page is not opened.
					if(res != null && res.orderStatus !=null && res.orderStatus.equals("4")){
						ConfigTools.getInstance().updateXiaDanTime(mInfo.id, 0);
						Toast.makeText(mContext, "请填写正确的省市区（县）", Toast.LENGTH_LONG).show();
						return;
					}
					
					ConfigTools.getInstance().updateXiaDanTime(mInfo.id, 0);
					params.putBoolean("XiaDanResult", false);
					Toast.makeText(mContext, "下单失败！", Toast.LENGTH_SHORT).show();
				}
				// Success and general failure both open the result page with the boolean
				// "XiaDanResult".
				PageTools.displayPage("XiaDanResultPage", params);
			}
		}
	}

	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null || mMapView == null)
				return;

			// The direction is fixed at 90, and the accuracy comes from the fix radius.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.direction(90).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);

			LatLng ll = new LatLng(location.getLatitude(),
					location.getLongitude());
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(u);

			String provinceName = location.getProvince();
			String cityName = location.getCity();
			String districtName = location.getDistrict();

			// Match the located names against the local address database by their first two characters
			if (provinceName != null) {
				ProvinceInfo provinceInfo = null;
				// Example: a three-character name is looked up by its first two characters, while
				// a two-character name is looked up whole. A name with no match becomes null
				// before it reaches the address view.
				if (provinceName.length() >= 3) {
					provinceInfo = AddressDBManager.getInstance()
							.getProvinceInfo(provinceName.substring(0, 2));
				} else {
					provinceInfo = AddressDBManager.getInstance()
							.getProvinceInfo(provinceName);
				}
				if (provinceInfo != null) {
					provinceName = provinceInfo.name;
				} else {
					provinceName = null;
				}
			}

			// Cities and districts follow the same rule, each looked up by its own name, so a city
			// can match even when its province does not.
			if (cityName != null) {
				CityInfo cityInfo = null;
				if (cityName.length() >= 3) {
					cityInfo = AddressDBManager.getInstance().getCityInfo(
							cityName.substring(0, 2));
				} else {
					cityInfo = AddressDBManager.getInstance().getCityInfo(
							cityName);
				}
				if (cityInfo != null) {
					cityName = cityInfo.name;
				} else {
					cityName = null;
				}
			}
			if (districtName != null) {
				DistrictInfo districtInfo = null;
				if (districtName.length() >= 3) {
					districtInfo = AddressDBManager.getInstance()
							.getDistrictInfo(districtName.substring(0, 2));
				} else {
					districtInfo = AddressDBManager.getInstance()
							.getDistrictInfo(districtName);
				}
				if (districtInfo != null) {
					districtName = districtInfo.name;
				} else {
					districtName = null;
				}
			}

			mAddressView.setTextViewText(provinceName, cityName, districtName);

			// Street part is whatever follows the district in the full address
			String addstr = location.getAddrStr();
			String addr = null;
			// Example: with district "D" and address "PCDS", indexOf finds the first "D" and addr
			// becomes "S". If the district text also appears earlier in the address, the cut is
			// made at that earlier point.
			if (addstr != null && location.getDistrict() != null && addstr.contains(location.getDistrict()))
				addr = addstr.substring(
						addstr.indexOf(location.getDistrict())
								+ location.getDistrict().length(),
						addstr.length());

			// Fallback when there is no address string, no district or the district is not in it:
			// street and street number joined with no separator, a missing part left out.
			if (addr == null) {
				addr = new StringBuilder(Objects.toString(location.getStreet(), ""))
						.append(Objects.toString(location.getStreetNumber(), "")).toString();
			}
			mStreetEditTextView.setEditText(addr);
			// A null location returns before this line, so the client keeps running until a real
			// fix arrives and is applied.
			mLocClient.stop();

		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}

	}

}
