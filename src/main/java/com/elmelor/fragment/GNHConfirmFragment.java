/*
 * Shows the loan confirmation page for one offer. The user edits the amount, picks a term from a
 * bottom wheel popup, agrees to the contract and submits a pre-approval request. The offer arrives
 * as a serialized GNHPreSubmitInfo in the arguments; its comma-separated rates and terms become
 * loanTerms, and termIndex selects the active entry. Amount edits and confirmed terms recompute
 * the repayment and fee. Submission goes through submitApply, and the reply with request code 301
 * opens the progress detail page.
 */
package com.elmelor.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elmelor.activity.LandAndRegisterActivitiy;
import com.elmelor.activity.MyLoanProgressCheckDetailNewActivity;
import com.elmelor.activity.SmallCardLoanAgreement;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.entity.FindLoadDetailTime;
import com.elmelor.entity.GNHPreApproval;
import com.elmelor.entity.GNHPreSubmitInfo;
import com.elmelor.entity.GNHSeed;
import com.elmelor.entity.json.GNHPreApprovalResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.ChatEvent;
import com.elmelor.huanxin.LoginActivity;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.ui.fragment.BasicFragment;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilText;
import com.dkhelperpro.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class GNHConfirmFragment extends BasicFragment implements View.OnClickListener {
    private Button submitButton;
    private TextView limitText;
    private TextView repaymentText; // 月还款额
    private TextView periodText; // 期限
    private EditText amountInput; // 贷款金额
    private TextView feeText; // 贷款手续费
    private TextView agreementLink;
    private CheckBox agreeCheckBox; // 以阅读并同意xx协议
    /**
     * Mirrors agreeCheckBox and starts as true. A submit click does nothing while it is false.
     */
    private boolean agreed = true;
    /**
     * Raw text of the amount field, kept current by amountWatcher. It may be empty or a lone "."
     * while the user types, so callers of calculateRepayment must exclude those cases before it
     * gets parsed.
     */
    private String amount = "0"; // 贷款金额
    private int loanId;
    private String userId;
    private String sourcePage;
    private String loanRate = "0";
    private String cuttingFee = "0";
    /**
     * One entry per offered term. calculateRepayment reads getPeroidName as a percent rate and
     * getPeroidVal as a month count.
     */
    private List<FindLoadDetailTime> loanTerms;
    private PopupWindow popupWindow;
    private WheelView termWheel;
    private TextView cancelText;
    private TextView confirmText;
    /**
     * Index into loanTerms. It is set to the last term on setup and changes when a term is
     * confirmed in the term wheel popup.
     */
    private int termIndex = 0;
    /**
     * True while the term wheel is scrolling and false once it stops; the wheel change listener
     * reads it.
     */
    private boolean scrolling = true;
    private GNHPreSubmitInfo submitInfo; // 贷款信息
    /**
     * Set only by calculateRepayment. The submit checks compare it against the 100 and 2500
     * bounds.
     */
    private BigDecimal monthlyRepayment;
    private GNHSeed seed;

    /**
     * Packs the offer, its id and the user id into the arguments that initContent reads. The
     * arguments must be set before the view is created.
     */
    public static GNHConfirmFragment newInstance(GNHPreSubmitInfo submitInfo, int id, String userId) {
        GNHConfirmFragment fragment = new GNHConfirmFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("geinihuaUserId", userId);
        bundle.putSerializable("GNHPreSubmitInfo", submitInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fJ, container, false);
        limitText = (TextView) view.findViewById(R.id.zJ);
        repaymentText = (TextView) view.findViewById(R.id.zI);
        periodText = (TextView) view.findViewById(R.id.zT);
        amountInput = (EditText) view.findViewById(R.id.zQ);
        feeText = (TextView) view.findViewById(R.id.zW);
        limitText = (TextView) view.findViewById(R.id.zJ);
        agreeCheckBox = (CheckBox) view.findViewById(R.id.zH);
        agreementLink = (TextView) view.findViewById(R.id.zZ);
        submitButton = (Button) view.findViewById(R.id.zM);
        // Runs after all the views above are found, because it wires their listeners and writes
        // the first totals.
        initContent();
        return view;
    }

    private void initContent() {
        submitInfo = new GNHPreSubmitInfo();
        loanId = getArguments().getInt("id");
        userId = getArguments().getString("geinihuaUserId");
        submitInfo = (GNHPreSubmitInfo) getArguments().getSerializable("GNHPreSubmitInfo");
        periodText.setOnClickListener(this);
        agreementLink.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        agreeCheckBox.setOnCheckedChangeListener(agreeListener);
        amountInput.addTextChangedListener(amountWatcher);
        loanTerms = new ArrayList<>();
        String[] rates = null;
        String[] terms = null;
        // Rates and terms are parallel lists: entry i pairs rates[i] with terms[i]. For example,
        // rates "1,0.8" and terms "3,6" give two entries, and the page opens on the 6-month entry.
        if (!TextUtils.isEmpty(submitInfo.getLoan_rate())) { // 获取利率
            rates = submitInfo.getLoan_rate().split(",");
        }
        if (!TextUtils.isEmpty(submitInfo.getLoan_term())) { // 获取期限
            terms = submitInfo.getLoan_term().split(",");
        }
        // If either list is missing, loanTerms stays empty, the amount field is left unset and no
        // totals are computed.
        if (rates != null && terms != null) {
            for (int i = 0; i < rates.length; i++) {
                loanTerms.add(new FindLoadDetailTime(rates[i], terms[i]));
            }
            termIndex = loanTerms.size() - 1;
            // The amount field starts at the offer's maximum amount.
            amount = String.valueOf(submitInfo.getMax_amount());
            amountInput.setText(amount);
            if (!TextUtils.isEmpty(amount)) {
                calculateRepayment();
            }
        }
    }

    TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // BigDecimal cannot parse an empty string or a lone ".". In those cases both totals
            // show 0.00, and monthlyRepayment keeps its last value.
            amount = editable.toString();
            if (TextUtils.isEmpty(amount) || amount.equals(".")) {
                repaymentText.setText(UtilText.formatAmountText(getActivity(), "0.00", 20, 16, true));
                feeText.setText(UtilText.formatAmountText(getActivity(), "0.00", 20, 16, true));
                return;
            }
            // With no terms there is no rate or month count to compute with, since
            // loanTerms.get(termIndex) would have nothing to return.
            if (!loanTerms.isEmpty()) {
                calculateRepayment();
            }
        }
    };

    CompoundButton.OnCheckedChangeListener agreeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            agreed = isChecked;
            updateSubmitState();
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Util.pendingGnhSubmit is static state shared across the app. Clearing it before
        // submitting means one set flag yields one request, even if the page resumes again later.
        if (Util.pendingGnhSubmit == 1) { // 提交申请
            Util.pendingGnhSubmit = 0;
            submitApply();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zT: // 贷款期限
                // Closes any open popup first, so that a repeated tap does not leave two windows
                // showing.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                showTermPopup(getActivity());
                trackStep(4);
                break;

            case R.id.zZ: // 查看协议
                Bundle bundle = new Bundle();
                bundle.putInt("smallagree", 10);
                // The agreement page receives the offer's contract URL, and the click is reported
                // with tag 0.
                bundle.putString("url", submitInfo.getContract_url_4());
                openActivity(SmallCardLoanAgreement.class, bundle);
                trackStep(0);
                break;

            case R.id.zM: // 提交申请
                trackStep(3);
                // While the box is unchecked, nothing happens and no toast appears, though the
                // click is still reported.
                if (agreed) {
                    if (TextUtils.isEmpty(amount) || amount.equals(".")) {
                        showToast("贷款金额不能为空");
                        return;
                    }
                    // The checks run in order and stop at the first failure: the amount must be a
                    // nonzero multiple of 100, must lie within the offer's min and max, and must
                    // give a monthly repayment from 100 to 2500. For example, 3050 fails the
                    // multiple check, while 3000 with a min of 500 and a max of 5000 moves on to
                    // the repayment checks.
                    if (((Float.parseFloat(amount) % 100) == 0f) && Float.parseFloat(amount) != 0f) {
                        // The int cast truncates, but the amount is already a whole multiple of
                        // 100 at this point, so nothing is lost. An amount equal to the minimum
                        // passes.
                        if ((int) Float.parseFloat(amount) < submitInfo.getMin_amount().intValue()) {
                            showToast("借款金额必须大于" + submitInfo.getMin_amount() + "元");
                            return;
                        }
                        if ((int) Float.parseFloat(amount) > submitInfo.getMax_amount().intValue()) {
                            showToast("借款金额必须小于等于" + submitInfo.getMax_amount() + "元");
                            return;
                        }
                        // monthlyRepayment is whatever calculateRepayment last produced for the
                        // current amount and termIndex.
                        if (Float.parseFloat(monthlyRepayment.toString()) < 100f) {
                            showToast("月还款额必须大于100元");
                            return;
                        }
                        if (Float.parseFloat(monthlyRepayment.toString()) > 2500f) {
                            showToast("月还款额必须小于2500元");
                            return;
                        }
                        submitApply();
                    } else {
                        showToast("借款金额必须是100的整数倍");
                    }
                }
                break;

            case R.id.afj:
                // A logged-in user with a network connection goes to the chat screen with
                // sourcePage as the chat name. A user who is not logged in is sent to login with
                // Util.loginForChat set and a custom transition.
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) { // 已登陆
                    if (isNetworkAvailable()) { // 查看网络
                        Bundle onLineBundle = new Bundle();
                        onLineBundle.putInt("img_selected", 2);
                        onLineBundle.putString("Chat_Name", sourcePage);
                        openActivity(LoginActivity.class, onLineBundle);
                    } else {
                        showToast("网络异常，请检查您的网络");
                    }
                } else {// 未登录
                    Util.loginForChat = true;
                    Bundle loginBundle = new Bundle();
                    loginBundle.putInt("image", 1);
                    loginBundle.putString("SourcePage", sourcePage);
                    loginBundle.putString("SourceClick", "在线专家");
                    openActivity(LandAndRegisterActivitiy.class, loginBundle);
                    getActivity().overridePendingTransition(R.anim.I,R.anim.J);
                }
                trackStep(5);
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected String getPageName() {
        return null;
    }

    /**
     * Rates are percentages, divided by 100 at 16 decimal places with half-up rounding. For
     * example, 3000 over 6 months at a rate of 1 with a cutting rate of 5 gives 3000/6 = 500 plus
     * 3000 × 0.01 = 30, so 530 a month, and a fee of 3000 × 0.05 = 150. Both values are formatted
     * to two decimals before display.
     */
    private void calculateRepayment() {
        // 月还款额=（借款金额/借款期限）+ 借款金额*利率
        BigDecimal amountDecimal = new BigDecimal(amount);
        BigDecimal rateDecimal = new BigDecimal(loanTerms.get(termIndex).getPeroidName())
                .divide(new BigDecimal(100), 16, BigDecimal.ROUND_HALF_UP);
        BigDecimal termDecimal = new BigDecimal(loanTerms.get(termIndex).getPeroidVal());
        BigDecimal feeRateDecimal = new BigDecimal(submitInfo.getCutting_rate())
                .divide(new BigDecimal(100), 16, BigDecimal.ROUND_HALF_UP);
        monthlyRepayment = (amountDecimal.divide(termDecimal, 16, BigDecimal.ROUND_HALF_UP))
                .add((amountDecimal.multiply(rateDecimal)));
        BigDecimal feeDecimal = amountDecimal.multiply(feeRateDecimal); // 贷款手续费
        String repayment = UtilBusiness.formatAmount(monthlyRepayment.toString(), 2);
        String fee = UtilBusiness.formatAmount(feeDecimal.toString(), 2);
        repaymentText.setText(UtilText.formatAmountText(getActivity(), repayment, 20, 16, true));
        feeText.setText(UtilText.formatAmountText(getActivity(), fee, 20, 16, true));
        // The period label follows termIndex, and this is the only place it changes.
        periodText.setText(loanTerms.get(termIndex).getPeroidVal() + "个月");
    }

    /**
     * 更新申请按钮状态
     */
    private void updateSubmitState() {
        // The button's selected state is the inverse of agreed: it is selected while the box is
        // unchecked.
        if (agreed) {
            submitButton.setSelected(false);
        } else {
            submitButton.setSelected(true);
        }
    }

    /**
     * EventBus更新界面
     */
    public void onEventMainThread(ChatEvent event) {
        // setChecked fires agreeListener only when the state actually changes, so agreed is also
        // set directly to cover the case where the box is already checked.
        if (event != null) {
            if (event.getAction().equals("smallagreestatus")) {
                agreeCheckBox.setChecked(true);
                agreed = true;
            }
        }
    }

    /**
     * 上传点击事件
     */
    private void trackStep(int tag) {
        // Tags 0 to 5 map to fixed labels, and any other tag reports a null value. Every call
        // sends one event under the same page name.
        String value = null;
        switch (tag) {
            case 0:
                value = "委托授权协议";
                break;
            case 1:
                value = "借款协议";
                break;
            case 2:
                value = "平台服务协议";
                break;
            case 3:
                value = "确定借款";
                break;
            case 4:
                value = "借款期限";
                break;
            case 5:
                value = "在线客服";
                break;
        }
        DKHelperUpload.reportEvent("给你花借款申请确认页", value);
    }

    public void showTermPopup(Activity activity) {
        // 使用layoutInflater将写好的布局引入
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The popup view is inflated fresh on each call and its wheel is wired by setupPopup
        // before the window wraps it.
        View view = inflater.inflate(R.layout.kP, null);
        setupPopup(view);
        // 初始化设置
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        createPopup(activity);
        // 显示popupwindow
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Reuses popupWindow when it is set and creates a bare one only when it is null. It dims the
     * activity to 0.4 alpha immediately, and the dismiss listener restores the alpha to 1, so
     * every way of closing the popup removes the dimming. The transparent background together with
     * outside touch lets a tap outside the popup dismiss it.
     */
    public PopupWindow createPopup(final Activity activity) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow();
        }
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        // 设置背景半透明
        setWindowAlpha(getActivity(), 0.4f);
        popupWindow.setFocusable(true);

        // 点击外面的控件也可以使得PopUpWindow dimiss
        popupWindow.setAnimationStyle(R.style.kP);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            public void onDismiss() {
                setWindowAlpha(activity, 1f);

            }
        });
        return popupWindow;
    }

    /**
     * An alpha of exactly 1 clears FLAG_DIM_BEHIND, and any other value sets it. The change takes
     * effect only once the attributes are written back through setAttributes.
     */
    public static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow()
                .getAttributes();
        lp.alpha = alpha;
        if (alpha == 1) {
            activity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    private void setupPopup(View view) {
        cancelText = (TextView) view.findViewById(R.id.We);
        confirmText = (TextView) view.findViewById(R.id.Wf);
        termWheel = (WheelView) view.findViewById(R.id.Wh);
        // Five rows are visible, and the shadow fades from opaque black to transparent.
        termWheel.setVisibleItems(5);
        termWheel.setShadowColor(0xFF000000, 0x88000000, 0x00000000);
        termWheel.setViewAdapter(new TermAdapter(getActivity()));
        // The wheel opens on the current term. termIndex takes the wheel's item only on confirm,
        // together with the totals. Totals are recalculated only on confirm or on an amount edit.
        termWheel.setCurrentItem(termIndex);

        cancelText.setOnClickListener(popupClickListener);
        confirmText.setOnClickListener(popupClickListener);
        OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!scrolling) {
                }
            }
        };
        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                scrolling = false;
            }
        };
        termWheel.addChangingListener(wheelListener);
        termWheel.addScrollingListener(scrollListener);
    }

    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.Wf:
                    // Confirm takes the wheel's term and recalculates only when the amount field
                    // has non-blank text other than a lone ".". Both buttons close the popup.
                    if (amountInput.getText() != null && amountInput.getText().toString().trim().length() > 0) {
                        if (amount != null && !amount.equals(".")) {
                            termIndex = termWheel.getCurrentItem();
                            calculateRepayment();
                        }
                    } else {
                        showToast("贷款金额不能为空");
                    }
                    break;

            }

            popupWindow.dismiss();
        }
    };

    /**
     * Builds the wheel rows from loanTerms and labels each row with its month count. Row indexes
     * match loanTerms indexes, which is why getCurrentItem can be stored directly in termIndex.
     */
    private class TermAdapter extends AbstractWheelTextAdapter {
        protected TermAdapter(Context context) {
            super(context, R.layout.bH, NO_RESOURCE);
            setItemTextResource(R.id.aji);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);

            return view;
        }

        @Override
        public int getItemsCount() {
            return loanTerms.size() > 0 ? loanTerms.size() : 0;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return loanTerms.get(index).getPeroidVal() + "个月";
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        // 301 is the request code that submitApply attaches, so only the submit reply is handled
        // here.
        if (event.type.requestCode == 301) {
            handleApplyResult(event);
        }
    }

    private void handleApplyResult(NetEvent event) {
        switch (event.getResult()) {
            case SUCCESS:
                // On success, the progress page opens with the new apply id and from set to "1".
                // On failure, the server message is shown as a toast. Progress is dismissed in
                // both cases.
                GNHPreApprovalResp resp = (GNHPreApprovalResp) event.type.response;
                dismissProgress();
                GNHPreApproval preApproval = resp.getContent();
                Bundle applyBundle = new Bundle();
                applyBundle.putBoolean("is_gnh", true);
                applyBundle.putInt("gnh_apply_id", preApproval.getApplyInfoId());
                applyBundle.putString("from", "1"); // 1--给你花
                openActivity(MyLoanProgressCheckDetailNewActivity.class, applyBundle);
                break;

            case FAILED:
                dismissProgress();
                showToast(event.getMessage());
                break;

            default:
                break;
        }
    }

    /**
     * 申请
     */
    private void submitApply() {
        // The seed carries the offer id, the user id, the amount as a float and the month count of
        // the current termIndex. The reply comes back through handleNetEvent, where
        // handleApplyResult dismisses the progress shown here.
        if (isNetworkAvailable()) {
            seed = new GNHSeed();
            seed.setId(loanId);
            seed.setGeinihuaUserId(userId);
            seed.setLoan_amount(Float.parseFloat(amount));
            seed.setLoan_term(Integer.parseInt(loanTerms.get(termIndex).getPeroidVal()));
            showProgress(true);
            DKHelperService.getInstance().geinihuaSubmit(seed, new NetEventType<GNHPreApprovalResp>(getEventClass(), 301, GNHPreApprovalResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }
}
