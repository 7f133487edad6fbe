/*
 * Shows the progress of one loan application, with a recommended follow-up product underneath.
 * initData reads the intent and picks one of three pages that share the same status header and
 * step rows. The GNH page uses a status that is passed in or fetched with request code 3. The
 * native page, for productType 0, is chosen by product code, and the web-query page serves any
 * other productType. Replies come back through handleNetEvent by request code: 1 fills the
 * recommendation card, 2 opens the auto-login page, and 3 draws the fetched GNH status. onClick
 * maps each row to another screen and reports the tap through UtilEvent and DKHelperUpload.
 * initData reads the views bound in initViews, so injection must already have run.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.GNHAppleInfo;
import com.elmelor.entity.ILoanAutoLogin;
import com.elmelor.entity.MainRecommendInfo;
import com.elmelor.entity.MainRecommendListZ;
import com.elmelor.entity.MyLoanApplicationInfo;
import com.elmelor.entity.json.GNHAppleResp;
import com.elmelor.entity.json.ILoanAutoLoginResp;
import com.elmelor.entity.json.MainRecommendResp;
import com.elmelor.entity.requestobject.GnhApplyObj;
import com.elmelor.entity.requestobject.ProductSortObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.ChatEvent;
import com.elmelor.huanxin.LoginActivity;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilPhone;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.NumberFormat;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 我的贷款-点击productName,查看该贷款产品的状态。如果有复贷组件，在此处进行。
 */
public class MyLoanProgressCheckDetailNewActivity extends BaseActivity {

	/**
	 * Status header for the closed layout. The native and GNH pages fill it, and so does the
	 * web-query page for closed applications. Each show method that draws a status swaps relClose
	 * and linNoClose, so only one of the two layouts is visible.
	 */
	@InjectView(R.id.aqR)
	LinearLayout titlebarContainer;
	@InjectView(R.id.ET)
	ImageView imgStatusIcon;
	@InjectView(R.id.azz)
	TextView txtStatus;
	@InjectView(R.id.ayF)
	TextView txtApplyTime;
	@InjectView(R.id.acA)
	RelativeLayout relClose;
	@InjectView(R.id.Jq)
	LinearLayout linNoClose;
	@InjectView(R.id.eX)
	Button btnProgressCheck;

	/**
	 * Step row one. A tap on relOne reaches onClick as R.id.acP, which opens the progress query
	 * that fits the product code.
	 */
	@InjectView(R.id.Jr)
	LinearLayout linOne;
	@InjectView(R.id.azF)
	TextView txtTitle1;
	@InjectView(R.id.ayI)
	TextView txtContent1;
	@InjectView(R.id.Ek)
	ImageView img1;
	@InjectView(R.id.acP)
	RelativeLayout relOne;

	/**
	 * Step row two, the phone row. Outside the GNH page it is hidden when loanInfo has no consult
	 * phone, and a tap dials the number.
	 */
	@InjectView(R.id.azG)
	TextView txtTitle2;
	@InjectView(R.id.ayJ)
	TextView txtContent2;
	@InjectView(R.id.El)
	ImageView img2;
	@InjectView(R.id.acY)
	RelativeLayout relTwo;

	/**
	 * Step row three. A tap on relThree opens the online expert chat login.
	 */
	@InjectView(R.id.azH)
	TextView txtTitle3;
	@InjectView(R.id.ayK)
	TextView txtContent3;
	@InjectView(R.id.Em)
	ImageView img3;
	@InjectView(R.id.acW)
	RelativeLayout relThree;

	/**
	 * Step row four. A tap on relFour opens the main screen on its loan tab, the same as
	 * btnProgressCheck does.
	 */
	@InjectView(R.id.azI)
	TextView txtTitle4;
	@InjectView(R.id.ayL)
	TextView txtContent4;
	@InjectView(R.id.En)
	ImageView img4;
	@InjectView(R.id.acE)
	RelativeLayout relFour;

	/**
	 * Made visible only by the web-query page, for applications that are not finished.
	 */
	@InjectView(R.id.acN)
	LinearLayout relMore;

	/**
	 * Hidden while GNH details are being fetched; handleGnhResult shows it again when the fetch
	 * succeeds.
	 */
	@InjectView(R.id.Je)
	LinearLayout linAll;

	@InjectView(R.id.bQ)
	ImageView baseImageChange;
	@InjectView(R.id.bU)
	TextView baseTextview;
	@InjectView(R.id.er)
	Button btnFresh;
	@InjectView(R.id.Ts)
	RelativeLayout netErrorReload;

	/**
	 * Shown by the native and GNH pages. The web-query page shows it only when more than one step
	 * got a number.
	 */
	@InjectView(R.id.ayR)
	TextView txtFlag;

	/**
	 * linPoint and img5 hold the first-visit guide animation that onWindowFocusChanged starts.
	 */
	@InjectView(R.id.Jt)
	LinearLayout linPoint;
	@InjectView(R.id.Eo)
	ImageView img5;

	/**
	 * The GNH page hides img0 and shows img6.
	 */
	@InjectView(R.id.Ej)
	ImageView img0;
	@InjectView(R.id.Ep)
	ImageView img6;

	/**
	 * Apply time for the not-closed layout; txtApplyTime plays the same role in the closed one.
	 */
	@InjectView(R.id.azg)
	TextView txtNoCloseTime;
	/**
	 * Visible when the stored helper flag says so, and afterwards whenever a chat_new event
	 * reports a count of 1.
	 */
	@InjectView(R.id.EA)
	ImageView imgDIan;

	// 增加复贷组件
	@InjectView(R.id.Ju)
	LinearLayout linRecommend;

	/**
	 * Set to this in initData and used for strings and events from then on.
	 */
	Context context;
	DialogUtils dialog;
	/**
	 * Comes from the productDetail extra. It stays null on the GNH page, so shared code checks it
	 * before falling back to the GNH fields.
	 */
	MyLoanApplicationInfo loanInfo;
	/**
	 * Status code string from the status extra, read only for productType 0. It is null on every
	 * other page, which lets requestRecommendProducts through.
	 */
	private String status;
	/**
	 * Non-null only after the guide animation was created. sharedPref is assigned before that, so
	 * onKeyDown and onStop can use sharedPref once this test passes.
	 */
	Animation animation;
	LastingSharedPref sharedPref;
	/**
	 * fraOne loses its margins when the recommendation card is shown for a finished loan. fraWww
	 * holds the web-query step.
	 */
	@InjectView(R.id.xX)
	FrameLayout fraOne;
	@InjectView(R.id.xZ)
	FrameLayout fraWww;
	@InjectView(R.id.azu)
	TextView txtReasonLink;// 拒贷原因

	@InjectView(R.id.acU)
	RelativeLayout rlReason;// 拒贷原因

	// GNH贷款进度的一些参数
	private int gnhStatus; // 主状态
	/**
	 * These come from the GNH intent extras. Once a detail reply arrives, gnhAppleInfo takes
	 * precedence over them wherever both are read.
	 */
	private String gnhSubStatus; // 子状态
	private String gnhPhone;
	private String gnhApplyDate;
	private String gnhProductName;
	private String gnhRecId; // 推荐id
	private GNHAppleInfo gnhAppleInfo; // GNH申请信息

