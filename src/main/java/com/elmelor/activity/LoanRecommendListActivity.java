/*
 * Lists the products carried in the "loanR_data" extra and opens a product's detail page on tap.
 * initData takes the product list and message out of that extra and hands the list to
 * FindloadAdapter along with a fade-in image listener. Any failure while reading the extra is
 * swallowed and leaves no adapter set. A tap sets Util.fromPage and Util.smallCardEntry, reports
 * the product, and opens FindLoanDetailActivity with the product's name and id. onResume resets
 * Util.fromPage to 0 on each return.
 */
package com.elmelor.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.adapter.FindloadAdapter;
import com.elmelor.entity.FindLoadListContent;
import com.elmelor.entity.LoanRecommendGetInfo;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Shows the recommended products passed in as "loanR_data". The title button and the back key both
 * leave through trackHomeAndFinish.
 */
public class LoanRecommendListActivity extends BaseActivity implements View.OnClickListener {

  private ListView resultList;
  private FindloadAdapter adapter;

  private LoanRecommendGetInfo recommendInfo;
  private List<FindLoadListContent> products;

  private RelativeLayout listLayout, loadingLayout, emptyLayout;
  private ImageLoadingListener imageListener;
  private String sourcePage, sourceClick;

  private TextView headerText, messageText;

  @Override
  protected void initViews() {
    resultList = (ListView) findViewById(R.id.MK);
    listLayout = (RelativeLayout) findViewById(R.id.ML);
    loadingLayout = (RelativeLayout) findViewById(R.id.MO);
    emptyLayout = (RelativeLayout) findViewById(R.id.MP);
    headerText = (TextView) findViewById(R.id.MQ);
    messageText = (TextView) findViewById(R.id.MM);
  }

  @Override
  protected void initData() {
    setRightStutesBtn(false, false, 0, "重新填写");
    setTitle(getString(R.string.Lm));
    // The header is built from HTML, so the second phrase is drawn in the given font colour.
    headerText.setText(Html.fromHtml("以下产品<font color='#11284A'>非常适合您</font>"));
    imageListener = new AnimateFirstDisplayListener();
    resultList.setOnItemClickListener(itemClickListener);
    // Starts as an empty list, so products stays non-null if the extra is missing and the next
    // lines throw. If getInfos returns null, products becomes null, which the tap listener checks.
    products = new ArrayList<FindLoadListContent>();
    try {
      recommendInfo = (LoanRecommendGetInfo) getIntent().getSerializableExtra("loanR_data");
      sourcePage = getIntent().getStringExtra("SourcePage");
      sourceClick = getIntent().getStringExtra("SourceClick");
      products = recommendInfo.getInfos();
      messageText.setText(recommendInfo.getMessage());
      adapter = new FindloadAdapter(this, products, imageListener);
      resultList.setAdapter(adapter);
    } catch (Exception e) {
    }

  }

  @Override
  protected void onResume() {
    super.onResume();
    // Resets the value that a product tap sets to 2, so it holds 2 only while the detail page
    // opened from here is in front.
    Util.fromPage = 0;
  }

  @Override
  protected void initListeners() {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.jn;
  }

  @Override
  protected String getPageName() {
    return getString(R.string.wm);
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.IS:
        trackHomeAndFinish();
        break;
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean result = false;
    // Only the first key-down of a back press is handled here. Auto-repeated events go to the base
    // class.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      trackHomeAndFinish();
      result = true;
    } else {
      result = super.onKeyDown(keyCode, event);
    }
    return result;
  }

  private void trackHomeAndFinish() {
    trackPage(1);
    finish();
  }

  /**
   * State 0 shows the list, 1 the loading layout and 2 the empty layout. Each state leaves exactly
   * one of the three visible.
   */
  private void showState(int state) {
    switch (state) {
      case 0:
        listLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        break;
      case 1:
        listLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        break;
      case 2:
        listLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        break;
    }
  }

  /**
   * Type 0 is the refill label and type 1 the home label. Any other type reports nothing.
   */
  private void trackPage(int type) {
    String tag = null;
    switch (type) {
      case 0:
        tag = "贷款产品推荐结果页-重新填写";
        break;
      case 1:
        tag = "贷款产品推荐结果页-首页";
        break;
    }
    if (tag != null) {
      UtilEvent.onEvent(this, tag);
    }
  }

  /**
   * Sends two events with the same label. The second event's key ends in the index, so index 3
   * gives "list_recommend_loanClick_name3".
   */
  private void trackProductClick(int index, String name) {
    if (name != null) {
      UtilEvent.onEventWithLabel(this, "list_recommend_loanClick", "贷款产品推荐结果页-" + name);
      UtilEvent.onEventWithLabel(this, "list_recommend_loanClick_name" + index, "贷款产品推荐结果页-" + name);
    }
  }

  AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      if (products != null) {
        Util.fromPage = 2;
        Util.smallCardEntry = 1;
        // The label joins the name and the id with "|", so a product named X with id 42 gives
        // "X|42", sent along with the row position.
        DKHelperUpload.reportEventWithIndex("贷款产品推荐结果页",products.get(position).getProductName()+"|"+products.get(position).getProductId(), position);
        Bundle bundle = new Bundle();
        bundle.putString("ProductName", products.get(position).getProductName());// 贷款名字
        bundle.putInt("ProductID", products.get(position).getProductId());// 产品的ID
        overlay(FindLoanDetailActivity.class, bundle);
      }
    }
  };

  /**
   * Fades each loaded image in over 500 ms when a bitmap arrives. displayedImages is static, so it
   * is one list shared by every instance.
   */
  private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

    static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
      if (loadedImage != null) {
        ImageView imageView = (ImageView) view;
        FadeInBitmapDisplayer.animate(imageView, 500);
      }
    }

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }


}
