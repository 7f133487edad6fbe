/*
 * Fills a ListView with rows showing a title, a shortened intro, a publish time from
 * UtilTime.describeRecent, an image and a hot flag. getView reuses rows through a ViewHolder
 * stored as the view's tag and sets each field on every call. Image loads report to the
 * ImageLoadingListener given to the constructor. Highlighting is off until
 * setHighlightEnabled(true); after that, the row whose index equals highlightPosition shows the
 * highlight layer.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.entity.RaidersInfo;
import com.elmelor.utils.UtilTime;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class RaidersListAdapterNew extends BaseAdapter {
    private Context context;
    private List<RaidersInfo> items;
    private LayoutInflater inflater;
    private DisplayImageOptions imageOptions;
    private ImageLoadingListener loadingListener;
    /**
     * The row index to highlight, kept as a string and parsed with Integer.parseInt for each bound
     * row while highlighting is on; a non-numeric value then throws.
     */
    private String highlightPosition;
    private boolean highlightEnabled = false;

    public RaidersListAdapterNew(Context context, List<RaidersInfo> items, ImageLoadingListener loadingListener, String highlightPosition) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.loadingListener = loadingListener;
        this.highlightPosition = highlightPosition;
    }


    @Override
    public int getCount() {
        return (items != null ? items.size() : 0);
    }

    @Override
    public Object getItem(int i) {
        return (items != null ? items.get(i) : null);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position; with no list it is 0.
        return (items != null ? i : 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // A row is inflated and its views cached in the tag only when there is nothing to recycle;
        // otherwise the cached holder is reused.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.na, viewGroup, false);
            holder = new ViewHolder();
            holder.logo = (ImageView) convertView.findViewById(R.id.aaV);
            holder.hotFlag = (ImageView) convertView.findViewById(R.id.aaS);
            holder.title = (TextView) convertView.findViewById(R.id.aaW);
            holder.intro = (TextView) convertView.findViewById(R.id.aaX);
            holder.publishTime = (TextView) convertView.findViewById(R.id.aaY);
            holder.highlight = (RelativeLayout) convertView.findViewById(R.id.aaQ);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The options are rebuilt on every call and overwrite the field; one placeholder serves
        // loading, an empty URI and failure.
        this.imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.yD) // 设置图片在加载期间显示的图片
                .showImageForEmptyUri(R.drawable.yD) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.yD) // 设置图片加载或解码过程中发生错误显示的图片.
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .displayer(new RoundedBitmapDisplayer(20))
                        // 设置成圆角图片
                .build(); // 构建完成


        holder.title.setText(items.get(position).getTitle());
        String intro = items.get(position).getIntro();
        // A 25-character intro shows its first 20 characters plus "..."; an intro of 20 or fewer
        // characters is shown whole. getIntro must not return null here.
        if (intro.length() > 20) {
            intro = intro.substring(0, 20) + "...";
        }
        // "0" hides the hot flag and any other value shows it; if getIsHot returns null the
        // exception is swallowed and the flag keeps what the recycled row last showed.
        try{
            if(items.get(position).getIsHot().equals("0")){
                holder.hotFlag.setVisibility(View.GONE);
            }else{
                holder.hotFlag.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){

        }
        holder.intro.setText(intro);
        String time = UtilTime.describeRecent(items.get(position).getPublishTime());
        holder.publishTime.setText(time);

        String pictureUrl = items.get(position).getImgUrl();
        ImageLoader.getInstance().displayImage(pictureUrl, holder.logo,
                this.imageOptions, loadingListener);
        // Both branches set the visibility, so a recycled row never carries an earlier highlight;
        // with highlightPosition "2" only the third row is highlighted.
        if (highlightEnabled) {
            if (position == Integer.parseInt(highlightPosition)) {
                holder.highlight.setVisibility(View.VISIBLE);
            } else {
                holder.highlight.setVisibility(View.GONE);
            }
        } else {
            holder.highlight.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        public ImageView logo;
        public ImageView hotFlag;
        public TextView title;
        public TextView intro;
        public TextView publishTime;
        public RelativeLayout highlight;
    }

    /**
     * Does not refresh the list itself; the change shows on rows bound afterwards, such as after
     * notifyDataSetChanged.
     */
    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

}
