/*
 * A ListView with a load-more footer. The footer is added on the first setAdapter. When the finger
 * lifts while the footer row is visible, startLoadMore marks the list as loading and calls
 * onLoadMore, and the caller must call stopLoadMore when it is done. The list registers itself as
 * its own scroll listener, records the total item count and passes each callback on to the user's
 * listener. onMeasure lets the list take the height of all its rows, and a Scroller eases the
 * footer's bottom margin back to 0.
 */
package com.elmelor.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

public class XListView extends ListView implements  AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onLoadMore();
        void onRefresh();
    }

    public interface OnXScrollListener extends AbsListView.OnScrollListener {
        public void onXScroll(View view);
    }

    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;

    /**
     * -1 marks that no gesture is being tracked; onTouchEvent puts it back to -1 when a gesture
     * ends.
     */
    private float mLastY = -1; // save event y

    private static final int SCROLL_DURATION = 400; // scroll back duration
    private static final float PULL_RATIO = 1.8f;

    private Scroller mScroller; // used for scroll back
    private OnScrollListener mScrollListener; // user's scroll listener

    // the interface to trigger load
    private IXListViewListener mListViewListener;

    private XListViewFooter mFooter;

    /**
     * Set by startLoadMore and cleared by stopLoadMore or by setPullLoadEnable(true); while it is
     * set, no further load starts.
     */
    private boolean mPullLoading;

    private boolean mPullRefreshEnable = true;
    /**
     * False by default, so loading more only happens after setPullLoadEnable(true).
     */
    private boolean mPullLoadEnable;

    private int mTotalItemCount;

    private boolean mPullingDown = false;

    private final static int STATE_IDLE = 0;
    /**
     * computeScroll copies the scroller's position into the footer margin only once springBack has
     * moved this off STATE_IDLE.
     */
    private int mFooterViewState = STATE_IDLE;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private boolean mAdapterSet = false;

    @Override
    public void setAdapter(ListAdapter adapter) {
        // addFooterView has to come before setAdapter on older Android versions, and the flag
        // stops a later setAdapter from adding the footer a second time.
        if (!mAdapterSet) {
            mAdapterSet = true;
            addFooterView(mFooter);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
        if (!mPullRefreshEnable) {
        }
    }

    /**
     * Disabling collapses the footer content and removes its click handler. Enabling clears any
     * loading flag, shows the normal hint and makes a tap on the footer load more unless a load is
     * already running.
     */
    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        if (!mPullLoadEnable) {
            mFooter.hideContent();
            mFooter.setOnClickListener(null);
            this.setFooterDividersEnabled(false);
        } else {
            mPullLoading = false;
            mFooter.showContent();
            mFooter.setState(XListViewFooter.STATE_NORMAL);
            this.setFooterDividersEnabled(true);
            // both "pull up" and "click" will invoke load more.
            mFooter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mPullLoading) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    /**
     * Does nothing unless a load is in progress; otherwise it clears the flag and returns the
     * footer to its normal hint.
     */
    public void stopLoadMore() {
        if (mPullLoading == true) {
            mPullLoading = false;
            mFooter.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    public void setRefreshTime(String time) {
    }

    private void notifyXScroll() {
        if (mScrollListener instanceof OnXScrollListener) {
            ((OnXScrollListener)mScrollListener).onXScroll(this);
        }
    }
    /**
     * Adds delta to the footer's bottom margin. When loading is allowed and idle, a positive
     * result shows the ready hint. For example, margin 0 plus delta 30 gives 30, which is ready.
     */
    private void updateFooterOffset(float delta) {
        int bottomMargin = mFooter.getBottomMargin() + (int) delta;


        if (mPullLoadEnable && !mPullLoading) {
            if (bottomMargin > 0) { // if the footer has been pulled out.
                mFooter.setState(XListViewFooter.STATE_READY);
            } else {
                mFooter.setState(XListViewFooter.STATE_NORMAL);
            }

        }
        mFooter.setBottomMargin(bottomMargin);
    }

    /**
     * Animates the bottom margin from its current value to 0 over SCROLL_DURATION. For example, a
     * margin of 60 gives startScroll(0, 60, 0, -60). A margin of 0 or less starts nothing.
     */
    private void springBack() {
        int bottomMargin = mFooter.getBottomMargin();
        if (bottomMargin > 0) {
            mFooterViewState = STATE_READY;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startLoadMore() {
        mPullLoading = true;
        mFooter.setState(XListViewFooter.STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Seeds the last y on the first event after a reset, so a MOVE that arrives without a DOWN
        // does not measure from -1.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A negative delta means the finger moved up the screen.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (getLastVisiblePosition() == mTotalItemCount - 1
                        && mFooter.getBottomMargin() <= 0 && deltaY < 0) {
                }
                break;
            // Up, cancel and any other action end the gesture. totalItemCount includes the footer
            // row, so this checks that the footer row is laid out; a list measured to the full
            // height lays out every row, so the footer must also be on screen.
            default:
                mLastY = -1;
                // invoke load more on footer
                if (getLastVisiblePosition() == mTotalItemCount - 1 && mFooter.getGlobalVisibleRect(new Rect())) {
                    // Springing back runs even when loading is disabled or a load is already
                    // running.
                    if (mPullLoadEnable && !mPullLoading) {
                        startLoadMore();
                    }
                    springBack();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Overridden with an empty body, so calls to setBackgroundColor have no effect on this list.
     */
    @Override
    public void setBackgroundColor(int color) {

    }

    @Override
    public void computeScroll() {
        // While the scroller runs, each frame copies its current y into the footer margin, asks
        // for another frame and tells an OnXScrollListener about the step.
        if (mScroller.computeScrollOffset()) {
            if (mFooterViewState != STATE_IDLE) {
                mFooter.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
            notifyXScroll();
        }
        super.computeScroll();
    }

    /**
     * Stores the user's listener rather than replacing this view as the list's own scroll
     * listener, so the item count is still tracked.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // This total includes the footer row, which onTouchEvent compares with the last visible
        // position.
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // Must call super, because this class's override would only store the view as the user
        // listener, and onScroll would then call itself.
        super.setOnScrollListener(this);

        mFooter = new XListViewFooter(context);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec. AT_MOST with it
        // lets the list grow to the height of all its rows instead of scrolling inside its own
        // bounds.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST));


    }
}
