/*
 * Draws one row of an address list: a white card with name, phone and full address, plus an edit
 * button and a delete button, and handles taps on all three. Tapping edit opens AddressOptPage
 * with the address in a Bundle. Tapping delete sends an AddressOptRequest with this row as its
 * listener, and a successful reply posts the address to AddressListPage. Tapping elsewhere on the
 * row sends the address to XiaDanPage and goes back. setInfo must run before any tap, because
 * every click branch reads mInfo.
 */
package com.velnenix.address.selectaddress.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnenix.address.addressopt.request.AddressOptRequest;
import com.velnenix.address.selectaddress.info.AddressInfo;
import com.velnenix.customer.R;
import com.velnenix.support.CommonTools;
import com.velnenix.support.ConfigTools;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkManager;
import com.velnenix.support.NetworkRequest;
import com.velnenix.widget.activity.PageTools;

import java.util.HashMap;

public class AddressItemView extends RelativeLayout implements View.OnClickListener, NetworkListener {

	private Context				mContext		= null;
	/**
	 * Address last passed to setInfo; null until then.
	 */
	private AddressInfo			mInfo			= null;

	private TextView			nameTV1			= null;
	private TextView			nameTV2			= null;

	private TextView			teleTV1			= null;
	private TextView			teleTV2			= null;

	private TextView			addressTV1		= null;
	private TextView			addressTV2		= null;

	private ImageAndTextView	editView		= null;
	private ImageAndTextView	deleView		= null;

	/**
	 * Guards display so the button images are loaded once per setInfo; setInfo clears it to force
	 * a reload.
	 */
	private boolean				isDisplaying	= false;

	public AddressItemView(Context context) {
		super(context);

		mContext = context;

		// Row height 232 holds a 16 top gap plus the 200 card, leaving 16 below.
		AbsListView.LayoutParams mAbsParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				CommonTools.px(232));
		this.setLayoutParams(mAbsParams);
		// The grey shows through the 16 gaps above and below the white card, separating adjacent
		// rows.
		this.setBackgroundColor(Color.parseColor("#eeeeee"));

