/*
 * Shows a qualification-check report from the server as an expandable list of groups, all kept
 * open, followed by a footer banner of recommended products with page dots. It also offers a
 * delayed reward button and a recheck dialog that sends a pay request. Both requests go through
 * DKHelperService, tagged with request code 1 (detail) or 2 (pay), and their replies come back
 * through handleNetEvent, which dispatches on that code. showState switches between the list, the
 * no-network layout, the failure layout and an all-hidden loading state. Leaving by the back key,
 * the back button or an expired-code reply posts a ChatEvent on the event bus before the page
 * finishes.
 */
package com.elmelor.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.elmelor.adapter.DemonstrationAdapter;
import com.elmelor.entity.DemonstrationSendInfo;
import com.elmelor.entity.FindLoadListContent;
import com.elmelor.entity.IntelligenceDetailInfo;
import com.elmelor.entity.Report;
import com.elmelor.entity.json.IntelligenceDetailResp;
import com.elmelor.entity.json.PayReqResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.EventBusProvider;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.ChatEvent;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilText;
import com.elmelor.views.DialogIntelligence;
import com.elmelor.views.IntelligenceDetailView;
import com.elmelor.views.PopIntelligenceDetail;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class IntelligenceDetailActivity extends BaseActivity implements View.OnClickListener,BGABanner.Delegate {
    // 上下文引用
    private Context context;

    /**
     * Shown only by showState(1), the no-network or error state; showState(3) hides it while a
     * request is in flight.
     */
    private RelativeLayout loadingLayout;// 无网络或出错时显示
    private RelativeLayout failLayout;// 加载失败
    private TextView rewardText;
    private ExpandableListView reportList;// 方案列表
    private RelativeLayout productsLayout;// 产品布局
    private RelativeLayout emptyLayout;// 空布局

    private Button retryButton; // 重试按钮

    private BGABanner bannerView;
    private ImageView logoImage;
    private TextView productNameText;
    private TextView loanAmountText;
    private TextView passRateText;
    private TextView productDescText;
    private TextView monthRateText;
    private TextView labelText;
    private TextView promptText; // 底部的提示语

    /**
     * Filled by a successful detail reply; its price drives both the reward button text and the
     * reward dialog.
     */
    private IntelligenceDetailInfo detailInfo; // 方案详情实体类

    private DemonstrationAdapter adapter; // 方案列表适配器 
    private List<View> pageViews; // 方案底部产品页面

    /**
     * Products for the footer banner; the banner pages and the indicator dots are both counted
     * from this list, so they stay one-to-one.
     */
    private List<FindLoadListContent> productsInfo;

    private LinearLayout indicatorContainer;

    private DisplayImageOptions displayOptions;// 图片加载配置
    private ImageLoadingListener imageLoadingListener; 

    /**
     * Inflated once and added to reportList only while the list has no footer, so repeated loads
     * do not stack duplicate footers.
     */
    private View footerView;
    private PopIntelligenceDetail popView;
    
    private String reportCheckId;
    
    private String sourcePage;
    private String sourceClick;
    private String pageTitle;

    // 服务端返回的结果
    private int resCode;
    private String resMsg;

    private List<Report> reports; // 产品方案数据

    /**
     * Index of the selected banner page; updateIndicators highlights the dot whose index equals
     * it, and a reload does not reset it.
     */
    private int currentPage = 0;

    private Map<Integer,IntelligenceDetailView> detailViews = new HashMap<Integer, IntelligenceDetailView>();    
    
    // 返回该code时关闭页面
    private int expiredCode = 6040;

    // 重新检测确认弹窗
    private DialogUtils dialogUtils;
    
    private  DialogIntelligence dialogIntelligence;

    @Override
    protected void initViews() {
        context = this;
        loadingLayout = (RelativeLayout) findViewById(R.id.Fz);
        failLayout = (RelativeLayout) findViewById(R.id.FA);
        rewardText = (TextView)findViewById(R.id.FD);

        reportList = (ExpandableListView) findViewById(R.id.Fy);
        retryButton = (Button) findViewById(R.id.er);

        // Inflated without a parent so it can be added later as a list footer; the banner, prompt
        // and product/empty layouts are looked up inside it rather than in the activity layout.
        footerView = LayoutInflater.from(context).inflate(R.layout.hl, null);

        indicatorContainer = (LinearLayout) footerView.findViewById(R.id.rY);

        bannerView = (BGABanner) footerView.findViewById(R.id.sf);
        promptText = (TextView) footerView.findViewById(R.id.rV);
        productsLayout = (RelativeLayout) footerView.findViewById(R.id.sd);
        emptyLayout = (RelativeLayout) footerView.findViewById(R.id.sc);

    };
    /**
     * Reloads only when the shared Util.needReloadReport flag is 1, clearing it first so each
     * raised flag triggers one request.
     */
    @Override
    protected void onResume() {
    	super.onResume();
    	if(Util.needReloadReport == 1){
    		Util.needReloadReport = 0;
    		loadDetail();
    	}
    }
    
    /**
     * Reads the launch extras, sets the title and the recheck button, wires the listeners and
     * starts the first load; it uses bannerView, reportList and the buttons, so initViews must
     * have run first.
     */
    @Override
    protected void initData() {
    	pageTitle = "资质检测报告结果页";
        // 获取传入的信息
        sourcePage = getIntent().getStringExtra("source_page");
        sourceClick = getIntent().getStringExtra("source_click");
        String title = getIntent().getStringExtra("title");
        reportCheckId = getIntent().getStringExtra("reportCheckId");
        
        setTitle(getString(R.string.sQ, title));
        setRightStutesBtn(true, false, 0, "重新检测");        
        
        // Created before loadDetail so the banner items bound after the reply can fade their logos
        // in.
        imageLoadingListener = new AnimateFirstDisplayListener();
        
        bannerView.setOnPageChangeListener(pageChangeListener);
        
        reportList.setOnGroupClickListener(groupClickListener);
        
        rewardText.setOnClickListener(this);
        retryButton.setOnClickListener(this);

        bannerView.setDelegate(this);
        // Built once and reused on every load; handleDetailEvent only swaps its reports.
        adapter = new DemonstrationAdapter(context);

        loadDetail();

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.hk;
    }

    @Override
    protected String getPageName() {
        return getString(R.string.sO);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // R.id.er is the retry button, R.id.IS closes with result 0, R.id.afj opens the recheck
        // confirmation and R.id.FD is the reward text.
        switch (view.getId()) {
        // 重新加载
        case R.id.er:
            loadDetail();
            break; // 返回按钮
        case R.id.IS:
            finishWithResult(0, "0");
            break; 
        // 重新检测按钮弹框
        case R.id.afj:
	        // A new dialog is built on every tap, and its button listeners are attached after
	        // showMessageDialogNoTitle so both buttons exist.
	        dialogUtils = new DialogUtils();
	        dialogUtils.showMessageDialogNoTitle(context,getResources().getString(R.string.sT), "我再想想", "重新检测");
	        
	        dialogUtils.getCancelButton().setOnClickListener(new View.OnClickListener() {
	
	            @Override
	            public void onClick(View v) {
	                dialogUtils.dismissDialog();
	                trackEvent(1,"");
	                DKHelperUpload.reportEvent("资质检测重新检测确认弹窗", "我再想想");
	            }
	        });
	        dialogUtils.getConfirmButton().setOnClickListener(new View.OnClickListener() {
	
	            @Override
	            public void onClick(View v) {
	                dialogUtils.dismissDialog();	                
	                // The pay request's reply arrives later as request code 2 in handlePayEvent.
	                requestPay();
	                trackEvent(2,"");
	            }
	        });
	        // Code 0 logs the opening of the dialog itself; codes 1 and 2 are logged by its two
	        // buttons.
	        trackEvent(0,"");
	        MobclickAgent.onPageStart(getString(R.string.sP));
            break;
        case R.id.FD:
        	// Reads the price from the last successful load.
        	dialogIntelligence = new DialogIntelligence(context, detailInfo.getPrice(), R.style.hU); 	
        	dialogIntelligence.show();
        	DKHelperUpload.reportEvent("资质检测报告结果页", "立刻去领5元现金");
            break;
        default:
            break;    
        }
    }
    
    /**
     * 切换方案布局
     */
    ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {
        // Returning true consumes group clicks, so the groups expanded after loading cannot be
        // collapsed by tapping.
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            return true;
        }
    };

    /**
     * 方案底部产品部分切换
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int index) {
            // The page is stored before the redraw because updateIndicators reads currentPage.
            currentPage = index;
            updateIndicators();
        }
    };

    /**
     * Binds one product to one inflated page; the text and image fields are reassigned to
     * whichever page was bound last, so they point at the current item only while this method
     * runs.
     */
    BGABanner.Adapter bannerAdapter = new BGABanner.Adapter() {

		@Override
		public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
			// Any exception, such as a month rate that is not a number, silently ends binding for
			// that page; fields set before it keep their values.
			try {
				logoImage = (ImageView) view.findViewById(R.id.rA);
                productNameText = (TextView) view.findViewById(R.id.rD);
                loanAmountText = (TextView) view.findViewById(R.id.abS);
                passRateText = (TextView) view.findViewById(R.id.rw);
                productDescText = (TextView) view.findViewById(R.id.rC);
                monthRateText = (TextView) view.findViewById(R.id.rB);
                labelText = (TextView) view.findViewById(R.id.rx);
				
				FindLoadListContent info = (FindLoadListContent) model;
				// Logo
				displayOptions = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.mQ)
						.showImageForEmptyUri(R.drawable.mQ)
						.showImageOnFail(R.drawable.mQ)
						.cacheInMemory(true).cacheOnDisk(true)
						.considerExifParams(true)
						.displayer(new RoundedBitmapDisplayer(20))
						.build();
				ImageLoader.getInstance().displayImage(info.getLogo(), logoImage, displayOptions, imageLoadingListener);
				// 产品名称
				productNameText.setText(info.getProductName());
				// 贷款额度
				loanAmountText.setText(UtilText.styleNumberText(info.getLoanAmount(), 60, 40));
				// 审核通过率
				passRateText.setText(UtilText.styleNumberText(info.getPassRate(), 60, 40));
				// 产品描述
				productDescText.setText(info.getProductDesc());
				// 月费率
				String monthRate = null;
				// The month rate arrives as a fraction string and is scaled to a percentage:
				// "0.0078" becomes about 0.78 before formatAmount(…, 2) and "%" are applied. A
				// null rate shows 0, and a non-numeric string throws and stops binding.
				if (info.getMonthRate() != null) {
					float rate = Float.parseFloat(info.getMonthRate());
					rate = rate * 100;
					monthRate = String.valueOf(rate);
				} else {
					monthRate = "0";
				}
				monthRateText.setText("月费率：" + UtilBusiness.formatAmount(String.valueOf(monthRate), 2)
						+ "%");
				// 标签
				labelText.setText(UtilText.formatLabel(info.getLabel()));
				
				// 标签背景
				switch (position) {
				case 0:
					labelText.setBackgroundResource(R.drawable.zQ);
					break;
				case 1:
					labelText.setBackgroundResource(R.drawable.zP);
					break;
				case 2:
					labelText.setBackgroundResource(R.drawable.zR);
					break;
				default:
					break;
				}		
			} catch (Exception e) {
			}			
		}
    };

    /**
     * Sends an empty DemonstrationSendInfo as a pay request tagged with request code 2; without
     * network it only shows a toast and no progress indicator.
     */
    private void requestPay() {
        if (isNetworkAvailable()) {

            DemonstrationSendInfo info = new DemonstrationSendInfo();
            showProgress(true);

            DKHelperService.getInstance().payReq(
                    info,
                    new NetEventType<PayReqResp>(getEventClass(),
                            2, PayReqResp.class,
                            false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }

    /**
     * Switches to the loading state and requests the report with request code 1; offline, it goes
     * straight to state 1 and sends nothing.
     */
    private void loadDetail() {
        if (isNetworkAvailable()) {
            // 表示正在加载
            showState(3);
            
            // 请求详情数据
            DemonstrationSendInfo info = new DemonstrationSendInfo();
            showProgress(true);

            DKHelperService
                    .getInstance()
                    .getReport(
                            info,
                            new NetEventType<IntelligenceDetailResp>(
                                    getEventClass(),
                                    1,
                                    IntelligenceDetailResp.class, false));
        } else {
            // 表示加载失败
            showState(1);
        }

    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        // These request codes must match the ones passed to NetEventType in loadDetail and
        // requestPay.
        if(event.type.requestCode == 1) {
        	// 检测数据详情
        	handleDetailEvent(event);
        }else if(event.type.requestCode == 2) {
        	// 支付请求
        	handlePayEvent(event);
        }
        
    }
    
    /**
     * On success it stores the reply and rebuilds the footer and the list. The whole success path
     * sits in a try, so any exception skips showState(0) and leaves the state loadDetail set, yet
     * end() still runs. FAILED closes the page on expiredCode and otherwise shows the failure
     * layout. ERROR shows state 3 for APP_OTHER_LAND or APP_OVERTIME and state 1 for any other
     * code.
     */
    private void handleDetailEvent(NetEvent event) {
    	switch(event.getResult()) {
    	case SUCCESS:{
    		try {
    			 IntelligenceDetailResp detailResp = (IntelligenceDetailResp) event.type.response;
	             // 返回结果
	             resCode = detailResp.getResCode();
	             resMsg = detailResp.getResMsg();
	
	             detailInfo = detailResp.getContent();
	             reports = detailInfo.getReport();
	             productsInfo = detailInfo.getProductsInfo();
	
	
	             // With no products, the banner area is hidden but keeps its space, and the
	             // server's prompt text is shown in the empty layout instead.
	             if (productsInfo == null || productsInfo.size() == 0) {
	                 productsLayout.setVisibility(View.INVISIBLE);
	                 emptyLayout.setVisibility(View.VISIBLE);
	
	                 promptText.setText(detailInfo.getPromptInfo());
	             } else {
	                 productsLayout.setVisibility(View.VISIBLE);
	                 emptyLayout.setVisibility(View.GONE);
	                 fillProductPages();
	
	                 updateIndicators();
	             }
	
	             // 在报告列表中添加产品展示框
	             if (reportList.getFooterViewsCount() == 0) {
	                 reportList.addFooterView(footerView);
	             }
	             // The reports are set before setAdapter so that the list's first layout already
	             // has its groups.
	             adapter.setReports(reports);
	             reportList.setAdapter(adapter);
	
	             // 展开所有的分组
	             for (int i = 0; i < reports.size(); i++) {
	                 // Every group is expanded after setAdapter; together with the consuming
	                 // group-click listener, this keeps all report sections open.
	                 reportList.expandGroup(i);
	             }
	             showRewardButton(detailInfo.getPrice());
	     		 showState(0);   	     		 
    	    } catch (Exception e) {
    		}	
            end();
    		break;
    	}
    	case FAILED: {
    		end();
            String logMsg = event.getMessage();
            resCode = event.getCode();
            resMsg = logMsg;
            // A code equal to expiredCode closes the page and reports code 1 through
            // finishWithResult; any other failure shows the failure layout.
            if (resCode == expiredCode) {
                finishWithResult(1, "0");
            } else {
                // 加载失败
                showState(2);
            }
            break;
    	}
    	case ERROR: {
    		end();
    		resCode = event.getCode();
            resMsg = event.getMessage();
            // For these two codes the page goes back to the all-hidden state 3 instead of the
            // no-network layout.
            if(resCode == BusinessException.APP_OTHER_LAND || resCode == BusinessException.APP_OVERTIME) {
            	showState(3);
            }else {
            	showState(1);
            }
            break;
    	}
    	default:
    		break;
    	}
    }
    /**
     * Handles request code 2. Success records the code and message and ends the progress
     * indicator. FAILED has the same expired-code exit as the detail handler but otherwise shows a
     * toast, and ERROR shows the message as a toast.
     */
    private void handlePayEvent(NetEvent event) {
    	switch(event.getResult()) {
    	case SUCCESS: {
    		PayReqResp payResp = (PayReqResp) event.type.response;
            // 返回结果
            resCode = payResp.getResCode();
            resMsg = payResp.getResMsg();

            payResp.getContent();
            end();
            break;
    	}
    	case FAILED: {
    		end();
            String logMsg = event.getMessage();
            resCode = event.getCode();
            resMsg = logMsg;
            if (resCode == expiredCode) {
                finishWithResult(1, "0");
            } else {
                 // 加载失败
                 showToast(logMsg);
            }
            break;
    	}
    	case ERROR: {
    		if(event.getCode() == BusinessException.APP_OTHER_LAND) {
    		}
            resCode = event.getCode();
            resMsg = event.getMessage();
            showToast(resMsg);
            end();
    		break;
    	}
    	default:
    		break;
    	}
    }

    /**
     * 填充底部的产品页面
     */
    private void fillProductPages() {
        // Inflates one page per product, so pageViews and productsInfo have the same size;
        // BGABanner pairs them by index and bannerAdapter binds each pair.
        pageViews = new ArrayList<View>();
        for (int i = 0; i < productsInfo.size(); i++) {
        	View pageView = LayoutInflater.from(context).inflate(R.layout.hi, null);

            pageViews.add(pageView);
        }

    	bannerView.setData(pageViews, productsInfo, null);
    	bannerView.setAdapter(bannerAdapter);
    }

    /**
     * 更新导航点
     */
    private void updateIndicators() {
        // Rebuilds the dots from scratch each time. With one product the row is hidden but keeps
        // its space; with a null or empty list it stays empty and keeps its previous visibility.
        // For example, three products with currentPage 1 give the dots rp, rt, rp.
        indicatorContainer.removeAllViews();

        // 导航点的显示State
        // 后台返回的产品只有一个，不显示index
        if (productsInfo != null && productsInfo.size() == 1) {
            indicatorContainer.setVisibility(View.INVISIBLE);
        } else if (productsInfo != null && productsInfo.size() > 1) {
            indicatorContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < productsInfo.size(); i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The margins are in pixels, 4 on each side of every dot.
                params.setMargins(4, 0, 4, 0);

                ImageView dot = new ImageView(context);
                if (i == currentPage) {
                    dot.setBackgroundResource(R.drawable.rt);
                } else {
                    dot.setBackgroundResource(R.drawable.rp);
                }

                indicatorContainer.addView(dot, params);
            }
        }
    }

    /**
     * Exactly one of the three views is visible for states 0 to 2, and none for state 3; the list
     * uses INVISIBLE rather than GONE, so it keeps its size.
     */
    private void showState(int state) {
        switch (state) {
        case 0: // 显示详情数据
            reportList.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.GONE);

            break;
        case 1: // 无网络或请求出错
            reportList.setVisibility(View.INVISIBLE);
            loadingLayout.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.GONE);

            break;
        case 2: // 加载失败
            reportList.setVisibility(View.INVISIBLE);
            loadingLayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.VISIBLE);

            break;
        case 3: // 加载中，全部隐藏
            reportList.setVisibility(View.INVISIBLE);
            loadingLayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.GONE);

            break;
        default:
            break;
        }
    }

    /**
     * Plain holder for a text, a message and a code, with getters and setters.
     */
    class IntelligenceDetailSend {
        private String text;
        private String message;
        private int code;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }

    /**
     * Fades an image in over 500 ms only the first time its URI finishes loading; the URI list is
     * static and synchronized, so every instance and loader thread shares it.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !loadedUris.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUris.add(imageUri);
                }
            }
        }
    }

    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back posts result 0 and finishes; returning false for every key, back included, leaves
    	// the event unconsumed.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		finishWithResult(0, "0");
    	}
    	return false;
    }

    /**
     * Posts a ChatEvent with the code and text on the shared bus before finishing; here code 0
     * marks a user exit and code 1 the expired-code exit.
     */
    private void finishWithResult(int code, String text) {
        EventBusProvider.getBus().post(
                new ChatEvent("IntellgencePhy", text, code));
        finish();
    }

	/**
	 * A price of "0" hides the reward text; any other value sets its label now and reveals it with
	 * a fade 3 seconds later.
	 */
	private void showRewardButton(String price) {	
		if(price.equals("0")) {
			rewardText.setVisibility(View.GONE);
		}else {
			scheduleRewardFade();
			rewardText.setText("立刻去领" + price + "元现金");
		}
	}
	
	private void scheduleRewardFade() {
        // Each call schedules its own delayed reveal, so every successful load with a non-zero
        // price adds another one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                	rewardText.setVisibility(View.VISIBLE);
                	animateRewardButton();
                } catch (Exception e) {
                }
            }
        }, 3000);
	}
	
	private void animateRewardButton() {
		// Fades the reward text from 0.2 to full opacity over 1000 ms.
		ObjectAnimator appAlphaAnim = ObjectAnimator.ofFloat(rewardText, "alpha", 0.2f, 1f);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(appAlphaAnim);
		animatorSet.setDuration(1 * 1000);
		animatorSet.start();
	}
	
	@Override
	public void onBannerItemClick(BGABanner banner, View itemView, Object model,
			int position) {
		// The shared Util flags are set before overlay opens FindLoanDetailActivity with the
		// product's name and id.
		Util.fromPage = 5;
		Util.smallCardEntry = 1;
		FindLoadListContent productInfo = (FindLoadListContent) model;
		Bundle bundle = new Bundle();
        bundle.putString("ProductName",productInfo.getProductName());
        bundle.putInt("ProductID", productInfo.getProductId());
        overlay(FindLoanDetailActivity.class, bundle);
        trackEvent(3,productInfo.getProductName());
        DKHelperUpload.reportEvent("资质检测报告结果页",productInfo.getProductName());
	}

	/**
	 * Maps codes 0 to 3 to analytics event ids; code 3 appends the product name, so trackEvent(3,
	 * "X") sends "资质检测报告结果页-X". Any other code leaves id null and still calls onEvent.
	 */
	private void trackEvent(int code,String product) {
		String id = null;
		switch(code) {
		case 0:
			id = "资质检测报告结果页-重新检测";
			break;
		case 1:
			id = "资质检测重新检测确认弹窗-我再想想";
			break;
		case 2:
			id = "资质检测重新检测确认弹窗-重新检测";
			break;
		case 3:
			id = "资质检测报告结果页-" + product;
			break;
		}

		UtilEvent.onEvent(this, id);
	}
}
