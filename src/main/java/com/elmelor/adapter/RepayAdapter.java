/*
 * Shows a list of repayment entries, one row each with a logo, a product name and a status
 * description. The constructor stores the list and an image-loading listener. getView inflates a
 * row only when no recycled view is offered, keeps its three child views in a ViewHolder stored as
 * the row's tag, and then fills them from the entry at that position. Logos load through Universal
 * Image Loader with rounded corners, one placeholder drawable and memory plus disk caching, and
 * the supplied listener receives the loading callbacks.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelor.entity.RepayListContent;
import com.elmelor.listener.ListenerAssignment;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 还款列表的适配器
 */
public class RepayAdapter extends BaseAdapter {
    // 上下文
    private Context context;
    /**
     * Source rows, read at every bind and not copied, so changes made by the caller show up on the
     * next refresh.
     */
    private List<RepayListContent> repayList;
    private LayoutInflater inflater;
    private ListenerAssignment assignmentListener;
    private DisplayImageOptions displayOptions;
    private ImageLoadingListener imageLoadingListener;// 加载回调接口

    /**
     * 构造方法
     *
     * @param context
     * @param repayList
     * @param loadingListener
     */
    public RepayAdapter(Context context, List<RepayListContent> repayList, ImageLoadingListener loadingListener) {
        this.context = context;
        this.repayList = repayList;
        this.inflater = LayoutInflater.from(this.context);
        this.imageLoadingListener = loadingListener;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows nothing rather than failing.
        return null == repayList ? 0 : repayList.size();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return repayList.get(position);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // The row id is simply its position, so ids are not stable when the list is reordered.
        return position;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Reuses the recycled row and its tagged holder when one is offered, and looks up the
        // child views only for a new row.
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.nl, parent, false);
            holder = new ViewHolder();
            holder.logoView = (ImageView) convertView.findViewById(R.id.adc);
            holder.productNameView = (TextView) convertView
                    .findViewById(R.id.add);
            holder.statusDescView = (TextView) convertView
                    .findViewById(R.id.ade);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 显示图片的配置
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.Db)
                .showImageForEmptyUri(R.drawable.Db)
                .showImageOnFail(R.drawable.Db).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20)).build();

        // The display options are rebuilt on every bind. The same drawable covers loading, an
        // empty URI and a failure, so a null or empty logo URL still shows an image.
        if (null != repayList) {
            // Any exception while filling the row is caught and ignored, and the row is returned
            // with whatever was set before the failure.
            try {
                holder.productNameView.setText(repayList.get(position)
                        .getProductName());
                holder.statusDescView.setText(repayList.get(position)
                        .getRepayStatusDesc());
                String imageUrl = repayList.get(position).getLogo();
                ImageLoader.getInstance().displayImage(imageUrl,
                        holder.logoView, displayOptions, imageLoadingListener);

            } catch (Exception e) {

            }

        }
        return convertView;
    }

    /**
     * 控件的缓冲类
     */
    class ViewHolder {
        public ImageView logoView;// 公司的logo
        public TextView productNameView;// 产品的名称
        public TextView statusDescView;// 产品的状态

    }

}
