/*
 * Adds a pull-up footer to a ListView: dragging upward at the end of the list reveals a hidden
 * footer row, and releasing far enough puts it into a loading state and notifies a listener. The
 * footer starts with a negative top padding equal to its own height, so it takes no space.
 * onTouchEvent moves the state between idle, pull, release and loading, and sets the padding from
 * the drag distance. updateFooter redraws the arrow, progress bar and tip text for the current
 * state. After loading, the caller must call resetFooter to hide the footer again and allow the
 * next pull.
 */
package com.elmelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dkhelperpro.R;

public class FootFreshListView extends ListView implements AbsListView.OnScrollListener {

    private static final int STATE_RELEASE = 0; // 松开加载
    private static final int STATE_PULL = 1; // 上拉刷新
    private static final int STATE_LOADING = 2; // 正在刷新
    private static final int STATE_DISABLED = 4; // 禁止刷新
    private static final int STATE_IDLE = 3; // 闲置状态
    /**
     * STATE_RESET has the same value as STATE_IDLE, so a reset goes through the idle branch of
     * updateFooter.
     */
    private static final int STATE_RESET = 3; // 加载完成
    private LayoutInflater inflater;

    /**
     * footerHeight is the footer's natural height, measured once in initView; state always holds
     * one of the STATE constants.
     */
    private int footerHeight, state;
    private ImageView arrowImage;
    private ProgressBar progressBar;
    private TextView tipText;
    /**
     * Set when the footer enters the release state, so that a later drop back to pull plays the
     * reverse arrow rotation once.
     */
    private boolean flipPending;
    private LinearLayout footerView;

    private boolean canRefresh;
    private boolean dragging;
    /**
     * startY is the touch Y where the current drag began; totalItems is the item count last
     * reported by onScroll, footer included.
     */
    private int startY, totalItems;

    private RotateAnimation rotateUp, rotateDown;

    private OnRefreshListener refreshListener;

    public FootFreshListView(Context context) {
        super(context);
        initView(context);
    }

    public FootFreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private int screenHeight;

