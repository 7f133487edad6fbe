/*
 * Shows one hot question and its answers for the topic id passed in the intent. It fetches the
 * detail through DKHelperService, and draws the reply when the base class routes the network event
 * back with request code 0. loadData is the single entry for fetching and is guarded by the
 * loading flag, so a pull-to-refresh, retry tap or resume cannot start a second request while one
 * is pending; handleDetailResponse clears the flag. The last successful content is kept, so
 * offline and error paths can redraw its answers instead of the error panel. Tags become tappable
 * chips that open a per-tag question list, unless the screen was opened from such a list.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.adapter.MyAskDetailAdapter;
import com.elmelor.adapter.MyAskGridviewAdapter;
import com.elmelor.entity.AskDetailLabelInfo;
import com.elmelor.entity.AskDetailListInfo;
import com.elmelor.entity.HotQuestionDetailContent;
import com.elmelor.entity.HotQuestionTag;
import com.elmelor.entity.json.HotQuestionDetailResp;
import com.elmelor.entity.requestobject.HotQuestionDetailObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilTime;
import com.elmelor.utils.UtilUI;
import com.elmelor.views.LinearLayoutForListView;
import com.elmelor.views.scrollrefresg.XScrollView;
import com.elmelor.views.util.DialogUtils;
import com.elmelor.views.util.FlowLayout;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 热门问题详情
 */
