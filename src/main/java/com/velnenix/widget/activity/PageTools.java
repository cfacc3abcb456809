/*
 * Keeps a singleton stack of live Page activities in creation order. Callers can close, find,
 * broadcast to or message pages by tag and id, and can launch a page by mapping its tag to an
 * activity class name. Pages add themselves in onCreate and remove themselves in onDestroy, so the
 * stack follows the open screens. Every stack method is synchronized on the one instance.
 * createInstance must run before getInstance, displayPage or quitLogin, because all of them use
 * the stored instance.
 */
package com.velnenix.widget.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.velnenix.support.CommonTools;
import com.velnenix.support.ConfigTools;

import java.util.HashMap;
import java.util.LinkedList;

public class PageTools {
	public static final String START_PAGE = "StartPage";
	public static final String FIRST_PAGE = "FirstPage";
	public static final String MY_PAGE = "MyPage";
	
	public static final String LOGIN_PAGE = "LoginPage";
	public static final String REGISTER_PAGE = "RegisterPage";
	
	public static final String SETTING_PAGE = "SettingPage";
	public static final String XG_ORDER_DETAIL_PAGE = "XGOrderDetailPage";
	public static final String CON_ORDER_DETAIL_PAGE = "ConOrderDetailPage";
	public static final String ADDRESS_LIST_PAGE = "AddressListPage";
	public static final String ADD_ADDRESS_PAGE = "AddressOptPage";
	public static final String CONSUMER_MY_ORDER_PAGE = "ConsumerMyOrderPage";
	public static final String XG_MY_ORDER_PAGE = "KDMyOrderPage";
	public static final String SEARCH_EXPRESS_DETAIL_PAGE = "SearchExpressDetailPage";
	public static final String SEARCH_EXPRESS_LIST_PAGE = "SearchExpressListPage";
	public static final String XIA_DAN_PAGE = "XiaDanPage";
	public static final String XIA_DAN_RESULT_PAGE = "XiaDanResultPage";
	public static final String MY_CUSTOMER_INFO_PAGE = "MyCustomerInfoPage";
	public static final String FEED_BACK_PAGE = "FeedbackPage";
	public static final String CANCEL_ORDER_PAGE = "CancelOrderDialogPage";
	public static final String MY_CUSTOMER_MODIFY_PASSWORD_PAGE = "MyModifyPasswordPage";
	public static final String FORGET_PASSWORD_PAGE = "ForgetPasswordPage";
	public static final String MY_MODIFY_NAME_PAGE = "MyModifyNamePage";
	public static final String MY_MODIFY_LOCATION_PAGE = "MyModifyLocationPage";
	public static final String SELECT_WULIU_PAGE = "SelectWuliuPage";
	public static final String ABOUT_PAGE = "AboutPage";
	
	/**
	 * These message types go to sendBroadcast and from there to each Page.onReceiveBroadcast.
	 */
	public static final int BROADCAST_MSG_USER_INFO_CHANGED = 1;//用户信息修改
	public static final int BROADCAST_MSG_SEARCH_ORDER_STATE = 2;
	public static final int BROADCAST_MSG_HIDE_INPUT_METHOD = 3;
	public static final int BROADCAST_MSG_ORDER_DATA_CHANGE = 4;
	
	private static PageTools mInstance = null;
	
	/**
	 * Only the first call builds the instance; later calls return it and ignore their context.
	 */
	public static PageTools createInstance(Context context) {
		if(mInstance == null) {
			mInstance = new PageTools(context);
		}
		
		return mInstance;
	}
	
	/**
	 * Returns null until createInstance has run.
	 */
	public static PageTools getInstance() {
		return mInstance;
	}
	
	private LinkedList<Page> mPageStack = null;
	/**
	 * Maps page tags to full activity class names. The constructor fills it once and ignores its
	 * context argument.
	 */
	private HashMap<String, String> mPageInfoMap = null;
	
	private PageTools(Context context) {
		mPageStack = new LinkedList<Page>();
		mPageInfoMap = new HashMap<String, String>();
		
		createPageInfoList();
	}
	
