/*
 * Shows loan rate rows as a grid inside a list whose rows also scroll sideways. The first RateInfo
 * of a result is the heading row, written into the list's header layout, and the rest become
 * adapter rows. Results arrive either through updateRateInfo or as what-1 messages to the handler
 * made by initHandler. Both paths store the list in rateInfos, fill the heading through
 * updateDiscountLabels and attach an SDRateAdapter. Cell widths are screenWidth divided by the
 * shared columnCount, which the heading and the rows both rewrite, and both paths need
 * onCreateView to have run first because they use activity and listView.
 */
package com.elmelor.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmelor.activity.LoanRateActivity;
import com.elmelor.entity.RateInfo;
import com.elmelor.entity.RateInfoZ1;
import com.elmelor.utils.UtilsSystem;
import com.elmelor.views.HVListView;
import com.dkhelperpro.R;

import java.util.List;

/**
 * 1、处理UI逻辑
 * 2、处理数据逻辑
 */

public class ShangDaiRateFragment extends BasicFragment
{
    /**
     * All rows of the current result; index 0 is the heading row, so the adapter shows one row
     * fewer than this list holds.
     */
    private List<RateInfo> rateInfos;
    /**
     * Width in pixels from UtilsSystem, set in onCreateView and split evenly between the visible
     * columns.
     */
    private int screenWidth;
    /**
     * Shared by the heading and the rows: the heading sets 4 when the fourth discount is empty, 5
     * when only the fourth is filled, 6 when the fifth is filled too; getView only ever writes 4.
     */
    private int columnCount;
    private int highlightColor;
    private HVListView listView;
    private TextView titleView;
    private RateInfoZ1 rateInfo;
    /**
     * Created by initHandler, so getHandler returns null until that has run.
     */
    private Handler handler;
    /**
     * Kept across handler messages; updateRateInfo attaches its own adapter without storing it
     * here.
     */
    private SDRateAdapter adapter;
    /**
     * Set in onCreateView; the adapter's colors and the handler's end calls read it.
     */
    private LoanRateActivity activity;

