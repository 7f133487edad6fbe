/*
 * Shows one of the user's own questions with its answers, tags and solved status, and drives
 * follow-up, delete, evaluate and "mark solved" actions for it. Data comes from three asynchronous
 * service calls (detail load, delete, resolve) whose replies return through handleNetEvent and are
 * routed by request code to a handler that fills the shared views and fields. Each call is guarded
 * by a busy flag that the request method sets and its handler clears, so a second call while one
 * is pending is ignored. initViews and initData must run before onResume, because onResume and
 * every handler use the views they look up. The solve listener is registered in onResume and
 * removed in onPause, so it only fires while the page is in the foreground.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.adapter.MyAskDetailAdapter;
import com.elmelor.adapter.MyAskGridviewAdapter;
import com.elmelor.entity.AskDetailInfo;
import com.elmelor.entity.AskDetailLabelInfo;
import com.elmelor.entity.AskDetailListInfo;
import com.elmelor.entity.json.AskDetailResp;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.requestobject.HotQuestionDetailObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.listener.AskSolveListener;
import com.elmelor.listener.ListenerManager;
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
 * Acts as its own click handler for the retry button, the more button, the follow-up bar and the
 * back button, and as the pull-to-refresh listener of the scroll view.
 */
public class MyAskDetailActivity extends BaseActivity implements OnClickListener, XScrollView.IXScrollViewListener {

    /**
     * Arguments to showView; VIEW_NONE hides both the content and the retry layout, which the
     * retry click uses while a reload is in flight.
     */
    private static final int VIEW_CONTENT = 0;
    private static final int VIEW_RETRY = 1;
    private static final int VIEW_NONE = 2;

    /**
     * Request codes for startActivityForResult; onActivityResult also compares the result codes
     * against these same values.
     */
    private static final int REQUEST_CODE_DETAIL = 121;
    private static final int REQUEST_CODE_FOLLOW_UP = 122;
    private static final int REQUEST_CODE_EVALUATE = 124;

    /**
     * Request codes carried by each NetEventType, and read back in handleNetEvent to pick the
     * matching handler.
     */
    private static final int EVENT_TYPE_DETAIL_LOAD = 0;
    private static final int EVENT_TYPE_DELETE = 1;
    private static final int EVENT_TYPE_REFRESH_LOAD = 2;

	/** 问题状态的图标 **/
    private ImageView statusIcon;	
    
    private RelativeLayout detailLayout, contentLayout, tagLayout, followUpLayout, retryLayout;
    private FlowLayout tagFlowLayout;
    
    /** 提问信息 */
    private AskDetailInfo askDetail;
    private Context context;
    private LinearLayoutForListView listView;
    private MyAskDetailAdapter listAdapter;

    private Button retryButton;

    private ImageLoadingListener imageLoadingListener;
    private List<AskDetailListInfo> itemList;
    private List<AskDetailListInfo> displayItemList;
    private List<AskDetailLabelInfo> tagList;

    private PopupWindow morePopup;
    private DialogUtils deleteDialog;
    /**
     * Drives the more popup: 0 hides the evaluate entry, 1 offers a new evaluation, 2 shows the
     * existing one. It is set by the detail and refresh handlers and by the evaluation result.
     */
    private int evaluationStatus;
    private TextView questionText, dateText, answerCountText, summaryText, hintText;
	// 是否从标签列表页进入
	private boolean fromTagListFlag = false;

	// 论题Id
	private String topicId;

	private XScrollView scrollView;
	
	private int pendingStatus;
	private String pendingTitle;
	
	/**
	 * Set by the solve listener and cleared once a detail or refresh reply has been handled, or
	 * when the refresh cannot start offline. While it is set, onResume issues a refresh instead of
	 * a plain load.
	 */
	private boolean solved = false;
	/**
	 * Busy flag for loadDetail; its lock is held only around the writes in loadDetail and
	 * handleDetailEvent.
	 */
	private boolean loadingDetail = false;
	private final Object loadLock = new Object();

	private boolean deleting = false;
	private final Object deleteLock = new Object();
	
	private boolean refreshing = false;
	private final Object refreshLock = new Object();
	private MyAskGridviewAdapter imageGridAdapter;


    private String sourcePage;

    private String sourceClick;

