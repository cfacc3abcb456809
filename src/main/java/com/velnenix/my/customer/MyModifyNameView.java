/*
 * Edit page for the user's name or nickname, built like the address page: an EditText prefilled
 * from ConfigTools, a hint line and a navigation bar with a save button on the right. Saving sends
 * a ModifyInfoRequest with the user id and the typed name through NetworkManager, and the reply
 * comes back to onNetworkCallback on this view. Only a successful reply stores the name, sends the
 * user-info-changed broadcast and removes this page. A network error or a refused change keeps the
 * page open with the typed text intact.
 */
package com.velnenix.my.customer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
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
import com.velnenix.widget.navigation.NavigationBar;
import com.velnenix.widget.navigation.NavigationInfo;

public class MyModifyNameView extends RelativeLayout implements NavigationBar.OnLeftButtonClickListener,NavigationBar.OnRightButtonClickListener,NetworkListener{
	private NavigationBar mNavigationBar = null;
	private EditText mInputView = null;
	private TextView mNotifyView = null;
	public MyModifyNameView(Context context) {
		super(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				CommonTools.MATCH_PARENT, CommonTools.MATCH_PARENT);
		this.setLayoutParams(lp);
		this.setBackgroundColor(Color.WHITE);
		this.createNavigationBar();
		this.createInputView();
		// The hint is added after the input and sits at px(216), below the field's bottom edge at
		// px(198).
		this.createNotifyView();
	}
	private void createNotifyView() {
		mNotifyView = new TextView(this.getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				CommonTools.MATCH_PARENT, CommonTools.WRAP_CONTENT);
		lp.topMargin = CommonTools.px(216);
		lp.leftMargin = CommonTools.px(32);
		mNotifyView.setLayoutParams(lp);
		this.addView(mNotifyView);
		mNotifyView.setTextColor(Color.parseColor("#aaaaaa"));
		mNotifyView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				CommonTools.px(22));
		mNotifyView.setText("输入您的姓名或昵称");
	}
	private void createInputView() {
		mInputView = new EditText(this.getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				CommonTools.MATCH_PARENT, CommonTools.px(102));
		// The field spans y 96 to 198 (96 + 102), and the divider drawn in onDraw sits on row 198.
		lp.topMargin = CommonTools.px(96);
		mInputView.setLayoutParams(lp);
		mInputView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				CommonTools.px(28));
		mInputView.setTextColor(Color.parseColor("#666666"));
		mInputView.setHintTextColor(Color.parseColor("#aaaaaa"));
		mInputView.setSingleLine(true);
		mInputView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		mInputView.setInputType(InputType.TYPE_CLASS_TEXT);
		mInputView.setBackgroundColor(Color.TRANSPARENT);
		mInputView.setPadding(CommonTools.px(32), 0, 0, 0);	
		// Because of this prefill, an unedited save resends the current stored name.
		mInputView.setText(ConfigTools.getInstance().getUserName());
		this.addView(mInputView);
	}
	private void createNavigationBar() {
		mNavigationBar = new NavigationBar(this.getContext());
		NavigationInfo info = new NavigationInfo();
		info.title = "更改名字";
		info.leftIconResource = R.drawable.back_icon_40x40;
		info.rightText = "保存";
		mNavigationBar.setInfo(info);
		mNavigationBar.setOnLeftButtonClickListener(this);
		mNavigationBar.setOnRightButtonClickListener(this);
		this.addView(mNavigationBar);
	}
	@Override
	public void onRightButtonClick(View v) {
		Editable edit = mInputView.getText();
		String value = edit.toString();
		// toString on the Editable gives a non-null string, so only the empty case is caught.
		// Whitespace such as "  " passes and is sent.
		if(value == null || value.equals("")){
			Toast.makeText(CommonTools.APP_CONTEXT, "请输入姓名或昵称", Toast.LENGTH_SHORT).show();
		}
		else{
			ModifyInfoRequest request = new ModifyInfoRequest(this);
			request.setUserId(ConfigTools.getInstance().getUserId());
			request.setName(value);
			// The request goes out here and onNetworkCallback receives it back, with this view as
			// its listener.
			NetworkManager.getInstance().sendNetworkRequest(request);
		}
	}
	@Override
	public void onNetworkCallback(NetworkRequest request) {
		if(request.isNetworkException()){
			Toast.makeText(CommonTools.APP_CONTEXT, "网络不太给力~", Toast.LENGTH_SHORT).show();
		}
		else{
			// The cast is valid because ModifyInfoRequest is the only request this view sends.
			ModifyInfoRequest response = (ModifyInfoRequest)request;
			// The server's info text is shown for both outcomes, before result is checked.
			Toast.makeText(CommonTools.APP_CONTEXT, response.info, Toast.LENGTH_SHORT).show();
			if(response.result == true){
				// The saved name is read back from the request, so later edits to the field after
				// pressing save have no effect on it.
				ConfigTools.getInstance().setUserName(response.getName());
				PageTools.getInstance().sendBroadcast(PageTools.BROADCAST_MSG_USER_INFO_CHANGED);
				// Removing the page by name after the broadcast closes this editor only once the
				// new name is stored.
				PageTools.getInstance().removePage("MyModifyNamePage");
			}

		}
	}
	@Override
	public void onLeftButtonClick(View v) {
		PageTools.getInstance().back();
	}
	@Override
	public void onDraw(Canvas canvas){
		super.onDraw(canvas);

		// divider line under the input field
		int width = this.getWidth();
		int margin = CommonTools.px(24);
		// The divider is one pixel tall, from px(198) to px(198) + 1, and stops margin short of
		// each side. For example, a 1080-wide view with margin 36 gets a line from x 36 to 1044.
		canvas.drawRect(margin, CommonTools.px(198), width - margin,
				CommonTools.px(198) + 1, CommonTools.getInstance().mPaintLine1);

	}
}
