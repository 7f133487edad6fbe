/*
 * Shows one month's referral bonus detail. It requests the data over the network, then fills in a
 * summary, a ranking section, a bonus list and a claim section from the reply. requestBonusDetail
 * hides the content and sends the request. handleNetEvent routes the reply to handleBonusDetail,
 * which stores it in bonusInfo and bonusList and calls refreshView. selectedMonth is state shared
 * by these steps: it is null on the first request, then set to the server's current month, and
 * later replaced by a month delivered in a POP_Bonus event. showPageState switches among content,
 * no-network, error and loading views, and two helpers record click analytics.
 */
package com.elmelor.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.elmelor.adapter.BounsDetailContentAdapter;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.BonusDetailInfo;
import com.elmelor.entity.BonusDetailList;
import com.elmelor.entity.BonusDetailSendInfo;
import com.elmelor.entity.json.BonusDetailResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.ChatEvent;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.ListViewForScrollView;
import com.elmelor.views.PopCalendar;
import com.dkhelperpro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 人拉人奖金详情页面
 */
public class BonusDetailAcitivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Set to this activity in initData before the first request is sent; refreshView needs it for
	 * color lookups and for the list adapter.
	 */
	private Context context;
	//获取每月奖金信息
	private TextView monthText,monthUnsettledText,inviteBonusText,extBonusText,rankLabelText,rankText,rankTipText,defeatPercentText,defeatDescText,historyText,copyAccountText;
	//奖金列表
	private ListViewForScrollView bonusListView;
	//木有内容
	private ImageView emptyImage;
	//查看往期奖金
	private RelativeLayout historyLayout;
	//日期选择
	private PopCalendar popCalendar;
	//请求返回的数据
	private BonusDetailInfo bonusInfo;
	//返回的奖金列表
	private List<BonusDetailList> bonusList;
	//请求数据
	private BonusDetailSendInfo sendInfo;
	//击败用户百分比
	private LinearLayout defeatLayout;
	//奖金列表适配器
	private BounsDetailContentAdapter adapter;
	//截止时间
	private TextView deadlineText;
	//领取奖金
	private RelativeLayout receiveLayout,receiveInfoLayout;
	//领取按钮文案、客服电话
	private TextView receiveText,phoneText;
	//客服电话
	private String servicePhone = "010-00000000";
	//传递过来的日期
	private String selectedMonth = null;
	//领取说明是否收起 true：收起 false：展开
	private boolean receiveInfoHidden = false;
	//是否已完成第一次请求
	private boolean firstRequestDone = false;
	//滚动ScrollView
	private ScrollView scrollView;
	//再试一次
	private Button retryButton;
	//请求失败的全部内容
	private RelativeLayout errorLayout;
	//网络不给力的全部内容
	private RelativeLayout noNetworkLayout;
	//奖金列表标题
	private LinearLayout listTitleLayout;
	//每月奖金数字放大
	private ImageView bonusImageFirst,bonusImageSecond,bonusImageThird;
	/**
	 * Holds the formatted monthly bonus; refreshView styles its integer and decimal parts
	 * separately and hides it while the month is unsettled.
	 */
	private TextView monthBonusText;
	
	/**
	 * Created with the looper of the thread that builds the activity. scrollToBottom posts to it
	 * so the scroll runs in a later message, after the visibility change made in the same click.
	 */
	private Handler handler = new Handler();
	@Override
	protected void initViews() {

		// Only looks up views; content and listeners are set later, in initData and refreshView.
		monthText = (TextView) findViewById(R.id.tv_bonus_month);
		monthUnsettledText = (TextView) findViewById(R.id.tv_month_unsettled);
		inviteBonusText = (TextView) findViewById(R.id.tv_invite_bonus);
		extBonusText = (TextView) findViewById(R.id.tv_ext_bonus);
		rankLabelText = (TextView) findViewById(R.id.tv_rank_label);
		rankText = (TextView) findViewById(R.id.tv_rank);
		defeatPercentText = (TextView) findViewById(R.id.tv_defeat_percent);
		defeatDescText = (TextView) findViewById(R.id.tv_defeat_desc);
		historyText = (TextView) findViewById(R.id.tv_history_bonus);
		copyAccountText = (TextView) findViewById(R.id.tv_copy_account);
		receiveText = (TextView) findViewById(R.id.tv_receive);
		phoneText = (TextView) findViewById(R.id.tv_service_phone);
		
		bonusListView = (ListViewForScrollView) findViewById(R.id.lv_bonus_list);
		emptyImage = (ImageView) findViewById(R.id.iv_empty);
		historyLayout = (RelativeLayout) findViewById(R.id.rl_history);
		receiveLayout = (RelativeLayout) findViewById(R.id.rl_receive);
		receiveInfoLayout = (RelativeLayout) findViewById(R.id.rl_receive_info);
		
		scrollView = (ScrollView) findViewById(R.id.sv_bonus_detail);
		noNetworkLayout = (RelativeLayout) findViewById(R.id.rl_no_network);
		errorLayout = (RelativeLayout) findViewById(R.id.rl_request_failed);
		// The retry button is looked up inside the no-network layout, so it belongs to that page
		// and not to the error page.
		retryButton = (Button) noNetworkLayout.findViewById(R.id.btn_retry);
		listTitleLayout = (LinearLayout) findViewById(R.id.ll_list_title);
		defeatLayout = (LinearLayout) findViewById(R.id.ll_defeat);
		deadlineText = (TextView) findViewById(R.id.tv_deadline);
		bonusImageFirst = (ImageView) findViewById(R.id.iv_bonus_first);
		bonusImageSecond = (ImageView) findViewById(R.id.iv_bonus_second);
		bonusImageThird = (ImageView) findViewById(R.id.iv_bonus_third);
		monthBonusText = (TextView) findViewById(R.id.tv_month_bonus);
		
	}
	
	@Override
	protected void onResume() {
		// Util.refreshBonusFlag is a static flag that can be set outside this page. It is reset to
		// 0 before reloading, so each time it is set to 1 the page reloads once.
		super.onResume();
		// 需要刷新时重新请求数据
		if (Util.refreshBonusFlag == 1) {
			Util.refreshBonusFlag = 0;
			requestBonusDetail();
		}
	}

	@Override
	protected void initData() {
		context = BonusDetailAcitivity.this;
		setRightStutesBtn(false, false, 0,"");
		setTitle("奖金详情");
		scrollView.smoothScrollTo(0, 0);

		historyText.setOnClickListener(this);
		receiveLayout.setOnClickListener(this);
		copyAccountText.setOnClickListener(this);
		retryButton.setOnClickListener(this);
		monthText.setOnClickListener(this);
		LastingSharedPref sp=LastingSharedPref.getInstance(this);
		// A non-empty stored service_phone value replaces the default number; otherwise the
		// default is kept.
		if(!TextUtils.isEmpty(sp.getCustomValue("service_phone")))
		{
			servicePhone = sp.getCustomValue("service_phone");
		}
		// The number is underlined through HTML so it looks tappable; onClick dials the same
		// servicePhone value.
		phoneText.setText(Html.fromHtml("<u>"+servicePhone+"</u>"));
		phoneText.setOnClickListener(this);

		// The claim instructions start collapsed; only a reply with status "1" lets a click expand
		// them.
		receiveInfoLayout.setVisibility(View.GONE);
		bonusList = new ArrayList<BonusDetailList>();
		
		// The first request is sent with selectedMonth still null; handleBonusDetail then fills in
		// the server's current month.
		requestBonusDetail();

	}

	public void onEventMainThread(ChatEvent event){
		if(event!=null){
			// A POP_Bonus event carries the chosen month as its data. It replaces selectedMonth
			// before the reload, so the new request and the labels use it.
			if(event.getType().equals("POP_Bonus")){
				// 选择的当前的时间   
				selectedMonth=event.getData();
				requestBonusDetail();
				uploadClickEvent(3);
			}
		}
	}	

	@Override
	protected void initListeners() {

	}

	@Override
	protected int getLayoutId() {

		return R.layout.activity_bonus_detail;
	}

	@Override
	protected String getPageName() {

		return this.getString(R.string.bonus_detail_page_name);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_bonus_month:// 选择日期
		case R.id.tv_history_bonus:// 查看往期奖金
			// The picker needs the earliest month from a loaded reply. Until the first successful
			// response both month clicks do nothing; afterwards the range runs from start month to
			// now month, with the current selection passed in.
			if (bonusInfo != null && !TextUtils.isEmpty(bonusInfo.getStartMonth())) {
				popCalendar = new PopCalendar();
				popCalendar.show(BonusDetailAcitivity.this, bonusInfo.getStartMonth(), bonusInfo.getNowMonth(),
						selectedMonth);
				countClickEvent(2);
			}
			break;
		case R.id.btn_retry:// 再试一次
			// requestBonusDetail switches to the loading state itself, or back to the no-network
			// page if the device is still offline.
			showPageState(0);
			requestBonusDetail();
			break;
		case R.id.tv_service_phone:// 客服电话
			// ACTION_DIAL only opens the dialer with the number filled in; the user still has to
			// place the call.
			Intent dialIntent = new Intent(Intent.ACTION_DIAL);
			dialIntent.setData(Uri.parse("tel:" + servicePhone));
			startActivity(dialIntent);
			uploadClickEvent(4);
			break;
		case R.id.tv_copy_account:// 复制公众号
			ClipboardManager clipboard = (ClipboardManager) BonusDetailAcitivity.this
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// Copies a fixed account name to the clipboard; nothing on screen is read.
			clipboard.setText("exampleaccount");
			Toast.makeText(BonusDetailAcitivity.this, "公众号已复制成功",
					Toast.LENGTH_SHORT).show();
			countClickEvent(1);
			uploadClickEvent(2);
			break;
		case R.id.rl_receive:// 去领取奖金
			// Only status "1" (the "去领本月奖金" state set in refreshView) reacts. Each click flips
			// receiveInfoHidden and shows or hides the instructions to match, then scrolls down so
			// an expanded section comes into view.
			if (bonusInfo != null && bonusInfo.getStatus().equals("1")) {
				if (receiveInfoHidden == true) {
					receiveInfoHidden = false;
					receiveInfoLayout.setVisibility(View.VISIBLE);
				} else {
					receiveInfoHidden = true;
					receiveInfoLayout.setVisibility(View.GONE);
				}
				countClickEvent(0);
				uploadClickEvent(1);
				scrollToBottom();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 请求奖金详情数据
	 */
	private void requestBonusDetail() {
		// Hides every page area while loading. A new send object carries the current
		// selectedMonth, which is null on the first call.
		showPageState(3);
		sendInfo = new BonusDetailSendInfo();
		sendInfo.setMonth(selectedMonth);
		if (isNetworkAvailable()){
			showProgress(true);
			// Request code 1 is how handleNetEvent routes this response to handleBonusDetail.
			DKHelperService.getInstance().getPickRecord(sendInfo,
					new NetEventType<BonusDetailResp>(getEventClass(), 1, BonusDetailResp.class, false));
		}else {
			// No request is sent while offline; the no-network page offers the retry button
			// instead.
			showPageState(1);
		}

	}

	@Override
	protected void handleNetEvent(NetEvent event) {
		super.handleNetEvent(event);
		// The base class sees every event first; only request code 1 belongs to this page.
		if (event.type.requestCode == 1) {
			handleBonusDetail(event);
		}
	}

	private void handleBonusDetail(NetEvent event) {
		// SUCCESS fills the page, FAILED shows the server message and the error page, and ERROR
		// shows tips and the no-network page. Each case ends the loading started in
		// requestBonusDetail.
		switch (event.getResult()) {
		case SUCCESS:
			// Any exception while reading the response shows the error page. end() sits outside the try,
			// so loading is still ended.
			try{
			showPageState(0);
			BonusDetailResp resp = (BonusDetailResp) event.type.response;
			String state = String.valueOf(resp.getResCode());
			bonusInfo = resp.getContent();
			// The list is replaced by the one from this reply, which may be null; refreshView
			// treats null like an empty list.
			bonusList = bonusInfo.getSuccessList();
			// 第一次请求时以当前月份作为选中月份
			if (firstRequestDone == false) {
				// Later replies keep the month the user picked, so the month label and rank
				// caption follow the picker.
				firstRequestDone = true;
				selectedMonth = bonusInfo.getNowMonth();
			}
			refreshView();
		}catch (Exception e){
			showPageState(2);
		}
			end();
			break;
		// The server message is shown as a toast, and the error page hides the content.
		case FAILED:
			String code = String.valueOf(event.getCode());
			String message = event.getMessage();
			showToast(message);
			showPageState(2);
			end();
			break;
		// Goes to the no-network page, whose retry button sends the request again.
		case ERROR:
			end();
			code = String.valueOf(event.getCode());
			message = event.getMessage();
			showTips(event.getCode(), event.getMessage());
			showPageState(1);
			break;
		}
	}

	/**
	 * 刷新主体部分UI
	 */
	private void refreshView() {
		// Any exception thrown here is caught and ignored, so the update stops at that point and
		// the rest of the page keeps its previous values.
		try{
		monthText.setText(selectedMonth + "月");// 日期
		// Status "0" means unsettled. The large amount and the defeat section are hidden, and the
		// amount and rank fields show a placeholder text.
		if (bonusInfo.getStatus().equals("0")) {// 是否结算
			defeatLayout.setVisibility(View.GONE);
			bonusImageFirst.setVisibility(View.GONE);
			bonusImageSecond.setVisibility(View.GONE);
			bonusImageThird.setVisibility(View.GONE);
			monthBonusText.setVisibility(View.GONE);
			monthUnsettledText.setVisibility(View.VISIBLE);
			monthUnsettledText.setText("暂未结算");
			inviteBonusText.setText("暂未结算");
			extBonusText.setText("暂未结算");
			rankText.setText("暂未结算");
		} else {
			monthBonusText.getPaint().setFakeBoldText(true);//设置为粗体
			// 把所有奖金用千分位
			String monthBonus = UtilBusiness.formatAmount(bonusInfo.getMonthBonus(), 2);
			String inviteBonus = UtilBusiness.formatAmount(bonusInfo.getInviteBonus(), 2);
			String extBonus = UtilBusiness.formatAmount(bonusInfo.getExtBonus(), 2);
			bonusImageFirst.setVisibility(View.VISIBLE);
			bonusImageSecond.setVisibility(View.VISIBLE);
			bonusImageThird.setVisibility(View.VISIBLE);
			monthBonusText.setVisibility(View.VISIBLE);

			monthUnsettledText.setVisibility(View.GONE);

			monthBonusText.setText(monthBonus);// 本月奖金
			SpannableString spValue = new SpannableString(monthBonus);
			// Splits at the first dot. The part before it gets the integer style; the dot and the
			// digits after it get the decimal style. For "1,234.50", dotIndex is 5, so "1,234" is
			// styled as integer and ".50" as decimal.
			int dotIndex = monthBonus.indexOf(".");
			spValue.setSpan(new TextAppearanceSpan(this,
					R.style.BonusIntegerText), 0, dotIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spValue.setSpan(new TextAppearanceSpan(this,
					R.style.BonusDecimalText), dotIndex, monthBonus.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			monthBonusText.setText(spValue, TextView.BufferType.SPANNABLE);

			inviteBonusText.setText(inviteBonus);// 邀请奖金
			extBonusText.setText(extBonus);// 特殊奖金

			// The rank color is set again on every settled reply because the status "0" branch
			// below turns it grey.
			rankText.setTextColor(ContextCompat.getColor(context, R.color.rank_text));// 设置排名颜色
			rankText.setText(String.valueOf(bonusInfo.getMonthOrder()));

			defeatLayout.setVisibility(View.VISIBLE);
			// getMonthDefeat is shown as a percentage and picks one of six description bands. For
			// example, 45 falls in the 31–60 band and uses bonus_defeat_level_3.
			int level = bonusInfo.getMonthDefeat();
			defeatPercentText.setText(level + "%");
			// The bands cover 0–100. A value outside that range leaves the description
			// from the previous month in place.
			if (level >= 0 && level <= 10) {
				defeatDescText.setText(getResources().getString(R.string.bonus_defeat_level_1));
			} else if (level >= 11 && level <= 30) {
				defeatDescText.setText(getResources().getString(R.string.bonus_defeat_level_2));
			} else if (level >= 31 && level <= 60) {
				defeatDescText.setText(getResources().getString(R.string.bonus_defeat_level_3));
			} else if (level >= 61 && level <= 80) {
				defeatDescText.setText(getResources().getString(R.string.bonus_defeat_level_4));
			} else if (level >= 81 && level <= 98) {
				defeatDescText.setText(getResources().getString(R.string.bonus_defeat_level_5));
			} else if (level == 99 || level == 100) {
				defeatDescText.setText(getResources().getString(R.string.bonus_defeat_level_6));
			}
		}

		// For the server's current month the caption says "this month"; otherwise it names the
		// selected month.
		if (selectedMonth.equals(bonusInfo.getNowMonth())) {// 本月排名
			rankLabelText.setText("您本月排名：");
		} else {
			rankLabelText.setText("您" + selectedMonth + "月排名：");
		}

		// A null or empty list hides the list title and shows the empty image. The list is made
		// INVISIBLE, not GONE, so it keeps its space.
		if (bonusList == null || bonusList.size() == 0) {
			listTitleLayout.setVisibility(View.GONE);
			bonusListView.setVisibility(View.INVISIBLE);
			emptyImage.setVisibility(View.VISIBLE);
		} else {
			listTitleLayout.setVisibility(View.VISIBLE);
			bonusListView.setVisibility(View.VISIBLE);
			emptyImage.setVisibility(View.GONE);
			// 奖金列表
			adapter = new BounsDetailContentAdapter(context, bonusList);
			bonusListView.setAdapter(adapter);
		}

		// The claim button follows the status. "0" shows a grey, unclaimable button and the
		// history link. "1" shows an enabled button and hides the history link. Any other value is
		// shown as already claimed.
		if (bonusInfo.getStatus().equals("0")) {// 是否结算

			historyLayout.setVisibility(View.VISIBLE);
			rankText.setTextColor(ContextCompat.getColor(context, R.color.disabled_text));
			receiveInfoLayout.setVisibility(View.GONE);
			receiveLayout.setBackgroundResource(R.drawable.bg_receive_disabled);
			receiveText.setTextColor(ContextCompat.getColor(context, R.color.disabled_text));
			receiveText.setText("暂未结算，不可领");
			deadlineText.setText(getResources().getString(R.string.bonus_unsettled_deadline));

		} else if (bonusInfo.getStatus().equals("1")) {// 是否结算
			// The section is collapsed here so that the layout matches the flag.
			receiveInfoHidden = true;
			receiveInfoLayout.setVisibility(View.GONE);
			historyLayout.setVisibility(View.GONE);
			receiveLayout.setBackgroundResource(R.drawable.bg_receive_enabled);
			receiveText.setTextColor(ContextCompat.getColor(context, R.color.enabled_text));
			receiveText.setText("去领本月奖金");
		} else {
			historyLayout.setVisibility(View.VISIBLE);
			receiveInfoLayout.setVisibility(View.GONE);
			receiveLayout.setBackgroundResource(R.drawable.bg_receive_disabled);
			receiveText.setTextColor(ContextCompat.getColor(context, R.color.disabled_text));
			receiveText.setText("本月奖金已领取");
			deadlineText.setText(getResources().getString(R.string.bonus_received_deadline));
		}
		}catch (Exception e){}
	}

	/**
	 * 页面状态 0：显示内容。1：网络不给力。2：接口返回错误。3：请求中。
	 * 
	 * @param type
	 */
	private void showPageState(int type) {
		// States 0–2 each show exactly one of the three areas; 3 hides all of them while loading.
		// Other values change nothing.
		switch (type) {
		case 0:
			scrollView.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			noNetworkLayout.setVisibility(View.GONE);
			break;
		case 1:
			// INVISIBLE keeps the scroll view's layout while the overlay page is shown.
			scrollView.setVisibility(View.INVISIBLE);
			errorLayout.setVisibility(View.GONE);
			noNetworkLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			scrollView.setVisibility(View.INVISIBLE);
			errorLayout.setVisibility(View.VISIBLE);
			noNetworkLayout.setVisibility(View.GONE);
			break;
		case 3:
			scrollView.setVisibility(View.INVISIBLE);
			errorLayout.setVisibility(View.GONE);
			noNetworkLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 点击事件
	 * 
	 * @param type
	 */
	private void countClickEvent(int type) {
		String eventID = null;
		// Codes 0–2 map to event names that get a page prefix. For example, 1 becomes
		// "人拉人奖金详情页-复制公众号". Any other code reports nothing.
		switch (type) {
		case 0:
			eventID = "去领本月奖金";
			break;
		case 1:
			eventID = "复制公众号";
			break;
		case 2:
			eventID = "查看往期奖金";
			break;
		default:
			break;
		}

		if (eventID != null) {
			UtilEvent.onEvent(BonusDetailAcitivity.this, "人拉人奖金详情页-" + eventID);
		}

	}

	/**
	 * 设置页面自动滚到底部
	 */
	private void scrollToBottom() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Runs from the posted message so the scroll uses the layout after the
				// instructions were shown or hidden.
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}
	
	/**
	 * 上报埋点
	 */
	private void uploadClickEvent(int indx) {
		String event = null;
		// Maps codes 0–4 to event names. The report call is made for every code, with the event
		// left null for codes outside that range.
		switch (indx) {
		case 0:
			event = "查看奖金详情";
			break;
		case 1:
			event = "去领本月奖金";
			break;
		case 2:
			event = "复制公众号";
			break;
		case 3:
			event = "查看往期详情";
			break;
		case 4:
			event = "拨打电话";
			break;
		default:
			break;
		}
		DKHelperUpload.reportEvent("人拉人奖金详情页", event);
	}
	
}
