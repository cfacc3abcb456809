/*
 * Builds the form for adding or editing a sender address and sends it to the server as an
 * AddressOptRequest. The constructor stacks name, phone, region and street rows under a navigation
 * bar and labels the save button by page type; setAddressInfo prefills the rows and keeps the
 * record being edited. onClick validates the fields in order, then sends an add (opType 1) or edit
 * (opType 3) request, and onNetworkCallback reports the result and, on success, messages
 * AddressListPage and goes back. display, hide and destroy are driven by the hosting page's
 * lifecycle.
 */
package com.velnenix.address.addressopt.page;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velnenix.address.addressopt.request.AddressOptRequest;
import com.velnenix.address.selectaddress.info.AddressInfo;
import com.velnenix.customer.R;
import com.velnenix.order.xiadan.view.AddressView;
import com.velnenix.order.xiadan.view.MyEditTextView;
import com.velnenix.support.CommonTools;
import com.velnenix.support.ConfigTools;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkManager;
import com.velnenix.support.NetworkRequest;
import com.velnenix.widget.activity.PageTools;
import com.velnenix.widget.navigation.NavigationBar;
import com.velnenix.widget.navigation.NavigationInfo;

import java.util.HashMap;

public class AddressPageOptView extends RelativeLayout implements NetworkListener, View.OnClickListener, NavigationBar.OnLeftButtonClickListener {

    private Context mContext = null;
    private NavigationBar mNavigationBar = null;
    private MyEditTextView mNameView = null;
    private MyEditTextView teleView = null;
    private AddressView mAddressView = null;
    private MyEditTextView mDistrictEditView = null;
    private Button sureBtn = null;
    /**
     * Seed for the one id assigned here; the pre-increment gives mDistrictEditView id 1001 so the
     * button can be laid out BELOW it.
     */
    private int viewId = 1000;
    /**
     * Record being edited, set by setAddressInfo; onClick reads its addressId and isDefault
     * whenever mPageType is not 1.
     */
    private AddressInfo mInfo = null;
    /**
     * 1 means add; any other value is handled as edit by the button text, onClick and
     * onNetworkCallback.
     */
    private int mPageType = -1;
    /**
     * Guards display and hide so repeated calls reach mAddressView only when the state actually
     * changes.
     */
    private boolean isDisplaying = false;

    public AddressPageOptView(Context context) {
        super(context);
    }

    public AddressPageOptView(Context context, int pageType) {
        super(context);
        mContext = context;
        mPageType = pageType;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.setLayoutParams(params);
        this.setBackgroundColor(Color.parseColor("#eeeeee"));

        mNavigationBar = new NavigationBar(getContext());
        NavigationInfo info = new NavigationInfo();
        info.title = "新增寄件人地址";
        info.leftIconResource = R.drawable.navigation_back_button;
        mNavigationBar.setInfo(info);
        mNavigationBar.setOnLeftButtonClickListener(this);
        this.addView(mNavigationBar);

        mNameView = new MyEditTextView(mContext);
        // Rows are 90px tall and stacked by top margin starting at 96px under the navigation bar:
        // 96, 186, 276 and 366, each 90 more than the last, so changing a row height means
        // shifting every later margin.
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, CommonTools.px(90));
        params1.topMargin = CommonTools.px(96);
        mNameView.setLayoutParams(params1);
        mNameView.setEditInputType(InputType.TYPE_CLASS_TEXT);
        this.addView(mNameView);// 添加到布局文件里

