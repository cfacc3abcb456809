/*
 * Turns a vertical drag at either end of its AdapterView child into a scroll of the whole layout
 * and, past one bar's height, into a refresh. updateSubView must run first, to add the bars and
 * find the list. startPull watches intercepted touches for the start of a pull. onTouchEvent then
 * moves the content and, on release, either starts a refresh or snaps back. The listener must end
 * each refresh with the matching Complete call.
 */
package com.velnenix.widget.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnenix.support.CommonTools;

/**
 * A vertical LinearLayout around a list. Pulling down at the top of the list shows the header and
 * refreshes through it; pulling up at its end shows the footer and refreshes through that. The
 * header lies above the view's top and the footer below its bottom: the view scrolls while it is
 * pulled, and stays open on the bar while a refresh is under way.
 */
public class PullToRefreshContentView extends LinearLayout {
	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private TextView mHeaderView = null;
	private TextView mFooterView = null;
	private AdapterView<?> mAdapterView = null;
	/**
	 * Height of each bar, px(100), and also the scroll distance that arms a refresh.
	 */
	private int mBarHeight = 0;
	private int mTouchSlop = 0;
	private float mLastMotionY = 0;
	private float mDownY = 0;
	/**
	 * Set once a pull is recognised and reset only by a release or endRefresh; while it is not
	 * PULL_NONE, touches are taken from the list.
	 */
	private int mPullState = PULL_NONE;
	/**
	 * True from a release past the bar until the Complete call; no new pull starts meanwhile.
	 */
	private boolean mRefreshing = false;
	private OnHeaderRefreshListener mOnHeaderRefreshListener = null;
	private OnFooterRefreshListener mOnFooterRefreshListener = null;

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshContentView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshContentView view);
	}

	public PullToRefreshContentView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		mBarHeight = CommonTools.px(100);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		updateSubView();
	}

	/**
	 * Takes up the list among the children, with the header before them and the footer after.
	 */
	public void updateSubView() {
		if (mHeaderView == null) {
			mHeaderView = createBar("下拉刷新");
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mBarHeight);
			// The negative top margin puts the header one bar above the layout's top edge, hidden
			// until the content scrolls to a negative Y.
			lp.topMargin = -mBarHeight;
			addView(mHeaderView, 0, lp);
			mFooterView = createBar("上拉加载更多");
		}
		// Removing and re-adding keeps the footer last even after children were added since an
		// earlier call.
		removeView(mFooterView);
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mBarHeight));
		// The last AdapterView among the children becomes the list; without one, no pull ever
		// starts.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView) {
				mAdapterView = (AdapterView<?>) getChildAt(i);
			}
		}
	}

	private TextView createBar(String text) {
		TextView bar = new TextView(getContext());
		bar.setGravity(Gravity.CENTER);
		bar.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonTools.px(26));
		bar.setTextColor(Color.parseColor("#666666"));
		bar.setText(text);
		return bar;
	}

	public void onHeaderRefreshComplete() {
		mHeaderView.setText("下拉刷新");
		endRefresh();
	}

	public void onFooterRefreshComplete() {
		mFooterView.setText("上拉加载更多");
		endRefresh();
	}

	private void endRefresh() {
		mRefreshing = false;
		mPullState = PULL_NONE;
		scrollTo(0, 0);
	}

	private boolean isListAtTop() {
		// An invisible or empty list counts as being at both ends, so either pull works on it.
		if (mAdapterView.getVisibility() != View.VISIBLE || mAdapterView.getChildCount() == 0) {
			return true;
		}
		return mAdapterView.getFirstVisiblePosition() == 0 && mAdapterView.getChildAt(0).getTop() >= 0;
	}

	private boolean isListAtEnd() {
		if (mAdapterView.getVisibility() != View.VISIBLE || mAdapterView.getChildCount() == 0) {
			return true;
		}
		View last = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
		// True only when the last adapter item is on screen and its bottom edge lies within the
		// list's height.
		return mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1
				&& last.getBottom() <= mAdapterView.getHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		return startPull(e);
	}

	/**
	 * Follows a touch until it turns into a pull: down at the top of the list, up at its end.
	 */
	private boolean startPull(MotionEvent e) {
		if (mAdapterView == null || mRefreshing) {
			return false;
		}
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = e.getRawY();
			mLastMotionY = mDownY;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			// Measured from the press, not the last move: with a slop of 16, a finger 20 pixels
			// lower at the top of the list starts a downward pull.
			float dy = e.getRawY() - mDownY;
			if (dy > mTouchSlop && mOnHeaderRefreshListener != null && isListAtTop()) {
				mPullState = PULL_DOWN;
			} else if (dy < -mTouchSlop && mOnFooterRefreshListener != null && isListAtEnd()) {
				mPullState = PULL_UP;
			}
		}
		return mPullState != PULL_NONE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// With no pull under way, claiming ACTION_DOWN keeps the rest of an unclaimed gesture
		// coming here, where startPull can still recognise a pull.
		if (mPullState == PULL_NONE) {
			// A touch that no child takes comes here whole.
			return startPull(e) || (e.getAction() == MotionEvent.ACTION_DOWN && mAdapterView != null && !mRefreshing);
		}
		// Example: at scroll 0, a 40-pixel move down gives -20 and reveals 20 pixels of the
		// header. On the first move of a pull, mLastMotionY still holds the press point, so the
		// slop distance is included.
		if (e.getAction() == MotionEvent.ACTION_MOVE) {
			// The content follows half of the finger's way.
			int scroll = getScrollY() - (int) ((e.getRawY() - mLastMotionY) / 2);
			mLastMotionY = e.getRawY();
			if (mPullState == PULL_DOWN) {
				scrollTo(0, Math.min(scroll, 0));
				mHeaderView.setText(getScrollY() <= -mBarHeight ? "松开后刷新" : "下拉刷新");
			} else {
				scrollTo(0, Math.max(scroll, 0));
				mFooterView.setText(getScrollY() >= mBarHeight ? "松开后加载" : "上拉加载更多");
			}
		} else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
			// Refresh arms only if the bar is fully shown; the listener is non-null here because
			// the pull state is set only when one exists.
			if (mPullState == PULL_DOWN && getScrollY() <= -mBarHeight) {
				mRefreshing = true;
				mPullState = PULL_NONE;
				scrollTo(0, -mBarHeight);
				mHeaderView.setText("正在刷新...");
				mOnHeaderRefreshListener.onHeaderRefresh(this);
			} else if (mPullState == PULL_UP && getScrollY() >= mBarHeight) {
				mRefreshing = true;
				mPullState = PULL_NONE;
				scrollTo(0, mBarHeight);
				mFooterView.setText("正在加载...");
				mOnFooterRefreshListener.onFooterRefresh(this);
			} else {
				// A release short of the bar scrolls straight back to 0, without animation.
				endRefresh();
			}
		}
		return true;
	}
}