public class HotQuestionDetailActivity extends BaseActivity implements View.OnClickListener,
                                                                      XScrollView.IXScrollViewListener {
  
  private static final String TAG = "HotQuestionDetail";
  /**
   * The ask screen is started with this value plus one, so its request code is 122.
   */
  private static final int ASK_REQUEST_CODE = 121;
  private MyAskGridviewAdapter gridAdapter;
  private XScrollView scrollView;
  private MyAskDetailAdapter detailAdapter;
  /**
   * Answers from the latest content; each response replaces it outright and nothing is ever
   * appended to it.
   */
  private List<AskDetailListInfo> itemList;
  /**
   * Backing list handed to the adapter; updateListView refills it from itemList, so the adapter is
   * never given the content object's own list.
   */
  private List<AskDetailListInfo> adapterItems;
  private List<AskDetailLabelInfo> labelList;
  private RelativeLayout contentLayout;
  private RelativeLayout errorLayout;
  private RelativeLayout tagLayout;
  private RelativeLayout askLayout;
  private RelativeLayout detailLayout;
  private TextView dateView;
  private TextView questionView;
  private Button retryButton;
  private TextView countView;
  private TextView tipView;
  private LinearLayout extraLayout;
  /**
   * Last parsed response body; it stays null until the first success, which is why the fallback
   * paths read it inside try blocks.
   */
  private HotQuestionDetailContent content;
  private LinearLayoutForListView listView;
  private ImageLoadingListener imageListener;
  private ImageView headImage;
  private List<HotQuestionTag> tags;
  private FlowLayout tagFlowLayout;
  private Context context;
  private int pageIndex;
  private DialogUtils dialogUtils;
  private String topicId;
  /**
   * True when the intent's form_taglist extra is set; showTags then hides the tag area entirely.
   */
  private boolean fromTagList = false;
  /**
   * Set before a request is sent and cleared when its response is handled; while it is true,
   * loadData does nothing.
   */
  private boolean loading = false;
  /**
   * Guards the writes to loading; the read in loadData happens outside this lock.
   */
  private final Object lock = new Object();
  private String sourcePage;
  private String sourceClick;
  
  @Override
  protected void initViews() {
    setTitle("");
    setRightStutesBtn(false, true, R.drawable.gF, "");
    context = this;
    contentLayout = (RelativeLayout) findViewById(R.id.SP);
    errorLayout = (RelativeLayout) findViewById(R.id.SR);
    retryButton = (Button) errorLayout.findViewById(R.id.er);
    retryButton.setVisibility(View.VISIBLE);
    scrollView = (XScrollView) findViewById(R.id.SM);
    askLayout = (RelativeLayout) findViewById(R.id.SH);
  }
  
  @Override
  protected void initListeners() {
  
  }
  
  @Override
  protected void initData() {
    askLayout.setOnClickListener(this);
    askLayout.setVisibility(View.GONE);
    
    retryButton.setOnClickListener(this);
    scrollView.setPullRefreshEnable(true);
    scrollView.setPullLoadEnable(true);
    scrollView.setAutoLoadEnable(true);
    scrollView.setIXScrollViewListener(this);
    //通过inflate方法 初始化内容界面
    View view = LayoutInflater.from(this).inflate(R.layout.jY, null);
    extraLayout = (LinearLayout) view.findViewById(R.id.aX);
    questionView = (TextView) view.findViewById(R.id.SS);
    dateView = (TextView) view.findViewById(R.id.ST);
    tipView = (TextView) view.findViewById(R.id.ba);
    countView = (TextView) view.findViewById(R.id.SI);
    listView = (LinearLayoutForListView) view.findViewById(R.id.SL);
    headImage = (ImageView) view.findViewById(R.id.SJ);
    tagLayout = (RelativeLayout) view.findViewById(R.id.SU);
    detailLayout = (RelativeLayout) view.findViewById(R.id.SO);
    tagFlowLayout = (FlowLayout) view.findViewById(R.id.xB);
    scrollView.setView(view);
    imageListener = new AnimateFirstDisplayListener();
    headImage.setVisibility(View.GONE);
    extraLayout.setVisibility(View.GONE);
    tipView.setVisibility(View.GONE);
    detailLayout.setVisibility(View.INVISIBLE);
    itemList = new ArrayList<AskDetailListInfo>();
    adapterItems = new ArrayList<AskDetailListInfo>();
    labelList = new ArrayList<AskDetailLabelInfo>();
    // May be null if the extra is absent; after the first successful load it is replaced by the
    // server's topic id.
    topicId = getIntent().getStringExtra("topicId");
    fromTagList = getIntent().getBooleanExtra("form_taglist", false);
    sourcePage = getIntent().getStringExtra("source_page");
    sourceClick = getIntent().getStringExtra("source_click");
    showProgress(true);
    loadData();
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    // A value of 1 left in this shared flag forces a reload here; it is reset to 0 first, so a
    // single resume consumes it.
    if (Util.refreshFlag == 1) {
      Util.refreshFlag=0;
      showProgress(true);
      loadData();
    }
    
  }
  
  /**
   * Rebuilds the adapter on every call rather than updating the old one. For example, a reload
   * with 3 answers clears adapterItems, copies the 3 from itemList and sets a fresh
   * MyAskDetailAdapter on the list view.
   */
  private void updateListView() {
    adapterItems.clear();
    adapterItems.addAll(itemList);
    detailAdapter = new MyAskDetailAdapter(context, adapterItems, imageListener);
    listView.setAdapter(detailAdapter);
    
    detailAdapter.notifyDataSetChanged();
  }
  
  @Override
  protected void onStop() {
    super.onStop();
  }
  
  @Override
  protected int getLayoutId() {
    return R.layout.jX;
  }
  
  @Override
  protected String getPageName() {
    return getString(R.string.xZ);
  }
  
  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.IS:         //返回按钮
        trackEvent(1);
        break;
      case R.id.er:       //重试按钮
        trackEvent(0);
        // Retry hides both the content and error panels (state 2), so only the progress indicator
        // shows until the response picks the next state.
        askLayout.setVisibility(View.GONE);
        showState(2);
        showProgress(true);
        loadData();
        break;
      // Opens the ask screen in follow-up mode (form_activity 1) with the current topicId, which
      // after a successful load is the server's id.
      case R.id.SH:
        Intent intent = new Intent();
        intent.setClass(context, IwantAskActivity.class);
        intent.putExtra("form_activity", 1);
        intent.putExtra("mainTopicId", topicId);
        startActivityForResult(intent, ASK_REQUEST_CODE + 1);
        UtilUI.applyTransitionType2(this);
        DKHelperUpload.reportEvent(getString(R.string.xZ), "追问");
      default:
        break;
    }
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back finishes the activity at once, and false is returned for every key.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
    }
    return false;
  }
  
  private void loadData() {
    // Skipped entirely while a request is pending, so repeated refreshes merge into the one
    // already sent.
    if (!loading) {
      if (isNetworkAvailable()) {
        synchronized (lock) {
          loading = true;
        }
        requestDetail();
      } else {
        // Offline path: stop the progress and refresh indicators, then redraw from the last loaded
        // content if there is any.
        end();
        stopRefresh();
        // content is null before any success, so the getter throws; the exception is swallowed and
        // itemList keeps its previous value.
        try {
          itemList = content.getItems();
        } catch (Exception e) {
          
        }
        // With no cached answers the error panel and its retry button are shown; otherwise the old
        // answers stay visible and a network toast appears.
        if (itemList == null || itemList.size() == 0) {
          showState(1);
        } else {
          detailLayout.setVisibility(View.VISIBLE);
          updateListView();
          showToast("网络异常，请检查您的网络");
        }
      }
    }
  }
  
  public void requestDetail() {
    HotQuestionDetailObj detailObj = new HotQuestionDetailObj();
    detailObj.setTopicId(topicId);
    // Request code 0 tags the event, so handleNetEvent can route the reply to
    // handleDetailResponse.
    DKHelperService.getInstance().getHotQuestionDetail(detailObj,
        new NetEventType<HotQuestionDetailResp>(getEventClass(), 0, HotQuestionDetailResp.class,
            false));
  }
  
  @Override
  protected void handleNetEvent(NetEvent event) {
    super.handleNetEvent(event);
    switch (event.type.requestCode) {
      case 0:
        handleDetailResponse(event);
        break;
      default:
        break;
    }
  }
  
  /**
   * The loading flag is cleared first, so any result, including failure, lets the next loadData
   * call through.
   */
  private void handleDetailResponse(NetEvent event) {
    synchronized (lock) {
      loading = false;
    }
    end();
    switch (event.getResult()) {
      case SUCCESS:
        // The cached content is replaced even if the response carries null; the list is then
        // redrawn from the previous itemList.
        content = ((HotQuestionDetailResp) event.type.response).getContent();
        showState(0);
        detailLayout.setVisibility(View.VISIBLE);
        stopRefresh();
        try {
          if (content != null) {
            // The question line gets a colored prefix set as HTML, and the topic is appended as
            // plain text, so it is not parsed as markup.
            questionView.setText(Html.fromHtml("<font color=#FF7664>" + "问：" + "</font>"));
            questionView.append(content.getTopic());
            topicId = String.valueOf(content.getTopicId());
            // dateMarker must be the numeric string of a long. A non-numeric value throws, skips
            // the remaining updates in this block and shows the data-error toast.
            dateView.setText(UtilTime.formatHourMinute(Long.parseLong(content.getDateMarker())));
            itemList = content.getItems();
            tags = content.getTags();
            showTags();
          }
          updateListView();
        } catch (Exception e) {
          showToast("数据异常");
        }
        
        break;
      // A failed result only reveals the content panel and keeps whatever was drawn before.
      case FAILED:
        stopRefresh();
        showState(0);
        break;
      // On error, previously loaded answers are redrawn when available; with none, showTips
      // reports the event's code and message.
      case ERROR:
        stopRefresh();
        try {
          itemList = content.getItems();
        } catch (Exception e) {
          
        }
        if (itemList == null || itemList.size() == 0) {
          showTips(event.getCode(), event.getMessage());
        } else {
          detailLayout.setVisibility(View.VISIBLE);
          updateListView();
        }
        break;
      default:
        break;
    }
  }
  
  //加载故障显示界面
  private void showState(int type) {
    // Type 0 shows the content panel, 1 shows the error panel, and any other value hides both.
    if (type == 0) {
      contentLayout.setVisibility(View.VISIBLE);
      errorLayout.setVisibility(View.GONE);
    } else if (type == 1) {
      contentLayout.setVisibility(View.GONE);
      errorLayout.setVisibility(View.VISIBLE);
    } else {
      contentLayout.setVisibility(View.GONE);
      errorLayout.setVisibility(View.GONE);
    }
  }
  
  @Override
  public void onRefresh() {
    // Pull-to-refresh goes through loadData, so it is ignored while a load is in flight.
    trackEvent(2);
    loadData();
  }
  
  @Override
  public void onLoadMore() {
    
  }
  
  //停止刷新状态
  private void stopRefresh() {
    scrollView.stopRefresh();
  }
  
  //显示标签
  private void showTags() {
    // When the screen was opened from a tag list, the tag area is hidden and no chips are built.
    if (fromTagList) {
      tagLayout.setVisibility(View.GONE);
    } else {
      // Chips are rebuilt from scratch on each call, so tags from a previous load do not pile up.
      tagFlowLayout.removeAllViews();
      if (tags != null && !tags.isEmpty()) {
        // Becomes true only if at least one tag has a non-empty label; if every tag is null or
        // blank, the tag area keeps its current visibility.
        boolean show = false;
        for (final HotQuestionTag tag : tags) {
          if (tag != null && !TextUtils.isEmpty(tag.getLabel())) {
            show = true;
            TextView textView =
                (TextView) LayoutInflater.from(this).inflate(R.layout.oG, tagFlowLayout, false);
            textView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                trackEvent(3);
                Intent intent = new Intent(context, TagQuestionListActivity.class);
                intent.putExtra("LabelName", tag.getLabel());
                // Tag ids arrive as strings and are parsed to int here; a non-numeric id throws
                // inside this click handler.
                intent.putExtra("LabelId", Integer.parseInt(tag.getId()));
                intent.putExtra("source_page", "热门问题详情页");
                intent.putExtra("source_click", "标签-" + tag.getLabel());
                context.startActivity(intent);
                DKHelperUpload.reportEvent(getString(R.string.xZ), "标签-" + tag.getLabel());
              }
            });
            textView.setText(tag.getLabel());
            tagFlowLayout.addView(textView);
          }
        }
        if (show) {
          tagLayout.setVisibility(View.VISIBLE);
        }
      } else {
        tagLayout.setVisibility(View.GONE);
      }
    }
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  }
  
  @Override
  protected void onPause() {
    super.onPause();
  }
  
  /**
   * Maps a small code to an analytics event: 0 is retry, 1 is back, 2 is pull-to-refresh and 3 is
   * a tag tap; any other value records nothing.
   */
  private void trackEvent(int id) {
    switch (id) {
      case 0:
        UtilEvent.onEvent(context, "热门问题-点击页面刷新");
        break;
      case 1:
        UtilEvent.onEvent(context, "热门问题-返回");
        break;
      case 2:
        UtilEvent.onEvent(context, "热门问题-下拉刷新");
        break;
      case 3:
        UtilEvent.onEvent(context, "热门问题-标签");
      default:
        break;
    }
  }
  
  /**
   * 显示图像的动画
   */
  private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
    
    /**
     * Static and synchronized, so one list is shared by every listener instance in the process and
     * outlives this activity.
     */
    static final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());
    
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
      if (loadedImage != null) {
        ImageView imageView = (ImageView) view;
        // Only the first completed load of a URI sets the bitmap and runs the 500 ms fade; later
        // loads of the same URI get no fade from this listener.
        boolean firstDisplay = !loadedUris.contains(imageUri);
        if (firstDisplay) {
          imageView.setImageBitmap(loadedImage);
          FadeInBitmapDisplayer.animate(imageView, 500);
          loadedUris.add(imageUri);
        }
      }
    }
  }
}