	/**
	 * Empties the stack without finishing any page.
	 */
	public synchronized void destroy() {
		mPageStack.clear();
	}
	
	/**
	 * Pops the most recently added page and finishes it, and does nothing on an empty stack. The
	 * page's later onDestroy calls removePage, which then finds the page gone and skips it.
	 */
	public synchronized void back() {
		if(mPageStack.isEmpty() == false) {
			Page pg = mPageStack.removeLast();
			
			if(pg != null) {
				pg.onPageDestroy();
			}
		}
	}
	
	public synchronized void addPage(Page page) {
		// The contains check keeps the same page from being stacked twice.
		if(page != null && mPageStack.contains(page) == false) {
			mPageStack.add(page);
		}
	}
	
	/**
	 * Closes only the first matching page, searching from the oldest. The break ends the loop
	 * straight after the removal, so iteration does not go on over the changed list.
	 */
	public synchronized void removePage(String pageTag) {
		if(pageTag != null) {
			for(Page pg : mPageStack) {
				if(pageTag.equals(pg.pageTag)) {
					mPageStack.remove(pg);
					pg.onPageDestroy();
					break;
				}
			}
		}
	}
	
	public synchronized void removePage(Page page) {
		if(page != null && mPageStack.contains(page)) {
			mPageStack.remove(page);
			page.onPageDestroy();
		}
	}
	