	/**
	 * Called through ListenerManager when the question is marked solved elsewhere; it reloads
	 * through the resolve request, whose handler shows a toast and may open the evaluation page.
	 */
	AskSolveListener solveListener = new AskSolveListener() {
		@Override
		public void onAskSolved() {
			solved = true;
            trackEvent(4);
			showProgress(true);
			refreshDetail();
		}
	};

	@Override
    protected void initViews() {
        // Kept so that anonymous listeners and the adapter can use the activity as their Context.
        context = this;
        contentLayout = (RelativeLayout) findViewById(R.id.SP);
        retryLayout = (RelativeLayout) findViewById(R.id.SR);
        retryButton = (Button) retryLayout.findViewById(R.id.er);
        retryButton.setVisibility(View.VISIBLE);
        scrollView = (XScrollView) findViewById(R.id.SM);
        followUpLayout = (RelativeLayout) findViewById(R.id.SH);

        // When the page is opened from a tag list, the follow-up bar, the tags and the right-hand
        // title button are all hidden, and the title is left empty.
        fromTagListFlag = getIntent().getBooleanExtra("form_taglist", false);
        sourcePage = getIntent().getStringExtra("source_page");
        sourceClick = getIntent().getStringExtra("source_click");

        if(fromTagListFlag){
            // 如果是从标签列表页面进来  就不显示追问按钮
            followUpLayout.setVisibility(View.GONE);
            setRightStutesBtn(false, false, 0, "");
            setTitle("");
        }else{
            setRightStutesBtn(true, true, R.drawable.gF, "");
            setTitle("我的提问");
        }
    }

	@Override
    protected void initData() {
        followUpLayout.setOnClickListener(this);
        followUpLayout.setVisibility(View.GONE);
        retryButton.setOnClickListener(this);
        // Pull-to-refresh calls onRefresh; pull-to-load is enabled, but onLoadMore does nothing.
        scrollView.setPullRefreshEnable(true);
        scrollView.setPullLoadEnable(true);
        scrollView.setAutoLoadEnable(true);
        scrollView.setIXScrollViewListener(this);
        
        // The header layout is inflated here and handed to the scroll view, so all the question,
        // date, answer and tag views live inside the scrolling content.
        View rootView = LayoutInflater.from(this).inflate(R.layout.jY, null);
        questionText = (TextView) rootView.findViewById(R.id.SS);
        dateText = (TextView) rootView.findViewById(R.id.ST);
        answerCountText = (TextView) rootView.findViewById(R.id.aY);
        summaryText = (TextView) rootView.findViewById(R.id.SI);
        listView = (LinearLayoutForListView) rootView.findViewById(R.id.SL);
        statusIcon = (ImageView) rootView.findViewById(R.id.SJ);
        tagLayout = (RelativeLayout) rootView.findViewById(R.id.SU);
        detailLayout = (RelativeLayout) rootView.findViewById(R.id.SO);
        tagFlowLayout = (FlowLayout) rootView.findViewById(R.id.xB);
        scrollView.setView(rootView);

        imageLoadingListener = new AnimateFirstDisplayListener();
        statusIcon.setVisibility(View.GONE);
        
        // The detail block stays invisible but keeps its space until a load succeeds or offline
        // data is shown.
        detailLayout.setVisibility(View.INVISIBLE);
        // These start out empty so that the offline branch of loadDetail sees an empty itemList
        // and shows the retry view on a first open without a network.
        itemList = new ArrayList<AskDetailListInfo>();
        displayItemList = new ArrayList<AskDetailListInfo>();
        tagList = new ArrayList<AskDetailLabelInfo>();


    }