    /**
     * 得到实例的方法,不用做其他的
     * 
     * @return
     */
    public static ShangDaiRateFragment newInstance()
    {
        // The arguments bundle is empty, so the fragment carries no extras.
        ShangDaiRateFragment fragment = new ShangDaiRateFragment();

        Bundle args = new Bundle();

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * 得到handler
     * 
     * @return
     */
    public Handler getHandler()
    {
        return handler;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The cast requires the host to be a LoanRateActivity, else a ClassCastException is
        // thrown.
        activity = (LoanRateActivity) getActivity();
        View view = inflater.inflate(R.layout.fA, null);
        initViews(view);
        // 通过静态方法，得到屏幕的宽度
        initScreenWidth();
        initLayoutParams();
        initExtras();

        return view;
    }

    /**
     * 更新利率的信息
     * 
     * @param rateInfo
     */
    public void updateRateInfo(RateInfoZ1 rateInfo)
    {
        // Stored even when null; a null object or an empty result list leaves the shown rows and
        // adapter as they are.
        this.rateInfo = rateInfo;
        if (this.rateInfo != null)
        {
            List<RateInfo> results = this.rateInfo.getLoanRateResults();
            if (results != null && results.size()>0)
            {
                rateInfos = results;
                updateDiscountLabels();
                // A new adapter on each call, not kept in the adapter field, so a later handler
                // message may build yet another.
                SDRateAdapter sdRateAdapter = new SDRateAdapter();
                listView.setAdapter(sdRateAdapter);
            }
        }
    }

    private void initViews(View view)
    {
        listView = (HVListView) view.findViewById(R.id.Qm);
        // Hands the list the layout holding the heading row; updateDiscountLabels finds its
        // discount views there.
        listView.contentLayout = (LinearLayout) view.findViewById(R.id.AJ);
        // This title cell lives in the fragment layout and gets a width only in the four-column
        // case.
        titleView = (TextView) view.findViewById(R.id.ayh);
    }

    private void initLayoutParams()
    {

    }

    private void initExtras()
    {

    }

    private void initScreenWidth()
    {
        screenWidth = UtilsSystem.getScreenWidth(getActivity());
    }

    @Override
    protected String getPageName()
    {
        return "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02b2\ufffd\u046f-\ufffd\ufffd\u04b5\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
    }

    @Override
    protected void initHandler()
    {
        handler = new MyHandler();
    }

    /**
     * Holds the cells of one row; the constructor sets itself as the view's tag, so a recycled
     * view gives it back through getTag.
     */
    class ViewHolder
    {
        TextView titleView;
        TextView discount1View;
        TextView discount2View;
        TextView discount3View;
        TextView discount4View;
        TextView discount5View;
        LinearLayout rowLayout;

        public ViewHolder(View view)
        {
            titleView = (TextView) view.findViewById(R.id.ayh);
            discount1View = (TextView) view.findViewById(R.id.ayi);
            discount2View = (TextView) view.findViewById(R.id.ayj);
            discount3View = (TextView) view.findViewById(R.id.ayk);
            discount4View = (TextView) view.findViewById(R.id.ayl);
            discount5View = (TextView) view.findViewById(R.id.aym);
            // rowLayout carries the striped background set in getView.
            rowLayout = (LinearLayout) view.findViewById(R.id.Kb);
            view.setTag(this);
        }
    }

    private class SDRateAdapter extends BaseAdapter
    {
        /**
         * These initializers read activity's resources, so an adapter can only be built after
         * onCreateView has set activity.
         */
        private int oddRowColor = activity.getResources().getColor(
                R.color.mZ);
        private int evenRowColor = activity.getResources().getColor(
                R.color.ma);

        @Override
        public int getCount()
        {
            // Skips the heading row: a result of 6 entries gives 5 rows, and a one-entry result
            // gives 0.
            return rateInfos.size() - 1;
        }

        @Override
        public Object getItem(int position)
        {
            // Offset by one to match getCount, so position 0 is rateInfos.get(1).
            return rateInfos.get(position + 1);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view;
            ViewHolder vh;

            // A row is inflated only when no recycled view is offered; otherwise its holder comes
            // back from the tag.
            if (convertView == null)
            {
                view = View.inflate(activity.getApplicationContext(),
                        R.layout.ip, null);
                vh = new ViewHolder(view);
                view.setTag(vh);
            } else
            {
                view = convertView;
                vh = (ViewHolder) view.getTag();
            }
            // Adapter positions start at 0, so the first row gets evenRowColor and the colors then
            // alternate.
            if (position % 2 == 0)
            {
                vh.rowLayout.setBackgroundColor(evenRowColor);
            } else
            {
                vh.rowLayout.setBackgroundColor(oddRowColor);
            }
            RateInfo info = rateInfos.get(position + 1);
            vh.titleView.setText(info.getDiscountName());
            vh.discount1View.setText(info.getDiscount1());
            vh.discount2View.setText(info.getDiscount2());
            vh.discount3View.setText(info.getDiscount3());
            vh.discount4View.setText(info.getDiscount4());
            vh.discount5View.setText(info.getDiscount5());
            // 如果第四项利率为空，就隐藏最后两项
            if (info.getDiscount4().equals(""))
            {
                // Example: with screenWidth 1080 and an empty fourth discount, each of the four
                // shown cells gets 1080 / 4 = 270 pixels. The discount strings must be non-null,
                // since equals is called on them.
                columnCount = 4;
                vh.titleView.getLayoutParams().width = screenWidth
                        / columnCount;
                vh.discount1View.getLayoutParams().width = screenWidth
                        / columnCount;
                vh.discount2View.getLayoutParams().width = screenWidth
                        / columnCount;
                vh.discount3View.getLayoutParams().width = screenWidth
                        / columnCount;
                vh.discount5View.setVisibility(View.GONE);
                vh.discount4View.setVisibility(View.GONE);
            } else
            {
                // In this branch the widths stay as earlier set and columnCount is not touched.
                vh.discount4View.setVisibility(View.VISIBLE);
                // 如果没有连续加息相关的信息，就隐藏
                if (info.getDiscount5().equals(""))
                {
                    vh.discount5View.setVisibility(View.GONE);
                } else
                {
                    vh.discount5View.setVisibility(View.VISIBLE);
                }
            }
            // The cast needs the row root to be a ViewGroup whose second child is the part that
            // scrolls sideways.
            ViewGroup viewGroup = (ViewGroup) view;
            View scrollView = viewGroup.getChildAt(1);
            // 每行每滚动一次，就判断一次，让每行数据都重合。
            int contentScrollX = listView.getContentScrollX();
            // A recycled row may keep an old offset, so each bound row is moved to the list's
            // current horizontal scroll to line its cells up with the other rows.
            if (scrollView.getScrollX() != contentScrollX)
            {
                // 第一个参数是x,第二个参数是y
                scrollView.scrollTo(listView.getContentScrollX(), 0);
            }

            return view;
        }

    }

    /**
     * 更新显示的利率数据
     * 第一行数据，就是标题数据，需要更改颜色
     */
    private void updateDiscountLabels()
    {
        // Writes only the heading row, rateInfos.get(0), and so needs rateInfos to be non-empty,
        // which both callers check first.
        highlightColor = activity.getResources().getColor(
                R.color.lz);
        int startColor = activity.getResources().getColor(
                R.color.le);
        LinearLayout layout = listView.contentLayout;
        RateInfo info = rateInfos.get(0);
        TextView discount1View = (TextView) layout.findViewById(R.id.ayi);
        discount1View.setText(info.getDiscount1());
        discount1View.setTextColor(startColor);
        TextView discount2View = (TextView) layout.findViewById(R.id.ayj);
        discount2View.setText(info.getDiscount2());
        discount2View.setTextColor(startColor);
        TextView discount3View = (TextView) layout.findViewById(R.id.ayk);
        discount3View.setText(info.getDiscount3());
        discount3View.setTextColor(startColor);
        TextView discount4View = (TextView) layout.findViewById(R.id.ayl);
        discount4View.setText(info.getDiscount4());
        discount4View.setTextColor(startColor);
        TextView discount5View = (TextView) layout.findViewById(R.id.aym);
        discount5View.setText(info.getDiscount5());
        discount5View.setTextColor(startColor);
        // 如果第四项利率为空，就隐藏最后两项
        if (info.getDiscount4().equals(""))
        {
            // The heading also sets the fragment's titleView width, a cell that the rows do not
            // share.
            columnCount = 4;

            discount1View.getLayoutParams().width = screenWidth / columnCount;
            discount2View.getLayoutParams().width = screenWidth / columnCount;
            discount3View.getLayoutParams().width = screenWidth / columnCount;

            titleView.getLayoutParams().width = screenWidth / columnCount;
            discount4View.setVisibility(View.GONE);
            discount5View.setVisibility(View.GONE);

        } else
        {
            // Example: a filled fourth discount with an empty fifth leaves columnCount at 5 and
            // hides the fifth cell; when both are filled it becomes 6.
            columnCount = 5;

            discount4View.setVisibility(View.VISIBLE);
            // 如果没有连续加息相关的信息，就隐藏
            if (info.getDiscount5().equals(""))
            {
                discount5View.setVisibility(View.GONE);
            } else
            {
                columnCount = 6;
                discount5View.setVisibility(View.VISIBLE);
            }
        }
    }

    public class MyHandler extends Handler
    {

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            // 得到贷款利率成功
                case 1:
                    // Every handled what value calls end on the activity first; what 1 carries a
                    // RateInfoZ1 in obj.
                    activity.end();
                    rateInfo = (RateInfoZ1) msg.obj;
                    if (rateInfo != null)
                    {
                        List<RateInfo> results = rateInfo.getLoanRateResults();
                        if (results != null && results.size()>0)
                        {
                            rateInfos = results;
                            // The list is given the adapter here, which is created only once.
                            if (listView.getAdapter() != null)
                            {
                                // Both branches refill the heading before attaching. The first
                                // reuses the adapter field when it is set, while the second always
                                // builds a new adapter.
                                updateDiscountLabels();
                                if (adapter == null)
                                {
                                    adapter = new SDRateAdapter();
                                }
                                listView.setAdapter(adapter);
                            } else
                            {

                                updateDiscountLabels();
                                adapter = new SDRateAdapter();
                                listView.setAdapter(adapter);
                            }
                        }
                    }
                    break;
                // 得到贷款利率失败
                case 2:
                {
                    // Failure leaves the rows and the heading as they were.
                    activity.end();
                    Bundle data = msg.getData();
                    data.getString("REQ_MSG");
                }
                    break;
                // Message 5 changes no data.
                case 5:
                    activity.end();
                    break;
                // 默认返回的是handler里面的方法
                default:
                    // Any other what value goes to Handler's default handling.
                    super.handleMessage(msg);
                    break;
            }
        }
    }

}