        teleView = new MyEditTextView(mContext);
        LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, CommonTools.px(90));
        params2.topMargin = CommonTools.px(186);
        teleView.setLayoutParams(params2);
        teleView.setEditInputType(InputType.TYPE_CLASS_PHONE);
        this.addView(teleView);// 添加到布局文件里

        mAddressView = new AddressView(context, this);
        LayoutParams params3 = new LayoutParams(LayoutParams.MATCH_PARENT, CommonTools.px(90));
        params3.topMargin = CommonTools.px(276);
        mAddressView.setLayoutParams(params3);
        this.addView(mAddressView);

        mDistrictEditView = new MyEditTextView(mContext);
        LayoutParams params4 = new LayoutParams(LayoutParams.MATCH_PARENT, CommonTools.px(90));
        params4.topMargin = CommonTools.px(366);
        mDistrictEditView.setLayoutParams(params4);
        mDistrictEditView.setId(++viewId);
        this.addView(mDistrictEditView);

        sureBtn = new Button(mContext);
        // The button is the screen width minus 128px and sits 64px from the left, leaving 64px on
        // each side, so it is centred horizontally.
        LayoutParams params5 = new LayoutParams(CommonTools.SCREEN_WIDTH - CommonTools.px(128), CommonTools.px(96));
        params5.addRule(RelativeLayout.BELOW, mDistrictEditView.getId());
        params5.topMargin = CommonTools.px(40);
        params5.leftMargin = CommonTools.px(64);
        sureBtn.setLayoutParams(params5);
        sureBtn.setGravity(Gravity.CENTER);
        sureBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(36));
        sureBtn.setIncludeFontPadding(false);
        sureBtn.setSingleLine(true);
        sureBtn.setTextColor(Color.parseColor("#ffffff"));
        sureBtn.setBackgroundColor(Color.parseColor("#ff9e0d"));
        // In add mode the region starts from the one stored in ConfigTools, falling back to
        // 北京市/北京/朝阳区 when the stored province equals the empty string.
        if (pageType == 1) {
            sureBtn.setText("保存");
            if ("".equals(ConfigTools.getInstance().getProvince())) {
                mAddressView.setTextViewText("北京市", "北京", "朝阳区");
            } else {
                mAddressView.setTextViewText(ConfigTools.getInstance().getProvince(), ConfigTools.getInstance().getCity(), ConfigTools.getInstance().getDistrict());
            }
        } else {
            sureBtn.setText("修改");
        }
        // This background resource is set after the colour above and replaces it.
        sureBtn.setBackgroundResource(R.drawable.add_address_save_btn_bg);
        sureBtn.setOnClickListener(this);
        this.addView(sureBtn);

        mNameView.setTextViewText("姓名：");
        teleView.setTextViewText("手机：");
        mDistrictEditView.setTextViewText("地址：");
        mNameView.setEditViewHintText("请输入姓名");
        teleView.setEditViewHintText("请输入电话号码");
        mDistrictEditView.setEditViewHintText("请输入街道信息");
    }

    public void display() {
        if (isDisplaying == false) {
            isDisplaying = true;
            mAddressView.display();
        }
    }

    public void hide() {
        if (this.isDisplaying) {
            isDisplaying = false;
            mAddressView.hide();
        }
    }

    /**
     * A null info is still stored but leaves the rows unchanged; the region is written to
     * mAddressView in province, city, county order.
     */
    public void setAddressInfo(AddressInfo info) {
        mInfo = info;
        if (info != null) {
            mNameView.setEditViewText(info.name);
            teleView.setEditViewText(info.mobile);
            mDistrictEditView.setEditViewText(info.address);
            mAddressView.setTextViewText(info.prov, info.city, info.county);
        }
    }

    /**
     * Removes the child views, releases mAddressView and unregisters this view as a NetworkManager
     * listener.
     */
    public void destroy() {
        removeAllViews();
        mAddressView.destroy();
        //移除网络监听
        NetworkManager.getInstance().removeNetworkListener(this);
    }

    /**
     * Stops at the first failed check with a toast, in this order: name, phone, region, street;
     * only after all pass is the clicked view compared with sureBtn and a request sent.
     */
    @Override
    public void onClick(View v) {
        if (mNameView.getEditViewContent() == null || mNameView.getEditViewContent().equals("")) {
            Toast.makeText(mContext, "请填写您的姓名~~~", Toast.LENGTH_SHORT).show();
            return;
        } else if (mNameView.getEditViewContent().length() > 8) {
            Toast.makeText(mContext, "姓名最多不能超过8个字符~~~", Toast.LENGTH_SHORT).show();
            return;
        }

        if (teleView.getEditViewContent() == null || teleView.getEditViewContent().equals("") || !CommonTools.getInstance().isPhoneNumber(teleView.getEditViewContent())) {
            Toast.makeText(mContext, "请正确填写您的电话~~~", Toast.LENGTH_SHORT).show();
            return;
        }
        // All three region names from mAddressView must be non-empty; null and "" both count as
        // missing through checkStringIsNull.
        if ((checkStringIsNull(mAddressView.getProvinceName()))
                || (checkStringIsNull(mAddressView.getCityName())) || (checkStringIsNull(mAddressView.getDistrictName()))) {
            Toast.makeText(mContext, "请检查寄件地址！", Toast.LENGTH_SHORT).show();
            return;
        }
        if ((checkStringIsNull(mDistrictEditView.getEditViewContent()))) {
            Toast.makeText(mContext, "请填写您的街道~~~", Toast.LENGTH_SHORT).show();
            return;
        }

        if (v == sureBtn) {
            // Add mode sends opType "1" and isDefault "0" without an address id; the server reply
            // comes back through onNetworkCallback.
            if (mPageType == 1) {
                AddressOptRequest request = new AddressOptRequest(this);
                request.setName(mNameView.getEditViewContent());
                request.setAddress(mDistrictEditView.getEditViewContent());
                request.setMobile(teleView.getEditViewContent());
                request.setProv(mAddressView.getProvinceName());
                request.setCity(mAddressView.getCityName());
                request.setCounty(mAddressView.getDistrictName());
                request.setUserId(ConfigTools.getInstance().getUserId());
                request.setOpType("1");
                request.setIsDefault("0");
                NetworkManager.getInstance().sendNetworkRequest(request);
            } else {
                AddressOptRequest request = new AddressOptRequest(this);
                request.setName(mNameView.getEditViewContent());
                request.setAddress(mDistrictEditView.getEditViewContent());
                request.setProv(mAddressView.getProvinceName());
                request.setCity(mAddressView.getCityName());
                request.setCounty(mAddressView.getDistrictName());
                request.setMobile(teleView.getEditViewContent());
                request.setUserId(ConfigTools.getInstance().getUserId());
                request.setAddressId(mInfo.addressId);
                request.setOpType("3");
                request.setIsDefault(mInfo.isDefault);
                NetworkManager.getInstance().sendNetworkRequest(request);
            }
        }
    }

    /**
     * Treats null and the empty string alike; text of only spaces counts as filled.
     */
    private boolean checkStringIsNull(String str) {
        return str == null || str.equals("");
    }

    @Override
    public void onNetworkCallback(NetworkRequest request) {
        // A network exception is reported before the type check, so it shows a toast for any
        // request delivered here.
        if (request.isNetworkException()) {
            Toast.makeText(mContext, "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!(request instanceof AddressOptRequest)) {
            return;
        }

        AddressOptRequest reponse = (AddressOptRequest) request;

        // Status "1" means success: a toast matching the mode, then AddressListPage is sent
        // message 0 with RequestAddressList set to true, and this page goes back.
        if (null != reponse.getAddAddressStatusInfo() && "1".equals(reponse.getAddAddressStatusInfo().status)) {
            if (mPageType == 1) {
                Toast.makeText(mContext, "地址添加成功！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "地址修改成功！", Toast.LENGTH_SHORT).show();
            }
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("RequestAddressList", true);
            PageTools.getInstance().sendMessage("AddressListPage", 0, params);
            PageTools.getInstance().back();
        } else if (null != reponse.getAddAddressStatusInfo() && "3".equals(reponse.getAddAddressStatusInfo().status)) {
            Toast.makeText(mContext, "请填写正确的省市区（县）", Toast.LENGTH_LONG).show();
        } else {
            if (mPageType == 1) {
                Toast.makeText(mContext, "地址添加 失败！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "地址修改失败！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onLeftButtonClick(View v) {
        // Goes back without saving or sending anything.
        PageTools.getInstance().back();
    }
}
