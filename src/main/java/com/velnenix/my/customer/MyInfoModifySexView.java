/*
 * Shows a dimmed full-screen overlay with a white card for choosing between two sex options, and
 * sends the choice to the server. display() reads the stored value, marks the matching option and
 * shows the overlay. Tapping an option marks it, hides the overlay and calls setSex, which sends a
 * ModifyInfoRequest only when the choice differs from a non-null stored value. On reply,
 * onNetworkCallback shows a toast. On success it also stores the new value and broadcasts a
 * user-info change so other pages can refresh.
 */
package com.velnenix.my.customer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnenix.customer.R;
import com.velnenix.my.customer.request.ModifyInfoRequest;
import com.velnenix.support.CommonTools;
import com.velnenix.support.ConfigTools;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkManager;
import com.velnenix.support.NetworkRequest;
import com.velnenix.widget.activity.PageTools;
import com.velnenix.widget.image.MyImageView;

public class MyInfoModifySexView extends RelativeLayout implements NetworkListener {

	private MyBackgroundView mBackgroundView = null;
	private TextView mTitleView = null;
	private TextView mMaleView = null;
	private MyImageView mMaleIconView = null;
	private TextView mFemaleView = null;
	private MyImageView mFemaleIconView = null;

	public MyInfoModifySexView(Context context) {
		super(context);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.MATCH_PARENT);
		setLayoutParams(lp);
		// Alpha 128 of 255 dims whatever lies beneath to roughly half, and the layer fills its
		// parent.
		setBackgroundColor(Color.argb(128, 0, 0, 0));

