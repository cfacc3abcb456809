/*
 * Shows a dimmed full-screen overlay with a white bottom panel of four share icons, each with a
 * label beneath, in four equal columns. An icon only gets a click listener when its target app
 * package is installed; otherwise it shows a different image. Callers use the static display, or
 * call setActivity and setShareInfo before display. Tapping an icon sets a share type on the
 * ShareInfo, prepares a 440-pixel-wide bitmap when an image is given, and passes the info to
 * ThirdShareManager; tapping the overlay itself, or any tap with no ShareInfo set, calls hide.
 */
package com.velnenix.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnenix.customer.R;
import com.velnenix.share.info.ShareInfo;
import com.velnenix.support.CommonTools;
import com.velnenix.widget.image.MyImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

public class ShareView extends RelativeLayout implements View.OnClickListener {
	
	/**
	 * Used as the toast context and handed to ThirdShareManager; set through setActivity, not the
	 * constructor.
	 */
	private Activity mActivity = null;
	
	private MyImageView mSinaShareIV = null;
	private MyImageView mWeixinShareIV = null;
	private MyImageView mPYQShareIV = null;
	private MyImageView mQQShareIV = null;
	
	/**
	 * Counter for child ids; the pre-increments yield 1001 to 1008, giving the icons ids that the
	 * labels' BELOW rules refer to.
	 */
	private int viewId = 1000;
	
	private ShareInfo mShareInfo = null;
	/**
	 * Guards display so a second call while shown neither re-adds the view nor redisplays the
	 * icons.
	 */
	private boolean isDisplaying = false;

	public ShareView(Context context) {
		super(context);
		
		setBackgroundColor(Color.argb(0x99, 0x00, 0x00, 0x00));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setLayoutParams(params);
		
		// Listening on the overlay itself makes taps outside the icons arrive in onClick with v ==
		// this.
		setOnClickListener(this);
		RelativeLayout bottomLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonTools.px(260));
		params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomLayout.setBackgroundColor(Color.WHITE);
		bottomLayout.setLayoutParams(params1);
		addView(bottomLayout);
		
		// Four equal columns with each 120-wide icon centred in its column; e.g. a 1080 screen
		// width gives itemWidth 270, and if px(120) is 120, paddingWidth = (270 − 120) / 2 = 75.
		int itemWidth = CommonTools.SCREEN_WIDTH / 4;
		int paddingWidth = (itemWidth - CommonTools.px(120)) / 2;
		
		mSinaShareIV = new MyImageView(context);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(CommonTools.px(120), CommonTools.px(120));
		params2.leftMargin = paddingWidth;
		// Top margin equals the side padding, so the icon sits as far below the panel top as from
		// its column edges.
		params2.topMargin = paddingWidth;
		mSinaShareIV.setLayoutParams(params2);
		mSinaShareIV.setId(++viewId);
		mSinaShareIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		// Without the app, no listener is set and the icon only shows its alternative image.
		if (CommonTools.getInstance().isApplicationInstalled("com.sina.weibo")) {
			mSinaShareIV.setInfo(R.drawable.share_weibo_img, false);
			mSinaShareIV.setOnClickListener(this);
		} else {
			mSinaShareIV.setInfo(R.drawable.share_no_weibo_img, false);
		}
		
		bottomLayout.addView(mSinaShareIV);
		