	/**
	 * A missing extra gives -1, which leads to the web-query page. The GNH page never sets this
	 * field, so it stays 0 there.
	 */
	private int productType; // 0-原生状态页，其他-网页查询
	/**
	 * Never null: a missing extra becomes an empty string.
	 */
	private String prePage = "";
	private String productName; // 产品名称
	private String pageName = ""; // 打点页面名
	private String lastTitle = ""; // 打点的第一个标题
	/**
	 * Only showWebQueryState advances this, once per numbered step, and its final count decides
	 * whether txtFlag shows.
	 */
	private int stepCount = 0; // 标题递增索引

	private static final int STATE_DEFAULT = 0;
	public static final int STATE_CLOSED = 1;
	public static final int STATE_NO_CLOSE = 2;
	public static final int STATE_OTHER = 3;
	/**
	 * When true, onDestroy resets Util.fromPage.
	 */
	private boolean fromList = false; // 是否从列表进入

	// 推荐产品
	private MainRecommendInfo recommendInfo;

	// 图片加载
	private DisplayImageOptions imageOptions;
	/**
	 * Built again, together with imageOptions, on every bindRecommend call.
	 */
	private ImageLoadingListener imageLoadingListener; // 监听

	/**
	 * Recommendation card views, filled by bindRecommend from the first recommended product.
	 */
	@InjectView(R.id.Hz)
	ImageView mLogo;

	@InjectView(R.id.awu)
	TextView mName;

	@InjectView(R.id.awq)
	TextView mDesc;

	@InjectView(R.id.awr)
	TextView mLabel;

	@InjectView(R.id.awt)
	TextView mMonthRate;

	@InjectView(R.id.aww)
	TextView mPassRate;

	@InjectView(R.id.awp)
	TextView mAmount;

	@InjectView(R.id.aws)
	TextView mMonthRateTxt;

	@InjectView(R.id.EE)
	ImageView imgGoToCard;// 立即办理

	@InjectView(R.id.ahc)
	RelativeLayout mRlMoreProduct;

    @InjectView(R.id.auK)
    TextView mMoreProduct;


