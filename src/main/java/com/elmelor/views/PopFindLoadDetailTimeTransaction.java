/*
 * Shows a popup anchored to the bottom of the screen with a wheel of periods from a list of
 * FindLoadDetailTime entries, and passes the confirmed choice to a ListenerAssignment. show stores
 * the activity, list and start index, clears selectionChanged and dismisses any open popup.
 * showPopup then creates a fresh ListenerAssignment, inflates the layout, wires the wheel in
 * initViews, and styles the window and dims the activity in initPopupWindow. The adapter reads the
 * shared timeList field, so it must be set before the views are built. Dismissal by any path
 * restores the activity's full alpha.
 */
package com.elmelor.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elmelor.entity.FindLoadDetailTime;
import com.elmelor.listener.ListenerAssignment;
import com.dkhelperpro.R;

import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 描　　述：期限（日）的pop
 */

public class PopFindLoadDetailTimeTransaction
{
    /**
     * Replaced on each showPopup; show dismisses the previous instance first.
     */
    private PopupWindow popupWindow;

    private WheelView wheelView;

    private TextView cancelView;

    private TextView confirmView;

    // 当前游标的位置
    private int selectedIndex;

    /**
     * Row the wheel opens on, as an index into timeList; for example 0 starts on the first period.
     */
    private int initialIndex;

    private int position;

    private List<FindLoadDetailTime> timeList;

    private Activity activity;

    /**
     * Not supplied by callers: showPopup assigns a new ListenerAssignment each time, so each
     * opening reports to its own instance.
     */
    private ListenerAssignment listener;

    /**
     * Starts true; scroll start sets it true, scroll finish sets it false, and the change listener
     * tests it.
     */
    private boolean scrollSettled = true;

    private boolean selectionChanged = false;

