/*
 * Shows a list of red-packet coupons as rows that each carry a gift name and its rule text, with a
 * top view shown only above the first row. getView inflates a row only when no recycled view is
 * offered, lets ButterKnife fill a ViewHolder, and stores that holder in the view's tag so reused
 * rows skip the lookups. The list is kept by reference, not copied, so edits to it appear once the
 * adapter is told to redraw.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elmelor.entity.MyRedPacketInfo;
import com.dkhelperpro.R;

import java.util.List;

public class FreeCouponUsingAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private FreeCouponUsingAdapter adapter;
    private List<MyRedPacketInfo> coupons;

    public FreeCouponUsingAdapter(Context c, List<MyRedPacketInfo> coupons) {
        this.context = c;
        this.coupons = coupons;
        inflater = LayoutInflater.from(context);
        adapter = this;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list never asks getView for a row in that case.
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bi, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (coupons != null) {
            MyRedPacketInfo coupon = coupons.get(position);
            // Visibility is set on both branches because a recycled row may still carry VISIBLE
            // from position 0; for example, row 0's view reused at position 5 must be hidden
            // again.
            if (position == 0) {
                holder.vTop.setVisibility(View.VISIBLE);
            } else {
                holder.vTop.setVisibility(View.GONE);
            }
            holder.txtName.setText(coupon.getGiftName());
            holder.txtContent.setText(coupon.getRule());
        }
        return convertView;
    }

    /**
     * Fields are package-private so the injector in the same package can assign them directly.
     */
    static class ViewHolder {
        @InjectView(R.id.aAq)
        View vTop;
        @InjectView(R.id.aze)
        TextView txtName;
        @InjectView(R.id.ayH)
        TextView txtContent;

        /**
         * ButterKnife.inject fills the three annotated fields from the row view and throws if any
         * required id is absent.
         */
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public interface CallBack {
        void onCallBack();
    }
}