	/**
	 * A non-empty value sends back presses and the back key to MainActivityNew.
	 */
	private String from;// 页面来源
	/**
	 * Binds the views so that initData can use them.
	 */
	@Override
	protected void initViews() {
		ButterKnife.inject(this);
		setHide(false);
		setRightStutesBtn(false, false, 0, "");

		// initData sets the same listener again. setOnClickListener replaces the previous
		// listener, so a tap still reaches onClick only once.
		btnProgressCheck.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The flag is cleared before the request, so each time it is set it leads to exactly one
		// refresh. Any value other than 1 is left alone.
		if (Util.needRefreshProgress == 1) {
			Util.needRefreshProgress = 0;
			requestRecommendProducts();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent is not called here, so getIntent still returns the first intent; only prePage
		// is taken from the new one.
		super.onNewIntent(intent);
		prePage = intent.getStringExtra("prePage")==null?"":intent.getStringExtra("prePage");
		// Reused when a result page returns here after an application: the list below reloads once.
		Util.refreshLoanProgress = true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.kb;
	}

	/**
	 * 初始化我的贷款流程进度，并请求复贷组件
	 */
	@Override
	protected void initData() {
		// The card offer button stays hidden unless the recommendation reply has no product.
		imgGoToCard.setVisibility(View.GONE);
		relOne.setOnClickListener(this);
		relTwo.setOnClickListener(this);
		relThree.setOnClickListener(this);
		relFour.setOnClickListener(this);
		btnProgressCheck.setOnClickListener(this);
		// ----------推荐复贷
		linRecommend.setOnClickListener(this);
		rlReason.setOnClickListener(this);// 拒贷原因
		imgGoToCard.setOnClickListener(this);
		mRlMoreProduct.setOnClickListener(this);

		// 拒贷原因链接加下划线
		try {
			// Any failure in this block is printed and skipped, so the rest of the page still
			// loads.
			boolean helperDian = LastingSharedPref.getInstance(context)
					.getHelperDian();
			txtReasonLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			txtReasonLink.getPaint().setAntiAlias(true);// 抗锯齿
			if (helperDian) {
				imgDIan.setVisibility(View.VISIBLE);
			} else {
				imgDIan.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		context = this;
		// 页面来源
		from = getIntent().getStringExtra("from");
		// The is_gnh extra selects the GNH page, which never reads productDetail.
		isGnh = getIntent().getBooleanExtra("is_gnh", false);

		if (isGnh) {
			// -1019 is only the default here: finding it in the check below means no status was
			// passed.
			gnhStatus = getIntent().getIntExtra("gnh_status", -1019); // 主状态
			// Defaults to -1 when the extra is missing, and is sent to the server as the apply id
			// anyway.
			int applyId = getIntent().getIntExtra("gnh_apply_id", -1);
			gnhSubStatus = getIntent().getStringExtra("gnh_substatus");
			gnhPhone = getIntent().getStringExtra("gnh_tele");
			gnhApplyDate = getIntent().getStringExtra("gnh_date");
			gnhProductName = getIntent().getStringExtra("gnh_name");
			gnhRecId = getIntent().getStringExtra("gnh_rec_id");

			if (gnhStatus != -1019) {
				// 已传入状态则直接展示
				showGnhStatus(gnhStatus);
			} else {
				// The title stays blank and the body hidden until handleGnhResult draws the
				// fetched status.
				setTitle("");
				linAll.setVisibility(View.GONE);
				// 否则，请求申请详情接口
				requestGnhApply(applyId);
			}

		} else {

			fromList = getIntent().getBooleanExtra("from_list", false);

			// Without productDetail there is nothing to draw, so the page closes before any view
			// is filled or any request is sent.
			loanInfo = (MyLoanApplicationInfo) getIntent().getSerializableExtra(
					"productDetail");
			if (loanInfo == null) {
				finish();
				return;
			}
			productName = loanInfo.getProductName();
			setTitle(productName);
		    prePage = getIntent().getStringExtra("prePage")==null?"":getIntent().getStringExtra("prePage");
			// Used as the page name in every DKHelperUpload report that follows.
			pageName = productName + "贷款进度查询页";
			productType = getIntent().getIntExtra("productType", -1);
			if(productType==0){
				status = getIntent().getStringExtra("status");
				// Returning here also skips requestRecommendProducts, so no recommendation is
				// requested.
				if(TextUtils.isEmpty(loanInfo.getProductCode())){
					return ;
				}
				// A String switch compares with equals, and the isEmpty check above keeps null
				// out. A code that matches no case leaves the rows as the layout has them.
				switch (loanInfo.getProductCode()) {
				case "DMP20170215": //小赢卡贷
					showSmallCardState();
					break;
				case "DMP20170510":
					showSmallLoanState();
					break;
				default:
					break;
				}
			}else{
				showWebQueryState();
			}

			// 请求复贷组件
			requestRecommendProducts();
		}
	}

	/**
	 * 网页查询-Activity界面
	 */
	private void showWebQueryState() {
		// Red covers characters 6 to 14: the six-character lead stays plain, and the
		// eight-character note in brackets turns red.
		SpannableStringBuilder builder = new SpannableStringBuilder("登录网页查询（此方式最有效）");
		ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
		builder.setSpan(redSpan, 6, "登录网页查询（此方式最有效）".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		txtContent1.setText(builder);  
		int highlightStart;
		String phoneHint;
		// highlightStart is the length of the prefix that stays uncolored: 6 for
		// "拨打客服电话", 12 for "网页查不到？拨打客服电话".
		if ("0".equals(loanInfo.getRedirectType())) {
			phoneHint="拨打客服电话（此方式最有效）";
			highlightStart=6;
		}else {
			phoneHint="网页查不到？拨打客服电话（此方式最有效）";
			highlightStart=12;
		}
		builder= new SpannableStringBuilder(phoneHint);
		redSpan = new ForegroundColorSpan(Color.RED);
		// For example, the 14-character short hint gets red over 6 to 14, and the 20-character
		// long hint over 12 to 20.
		builder.setSpan(redSpan, highlightStart, phoneHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 

		// Names longer than 9 characters become their first 8 plus "...", so a 10-character name
		// shows as 11 characters. A name of exactly 9 characters stays whole.
		String shortName="";
		if(!TextUtils.isEmpty(productName)){
			if (productName.length()>9) {
				shortName=productName.substring(0, 8) + "...";
			}else {
				shortName=productName;
			}
		}
		txtReasonLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		txtReasonLink.getPaint().setAntiAlias(true);// 抗锯齿

		// Only "0" means not closed. Any other isClose value, null included, takes the closed
		// layout below.
		if ("0".equals(loanInfo.getIsClose())) {
			linNoClose.setVisibility(View.VISIBLE);
			relClose.setVisibility(View.GONE);
			txtNoCloseTime.setText(context.getString(
					R.string.wp,
					loanInfo.getApplyDate()));//未闭环的展示 申请时间
			
			// Without a web step, numbering starts at the phone row. With a phone, titles 2, 3 and
			// 4 get 1, 2 and 3; without one, titles 3 and 4 get 1 and 2.
			if ("0".equals(loanInfo.getRedirectType())) {
				fraWww.setVisibility(View.GONE);
				if(TextUtils.isEmpty(loanInfo.getConsultPhone())){
					relTwo .setVisibility(View.GONE);
				}else {
					relTwo .setVisibility(View.VISIBLE);
					txtContent2.setText(builder);
					stepCount++;
					txtTitle2.setText(String.valueOf(stepCount) + getString(R.string.xN,shortName));
				}
				if (relTwo.getVisibility()==View.VISIBLE) {
					txtContent3.setText(getString(R.string.xJ));
				}else {
					txtContent3.setText(getString(R.string.xI));
				}
				stepCount++;
				txtTitle3.setText(getString(R.string.xK,String.valueOf(stepCount)));
				stepCount++;
				txtTitle4.setText(getString(R.string.xM,String.valueOf(stepCount)));
			} else {
				// With the web step first, title1 gets 1, the phone row gets 2 when present, and
				// title3 and title4 follow on from there.
				fraWww.setVisibility(View.VISIBLE);
				stepCount++;
				txtTitle1.setText(String.valueOf(stepCount)+getString(R.string.xL,shortName));
				if(TextUtils.isEmpty(loanInfo.getConsultPhone())){
					relTwo .setVisibility(View.GONE);
				}else {
					relTwo .setVisibility(View.VISIBLE);
					stepCount++;
					txtTitle2.setText(String.valueOf(stepCount) + getString(R.string.xN,shortName));
				}
				if (relTwo.getVisibility()==View.VISIBLE||fraWww.getVisibility()==View.VISIBLE) {
					txtContent3.setText(getString(R.string.xJ));
				}else{
					txtContent3.setText(getString(R.string.xI));
				}
				stepCount++;
				txtTitle3.setText(getString(R.string.xK,String.valueOf(stepCount)));
				stepCount++;
				txtTitle4.setText(getString(R.string.xM,String.valueOf(stepCount)));
			}
			//剩下本条线
			relFour.setVisibility(View.GONE);
		}else{
			linNoClose.setVisibility(View.GONE);
			relClose.setVisibility(View.VISIBLE);
			// The two failure descriptions take drawable Ce and color lU; every other description
			// takes Cf and lP.
			if (loanInfo.getStatusDesc().equals("审核失败")
					|| loanInfo.getStatusDesc().equals("已终止")) { // 审核失败||已终止
				imgStatusIcon.setImageResource(R.drawable.Ce);
				txtStatus.setTextColor(getResources().getColor(R.color.lU));
			} else {
				imgStatusIcon.setImageResource(R.drawable.Cf);
				txtStatus.setTextColor(getResources().getColor(R.color.lP));
			}
			txtStatus.setText(loanInfo.getStatusDesc());
			txtApplyTime.setText(context.getString(
					R.string.wp,
					loanInfo.getApplyDate()));
			//已经闭环的情况
			if (loanInfo.getStatusDesc().equals("审核失败")
					|| loanInfo.getStatusDesc().equals("已终止")
					|| loanInfo.getStatusDesc().equals("已结清")
					|| loanInfo.getStatusDesc().equals("贷款成功")) {//闭环的
				// Finished applications keep only row one: the web, phone, expert and loan rows
				// are all hidden.
				fraWww.setVisibility(View.GONE);
				relTwo.setVisibility(View.GONE);
				relThree.setVisibility(View.GONE);
				relFour.setVisibility(View.GONE);
			}else {
				// relMore appears only for applications that are not finished.
				relMore.setVisibility(View.VISIBLE);
				if ("0".equals(loanInfo.getRedirectType())) {
					fraWww.setVisibility(View.GONE);
					if(TextUtils.isEmpty(loanInfo.getConsultPhone())){
						relTwo .setVisibility(View.GONE);
					}else {
						relTwo .setVisibility(View.VISIBLE);
						txtContent2.setText(builder);
						stepCount++;
						txtTitle2.setText(String.valueOf(stepCount) +getString(R.string.xN,shortName));
					}
					if (relTwo.getVisibility()==View.VISIBLE) {
						txtContent3.setText(getString(R.string.xJ));
					}else {
						txtContent3.setText(getString(R.string.xI));
					}
					stepCount++;
					txtTitle3.setText(getString(R.string.xK,String.valueOf(stepCount)));
					txtTitle4.setText(getString(R.string.xM,String.valueOf(stepCount)));
				} else {
					fraWww.setVisibility(View.VISIBLE);
					stepCount++;
					txtTitle1.setText(String.valueOf(stepCount)+getString(R.string.xL,shortName));
					if(TextUtils.isEmpty(loanInfo.getConsultPhone())){
						relTwo .setVisibility(View.GONE);
					}else {
						relTwo .setVisibility(View.VISIBLE);
						stepCount++;
						txtTitle2.setText(String.valueOf(stepCount) +getString(R.string.xN,shortName));
					}
					if (relTwo.getVisibility()==View.VISIBLE||fraWww.getVisibility()==View.VISIBLE) {
						txtContent3.setText(getString(R.string.xJ));
					}else{
						txtContent3.setText(getString(R.string.xI));
					}
					stepCount++;
					txtTitle3.setText(getString(R.string.xK,String.valueOf(stepCount)));
					txtTitle4.setText(getString(R.string.xM,String.valueOf(stepCount)));
				}
				//剩下本条线
				relFour.setVisibility(View.GONE);
				// For example, redirectType "0" with no phone counts 1 step and hides the flag;
				// with a phone it counts 2 and shows the flag.
				if (stepCount>1) {
					txtFlag.setVisibility(View.VISIBLE);
				}else {
					txtFlag.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * DMP20170510 产品的进度界面
	 */
	private void showSmallLoanState() {
		// finish() only schedules closing. initData continues and still calls
		// requestRecommendProducts.
		if(TextUtils.isEmpty(status)){
			finish();
		}else{
			linNoClose.setVisibility(View.GONE);
			relClose.setVisibility(View.VISIBLE);
			txtApplyTime.setText(context.getString(R.string.wp,loanInfo.getApplyDate()));
			txtFlag.setVisibility(View.VISIBLE);
			String shortName="";
			if(!TextUtils.isEmpty(productName)){
				if (productName.length()>9) {
					shortName=productName.substring(0, 8) + "...";
				}else {
					shortName=productName;
				}
			}
			// step is post-incremented, so title1 is 1, the phone row is 2 when present, and title3
			// is either 2 or 3.
			int step=1;
			//一
			txtContent1.setVisibility(View.GONE);
			txtTitle1.setText(String.valueOf(step++)+getString(R.string.og,shortName));
			//二
			if(TextUtils.isEmpty(loanInfo.getConsultPhone())){
				relTwo .setVisibility(View.GONE);
			}else {
				relTwo .setVisibility(View.VISIBLE);
				txtContent2.setVisibility(View.GONE);
				txtTitle2.setText(String.valueOf(step++) +getString(R.string.xN,shortName));
			}
			//三
			txtContent3.setVisibility(View.GONE);
			txtTitle3.setText(getString(R.string.xK,String.valueOf(step++)));

			rlReason.setVisibility(View.GONE);
			// An unknown code gives empty text, so the header keeps what the layout shows.
			String statusStr=getStatusText(status);
			if (!TextUtils.isEmpty(statusStr)) {
				// Codes 2, 4, 5, 6 and 9 share one style. Code 7 also shows the reject reason row.
				// Code 10 uses drawable Cg and swaps row one's icon.
				switch (status) {
				case "2":
				case "4":
				case "5":
				case "6":
				case "9":
					imgStatusIcon.setImageResource(R.drawable.Cf);
					txtStatus.setTextColor(getResources().getColor(
							R.color.lP));
					txtStatus.setText(statusStr);
					break;
				case "7":
					rlReason.setVisibility(View.VISIBLE);
					imgStatusIcon.setImageResource(R.drawable.Ce);
					txtStatus.setTextColor(getResources().getColor(
							R.color.lU));
					txtStatus.setText(statusStr);
					break;
				case "10":
					imgStatusIcon.setImageResource(R.drawable.Cg);
					txtStatus.setTextColor(getResources().getColor(
							R.color.lU));
					txtStatus.setText(statusStr);
					img1.setImageResource(R.drawable.qa);
					break;
				default:
					break;
				}
			}
		}
	}
	/**
	 * 获取处理中等的状态
	 * @param status
	 * @return
	 */
	private String getStatusText(String status){
		// status must be non-null, because a String switch on null throws; the only caller checks
		// it first. Unknown codes return an empty string.
		String text = "";
		switch (status) {
		case "2":
			text= getString(R.string.HS);
			break;
		case "4":
			text= getString(R.string.HT);
			break;
		case "5":
			text= getString(R.string.HW);
			break;
		case "6":
			text= getString(R.string.HR);
			break;
		case "9":
			text= getString(R.string.HX);
			break;
		case "7":
			text= getString(R.string.HY);
			break;
		case "10":
			text= getString(R.string.HV);
			break;
		default:
			break;
		}
		return text;
	}
	/**
	 * 小赢卡贷-Activity界面
	 */
	private void showSmallCardState() {
		// An empty status closes the page, just as in showSmallLoanState.
		if(TextUtils.isEmpty(status)){
			finish();
		}else{
			linNoClose.setVisibility(View.GONE);
			relClose.setVisibility(View.VISIBLE);
			txtApplyTime.setText(context.getString(R.string.wp,loanInfo.getApplyDate()));
			txtFlag.setVisibility(View.VISIBLE);
			int step=1;
			txtContent1.setVisibility(View.GONE);
			txtTitle1.setText(String.valueOf(step++)+getString(R.string.Mq));
			if(TextUtils.isEmpty(loanInfo.getConsultPhone())){
				relTwo .setVisibility(View.GONE);
			}else {
				relTwo .setVisibility(View.VISIBLE);
				txtContent2.setVisibility(View.GONE);
				txtTitle2.setText(String.valueOf(step++) +getString(R.string.eR));
			}
			txtContent3.setVisibility(View.GONE);
			txtTitle3.setText(getString(R.string.xK,String.valueOf(step++)));
			
			// Each code sets the icon, color, text and reason row. 103, 106 and 109 are the codes
			// that show the reason row.
			if (status.equals("102")) {
				imgStatusIcon.setImageResource(R.drawable.Cf);
				txtStatus.setTextColor(getResources().getColor(
						R.color.lP));
				txtStatus.setText(R.string.HU);
				rlReason.setVisibility(View.GONE);
			} else if (status.equals("103")) {
				imgStatusIcon.setImageResource(R.drawable.Ce);
				txtStatus.setTextColor(getResources().getColor(
						R.color.lU));
				txtStatus.setText(R.string.HY);
				rlReason.setVisibility(View.VISIBLE);
			} else if (status.equals("104")) {
				imgStatusIcon.setImageResource(R.drawable.Cf);
				txtStatus.setTextColor(getResources().getColor(
						R.color.lP));
				txtStatus.setText(R.string.HX);
				rlReason.setVisibility(View.GONE);
			} else if (status.equals("105")) {
				imgStatusIcon.setImageResource(R.drawable.Cf);
				txtStatus.setTextColor(getResources().getColor(
						R.color.lP));
				txtStatus.setText(R.string.HW);
				rlReason.setVisibility(View.GONE);
			} else if (status.equals("106")
					|| status.equals("109")) {
				imgStatusIcon.setImageResource(R.drawable.Ce);
				txtStatus.setTextColor(getResources().getColor(
						R.color.lU));
				txtStatus.setText(R.string.HY);
				rlReason.setVisibility(View.VISIBLE);
			} else if (status.equals("107")) {
				// Code 107 also retitles row one and swaps its icon, overwriting the numbered
				// title set above.
				imgStatusIcon.setImageResource(R.drawable.Cg);
				txtStatus.setTextColor(getResources().getColor(
						R.color.lU));
				txtStatus.setText(R.string.HV);
				img1.setImageResource(R.drawable.qa);
				rlReason.setVisibility(View.GONE);
				txtTitle1.setText("1"+getString(R.string.Iw));
			} else if (status.equals("111")) {
				imgStatusIcon.setImageResource(R.drawable.Cf);
				txtStatus.setTextColor(getResources().getColor(
						R.color.lP));
				txtStatus.setText(R.string.HT);
				rlReason.setVisibility(View.GONE);
			} else if (status.equals("108")) {
				imgStatusIcon.setImageResource(R.drawable.Cf);
				txtStatus.setTextColor(getResources().getColor(
						R.color.lP));
				txtStatus.setText(R.string.HR);
				rlReason.setVisibility(View.GONE);
			} else {
				// Any other code is accepted only when loanInfo's own status is "2"; otherwise the
				// page closes.
				if (loanInfo.getStatus() != null
						&& loanInfo.getStatus()
						.equals("2")) {
					imgStatusIcon.setImageResource(R.drawable.Cf);
					txtStatus.setTextColor(getResources().getColor(
							R.color.lP));
					txtStatus.setText(R.string.HS);
					img1.setImageResource(R.drawable.pY);
					rlReason.setVisibility(View.GONE);
					txtTitle1.setText("1"+getString(R.string.gp));

				}else{
					finish();//除此之外都是非法状态
				}
			}
		}
		
	}

	/**
	 * GNH贷款进度请求
	 * 
	 * @param applyId
	 */
	private void requestGnhApply(int applyId) {
		// Request code 3 routes the reply to handleGnhResult. When offline, only a toast appears,
		// and the title and body stay empty.
		if (isNetworkAvailable()) {
			showProgress(true);
			GnhApplyObj reqObj = new GnhApplyObj();
			reqObj.setApplyInfoId(applyId);
			DKHelperService.getInstance().geinihuaApply(reqObj,
					new NetEventType<GNHAppleResp>(getEventClass(),
							3, GNHAppleResp.class, false));
		} else {
			showToast("网络异常，请检查您的网络");
		}
	}

	private boolean isGnh; // 是否是GNH贷款

	/**
	 * 显示GNH贷款页面逻辑
	 */
	private void showGnhStatus(int gnhStatus) {
		// Every read here prefers the fetched gnhAppleInfo and falls back to the intent extras.
		setTitle(gnhAppleInfo != null ? gnhAppleInfo.getProductName()
				: gnhProductName);
		linNoClose.setVisibility(View.GONE);
		relClose.setVisibility(View.VISIBLE);

		txtApplyTime.setText(context.getString(
				R.string.wp,
				gnhAppleInfo != null ? gnhAppleInfo.getApplyDate() : gnhApplyDate));

		txtFlag.setVisibility(View.VISIBLE);

		// The GNH page hides row one and shows fixed titles on rows two and three, whatever the
		// status.
		relOne.setVisibility(View.GONE);
		relTwo.setVisibility(View.VISIBLE);

		txtContent2.setVisibility(View.GONE);
		txtTitle2.setText(R.string.lD);

		relThree.setVisibility(View.VISIBLE);
		
		txtContent3.setVisibility(View.GONE);
		txtTitle3.setText(R.string.lE);
		img0.setVisibility(View.GONE);
		img6.setVisibility(View.VISIBLE);

		// Codes 2 to 9, except 8, set the header; any other code leaves it as the layout has it.
		switch (gnhStatus) {
		case 2:
			imgStatusIcon.setImageResource(R.drawable.Cf);
			txtStatus.setTextColor(getResources().getColor(R.color.lP));
			txtStatus.setText(R.string.HS);
			rlReason.setVisibility(View.GONE);
			break;
		case 3:
			imgStatusIcon.setImageResource(R.drawable.Cf);
			txtStatus.setTextColor(getResources().getColor(R.color.lP));
			txtStatus.setText(R.string.HU);
			rlReason.setVisibility(View.GONE);
			break;

		case 4:
			imgStatusIcon.setImageResource(R.drawable.Cf);
			txtStatus.setTextColor(getResources().getColor(R.color.lP));
			txtStatus.setText(R.string.HT);
			rlReason.setVisibility(View.GONE);
			break;
		case 5:
			rlReason.setVisibility(View.GONE);
			// Matches when either the fetched or the passed substatus equals string mm; the
			// fetched value is checked first.
			if ((gnhAppleInfo != null && gnhAppleInfo.getSubStatus() != null
					&& gnhAppleInfo.getSubStatus().equals(getString(R.string.mm)))
					|| (gnhSubStatus != null && gnhSubStatus
							.equals(getString(R.string.mm)))) {

				imgStatusIcon.setImageResource(R.drawable.Ce);
				String statusText = getString(R.string.HW)
						+ " ("
						+ (gnhAppleInfo != null ? gnhAppleInfo.getSubStatus()
								: gnhSubStatus) + ")";
				ForegroundColorSpan redSpan = new ForegroundColorSpan(
						getResources().getColor(R.color.lU));
				SpannableStringBuilder ssb = new SpannableStringBuilder(statusText);
				// From index 3 to the end the text takes color lU, while the first three
				// characters keep the default color.
				ssb.setSpan(redSpan, 3, statusText.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				txtStatus.setText(ssb);
			} else {
				imgStatusIcon.setImageResource(R.drawable.Cf);
				txtStatus.setTextColor(getResources().getColor(R.color.lP));
				txtStatus.setText(R.string.HW);

			}

			break;
		// Only statuses 6 and 7 request recommendations for GNH loans, since initData does not
		// call requestRecommendProducts on this path.
		case 6:
			imgStatusIcon.setImageResource(R.drawable.Cf);
			txtStatus.setTextColor(getResources().getColor(R.color.lP));
			txtStatus.setText(R.string.HR);
			rlReason.setVisibility(View.GONE);

			// 请求复贷组件
			requestRecommendProducts();
			break;
		case 7:
			imgStatusIcon.setImageResource(R.drawable.Ce);
			txtStatus.setTextColor(getResources().getColor(R.color.lU));
			String reasonText = getString(R.string.HY)
					+ " ("
					+ (gnhAppleInfo != null ? gnhAppleInfo.getSubStatus()
							: gnhSubStatus) + ")";
			txtStatus.setText(reasonText);
			rlReason.setVisibility(View.VISIBLE);

			// 请求复贷组件
			requestRecommendProducts();

			break;
		case 9:
			imgStatusIcon.setImageResource(R.drawable.Cf);
			txtStatus.setTextColor(getResources().getColor(R.color.lP));
			txtStatus.setText(R.string.HX);
			rlReason.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}
	
	/**
	 * 展示复贷组件
	 * 
	 * @param show
	 */
	public void showRecommendArea(boolean show) {
		// Only a true argument changes anything. Finished loans, and GNH loans whose fetched or
		// passed status is 6 or 7, get fraOne's margins zeroed; the card is then shown and its
		// more-products link is underlined.
		boolean removeBottomMargin = false; // 是否去掉底边距
		if (show) {
			// 已闭环的贷款去掉底边距
			if (loanInfo!=null && (loanInfo.getStatusDesc().equals("审核失败") || loanInfo.getStatusDesc().equals("已终止")
					|| loanInfo.getStatusDesc().equals("已结清") || loanInfo.getStatusDesc().equals("贷款成功"))) {
				removeBottomMargin = true;
			} else if(isGnh) {
				if (gnhAppleInfo != null
						&& (gnhAppleInfo.getStatus() == 6 || gnhAppleInfo
								.getStatus() == 7)) {
					removeBottomMargin = true;
				}else if (gnhStatus==6 || gnhStatus==7) {
					removeBottomMargin = true;
				}
			}
			if (removeBottomMargin) {
				// 底边距
				LinearLayout.LayoutParams layerparams = (LinearLayout.LayoutParams) fraOne
						.getLayoutParams();
				// This works only because the cast above holds, which needs fraOne to sit inside a
				// LinearLayout.
				layerparams.setMargins(0, 0, 0, 0);
				fraOne.setLayoutParams(layerparams);
			}
			linRecommend.setVisibility(View.VISIBLE);
			// 让更多产品有下划线
			mMoreProduct.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			mMoreProduct.getPaint().setAntiAlias(true);// 抗锯齿
		}
	}
	/**
	 * 填充数据
	 * 
	 * @param info
	 *            推荐产品
	 */
	public void bindRecommend(MainRecommendInfo info) {
		// Image options: placeholder mQ while loading, for an empty URI and on failure; cached in
		// memory and on disk; corners rounded with radius 20.
		imageLoadingListener = new AnimateFirstDisplayListener();
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.mQ)
				.showImageForEmptyUri(R.drawable.mQ)
				.showImageOnFail(R.drawable.mQ).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20))
				// 设置图片圆角弧度
				.build();

		mName.setText(info.getProductName());
		mDesc.setText(info.getProductAdvantage());

		if (!TextUtils.isEmpty(info.getLendingComment())) {
			mLabel.setText(info.getLendingComment());
			mLabel.setVisibility(View.VISIBLE);
		} else {
			mLabel.setVisibility(View.GONE);
		}

		mMonthRateTxt.setText(getString(R.string.xu, info.getLoanPeroidEx()));

		// 填充图片
		String logo = info.getLogo();
		// An empty logo URL shows drawable mS directly and skips the loader.
		if (TextUtils.isEmpty(logo)) {
			mLogo.setImageDrawable(this.getResources().getDrawable(
					R.drawable.mS));
		} else {
			ImageLoader.getInstance().displayImage(logo, mLogo, imageOptions, imageLoadingListener);
		}

		// Any exception ends the rest of this block without a message, and the fields it has not
		// reached keep their previous text.
		try {
			// formatPercent turns grouping off, so 50000.0 shows as 50000.
			mAmount.setText(formatPercent(info.getRecommendAmount()));

			// The probability is a fraction: 0.856 becomes 85.6 and then "85.6%", of length 5.
			// Style jI covers characters 0 to 4 and style jH covers the "%".
			String rate = formatPercent(info.getRecommendProbability() * 100.0)
					+ "%";
			SpannableString spPassRate = new SpannableString(rate);
			int len = rate.length();

			spPassRate.setSpan(
					new TextAppearanceSpan(this, R.style.jI), 0,
					len - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spPassRate.setSpan(
					new TextAppearanceSpan(this, R.style.jH),
					len - 1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mPassRate.setText(spPassRate, TextView.BufferType.SPANNABLE);

			if (!TextUtils.isEmpty(info.getMonthRate())) {
				// monthRate is a fractional string. "0.0125" gives about 1.25 before formatAmount
				// is applied with 2 places and the "%" is appended.
				float rateFloat = Float.parseFloat(info.getMonthRate());
				String fString = String.valueOf(rateFloat * 100);

				String monthRate = UtilBusiness.formatAmount(String.valueOf(fString), 2)
						+ "%";
				SpannableString spMonthRate = new SpannableString(monthRate);
				int lenof = monthRate.length(); // 长度

				spMonthRate.setSpan(
						new TextAppearanceSpan(this, R.style.jI), 0,
						lenof - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spMonthRate.setSpan(
						new TextAppearanceSpan(this, R.style.jH),
						lenof - 1, lenof, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mMonthRate.setText(spMonthRate, TextView.BufferType.SPANNABLE);

			} else {
				mMonthRate.setText("");
			}
		} catch (Exception ex) {
		}

		// These run whether or not the block above failed.
		mLabel.setTextColor(this.getResources().getColor(R.color.dD));
		mLabel.setBackgroundResource(R.drawable.cT);
	}

	/**
	 * 结构化输出数据
	 */
	private String formatPercent(double rate) {
		// Uses the default locale's number format with grouping off. At most three fraction digits
		// are kept, so 1234.56789 gives 1234.568 in a locale that uses a dot.
		Double dVal = new Double(rate);
		NumberFormat fmt = NumberFormat.getInstance();
		fmt.setGroupingUsed(false);
		return fmt.format(dVal);
	}

	/**
	 * Web-query pages always ask for recommendations; the native page asks only when status is
	 * null or one of 103, 106, 109, 7 or 6. On the GNH page productType keeps 0 and status stays
	 * null, so the null test lets the request through.
	 */
	public void requestRecommendProducts() {
		// 原生状态页只在部分状态下请求复贷组件
		if (productType!=0 || status==null || status.equals("103") || status.equals("106") || status.equals("109") 
				|| status.equals("7") || status.equals("6")) {
			if (isNetworkAvailable()) {
				ProductSortObj info = new ProductSortObj();
				// The partition id comes from loanInfo, otherwise from the fetched GNH info,
				// otherwise from the rec id extra.
				String id = loanInfo != null ? loanInfo.getProductId()
						: gnhAppleInfo != null ? gnhAppleInfo.getProductId()
								: gnhRecId;
				info.setPartitionId(id);
				// 获取城市编码
				String city = LastingSharedPref.getInstance(this)
						.getLocatedCityCode();
				// A city code is sent only when one was stored.
				if (!TextUtils.isEmpty(city)) {
					info.setCityCode(city);
				}
				// 获取屏幕宽度和高度
				String width = "" + UtilPhone.getScreenWidth(
						(Context) this);
				String height = "" + UtilPhone.getScreenHeight(this);
				info.setPixWidth(width);
				info.setPixHeight(height);

				// Request code 1 routes the reply to the first case of handleNetEvent.
				DKHelperService.getInstance().progressRecommendProducts(
						info,
						new NetEventType<MainRecommendResp>(
								getEventClass(), 1,
								MainRecommendResp.class, false));
			} else {
				showRecommendArea(false);
			}
		}
	}

	public void requestAutoLogin() {
		if (isNetworkAvailable()) {
			showProgress(false);
			// Sends no request object. Request code 2 routes the reply to handleAutoLoginResult.
			DKHelperService.getInstance().iLoanAutoLogin(
					null,
					new NetEventType<ILoanAutoLoginResp>(
							getEventClass(), 2,
							ILoanAutoLoginResp.class, false, false));
		} else {
			showRecommendArea(false);
		}
	}

	@Override
	protected void handleNetEvent(NetEvent event) {
		// Replies are told apart only by the request code each request was sent with: 1 for
		// recommendations, 2 for auto-login, 3 for GNH detail.
		super.handleNetEvent(event);
		switch (event.type.requestCode) {
		case 1:
			MainRecommendResp resp1 = (MainRecommendResp) event.type.response;
			switch (event.getResult()) {
			case SUCCESS:
				MainRecommendListZ list = resp1.getContent();
				// 取第一个推荐产品
				if (list == null) {
					// With no content or an empty product list, the recommendation area is not
					// shown and imgGoToCard appears instead.
					showRecommendArea(false);
					imgGoToCard.setVisibility(View.VISIBLE);
				} else {
					if (list.getProductsInfo() == null
							|| list.getProductsInfo().size() < 1) { // 产品信息为空，则隐藏该模块
						showRecommendArea(false);
						imgGoToCard.setVisibility(View.VISIBLE);
					} else {
						// Only the first product is used. It is kept in recommendInfo for the
						// click on linRecommend.
						recommendInfo = list.getProductsInfo().get(0);
						bindRecommend(recommendInfo);
						showRecommendArea(true);
					}
				}
				break;
			case FAILED:
				// A failure shows neither the card nor the button.
				showRecommendArea(false);
				break;
			case ERROR:
				showRecommendArea(false);
				break;
			default:
				break;
			}
			break;
		case 2:
			handleAutoLoginResult(event);
			break;
		case 3:
			handleGnhResult(event);
			break;
		default:
			break;
		}
	}

	/**
	 * 自动登录处理
	 * 
	 * @param event
	 */
	private void handleAutoLoginResult(NetEvent event) {
		Bundle bundle = new Bundle();
		ILoanAutoLoginResp resp;
		ILoanAutoLogin info;
		switch (event.getResult()) {
		case SUCCESS:
			// On success the returned URL opens in WebBrowser under the product's name. The only
			// call in this class comes from the DMP20170510 row tap, where loanInfo is set.
			resp = (ILoanAutoLoginResp) event.type.response;
			info = resp.getContent();
			logEvent("贷款进度查询_" + productName + "贷款进度查询页-查询申请进度");
			//跳转h5统一处理 
			bundle.putInt("banner_is", 1);
			bundle.putString("url", info.getUrl());
			bundle.putString("title", loanInfo.getProductName());
			bundle.putBoolean("boolRight", false);
			bundle.putBoolean("main_free", true);
			bundle.putBoolean("arg_param_is_static_page",true);
			bundle.putString("productId", String.valueOf(loanInfo.getProductId()));
			overlay(WebBrowser.class, bundle);
			// end() runs after the web page has been opened.
			end();
			DKHelperUpload.reportEvent(pageName, "查询申请进度");
			break;
		case FAILED:
			end();
			showToast(event.getMessage());
			break;
		default:
			break;
		}
	}

	/**
	 * GNH贷款请求处理
	 * 
	 * @param event
	 */
	private void handleGnhResult(NetEvent event) {
		// end() runs before the result is examined, so every reply type passes through it.
		end();
		switch (event.getResult()) {
		case SUCCESS:
			GNHAppleResp resp = (GNHAppleResp) event.type.response;
			// Stored before showGnhStatus runs, so that it reads the fetched values rather than
			// the extras.
			gnhAppleInfo = resp.getContent();
			linAll.setVisibility(View.VISIBLE);
			showGnhStatus(gnhAppleInfo.getStatus());
			break;
		case FAILED:
			showToast(event.getMessage());
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// One bundle serves the cases that pass extras; the DMP20170215 branch replaces it with a
		// fresh one.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.IS:
			logNavClick(0);
			if (!TextUtils.isEmpty(from)) {
				overlay(MainActivityNew.class);
				break;
			}
			Util.isBackFromProgressDetail = true;
			break;
		//  在线专家
		case R.id.ayW:
		case R.id.acW:
			logEvent("贷款进度查询_" + productName + "贷款进度查询页-在线专家");
			if (isNetworkAvailable()) {
				bundle.putInt("img_selected", 1);
				// The chat name falls back from loanInfo, to the fetched GNH info, to the passed
				// name.
				String chatName = loanInfo != null ? loanInfo.getProductName()
						: gnhAppleInfo != null ? gnhAppleInfo.getProductName()
								: gnhProductName;

				bundle.putString("Chat_Name", chatName);
				overlay(LoginActivity.class, bundle);
			}else{
				showToast("网络异常，请检查您的网络");
			}
			// Reported even when offline and nothing was opened.
			DKHelperUpload.reportEvent(pageName, "联系在线专家");

			break;
		case R.id.acU:// 拒贷原因
			logNavClick(1);
			// fromPage 3 outlives this page; onDestroy resets it to 100 only when the page was
			// entered from the list.
			Util.fromPage = 3;
			bundle.putInt("banner_is", 0);
			bundle.putString("url","http://www.loan-helper.example/20160919reject/reject_start.html");
			bundle.putString("source_page", productName+"贷款进度查询页");
			bundle.putString("source_click", "查询拒贷原因");
			bundle.putString("target_page", "拒贷原因查询H5页");
			overlay(WebBrowser.class, bundle);
			DKHelperUpload.reportEvent(pageName, "查询拒贷原因");
			break;

		case R.id.Ju:// 推荐复贷
			logEvent("贷款进度查询_" + productName + "贷款进度查询页-"
					+ recommendInfo.getProductName());

			Util.fromPage = 3;
			Util.smallCardEntry = 2;
			Bundle detailBundle = new Bundle();
			detailBundle.putString("ProductName", recommendInfo.getProductName());
			// The product id must parse as an integer, or Integer.valueOf throws.
			detailBundle.putInt("ProductID", Integer.valueOf(recommendInfo.getProductId()));

			overlay(FindLoanDetailActivity.class, detailBundle);
			DKHelperUpload.reportEvent(pageName,
					recommendInfo.getProductName());
			break;
		case R.id.eX:// 贷款产品界面
		case R.id.acE:// 贷款产品界面
			Bundle data = new Bundle();
			data.putInt("which", 1);
			overlay(MainActivityNew.class, data);
			logEvent("贷款进度查询_" + productName + "贷款进度查询页-贷款");
			// The report uses the button's text for both ids, including a tap on relFour.
			DKHelperUpload.reportEvent(pageName, btnProgressCheck.getText()
					.toString());
			break;
		case R.id.acY: // 电话咨询
			// The GNH page dials the fetched phone, or the passed one if nothing was fetched;
			// other pages dial loanInfo's phone.
			String phone = isGnh
					? (gnhAppleInfo != null ? gnhAppleInfo
							.getConsultPhone() : gnhPhone)
					: loanInfo.getConsultPhone();
			// ACTION_DIAL opens the dialer with the number, so it needs no CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + phone));
			startActivity(intent);
			DKHelperUpload.reportEvent(pageName, "电话咨询进度");
			break;
		case R.id.acP:
			intent = new Intent();
			// The product code picks the target. DMPBJSMS opens the fast web view with its extras
			// in a bundle, and DMP20170215 goes to native screens. DMP20170510 runs auto-login
			// first, and any other code opens WebBrowser with the redirect URL.
			if("DMPBJSMS".equals(loanInfo.getProductCode())){
				logEvent("贷款进度查询_" + productName + "贷款进度查询页-查询申请进度");
				intent.setClass(getApplicationContext(),WebBrowserFastmode.class);
				bundle.putString("url", loanInfo.getRedirectUrl());
				bundle.putString("title", loanInfo.getProductName());
				bundle.putString("productId", loanInfo.getProductId());
				bundle.putInt("choose", 1);
				bundle.putString("source_page", productName+"贷款进度查询页");
				bundle.putString("source_click", "查询申请进度");
				intent.putExtras(bundle);
				startActivity(intent);

				DKHelperUpload.reportEvent(pageName, "查询申请进度");
			}else if("DMP20170215".equals(loanInfo.getProductCode())){//小赢卡贷不走Web界面
				bundle=new Bundle();
				// status must be a decimal integer here; it is the status extra that
				// showSmallCardState checked was not empty.
				int jumpState =Integer.valueOf(status);
				logCardEvent(jumpState);
				Util.smallCardEntry=2;
				// Listed codes open the results screen, passing the code along; 108 and any other
				// code open the product detail instead.
				if( jumpState == 102 
						|| jumpState ==103
						|| jumpState ==104
						|| jumpState ==105 
						|| jumpState ==106
						|| jumpState ==107
						|| jumpState == 109||jumpState ==111){
					bundle.putInt("results", jumpState);
					bundle.putString("productId", String.valueOf(loanInfo.getProductId()));
					bundle.putString("productName", loanInfo.getProductName());
					bundle.putString("pre_page", "小赢卡贷进度查询详情页");
					overlay(SmallCardApplyResultsActivity.class, bundle);
					uploadCardStatus(jumpState);
				}else {
					bundle.putString("ProductName", loanInfo.getProductName());
					bundle.putInt("ProductID", Integer.valueOf(loanInfo.getProductId()));
					overlay(FindLoanDetailActivity.class, bundle);
				}
				// The report label is row one's title when that title is visible, and otherwise
				// the earlier lastTitle.
				if (txtTitle1!=null && txtTitle1.getVisibility()==View.VISIBLE) {
					if (txtTitle1.getText()==null) {
						return;
					}
					lastTitle=txtTitle1.getText().toString();
				} 
				DKHelperUpload.reportEvent(pageName, lastTitle);
			}else if ("DMP20170510".equals(loanInfo.getProductCode())) {
				logEvent("贷款进度查询_" + productName + "贷款进度查询页-查询申请进度");
				requestAutoLogin();
				DKHelperUpload.reportEvent(pageName, "查询申请进度");
			} else {
				logEvent("贷款进度查询_" + productName + "贷款进度查询页-查询申请进度");
				intent.setClass(getApplicationContext(),WebBrowser.class);
				intent.putExtra("url", loanInfo.getRedirectUrl());
				intent.putExtra("title", loanInfo.getProductName());
				intent.putExtra("banner_is", 1);
				intent.putExtra("productId", loanInfo.getProductId());
				intent.putExtra("source_page", productName+"贷款进度查询页");
				intent.putExtra("source_click", "查询申请进度");
				startActivity(intent);

				DKHelperUpload.reportEvent(pageName, "查询申请进度");
			} break;
		case R.id.EE: //立即办理
			logNavClick(2);
			bundle.putInt("banner_is", 0);
			bundle.putString("url","http://www.loan-helper.example/20170428credit/credit.html");
			bundle.putString("source_page", productName+"贷款进度查询页");
			bundle.putString("source_click", "立即办理");
			bundle.putString("target_page", "办理信用卡H5页");
			overlay(WebBrowser.class, bundle);
			DKHelperUpload.reportEvent(pageName, "立即办理");
			break;
		case R.id.ahc:
			overlay(PrivateOrderActivity.class);
			DKHelperUpload.reportEventWithExtra(getPageName(),"更多适合您的产品", "4.9.0");
			break;
		default:
			break;
		}
	}


	
	/**
	 * 打点：切换小赢卡贷详情页面的时机
	 * @param result
	 */
	private void logCardEvent(int result){
		// Codes 102 to 106, 108, 109 and 111 log the query event, 107 logs the complete-details
		// event, and any other code logs the continue-applying event.
		switch (result) {
		case 102:
		case 103:
		case 104:
		case 105:
		case 106:
		case 108:
		case 109:
		case 111:
			UtilEvent.onEvent(context, "小赢卡贷进度查询详情页-访问小赢卡贷页面查询");
			break;
		case 107:
			UtilEvent.onEvent(context, "小赢卡贷进度查询详情页-立即补全资料继续申请");
			break;
		default:
			UtilEvent.onEvent(context, "小赢卡贷进度查询详情页-继续申请小赢卡贷");
			break;
		}
	}
	/**
	 * 打点：切换小赢卡贷详情页面的时机
	 * @param result
	 */
	private void uploadCardStatus(int result){
		// The only caller passes a code from onClick's list, so label is never null there.
		String label=null;
		switch (result) {
		case 102:
			label="访问小赢卡贷页面查询";
			break;
		case 103:
			label="访问小赢卡贷页面查询";
			break;
		case 104:
			label="访问小赢卡贷页面查询";
			break;
		case 105:
			label="访问小赢卡贷页面查询";
			break;
		case 106:
		case 109:
			label="访问小赢卡贷页面查询";
			break;
		case 107:
			label="立即补全资料继续申请";
			break;
		case 111:
			label="访问小赢卡贷页面查询";
			break;
		default:
			break;
		}
		DKHelperUpload.reportEvent("小赢卡贷进度查询详情页", label);
	}
	@Override
	protected String getPageName() {
		// Also used by the more-products report in onClick.
		return productName + "贷款进度查询页";
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Only requestCode 1 together with resultCode 121 shows the expert-answer dialog; every
		// other result is ignored.
		if (requestCode == 1 && resultCode == 121) {
			showDialog("最新专家回答，请前往\n“助手—>专家答疑”查看", "好的");
		}

	}
	@Override
	protected void initListeners() {
	}

	public void showDialog(String msg, String button1Text) {
		// A new dialog is made on each call and kept in the field that the confirm listener
		// dismisses.
		dialog = new DialogUtils();
		dialog.showMessageConfirmDialog(context);
		dialog.getMessageView().setText(msg);
		dialog.getConfirmButton().setText(button1Text);
		dialog.getConfirmButton().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismissDialog();
					}
				});
		dialog.setCancelable(false);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Logs the back navigation after the platform handles it. For the back key, the from and
		// flag handling happens in onKeyDown.
		logNavClick(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a page entered from the list resets fromPage to 100.
		if (fromList) {
			Util.fromPage = 100;
		}
	}

	/**
	 * 打点：0-返回、1-查拒贷原因、2-办理信用卡
	 * 
	 * @param pos
	 */
	private void logNavClick(int pos) {
		// Any pos other than 0, 1 or 2 logs nothing.
		switch (pos) {
		// 返回
		case 0:
			UtilEvent.onEvent(context, productName + "-返回");
			break;
		// 查拒贷原因
		case 1:
			UtilEvent.onEvent(context, productName + "贷款进度查询页-查拒贷原因");
			break;
		// 立即办理
		case 2:
			UtilEvent.onEvent(context, productName + "贷款进度查询页-办理信用卡");
			break;
		default:
			break;
		}
	}
	private void logEvent(String name) {
		UtilEvent.onEvent(context, name);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// sharedPref is assigned here, before animation can be created; onKeyDown and onStop rely
		// on that order.
		sharedPref = LastingSharedPref.getInstance(this);
		// The guide plays only when focus is gained, only while the stored flag is empty, and only
		// if the web step or any of rows two to four is visible.
		String isFirst = this.sharedPref
				.getIsFirstProgressDetail();
		// 若不是首次进入，不再有小点的引导图
		if (hasFocus && TextUtils.isEmpty(isFirst) && (fraWww.getVisibility()==View.VISIBLE || relTwo.getVisibility()==View.VISIBLE
				|| relThree.getVisibility()==View.VISIBLE || relFour.getVisibility()==View.VISIBLE)) {
			linPoint.setVisibility(View.VISIBLE);
			animation = AnimationUtils.loadAnimation(this,R.anim.av);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Storing "true" when the animation ends stops the guide from showing again.
					linPoint.setVisibility(View.GONE);
					sharedPref.setIsFirstProgressDetail("true");
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
			img5.startAnimation(animation);
		}
	}
	/**
	 * 按下键盘操作
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 按返回键的操作流程
			// 点击返回键马上停止小点动画
			if (animation != null && animation.hasStarted()) {
				// Cancelling also marks the guide as seen, so it will not replay.
				animation.cancel();
				sharedPref.setIsFirstProgressDetail("true");
			}
			if(!TextUtils.isEmpty(from)){
				overlay(MainActivityNew.class);
			}else{
				Util.isBackFromProgressDetail = true;
			}
		}
		// Returning super's result keeps the normal back handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 停止小点动画
		if (animation != null && animation.hasStarted()) {
			// The same cancel as in onKeyDown, so leaving the screen also marks the guide as seen.
			animation.cancel();
			sharedPref.setIsFirstProgressDetail("true");
		}
	}

	/**
	 * Fades each newly loaded logo in over 500 ms.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so every instance shares one list, additions take the list's
		 * lock, and the list lasts as long as the class.
		 */
		static final List<String> loadedUris = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A null bitmap means there is nothing to show, so neither the fade nor the record
			// happens.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				FadeInBitmapDisplayer.animate(imageView, 500);
				loadedUris.add(imageUri);
			}
		}
	}


	public void onEventMainThread(ChatEvent event) {
		// Only chat_new events matter: a count of exactly 1 shows the dot, and any other count
		// hides it.
		if (event != null && event.getType().equals("chat_new")) {
			if (event.getCount() == 1) {
				imgDIan.setVisibility(View.VISIBLE);
			} else {
				imgDIan.setVisibility(View.INVISIBLE);
			}
		}
	}
}
