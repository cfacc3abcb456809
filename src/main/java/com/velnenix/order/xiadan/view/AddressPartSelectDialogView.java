/*
 * Shows a full-screen dimmed overlay holding a white panel with a list of province, city or
 * district entries. display attaches the overlay to a parent, then hands it the data list and the
 * callback. Picking a row reports the entry's name together with a level code of 1, 2 or 3 to the
 * Listener, then removes the overlay. Tapping outside the rows also removes it. The inner adapter
 * reads the outer mArrInfo directly, so replacing that list and notifying the adapter is how the
 * rows change.
 */
package com.velnenix.order.xiadan.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenix.addressdata.info.CityInfo;
import com.velnenix.addressdata.info.DistrictInfo;
import com.velnenix.addressdata.info.ProvinceInfo;
import com.velnenix.support.CommonTools;

import java.util.ArrayList;

public class AddressPartSelectDialogView extends RelativeLayout implements
		View.OnClickListener {

	/**
	 * typeId is 1 for a province, 2 for a city and 3 for a district, matching the instanceof
	 * checks in the item click handler.
	 */
	public interface Listener {
		void setTextViewText(int typeId, String typeStr);
	}

	private ListView mListView = null;
	private Context mContext = null;

	/**
	 * Holds ProvinceInfo, CityInfo or DistrictInfo objects; rows of any other type get no text and
	 * report nothing when clicked.
	 */
	private ArrayList<Object> mArrInfo = null;
	private AddressPartAdapter mAdapter = null;
	private Listener mListener = null;

	public AddressPartSelectDialogView(Context context) {
		super(context);
		this.mContext = context;

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.setLayoutParams(lp);
		// Alpha 153 of 255 gives a black scrim at roughly 60% opacity behind the panel.
		this.setBackgroundColor(Color.argb(153, 0, 0, 0));
		this.setOnClickListener(this);

		RelativeLayout mBaseLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp1.topMargin = CommonTools.px(80);
		lp1.leftMargin = CommonTools.px(32);
		lp1.rightMargin = CommonTools.px(32);
		lp1.bottomMargin = CommonTools.px(80);
		mBaseLayout.setLayoutParams(lp1);
		// The panel also routes its clicks to onClick, so a tap on the panel area outside the list
		// dismisses the dialog just as a tap on the scrim does.
		mBaseLayout.setOnClickListener(this);
		mBaseLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		addView(mBaseLayout);

		mListView = new ListView(context);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mListView.setLayoutParams(lp2);
		mListView.setDividerHeight(1);
		ColorDrawable mBroad = new ColorDrawable(0x00000000);
		mListView.setSelector(mBroad);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setCacheColorHint(Color.parseColor("#cccccc"));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// With no listener set, a row click does nothing and the dialog stays open.
				if (null != mListener) {
					Object mObject = mArrInfo.get(position);
					if (mObject instanceof ProvinceInfo) {
						mListener.setTextViewText(1, ((ProvinceInfo) mObject).name);
					}
					if (mObject instanceof CityInfo) {
						mListener.setTextViewText(2, ((CityInfo) mObject).name);
					}
					if (mObject instanceof DistrictInfo) {
						mListener.setTextViewText(3, ((DistrictInfo) mObject).name);
					}
					// Runs after the callback, so the listener sees the choice while the overlay
					// is still attached.
					hide();
				}
			}
		});
		mBaseLayout.addView(mListView);

		this.mAdapter = new AddressPartAdapter();
		mListView.setAdapter(this.mAdapter);
	}

	/**
	 * Each call builds a new overlay. It is attached first and then filled; setArrInfo notifies
	 * the adapter, so the rows appear once the data is set.
	 */
	public static void display(ViewGroup parentView, Context context,
			ArrayList<Object> arrInfo, Listener listener) {
		AddressPartSelectDialogView mView = new AddressPartSelectDialogView(
				context);
		mView.displayNow(parentView);
		mView.setArrInfo(arrInfo);
		mView.setListener(listener);
	}

	public void setListener(Listener listener) {
		this.mListener = listener;
	}

	private void displayNow(ViewGroup parentView) {
		// Adds the view only if it has no parent yet, so a repeated call cannot attach it twice.
		if (getParent() == null) {
			parentView.addView(this);
		}
	}

	public void setArrInfo(ArrayList<Object> arrInfo) {
		this.mArrInfo = arrInfo;
		this.mAdapter.notifyDataSetChanged();
	}

	public void onClick(View v) {
		hide();
	}

	private void hide() {
		// Reads the current parent so the overlay removes itself; if it is already detached,
		// nothing happens.
		ViewGroup parentView = (ViewGroup) getParent();
		if (parentView != null) {
			parentView.removeView(this);
		}
	}

	/**
	 * This adapter ignores convertView and keeps its own cache of TextViews, one for each
	 * position, so no two rows on screen share one.
	 */
	class AddressPartAdapter extends BaseAdapter {
		/**
		 * The TextViews created so far, indexed by row position and appended in the order
		 * positions are first drawn.
		 */
		ArrayList<TextView> mArrView = null;

		public AddressPartAdapter() {
			this.mArrView = new ArrayList<TextView>();
		}

		public int getCount() {
			// A null list yields zero rows, so the adapter is safe before setArrInfo is called.
			return mArrInfo != null ? mArrInfo.size() : 0;
		}

		public Object getItem(int position) {
			return mArrInfo == null ? null : mArrInfo.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			return getAddressPartView(position);
		}

		private View getAddressPartView(int position) {
			TextView cell = null;
			int cellIndex = position;
			// A cached cell is reused only if its position is within the list; otherwise a new
			// cell is styled and appended.
			if (mArrView.size() > cellIndex) {
				cell = mArrView.get(cellIndex);
			}
			if (cell == null) {
				cell = new TextView(mContext);
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, CommonTools.px(80));
				cell.setLayoutParams(lp);
				cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(32));
				cell.setIncludeFontPadding(false);
				cell.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
				cell.setTextColor(Color.parseColor("#666666"));
				cell.setSingleLine();
				cell.setPadding(CommonTools.px(48), 0, 0, 0);
				mArrView.add(cell);
			}
			
			// Text is set on every call, so a reused cell always shows the current entry's name
			// even after the data list is replaced.
			if (mArrInfo.get(position) instanceof ProvinceInfo) {
				cell.setText(((ProvinceInfo) mArrInfo.get(position)).name);
			}
			if (mArrInfo.get(position) instanceof CityInfo) {
				cell.setText(((CityInfo) mArrInfo.get(position)).name);
			}
			if (mArrInfo.get(position) instanceof DistrictInfo) {
				cell.setText(((DistrictInfo) mArrInfo.get(position)).name);
			}
			return cell;
		}
	}
}
