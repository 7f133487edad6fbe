/*
 * Lists coupons in a ListView, one row each, with name, amount, rule, an optional validity range
 * and a tappable action area. A coupon whose isEffective is "1" gets active colours and an enabled
 * action; all others are greyed out and disabled. Tapping an enabled action passes that row's
 * coupon to the CallBack given to the constructor. Rows reuse convertView, and the
 * ButterKnife-injected ViewHolder is kept in the view tag.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elmelor.entity.MyRedPacketInfo;
import com.elmelor.utils.UtilDate;
import com.dkhelperpro.R;

import java.util.List;

/**
 * 可使用优惠券适配器
 */
public class FreeCouponAdapter extends BaseAdapter {

    private Context context;
    private FreeCouponAdapter adapter;
    private CallBack callBack;
    private LayoutInflater inflater;
    private List<MyRedPacketInfo> coupons;

    public FreeCouponAdapter(Context context, List<MyRedPacketInfo> coupons, CallBack callBack) {
        this.context = context;
        this.coupons = coupons;
        this.inflater = LayoutInflater.from(this.context);
        this.adapter = this;
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public Object getItem(int i) {
        return coupons.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh = null;
        if (view == null) {
            view = inflater.inflate(R.layout.bh, viewGroup, false);
            // The ViewHolder constructor runs the ButterKnife injection, so its fields are set
            // before the holder is tagged.
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        if (coupons != null) {
            final MyRedPacketInfo coupon = coupons.get(i);

            // Only the first row shows the top spacer; both branches set it because rows are
            // recycled.
            if (i == 0) {
                vh.vTop.setVisibility(View.VISIBLE);
            } else {
                vh.vTop.setVisibility(View.GONE);
            }

            vh.txtName.setText(coupon.getGiftName());
            // The name, amount and rule set here are set again below, and the later amount, with a
            // trailing ".", is what stays on screen.
            vh.txtAmount.setText(coupon.getGiftMoney());
            vh.txtContent.setText(coupon.getRule());

            // Begin and end times are numeric strings of epoch values; Long.valueOf throws
            // NumberFormatException for non-numeric text, and nothing here catches it.
            if (!TextUtils.isEmpty(coupon.getBeginTime()) && !TextUtils.isEmpty(coupon.getEndTime())) {
                long timeStart = Long.valueOf(coupon.getBeginTime());
                long timeEnd = Long.valueOf(coupon.getEndTime());
                String timeStartStr = UtilDate.formatDate(timeStart);
                String timeEndStr = UtilDate.formatDate(timeEnd);
                // Shows the R.string.CZ prefix followed by "start~end", each end formatted by
                // UtilDate.formatDate.
                vh.txtTime.setText(context.getString(R.string.CZ) + timeStartStr + "~" + timeEndStr);
                vh.txtTime.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the row height the same when there are no
                // dates.
                vh.txtTime.setVisibility(View.INVISIBLE);
            }

            // Only the exact string "1" counts as active; null or any other value takes the
            // inactive branch. Both branches set background, three text colours, enabled and
            // clickable, since a recycled row may hold the other state.
            if (coupon.getIsEffective() != null && coupon.getIsEffective().equals("1")) {
                int activeColor = context.getResources().getColor(R.color.mZ);
                vh.linAction.setBackgroundResource(R.drawable.jJ);

                vh.txtY.setTextColor(activeColor);
                vh.txtDecimal.setTextColor(activeColor);
                vh.txtAmount.setTextColor(activeColor);

                vh.linAction.setEnabled(true);
                vh.linAction.setClickable(true);
            } else {
                int inactiveColor = context.getResources().getColor(R.color.lN);
                vh.linAction.setBackgroundResource(R.drawable.jK);

                vh.txtY.setTextColor(inactiveColor);
                vh.txtDecimal.setTextColor(inactiveColor);
                vh.txtAmount.setTextColor(inactiveColor);

                vh.linAction.setEnabled(false);
                vh.linAction.setClickable(false);
            }

            vh.txtName.setText(coupon.getGiftName());
            vh.txtContent.setText(coupon.getRule());
            // Appends a dot to the amount, so "10" shows as "10.".
            vh.txtAmount.setText(coupon.getGiftMoney() + ".");

            // A new listener is attached on every bind and captures this row's coupon.
            // setOnClickListener makes the view clickable again, so for inactive coupons the
            // disabled state is what stops taps from reaching onCouponSelected.
            vh.linAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.onCouponSelected(coupon);
                }
            });
        }

        return view;
    }

    /**
     * The field ids must match the layout, because the generated injector looks up each one as a
     * required view.
     */
    static class ViewHolder {
        @InjectView(R.id.aze)
        TextView txtName;
        @InjectView(R.id.ayH)
        TextView txtContent;
        @InjectView(R.id.azD)
        TextView txtTime;
        @InjectView(R.id.ayE)
        TextView txtAmount;
        @InjectView(R.id.Jb)
        LinearLayout linAction;
        @InjectView(R.id.aAq)
        View vTop;
        @InjectView(R.id.azO)
        TextView txtY;
        @InjectView(R.id.ayP)
        TextView txtDecimal;

        ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }

    }

    /**
     * Receives the coupon whose action area was tapped; it is only reached for coupons whose
     * isEffective is "1".
     */
    public interface CallBack {
        public void onCouponSelected(MyRedPacketInfo coupon);
    }
}
