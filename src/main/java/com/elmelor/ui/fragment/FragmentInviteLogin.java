/*
 * Shows the invite-friends activity page: a styled total balance, this month's bonus and invite
 * count, a ranking sentence with its percentage highlighted, a top-three leaderboard and a
 * personal QR code. Every figure is read from the hosting InviteFriendActivity, which findViews
 * casts getActivity() to. updateViews first runs from initListeners during onCreateView, and it is
 * public, so it can be called again to redraw. The QR code is built on a worker thread and handed
 * to uiHandler as message 0, which sets the image. The rules button and the bonus-detail area each
 * log an event, report it and open their activity.
 */
package com.elmelor.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.activity.BonusDetailAcitivity;
import com.elmelor.activity.BonusRuleAcitivity;
import com.elmelor.activity.InviteFriendActivity;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.ActivityTop3Content;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilImage;
import com.elmelor.utils.UtilLog;
import com.dkhelperpro.R;

import java.util.List;

/**
 * 人拉人Fragment
 */
public class FragmentInviteLogin extends BasicFragment implements View.OnClickListener {

    private static String TAG = "FragmentInviteLogin";

    /**
     * Host activity, set first in findViews; updateViews and onClick read all their data from it,
     * so this fragment must be hosted by InviteFriendActivity or the cast throws.
     */
    private InviteFriendActivity activity;

    private ImageView rulesButton, qrCodeImage, rewardIcon; //活动规则
    private TextView balanceText, rewardText, inviteCountText, monthBonusText, rankPercentText, monthText, monthHintText, detailLinkText;

    private ImageView top1Icon,top2Icon,top3Icon;

    private RelativeLayout bonusDetailLayout, contentLayout;
    private TextView  top1PhoneText, top1AmountText, top1BonusText;
    private TextView  top2PhoneText, top2AmountText, top2BonusText;
    private TextView  top3PhoneText, top3AmountText, top3BonusText;

    /**
     * The user code is appended to this prefix to form the text encoded in the QR code.
     */
    private static final String INVITE_URL_PREFIX = "http://www.invite.example/user/inviteRedict/";
    /**
     * Both bitmaps are written by the worker thread in updateViews; the handler then reads
     * qrCodeBitmap on the main thread.
     */
    public Bitmap logoBitmap; //二维码中间的图片
    public Bitmap qrCodeBitmap; //二维码图片

