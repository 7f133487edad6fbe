/*
 * Grid adapter that shows an icon resource and a label for each MainGridViewInfo. Every divider's
 * height is set to a quarter of the screen width, computed once in the constructor. The last two
 * items get divider background ug, and other positions get back the divider's original background,
 * which was saved when the row was inflated.
 */
package com.elmelor.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelor.entity.MainGridViewInfo;
import com.elmelor.utils.UtilsSystem;
import com.dkhelperpro.R;

import java.util.List;

/**
 * 主界面GridView适配器，用于管理中间GridView中Item的值
 */
public class MainGridViewAdapter extends BaseAdapter {
    
    private Context context;
    private LayoutInflater inflater;
    private List<MainGridViewInfo> gridItems;
    /**
     * One quarter of the screen width, computed once; for example, 1080 pixels gives 270. It is
     * not recomputed if the width later changes.
     */
    private int itemHeight;

    /**
     * Requires an Activity, which is passed to UtilsSystem.getScreenWidth for the height
     * calculation.
     */
    public MainGridViewAdapter(Activity context, List<MainGridViewInfo> gridItems) {
        this.context = context;
        itemHeight = UtilsSystem.getScreenWidth(context) / 4;
        this.gridItems = gridItems;
        inflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount() {
        return gridItems != null ? gridItems.size() : 0;
    }
    
    @Override
    public Object getItem(int position) {
        return gridItems != null ? gridItems.get(position) : null;
    }
    
    @Override
    public long getItemId(int position) {
        return gridItems != null ? position : 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.jH, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.QL);
            holder.label = (TextView) convertView.findViewById(R.id.QM);
            holder.divider = convertView.findViewById(R.id.Qv);
            // The divider's original drawable is saved at inflation so that rows reused for
            // earlier positions can restore it.
            holder.dividerBackground = holder.divider.getBackground();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // set the background of divider
        //最后一个显示分分隔符，倒数第二个也显示分割符
        if(position  == gridItems.size()-1){
            holder.divider.setBackgroundResource(R.drawable.ug);
        }else if(position == gridItems.size()-2){
            holder.divider.setBackgroundResource(R.drawable.ug);
        }else{
            // Restoring the saved drawable undoes ug when a view last used for one of the final
            // two positions is recycled for an earlier one. For example, with 8 items, positions 6
            // and 7 get ug and positions 0 to 5 get the original.
            holder.divider.setBackgroundDrawable(holder.dividerBackground);
        }


        // The height is changed on the existing LayoutParams object in place rather than on a new
        // one.
        ViewGroup.LayoutParams lp = holder.divider.getLayoutParams();
        lp.height = itemHeight;
        // An image id of -1 means no icon, and the icon background is then cleared.
        if(gridItems.get(position).getImageID() != -1){
            holder.icon.setBackgroundResource(gridItems.get(position).getImageID());
        }else{
            holder.icon.setBackgroundResource(0);
        }
        // The label is set unconditionally from getTextName.
        holder.label.setText(gridItems.get(position).getTextName());
        return convertView;
    }
    
    class ViewHolder {
        public ImageView icon;
        public TextView label;
        public View divider;
        public Drawable dividerBackground;
    }
    
}
