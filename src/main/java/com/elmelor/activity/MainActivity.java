/*
 * Runs the app's four-tab home screen: it keeps one fragment per tab and swaps them when the
 * bottom indicator is tapped or when an incoming intent names a tab. During setup it registers for
 * new-ask, new-message and filter-toggle callbacks, starts a message-list check on a worker
 * thread, and sends two network requests whose replies come back through handleNetEvent. The
 * campaign reply may download an image and set a stored "showAct" flag, which showCampaignIfReady
 * later consumes on the first tab to open the campaign screen. The codes reply merges server
 * option lists into the user profile that saveDefaultUserProfile seeds on first launch. A second
 * back press within two seconds clears the session values and exits the process.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elmelor.adapter.MainGridViewAdapter;
import com.elmelor.core.AppInit;
import com.elmelor.core.AppManager;
import com.elmelor.core.UpdateManager;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.CampaignInfo;
import com.elmelor.entity.Codes;
import com.elmelor.entity.MainGridViewInfo;
import com.elmelor.entity.MessageListInfo;
import com.elmelor.entity.SharedContentInfo;
import com.elmelor.entity.UserProfile;
import com.elmelor.entity.UserProfileEntity;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.CampaignResp;
import com.elmelor.entity.json.CodesResp;
import com.elmelor.entity.requestobject.CodesObj;
import com.elmelor.exception.BusinessException;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.listener.AppUpdateListener;
import com.elmelor.listener.AskNewListener;
import com.elmelor.listener.DKHelperRequestListener;
import com.elmelor.listener.HelperChooseListener;
import com.elmelor.listener.ListenerAssignment;
import com.elmelor.listener.ListenerManager;
import com.elmelor.listener.MessaegNewListener;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.UtilPhone;
import com.elmelor.reveiver.MessageNewReveiver;
import com.elmelor.ui.fragment.FragmentHelper;
import com.elmelor.ui.fragment.FragmentLoad;
import com.elmelor.ui.fragment.FragmentMain;
import com.elmelor.ui.fragment.FragmentMine;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.UtilApp;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilImage;
import com.elmelor.utils.UtilTime;
import com.elmelor.views.GrapeGridview;
import com.elmelor.views.ViewIndicator;
import com.dkhelperpro.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity 
{
	private static final String TAG = "MainActivity";
	/**
	 * 1000*60*60*24 is 86,400,000. That is below the int limit, so the int product does not
	 * overflow before it is widened to long.
	 */
	private static final long ONE_DAY_MILLIS = 1000*60*60*24;
	
	/**
	 * These request codes tag the two network calls so handleNetEvent can route each reply to
	 * onCodesResult or onCampaignResult.
	 */
	public static final int REQ_CODES = 30;
	public static final int REQ_CAMPAIGN = 40;
	
	// 广告图片文件名
	public static final String AD_FILE_NAME = "ad";
	
	private GrapeGridview gridView;
	private List<MainGridViewInfo> gridInfos;
	private MainGridViewAdapter gridAdapter;
	
	/**
	 * Index i holds the fragment for tab i. Only slot 0 is filled at start; slots 1 to 3 stay null
	 * until their tab is first shown or a matching fragment is attached.
	 */
	public static Fragment[] fragments;
	Fragment currentFragment;
	ViewIndicator indicator;
	ImageView newAskIcon;
	ImageView newMessageIcon;	
	TextView filterText; //筛选框
	private Button actionButton;
	private ListenerAssignment assignment;
	private View assignmentView;
	private String pendingTitle;
	private boolean pendingFlag;
	
	// 是否显示了新消息
	boolean hasNewMessage = false;
	
	boolean firstShow = true;
	
	Context context;
	// 通过其他界面传入的目标tab
	private static final String KEY_PENDING_TAB = "which";
	/**
	 * Holds the tab taken from the "which" extra in onNewIntent; -1 means no tab was requested.
	 */
	private int pendingTab = -1;
	
	/**
	 * Static and flipped by onResume and onPause. The campaign download thread reads it to decide
	 * whether to open the campaign at once.
	 */
	static boolean resumed = false;
	/**
	 * Written by both onIndicate and switchTab. It is read by onResume and the download thread to
	 * tell whether the first tab is showing.
	 */
	public int currentTab;
	@Override protected int getLayoutId(){return R.layout.ad;}
	/**
	 * Listeners are registered under this class's name, and onDestroy removes them with the same
	 * key. The views looked up here must exist before the listeners touch them.
	 */
	protected void init() 
	{
		context = this;
		// 注册侦听
		// 消息侦听
		ListenerManager.setAskNewListener(MainActivity.class.getName(), askNewListener);
		ListenerManager.setMessageNewListener(MainActivity.class.getName(), messageNewListener);
		// 筛选字眼侦听
		ListenerManager.setHelperChooseListener(MainActivity.class.getName(), helperChooseListener);
		
		newAskIcon = (ImageView) findViewById(R.id.tJ);
		newMessageIcon = (ImageView) findViewById(R.id.tW);
		filterText = (TextView) findViewById(R.id.BA);
		assignmentView = findViewById(R.id.Fs);
		assignment = new ListenerAssignment();
		initFragments();
		
		// 请求活动信息
		requestCampaign();
		// 检查是否有新消息。
		new Thread(new newMessageThread()).start();
		DKHelperUpload.uploadPending();
		
		CodesObj codesObj = new CodesObj();
		// The code type ids go to the server as one comma-separated string; onCodesResult applies
		// whichever profile lists come back.
		codesObj.setCodeTypeIds("2,3,4,5,6");
		DKHelperService.getInstance().getCodesList(codesObj, new NetEventType<CodesResp>(getEventClass(), REQ_CODES, CodesResp.class, false));
	}
	
	/**
	 * The show flag is reset to "0" before the request, so a flag left from an earlier run cannot
	 * open a campaign. It becomes "1" only after a fresh image download succeeds.
	 */
	private void requestCampaign(){
		// 清除活动展示标识。等请求返回之后再决定是否要显示
		LastingSharedPref.getInstance(context).setShowAct("0");
		DKHelperService.getInstance().adTopShow(null,new NetEventType<CampaignResp>(getEventClass(), REQ_CAMPAIGN, CampaignResp.class, false));
	}
	
	/**
	 * Only a SUCCESS result is handled; any other result leaves the show flag at the "0" set by
	 * requestCampaign. The campaign is stored in a field because openCampaign reads it later, and
	 * the download proceeds only when goon survives every check.
	 */
	private void onCampaignResult(NetEvent event){
		switch (event.getResult()) {
		case SUCCESS:
			campaign = ((CampaignResp)event.type.response).getContent();
			
			// 是否展示活动图片。规则：
			// 1.接口中的isShow不为0
			// 2.图片链接不为空
			// 3.活动ID不为空
			// 4.如果是同一个活动ID，且当前时间不晚于上次时间或与上次在同一天，则跳过
			// 5.正常下载图片
			
			boolean goon = true;
			
			if("0".equals(campaign.getIsShow())){
				goon = false;
				Log.d(TAG, "isShow = 0, return");
			}else if(TextUtils.isEmpty(campaign.getImgUrl())){
				goon = false;
				Log.d(TAG, "imgurl is null, return");
			}else if(TextUtils.isEmpty(campaign.getId())){
				goon = false;
				Log.d(TAG, "id is null, return");
			}else if(LastingSharedPref.getInstance(context).getLastAdId().equals(campaign.getId())){
				long lastTime = LastingSharedPref.getInstance(context).getLastReqAct();
				long nowTime = System.currentTimeMillis();
				if( nowTime <= lastTime ){
					goon = false;
					Log.d(TAG, "nowTime <= lastTime, return");
				}else if(UtilTime.formatDate(lastTime).equals(UtilTime.formatDate(nowTime))){
					goon = false;
					Log.d(TAG, "is same day, return");
				}
			}
			if(goon){
				// The image is saved as the file named by AD_FILE_NAME in a fixed folder under the
				// storage path. showCampaignIfReady builds the same path to check that the file
				// exists.
				String sdCardPath = UtilPhone.getStoragePath(context);
				final File adDir = new File(sdCardPath + "DKHepler/");
				if(!adDir.exists()){
					adDir.mkdir();
				}
				
				// The download runs on its own thread, so this callback returns at once. The flag
				// and the optional campaign launch happen only after the file is written.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							File imageUri = UtilImage.downloadImage(campaign.getImgUrl(), adDir, AD_FILE_NAME);
							if(imageUri != null){
								LastingSharedPref.getInstance(context).setShowAct("1");
								// If the home tab is already in front, the campaign opens now.
								// Otherwise onResume or the first tab's selection picks up the "1"
								// flag later.
								if(resumed && currentTab == 0){
									// 如果已经在首页，就直接打开活动界面
									showCampaignIfReady();
								}
							}else{
								Log.d(TAG, "imageUri is null, return");
							}
						} catch (MalformedURLException e) {
							Log.d(TAG, "MalformedURLException: " + e);
						}catch (IOException e) {
							Log.d(TAG, "IOException: " + e);
						}
					}
				}).start();
			}
			break;
		default:
			break;
		}
	}
	
	private CampaignInfo campaign = null;
	/**
	 * Does nothing while no campaign reply has been stored. Otherwise it passes id, url, click
	 * flag and title to CampaignActivity.
	 */
	final void openCampaign(){
		if(campaign != null){
			// 打开原生活动界面
			Intent campaignIntent= new Intent();
			campaignIntent.setClass(context, CampaignActivity.class);
			campaignIntent.putExtra("id", campaign.getId());
			campaignIntent.putExtra("url", campaign.getUrl());
			campaignIntent.putExtra("isClick", campaign.getIsClick());
			campaignIntent.putExtra("h5Title", campaign.getTitle());
			// The share extras are added only when isShared is exactly "1" and shared content is
			// present; otherwise CampaignActivity gets no "isShared" extra at all.
			if(campaign.getIsShared() != null && campaign.getIsShared().equals("1") && campaign.getSharedContent() != null){
				SharedContentInfo sharedContent = campaign.getSharedContent();
				campaignIntent.putExtra("isShared", campaign.getIsShared());
				campaignIntent.putExtra("title", sharedContent.getTitle());
				campaignIntent.putExtra("logoUrl", sharedContent.getLogoUrl());
				campaignIntent.putExtra("desc", sharedContent.getDesc());
				campaignIntent.putExtra("redirectUrl", sharedContent.getRedirectUrl());
			}
			startActivity(campaignIntent);
			overridePendingTransition(R.anim.o, R.anim.p);
		}
	}
	
	/**
	 * The flag is set back to "0" before the file check. Each "1" therefore allows at most one
	 * launch attempt, and a missing image also uses up the flag.
	 */
	final void showCampaignIfReady(){
		if("0".equals(LastingSharedPref.getInstance(context).getShowAct())){
			Log.d(TAG, "showCampaign - showAct = 0, return");
		}else{
			LastingSharedPref.getInstance(context).setShowAct("0");
			String sdCardPath = UtilPhone.getStoragePath(context);
			final String imgPath = sdCardPath + "DKHepler/" + AD_FILE_NAME;
			File imgFile = new File(imgPath);
			if(!imgFile.exists()){
				Log.d(TAG, "showCampaign - image not exists, return");
			}else{
				openCampaign();
			}
		}
	}
	
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		// Each button acts only while its tab's fragment is current. The filter toggle also needs
		// a working network, or the user gets a toast instead.
		switch(v.getId()){
		case R.id.Bz: //消息
			if(currentFragment instanceof FragmentMine){
				startActivity(new Intent(this, MessageActivity.class));
			}
			break;
		case R.id.BA: //筛选
			if(currentFragment instanceof FragmentLoad){
				if(isNetworkAvailable()){
					assignment.notifyHelperViewChecked(assignmentView, true);
				}else{
					showToast("网络异常，请检查您的网络");
				}
			}
			break;
		}
	}
	
	/**
	 * isNew 0 means read. The state is saved so onResume can restore the dot's visibility.
	 */
	private AskNewListener askNewListener = new AskNewListener() {
		
		@Override
		public void onNewAskReceived(int isNew) {
			try {
				if(isNew == 0){ //读过了
					LastingSharedPref.getInstance(MainActivity.this).setHelperDian(false);
					newAskIcon.setVisibility(View.INVISIBLE);
				}else{ //还未读
					LastingSharedPref.getInstance(MainActivity.this).setHelperDian(true);
					newAskIcon.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
		}
	};
	
	/**
	 * Besides the dot, this listener swaps the right_image drawable and records hasNewMessage,
	 * which onResume and the "mine" tab use to choose what to show.
	 */
	private MessaegNewListener messageNewListener = new MessaegNewListener() {
		
		@Override
		public void onMessageNew(int isNew) {
			// Even in the read state, the dot stays visible while there is unread chat.
			if(isNew == 0){ //读过了
				newMessageIcon.setVisibility(View.INVISIBLE);
				right_image.setImageResource(R.drawable.gJ);
				if (LastingSharedPref.getInstance(MainActivity.this).hasUnreadChat()) {
					newMessageIcon.setVisibility(View.VISIBLE);
				}
				hasNewMessage = false;
			}else{ //还未读
				newMessageIcon.setVisibility(View.VISIBLE);
				right_image.setImageResource(R.drawable.gK);
				hasNewMessage = true;
			}
		}
	};
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Set before the campaign check below so the download thread sees the activity as in
		// front.
		resumed = true;
		try {
			if (LastingSharedPref.getInstance(this).getHelperDian()) {
				
				newAskIcon.setVisibility(View.VISIBLE);
				
			}else {
				newAskIcon.setVisibility(View.INVISIBLE);
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The message dot stays visible when either stored unread chat or an unread broadcast is
		// present; it is hidden only when both are absent.
		if (!LastingSharedPref.getInstance(this).hasUnreadChat() && !hasNewMessage) {
			newMessageIcon.setVisibility(View.INVISIBLE);
		}else {
			newMessageIcon.setVisibility(View.VISIBLE);
		}
		// 当前在首页时尝试展示活动
		if(currentTab == 0){
			// This is one of three places that can open a campaign, along with the download thread
			// and tab 0's selection.
			showCampaignIfReady();
		}
	}
	
	
	/**
	 * 根据传入的 which 切换到指定tab
	 * @param intent
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		if(intent != null && intent.getExtras() != null){
			// If the extras exist but have no "which" key, the default -1 is used and the current
			// tab is kept.
			pendingTab = intent.getExtras().getInt(KEY_PENDING_TAB, -1);
			if(pendingTab != -1){
				switchTab(pendingTab);
			}
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		resumed = false;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void initViews() 
	{
		init();
		setLeftShow(false);
		setTitle("");
		
		title.setVisibility(View.VISIBLE);
		title_locate.setVisibility(View.VISIBLE);
		
		setRightStutesBtn(false, false, 0, "");
		setLeftStutesBtn(false, false);
		
		saveDefaultUserProfile();
		checkAppUpdate();
	}
	
	@Override
	protected void initData() {
	}
	
	/**
	 * A static flag shared across instances. It marks that the exit hint is showing, and the timer
	 * clears it after 2000 ms.
	 */
	static Boolean exitTipShown = false;
	/**
	 * The first press shows a toast and arms the flag. A second press within the two-second window
	 * ends the app.
	 */
	private void handleBackPress() {
		if (!exitTipShown) {
			exitTipShown = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			final Timer exitTimer = new Timer();
			// The timer cancels itself after its single run, so its thread does not linger.
			exitTimer.schedule(new TimerTask() 
			{
				@Override
				public void run()
				{
					exitTipShown = false;
					exitTimer.cancel();
				}
			}, 2000);
		}else{
			// Before exiting, the stored session key and value are blanked and every activity is
			// finished, then System.exit ends the process.
			MobclickAgent.onKillProcess(this);
			LastingSharedPref.getInstance(this).putCustomValue("session_key", "");
			LastingSharedPref.getInstance(this).putCustomValue("session_value", "");
			AppManager.getAppManager().finishAllActivities();
			finish();
			System.exit(0);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			handleBackPress();
			return true;
		}
		else 
		{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * If app init has finished, the update check runs now. Otherwise the listener runs it when
	 * onAppUpdateCheck fires.
	 */
	private void checkAppUpdate() 
	{
		//如果初始化成功
		if (AppInit.getInstance().isInitialized()) { 
			doAppUpdate();
		}else { //否则等待初始化完成
			ListenerManager.setAppUpdateListener(MainActivity.class.getName(), appUpdateListener);
		}
	}
	
	private AppUpdateListener appUpdateListener = new AppUpdateListener() {
		
		@Override
		public void onAppUpdateCheck() {
			doAppUpdate();
			
		}
		
		@Override
		public void onAppUpdateResult(int errCode, String errMSg) {
			
		}
	};
	
	/**
	 * Runs its body only while the stored first_enter_flag is empty. It then sets the flag and
	 * saves a default profile with sex, estate, debt, job and car option lists under "userProfile"
	 * in the "save" preferences. onCodesResult later overwrites these lists with server data.
	 */
	private void saveDefaultUserProfile(){
		//用于记录用户第一次进入程序的标志
		LastingSharedPref pref = LastingSharedPref.getInstance(this);
		
		//判断如果userProfile为空
		if(TextUtils.isEmpty(pref.getCustomValue("first_enter_flag"))){
			//设置已进入标志
			pref.putCustomValue("first_enter_flag", "true");

			//初始化性别数据
			UserProfile userProfile = new UserProfile();
			// Each entry pairs the id sent to the server with the label shown to the user.
			List<UserProfileEntity> list = new ArrayList<UserProfileEntity>();
			UserProfileEntity male = new UserProfileEntity("1","男");
			list.add(male);
			UserProfileEntity female = new UserProfileEntity("2","女");
			list.add(female);
			userProfile.setUserProfile_sex(list);
			
			List<UserProfileEntity> estateList = new ArrayList<UserProfileEntity>();
			estateList.add(new UserProfileEntity("1","无房产"));
			estateList.add(new UserProfileEntity("2","有商品房未抵押"));
			estateList.add(new UserProfileEntity("3","有商品房已抵押"));
			estateList.add(new UserProfileEntity("4","有商铺/商住两用/车位未抵押"));
			estateList.add(new UserProfileEntity("5","有商铺/商住两用/车位已抵押"));
			estateList.add(new UserProfileEntity("6","其他"));
			userProfile.setUserProfile_estate(estateList);
			
			List<UserProfileEntity> debtList = new ArrayList<UserProfileEntity>();
			debtList.add(new UserProfileEntity("0","无"));
			debtList.add(new UserProfileEntity("1","有"));
			userProfile.setUserProfile_debt(debtList);
			
			List<UserProfileEntity> jobList = new ArrayList<UserProfileEntity>();
			jobList.add(new UserProfileEntity("1","私营企业员工"));
			jobList.add(new UserProfileEntity("2","国企单位员工"));
			jobList.add(new UserProfileEntity("3","事业单位员工"));
			jobList.add(new UserProfileEntity("4","公务员"));
			jobList.add(new UserProfileEntity("5","自由职业者"));
			jobList.add(new UserProfileEntity("6","其他"));
			userProfile.setUserProfile_job(jobList);
			
			List<UserProfileEntity> carStateList = new ArrayList<UserProfileEntity>();
			carStateList.add(new UserProfileEntity("1","无车产"));
			carStateList.add(new UserProfileEntity("2","有车产未抵押"));
			carStateList.add(new UserProfileEntity("3","有车产已抵押"));
			carStateList.add(new UserProfileEntity("4","其他"));
			userProfile.setUserProfile_carState(carStateList);
			
			// 把数据保存到本地
			final ComplexPreferences preferences = ComplexPreferences.getInstance(this, "save", Context.MODE_PRIVATE);
			// The changes are written only when commit is called; put alone does not persist them.
			preferences.put("userProfile", userProfile);
			preferences.commit();
		}
	}
	
	@Override protected void onDestroy() 
	{
		ListenerManager.removeAskNewListener(MainActivity.class.getName());
		ListenerManager.removeMessageNewListener(MainActivity.class.getName());
		ListenerManager.removeHelperChooseListener(MainActivity.class.getName());
		
		currentFragment = null;
		for(Fragment fragment:fragments){
			fragment = null;
		}
		fragments = null;
		super.onDestroy();
	}
	
	final void doAppUpdate() 
	{
		UpdateManager.getInstance().checkUpdate(this, this, false);
	}
	
	@Override
	protected String getPageName() {
		return "首页";
	}
	
	/**
	 * The argument is an event index, not a tab position. Tab 2 passes 3 and tab 3 passes 2, so
	 * each reports its own event name.
	 */
	private void trackTab(int tabIndex){
		switch (tabIndex) {
		case 0:
			UtilEvent.onEvent(context, "我的-首页");
			break;

		case 1:
			UtilEvent.onEvent(context, "找贷款-产品列表页");
			break;
		case 2:
			UtilEvent.onEvent(context, "首页-我的");
			break;
			
		case 3:
			UtilEvent.onEvent(context, "首页-问嘛");
			break;
		}
	}
	
	/** 
	 * 初始化四个tab
	 */
	private void initFragments()
	{
		// Only the first tab's fragment is created here. The others are created and added to the
		// same container the first time they are selected.
		fragments=new Fragment[4];
		fragments[0]=FragmentMain.newInstance();
		currentFragment=fragments[0];
		getSupportFragmentManager().beginTransaction().add(R.id.gn, currentFragment).commit();
		
		indicator=(ViewIndicator)findViewById(R.id.pC);
		//初始化tab状态栏位置
		indicator.setIndicator(0);
		
		//此处监听回调为切换tab
		indicator.setOnIndicateListener(new ViewIndicator.OnIndicateListener(){
			@Override
			public void onIndicate(View v, int which){
				// The shared header state is reset first, and then each tab branch turns on its
				// own title and buttons.
				setRightStutesBtn(false, true, R.drawable.gJ, "");
				setLeftStutesBtn(false,false);
				currentTab = which;
				if(which == 0)
				{
					setLeftShow(false);
					setTitle("");
					title.setVisibility(View.VISIBLE);
					title_locate.setVisibility(View.VISIBLE);
					trackTab(0);
					firstShow = false;
					if (isNetworkAvailable() && fragments[0] instanceof FragmentMain) {
						FragmentMain fragmentMain = (FragmentMain) fragments[0];
						long lastTime = LastingSharedPref.getInstance(context).getMainRefreshTime();
						// Example: if the last refresh was 25 hours ago, the difference is
						// 90,000,000 ms, which is at least 86,400,000, so the banner is requested
						// again. A banner that was never loaded is requested no matter the time.
						if(System.currentTimeMillis() - lastTime >= ONE_DAY_MILLIS 
								||
							!fragmentMain.isBannerLoaded()){
							fragmentMain.requestBanner();
						}
						if(!fragmentMain.isHotLoanLoaded()){
							fragmentMain.requestHotLoans();
						}
						
					}
					showCampaignIfReady();
				}
				else if(which == 1)
				{
					if(fragments[1]==null)
					{
						fragments[1]=FragmentLoad.newInstance();
						getSupportFragmentManager().beginTransaction().add(R.id.gn, fragments[1]).commit();
					}
					setTitle("贷款");
					setRightStutesBtn(true,false, 0,"筛选");
					setLeftShow(false);
					trackTab(1);
					title.setVisibility(View.GONE);
					title_locate.setVisibility(View.GONE);
				}
				else if(which == 2)
				{
					if(fragments[2]==null)
					{
						fragments[2]=FragmentHelper.newInstance();
						getSupportFragmentManager().beginTransaction().add(R.id.gn, fragments[2]).commit();
					}
					setTitle("助手");
					setLeftShow(false);
					trackTab(3);
					title.setVisibility(View.GONE);
					title_locate.setVisibility(View.GONE);
				}
				else if(which == 3)
				{
					if(fragments[3]==null)
					{
						fragments[3]=FragmentMine.newInstance();
						getSupportFragmentManager().beginTransaction().add(R.id.gn, fragments[3]).commit();
					}
					setTitle("我的");
					setLeftShow(false);
					if (hasNewMessage) {
						setRightStutesBtn(true,true, R.drawable.gK, "");
					}else {
						setRightStutesBtn(true,true, R.drawable.gJ, "");
					}
					
					trackTab(2);
					title.setVisibility(View.GONE);
					title_locate.setVisibility(View.GONE);
					
				}
				// Every existing fragment is hidden, then the selected one is shown, so only one
				// tab is visible. Each step is committed as its own transaction.
				for(Fragment fragment:fragments)
				{
					if(fragment!=null)
						getSupportFragmentManager().beginTransaction().hide(fragment).commit();
				}
				currentFragment = fragments[which];
				getSupportFragmentManager().beginTransaction().show(currentFragment).commit();
			}
		});
	}
	
	/**
	 * Drives the same tab change as onIndicate but from code, and moves the indicator to match.
	 * Unlike onIndicate, tab 0 here neither sends an analytics event nor tries to open the
	 * campaign.
	 */
	private void switchTab(int toTab)
	{
		setRightStutesBtn(false, true, R.drawable.gJ, "");
		setLeftStutesBtn(false,false);
		// Like onIndicate, this path assigns currentTab.
		currentTab = toTab;
		indicator.setIndicator(toTab);
		if(toTab == 0)
		{
			setLeftShow(false);
			setTitle("");
			title.setVisibility(View.VISIBLE);
			title_locate.setVisibility(View.VISIBLE);
			firstShow = false;
			if (isNetworkAvailable() && fragments[0] instanceof FragmentMain) {
				FragmentMain fragmentMain = (FragmentMain) fragments[0];
				long lastTime = LastingSharedPref.getInstance(context).getMainRefreshTime();
				if(System.currentTimeMillis() - lastTime >= ONE_DAY_MILLIS 
						||
					!fragmentMain.isBannerLoaded()){
					fragmentMain.requestBanner();
				}
				if(!fragmentMain.isHotLoanLoaded()){
					fragmentMain.requestHotLoans();
				}
			}
		}
		else if(toTab == 1)
		{
			if(fragments[1]==null)
			{
				fragments[1]=FragmentLoad.newInstance();
				// commitAllowingStateLoss avoids the exception that commit throws once the
				// activity's state has been saved, which can be the case when this runs from
				// onNewIntent.
				getSupportFragmentManager().beginTransaction().add(R.id.gn, fragments[1]).commitAllowingStateLoss();
			}
			setTitle("贷款");
			setRightStutesBtn(true,false, 0,"筛选");
			setLeftShow(false);
			trackTab(1);
			title.setVisibility(View.GONE);
			title_locate.setVisibility(View.GONE);
		}
		else if(toTab == 2)
		{
			if(fragments[2]==null)
			{
				fragments[2]=FragmentHelper.newInstance();
				getSupportFragmentManager().beginTransaction().add(R.id.gn, fragments[2]).commitAllowingStateLoss();
			}
			setTitle("助手");
			setLeftShow(false);
			trackTab(3);
			title.setVisibility(View.GONE);
			title_locate.setVisibility(View.GONE);
		}
		else if(toTab == 3)
		{
			if(fragments[3]==null)
			{
				fragments[3]=FragmentMine.newInstance();
				getSupportFragmentManager().beginTransaction().add(R.id.gn, fragments[3]).commitAllowingStateLoss();
			}
			setTitle("我的");
			setLeftShow(false);
			if (hasNewMessage) {
				setRightStutesBtn(true,true, R.drawable.gK, "");
			}else {
				setRightStutesBtn(true,true, R.drawable.gJ, "");
			}
			
			trackTab(2);
			title.setVisibility(View.GONE);
			title_locate.setVisibility(View.GONE);
		}
		for(Fragment fragment:fragments)
		{
			if(fragment!=null)
				getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
		}
		currentFragment = fragments[toTab];
		getSupportFragmentManager().beginTransaction().show(currentFragment).commitAllowingStateLoss();
	}
	
	@Override
	public void onAttachFragment(Fragment fragment)
	{
		super.onAttachFragment(fragment);
		// Returns early while the array does not exist. Otherwise it fills each empty slot with
		// the first attached fragment of the matching type and never replaces a slot that is
		// already set.
		if(fragments==null)
			return;
		if(fragments[0]==null&&fragment instanceof FragmentMain)
			fragments[0] = (FragmentMain)fragment;
		else if(fragments[1]==null&&fragment instanceof FragmentLoad)
			fragments[1] = (FragmentLoad)fragment;
		else if(fragments[2]==null&&fragment instanceof FragmentHelper)
			fragments[2] = (FragmentHelper)fragment;
		else if(fragments[3]==null&&fragment instanceof FragmentMine)
			fragments[3] = (FragmentMine)fragment;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded only to the visible fragment, so a fragment that is hidden when
		// its request returns does not receive it.
		currentFragment.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void handleNetEvent(NetEvent event) 
	{
		super.handleNetEvent(event);
		// Codes not listed here are left to the base class call above.
		switch(event.type.requestCode)
		{
		case REQ_CODES:
			onCodesResult(event);
			break;
		case REQ_CAMPAIGN:
			onCampaignResult(event);
			break;
		}
	}
	
	/**
	 * The merge needs a response code of 0, a content object and an already saved profile; if any
	 * is missing, nothing is changed. Each list overwrites the stored one only when the server
	 * sent it non-null, so missing lists keep their defaults.
	 */
	private void onCodesResult(NetEvent event){
		CodesResp codesResp = (CodesResp)event.type.response;
		if(codesResp != null && codesResp.getResCode() == 0){
			if(codesResp.getContent() != null){
				final ComplexPreferences preferences = ComplexPreferences.getInstance(this, "save", Context.MODE_PRIVATE);
				UserProfile userProfile = preferences.get("userProfile", UserProfile.class);
				if(userProfile != null){
					Codes content = codesResp.getContent();
					if(content.getUserProfile_carState() != null){
						userProfile.setUserProfile_carState(content.getUserProfile_carState());
					}
					if(content.getUserProfile_debt() != null){
						userProfile.setUserProfile_debt(content.getUserProfile_debt());
					}
					if(content.getUserProfile_estate() != null){
						userProfile.setUserProfile_estate(content.getUserProfile_estate());
					}
					if(content.getUserProfile_job() != null){
						userProfile.setUserProfile_job(content.getUserProfile_job());
					}
					if(content.getUserProfile_sex() != null){
						userProfile.setUserProfile_sex(content.getUserProfile_sex());
					}
					// The whole merged profile replaces the stored one under the same key.
					preferences.put("userProfile", userProfile);
					preferences.commit();
				}
			}
		}
	}
	
	/**
	 * Only the toggle callback does anything here: it sets the filter label to match whether the
	 * filter panel is open.
	 */
	HelperChooseListener helperChooseListener = new HelperChooseListener() {
		
		@Override
		public void onHelperViewChecked(View view, boolean isShow) {
		}
		
		@Override
		public void onHelperChosen(String title, String flag) {
		}
		
		@Override
		public void onHelperToggled(boolean open) {
			// When the panel opens, the label reads "filter"; when it closes, the label reads
			// "cancel".
			if(open){
				filterText.setText("筛选");
			}else{
				filterText.setText("取消");
			}
		}
	};
	
	/**
	 * Reads the alias, user code and token from storage, then asks for the message list. The
	 * callback reports the outcome only by broadcast, and a failure sends nothing.
	 */
	class newMessageThread implements Runnable {
		@Override
		public void run() {
			try {
				String userAlias = LastingSharedPref.getInstance(MainActivity.this).getCustomValue("user_alias");
				String userID = LastingSharedPref.getInstance(MainActivity.this).getUserCode();
				String token = LastingSharedPref.getInstance(MainActivity.this).getLandToken();
				DKHelperRequestFactory.getService().requestMessageList(getApplicationContext(),  userAlias, userID, token,
						new DKHelperRequestListener() {
							@Override
							public void onSuccess(BaseResp resp) {
								MessageListInfo messageList = (MessageListInfo)resp;
								List<MessageListInfo.ContentEntity> entries = messageList.getContent();
								int size = entries.size();
								boolean hasNew = false;
								// The loop stops at the first entry whose isNew is "1", so one
								// unread entry is enough to report new messages.
								for(int i = 0; i < size; i++){
									MessageListInfo.ContentEntity entry = entries.get(i);
									if ("1".equals(entry.getIsNew())) {
										hasNew = true;
										break;
									}
								}
								// One of the two broadcast actions is always sent on success,
								// messagenew_ok when an unread entry was found and messagenew_no
								// otherwise.
								if (hasNew) {
									MessageNewReveiver.sendMessageNewBroadcast(MainActivity.this, "com.yixin.dkhepler.messagenew_ok");
								}else {
									MessageNewReveiver.sendMessageNewBroadcast(MainActivity.this, "com.yixin.dkhepler.messagenew_no");
								}
							}
							
							@Override
							public void onFailure(int code, String message) {
								
							}
						});
			} catch (BusinessException e) {
				e.printStackTrace();
			}
		}
	}
}