    public static FragmentInviteLogin newInstance() {
        return new FragmentInviteLogin();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // findViews must run before initListeners, because initListeners calls updateViews, which
        // writes to every view field.
        View v = inflater.inflate(R.layout.fk, null);
        findViews(v);
        initListeners();
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected String getPageName() {
        return getString(R.string.tm);
    }

    private void findViews(View v) {
        activity = (InviteFriendActivity) getActivity();
        rulesButton = (ImageView) v.findViewById(R.id.ar);
        bonusDetailLayout = (RelativeLayout) v.findViewById(R.id.ahe);

        contentLayout = (RelativeLayout) v.findViewById(R.id.ahr);
        // The leaderboard views are looked up inside contentLayout rather than the root view.
        top1PhoneText = (TextView) contentLayout.findViewById(R.id.avB);
        top2PhoneText = (TextView) contentLayout.findViewById(R.id.avC);
        top3PhoneText = (TextView) contentLayout.findViewById(R.id.avD);
        top1AmountText = (TextView) contentLayout.findViewById(R.id.asw);
        top2AmountText = (TextView) contentLayout.findViewById(R.id.asx);
        top3AmountText = (TextView) contentLayout.findViewById(R.id.asy);
        top1BonusText = (TextView) contentLayout.findViewById(R.id.avP);
        top2BonusText = (TextView) contentLayout.findViewById(R.id.avQ);
        top3BonusText = (TextView) contentLayout.findViewById(R.id.avR);

        top1Icon = (ImageView) contentLayout.findViewById(R.id.HR);
        top2Icon = (ImageView) contentLayout.findViewById(R.id.HS);
        top3Icon = (ImageView) contentLayout.findViewById(R.id.HT);

        qrCodeImage = (ImageView) v.findViewById(R.id.Hr);
        balanceText = (TextView) v.findViewById(R.id.aD);
        rewardText = (TextView) v.findViewById(R.id.rk);
        inviteCountText = (TextView) v.findViewById(R.id.aF);
        monthBonusText = (TextView) v.findViewById(R.id.avG);
        rankPercentText = (TextView) v.findViewById(R.id.avH);
        monthText = (TextView) v.findViewById(R.id.avF);
        monthHintText = (TextView) v.findViewById(R.id.rj);
        detailLinkText = (TextView) v.findViewById(R.id.YH);
        rewardIcon = (ImageView) v.findViewById(R.id.HE);
    }

    private void initListeners() {
        rulesButton.setOnClickListener(this);
        bonusDetailLayout.setOnClickListener(this);
        // Fills the views as soon as they are found, so the host activity must already hold its
        // data when this fragment creates its view.
        updateViews();
    }

    @Override
    public void onClick(View v) {
        // The rules button opens the rules page. The detail area also passes the host's month as
        // "monthto". Other ids are ignored.
        switch (v.getId()) {
            case R.id.ar:
                trackEvent(0);
                Bundle bundle = new Bundle();
                bundle.putString("SourcePage", "人拉人活动首页");
                bundle.putString("SourceClick", "查看活动规则");
                openActivity(BonusRuleAcitivity.class, bundle);
                DKHelperUpload.reportEvent("人拉人活动首页", "查看活动规则");
                break;
            case R.id.ahe:
                trackEvent(1);
                Bundle detailBundle = new Bundle();
                detailBundle.putString("SourcePage", "人拉人活动首页");
                detailBundle.putString("SourceClick", "查看奖金详情");
                detailBundle.putString("monthto", activity.getMonth());
                openActivity(BonusDetailAcitivity.class, detailBundle);
                DKHelperUpload.reportEvent("人拉人活动首页", "查看奖金详情");
                break;
        }
    }

    public void updateViews() {
        // setFlags replaces all paint flags, which clears anti-aliasing, so antialiasing is
        // switched back on right after.
        detailLinkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        detailLinkText.getPaint().setAntiAlias(true);

        String balance = "0.00";
        if (!TextUtils.isEmpty(activity.getTotalBonus())) {
            balance = activity.getTotalBonus();
        }

        // Adds ".00" when there is no dot, so dotIndex is never -1. For example, "12" becomes
        // "12.00": "12" gets style jb and ".00" gets jc. "12.5" is kept as is.
        if (!balance.contains(".")) {
            balance = balance + ".00";
        }

        SpannableString balanceStyle = new SpannableString(balance);
        int dotIndex = balance.indexOf(".");

        balanceStyle.setSpan(new TextAppearanceSpan(activity, R.style.jb), 0, dotIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  // 字体样式2
        balanceStyle.setSpan(new TextAppearanceSpan(activity, R.style.jc), dotIndex, balance.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  // 字体样式2
        balanceText.setText(balanceStyle, TextView.BufferType.SPANNABLE);

        // Only empty, "0", "0.0" and "0.00" count as no bonus; these show a placeholder string and
        // hide the icon, and any other text, such as "0.000", is shown as the amount.
        if (TextUtils.isEmpty(activity.getMonthBonus()) || activity.getMonthBonus().equals("0") || activity.getMonthBonus().equals("0.0") || activity.getMonthBonus().equals("0.00")) {
            rewardText.setText(getString(R.string.Cy));
            rewardIcon.setVisibility(View.GONE);
        } else {
            rewardText.setText(activity.getMonthBonus());
            rewardIcon.setVisibility(View.VISIBLE);
        }

        // The count is followed by the 人 unit.
        inviteCountText.setText(activity.getTotalInvite() + "人");

        monthHintText.setText(getString(R.string.xt, activity.getMonth()));

        // The prefix length is measured before the month order is appended, so the two spans split
        // exactly at that point.
        String monthBonus = getString(R.string.ts, activity.getMonth());
        int prefixLength = 0;
        if (monthBonus != null) {
            prefixLength = monthBonus.length();
        }

        String fullText = monthBonus + activity.getMonthOrder();

        int fullLength = 0;
        if (fullText != null) {
            fullLength = fullText.length();
        }

        SpannableString monthBonusStyle = new SpannableString(fullText);
        monthBonusStyle.setSpan(new TextAppearanceSpan(activity, R.style.iZ), 0, prefixLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  // 字体样式2
        monthBonusStyle.setSpan(new TextAppearanceSpan(activity, R.style.ja), prefixLength, fullLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  // 字体样式2
        monthBonusText.setText(monthBonusStyle, TextView.BufferType.SPANNABLE);

        // The banded text must contain the "N%" form, and percentLength holds a length. For
        // 25, "25%" gives spans before start, start..start+3, and the rest.
        int percent = activity.getMonthDefeat();
        String rankPercent = buildProgressText(percent);
        String percentText = percent + "%";
        int start = rankPercent.indexOf(percentText);
        int percentLength = percentText.length();

        SpannableString spannableStringRank = new SpannableString(rankPercent);
        spannableStringRank.setSpan(new TextAppearanceSpan(activity, R.style.iX), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringRank.setSpan(new TextAppearanceSpan(activity, R.style.iY), start, start + percentLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringRank.setSpan(new TextAppearanceSpan(activity, R.style.iX), start + percentLength, rankPercent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        rankPercentText.setText(spannableStringRank, TextView.BufferType.SPANNABLE);

        monthText.setText(getString(R.string.tn, activity.getMonth()));

        // A null or empty list leaves all three slots untouched. Otherwise each slot is filled
        // only if the list is long enough: size 2 shows icons 1 and 2 and hides icon 3. A null
        // entry keeps its old texts but still shows its icon.
        List<ActivityTop3Content> top3List = activity.getTop3List();

        if (top3List != null && !top3List.isEmpty()) {
            int top3Size = top3List.size();
            if (top3Size >= 1) {
                ActivityTop3Content top3Content = top3List.get(0);
                if (top3Content != null) {
                    top1PhoneText.setText(top3Content.getPhone());
                    top1AmountText.setText(top3Content.getAmount());
                    top1BonusText.setText(top3Content.getBonus());
                }

                top1Icon.setVisibility(View.VISIBLE);
            } else {
                top1Icon.setVisibility(View.GONE);
            }

            if (top3Size >= 2) {
                ActivityTop3Content top3Content = top3List.get(1);
                if (top3Content != null) {
                    top2PhoneText.setText(top3Content.getPhone());
                    top2AmountText.setText(top3Content.getAmount());
                    top2BonusText.setText(top3Content.getBonus());
                }

                top2Icon.setVisibility(View.VISIBLE);
            } else {
                top2Icon.setVisibility(View.GONE);
            }

            if (top3Size >= 3) {
                ActivityTop3Content top3Content = top3List.get(2);
                if (top3Content != null) {
                    top3PhoneText.setText(top3Content.getPhone());
                    top3AmountText.setText(top3Content.getAmount());
                    top3BonusText.setText(top3Content.getBonus());
                }

                top3Icon.setVisibility(View.VISIBLE);
            } else {
                top3Icon.setVisibility(View.GONE);
            }
        }

        //生成个人二维码
        try {
            // Runs on a worker thread: it reads the saved user code (null becomes ""), decodes the
            // logo, builds a QR code with the logo in the middle, then posts message 0 so the
            // image is set on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LastingSharedPref lastingSharedPref = LastingSharedPref.getInstance(activity);
                    String userCode = lastingSharedPref.getUserCode();
                    if (userCode == null) {
                        userCode = "";
                    }
                    String inviteUrl = INVITE_URL_PREFIX + userCode;

                    // The logo is decoded again each time updateViews runs.
                    logoBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.yA);
                    qrCodeBitmap = UtilImage.createQrCodeWithLogo(activity, inviteUrl, logoBitmap);

                    uiHandler.sendEmptyMessage(0);
                }
            }).start();
        } catch (Exception e) {
            UtilLog.logMessage("Exception - " + e);
        }
    }

    /**
     * Picks the sentence by range: up to 10 uses tf, 11–30 tg, 31–60 th, 61–80 ti, 81–99 tj,
     * exactly 100 tk, and anything above 100 falls back to tf. For example, 45 gives th formatted
     * with "45%".
     */
    private String buildProgressText(int percent) {
        String result = "";
        if (percent <= 10) {
            result = getString(R.string.tf, percent + "%");
        } else if (percent <= 30) {
            result = getString(R.string.tg, percent + "%");
        } else if (percent <= 60) {
            result = getString(R.string.th, percent + "%");
        } else if (percent <= 80) {
            result = getString(R.string.ti, percent + "%");
        } else if (percent <= 99) {
            result = getString(R.string.tj, percent + "%");
        } else if (percent == 100) {
            result = getString(R.string.tk, percent + "%");
        } else {
            result = getString(R.string.tf, percent + "%");
        }

        return result;
    }

    /**
     * Codes: 0 rules click, 1 bonus-detail click.
     */
    private void trackEvent(int i) {
        switch (i) {
            case 0:
                UtilEvent.onEvent(activity, "人拉人活动首页-查看活动规则");
                break;
            case 1:
                UtilEvent.onEvent(activity, "人拉人活动首页-查看奖金详情");
                break;
        }
    }

    /**
     * Created with the no-argument constructor, so it is tied to the looper of the thread that
     * builds the fragment; message 0 sets the QR bitmap there, and other codes are ignored.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    qrCodeImage.setImageBitmap(qrCodeBitmap);
                    break;
                default:
                    break;
            }
        }
    };
}
