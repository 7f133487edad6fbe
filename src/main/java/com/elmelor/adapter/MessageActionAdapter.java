/*
 * Adapts a list of MessageInfo.ContentEntity items to a ListView. Each row shows a title, the
 * relative creation time, the message text, a flag shown only for hot level 1, and a picture
 * loaded from a URL with Universal Image Loader. Rows are reused through a ViewHolder kept in the
 * view's tag, with its fields filled by ButterKnife. Pictures go through
 * AnimateFirstDisplayListener, which fades in each bitmap that loads.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elmelor.entity.MessageInfo;
import com.elmelor.listener.ListenerAssignment;
import com.elmelor.utils.UtilTime;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 优惠活动列表适配器
 */
public class MessageActionAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<MessageInfo.ContentEntity> contentList;
    private ListenerAssignment listener;
    /**
     * Rebuilt on every getView call, then handed to each displayImage request.
     */
    private DisplayImageOptions displayOptions;
    /**
     * One instance, created in the constructor, is shared by all rows.
     */
    private ImageLoadingListener imageLoadingListener;

    public MessageActionAdapter(Context context, List<MessageInfo.ContentEntity> list) {
        this.context = context;
        this.contentList = list;
        inflater = LayoutInflater.from(context);
        imageLoadingListener = new AnimateFirstDisplayListener();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView never calls getView for it.
        return contentList != null ? contentList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return contentList != null ? contentList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position itself.
        return contentList != null ? position : 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row view is inflated only when the ListView offers none to recycle. The holder
        // is stored in the view's tag, so a recycled view gives back the same holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.jQ, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //加载外部图片
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.tA)
                .showImageForEmptyUri(R.drawable.tA)
                .showImageOnFail(R.drawable.tA)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                //图样显示格式
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                //图片编码格式
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                //圆角
                .displayer(new RoundedBitmapDisplayer(20))
                .build();

        //列表赋值
        final MessageInfo.ContentEntity entity = contentList.get(position);
        viewHolder.txtMessageActionTitle.setText(entity.getTitle());
        String createTime = entity.getCreateTime();
        // createTime must be a decimal number string; null or any other text makes parseLong throw
        // a NumberFormatException and the row is not built. The value is turned back into a
        // string, so describeRecent gets it in canonical form, e.g. "007" becomes "7".
        long longTime = Long.parseLong(createTime);
        String content_time = UtilTime.describeRecent(String.valueOf(longTime));
        viewHolder.txtMessageActionTime.setText(content_time);
        viewHolder.txtMessageActionContent.setText(entity.getMessage());
        // Every branch sets visibility, so a recycled row never keeps the flag from the item it
        // showed before.
        if (entity.getHotLevel() == 1) {
            viewHolder.imgHotFlag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imgHotFlag.setVisibility(View.GONE);
        }

        String imgUrl = entity.getImgUrl();
        // A null or empty URL starts no load; any pending load is cancelled and the placeholder
        // is shown instead.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.getInstance().displayImage(imgUrl, viewHolder.imgMessageActionPic, displayOptions, imageLoadingListener);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.imgMessageActionPic);
            viewHolder.imgMessageActionPic.setImageResource(R.drawable.tA);
        }

        return convertView;
    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImageUris = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // No fade runs when no bitmap was delivered.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // The displayer has already drawn the rounded bitmap into imageView.
                //图片淡入效果
                FadeInBitmapDisplayer.animate(imageView, 500);
            }
        }
    }

    /**
     * The constructor binds every annotated field from the row view through ButterKnife, so each
     * id must exist in the inflated layout.
     */
    static class ViewHolder {
        @InjectView(R.id.azb)
        TextView txtMessageActionTitle;
        @InjectView(R.id.aza)
        TextView txtMessageActionTime;
        @InjectView(R.id.EI)
        ImageView imgMessageActionPic;
        @InjectView(R.id.ayZ)
        TextView txtMessageActionContent;
        @InjectView(R.id.EF)
        ImageView imgHotFlag;
        @InjectView(R.id.acM)
        RelativeLayout relMessageGoDetail;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