		View view = new View(mContext);
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				CommonTools.px(200));
		params.topMargin = CommonTools.px(16);
		view.setLayoutParams(params);
		view.setBackgroundColor(Color.WHITE);
		this.addView(view);

		nameTV1 = new TextView(mContext);
		params = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				CommonTools.px(45));
		params.topMargin = CommonTools.px(18);
		nameTV1.setLayoutParams(params);

		nameTV1.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(30));
		nameTV1.setIncludeFontPadding(false);
		nameTV1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		nameTV1.setTextColor(Color.parseColor("#444444"));
		nameTV1.setSingleLine(true);
		nameTV1.setPadding(
				CommonTools.px(32),
				0,
				0,
				0);

		// Fixed ids let the RIGHT_OF and BELOW rules of sibling views find these labels, so each
		// id must stay unique within the row.
		nameTV1.setId(1000);
		this.addView(nameTV1);

		nameTV1.setText("姓名:");

		nameTV2 = new TextView(mContext);
		params = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				CommonTools.px(45));
		params.topMargin = CommonTools.px(18);
		params.addRule(RelativeLayout.RIGHT_OF, nameTV1.getId());
		nameTV2.setLayoutParams(params);

		nameTV2.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(30));
		nameTV2.setIncludeFontPadding(false);
		nameTV2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		nameTV2.setTextColor(Color.parseColor("#666666"));
		nameTV2.setSingleLine(true);
		nameTV2.setPadding(
				CommonTools.px(30),
				0,
				0,
				0);
		nameTV2.setId(1001);
		this.addView(nameTV2);

		teleTV1 = new TextView(mContext);
		params = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				CommonTools.px(45));
		params.topMargin = CommonTools.px(18);
		// Starts the phone caption 60 left of the screen middle, so its position does not depend
		// on how long the name is.
		params.leftMargin = CommonTools.SCREEN_WIDTH / 2 - CommonTools.px(60);

		teleTV1.setLayoutParams(params);

		teleTV1.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(30));
		teleTV1.setIncludeFontPadding(false);
		teleTV1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		teleTV1.setTextColor(Color.parseColor("#444444"));
		teleTV1.setSingleLine(true);
		teleTV1.setId(1002);
		this.addView(teleTV1);

		teleTV1.setText("手机:");

		teleTV2 = new TextView(mContext);
		params = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				CommonTools.px(45));
		params.topMargin = CommonTools.px(18);
		params.addRule(RelativeLayout.RIGHT_OF, teleTV1.getId());
		teleTV2.setLayoutParams(params);

		teleTV2.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(30));
		teleTV2.setIncludeFontPadding(false);
		teleTV2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		teleTV2.setTextColor(Color.parseColor("#666666"));
		teleTV2.setSingleLine(true);
		teleTV2.setPadding(
				CommonTools.px(30),
				0,
				0,
				0);
		teleTV2.setId(1003);
		this.addView(teleTV2);

		addressTV1 = new TextView(mContext);
		params = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				CommonTools.px(45));
		// Places the address caption just under the name line, which ends at 18 + 45 = 63.
		params.topMargin = CommonTools.px(67);
		addressTV1.setLayoutParams(params);

		addressTV1.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(30));
		addressTV1.setIncludeFontPadding(false);
		addressTV1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		addressTV1.setTextColor(Color.parseColor("#444444"));
		addressTV1.setSingleLine();
		addressTV1.setPadding(
				CommonTools.px(32),
				0,
				0,
				0);
		addressTV1.setId(1004);
		this.addView(addressTV1);

		addressTV1.setText("地址:");

		addressTV2 = new TextView(mContext);
		params = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				CommonTools.px(90));
		params.addRule(RelativeLayout.RIGHT_OF, addressTV1.getId());
		params.addRule(RelativeLayout.BELOW, nameTV1.getId());

		addressTV2.setLayoutParams(params);

		addressTV2.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(30));
		addressTV2.setIncludeFontPadding(false);
		addressTV2.setTextColor(Color.parseColor("#666666"));
		// One line, truncated at the start: the text is prov + city + county + address, so a long
		// value loses the province end and keeps the street detail visible.
		addressTV2.setLines(1);
		addressTV2.setId(1005);
		addressTV2.setEllipsize(TextUtils.TruncateAt.START);
		addressTV2.setPadding(
				CommonTools.px(30),
				CommonTools.px(12),
				CommonTools.px(32),
				0);

		this.addView(addressTV2);

		editView = new ImageAndTextView(mContext);
		params = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				CommonTools.px(64));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Edit sits 182 from the right edge, clear of the delete button, which sits 32 from the
		// right.
		params.rightMargin = CommonTools.px(182);
		params.bottomMargin = CommonTools.px(16);

		editView.setLayoutParams(params);
		editView.setInfo(
				R.drawable.address_detail_edit_img,
				"编辑");
		editView.setId(1007);
		editView.setOnClickListener(this);
		this.addView(editView);

		deleView = new ImageAndTextView(mContext);
		params = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				CommonTools.px(64));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.bottomMargin = CommonTools.px(16);
		params.rightMargin = CommonTools.px(32);

		deleView.setLayoutParams(params);
		deleView.setInfo(
				R.drawable.address_detail_dele_img,
				"删除");
		deleView.setOnClickListener(this);
		this.addView(deleView);

		View view2 = new View(mContext);
		// A one-pixel rule 80 above the row bottom, which is exactly the 64-tall buttons plus
		// their 16 bottom margin, so it sits just above them.
		params = new LayoutParams(
				CommonTools.SCREEN_WIDTH - CommonTools.px(60),
				1);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.bottomMargin = CommonTools.px(80);

		view2.setLayoutParams(params);
		view2.setBackgroundColor(Color.parseColor("#cccccc"));
		this.addView(view2);

		// The row itself is also a click target; onClick tells it apart from the buttons by
		// reference identity.
		this.setOnClickListener(this);
	}

	/**
	 * A null info is ignored and the previous contents stay. The address parts are joined with no
	 * separators. Clearing isDisplaying before display makes the button images refresh even if
	 * they were already shown.
	 */
	public void setInfo(AddressInfo info) {
		if (info != null) {
			mInfo = info;
			nameTV2.setText(mInfo.name);
			teleTV2.setText(mInfo.mobile);
			addressTV2.setText(mInfo.prov + mInfo.city + mInfo.county + mInfo.address);
			isDisplaying = false;
			display();
		}
	}

	/**
	 * Only the first call after setInfo or hide reaches the buttons.
	 */
	public void display() {
		if (!isDisplaying) {
			isDisplaying = true;

			editView.display();
			deleView.display();
		}
	}

	/**
	 * Only clears the flag, so the next display call reaches the buttons again.
	 */
	public void hide() {
		if (isDisplaying) {
			isDisplaying = false;
		}
	}

	/**
	 * Releases the two buttons' images and empties their layouts; the text labels of this row stay
	 * in place.
	 */
	public void destroy() {
		editView.destroy();
		deleView.destroy();
	}

	@Override
	public void onClick(View v) {
		if (v == editView) {
			Bundle params = new Bundle();
			params.putInt(
					"AddressOptionType",
					3);
			// The address travels as a Parcelable, so AddressInfo has to remain Parcelable.
			params.putParcelable(
					"AddressInfo",
					mInfo);
			PageTools.displayPage(
					"AddressOptPage",
					params);
		} else if (v == deleView) {
			// This row is the listener, so the reply arrives in onNetworkCallback below. All of
			// the address's current fields are resent with op type "2".
			AddressOptRequest request = new AddressOptRequest(this);
			request.setName(mInfo.name);
			request.setAddress(mInfo.address);
			request.setMobile(mInfo.mobile);
			// The user id comes from ConfigTools, not from the address record.
			request.setUserId(ConfigTools.getInstance().getUserId());
			request.setAddressId(mInfo.addressId);
			request.setOpType("2");
			request.setIsDefault(mInfo.isDefault);
			NetworkManager.getInstance().sendNetworkRequest(request);
		} else if (v == this) {
			// hand the chosen address back to the order page and close this list
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put(
					"SelectedAddressInfo",
					mInfo);
			PageTools.getInstance().sendMessage(
					"XiaDanPage",
					0,
					params);

			PageTools.getInstance().back();
		}
	}

	@Override
	public void onNetworkCallback(NetworkRequest networkRequest) {
		// Transport failures show a toast and stop; otherwise only AddressOptRequest replies are
		// handled.
		if (networkRequest.isNetworkException()) {
			Toast.makeText(mContext, "网络不太给力呀，等会儿再试试吧~", Toast.LENGTH_SHORT).show();
		} else {
			if (networkRequest instanceof AddressOptRequest) {
				AddressOptRequest reponse = (AddressOptRequest) networkRequest;
				// A null status info, or any status other than "1", counts as a failed delete.
				if (reponse.getAddAddressStatusInfo() != null
						&& reponse.getAddAddressStatusInfo().status.equals("1")) {
					Toast.makeText(mContext, "地址删除成功！", Toast.LENGTH_SHORT).show();
					HashMap<String, Object> params = new HashMap<String, Object>();
					// On success the deleted AddressInfo is posted to AddressListPage under
					// DeleteAddressItem; this row does not remove itself.
					params.put(
							"DeleteAddressItem",
							mInfo);
					PageTools.getInstance().sendMessage(
							"AddressListPage",
							0,
							params);
				} else {
					Toast.makeText(mContext, "地址删除失败！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