		TextView mSinaTV = new TextView(context);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
		params3.addRule(RelativeLayout.BELOW, mSinaShareIV.getId());
		params3.topMargin = CommonTools.px(20);
		mSinaTV.setLayoutParams(params3);
		mSinaTV.setGravity(Gravity.CENTER);
		mSinaTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(28));
		mSinaTV.setIncludeFontPadding(false);
		mSinaTV.setText("微博");
		mSinaTV.setTextColor(Color.BLACK);
		mSinaTV.setId(++viewId);
		
		bottomLayout.addView(mSinaTV);
		
		mWeixinShareIV = new MyImageView(context);
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(CommonTools.px(120), CommonTools.px(120));
		// Second column: the left margin is one full column plus the centring padding.
		params4.leftMargin = itemWidth + paddingWidth;
		params4.topMargin = paddingWidth;
		mWeixinShareIV.setLayoutParams(params4);
		mWeixinShareIV.setId(++viewId);
		mWeixinShareIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		if (CommonTools.getInstance().isApplicationInstalled("com.tencent.mm")) {
			mWeixinShareIV.setInfo(R.drawable.share_weixin_img, false);
			mWeixinShareIV.setOnClickListener(this);
		} else {
			mWeixinShareIV.setInfo(R.drawable.share_no_weixin_img, false);
		}
		
		bottomLayout.addView(mWeixinShareIV);
		
		TextView mWeiXinTV = new TextView(context);
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
		params5.addRule(RelativeLayout.BELOW, mWeixinShareIV.getId());
		params5.leftMargin = itemWidth;
		params5.topMargin = CommonTools.px(20);
		mWeiXinTV.setLayoutParams(params5);
		mWeiXinTV.setGravity(Gravity.CENTER);
		mWeiXinTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(28));
		mWeiXinTV.setIncludeFontPadding(false);
		mWeiXinTV.setText("微信");
		mWeiXinTV.setTextColor(Color.BLACK);
		mWeiXinTV.setId(++viewId);
		
		bottomLayout.addView(mWeiXinTV);
		
		mPYQShareIV = new MyImageView(context);
		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(CommonTools.px(120), CommonTools.px(120));
		params6.leftMargin = itemWidth * 2 + paddingWidth;
		params6.topMargin = paddingWidth;
		mPYQShareIV.setLayoutParams(params6);
		mPYQShareIV.setId(++viewId);
		mPYQShareIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		// Same package check as mWeixinShareIV, so both icons are enabled or disabled together.
		if (CommonTools.getInstance().isApplicationInstalled("com.tencent.mm")) {
			mPYQShareIV.setInfo(R.drawable.share_pyq_img, false);
			mPYQShareIV.setOnClickListener(this);
		} else {
			mPYQShareIV.setInfo(R.drawable.share_no_pyq_img, false);
		}
		
		bottomLayout.addView(mPYQShareIV);
		
		TextView mPYQTV = new TextView(context);
		RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
		params7.addRule(RelativeLayout.BELOW, mPYQShareIV.getId());
		params7.leftMargin = itemWidth * 2;
		params7.topMargin = CommonTools.px(20);
		mPYQTV.setLayoutParams(params7);
		mPYQTV.setGravity(Gravity.CENTER);
		mPYQTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(28));
		mPYQTV.setIncludeFontPadding(false);
		mPYQTV.setText("朋友圈");
		mPYQTV.setTextColor(Color.BLACK);
		mPYQTV.setId(++viewId);
		
		bottomLayout.addView(mPYQTV);
		
		mQQShareIV = new MyImageView(context);
		RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(CommonTools.px(120), CommonTools.px(120));
		params8.leftMargin = itemWidth * 3 + paddingWidth;
		params8.topMargin = paddingWidth;
		mQQShareIV.setLayoutParams(params8);
		mQQShareIV.setId(++viewId);
		mQQShareIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		if (CommonTools.getInstance().isApplicationInstalled("com.tencent.mobileqq")) {
			mQQShareIV.setInfo(R.drawable.share_qq_img, false);
			mQQShareIV.setOnClickListener(this);
		} else {
			mQQShareIV.setInfo(R.drawable.share_no_qq_img, false);
		}
		
		bottomLayout.addView(mQQShareIV);
		
		TextView mQQTV = new TextView(context);
		RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
		// The last label is anchored to the right edge instead of using a left margin of three
		// columns.
		params9.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params9.addRule(RelativeLayout.BELOW, mQQShareIV.getId());
		params9.topMargin = CommonTools.px(20);
		mQQTV.setLayoutParams(params9);
		mQQTV.setGravity(Gravity.CENTER);
		mQQTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(28));
		mQQTV.setText("QQ");
		mQQTV.setTextColor(Color.BLACK);
		mQQTV.setId(++viewId);
		
		bottomLayout.addView(mQQTV);
	}
	
	/**
	 * Builds a fresh instance on each call, so the installed-app checks run again every time.
	 */
	public static void display(ViewGroup parentView, Activity activity, ShareInfo info) {
		ShareView shareView = new ShareView(activity);
		shareView.setActivity(activity);
		shareView.setShareInfo(info);
		shareView.display(parentView);
	}
	
	public void setActivity(Activity activity) {
		mActivity = activity;
	}
	
	public void display(ViewGroup parentView) {
		
		// hide() clears isDisplaying, so the view can be shown again on the same instance.
		if (!isDisplaying) {
			
			// Attaches only when unattached, so showing again after hide re-adds the view without
			// adding it twice.
			if (this.getParent() == null) {
				parentView.addView(this);
			}
			
			mSinaShareIV.display();
			mWeixinShareIV.display();
			mPYQShareIV.display();
			mQQShareIV.display();
			
			isDisplaying = true;
		}
	}
	
	public void hide() {
		
		// Icons are destroyed before detaching, and isDisplaying is cleared so a later display on
		// this instance attaches it again and calls display on each icon.
		destroyImageViewSource();
		isDisplaying = false;
		
		if (this.getParent() != null) {
			ViewGroup parentView = (ViewGroup) this.getParent();
			
			if (parentView != null) {
				parentView.removeView(this);
			}
		}
	}
	
	public void destroyShareView() {
		
		// Unlike hide, this leaves isDisplaying as it was and strips all children, so the icon
		// fields point at views no longer in this layout.
		destroyImageViewSource();
		
		if (this.getParent() != null) {
			ViewGroup parentView = (ViewGroup) this.getParent();
			
			if (parentView != null) {
				parentView.removeView(this);
			}
		}
		
		removeAllViews();
	}
	
	private void destroyImageViewSource() {
		if (mSinaShareIV != null) {
			mSinaShareIV.destroy();
		}
		
		if (mWeixinShareIV != null) {
			mWeixinShareIV.destroy();
		}
		
		if (mPYQShareIV != null) {
			mPYQShareIV.destroy();
		}
		
		if (mQQShareIV != null) {
			mQQShareIV.destroy();
		}
	}
	
	public void setShareInfo(ShareInfo shareInfo) {
		mShareInfo = shareInfo;
	}

	@Override
	public void onClick(View v) {
		
		// v is this only for taps that reach the overlay, since the icons register this same
		// listener.
		if (v == this) {
			
			hide();
			
		} else {
			
			// With no share info there is nothing to send, so the overlay closes and a short toast
			// is shown.
			if (mShareInfo == null) {
				hide();
				Toast.makeText(mActivity, "分享信息未设置", Toast.LENGTH_SHORT).show();
			} else {
				// Separate ifs, but v matches at most one icon; types 1 to 4 follow the columns
				// from left to right.
				if (v == mSinaShareIV) {
					mShareInfo.setSharType(1);
				}
				
				if (v == mWeixinShareIV) {
					mShareInfo.setSharType(2);
				}
				
				if (v == mPYQShareIV) {
					mShareInfo.setSharType(3);
				}
				
				if (v == mQQShareIV) {
					mShareInfo.setSharType(4);
				}
				
				// An existing bitmap takes precedence over a URL; it is replaced in the ShareInfo
				// by a copy 440 wide with the same aspect ratio, e.g. 1000×500 gives scale 0.5 and
				// a 440×220 copy.
				if (mShareInfo.shareBitmap != null) {
					float scale = getScale(mShareInfo.shareBitmap);
					mShareInfo.shareBitmap = Bitmap.createScaledBitmap(mShareInfo.shareBitmap, 440, (int)(440 * scale), true);
					ThirdShareManager.getInstance().shareMyInfo(mActivity, mShareInfo);
				} else if (mShareInfo.shareImageUrl != null) {
					// The image loads asynchronously and sharing happens in this callback; if no
					// bitmap arrives, nothing is shared.
					SimpleImageLoadingListener listener = new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							if (loadedImage != null) {
								float scale = getScale(loadedImage);
								mShareInfo.shareBitmap = Bitmap.createScaledBitmap(loadedImage, 440, (int)(440 * scale), true);
								ThirdShareManager.getInstance().shareMyInfo(mActivity, mShareInfo);
							}
						}
					};
					ImageLoader.getInstance().loadImage(mShareInfo.shareImageUrl, listener);
				} else {
					// No image at all, so the info is shared as it is.
					ThirdShareManager.getInstance().shareMyInfo(mActivity, mShareInfo);
				}
			}
		}
	}
	
	private float getScale(Bitmap bitmap) {
		return (float)bitmap.getHeight() / (float)bitmap.getWidth();
	}
}
