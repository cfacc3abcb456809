/*
 * Builds one fixed-height row of the settings list in code: a left-aligned label, a small arrow
 * icon at the right edge and a thin grey line drawn along the bottom. The row listens for its own
 * clicks and works out which setting it is from the view id the list adapter assigns, so the id
 * must be set before a tap can be handled; the adapter also calls setText on each bind.
 */
package com.velnenix.setting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenix.customer.R;
import com.velnenix.support.CommonTools;
import com.velnenix.widget.activity.PageTools;
import com.velnenix.widget.image.MyImageView;

public class SettingCellView extends RelativeLayout implements View.OnClickListener {
	
	/**
	 * Paint for the bottom divider line, created once in the constructor so onDraw allocates
	 * nothing.
	 */
	private Paint mPaint = null;
	
	private TextView mTextView = null;
	private MyImageView mEnterButton = null;

	public SettingCellView(Context context) {
		super(context);
		
		// AbsListView params because the row is handed to a ListView through an adapter; the row
		// is 96 px units tall.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(CommonTools.MATCH_PARENT, CommonTools.px(96));
		setLayoutParams(lp);
		// Besides painting white, giving the layout a background lets the framework call onDraw,
		// which draws the divider.
		setBackgroundColor(Color.WHITE);
		setOnClickListener(this);
		
		createTextView();
		createEnterButton();
		
		mPaint = new Paint();
		mPaint.setColor(Color.parseColor("#cccccc"));
		mPaint.setAntiAlias(true);
	}
	
	private void createEnterButton() {
		mEnterButton = new MyImageView(getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.px(32), CommonTools.px(32));
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// A top margin of 32 inside a 96-tall row centres the 32-tall icon: (96 − 32) / 2 = 32, in
		// px units.
		lp.topMargin = CommonTools.px(32);
		lp.rightMargin = CommonTools.px(48);
		mEnterButton.setLayoutParams(lp);
		mEnterButton.setInfo(R.drawable.enter_icon_32x32, false);
		mEnterButton.display();
		addView(mEnterButton);
	}
	
	private void createTextView() {
		mTextView = new TextView(getContext());
		// Full-height text with vertical-centre gravity keeps the label centred in the row
		// whatever its font size.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonTools.WRAP_CONTENT, CommonTools.MATCH_PARENT);
		lp.leftMargin = CommonTools.px(48);
		mTextView.setLayoutParams(lp);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(36));
		mTextView.setTextColor(Color.parseColor("#666666"));
		mTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		addView(mTextView);
	}
	
	public void setText(String text) {
		mTextView.setText(text);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		int px26 = CommonTools.px(26);
		// One-pixel strip over the last pixel row, inset px(26) from each side; e.g. a 1080-wide,
		// 96-high row with px(26) giving 26 gets a rectangle from (26, 95) to (1054, 96).
		canvas.drawRect(px26, height - 1, width - px26, height, mPaint);
	}

	@Override
	public void onClick(View v) {
		// the adapter assigns ids as position + 1000
		int id = v.getId();
		// The listener is set on the cell itself, so v is this cell; e.g. id 1003 gives position 3
		// and opens the about dialog over the root view, while positions 0 and 1 match no case and
		// do nothing.
		int position = id - 1000;
		// Only rows 2, 3 and 4 react. Row 4 exists only while a user is logged in (see the adapter's
		// count).
		switch (position) {
		case 2:
			PageTools.displayPage("FeedbackPage", null);
			break;
		case 3:
			AboutUsDialogView.display((ViewGroup) getRootView(), getContext());
			break;
		case 4:
			PageTools.quitLogin();
			break;
		}
	}
}