    @Override
    protected void initListeners() {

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
    protected void onResume() {
        super.onResume();
        // Registered under this class name; onPause removes the same key, so a solve event that
        // arrives while the page is paused is not delivered here.
        ListenerManager.setAskSolveListener(MyAskDetailActivity.class.getName(), solveListener);
        // A load starts on every resume while form_ask is 0 or the page came from a tag list,
        // unless a solve is pending; a repeat call while one is in flight returns early in
        // loadDetail.
        int fromTag = getIntent().getIntExtra("form_ask", -1);
        if((fromTag == 0||fromTagListFlag) && !solved) {
		    topicId = getIntent().getStringExtra("topicId");
			showProgress(true);
			loadDetail();
		}
		// A global flag that another screen sets to ask for a reload here; it is reset before
		// loading so that it fires only once. If the first block has just started a load, the
		// loadDetail below returns at once because loadingDetail is already true.
		if(Util.askDetailRefreshFlag == 1){  //返回刷新
		    Util.askDetailRefreshFlag = 0;
		    if(solved){
                showProgress(true);
		        refreshDetail();
		    }else{
                showProgress(true);
	            loadDetail();
		    }
		}

	}



    /**
     * Copies itemList into displayItemList and builds a new adapter on each call, so replacing
     * itemList with a fresh response list never leaves the adapter holding the old one.
     */
    private void updateListView() {
        displayItemList.clear();
        displayItemList.addAll(itemList);
        listAdapter = new MyAskDetailAdapter(context, displayItemList, imageLoadingListener);
        listView.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
    }
	@Override
    protected void onStop() {
        super.onStop();
    }



	
	/**
	 * Builds a new focusable popup each time from the current evaluationStatus. Each touch
	 * listener dismisses the popup and nulls the field, so the next click on "more" builds a fresh
	 * one.
	 */
	protected void buildMorePopup() {
        View root = getLayoutInflater().inflate(R.layout.kf, null, false);

        morePopup = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		ImageView icon = (ImageView) root.findViewById(R.id.VP);
		TextView status = (TextView) root.findViewById(R.id.VT);
        LinearLayout evaluate = (LinearLayout) root.findViewById(R.id.VQ);

        // Any value other than 0, 1 or 2 leaves the evaluate entry at its layout default.
        if(evaluationStatus == 0){
            // 为0时 不显示评价按钮
            evaluate.setVisibility(View.GONE);
        }else if(evaluationStatus == 1){
    		evaluate.setVisibility(View.VISIBLE);
            icon.setBackgroundResource(R.drawable.uT);
            status.setText("去评价");
        } else if(evaluationStatus == 2){
    		evaluate.setVisibility(View.VISIBLE);
            icon.setBackgroundResource(R.drawable.uS);
            status.setText("我的评价");
        }

		View evaluateArea = root.findViewById(R.id.VR);

		// Works on touch rather than click and returns false. Because the popup is dismissed and
		// nulled after the first event, later events of the same gesture find morePopup null.
		evaluateArea.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				trackEvent(6);
				Intent intent = new Intent();
				// The evaluation page opens only when topicId has been set, either from the intent
				// or from a loaded detail. Status 1 waits for a result that updates
				// evaluationStatus; status 2 only views the evaluation, so no result is expected.
				if(evaluationStatus == 1) {
				    //评价
					if (topicId != null){
                        trackEvent(9);

                        intent.setClass(MyAskDetailActivity.this,
                                EvaluateActivity.class);
                        intent.putExtra("topicId", topicId);
                        startActivityForResult(intent,REQUEST_CODE_EVALUATE);
                        UtilUI.applyTransitionType2(MyAskDetailActivity.this);
					}
				} else if(evaluationStatus == 2) {

					if (topicId != null){
                        trackEvent(10);

                        intent.setClass(MyAskDetailActivity.this,
                                EvaluateTwoActivity.class);
                        intent.putExtra("topicId", topicId);
                        startActivity(intent);
                        UtilUI.applyTransitionType2(MyAskDetailActivity.this);
					}
				}
                if (morePopup != null && morePopup.isShowing()) {
                    morePopup.dismiss();
                    morePopup = null;
                }
				
				return false;
			}
		});
		
		// 删除
		View deleteView = root.findViewById(R.id.VS);
		deleteView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {

                trackEvent(6);

                showDeleteDialog();

                if (morePopup != null && morePopup.isShowing()) {
                    morePopup.dismiss();
                    morePopup = null;
                }
				
				return false;
			}
		});
		
		root.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (morePopup != null && morePopup.isShowing()) {
					morePopup.dismiss();
					morePopup = null;
				}
				return false;
			}
		});
	}

    /**
     * Dismisses any earlier dialog before making a new one, so only one delete prompt is on
     * screen. The left button cancels; the right button starts deleteTopic.
     */
    private void showDeleteDialog(){
        if(deleteDialog != null){
            deleteDialog.dismissDialog();
        }
        deleteDialog = new DialogUtils();
        deleteDialog.showMessageDialogNoTitle(context,"确定要删除该提问吗？","取消","删除");
        deleteDialog.getLeftButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent(8);
                deleteDialog.dismissDialog();
            }
        });
        deleteDialog.getRightButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent(7);
                if(deleteDialog != null){
                    deleteDialog.dismissDialog();
                }

                // The global flag is set before the request is sent, so it stays set even if
                // deleteTopic finds no network or the delete fails.
                Util.refreshAskAfterDelete = true;
                deleteDialog.dismissDialog();
                deleteTopic();
            }
        });
    }

	/**
	 * Leaves morePopup non-null. An existing popup is dismissed, then a new one is always built
	 * from the current evaluationStatus.
	 */
	private void toggleMorePopup() {
		// The popup is rebuilt on every call so that it reflects the evaluationStatus from the
		// latest load or evaluation result.
		if (morePopup != null) {
			morePopup.dismiss();
		}
		buildMorePopup();
		
	}
	
	
    @Override
    public void onClick(View v) {

        super.onClick(v);
        switch(v.getId()) {
            // Retry hides both content and retry layouts and shows progress; handleDetailEvent
            // brings the content back on success or failure, and the offline branch of loadDetail
            // decides between retry and content.
            case R.id.er:  //网络失败的点击刷新
                trackEvent(0);
                followUpLayout.setVisibility(View.GONE);

                showView(VIEW_NONE);
                showProgress(true);
                loadDetail();
                break;
			case R.id.afi:  //更多
				trackEvent(5);
				// 弹出更多操作框
				toggleMorePopup();
				// The drop-down is offset 100 px left and 10 px down from the anchor, which is the
				// clicked view.
				int xoff =-100,yoff=10;
				morePopup.showAsDropDown(v,xoff,yoff);
				break;
            case R.id.SH:   //追问
            	trackEvent(3);

                // form_activity 1 together with mainTopicId opens the ask page as a follow-up to
                // this topic; its reply arrives in onActivityResult under REQUEST_CODE_FOLLOW_UP.
                Intent intent = new Intent();
                intent.setClass(context, IwantAskActivity.class);
                intent.putExtra("form_activity", 1);
                intent.putExtra("mainTopicId", topicId);
                startActivityForResult(intent, REQUEST_CODE_FOLLOW_UP);
                UtilUI.applyTransitionType2(this);
                break;
            // Only records the event and sets the list refresh flag here; super.onClick(v) above
            // runs first for every click.
            case R.id.IS://返回
                trackEvent(1);
	            Util.refreshAskList = true;
                break;
        }
    }
    
    // 在这里实现拦截按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 当点击的是返回
        if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Setting refreshAskList before finishing tells the question list to reload; returning
			// false for every key passes no key event to the superclass.
			Util.refreshAskList = true;
	        finish();
        }
        return false;
    }
    
    // 界面逻辑
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A follow-up page that returns the same code as its result passes back the updated detail
        // under back_askdetail, which is shown directly without a network reload. Any exception
        // while filling the views is caught and ignored.
        if(requestCode == REQUEST_CODE_FOLLOW_UP) {       // 从提出问题
            if(resultCode == REQUEST_CODE_FOLLOW_UP) {     // 追问  跳转到本页面
                askDetail = (AskDetailInfo)intent.getExtras().getSerializable("back_askdetail");
                try {
                    if(askDetail != null){
                        questionText.setText(Html.fromHtml("<font color=#FF7664>问： </font>"));
                        questionText.append(askDetail.getTopic());
                        dateText.setText(UtilTime.describeTimeAgo(askDetail.getDateMarker()));
                        answerCountText.setText(askDetail.getAnswerTotal());
                        itemList = askDetail.getItems();
                        tagList = askDetail.getTags();
                        // This branch checks status "2", as the network handlers do. Any
                        // status not listed shows the follow-up bar unless the page came from a
                        // tag list.
                        if(askDetail.getStatus().equals("0")) {//待解决
                        	
                            statusIcon.setVisibility(View.GONE);
                            if(!fromTagListFlag){
                                followUpLayout.setVisibility(View.VISIBLE);
                            }
                        } else if (askDetail.getStatus().equals("1")) {
                        	
                        	statusIcon.setVisibility(View.VISIBLE);
                        	statusIcon.setBackgroundResource(R.drawable.aR);
                        	followUpLayout.setVisibility(View.GONE);
                        	
                        } else if (askDetail.getStatus().equals("2")) {
                        	
                        	statusIcon.setVisibility(View.VISIBLE);
                        	statusIcon.setBackgroundResource(R.drawable.aS);
                        	followUpLayout.setVisibility(View.GONE);
                        	
                        }else{
                            statusIcon.setVisibility(View.GONE);
                            if(!fromTagListFlag){
                                followUpLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        bindTags();
                        updateListView();
                    }
					
				} catch (Exception e) {

				}
            }
        }else if(resultCode == REQUEST_CODE_EVALUATE) {

        	evaluationStatus = Integer.parseInt(intent.getExtras().getString("evaluationStatus"));
        }
    }

    /**
     * Sends the detail request for the current topicId; the reply returns through handleNetEvent
     * with EVENT_TYPE_DETAIL_LOAD.
     */
    private void requestDetail(){
    	HotQuestionDetailObj hotQuestionDetailObj = new HotQuestionDetailObj();
        hotQuestionDetailObj.setTopicId(topicId);
    	DKHelperService.getInstance().getMyAskDetail(hotQuestionDetailObj,
				new NetEventType<AskDetailResp>(getEventClass(), EVENT_TYPE_DETAIL_LOAD, AskDetailResp.class, false));
        }

	@Override
	protected void handleNetEvent(NetEvent netEv) {
		super.handleNetEvent(netEv);
		// Unknown request codes fall through without any action after the superclass has seen the
		// event.
		switch (netEv.type.requestCode) {
    	case EVENT_TYPE_DETAIL_LOAD:				// 问题详情
    		handleDetailEvent(netEv);
			break;
		case EVENT_TYPE_DELETE:
			handleDeleteEvent(netEv);
			break;
		case EVENT_TYPE_REFRESH_LOAD:				// 刷新
    		handleRefreshEvent(netEv);
			break;
		}
	}

	/**
	 * Clears the busy flag and ends the progress display before looking at the result, so a failed
	 * reply still lets later loads start.
	 */
	private void handleDetailEvent(NetEvent netEv) {
		synchronized (loadLock) {
			loadingDetail = false;
		}
    	end();

    	switch (netEv.getResult()) {
		case SUCCESS:
			AskDetailResp resp = (AskDetailResp) netEv.type.response;
			askDetail = resp.getContent();
            // The detail block and follow-up bar are shown before the content is parsed; a status
            // of "1" or "2" below hides the bar again.
            detailLayout.setVisibility(View.VISIBLE);
            if(!fromTagListFlag){
                followUpLayout.setVisibility(View.VISIBLE);
            }
            stopRefreshing();
            showView(VIEW_CONTENT);
            try {
                if(askDetail != null){
                	questionText.setText(Html.fromHtml("<font color=#FF7664>问：</font>"));
                    questionText.append(askDetail.getTopic());
                    // topicId is replaced by the id from the response, so later delete, refresh
                    // and evaluate actions use the server's value.
                    topicId = String.valueOf(askDetail.getTopicId());
                    dateText.setText(UtilTime.describeTimeAgo(askDetail.getDateMarker()));
                    
                    // Parsed inside the try, so a non-numeric value is reported by the "data
                    // error" toast in the catch below.
                    evaluationStatus = Integer.parseInt(askDetail.getEvaluationStatus());
                    
                    answerCountText.setText(askDetail.getAnswerTotal());
                    itemList = askDetail.getItems();
                    tagList = askDetail.getTags();
                    if(askDetail.getStatus().equals("0")) {//待解决
                        statusIcon.setVisibility(View.GONE);
                        if(!fromTagListFlag){
                            followUpLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (askDetail.getStatus().equals("1")) {
                    	
                    	statusIcon.setVisibility(View.VISIBLE);
                    	statusIcon.setBackgroundResource(R.drawable.aR);
                    	followUpLayout.setVisibility(View.GONE);
                    	
                    }  else if (askDetail.getStatus().equals("2")) {
                    	
                    	statusIcon.setVisibility(View.VISIBLE);
                    	statusIcon.setBackgroundResource(R.drawable.aS);
                    	followUpLayout.setVisibility(View.GONE);
                    	
                    }
                    
                    // In the solve flow the list is refreshed and, when evaluation is still open
                    // ("1"), the evaluation page is started. The break then leaves the switch, so
                    // bindTags is skipped for this reply.
                    if(solved) {
        				showToast("很高兴为您解决了提问");
        				solved = false;
                        updateListView();
        				
        				Intent intent = new Intent();
        				if(askDetail.getEvaluationStatus().equals("1")) { 
                	        if(topicId != null){
                				intent.setClass(MyAskDetailActivity.this, EvaluateActivity.class);
                                intent.putExtra("topicId", topicId);
                				startActivityForResult(intent,REQUEST_CODE_EVALUATE);
                                UtilUI.applyTransitionType2(MyAskDetailActivity.this);
                			}
        				}
        				break;
        			}
                    bindTags();
                    updateListView();
                }                
            } catch (Exception e) {
    			showToast("数据异常");
    		}
			
			break;
		// On failure the content layout is shown again with whatever was displayed before; results
		// other than SUCCESS and FAILED only end the progress display.
		case FAILED:
			stopRefreshing();
			showView(VIEW_CONTENT);
			break;
    	}

    }

    /**
     * Online, it sets the busy flag and sends the request. Offline, it falls back to the last
     * askDetail. When askDetail is still null the exception is swallowed and itemList keeps its
     * previous value, so a first offline open with an empty list shows the retry view.
     */
    private void loadDetail() {

		if (loadingDetail) {
			return;
		}
		
		if (isNetworkAvailable()) {
			
			synchronized (loadLock) {
            	loadingDetail = true;
			}
            requestDetail();
        } else {
			end();
        	stopRefreshing();
            try {
            	itemList = askDetail.getItems();
			} catch (Exception e) {
			}
            if(itemList==null||itemList.size() == 0) {
                showView(VIEW_RETRY);
            } else {
            	detailLayout.setVisibility(View.VISIBLE);
                bindTags();
                updateListView();
                showToast("网络异常，请检查您的网络");
            }
        }
    }

    /**
     * Sends the delete request for the current topicId; the reply returns with EVENT_TYPE_DELETE.
     */
    private void requestDelete(){
    	HotQuestionDetailObj hotQuestionDetailObj = new HotQuestionDetailObj();
        hotQuestionDetailObj.setTopicId(topicId);
    	DKHelperService.getInstance().delMyAskDetail(hotQuestionDetailObj,
				new NetEventType<BaseResp>(getEventClass(), EVENT_TYPE_DELETE, BaseResp.class, false));
        }
    
    
    /**
     * On success the list refresh flag is set and the page finishes; on failure the content is
     * shown again and the user stays here.
     */
    private void handleDeleteEvent(NetEvent netEv) {

    	synchronized (deleteLock) {
			deleting = false;
		}
		end();

    	switch (netEv.getResult()) {
    	case SUCCESS:

			Util.refreshAskList = true;
			stopRefreshing();
			showToast("删除成功");
			finish();
			
    		break;
    		
    	case FAILED:
			showToast("删除失败");
			showView(VIEW_CONTENT);
			break;
    	}

    }
    
    // 删除当前提问
    private void deleteTopic(){
        if(deleting) {
            return;
        }
    	if (isNetworkAvailable()) {
    		synchronized (deleteLock) {
    			deleting = true;
    		}
    		showProgress(true);
    		requestDelete();
    	}else{
            showToast("网络异常，请检查您的网络");
    	}
    }
    
    
    /**
     * Uses the resolve call instead of the plain detail call, but its reply has the same
     * AskDetailResp shape and is routed to handleRefreshEvent.
     */
    private void requestDetailRefresh(){
    	HotQuestionDetailObj hotQuestionDetailObj = new HotQuestionDetailObj();
        hotQuestionDetailObj.setTopicId(topicId);
    	DKHelperService.getInstance().resolveMyAsk(hotQuestionDetailObj,
				new NetEventType<AskDetailResp>(getEventClass(), EVENT_TYPE_REFRESH_LOAD, AskDetailResp.class, false));
        }
    
    
	/**
	 * Mirrors handleDetailEvent, with two differences: it does not call showView on success, and
	 * it also handles ERROR.
	 */
	private void handleRefreshEvent(NetEvent netEv) {

		synchronized (refreshLock) {
			refreshing = false;
		}
	   	end();

	   	switch (netEv.getResult()) {
			case SUCCESS:
				AskDetailResp resp = (AskDetailResp) netEv.type.response;
				askDetail = resp.getContent();
	            detailLayout.setVisibility(View.VISIBLE);
	            if(!fromTagListFlag){
	                followUpLayout.setVisibility(View.VISIBLE);
	            }
	            // end() was already called at the top of this method; the second call comes before
	            // the pull-to-refresh animation is stopped.
	            end();
		       	stopRefreshing();
	            try {
	                if(askDetail != null){
	                	questionText.setText(Html.fromHtml("<font color=#FF7664>问：</font>"));
	                    questionText.append(askDetail.getTopic());
	                    topicId = String.valueOf(askDetail.getTopicId());
	                    dateText.setText(UtilTime.describeTimeAgo(askDetail.getDateMarker()));
	                    
	                    evaluationStatus = Integer.parseInt(askDetail.getEvaluationStatus());
	                    
	                    answerCountText.setText(askDetail.getAnswerTotal());
	                    itemList = askDetail.getItems();
	                    tagList = askDetail.getTags();
	                    if(askDetail.getStatus().equals("0")) {//待解决
	                        statusIcon.setVisibility(View.GONE);
	                        if(!fromTagListFlag){
	                            followUpLayout.setVisibility(View.VISIBLE);
	                        }
	                    } else if (askDetail.getStatus().equals("1")) {
	                    	
	                    	statusIcon.setVisibility(View.VISIBLE);
	                    	statusIcon.setBackgroundResource(R.drawable.aR);
	                    	followUpLayout.setVisibility(View.GONE);
	                    	
	                    }  else if (askDetail.getStatus().equals("2")) {
	                    	
	                    	statusIcon.setVisibility(View.VISIBLE);
	                    	statusIcon.setBackgroundResource(R.drawable.aS);
	                    	followUpLayout.setVisibility(View.GONE);
	                    	
	                    }
	                    
	                    if(solved) {
	        				showToast("很高兴为您解决了提问");
	        				solved = false;
	            			
	                        updateListView();
	        				
	        				Intent intent = new Intent();
	        				if(askDetail.getEvaluationStatus().equals("1")) {       // 去评价	                			
	                	        if(topicId != null){
	        						intent.setClass(MyAskDetailActivity.this, EvaluateActivity.class);
	        						intent.putExtra("topicId", topicId);
	        						startActivityForResult(intent,REQUEST_CODE_EVALUATE);
	                                UtilUI.applyTransitionType2(MyAskDetailActivity.this);
	        					}
	        				}
	        				break;
	        			}
	
	                    bindTags();
	                    updateListView();
	                }
	            } catch (Exception e) {
	    			showToast("数据异常");
	    		}
				
				break;
			// Both error results clear solved, so the next resume goes back to plain detail loads
			// instead of retrying the resolve call.
			case ERROR:
			case FAILED:
				solved = false;
				stopRefreshing();
				showView(VIEW_CONTENT);
				break;
	   	}
    }
    
    
    /**
     * Guarded by its own busy flag, separate from loadDetail, so a detail load and a refresh can
     * be in flight at the same time.
     */
    private void refreshDetail() {
        if(refreshing) {
            return;
        }

		if (isNetworkAvailable()) {
			synchronized (refreshLock) {
				refreshing = true;
			}
            requestDetailRefresh();
        } else {

			end();
			// solved is cleared offline as well, so a later resume after a solve that failed
			// offline does a plain load.
			solved = false;
        	stopRefreshing();
            try {
            	itemList = askDetail.getItems();
			} catch (Exception e) {
			}
            if(itemList==null||itemList.size() == 0) {
                showView(VIEW_RETRY);
            } else {
            	detailLayout.setVisibility(View.VISIBLE);
                bindTags();
                updateListView();
                showToast("网络异常，请检查您的网络");
            }
        }
    }
    
    /**
     * Switches between the content and retry layouts; any value other than VIEW_CONTENT and
     * VIEW_RETRY hides both.
     */
    private void showView(int viewType) {

        if (viewType == VIEW_CONTENT) {
            contentLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.GONE);
        } else if (viewType == VIEW_RETRY) {
            contentLayout.setVisibility(View.GONE);
            retryLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.GONE);
            retryLayout.setVisibility(View.GONE);
        }
    }
    
	@Override
    public void onRefresh() {
		trackEvent(2);
		loadDetail();
    }
    
    /**
     * Pull-to-load is enabled in initData, but this callback does nothing.
     */
    @Override
	public void onLoadMore() {
    	
	}
    
    private void stopRefreshing() {
		scrollView.stopRefresh();
	}

    /**
     * Rebuilds the tag chips from tagList, skipping null entries and blank labels. If every entry
     * is skipped, tagLayout keeps whatever visibility it had before; a null or empty list hides
     * it.
     */
    private void bindTags(){
        if(fromTagListFlag){
            tagLayout.setVisibility(View.GONE);
        }else{
            tagFlowLayout.removeAllViews();
            if(tagList != null && !tagList.isEmpty()){
                boolean isEmpty = true;
                for(final AskDetailLabelInfo label : tagList){
                    if(label == null){
                        continue;
                    }
                    if(TextUtils.isEmpty(label.getLabel())){
                        continue;
                    }
                    // Each chip is inflated with the flow layout as parent but not attached, so
                    // its layout parameters come from the flow layout; addView below attaches it.
                    TextView tv = (TextView) LayoutInflater.from(MyAskDetailActivity.this).inflate(R.layout.oG, tagFlowLayout, false);
                    tv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            trackEvent(11);

                            // The tag page receives the label's name and id plus source extras
                            // naming this page and the tapped tag.
                            Intent intent = new Intent(context, TagQuestionListActivity.class);
                            intent.putExtra("LabelName", label.getLabel());
                            intent.putExtra("LabelId", label.getId());
                            intent.putExtra("source_page","我的提问详情页");
                            intent.putExtra("source_click","标签-"+label.getLabel());
                            context.startActivity(intent);
                        }
                    });
                    tv.setText(label.getLabel());
                    tagFlowLayout.addView(tv);
                    isEmpty = false;
                }
                if(!isEmpty){
                    tagLayout.setVisibility(View.VISIBLE);
                }
            }else{
                tagLayout.setVisibility(View.GONE);
            }
        }
    }

	@Override
    protected void onPause() {
        super.onPause();
		ListenerManager.removeAskSolveListener(MyAskDetailActivity.class.getName());

    }

    /**
     * Fades in an image only the first time its URI finishes loading. The list is static and
     * synchronized, so it is shared by all instances and keeps growing for as long as the process
     * lives.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> loadedImageUris = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
            // A null bitmap leaves the view alone, and a URI already in the list skips the
            // animation; the loader's own display step is not touched here.
            if (loadedBitmap != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !loadedImageUris.contains(imageUri);
                if (firstDisplay) {
                    imageView.setImageBitmap(loadedBitmap);
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedImageUris.add(imageUri);
                }
            }
        }
    }


    /**
     * Maps internal codes to analytics event names. Code 6 is sent both by the evaluate entry and
     * by the delete entry of the more popup, and unknown codes send nothing.
     */
    private void trackEvent(int eventType) {

        switch (eventType) {
            case 0: {    //刷新
                UtilEvent.onEvent(context, "我的提问-点击页面刷新");
                break;
            }
            case 1:{     //返回
                UtilEvent.onEvent(context, "我的提问-返回");
                break;
            }
            case 2:{     //下拉刷新
                UtilEvent.onEvent(context, "我的提问-下拉刷新");
                break;
            }
            case 3: {     //追问
                UtilEvent.onEvent(context, "我的提问-追问");
                break;
            }
            case 4:{      //已解决
                UtilEvent.onEvent(context, "我的提问-已解决");
                break;
            }
            case 5:{    //更多
                UtilEvent.onEvent(context, "我的提问-更多");
                break;
            }
            case 6:{    //更多->删除
                UtilEvent.onEvent(context, "我的提问-更多-删除");
                break;
            }
            case 7:{    //提示->删除
                UtilEvent.onEvent(context, "我的提问-提示-删除");
                break;
            }
            case 8:{    //提示->取消
                UtilEvent.onEvent(context, "我的提问-提示-取消");
                break;
            }
            case 9:{    //更多->去评价
                UtilEvent.onEvent(context, "我的提问-更多-去评价");
                break;
            }
            case 10:{    //更多->我的评价
                UtilEvent.onEvent(context, "我的提问-更多-我的评价");
                break;
            }
            case 11:{    //标签
                UtilEvent.onEvent(context, "我的提问-标签");
                break;
            }
        }

    }

}
