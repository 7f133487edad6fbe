/*
 * Shows the status of one loan application passed in the "productDetail" extra and offers
 * follow-up actions. initData() reads the MyLoanApplicationInfo and finishes at once if it is
 * missing. Otherwise it fills the status icon, status text and apply time into the views injected
 * by initViews(), then chooses which action links appear from the redirect type and consult phone.
 * onClick() routes those links to the expert question page, a web page for the application
 * progress, the phone dialer or the main page. The expert page is started with request code 1, and
 * a reply with result code 121 brings up a notice dialog.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elmelor.entity.MyLoanApplicationInfo;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilUI;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;

public class MyLoanProgressCheckDetailActivity extends BaseActivity {

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The title back button only logs the event here; any further handling comes from
		// super.onClick().
		case R.id.IS:
			logClick(0);
			break;
		case R.id.eX:// 联系在线专家
		// The button in linOne and the text in relMore lead to the same expert page. It is started
		// with request code 1 so onActivityResult() can recognise its reply.
		case R.id.ayW:// 联系在线专家
			logEvent("贷款进度查询_" + productName + "贷款进度查询页-联系在线专家");
			Intent iAsk = new Intent(this, IwantAskActivity.class);
			iAsk.putExtra("source_page", productName + "贷款进度查询页");
			iAsk.putExtra("source_click", "联系在线专家");
			startActivityForResult(iAsk, 1);
			UtilUI.applyTransitionType2(this);
			break;
		case R.id.azs://查询审核进度
			logEvent("贷款进度查询_" + productName + "贷款进度查询页-查询申请进度");
			Intent iApplyProgress = new Intent();
			// One product code opens WebBrowserFastmode with the extras in a Bundle and choose set
			// to 1; every other product opens WebBrowser with banner_is set to 1. Both get the
			// redirect URL, product name and product id. This link is visible only when the
			// redirect type is not "0".
			if("DMPBJSMS".equals(productInfo.getProductCode())){
				iApplyProgress.setClass(getApplicationContext(), WebBrowserFastmode.class);
                Bundle b = new Bundle();
                b.putString("url", productInfo.getRedirectUrl());
                b.putString("title", productInfo.getProductName());
                b.putString("productId", productInfo.getProductId());
                b.putInt("choose", 1);
                b.putString("source_page", productName + "贷款进度查询页");
                b.putString("source_click", "查询申请进度");
                iApplyProgress.putExtras(b);
                startActivity(iApplyProgress);
			}else{
				iApplyProgress.setClass(getApplicationContext(),WebBrowser.class);
				iApplyProgress.putExtra("url", productInfo.getRedirectUrl());
				iApplyProgress.putExtra("title",productInfo.getProductName());
				iApplyProgress.putExtra("banner_is", 1);
				iApplyProgress.putExtra("productId", productInfo.getProductId());
				iApplyProgress.putExtra("source_page", productName + "贷款进度查询页");
				iApplyProgress.putExtra("source_click", "查询申请进度");
				startActivity(iApplyProgress);
			}
			break;
		case R.id.azo:// 电话咨询进度
			logEvent("贷款进度查询_" + productName + "贷款进度查询页-电话咨询进度");
			// ACTION_DIAL opens the dialer with the number. The button is hidden by
			// initData() when the phone number is empty.
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + productInfo.getConsultPhone()));
			startActivity(intent);
			DKHelperUpload.reportEvent(productName + "贷款进度查询页", "电话咨询进度");
			break;
		case R.id.acF:// 申请其他产品


			Bundle b = new Bundle();
			b.putInt("which", 1);
			overlay(MainActivityNew.class, b);
			logEvent("贷款进度查询_" + productName + "贷款进度查询页-贷款");

			DKHelperUpload.reportEvent(productName + "贷款进度查询页", "三个工作日内未接到审核电话，建议申请其他产品");
			break;
		default:
			break;

		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Both values must match: request code 1 is the one used for the expert page, and 121 is
		// the only result code that shows the dialog.
		if(requestCode == 1 && resultCode == 121)
		{
			showNoticeDialog("最新专家回答，请前往\n“助手—>专家答疑”查看","好的");
		}
	}

	/**
	 * Held in a field so the confirm listener can dismiss the dialog it belongs to; each call to
	 * showNoticeDialog() replaces it.
	 */
	DialogUtils dialog;

	/**
	 * title fills the message text and content the button label; the button only dismisses the
	 * dialog.
	 */
	public void showNoticeDialog(String title, String content) {
		dialog = new DialogUtils();
		dialog.showSingleConfirmDialog(context);
		dialog.getMessageView().setText(title);
		dialog.getConfirmButton().setText(content);
		dialog.getConfirmButton().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {

						dialog.dismissDialog();
					}
				});
		dialog.setDismissOnBack(false);
	}

	private String productName;
	@InjectView(R.id.aqR)
	LinearLayout titlebarContainer;
	@InjectView(R.id.ET)
	ImageView imgStatusIcon;
	@InjectView(R.id.azz)
	TextView txtStatus;
	@InjectView(R.id.ayF)
	TextView txtApplyTime;
	@InjectView(R.id.acF)
	RelativeLayout relGo;
	@InjectView(R.id.eX)
	Button btnProgressCheck;
	@InjectView(R.id.Jr)
	LinearLayout linOne;
	@InjectView(R.id.azs)
	TextView txtProgressCheck; // 查询进度
	@InjectView(R.id.azo)
	TextView txtPhoneProgressCheck; // 电话咨询进度
	@InjectView(R.id.ayW)
	TextView txtLineProgressCheck;
	@InjectView(R.id.acN)
	LinearLayout relMore;
	@InjectView(R.id.bQ)
	ImageView baseImageChange;
	@InjectView(R.id.bU)
	TextView baseTextview;
	@InjectView(R.id.er)
	Button btnFresh;
	@InjectView(R.id.Ts)
	RelativeLayout netErrorReload;
	@InjectView(R.id.Je)
	LinearLayout linAll;
	Context context;
	/**
	 * Read from the "productDetail" extra in initData(); every click handler except back reads it.
	 */
	MyLoanApplicationInfo productInfo;
	private boolean isChecking = false;
	public static final int TIMEOUT = 30;
	private final Object lock = new Object();

	@Override
	protected void initViews() {
		// Fills the @InjectView fields that the listeners below and initData() use.
		ButterKnife.inject(this);
		setHide(false);
		setRightStutesBtn(false, false, 0, "");
		txtProgressCheck.setOnClickListener(this);
		txtPhoneProgressCheck.setOnClickListener(this);
		txtLineProgressCheck.setOnClickListener(this);
		btnProgressCheck.setOnClickListener(this);
		relGo.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initData() {
		context = this;
		productInfo = (MyLoanApplicationInfo) getIntent().getSerializableExtra(
				"productDetail");
		// Without the application there is nothing to show, so the page closes, and the return
		// skips every view update.
		if (productInfo == null) {
			finish();
			return;
		}
		productName = productInfo.getProductName();
		setTitle(productName);
		// Only the exact failed-review status text gets the failure icon; any other status,
		// including null, gets the other icon.
		if ("审核失败".equals(productInfo.getStatusDesc())) {
			imgStatusIcon.setImageResource(R.drawable.Ce);
		} else {
			imgStatusIcon.setImageResource(R.drawable.Cf);
		}
		txtStatus.setText(productInfo.getStatusDesc());
		// The apply date is inserted as the argument of the string resource wp.
		txtApplyTime.setText(context.getString(R.string.wp, productInfo.getApplyDate()));
		// Chooses the action area. Redirect type "0" with no phone shows only linOne; otherwise
		// relMore is shown, with the progress link when the type is not "0" and the phone link
		// when a phone is set. For example, type "0" with a phone shows relMore with only the
		// phone link, and type "1" with no phone shows only the progress link.
		if ("0".equals(productInfo.getRedirectType())
				&& TextUtils.isEmpty(productInfo.getConsultPhone())) {
			linOne.setVisibility(View.VISIBLE);
			relMore.setVisibility(View.GONE);
		} else {
			linOne.setVisibility(View.GONE);
			relMore.setVisibility(View.VISIBLE);
			if (!"0".equals(productInfo.getRedirectType())) {
				txtProgressCheck.setVisibility(View.VISIBLE);
			} else {
				txtProgressCheck.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(productInfo.getConsultPhone())) {
				txtPhoneProgressCheck.setVisibility(View.VISIBLE);
			} else {
				txtPhoneProgressCheck.setVisibility(View.GONE);
			}
		}

	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ka;
	}

	@Override
	protected String getPageName() {
		// Built from productName, which stays null until initData() has read the extra.
		return productName + "贷款进度查询页";
	}

	/**
	 * Sends message 200 to mHandler only when the network is unavailable; what that message
	 * triggers is decided by the handler.
	 */
	private void postOfflineMessage() {
		if (!isNetworkAvailable()) {
			mHandler.obtainMessage(200).sendToTarget();
		}
	}

	@Override
	public void onBackPressed() {
		// Back navigation runs first, then the back event is logged under the product name.
		super.onBackPressed();
		logClick(0);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


	/**
	 * Only type 0 is mapped, to the back event prefixed with the product name; other types log
	 * nothing.
	 */
	private void logClick(int type) {
		switch (type) {
		case 0:
			logEvent(productName + "-返回");
			break;
		default:
			break;
		}
	}

	/**
	 * Every event of this page goes through UtilEvent with the context field, which initData()
	 * sets.
	 */
	private void logEvent(String title) {
		UtilEvent.onEvent(context, title);
	}


}
