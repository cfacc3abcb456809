/*
 * Keeps the user's login data, address choice, first-start flag and parcel search history in the
 * private "userInfo" SharedPreferences file, mirroring each value in a field. Getters read the
 * file once and then serve the field; setters update the field and commit immediately. The
 * singleton is created by CommonTools during startup, or lazily from CommonTools.APP_CONTEXT,
 * which must already be set. Most methods are synchronized on the instance, so access to the
 * cached fields from different threads is serialized. Per-courier order times live only in memory
 * and are lost when the process ends.
 */
package com.velnenix.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnenix.search.info.ExpressSearchInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 配置文件读取，主要是登录和登出等需要实时读取的信息
 */
public class ConfigTools {
    private static ConfigTools mInstance = null;
    public static final String PREFERENCE_FILE = "userInfo";
    private Context mContext = null;
    /**
     * Set once in the constructor and cleared by destroy.
     */
    private SharedPreferences mUserPreference = null;

    //保存UUID
    public static final String GUID = "guid";

    //保存用户是否为第一次启动程序
    public static final String FIRST_START_STATE = "first_start";

    //保存用户信息
    public static final String USER_ID = "userId";
    /**
     * These are the keys in the preferences file; changing one strands data already stored under
     * the old key.
     */
    public static final String USER_EXPRESS = "userExpress";
    public static final String USER_PHONE = "userPhone";
    public static final String USER_LOCATION = "userLocation";
    public static final String USER_GONGHAO = "userGonghao";
    public static final String USER_NAME = "userName";
    public static final String USER_HEAD_IMAGE = "userHeadImage";
    public static final String USER_SEX = "userSex";

    /**
     * For these five cached copies, null means the file has not been read yet.
     */
    private String mGuid = null;
    private String mUserId = null;
    private String mUserName = null;
    private String mUserHeadImage = null;
    private String mUserSex = null;

    //快递查询记录
    public static final String EXPRESS_HISTORY = "expressHistory";
    /**
     * Loaded in the constructor and kept oldest first, since new searches are appended at the end.
     */
    private LinkedList<ExpressSearchInfo> mExpressHistory = null;

    public static final String WULIU_GSON = "wuliugson";

    public static final String ADDRESS_DATA_VERSION = "address_data_version";

    //注册用户手机号
    public String registerPhone = null;
    //注册用户密码
    public String registerPassword = null;
    //验证码
    public String validateCode = null;
    /**
     * Like the registration fields above, this value is held only in memory and is never written
     * to the file here.
     */
    public String resetUserId = null;

    //省
    public static final String PROVINCE_NAME = "province_name";
    /**
     * Province, city, district and address data version also use null to mean not yet read.
     */
    private String mProvince = null;
    //市
    public static final String CITY_NAME = "city_name";
    private String mCity = null;
    //区
    public static final String DESTRICT_NAME = "district_name";
    private String mDistrict = null;
    //省市区数据版本
    private String mAddressDataVersion = null;

    //记录上次下单的物流员id和下单时间
    private HashMap<String, Long> mHashMap = null;


    /**
     * These four start as "" and their getters treat "" as not cached, so an empty stored value is
     * re-read from the file on every call.
     */
    private String mUserExpress = "";
    private String mUserPhone = "";
    private String mUserGonghao = "";
    private String mUserLocation = "";

