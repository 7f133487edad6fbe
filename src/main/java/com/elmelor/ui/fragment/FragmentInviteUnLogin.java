/*
 * Shows the invite page for a user who is not logged in: a rule image, a bottom image, a month
 * caption and up to three leaderboard rows, all drawn once when the view is created. The host
 * activity supplies the month and the top-three list, and this fragment only renders them. The
 * view is inflated, its children are looked up in initViews, and updateContent fills them; that
 * order matters because updateContent reads the fields initViews sets. Tapping the rule image
 * records the click in two event trackers and opens the bonus rule page.
 */
package com.elmelor.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.activity.BonusRuleAcitivity;
import com.elmelor.activity.InviteFriendActivity;
import com.elmelor.entity.ActivityTop3Content;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.UtilEvent;
import com.dkhelperpro.R;

import java.util.List;

/**
 * 表示用户未登录时返回的Fragment界面<br>
 */
public class FragmentInviteUnLogin extends BasicFragment implements View.OnClickListener {
	/**
	 * Host activity, set in initViews; updateContent reads the month and the top-three list from
	 * it, and the click event is logged against it.
	 */
	private InviteFriendActivity activity;
	/** 规则图片 */
	private ImageView ruleImage;
	/**
	 * Drawn without a click handler; updateContent only stretches it to the screen width.
	 */
	private ImageView bottomImage;
	/** TOP3内容布局 */
	private RelativeLayout contentLayout;
	/** TOP3电话号码[1-3]*/
	private TextView phone1View, phone2View, phone3View;
	/** TOP3金额[1-3]*/
	private TextView amount1View, amount2View, amount3View;
	/**
	 * Bonus text for leaderboard rows 1 to 3, filled from each entry's getBonus().
	 */
	private TextView bonus1View, bonus2View, bonus3View;
	/** 排名[1-3]*/
	private ImageView rank1Icon, rank2Icon, rank3Icon;
	/**
	 * Caption built from a format string and the host's month.
	 */
	private TextView ruleText;
	
	public static FragmentInviteUnLogin newInstance(){
		return new FragmentInviteUnLogin();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null parent, the root element's layout_* attributes from the XML are not applied
		// to any container.
		View rootView = inflater.inflate(R.layout.fl, null);
		// Must run before updateContent, which dereferences every view field and the activity
		// reference set here.
		initViews(rootView);
		updateContent();
		return rootView;
	}
	
	@Override
	protected String getPageName()
	{
		return getString(R.string.tm);
	}
	
	@Override
	protected void initHandler() {
		
	}
	
	/**
	 * 初始化组件
	 * @param view
	 */
	private void initViews(View view){
		// The host must be an InviteFriendActivity, or this cast throws ClassCastException.
		activity = (InviteFriendActivity) getActivity();
		ruleImage = (ImageView) view.findViewById(R.id.aq);
		bottomImage = (ImageView) view.findViewById(R.id.QS);
		//1.初始化活动内容组件
		contentLayout = (RelativeLayout)view.findViewById(R.id.ahq);
		//1.1初始化TOP3
		phone1View = (TextView) contentLayout.findViewById(R.id.avB);
		phone2View = (TextView) contentLayout.findViewById(R.id.avC);
		phone3View = (TextView) contentLayout.findViewById(R.id.avD);
		amount1View = (TextView) contentLayout.findViewById(R.id.asw);
		amount2View = (TextView) contentLayout.findViewById(R.id.asx);
		amount3View = (TextView) contentLayout.findViewById(R.id.asy);
		bonus1View = (TextView) contentLayout.findViewById(R.id.avP);
		bonus2View = (TextView) contentLayout.findViewById(R.id.avQ);
		bonus3View = (TextView) contentLayout.findViewById(R.id.avR);
		
		//1.2排名
		rank1Icon = (ImageView) contentLayout.findViewById(R.id.HR);
		rank2Icon = (ImageView) contentLayout.findViewById(R.id.HS);
		rank3Icon = (ImageView) contentLayout.findViewById(R.id.HT);
		
		ruleText = (TextView) view.findViewById(R.id.avE);
	}
	
	/**
	 * 更新界面显示
	 */
	private void updateContent(){
		// Both images take the full screen width in pixels and keep their own height; on a 1080 px
		// wide screen each becomes 1080 px wide.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		android.view.ViewGroup.LayoutParams ruleParams = ruleImage.getLayoutParams();
		android.view.ViewGroup.LayoutParams bottomParams = bottomImage.getLayoutParams();
		int width = dm.widthPixels;
		ruleParams.width = width;
		ruleParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		bottomParams.width = width;
		bottomParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		ruleImage.setLayoutParams(ruleParams);
		ruleImage.setMaxWidth(width);
		
		bottomImage.setLayoutParams(bottomParams);
		bottomImage.setMaxWidth(width);
		// This is the only view given this listener, so onClick only has to handle the rule
		// image's id.
		ruleImage.setOnClickListener(this);
		
		ruleText.setText(getString(R.string.tn,activity.getMonth()));
		
		List<ActivityTop3Content> top3List = activity.getTop3List();
		// For a null or empty list nothing below runs, so the rows and rank icons keep whatever
		// the layout XML gives them.
		if (top3List != null && !top3List.isEmpty()) {
			int top3Size = top3List.size();
			// Row n is filled once the list has at least n entries. With 2 entries, rows 1 and 2
			// get text and icons, and rank3Icon is hidden. A null entry leaves its texts unchanged
			// but still shows its rank icon.
			if(top3Size >= 1){
				ActivityTop3Content top1Content = top3List.get(0);
				if (top1Content != null) {
					phone1View.setText(top1Content.getPhone());
					amount1View.setText(top1Content.getAmount());
					bonus1View.setText(top1Content.getBonus());
				}
				rank1Icon.setVisibility(View.VISIBLE);
			}else{
				rank1Icon.setVisibility(View.GONE);
			}

			if(top3Size >= 2){
				ActivityTop3Content top2Content = top3List.get(1);
				if (top2Content != null) {
					phone2View.setText(top2Content.getPhone());
					amount2View.setText(top2Content.getAmount());
					bonus2View.setText(top2Content.getBonus());
				}
				rank2Icon.setVisibility(View.VISIBLE);
			}else{
				rank2Icon.setVisibility(View.GONE);
			}

			if (top3Size >= 3) {
				ActivityTop3Content top3Content = top3List.get(2);
				if (top3Content != null) {
					phone3View.setText(top3Content.getPhone());
					amount3View.setText(top3Content.getAmount());
					bonus3View.setText(top3Content.getBonus());
				}
				rank3Icon.setVisibility(View.VISIBLE);
			} else {
				rank3Icon.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.aq:
			// Logs the click locally first, then opens the rule page with the source page and
			// source click in its bundle, then sends the same pair to the upload reporter.
			reportRuleClick(0);
			Bundle bundle = new Bundle();
			bundle.putString("SourcePage", "人拉人活动首页");
			bundle.putString("SourceClick", "查看活动规则");
			openActivity(BonusRuleAcitivity.class, bundle);
			DKHelperUpload.reportEvent("人拉人活动首页", "查看活动规则");
			break;
		default:
			break;
		}
	}
	
	/**
	 * Maps a click position to an event name; only position 0 has one, and any other value records
	 * nothing.
	 */
	private void reportRuleClick(int pos){
		switch (pos) {
		case 0:
			UtilEvent.onEvent(activity, "人拉人活动首页-查看活动规则");
			break;

		default:
			break;
		}
	}
}