		// The card must exist first, because the other three create methods add their views into
		// it.
		createBackgroundView();
		createTitleView();
		createMaleView();
		createFemaleView();
	}

	public void display() {
		String sex = ConfigTools.getInstance().getUserSex();
		// An empty or missing value is shown as "1", and any value other than "1" marks the second
		// option.
		if (sex == null || sex.equals("")) {
			sex = "1";
		}

		if (sex.equals("1")) {
			mMaleIconView.setVisibility(View.VISIBLE);
			mFemaleIconView.setVisibility(View.GONE);

		} else {
			mMaleIconView.setVisibility(View.GONE);
			mFemaleIconView.setVisibility(View.VISIBLE);
		}

		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	private void createBackgroundView() {
		mBackgroundView = new MyBackgroundView(getContext());

		// Card width is the screen width minus 80 on each side. Its height of 264 is three 88-unit
		// slots: the title, then the two options.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.SCREEN_WIDTH - CommonTools.px(80) * 2,
				CommonTools.px(264));
		lp.topMargin = CommonTools.px(256);
		lp.leftMargin = CommonTools.px(80);
		mBackgroundView.setLayoutParams(lp);
		mBackgroundView.setBackgroundColor(Color.WHITE);

		addView(mBackgroundView);
	}

	private void createFemaleView() {
		mFemaleView = new TextView(getContext());

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.px(87));
		lp.leftMargin = CommonTools.px(46);
		// The second option starts at 176 = 2 × 88, the third slot of the card.
		lp.topMargin = CommonTools.px(88 * 2);
		mFemaleView.setLayoutParams(lp);

		mBackgroundView.addView(mFemaleView);

		mFemaleView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The marks change before the server replies; display() rebuilds them from the
				// stored value the next time the overlay opens.
				mMaleIconView.setVisibility(View.GONE);
				mFemaleIconView.setVisibility(View.VISIBLE);
				setVisibility(View.GONE);

				setSex("2");
			}
		});

		mFemaleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(32));
		mFemaleView.setTextColor(Color.parseColor("#666666"));
		mFemaleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		mFemaleView.setText("女");

		mFemaleIconView = new MyImageView(getContext());

		RelativeLayout.LayoutParams icon_lp = new RelativeLayout.LayoutParams(CommonTools.px(32), CommonTools.px(32));
		icon_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		icon_lp.rightMargin = CommonTools.px(52);
		// A row top of 176 plus 28 centres the 32-unit mark in its 88-unit slot, since 28 + 32 +
		// 28 = 88.
		icon_lp.topMargin = CommonTools.px(88 * 2 + 28);
		mFemaleIconView.setLayoutParams(icon_lp);

		mFemaleIconView.setInfo(R.drawable.modify_sex_32x32, false);
		mFemaleIconView.display();

		// Starts hidden, and display() or a tap decides which mark is visible.
		mFemaleIconView.setVisibility(View.GONE);

		mBackgroundView.addView(mFemaleIconView);
	}

	private void createMaleView() {
		mMaleView = new TextView(getContext());

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.px(87));
		lp.leftMargin = CommonTools.px(46);
		lp.topMargin = CommonTools.px(88);
		mMaleView.setLayoutParams(lp);

		mBackgroundView.addView(mMaleView);

		mMaleView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mMaleIconView.setVisibility(View.VISIBLE);
				mFemaleIconView.setVisibility(View.GONE);
				setVisibility(View.GONE);

				setSex("1");
			}
		});

		mMaleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(32));
		mMaleView.setTextColor(Color.parseColor("#666666"));
		mMaleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		mMaleView.setText("男");

		mMaleIconView = new MyImageView(getContext());

		RelativeLayout.LayoutParams icon_lp = new RelativeLayout.LayoutParams(CommonTools.px(32), CommonTools.px(32));
		icon_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		icon_lp.rightMargin = CommonTools.px(52);
		icon_lp.topMargin = CommonTools.px(28 + 88);
		mMaleIconView.setLayoutParams(icon_lp);

		mMaleIconView.setInfo(R.drawable.modify_sex_32x32, false);
		mMaleIconView.display();

		mMaleIconView.setVisibility(View.GONE);

		mBackgroundView.addView(mMaleIconView);
	}

	private void createTitleView() {
		mTitleView = new TextView(getContext());

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.px(87));
		lp.leftMargin = CommonTools.px(32);
		mTitleView.setLayoutParams(lp);

		mBackgroundView.addView(mTitleView);

		mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(38));
		mTitleView.setTextColor(Color.parseColor("#ff5000"));
		mTitleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		mTitleView.setText("性别");
	}

	public void setSex(String sex) {
		String oldSex = ConfigTools.getInstance().getUserSex();
		// A choice equal to the stored value sends nothing. A null stored value always sends, even
		// for "1", which display() shows as the default. sex must be non-null here.
		if (oldSex != null && sex.equals(oldSex)) {
			return;
		}

		ModifyInfoRequest request = new ModifyInfoRequest(this);

		request.setUserId(ConfigTools.getInstance().getUserId());
		request.setSex(sex);

		NetworkManager.getInstance().sendNetworkRequest(request);
	}

	@Override
	public void onNetworkCallback(NetworkRequest request) {
		if (request.isNetworkException()) {
			Toast.makeText(CommonTools.APP_CONTEXT, "网络不太给力~", Toast.LENGTH_SHORT).show();

		} else {
			// The cast holds because setSex is the only place this listener is given to a request,
			// and it is a ModifyInfoRequest.
			ModifyInfoRequest response = (ModifyInfoRequest) request;

			// The server's message is shown whatever the result; the stored sex only changes when
			// result is true.
			Toast.makeText(CommonTools.APP_CONTEXT, response.info, Toast.LENGTH_SHORT).show();

			if (response.result) {
				// The stored value comes from the request object rather than from the tapped
				// option. The broadcast makes MyCustomerPage refresh its login row.
				ConfigTools.getInstance().setUserSex(response.getSex());

				PageTools.getInstance().sendBroadcast(PageTools.BROADCAST_MSG_USER_INFO_CHANGED);
			}
		}
	}

	// Draws the separator lines below the title and the first option
	private class MyBackgroundView extends RelativeLayout {

		public MyBackgroundView(Context context) {
			super(context);
		}

		@Override
		public void onDraw(Canvas canvas) {
			// Lines are inset 32 on both sides and drawn one pixel tall at y = 87 and 175, the
			// bottom edges of the title slot and the first option slot.
			int width = getWidth();
			int height = CommonTools.px(88);
			int x = CommonTools.px(32);

			canvas.drawRect(x, height - 1, width - x, height, CommonTools.getInstance().mPaintLine1);
			canvas.drawRect(x, height * 2 - 1, width - x, height * 2, CommonTools.getInstance().mPaintLine1);
		}
	}

}
