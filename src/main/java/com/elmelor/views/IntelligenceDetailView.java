/*
 * Shows one loan product as a card. The constructor stores the product data and image listener,
 * inflates the card layout, and fills it right away through setData. setData loads the logo
 * through the shared ImageLoader with rounded corners and a placeholder image, and copies the
 * product's text fields into the matching TextViews.
 */
package com.elmelor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmelor.entity.FindLoadListContent;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Both constructors need the content object; a null content would fail in setData, which reads it
 * at once.
 */
public class IntelligenceDetailView extends LinearLayout{
    private ImageView logoImage;
    private TextView productName,loanAmountText,productDescText,labelText;
    private TextView passRateText,monthRateText;
    /**
     * Set only in the constructor, so calling setData again shows the same product again.
     */
    private FindLoadListContent content;
    private DisplayImageOptions displayOptions;
    private Context context;
    private ImageLoadingListener loadingListener;
    public IntelligenceDetailView(Context context,FindLoadListContent content,ImageLoadingListener listener) {
        super(context);
        initData(context,content,listener);
        initView();
    }

    public IntelligenceDetailView(Context context, AttributeSet attrs,FindLoadListContent content,ImageLoadingListener listener) {
        super(context, attrs);
        // initData must run before initView, because setData reads content and loadingListener.
        initData(context,content,listener);
        initView();
    }

    private void initData(Context context,FindLoadListContent content,ImageLoadingListener listener){
        this.context = context;
        this.content = content;
        loadingListener = listener;
    }
    private void initView(){
        // The layout is inflated without a parent and then added with match-width, wrap-height
        // params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hi,null);
         logoImage = (ImageView) view.findViewById(R.id.rA);
         productName = (TextView) view.findViewById(R.id.rD);
         loanAmountText = (TextView) view.findViewById(R.id.abS);
         passRateText = (TextView) view.findViewById(R.id.rw);
         productDescText = (TextView) view.findViewById(R.id.rC);
        monthRateText = (TextView) view.findViewById(R.id.rB);
        labelText = (TextView) view.findViewById(R.id.rx);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setData();
    }

    /**
     * 给界面赋数据
     */
    public void  setData(){
        // The same placeholder is shown while loading, for an empty URL and on failure. Images are
        // cached in memory and on disk, and drawn with a 20 px corner radius.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.qJ)
                .showImageForEmptyUri(R.drawable.qJ)
                .showImageOnFail(R.drawable.qJ)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20)) // rounded  corner
                .build();
            String imageUrl = content.getLogo();
            // The load runs asynchronously; loadingListener, which may be the one the caller
            // passed, gets the loading callbacks.
            ImageLoader.getInstance().displayImage(imageUrl,logoImage, displayOptions,loadingListener);

            productName.setText(content.getProductName());
            loanAmountText.setText(content.getLoanAmount());
            passRateText.setText(content.getPassRate());
            productDescText.setText(content.getProductDesc());
            // Only the month rate gets a text prefix; the other fields are shown exactly as the
            // content returns them.
            monthRateText.setText("月费率：" + content.getMonthRate());
            labelText.setText(content.getLabel());
        Log.e("viewpage","getProductName = "+content.getProductName());
    }
}