    private void initView(Context context) {
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        screenHeight = wm.getDefaultDisplay().getHeight();

        setCacheColorHint(context.getResources().getColor(R.color.mL));
        inflater = LayoutInflater.from(context);

        footerView = (LinearLayout) inflater.inflate(R.layout.jA, null);

        tipText = (TextView) footerView.findViewById(R.id.Qa);

        arrowImage = (ImageView) footerView.findViewById(R.id.PY);
        arrowImage.setMinimumWidth(70);
        arrowImage.setMinimumHeight(50);

        progressBar = (ProgressBar) footerView.findViewById(R.id.PZ);

        // The footer is measured before it is attached, because getHeight would still be zero at
        // this point.
        measureView(footerView);
        footerHeight = footerView.getMeasuredHeight();
        // A top padding of minus the height pushes all the footer content out of view.
        footerView.setPadding(0, footerHeight * -1, 0, 0);
        footerView.invalidate();

        // The false flag makes the footer row not selectable, so taps on it are not treated as
        // item clicks.
        addFooterView(footerView, null, false);

        // 滚动事件注册
        setOnScrollListener(this);


        // Both arrow rotations pivot on the image centre, and setFillAfter keeps the arrow at its
        // end angle once the animation stops.
        rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setInterpolator(new LinearInterpolator());
        rotateUp.setDuration(250);
        rotateUp.setFillAfter(true);

        rotateDown = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setInterpolator(new LinearInterpolator());
        rotateDown.setDuration(200);
        rotateDown.setFillAfter(true);
        state = STATE_IDLE;
        canRefresh = false;

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The item count is stored for setSelection, which keeps the list at its end while the
        // footer is being dragged.
        totalItems = totalItemCount;
        int lastItem = getLastVisiblePosition();
        // canRefresh is cleared when the last visible position is 1 and set when it is 0; any
        // other position leaves it unchanged, so the value set by setonRefreshListener stays in
        // force.
        if (lastItem == 1) {
            canRefresh = false;
        } else if (lastItem == 0) {
            //最后可见项为第一项时允许上拉刷新
            canRefresh = true;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While canRefresh is false, every event goes straight to the ListView and the footer does
        // not react.
        if (canRefresh) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The start point is recorded only once per gesture; dragging is cleared again
                    // on up or cancel.
                    if (!dragging) {
                        dragging = true;

                        startY = (int) ev.getY();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // A release is ignored while loading or disabled. A short pull (PULL) or a
                    // cancelled gesture collapses back to idle. A pull released past the threshold
                    // (RELEASE) switches to loading and notifies the listener.
                    if (!(state == STATE_LOADING|| state ==STATE_DISABLED)){
                        // && binds tighter than ||, so pull resets on either action but release
                        // resets only on cancel; a release state that survives this check
                        // therefore came from an up event.
                        if (state == STATE_PULL || state == STATE_RELEASE && ev.getAction() == MotionEvent.ACTION_CANCEL) {
                            state = STATE_IDLE;
                            updateFooter();
                        }
                        if (state == STATE_RELEASE) {
                            state = STATE_LOADING;
                            updateFooter();
                            notifyRefresh();
                        }
                    }
                    // These flags are cleared on every up or cancel, even while loading, so the
                    // next gesture records a fresh start point.
                    dragging = false;
                    flipPending = false;
                    break;

                case MotionEvent.ACTION_MOVE:

                    int y = (int) ev.getY();
                    // If the down event arrived while canRefresh was false, the first move becomes
                    // the start of the drag instead.
                    if (!dragging) {
                        dragging = true;
                        startY = y;
                    }
                    // The pull distance is startY - y, which is positive when the finger moves up.
                    // The release block is tested before the pull block, and the pull block before
                    // the idle block, so a state change made in one block is handled again by the
                    // next block in the same event.
                    if (state != STATE_LOADING && dragging && state != STATE_DISABLED) {
                        if (state == STATE_RELEASE) {

                            // This selects position totalItems, which scrolls the list to its end
                            // where the footer sits.
                            setSelection(totalItems);

                            // The distance is divided by 3 to damp the pull. With footerHeight 60,
                            // a drag under 180 px drops back to pull, and a drag at or below zero
                            // goes to idle.
                            if ((startY - y) / 3 < footerHeight && startY - y > 0) {

                                state = STATE_PULL;
                                updateFooter();
                            } else if (startY - y <= 0) {

                                // Pull Back.
                                state = STATE_IDLE;
                                updateFooter();
                            }
                        }
                        if (state == STATE_PULL) {

                            setSelection(totalItems);

                            // Continuing that example, a drag of 180 px or more gives 180 / 3 >=
                            // 60, so the footer switches to release.
                            if ((startY - y) / 3 >= footerHeight) {

                                state = STATE_RELEASE;
                                flipPending = true;
                                updateFooter();
                            } else if (startY - y <= 0) {

                                // Pull Back.
                                state = STATE_IDLE;
                                updateFooter();
                            }
                        }
                        if (state == STATE_IDLE) {
                            if (startY - y > 0) {

                                state = STATE_PULL;
                                updateFooter();
                            }
                        }
                        // In the pull state the footer is partly shown. A 90 px drag with
                        // footerHeight 60 gives a top padding of -60 + 30 = -30, so half of the
                        // footer is visible.
                        if (state == STATE_PULL) {
                            footerView.setPadding(0, footerHeight * -1
                                            + (startY - y) / 3, 0,
                                    0);
                        }
                        // In the release state the whole footer is visible and the extra drag
                        // becomes top padding: 240 px gives 80 - 60 = 20.
                        if (state == STATE_RELEASE) {
                            footerView.setPadding(0, (startY - y) / 3
                                    - footerHeight, 0, 0);
                        }
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The footer is inflated without a parent and so has no layout params; FILL_PARENT by
     * WRAP_CONTENT is assumed in that case.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A fixed height in the params is used exactly; otherwise the height is UNSPECIFIED, so
        // the view reports the height its content needs.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Only the visible parts of the footer are changed here. Padding changes only for loading,
     * which shows the full footer, and idle, which hides it; during a drag, onTouchEvent sets the
     * padding.
     */
    private void updateFooter() {
        switch (state) {
            case STATE_RELEASE:
                arrowImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                tipText.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.startAnimation(rotateUp);
                tipText.setText("松开加载更多");
                break;
            case STATE_PULL:
                progressBar.setVisibility(View.GONE);
                tipText.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.VISIBLE);
                // flipPending is true only after a release state, so the arrow turns back only
                // when the footer drops from release to pull, not when it first enters pull from
                // idle.
                if (flipPending) {
                    flipPending = false;
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateDown);

                    tipText.setText("上拉刷新");
                } else {
                    tipText.setText("上拉刷新");
                }
                break;
            case STATE_LOADING:
                // Zero padding shows the full footer while loading, whatever drag distance came
                // before.
                footerView.setPadding(0, 0, 0, 0);
                progressBar.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.GONE);
                tipText.setText("加载中...");
                break;
            case STATE_IDLE:
                // Idle collapses the footer to its hidden position and restores the arrow image.
                footerView.setPadding(0, footerHeight * -1, 0, 0);
                progressBar.setVisibility(View.GONE);
                arrowImage.clearAnimation();
                arrowImage.setImageResource(R.drawable.aL);
                tipText.setText("上拉刷新");
                break;
            default:
                break;
        }

    }

    /**
     * Setting a listener also turns on canRefresh, so the pull-up works even before onScroll has
     * run.
     */
    public void setonRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        canRefresh = true;
    }

    /**
     * Call after the load triggered by onRefresh finishes. This is the only way out of the loading
     * state, since onTouchEvent ignores touches while loading.
     */
    public void resetFooter() {
        state = STATE_RESET;
        updateFooter();
    }

    /**
     * With no listener set, the footer still enters the loading state, but no one is told.
     */
    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
