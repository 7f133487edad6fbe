/*
 * Turns a ListView into a pull-to-refresh list whose header row starts hidden above the first item
 * by a negative top padding equal to its measured height. onScroll records whether the header row
 * is visible, and only then does onTouchEvent run a state machine over the drag distance. The
 * states are IDLE (hidden), PULL (partly shown) and RELEASE (pulled past the threshold). Lifting
 * the finger in RELEASE moves to LOADING and calls the registered OnRefreshListener.
 * updateHeaderState redraws the header for each state, and the caller must call onRefreshComplete
 * to return to IDLE and hide it again.
 */
package com.elmelor.views.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dkhelperpro.R;

public class HeadFreshListView extends ListView implements AbsListView.OnScrollListener {

	private static final int STATE_RELEASE = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_LOADING = 2;
	private static final int STATE_IDLE = 3;
	private static final int STATE_LOCKED = 4;

	private LayoutInflater layoutInflater;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView tipText;
	private LinearLayout headerLayout;

	private RotateAnimation flipUpAnimation, flipDownAnimation;

	/**
	 * True while list position 0 (the header row) is the first visible item; it gates all pull
	 * handling in onTouchEvent.
	 */
	private boolean isAtTop;
	/**
	 * Whether startY holds the origin of the current gesture; cleared on ACTION_UP and
	 * ACTION_CANCEL.
	 */
	private boolean isTracking;
	/**
	 * Set on entering RELEASE so that a fall back to PULL plays the arrow's reverse flip.
	 */
	private boolean isReadyToRefresh;

	private int startY;
	private int state;
	/**
	 * Measured header height in pixels, used both as the hiding offset and as the pull threshold.
	 */
	private int headerHeight;

	private OnRefreshListener refreshListener;

	public HeadFreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public HeadFreshListView(Context context) {
		super(context);
		initView(context);
	}

	@SuppressWarnings("deprecation")
	private void initView(Context context) {
		setCacheColorHint(context.getResources().getColor(R.color.mL));
		layoutInflater = LayoutInflater.from(context);
		headerLayout = (LinearLayout) layoutInflater.inflate(R.layout.jB, null);
		tipText = (TextView) headerLayout.findViewById(R.id.Qd);
		arrowImage = (ImageView) headerLayout.findViewById(R.id.Qb);
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);
		progressBar = (ProgressBar) headerLayout.findViewById(R.id.Qc);
		// The header has no parent yet, so it is measured by hand to learn its height before first
		// layout.
		measureHeaderView(headerLayout);
		headerHeight = headerLayout.getMeasuredHeight();
		// Top padding of -headerHeight pushes the whole header above the list's top edge, e.g. a
		// 60 px header gets padding -60.
		headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
		headerLayout.invalidate();
		// The header is added as a non-selectable row at list position 0.
		addHeaderView(headerLayout, null, false);
		setOnScrollListener(this);

