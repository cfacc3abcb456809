/*
 * A white input row: a fixed-width label on the left with its text aligned right, a borderless
 * single-line edit field filling the rest, and a thin grey line on top. The setters pass label
 * text, hint, input type and content to the two private children. getEditViewText reads the field
 * back.
 */
package com.velnenix.address.addressopt.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenix.support.CommonTools;

/**
 * 界面视图类：姓名等用户信息填写输入框
 *
 */
public class TVAndEditView extends RelativeLayout {
	
	private Context mContext = null;
	
	private TextView mTV = null;
	private EditText edTV = null;
	
	public TVAndEditView(Context context) {
		super(context);
		mContext = context;
		
		this.setBackgroundColor(Color.parseColor("#ffffff"));
		
		mTV = new TextView(mContext);
		// The label's 160 scaled pixels must equal the edit field's left margin below, or the two
		// children overlap or leave a gap.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CommonTools.px(160), LayoutParams.MATCH_PARENT);
		mTV.setLayoutParams(params);
		mTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(30));
		mTV.setIncludeFontPadding(false);
		mTV.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		mTV.setTextColor(Color.parseColor("#737373"));
		mTV.setSingleLine();
		this.addView(mTV);
		
		edTV = new EditText(mContext);
		RelativeLayout.LayoutParams edParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		edParams.leftMargin = CommonTools.px(160);
		edTV.setLayoutParams(edParams);
		edTV.setBackgroundColor(Color.TRANSPARENT);
		edTV.setHintTextColor(Color.parseColor("#aaaaaa"));
		edTV.setTextColor(Color.parseColor("#737373"));
		edTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(30));
		edTV.setIncludeFontPadding(false);
		edTV.setSingleLine(true);
		// The soft keyboard shows a search key. The field is private and this class sets no editor
		// action listener on it.
		edTV.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		edTV.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		int paddingLeft = CommonTools.px(20);
		// Only the left padding is set, which keeps typed text away from the label's right-aligned
		// text.
		edTV.setPadding(paddingLeft, 0, 0, 0);
		this.addView(edTV);
		
		View view = new View(mContext);
		// The height is one raw pixel, not scaled. With no alignment rule and a zero top margin it
		// sits at the top edge, drawn over the children because it is added last.
		RelativeLayout.LayoutParams v_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,1);
		v_params.topMargin = 0;
		view.setLayoutParams(v_params);
		view.setBackgroundColor(Color.parseColor("#cccccc"));
		this.addView(view);
	}
	
	public void setEditInputType(int type){
		edTV.setInputType(type);
	}
	
	public void setTVText(String text){
		mTV.setText(text);
	}
	
	public void setEditViewHint(String hintText){
		edTV.setHint(hintText);
	}
	
	public void setEditText(String content){
		edTV.setText(content);
	}
	
	public String getEditViewText(){
		// An empty field gives "" rather than null. Null comes back only if getText itself returns
		// null.
		return edTV.getText() == null ? null : edTV.getText().toString();
	}
}
