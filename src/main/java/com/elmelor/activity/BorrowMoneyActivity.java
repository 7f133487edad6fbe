/*
 * Shows the detail page for one loan product, chosen by a code from the launching intent, and
 * handles the apply button. initViews matches that code to a productIndex, fills the image and
 * text sections, and picks a section layout through setSectionTitles. A click on apply logs an
 * event, then either queries the server for an earlier application or opens the login screen, with
 * onResume rerunning the query on return. loadHasApplied runs the request on a new thread, guarded
 * by the requesting flag under lock. Its listener posts message 1 or 2 to handler, which on the
 * main thread opens the next screen or shows the error.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.entity.HasAppliedInfo;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.HasAppliedResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.listener.DKHelperRequestListener;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.dkhelperpro.R;

public class BorrowMoneyActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Hidden in initViews whenever the "mylaon" extra is present, so that entry path offers no way
     * to apply.
     */
    private Button applyButton;
    //产品的图标
    private ImageView productImage;
    
    //产品描述
    private TextView descriptionText;
    private TextView summaryText;
    private TextView detailText;
    
    private TextView tabTitle1;
    private TextView tabTitle2;
    private TextView tabTitle3;
    
    /**
     * Set to 0..6 by the product-code chain in initViews and read by both handler and onClick; if
     * no code matches it keeps the int default 0 and so takes the first product's routes.
     */
    int productIndex;
    
    String productCode;
    String productId=null;
    private String myLoan = null;
    String productName=null ;
    
    /**
     * Set to true before a query starts and back to false by the listener callbacks or the
     * thread's finally block; each write is done under lock.
     */
    boolean requesting = false;
    final Object lock = new Object();
    // 处理消息
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        { 
            // The handler is created with the activity on the main thread, so these cases run
            // there; what 1 means success and 2 means failure, as posted from loadHasApplied's
            // listener.
            switch (msg.what)
            {            
                case 1:
                {
                    // Both branches call end() before doing anything else.
                    end();
                    Intent intent=new Intent();
                    // Only the exact string "0" leads to the product-specific screen; any other
                    // value opens LoanApplicationTwoActivity instead.
                    if (hasAppliedInfo.getHasApplied().equals("0"))
                    {
                        switch(productIndex){
                        // Only index 0 passes a Bundle with productId, loanName and loan_sum 1;
                        // indexes 1 to 6 pass productCode and productId as plain extras, and any
                        // other index starts nothing.
                        case 0:
                            intent.setClass(BorrowMoneyActivity.this, LoanApplicationNewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("productId", productId);
                            bundle.putString("loanName", productName);
                            bundle.putInt("loan_sum", 1);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            break;
                        case 1:
                            intent.setClass(BorrowMoneyActivity.this, HaodaiInfoActivity.class);
                            intent.putExtra("productCode",productCode);
                            intent.putExtra("productId",productId);
                            startActivity(intent);
                            break;
                        case 2:
                            intent.setClass(BorrowMoneyActivity.this, PPLoanActivity.class);
                            intent.putExtra("productCode",productCode);
                            intent.putExtra("productId",productId);
                            startActivity(intent);
                            break;
                        case 3:
                            intent.setClass(BorrowMoneyActivity.this, YouILoanActivity.class);
                            intent.putExtra("productCode",productCode);
                            intent.putExtra("productId",productId);
                            startActivity(intent);
                            break;
                        case 4:
                            intent.setClass(BorrowMoneyActivity.this, CMBActivity.class);
                            intent.putExtra("productCode",productCode);
                            intent.putExtra("productId",productId);
                            startActivity(intent);
                            break;
                        case 5:
                            intent.setClass(BorrowMoneyActivity.this, PostOfficeLoanActivity.class);
                            intent.putExtra("productCode",productCode);
                            intent.putExtra("productId",productId);
                            startActivity(intent);
                            break;
                        case 6:
                            intent.setClass(BorrowMoneyActivity.this, PingAnActivity.class);
                            intent.putExtra("productCode",productCode);
                            intent.putExtra("productId",productId);
                            startActivity(intent);
                            break;
                        }
                    }else{
                        intent.setClass(getApplicationContext(),LoanApplicationTwoActivity.class);
                        intent.putExtra("LoanApplicationTwoActivity", 1);
                        intent.putExtra("paipai",0);
                        startActivity(intent);
                    }
                }
                break;
                // Reads the REQ_MSG string put there by onFailure; the REQ_STATUS value in the
                // same bundle is not used here.
                case 2:
                {
                    // error
                    showToast(msg.getData().getString("REQ_MSG"));
                    end();
                }
                break;
            }
        }
    };
    
    private String remark;
    
    /**
     * Written on the request thread in onSuccess just before message 1 is sent, then read by
     * handler on the main thread.
     */
    HasAppliedInfo hasAppliedInfo;

    /**
     * Static, so it outlives this instance: onClick sets it before opening the login screen and
     * onResume clears it and queries once the user comes back.
     */
    public static boolean returnFromLogin =false;
    
    @Override
    protected void initViews()
    {
      setRightStutesBtn(false,false,0,"");
       applyButton = (Button) findViewById(R.id.aR);
       productImage = (ImageView)findViewById(R.id.aK);
       descriptionText = (TextView)findViewById(R.id.aL);
       summaryText = (TextView)findViewById(R.id.aM);
       detailText = (TextView)findViewById(R.id.aN);
       tabTitle1 = (TextView)findViewById(R.id.aO);
       tabTitle2 = (TextView)findViewById(R.id.aP);
       tabTitle3 = (TextView)findViewById(R.id.aQ);
       // The "content" extra carries the product code that every later choice depends on;
       // productId is sent with the server query and passed on to the next screen.
       productCode =getIntent().getStringExtra("content");
       productId=getIntent().getStringExtra("productId");
       productName=getIntent().getStringExtra("productName");
       setTitle(productName);
       myLoan = getIntent().getStringExtra("mylaon");
       
       // Each branch sets productIndex, a section layout, an image and texts; for example
       // "DMPB65844640" gives productIndex 3 and section layout 1, which shows all three sections.
       // A code matching no branch leaves the views as the layout defines them.
       if(productCode.equals("0000")){
    	   productIndex = 0;
    	   setSectionTitles(0);
    	   productImage.setBackgroundResource(R.drawable.bH);
           // Unlike the other branches, this description is an inline literal rather than a string
           // resource.
           descriptionText.setText("1.无需提供抵押物，无需提供他人担保 ;\n2.综合费率每月0.78%-2.33% ;\n3.贷款期限最长可达48期 ;\n4.贷款额度最高可达50万；\n5.自申请资料完备起，最快3小时即可审批通过放款；\n6.申请材料简单，多种产品满足不同借款需求。");
           summaryText.setText(R.string.O);
       }
       else if(productCode.equals("DMPB65844628")){
    	   productIndex = 1;
    	   setSectionTitles(0);
           productImage.setBackgroundResource(R.drawable.bI);
           descriptionText.setText(R.string.P);
           summaryText.setText(R.string.Q);
       }
       else if(productCode.equals("DMPB65844629")){
    	   productIndex = 2;
    	   setSectionTitles(0);
           productImage.setBackgroundResource(R.drawable.bJ);
           descriptionText.setText(R.string.R);
           summaryText.setText(R.string.S);
       }
       else if(productCode.equals("DMPB65844640")){
    	   productIndex = 3;
    	   setSectionTitles(1);
    	   productImage.setBackgroundResource(R.drawable.bK);
           descriptionText.setText(R.string.T);
           summaryText.setText(R.string.U);
           detailText.setText(R.string.V);
       }
       else if(productCode.equals("DMPB65844641")){
    	   productIndex = 4;
    	   setSectionTitles(2);
    	   productImage.setBackgroundResource(R.drawable.bL);
           descriptionText.setText("金额:5至30万元\n放款时间:5天\n参考月利息:0.73% / 月\n参考月手续费:0% / 月\n担保方式:信用贷\n提前还款说明:无限制条件\n还款方式:按月付息一次还本 随借随还 等额本金 等额本息\n核心申请条件: 1: 信用良好；2: 有稳定工作；3: 社保、公积金缴存；");
           summaryText.setText(R.string.W);
           detailText.setText(R.string.X);
       }
       else if(productCode.equals("DMPB65844642")){
    	   productIndex = 5;
    	   setSectionTitles(3);
    	   productImage.setBackgroundResource(R.drawable.bM);
           descriptionText.setText(R.string.Y);
           summaryText.setText(R.string.Z);
           detailText.setText(R.string.aa);
       }
       else if(productCode.equals("DMPB69051865")){
    	   productIndex = 6;
    	   setSectionTitles(4);
    	   productImage.setBackgroundResource(R.drawable.hr);
           descriptionText.setText(R.string.ab);
           summaryText.setText(R.string.ac);
           detailText.setText(R.string.ad);
       }
       if(myLoan != null){
    	   applyButton.setVisibility(View.GONE);
       }else{
    	   applyButton.setVisibility(View.VISIBLE);
       }
    }
    
    /**
     * The argument selects a section layout, not a product: 0 shows two sections and hides the
     * third title and detailText, 1 to 4 show all three with different titles. Any other value
     * changes nothing.
     */
    private void setSectionTitles(int index){
    	switch(index){
    	case 0:
    		tabTitle1.setText("产品优势");
    		tabTitle2.setText("申请须知");
    		detailText.setVisibility(View.GONE);
    		tabTitle3.setVisibility(View.GONE);
    		break;
    	case 1:
    		tabTitle1.setText("产品介绍");
    		tabTitle2.setText("服务优势");
    		tabTitle3.setText("申请须知");
    		detailText.setVisibility(View.VISIBLE);
    		tabTitle3.setVisibility(View.VISIBLE);
    		break;
    	case 2:
    		tabTitle1.setText("产品介绍");
    		tabTitle2.setText("所需材料");
    		tabTitle3.setText("申请须知");
    		detailText.setVisibility(View.VISIBLE);
    		tabTitle3.setVisibility(View.VISIBLE);
    		break;
    	case 3:
    		tabTitle1.setText("产品介绍");
    		tabTitle2.setText("产品特色");
    		tabTitle3.setText("申请须知");
    		detailText.setVisibility(View.VISIBLE);
    		tabTitle3.setVisibility(View.VISIBLE);
    		break;
    	case 4:
    		tabTitle1.setText("申请条件");
    		tabTitle2.setText("准备材料");
    		tabTitle3.setText("申请须知");
    		detailText.setVisibility(View.VISIBLE);
    		tabTitle3.setVisibility(View.VISIBLE);
    		break;
    	}
    }
    
    /**
     * Called from initData, which relies on initViews having already set applyButton.
     */
    protected void setListeners()
    {
        applyButton.setOnClickListener(this);
    }

    @Override
    protected void initData()
    {
        setListeners();
    }

    @Override
    protected int getLayoutId()
    {
      return R.layout.ao;
    }
    
    
    @Override
    protected void onResume()
    {
    	super.onResume();
		// Both checks can be true at once: the first loadHasApplied sets requesting before its
		// thread starts, so the second call returns without querying again.
		if(returnFromLogin){
			returnFromLogin=false;
		 	loadHasApplied();
		}
		
		// A shared flag read and reset here, so only one resumed screen acts on each value of 1.
		if(Util.refreshFlag==1){
			Util.refreshFlag=0;
			loadHasApplied();
		}			
    }
    
    @Override
    public void onClick(View v)
    {
      super.onClick(v);
      
      switch (v.getId())
      {
        // This view logs event 3 and closes the page.
        case R.id.qd:        
        	reportEvent(3); 
        	finish();
        	break;      
        case R.id.aR:
         
        	// Product indexes 3 and 5 log no event; the query or login step below still runs for
        	// them.
        	switch(productIndex)
        	{
        	case 0:
        		reportEvent(0); break;
        	case 1:
        		reportEvent(1); break;
        	case 2:
        		reportEvent(2); break;
        	case 4:
        		reportEvent(4); break;
        	case 6:
        		reportEvent(6); break; 
        	}
        	
			// With a saved user code the query runs at once; otherwise the login screen opens with
			// extra "image" 1, and onResume runs the query after the user returns.
			DkHelperAppaction appaction =  DkHelperAppaction.getInstance();
			if(appaction.hasSavedUserCode()){
				//请求是否申请了借款
				loadHasApplied();
			}else{
				returnFromLogin = true;
				Intent intent =new Intent();
				intent.setClass(getApplicationContext(), LandAndRegisterActivitiy.class);
				//从贷款产品详情页面跳入登录页面
				intent.putExtra("image",1);
				startActivity(intent);
				overridePendingTransition(R.anim.t, R.anim.u);
			}

          break;
      }
    }
    
    @Override
    protected String getPageName() {
    	// Uses the same code chain as initViews; an unmatched code yields null.
    	String name = null;
        if(productCode.equals("0000")){
        	name = "产品详情页-宜信普惠";
         }
         else if(productCode.equals("DMPB65844628")){
        	 name = "产品详情页-好贷网";
         }
         else if(productCode.equals("DMPB65844629")){
        	 name = "产品详情页-拍拍贷";
         }
         else if(productCode.equals("DMPB65844640")){
        	 name = "你我贷/产品详情页";
         }
         else if(productCode.equals("DMPB65844641")){
        	 name = "招行银行消费贷/产品详情页";
         }
         else if(productCode.equals("DMPB65844642")){
        	 name = "邮储/贷款申请页";
         }
         else if(productCode.equals("DMPB69051865")){
        	 name = "平安银行/产品详情页";
         }
         return name;
    }
    
    private void loadHasApplied(){
		// A call made while a query is in flight, or with no network, starts nothing; with no
		// network the user sees a toast and the flag stays false.
		if (!requesting)
		{
		    if (isNetworkAvailable())
		    {
		    	// The flag is set on the calling thread before the worker starts, so a second call
		    	// right after this one sees true.
		    	synchronized(lock) {
		    		requesting=true;
				}
				showProgress(true);
				// The network call runs off the main thread; its callbacks only set fields and
				// post messages, and leave the views to handler.
				new Thread(new Runnable() {					
					@Override
					public void run()
					{
						try
						{
			                //查询是否申请过该产品
							DKHelperRequestFactory.getService().queryHasApplied(getApplicationContext(), DkHelperAppaction.getInstance().getUserCode(), productId,
			                        new DKHelperRequestListener() {
										
										@Override
										public void onSuccess(BaseResp response) {
											// prevent more than one request
											synchronized(lock) {
												requesting=false;
											}
											// The response is cast to HasAppliedResp; the stored
											// content is what case 1 of handler reads.
											hasAppliedInfo = ((HasAppliedResp) response).getContent();
											handler.obtainMessage(1).sendToTarget();
										}
										
										@Override
										public void onFailure(int status, String msg) {
											synchronized(lock) {
												requesting=false;
											}
											
											// The status and text are packed into the message's
											// data bundle under REQ_STATUS and REQ_MSG for case 2
											// of handler.
											Message message = handler.obtainMessage(2);
											Bundle bundle = new Bundle();
											bundle.putInt("REQ_STATUS", status);
											bundle.putString("REQ_MSG", msg);
											message.setData(bundle);
											message.sendToTarget();
										}
									});
						}
						catch (BusinessException e)
						{
							// A BusinessException thrown by the request call goes to
							// handleException here and sends no message to handler.
							e.printStackTrace();
							handleException(e);
						}
						finally {
							// Runs when queryHasApplied returns on this thread, whether or not a
							// listener callback has fired yet, and clears the flag in every case.
							synchronized(lock) {
								requesting=false;
							}
						}
					}
				}).start();
			    
		    } else
			{
				showToast("网络异常，请检查您的网络");
			}
		}
    }
    
    /**
     * Maps a tag to one analytics event label; tag 4 uses a string resource while the others use
     * literals, and tag 5 or any unlisted value logs nothing.
     */
    private void reportEvent(int tag){
    	switch(tag){
    	case 0: //宜信普惠-马上申请
    		UtilEvent.onEvent(getApplicationContext(), "宜信普惠-马上申请");
    		break;
    	case 1: //好贷网-马上申请
    		UtilEvent.onEvent(getApplicationContext(), "好贷网-马上申请");
    		break;
    	case 2: //拍拍贷-马上申请
    		UtilEvent.onEvent(getApplicationContext(), "拍拍贷-马上申请");
    		break;
    	case 3: //回列表页
    		UtilEvent.onEvent(getApplicationContext(), "回列表页");
    		break;
    	case 4:
    		UtilEvent.onEvent(getApplicationContext(), getString(R.string.ax));
    		break;
    	case 6: //平安银行-马上申请
    		UtilEvent.onEvent(getApplicationContext(), "平安银行-马上申请");
    		break;
    	}
    }
}
