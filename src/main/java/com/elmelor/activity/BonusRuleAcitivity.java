/*
 * Shows the referral activity's rules page. The award progress image is stretched to the screen
 * width. Tapping a link in the rules text copies an account name, and the underlined number opens
 * the dialer. When the app-level invite switch is on, a popup shares a personal invite link. The
 * popup reports the start and end of sharing through the CallBack interface, and onActivityResult
 * forwards results to the share library.
 */
package com.elmelor.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.views.AutoLinkStyleTextView;
import com.elmelor.views.PopGetUserShare;
import com.dkhelperpro.R;
import com.umeng.socialize.UMShareAPI;

/**
 * 活动规则
 * 
 */
public class BonusRuleAcitivity extends BaseActivity implements View.OnClickListener,PopGetUserShare.CallBack {

	 /**
	  * The user's code is appended to this base address to form the invite link.
	  */
	 private static final String INVITE_URL = "http://www.invite.example/user/inviteRedict/";
	private AutoLinkStyleTextView accountText;
	//客服电话
	private TextView phoneText;
	//去邀请赚钱
	private Button inviteButton;
	//客户电话
	private String servicePhone = "010-00000000";
	//分享布局
	private RelativeLayout inviteLayout,shareParentLayout;
	//领奖进度表
	private ImageView progressImage;
	
	@Override
	protected void initViews() {
		
		setTitle("活动规则");
		setRightStutesBtn(false, false, 0, "");
		
		accountText = (AutoLinkStyleTextView) findViewById(R.id.tv_rule_account);
		phoneText = (TextView) findViewById(R.id.tv_rule_phone);
		inviteButton = (Button) findViewById(R.id.btn_invite);
		progressImage = (ImageView) findViewById(R.id.iv_award_progress);
		inviteLayout = (RelativeLayout) findViewById(R.id.rl_invite);
		shareParentLayout= (RelativeLayout) findViewById(R.id.rl_share_parent);
	}

	@Override
	protected void initData() {
		
		// Sets the width to the full screen width and lets the height wrap, so the image fills the
		// width on any device.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		ViewGroup.LayoutParams params = progressImage.getLayoutParams();
		int width = metrics.widthPixels;
		params.width = width;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		progressImage.setLayoutParams(params);
		progressImage.setMaxWidth(width);
		accountText.setOnClickCallBack(new AutoLinkStyleTextView.ClickCallBack() {
			
			@Override
			public void onLinkClick(int count) {
				// The link index passed in is not used; any link in the text copies the same fixed
				// account name.
				ClipboardManager clipboard = (ClipboardManager) BonusRuleAcitivity.this
						.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText("exampleaccount");
				Toast.makeText(BonusRuleAcitivity.this, "公众号已复制成功",Toast.LENGTH_SHORT).show();			
			}
		});
		LastingSharedPref sp = LastingSharedPref.getInstance(this);
		// A non-empty stored service_phone value replaces the default number, as on the bonus
		// detail page.
		if(!TextUtils.isEmpty(sp.getCustomValue("service_phone")))
		{
			servicePhone = sp.getCustomValue("service_phone");
		}
		phoneText.setText(Html.fromHtml("<u>"+servicePhone+"</u>"));
		phoneText.setOnClickListener(this);
		
		// The invite button gets its listener only when inviting is enabled, so a hidden section
		// never reacts.
		if (DkHelperAppaction.getInstance().isInviteEnabled()) {
			inviteLayout.setVisibility(View.VISIBLE);
			inviteButton.setOnClickListener(this);
		}else {
			inviteLayout.setVisibility(View.GONE);
		}

	}

	@Override
	protected void initListeners() {
		
	}

	@Override
	protected int getLayoutId() {
		
		return R.layout.activity_bonus_rule;
	}

	@Override
	protected String getPageName() {
		
		return this.getString(R.string.bonus_rule_page_name);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes results on to the share library so it can finish the sharing flow it started from
		// the popup.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.tv_rule_phone:// 电话客服
			Intent dialIntent = new Intent(Intent.ACTION_DIAL);
			dialIntent.setData(Uri.parse("tel:" + servicePhone));
			startActivity(dialIntent);
			DKHelperUpload.reportEvent("人拉人活动规则页", "拨打电话");
			break;
		case R.id.btn_invite:// 去邀请赚钱
			// Builds the link as base address plus the user code, or the bare base address when no
			// code is stored.
			String url = INVITE_URL;
			LastingSharedPref sp = LastingSharedPref.getInstance(this);
	        String userId = sp.getUserCode();
	        url = url + (userId==null?"":userId);
	        showShare(getString(R.string.invite_share_title),url);
			DKHelperUpload.reportEvent("人拉人活动规则页", "去邀请赚钱");
			break;
		default:
			break;
		}
	}
	 /**
	  * 调用蒙层
	  * @param content 内容
	  * @param shareUrl 分享链接
	  */
	 public void showShare(String content,String shareUrl) {
			// The popup is anchored to shareParentLayout. onClick passes the share title string as
			// content, so title and content are the same text.
			PopGetUserShare sharePopup = new PopGetUserShare(this,"",getString(R.string.invite_share_title),content, shareUrl, "人拉人活动规则页");
			sharePopup.setCallBack(this);
			sharePopup.showPopup(this.shareParentLayout);
			
	 }
	@Override
	public void onShareStart() {
		  // Loading is shown when sharing starts and ended in onShareDone.
		  showProgress(false);
	}
	@Override
	public void onShareDone() {
		  end();
	}
}