		// Both arrow rotations pivot on the image centre, and fillAfter keeps the arrow at its
		// final angle between gestures.
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);

		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);

		state = STATE_IDLE;
		isAtTop = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Position 0 is the header row itself. Any later position clears isAtTop.
		if (firstVisibleItem >= 1) {
			isAtTop = false;
		} else if (firstVisibleItem == 0) {
			isAtTop = true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Away from the top the list behaves as a plain ListView.
		if (!isAtTop) {
			return super.onTouchEvent(event);
		} else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// ACTION_MOVE below also records startY, for gestures whose DOWN arrived before
				// the header came into view.
				if (!isTracking) {
					isTracking = true;
					startY = (int) event.getY();
				}
				break;

			case MotionEvent.ACTION_CANCEL:
				if (state == STATE_PULL || state == STATE_RELEASE) {
					state = STATE_IDLE;
					updateHeaderState();
				}
				isTracking = false;
				isReadyToRefresh = false;
				break;

			case MotionEvent.ACTION_UP:
				// A short pull (PULL) snaps back to hidden, while RELEASE moves to LOADING. The
				// state is set before notifyRefresh, so the listener runs while the header already
				// shows loading.
				if (state != STATE_LOADING && state != STATE_LOCKED) {
					if (state == STATE_PULL) {
						state = STATE_IDLE;
						updateHeaderState();
					}
					if (state == STATE_RELEASE) {
						state = STATE_LOADING;
						updateHeaderState();
						notifyRefresh();
					}
				}
				isTracking = false;
				isReadyToRefresh = false;
				break;

			case MotionEvent.ACTION_MOVE:
				int tempY = (int) event.getY();
				if (!isTracking) {
					isTracking = true;
					startY = tempY;
				}
				if (state != STATE_LOADING && isTracking
						&& state != STATE_LOCKED) {
					if (state == STATE_RELEASE) {
						// Pinning the selection to position 0 keeps the list at the top while the
						// header is being dragged.
						setSelection(0);
						// The drag counts at one third, so with a 60 px header a 150 px drag
						// (150/3 = 50) drops back from RELEASE to PULL.
						if ((tempY - startY) / 3 < headerHeight
								&& tempY - startY > 0) {
							state = STATE_PULL;
							updateHeaderState();
						} else if (tempY - startY <= 0) {
							state = STATE_IDLE;
							updateHeaderState();
						}
					}

					// These checks run in sequence within one event, so a state changed above can
					// change again below in the same move.
					if (state == STATE_PULL) {
						setSelection(0);
						// With a 60 px header, the switch to RELEASE needs a drag of at least 180
						// px, since 180/3 = 60.
						if ((tempY - startY) / 3 >= headerHeight) {
							state = STATE_RELEASE;
							isReadyToRefresh = true;
							updateHeaderState();
						} else if (tempY - startY <= 0) {
							state = STATE_IDLE;
							updateHeaderState();
						}
					}

					// A downward drag from IDLE enters PULL at once, so the padding update below
					// applies in the same event.
					if (state == STATE_IDLE && tempY - startY > 0) {
						state = STATE_PULL;
						updateHeaderState();
					}

					if (state == STATE_PULL) {
						// A 60 px header dragged 90 px gets padding -60 + 30 = -30, so half the
						// header is showing.
						headerLayout.setPadding(0, (-1 * headerHeight)
								+ (tempY - startY) / 3, 0, 0);
					}

					if (state == STATE_RELEASE) {
						// Past the threshold the padding goes positive, e.g. a 240 px drag gives
						// 80 - 60 = 20 px of extra space above the header.
						headerLayout.setPadding(0, (tempY - startY) / 3
								- headerHeight, 0, 0);
					}
				}
				break;
			}
			// Events are always forwarded, so normal list scrolling still runs alongside the pull
			// handling.
			return super.onTouchEvent(event);
		}
	}

	/**
	 * Applies the views for the current state. IDLE and LOADING also reset the header padding,
	 * while PULL and RELEASE leave padding to onTouchEvent.
	 */
	private void updateHeaderState() {
		switch (state) {
		case STATE_PULL:
			progressBar.setVisibility(View.GONE);
			tipText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			// The arrow flips back down only when PULL is reached from RELEASE, and the flag is
			// cleared so it flips just once.
			if (isReadyToRefresh) {
				isReadyToRefresh = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(flipDownAnimation);
				tipText.setText("下拉刷新");
			} else {
				tipText.setText("下拉刷新");
			}
			break;
		case STATE_LOADING:
			// Zero padding shows the full header for as long as loading lasts, until
			// onRefreshComplete.
			headerLayout.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			tipText.setText("努力中...");
			break;
		case STATE_RELEASE:
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.startAnimation(flipUpAnimation);
			tipText.setText("松开即可刷新");
			break;
		case STATE_IDLE:
			headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setImageResource(R.drawable.aL);
			tipText.setText("下拉刷新");
			break;
		}
	}

	/**
	 * Layout params are absent on a view inflated with no parent, so match-width/wrap-height
	 * defaults are used. Height is measured exactly when the params give a positive height, and
	 * otherwise unspecified so the view takes its natural height.
	 */
	private void measureHeaderView(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int lpHeight = params.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		view.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Also marks the list as at the top, so a pull works before any scroll callback has fired.
	 */
	public void setonRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
		isAtTop = true;
	}

	public interface OnRefreshListener {
		public void onRefresh();
	}

	/**
	 * In the code shown, this is the only path out of LOADING, which hides the header again.
	 */
	public void onRefreshComplete() {
		state = STATE_IDLE;
		updateHeaderState();
	}

	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

}
