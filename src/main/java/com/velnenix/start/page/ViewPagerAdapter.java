/*
 * Supplies the three guide images to the ViewPager, building every view up front and reusing it.
 * instantiateItem attaches a prebuilt view only when it has no parent, and destroyItem hides and
 * detaches it again. Only the last image reacts to taps, which clear the first-start flag and
 * message StartPage to replace the guide with the start image. display, hide and displayView show
 * one image at a time outside the pager's own paging.
 */
package com.velnenix.start.page;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velnenix.customer.R;
import com.velnenix.support.ConfigTools;
import com.velnenix.widget.activity.PageTools;
import com.velnenix.widget.image.MyImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewPagerAdapter extends PagerAdapter implements View.OnClickListener {

	private ArrayList<MyImageView> mViewArr = null;
	private ArrayList<Integer> mImageInfoArr = null;
	private int mCurrentIndex = 0;
	private boolean isDisplaying = false;

	public ViewPagerAdapter(Context context) {
		mViewArr = new ArrayList<MyImageView>();
		mImageInfoArr = new ArrayList<Integer>();

		mImageInfoArr.add(R.drawable.customer_welcome_img1);
		mImageInfoArr.add(R.drawable.customer_welcome_img2);
		mImageInfoArr.add(R.drawable.customer_welcome_img3);

		MyImageView mImageView;
		// A single LayoutParams object is shared by all three views.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.topMargin = 0;
		params.leftMargin = 0;

		// The count of 3 matches the three drawables added above. Index 2 is the last one.
		for (int i = 0; i < 3; i++) {
			mImageView = new MyImageView(context);
			mImageView.setLayoutParams(params);
			mImageView.setScaleType(ImageView.ScaleType.FIT_XY);

			mImageView.setInfo(mImageInfoArr.get(i), false);
			if (i == 2) {
				// 只有最后一张加监听
				mImageView.setOnClickListener(this);
			}
			mViewArr.add(mImageView);
		}
	}

	public void destroy() {
		for (MyImageView view : mViewArr) {
			view.destroy();
		}
	}

	public void displayView(int position) {
		for (MyImageView view : mViewArr) {
			// The views are distinct objects, so indexOf yields each view's own position.
			int index = mViewArr.indexOf(view);
			if (index == position) {
				mCurrentIndex = position;
				view.display();
			} else {
				view.hide();
			}
		}
	}

	public void display() {
		if (!isDisplaying) {
			isDisplaying = true;
			displayView(mCurrentIndex);
		}
	}

	public void hide() {
		if (isDisplaying) {
			isDisplaying = false;
			for (MyImageView view : mViewArr) {
				view.hide();
			}
		}
	}

	@Override
	public int getCount() {
		return mViewArr.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		MyImageView v = null;
		// A position outside the list returns null and adds nothing to the container.
		if (mViewArr != null && mViewArr.size() != 0
				&& position < mViewArr.size()) {
			v = mViewArr.get(position);
			if (v != null && v.getParent() == null) {
				container.addView(v);
				v.display();
			}
		}
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (mViewArr != null && mViewArr.size() != 0
				&& position < mViewArr.size()) {
			MyImageView v = mViewArr.get(position);
			if (v != null && v.getParent() != null) {
				v.hide();
				container.removeView(v);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Clearing the flag first means the guide is skipped on the next start even if the message
		// is not handled.
		ConfigTools.getInstance().setFirstStartState(false);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("DisplayStartImage", true);
		PageTools.getInstance().sendMessage("StartPage", 0, params);
	}
}