	/**
	 * Both tag and id must match. A null tag or a zero id returns null without searching.
	 */
	public synchronized Page getPage(String pageTag, int pageId) {
		if(pageTag != null && pageId != 0) {
			for(Page pg : mPageStack) {
				if(pageTag.equals(pg.pageTag)) {
					if(pageId == pg.pageId) {
						return pg;
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Calls the pages in stack order, oldest first.
	 */
	public synchronized void sendBroadcast(int msgType) {
		for(Page pg : mPageStack) {
			pg.onReceiveBroadcast(msgType);
		}
	}
	
	/**
	 * A pageId of 0 delivers to every page with the tag, and any other id delivers only to the
	 * page with that id. For example, two open LoginPage instances both receive a message sent
	 * with id 0.
	 */
	public synchronized void sendMessage(String pageTag, int pageId, HashMap<String, Object> keyValue) {
		if(pageTag != null) {
			for(Page pg : mPageStack) {
				if(pageTag.equals(pg.pageTag)) {
					if(pageId == 0) {
						pg.onReceiveMessage(keyValue);
					}else if(pageId == pg.pageId) {
						pg.onReceiveMessage(keyValue);
					}
				}
			}
		}
	}
	
	/*******************************页面内部方法*********************************/
	private String getPageClass(String pageTag) {
		return mPageInfoMap.get(pageTag);
	}
	
	/**
	 * Some tags differ from their class's simple name, such as SEARCH_EXPRESS_DETAIL_PAGE mapping
	 * to SearchResultPage, so lookups must go through this map.
	 */
	private void createPageInfoList() {
		mPageInfoMap.put(FIRST_PAGE, "com.velnenix.first.FirstPage");
		mPageInfoMap.put(LOGIN_PAGE, "com.velnenix.login.LoginPage");
		mPageInfoMap.put(REGISTER_PAGE, "com.velnenix.register.RegisterPage");
		mPageInfoMap.put(SETTING_PAGE, "com.velnenix.setting.SettingPage");
		mPageInfoMap.put(MY_PAGE, "com.velnenix.my.customer.MyCustomerPage");
		mPageInfoMap.put(FORGET_PASSWORD_PAGE, "com.velnenix.forget2.ForgetPasswordPage");
		
		mPageInfoMap.put(XG_ORDER_DETAIL_PAGE, "com.velnenix.order.detail.xgpage.XGOrderDetailPage");
		mPageInfoMap.put(CON_ORDER_DETAIL_PAGE, "com.velnenix.order.detail.conpage.ConOrderDetailPage");
		mPageInfoMap.put(ADD_ADDRESS_PAGE, "com.velnenix.address.addressopt.page.AddressOptPage");
		mPageInfoMap.put(ADDRESS_LIST_PAGE, "com.velnenix.address.selectaddress.page.AddressListPage");
		mPageInfoMap.put(CONSUMER_MY_ORDER_PAGE, "com.velnenix.order.myorder.page.ConsumerMyOrderPage");
		mPageInfoMap.put(XG_MY_ORDER_PAGE, "com.velnenix.order.myorder.page.KDMyOrderPage");
		mPageInfoMap.put(START_PAGE, "com.velnenix.start.page.StartPage");
		mPageInfoMap.put(SEARCH_EXPRESS_DETAIL_PAGE, "com.velnenix.search.result.SearchResultPage");
		mPageInfoMap.put(SEARCH_EXPRESS_LIST_PAGE, "com.velnenix.search.list.SearchExpressListPage");
		mPageInfoMap.put(XIA_DAN_PAGE, "com.velnenix.order.xiadan.page.XiaDanPage");
		mPageInfoMap.put(XIA_DAN_RESULT_PAGE, "com.velnenix.order.xiadanresult.XiaDanResultPage");
		mPageInfoMap.put(MY_CUSTOMER_INFO_PAGE, "com.velnenix.my.customer.MyInfoPage");
		mPageInfoMap.put(MY_CUSTOMER_MODIFY_PASSWORD_PAGE, "com.velnenix.my.customer.MyModifyPasswordPage");
		mPageInfoMap.put(FEED_BACK_PAGE, "com.velnenix.feedback.FeedbackPage");
		mPageInfoMap.put(CANCEL_ORDER_PAGE, "com.velnenix.order.myorder.page.CancelOrderDialogPage");
		mPageInfoMap.put(MY_MODIFY_NAME_PAGE, "com.velnenix.my.customer.MyModifyNamePage");
		mPageInfoMap.put(MY_MODIFY_LOCATION_PAGE, "com.velnenix.my.customer.MyModifyLocationPage");
		mPageInfoMap.put(SELECT_WULIU_PAGE, "com.velnenix.order.selectwuliu.page.SelectWuliuPage");
	}
	
	/**
	 * Starts the activity registered for pageTag from the application context, and sets NEW_TASK
	 * because that context is not an activity. The tag goes in the "pageTag" extra that
	 * Page.onCreate reads. The extras from data are added afterwards, so a "pageTag" key in data
	 * would replace it.
	 */
	public static void displayPage(String pageTag, Bundle data) {
		if(pageTag != null) {
			Intent intent = new Intent();
			intent.setClassName(CommonTools.APP_CONTEXT, mInstance.getPageClass(pageTag));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("pageTag", pageTag);
			
			if(data != null) {
				intent.putExtras(data);
			}
			
			CommonTools.APP_CONTEXT.startActivity(intent);
		}
	}
	
	/**
	 * Logs out by resetting the stored user fields, with the id set to "-1". It broadcasts the
	 * change while the pages are still stacked, then either pops the top page (customer app) or
	 * closes FirstPage and opens LoginPage.
	 */
	public static void quitLogin(){
		ConfigTools.getInstance().setUserId("-1");
		ConfigTools.getInstance().setUserName("");
		ConfigTools.getInstance().setUserHeadImage("");
		ConfigTools.getInstance().setUserExpress("");
		ConfigTools.getInstance().setUserGonghao("");
		ConfigTools.getInstance().setUserLocation("");
		ConfigTools.getInstance().setUserPhone("");
		
		PageTools.getInstance().sendBroadcast(BROADCAST_MSG_USER_INFO_CHANGED);

		if (CommonTools.getInstance().isCustomerApp()) {
			PageTools.getInstance().back();
		} else {
			PageTools.getInstance().removePage(PageTools.FIRST_PAGE);
			PageTools.displayPage(PageTools.LOGIN_PAGE, null);
		}

		Toast.makeText(CommonTools.APP_CONTEXT, "退出登陆", Toast.LENGTH_SHORT).show();
	}
}
