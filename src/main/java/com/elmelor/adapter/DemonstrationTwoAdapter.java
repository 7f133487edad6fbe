/*
 * Works like DemonstrationAdapter over Report groups with hit-result children, but uses a
 * different group layout whose first-group header also shows an image. setReportData supplies the
 * reports and the header image URL together, and must run before the list asks for counts. The
 * image loads through Universal Image Loader with options built once in the constructor. Its
 * loading events go to the ImageLoadingListener passed in.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmelor.entity.Report;
import com.elmelor.utils.UtilImage;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

import org.apache.http.util.TextUtils;

public class DemonstrationTwoAdapter extends BaseExpandableListAdapter {

    private List<Report> reports = null;
    private Context context;
    private LayoutInflater groupInflater;
    private LayoutInflater childInflater;
    private ImageLoadingListener loadingListener;
    private DisplayImageOptions displayOptions;
    private String imageUrl = null;

    public DemonstrationTwoAdapter(Context context, ImageLoadingListener loadingListener) {
        this.context = context;
        this.loadingListener = loadingListener;
        this.groupInflater = LayoutInflater.from(context);
        this.childInflater = LayoutInflater.from(context);

        // The same drawable stands in while loading, for an empty URI and on failure. Bitmaps are
        // cached in memory and on disk, EXIF orientation is honoured, and RoundedBitmapDisplayer
        // rounds corners with radius 20.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.qE)
                .showImageForEmptyUri(R.drawable.qE)
                .showImageOnFail(R.drawable.qE)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
    }

    /**
     * Stores both references as given; a visible list redraws only after the caller notifies the
     * adapter of the change.
     */
    public void setReportData(List<Report> reports, String imageUrl) {
        this.reports = reports;
        this.imageUrl = imageUrl;
    }

    @Override
    public int getGroupCount() {
        return reports.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return reports.get(groupPosition).getHitResult().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.reports.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.reports.get(groupPosition).getHitResult().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as ids, and hasStableIds reports false, so ids do not carry across data
        // changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ViewHolderOne viewHolderOne = null;

        if(convertView == null) {
            convertView = groupInflater.inflate(R.layout.di,parent,false);
            viewHolderOne = new ViewHolderOne();
            viewHolderOne.typeIcon = (ImageView) convertView.findViewById(R.id.rg);
            viewHolderOne.typeName = (TextView) convertView.findViewById(R.id.ri);
            viewHolderOne.headerLayout = (LinearLayout) convertView.findViewById(R.id.rh);
            viewHolderOne.headerImage = (ImageView) convertView.findViewById(R.id.rF);
            convertView.setTag(viewHolderOne);
        } else {
            viewHolderOne = (ViewHolderOne) convertView.getTag();
        }

        // Only group 0 shows the header, and it starts the image load each time that group is
        // bound; with a null or empty imageUrl the loader shows the empty-URI drawable. Other
        // groups hide the header, which recycled views need.
        if (groupPosition == 0) {
            viewHolderOne.headerLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(imageUrl, viewHolderOne.headerImage, displayOptions, loadingListener);
        } else {
            viewHolderOne.headerLayout.setVisibility(View.GONE);
        }

        // getType and getRiskLevel must hold integer strings, or Integer.parseInt throws. An icon
        // id of 0 from UtilImage means none, and the view keeps whatever it showed before.
        int typeIconRes = UtilImage.getTypeIconRes(Integer.parseInt(reports.get(groupPosition).getType()));
        if(typeIconRes != 0) {
            viewHolderOne.typeIcon.setBackgroundResource(typeIconRes);
        }

        int resId = UtilImage.getLevelIconRes(Integer.parseInt(reports.get(groupPosition).getRiskLevel()));
        if(resId != 0) {
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            // Bounds must be set before setCompoundDrawables, which draws with them as they are;
            // the risk icon sits to the right of the type name.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolderOne.typeName.setCompoundDrawables(null, null, drawable, null);
        }
        viewHolderOne.typeName.setText(reports.get(groupPosition).getTypeName());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ViewHolderTwo viewHolderTwo = null;

        if(convertView == null) {
            // Children use the same layout resource and view ids as DemonstrationAdapter's child
            // rows.
            convertView = childInflater.inflate(R.layout.dh,parent,false);
            viewHolderTwo = new ViewHolderTwo();
            viewHolderTwo.resultText = (TextView) convertView.findViewById(R.id.re);
            viewHolderTwo.suggestText = (TextView) convertView.findViewById(R.id.rf);
            convertView.setTag(viewHolderTwo);
        } else {
            viewHolderTwo = (ViewHolderTwo) convertView.getTag();
        }

        String result = reports.get(groupPosition).getHitResult().get(childPosition).getResult();
        String suggest = reports.get(groupPosition).getHitResult().get(childPosition).getSuggest();
        viewHolderTwo.resultText.setText("【" + result + "】");
        // The suggestion line is hidden when null or empty and shown otherwise. Setting both
        // states keeps recycled rows from showing stale text.
        if (!TextUtils.isEmpty(suggest)) {
            viewHolderTwo.suggestText.setVisibility(View.VISIBLE);
            viewHolderTwo.suggestText.setText(suggest);
        } else {
            viewHolderTwo.suggestText.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are display-only.
        return false;
    }

    class ViewHolderOne {
        public ImageView typeIcon;
        public TextView typeName;
        public LinearLayout headerLayout;
        private ImageView headerImage;
    }

    class ViewHolderTwo {
        public TextView resultText;
        public TextView suggestText;
    }
}
