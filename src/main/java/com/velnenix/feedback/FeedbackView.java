/*
 * Builds the feedback page and sends what the user types. The constructor adds a navigation bar, a
 * FeedbackInputView and an ActionButton to this RelativeLayout, which places them by their own top
 * margins. Tapping the button sends a FeedbackRequest with the current user id and text.
 * onNetworkCallback then shows a toast and, on success, removes the page.
 */
package com.velnenix.feedback;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velnenix.customer.R;
import com.velnenix.feedback.request.FeedbackRequest;
import com.velnenix.support.CommonTools;
import com.velnenix.support.ConfigTools;
import com.velnenix.support.NetworkListener;
import com.velnenix.support.NetworkManager;
import com.velnenix.support.NetworkRequest;
import com.velnenix.widget.activity.PageTools;
import com.velnenix.widget.navigation.NavigationBar;
import com.velnenix.widget.navigation.NavigationInfo;

public class FeedbackView extends RelativeLayout implements NavigationBar.OnLeftButtonClickListener, NetworkListener,
		View.OnClickListener {
	private NavigationBar		mNavigationBar	= null;
	private FeedbackInputView	mInputView		= null;
	private ActionButton		mConfirmButton	= null;

	public FeedbackView(Context context) {
		super(context);

		setBackgroundColor(Color.parseColor("#eeeeee"));

		// Children are added in this order, so later ones draw above earlier ones where they
		// overlap.
		createNavigationBar();
		createFeedbackInputView();
		createConfirmButton();
	}

	private void createConfirmButton() {
		mConfirmButton = new ActionButton(getContext());
		mConfirmButton.setText("提交");
		mConfirmButton.setOnClickListener(this);
		addView(mConfirmButton);
	}

	private void createFeedbackInputView() {
		mInputView = new FeedbackInputView(getContext());
		mInputView.setHint("请输入您的宝贵意见");
		addView(mInputView);
	}

	private void createNavigationBar() {
		mNavigationBar = new NavigationBar(getContext());
		NavigationInfo info = new NavigationInfo();
		info.leftIconResource = R.drawable.back_icon_40x40;
		info.title = "意见反馈";
		mNavigationBar.setInfo(info);
		mNavigationBar.setOnLeftButtonClickListener(this);
		addView(mNavigationBar);
	}

	@Override
	public void onLeftButtonClick(View view) {
		// The back arrow leaves the page through PageTools without sending anything.
		PageTools.getInstance().back();
	}

	/**
	 * Text is sent as typed, including when it is empty; each tap sends a new request.
	 */
	public void sendRequest() {
		FeedbackRequest request = new FeedbackRequest(this);
		request.setUserId(ConfigTools.getInstance().getUserId());
		request.setInfo(mInputView.getText().toString());
		NetworkManager.getInstance().sendNetworkRequest(request);
	}

	@Override
	public void onNetworkCallback(NetworkRequest request) {
		// The network failure check comes first and applies to any request; other request types
		// without a failure are ignored.
		if (request.isNetworkException()) {
			Toast.makeText(CommonTools.APP_CONTEXT, "网络不太给力~", Toast.LENGTH_SHORT).show();
		} else if (request instanceof FeedbackRequest) {
			FeedbackRequest requestData = (FeedbackRequest) request;
			// Only state 1 counts as success; on any other value the page stays open, so the text
			// can be sent again.
			if (requestData.state == 1) {
				Toast.makeText(CommonTools.APP_CONTEXT, "反馈成功", Toast.LENGTH_SHORT).show();
				PageTools.getInstance().removePage("FeedbackPage");
			} else {
				Toast.makeText(CommonTools.APP_CONTEXT, "反馈失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		sendRequest();
	}

}
