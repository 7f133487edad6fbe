/*
 * Binds a list of AskDetailListInfo entries to rows of layout ke, reusing rows through a
 * ViewHolder kept as the view tag. For each row, getView picks the display name, marks follow-up
 * entries with a prefix, and either loads the avatar through the shared ImageLoader singleton or
 * falls back to a background. It also formats the entry time and sets the row click. The image
 * options are built once in the constructor and shared by every row, while the entry list is read
 * afresh on each call.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.entity.AskDetailListInfo;
import com.elmelor.listener.ListenerAssignment;
import com.elmelor.utils.UtilTime;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * Describe：我的提问详情页面Adapter类
 */
public class MyAskDetailAdapter extends BaseAdapter {

    private Context context;

    /**
     * Every adapter method reads this list directly. A null list gives a count of zero, so getView
     * is then never asked for a row.
     */
    private List<AskDetailListInfo> askDetailList;

    private DisplayImageOptions imageOptions;

    private ImageLoadingListener imageLoadingListener;

    private LayoutInflater layoutInflater;

    /**
     * Overwritten in getView with the show status of whichever row was bound last.
     */
    private int showStatus;

    private ListenerAssignment listenerAssignment;

    public MyAskDetailAdapter(Context context,
                              List<AskDetailListInfo> askDetailList,
                              ImageLoadingListener imageLoadingListener) {

        this.context = context;
        this.askDetailList = askDetailList;
        this.imageLoadingListener = imageLoadingListener;
        layoutInflater = LayoutInflater.from(context);

        // One set of options serves all avatars. Drawable tW is used for loading, for an empty URI
        // and for failure. Loading starts after a one-second delay, and images are decoded
        // downsampled by powers of two in ARGB_8888, then drawn with 20-pixel rounded corners.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.tW)

                .showImageForEmptyUri(R.drawable.tW)
                .showImageOnFail(R.drawable.tW)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(false)
                .delayBeforeLoading(1000)
                .cacheInMemory(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new RoundedBitmapDisplayer(20)).build();

    }

    @Override
    public int getCount() {
        return askDetailList != null ? askDetailList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return askDetailList != null ? askDetailList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever entries are added or removed ahead of
        // a row.
        return askDetailList != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle. The code inflates layout ke once
        // and caches its five child views in a ViewHolder stored as the tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.ke, parent, false);
            holder = new ViewHolder();

            holder.imgUserAvatar = (ImageView) convertView
                    .findViewById(R.id.Sz);
            holder.txtUserName = (TextView) convertView.findViewById(R.id.SG);
            holder.txtApplyContent = (TextView) convertView
                    .findViewById(R.id.SE);
            holder.txtDate = (TextView) convertView.findViewById(R.id.SF);
            holder.layoutItem = (RelativeLayout) convertView
                    .findViewById(R.id.SD);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        int userType = askDetailList.get(position).getUserType();

        String userName;
        // A null or empty user name falls back to string resource bk.
        if (TextUtils.isEmpty(askDetailList.get(position).getUserName())) {
            userName = context.getString(R.string.bk);
        } else {
            userName = askDetailList.get(position).getUserName();
        }

        // userType 0 marks a follow-up. The content starts with a colored "追问： " prefix built with
        // Html.fromHtml, and the entry's text is appended after it. Any other type shows the text
        // alone.
        if (userType == 0) {
            holder.txtUserName.setText(userName);
            holder.txtApplyContent.setText(
                    Html.fromHtml("<font color=#ff7664>追问： </font>"));
            holder.txtApplyContent.append(
                    askDetailList.get(position).getApplyContent());
        } else {
            holder.txtUserName.setText(userName);
            holder.txtApplyContent
                    .setText(askDetailList.get(position).getApplyContent());
        }

        String userImg = askDetailList.get(position).getUserImg();
        // A null or empty URL cancels any pending load, clears the image and sets a background,
        // chosen by userType.
        if (userImg != null && !userImg.equals("")) {
            ImageLoader.getInstance()
                    .displayImage(userImg, holder.imgUserAvatar, imageOptions);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(holder.imgUserAvatar);
            holder.imgUserAvatar.setImageDrawable(null);
            if (userType == 0) {
                holder.imgUserAvatar.setBackgroundResource(R.drawable.tX);
            } else {
                holder.imgUserAvatar.setBackgroundResource(R.drawable.tW);
            }
        }

        showStatus = askDetailList.get(position).getShowStatus();

        // 用户发表时间
        holder.txtDate.setText(UtilTime
                .formatHourMinute(askDetailList.get(position).getDateMarker()));

        // A new listener replaces the one from the row's previous use on every bind. A click calls
        // notifyAskSolved on a freshly created ListenerAssignment.
        holder.layoutItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                listenerAssignment = new ListenerAssignment();
                listenerAssignment.notifyAskSolved();

            }
        });

        return convertView;
    }

    /**
     * 视图容器
     */
    class ViewHolder {
        public ImageView imgUserAvatar;
        public TextView txtUserName;
        public TextView txtApplyContent;
        public TextView txtDate;
        public RelativeLayout layoutItem;
    }

}
