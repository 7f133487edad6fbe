/*
 * Backs a ListView of loan products, binding each row from a FindLoadListContent. Each row shows a
 * rounded logo, the product name and description, a person count, a rate shown as a percentage and
 * a label that depends on the loan period unit. Rows reuse convertView with a tag-held ViewHolder.
 * Any exception while binding a row is caught and ignored.
 */
package com.elmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelor.entity.FindLoadListContent;
import com.elmelor.utils.UtilBusiness;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class FindloadAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<FindLoadListContent> loadList;
    private DisplayImageOptions displayImageOptions;
    /**
     * Passed on every logo load so the caller hears about each image's progress or failure.
     */
    private ImageLoadingListener loadingListener;

    public FindloadAdapter(Context context, List<FindLoadListContent> loadList, ImageLoadingListener loadingListener) {
        this.context = context;
        this.loadList = loadList;
        inflater = LayoutInflater.from(this.context);
        this.loadingListener = loadingListener;
        // RoundedBitmapDisplayer(20) draws the logo with corners of radius 20 pixels. The same
        // drawable covers the loading, empty and failed states.
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.mQ)
                .showImageForEmptyUri(R.drawable.mQ)
                .showImageOnFail(R.drawable.mQ)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
    }

    @Override
    public int getCount() {
        return loadList == null ? 0 : loadList.size();
    }

    @Override
    public Object getItem(int i) {
        return loadList == null ? null : loadList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids are not stable across data changes.
        return loadList == null ? 0 : i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A new row inflates the layout and stores a holder as its tag; a recycled row reuses the
        // tag, so every field must be set again below.
        if (view == null) {
            view = inflater.inflate(R.layout.ew, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.logoImage = (ImageView) view.findViewById(R.id.vD);
            viewHolder.productNameText = (TextView) view.findViewById(R.id.vF);
            viewHolder.productDescText = (TextView) view.findViewById(R.id.vJ);
            viewHolder.monthRateText = (TextView) view.findViewById(R.id.vE);
            viewHolder.personsText = (TextView) view.findViewById(R.id.vC);
            viewHolder.rateLabelText = (TextView) view.findViewById(R.id.vG);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (loadList != null) {
            // An exception here ends binding for this row: fields already set keep their new
            // values and the rest keep the recycled row's old text.
            try {
                FindLoadListContent loadListContent = loadList.get(i);
                String url = loadListContent.getLogo();
                ImageLoader.getInstance().displayImage(url, viewHolder.logoImage, displayImageOptions,loadingListener);
                viewHolder.productNameText.setText(loadListContent.getProductName());
                viewHolder.productDescText.setText(loadListContent.getProductDesc());
                // Adding "" turns the count into a String so setText(CharSequence) is used rather
                // than the resource-id overload.
                viewHolder.personsText.setText(loadListContent.getPersons() + "");

                // The rate is stored as a fraction and shown as a percentage. "0.015" becomes
                // about 1.5, and float math may add stray digits, before it goes to formatAmount
                // with 2. A null rate shows "0". A non-numeric rate also shows "0".
                String monthRate;
                try {
                    monthRate = loadListContent.getMonthRate() != null ? String.valueOf(Float.parseFloat(loadListContent.getMonthRate()) * 100) : "0";
                } catch (NumberFormatException e) {
                    monthRate = "0";
                }
                viewHolder.monthRateText.setText(UtilBusiness.formatAmount(monthRate + "", 2));
                // "月" selects the monthly label, any other non-null unit selects the daily label,
                // and a null unit falls back to the monthly label.
                if(loadListContent.getLoanPeroidEx() != null){
                    if(loadListContent.getLoanPeroidEx().equals("月")){
                        viewHolder.rateLabelText.setText("月费率:");
                    }else{
                        viewHolder.rateLabelText.setText("日费率:");
                    }
                }else{
                    viewHolder.rateLabelText.setText("月费率:");
                }
            } catch (Exception e) {
            }
        }

        return view;
    }

    /**
     * Caches the six child views of one row; it is created only when a row is first inflated.
     */
    class ViewHolder {
        public ImageView logoImage;
        public TextView productNameText;
        public TextView productDescText;
        public TextView monthRateText;
        public TextView personsText;
        public TextView rateLabelText;
    }
}