    public static ConfigTools createInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ConfigTools(context);
        }
        return mInstance;
    }

    /**
     * Falls back to CommonTools.APP_CONTEXT, which is null until CommonTools.createInstance has
     * run, so call this only after that.
     */
    public static ConfigTools getInstance() {
        if (mInstance == null) {
            mInstance = new ConfigTools(CommonTools.APP_CONTEXT);
        }
        return mInstance;
    }

    private ConfigTools(Context context) {
        mContext = context;
        // MODE_PRIVATE keeps the file accessible only to this app.
        mUserPreference = context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
        mHashMap = new HashMap<String, Long>();

        // Warms the caches. getUserPhone also registers a stored phone with NotificationCenter, so
        // NotificationCenter must already exist, which CommonTools arranges by creating it first.
        getUserId();
        getUserPhone();
        getUserName();
        getUserHeadImage();
        getUserSex();
        getExpressHistory();
    }

    public Context getApplicationContext() {
        return mContext;
    }

    /**
     * Drops only the preferences handle; the cached fields and the singleton remain.
     */
    public void destroy() {
        mUserPreference = null;
    }


    //get user current id
    public synchronized String getCurrentUserIdString() {
        // Returns "-1" both when no ID is cached and when the stored ID is "-1", giving callers a
        // single logged-out marker.
        String userId = "";
        if (mUserId == null || mUserId.equals("-1")) {
            userId = "-1";
        } else {
            userId = mUserId;
        }
        return userId;
    }

    /**
     * Only the map is updated and nothing is written to the file. A null expressId is ignored, and
     * a repeated ID overwrites its earlier time.
     */
    public void updateXiaDanTime(String expressId,long time){
        if (expressId != null){
            if (mHashMap == null){
                mHashMap = new HashMap<String, Long>();
            }
            mHashMap.put(expressId,time);
        }
    }

    /**
     * Returns 0 when the ID is null or has no recorded time.
     */
    public long getLastXiaDanTime(String expressId){
        long time = 0;
        if (expressId != null){
            if (mHashMap == null){
                mHashMap = new HashMap<String, Long>();
            }else {
                if (mHashMap.containsKey(expressId)){
                    time = mHashMap.get(expressId);
                }
            }
        }
        return time;
    }

    public synchronized long getCurrentUserIdLong() {
        long id = -1;
        if (mUserId == null || mUserId.equals("-1")) {
            id = -1;
        } else {
            // Any stored ID other than "-1" must be a decimal number within long range for
            // parseLong to succeed.
            id = Long.parseLong(mUserId);
        }
        return id;
    }

    public synchronized String getUserId() {
        if (mUserId != null) {
            return mUserId;
        }
        // A user who has never logged in gets "-1", which the other ID methods treat as logged
        // out.
        mUserId = mUserPreference.getString(USER_ID, "-1");
        return mUserId;
    }

    public synchronized void setUserId(String userId) {
        mUserId = userId;
        SharedPreferences.Editor editor = mUserPreference.edit();
        editor.putString(USER_ID, mUserId);
        // commit writes to disk before returning, on the calling thread, as every setter here
        // does.
        editor.commit();
    }

    public synchronized String getUserExpress() {
        if (mUserExpress != null && !mUserExpress.equals("")) {
            return mUserExpress;
        }
        mUserExpress = mUserPreference.getString(USER_EXPRESS, "");
        return mUserExpress;
    }

    public synchronized void setUserExpress(String userExpress) {
        mUserExpress = userExpress;
        SharedPreferences.Editor editor = mUserPreference.edit();
        editor.putString(USER_EXPRESS, userExpress);
        editor.commit();
    }


    public synchronized String getUserPhone() {
        if (mUserPhone != null && !mUserPhone.equals("")) {
            return mUserPhone;
        }
        mUserPhone = mUserPreference.getString(USER_PHONE, "");

        // The phone is registered when it is first loaded from the file; later calls return from
        // the cache above without registering again.
        if(mUserPhone != null && !mUserPhone.equals("")){
            NotificationCenter.getInstance().registerUserId(mUserPhone);
        }

        return mUserPhone;
    }

    public synchronized void setUserPhone(String userPhone) {
        mUserPhone = userPhone;
        // A new non-empty phone is registered before it is saved, while a null or empty phone is
        // stored but not registered.
        if(mUserPhone != null && !mUserPhone.equals("")){
            NotificationCenter.getInstance().registerUserId(mUserPhone);
        }

        SharedPreferences.Editor editor = mUserPreference.edit();
        editor.putString(USER_PHONE, userPhone);
        editor.commit();
    }

    public synchronized String getUserGonghao() {
        if (mUserGonghao != null && !mUserGonghao.equals("")) {
            return mUserGonghao;
        }
        mUserGonghao = mUserPreference.getString(USER_GONGHAO, "");
        return mUserGonghao;
    }

    public synchronized void setUserGonghao(String userGonghao) {
        mUserGonghao = userGonghao;
        SharedPreferences.Editor editor = mUserPreference.edit();
        editor.putString(USER_GONGHAO, userGonghao);
        editor.commit();
    }


    public synchronized String getUserLocation() {
        if (mUserLocation != null && !mUserLocation.equals("")) {
            return mUserLocation;
        }
        mUserLocation = mUserPreference.getString(USER_LOCATION, "");
        return mUserLocation;
    }

    public synchronized void setUserLocation(String userLocation) {
        mUserLocation = userLocation;
        SharedPreferences.Editor editor = mUserPreference.edit();
        editor.putString(USER_LOCATION, userLocation);
        editor.commit();
    }

    //============用户个人信息===================
    public synchronized String getUserName() {
        if (mUserName != null) {
            return mUserName;
        }
        mUserName = mUserPreference.getString(USER_NAME, "");
        return mUserName;
    }

    public synchronized void setUserName(String value) {
        mUserName = value;
        SharedPreferences.Editor editor = mUserPreference.edit();
        editor.putString(USER_NAME, value);
        editor.commit();
    }

    public synchronized String getUserHeadImage() {
        if (mUserHeadImage != null) {
            return mUserHeadImage;
        }
        mUserHeadImage = mUserPreference.getString(USER_HEAD_IMAGE, "");
        return mUserHeadImage;
    }

    public synchronized void setUserHeadImage(String value) {
        mUserHeadImage = value;
        SharedPreferences.Editor editor = mUserPreference.edit();
        editor.putString(USER_HEAD_IMAGE, mUserHeadImage);
        editor.commit();
    }

    public synchronized String getUserSex() {
        if (mUserSex != null) {
            return mUserSex;
        }
        mUserSex = mUserPreference.getString(USER_SEX, "");
        return mUserSex;
    }

    public synchronized void setUserSex(String value) {
        mUserSex = value;
        SharedPreferences.Editor editor = mUserPreference.edit();
        editor.putString(USER_SEX, mUserSex);
        editor.commit();
    }


    public synchronized String getGuid() {
        if (mGuid != null) {
            return mGuid;
        }
        mGuid = mUserPreference.getString(GUID, "");
        return mGuid;
    }

    public synchronized void setGuid(String value) {
        mGuid = value;
        SharedPreferences.Editor editor = mUserPreference.edit();
        editor.putString(GUID, mGuid);
        editor.commit();
    }

    public synchronized boolean getFirstStartState() {
        // Defaults to true, so a fresh install reports a first start until false has been stored.
        return mUserPreference.getBoolean(FIRST_START_STATE, true);
    }

    public synchronized void setFirstStartState(boolean state) {
        SharedPreferences.Editor editor = mUserPreference.edit();
        editor.putBoolean(FIRST_START_STATE, state);
        editor.commit();
    }

    /**
     * Stored as given with no cached copy; getWuLiuListInfo reads the file on each call and
     * returns "" when nothing was stored.
     */
    public synchronized void setWuLiuListInfo(String value) {
        SharedPreferences.Editor editor = mUserPreference.edit();
        editor.putString(WULIU_GSON, value);
        editor.commit();
    }

    public synchronized String getWuLiuListInfo() {
        return mUserPreference.getString(WULIU_GSON, "");
    }

    public synchronized void setProvince(String value) {
        mProvince = value;
        SharedPreferences.Editor editor = mUserPreference.edit();
        editor.putString(PROVINCE_NAME, mProvince);
        editor.commit();
    }

    public synchronized String getProvince() {
        if (mProvince != null) {
            return mProvince;
        }
        mProvince = mUserPreference.getString(PROVINCE_NAME, "");
        return mProvince;
    }

    public synchronized void setCity(String value) {
        mCity = value;
        SharedPreferences.Editor editor = mUserPreference.edit();
        editor.putString(CITY_NAME, mCity);
        editor.commit();
    }

    public synchronized String getCity() {
        if (mCity != null) {
            return mCity;
        }
        mCity = mUserPreference.getString(CITY_NAME, "");
        return mCity;
    }

    public synchronized void setDistrict(String value) {
        mDistrict = value;
        SharedPreferences.Editor editor = mUserPreference.edit();
        editor.putString(DESTRICT_NAME, mDistrict);
        editor.commit();
    }

    public synchronized String getDistrict() {
        if (mDistrict != null) {
            return mDistrict;
        }
        mDistrict = mUserPreference.getString(DESTRICT_NAME, "");
        return mDistrict;
    }

    public synchronized void setAddressDataVersion(String value) {
        mAddressDataVersion = value;
        SharedPreferences.Editor editor = mUserPreference.edit();
        editor.putString(ADDRESS_DATA_VERSION, mAddressDataVersion);
        editor.commit();
    }

    public synchronized String getAddressDataVersion() {
        if (mAddressDataVersion != null) {
            return mAddressDataVersion;
        }
        mAddressDataVersion = mUserPreference.getString(ADDRESS_DATA_VERSION, "");
        return mAddressDataVersion;
    }

    /**
     * Null, "" and "-1" all count as logged out; "" can appear if setUserId was given an empty
     * string.
     */
    public boolean isUserLoginNow() {
        String userId = getUserId();
        return !(userId == null || userId.equals("-1") || userId.equals(""));
    }

    //===============快递查询搜索记录=====================//

    public synchronized ExpressSearchInfo getExpressHistoryInfo(int index){
        // Returns null when the history is missing or the index is at or past its end.
        if(mExpressHistory != null && mExpressHistory.size() > index)
            return mExpressHistory.get(index);
        else
            return null;
    }

    /**
     * Scans from oldest to newest and returns the first entry whose expressId and expressNo both
     * match; a null argument gives null.
     */
    public synchronized ExpressSearchInfo getExpressHistoryInfo(String expressId,String expressNo){
        if(expressId != null && expressNo != null) {
            Iterator<ExpressSearchInfo> iterator = mExpressHistory.iterator();
            while (iterator.hasNext()) {
                ExpressSearchInfo info = iterator.next();
                if (info.expressId.equals(expressId) && info.expressNo.equals(expressNo)) {
                    return info;
                }
            }
        }

        return null;
    }

    public synchronized LinkedList<ExpressSearchInfo> getExpressHistory() {
        if (mExpressHistory != null) {
            return mExpressHistory;
        } else {
            // A missing history is read as "" and handed to createListFromJsonString, and its
            // result becomes the cache.
            String value = mUserPreference.getString(EXPRESS_HISTORY, "");
            mExpressHistory = ExpressSearchInfo.createListFromJsonString(value);
            return mExpressHistory;
        }

    }

    public synchronized void addExpressHistory(ExpressSearchInfo expressInfo) {

        // Entries missing either key are ignored, since the pair of expressId and expressNo
        // identifies an entry.
        if(expressInfo == null || expressInfo.expressId == null || expressInfo.expressNo == null)
            return;

        if (mExpressHistory == null) {
            mExpressHistory = new LinkedList<ExpressSearchInfo>();
        }

        boolean isExist = false;

        for (ExpressSearchInfo info : mExpressHistory) {
            // The position is taken before the removal so that the replacement lands in the same
            // slot.
            int index = mExpressHistory.indexOf(info);
            if (info.expressId != null && info.expressNo != null &&
                    info.expressId.equals(expressInfo.expressId) &&
                    info.expressNo.equals(expressInfo.expressNo)) {
                // The loop breaks right after changing the list, so iteration never continues over
                // the modified list. Example: history [A, B, C] with a new B' matching B becomes
                // [A, B', C].
                mExpressHistory.remove(info);
                mExpressHistory.add(index, expressInfo);
                isExist = true;
                break;
            }
        }

        if (!isExist) {
            // A pair not seen before goes to the end, so the newest search is last.
            mExpressHistory.addLast(expressInfo);
        }

        // The whole list is re-serialized on each add; if toJsonString returns null, the in-memory
        // change stays but the file keeps the old history.
        String innerValue = ExpressSearchInfo.toJsonString(mExpressHistory);

        if (innerValue != null) {
            SharedPreferences.Editor editor = mUserPreference.edit();
            editor.putString(EXPRESS_HISTORY, innerValue);
            editor.commit();
        }
    }


    public synchronized void deleteExpressHistory(int index) {
        // The file is rewritten from the shortened list, and a null serialization again leaves the
        // file as it was.
        if (mExpressHistory != null && index < mExpressHistory.size()) {
            mExpressHistory.remove(index);
            String innerValue = ExpressSearchInfo.toJsonString(mExpressHistory);

            if (innerValue != null) {
                SharedPreferences.Editor editor = mUserPreference.edit();
                editor.putString(EXPRESS_HISTORY, innerValue);
                editor.commit();
            }
        }
    }
}