    /**
     * Shared by both buttons and told apart by view id: R.id.Wf confirms and R.id.We cancels.
     */
    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                // Reports getPeroidVal, the field the adapter compares with "月", not the number
                // shown in the label. An empty list reports nothing.
                case R.id.Wf:
                    // 按确定键，返回当前游标的位置
                    selectedIndex = wheelView.getCurrentItem();
                    if (selectedIndex >= 0 && selectedIndex < timeList.size())
                    {
                        // Sends the period value and the wheel index; choosing the first row sends
                        // its getPeroidVal and 0.
                        listener.notifyLoadDetailFound(timeList.get(selectedIndex).getPeroidVal(), selectedIndex);
                    }
                    break;
                // Cancel reports nothing and only reaches the dismiss below.
                case R.id.We:
                    break;
            }
            // 关闭窗口
            popupWindow.dismiss();
        }
    };

    /**
     * Takes no listener; results go to the ListenerAssignment that showPopup creates.
     */
    public void show(Activity activity, List<FindLoadDetailTime> timeList, int initialIndex)
    {
        this.initialIndex = initialIndex;
        this.activity = activity;
        this.timeList = timeList;
        this.selectionChanged = false;
        // Dismissing the old window runs its dismiss listener, which resets alpha before the new
        // window dims the activity again.
        if (popupWindow != null)
        {
            popupWindow.dismiss();
        }
        showPopup(activity);
    }

    public void showPopup(Activity context)
    {
        // Created before the views are built, so the confirm handler has a listener to call on
        // every opening.
        listener = new ListenerAssignment();
        // Inflated with a null parent; the PopupWindow below gives the view full width and wrapped
        // height.
        View view = LayoutInflater.from(context).inflate(R.layout.kP, null);
        initViews(view);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initPopupWindow(context);
        // 显示弹窗口
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    // 初始化PopupWindow
    public PopupWindow initPopupWindow(Activity activity)
    {
        // showPopup creates the window just before calling this, so this branch only runs when the
        // method is called directly.
        if (popupWindow == null)
        {
            popupWindow = new PopupWindow();
        }
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(dw);
        // 设置背景透明度
        setBackgroundAlpha(this.activity, 0.4f);

        // 设置弹出窗体可获得焦点
        popupWindow.setFocusable(true);
        // 设置动画
        popupWindow.setAnimationStyle(R.style.kP);
        // 设置可以点击外部区域
        popupWindow.setOutsideTouchable(true);
        // Runs on every dismiss, including replacement by show. Alpha goes back to 1 and the dim
        // flag is cleared.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                // 恢复背景透明度
                setBackgroundAlpha(activity, 1f);
            }

        });
        // Also stored in the field; showPopup does not use the return value.
        return popupWindow;
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha alpha值：1.0f为不透明
     */
    public static void setBackgroundAlpha(Activity activity, float bgAlpha)
    {
        // Edits the activity's window, not the popup: 0.4 with FLAG_DIM_BEHIND darkens the screen
        // behind the popup, and 1 restores it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Exact float comparison: only exactly 1 clears the dim flag, and any other value, even
        // 0.99, adds it.
        if (bgAlpha == 1)
        {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else
        {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Attribute changes apply only after they are written back with setAttributes.
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Depends on activity, timeList and initialIndex already being set by show.
     */
    private void initViews(View layout)
    {
        cancelView = (TextView) layout.findViewById(R.id.We);
        confirmView = (TextView) layout.findViewById(R.id.Wf);
        wheelView = (WheelView) layout.findViewById(R.id.Wh);
        // 初始化
        selectedIndex = 0;
        // 设置可见条目数
        wheelView.setVisibleItems(5);
        wheelView.setShadowColor(0xFF000000, 0x88000000, 0x00000000);
        // The adapter reads timeList on every call, so it shows the list show last stored.
        wheelView.setViewAdapter(new PeriodAdapter(activity));
        wheelView.setCurrentItem(initialIndex);
        // Keeps selectedIndex in step with the row the wheel opens on.
        selectedIndex = initialIndex;
        cancelView.setOnClickListener(clickListener);
        confirmView.setOnClickListener(clickListener);
        OnWheelChangedListener changedListener = new OnWheelChangedListener()
        {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue)
            {
                if (!scrollSettled)
                {
                }
            }
        };
        OnWheelScrollListener scrollListener = new OnWheelScrollListener()
        {
            @Override
            public void onScrollingStarted(WheelView wheel)
            {
                scrollSettled = true;
            }

            // scrollSettled is cleared here and set again in a.
            @Override
            public void onScrollingFinished(WheelView wheel)
            {
                // Scroll end records the settled row, while confirm still rereads getCurrentItem
                // itself.
                scrollSettled = false;
                // 记录当前选中的位置
                selectedIndex = wheel.getCurrentItem();
            }
        };
        wheelView.addChangingListener(changedListener);
        wheelView.addScrollingListener(scrollListener);
    }

    private class PeriodAdapter extends AbstractWheelTextAdapter
    {
        protected PeriodAdapter(Context context)
        {
            super(context, R.layout.bH, NO_RESOURCE);
            setItemTextResource(R.id.aji);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent)
        {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount()
        {
            // The result equals timeList.size() in every case: a non-empty list gives its size and
            // an empty one gives 0.
            if (timeList.size() > 0)
            {
                return timeList.size();
            } else
            {
                return 0;
            }
        }

        @Override
        protected CharSequence getItemText(int index)
        {
            String name = null;
            // Exceptions such as an index past the end of the list are swallowed, which leaves a
            // null label.
            try
            {
                // The unit test uses getPeroidVal and the number comes from getPeroidName: a value
                // of "月" with name 6 gives "6个月", any other non-empty value gives "6日", and an
                // empty value leaves the label null.
                if (!TextUtils.isEmpty(timeList.get(index).getPeroidVal()))
                {
                    if (timeList.get(index).getPeroidVal().equals("月"))
                    {
                        name = timeList.get(index).getPeroidName() + "个月";
                    } else
                    {
                        name = timeList.get(index).getPeroidName() + "日";
                    }
                }
            } catch (Exception e)
            {

            }
            return name;
        }
    }

}
