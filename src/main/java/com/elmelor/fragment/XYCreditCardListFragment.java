/*
 * Shows the cards available for the current loan flow as a list, with all four step indicators
 * checked and the last marked current, and lets the user start an application with the selected
 * card. The card list loads when the view is created. It loads again on resume when the shared
 * flag Util.needRefreshCardList is 1, and after a reload press. Both requests carry a request
 * code, and handleNetEvent uses that code to route each response. An apply status of "0" builds a
 * SmallCardLoanBaseInfo and opens SmallCardConfirmActivity; any other status shows a toast and
 * finishes the host activity.
 */
package com.elmelor.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elmelor.activity.SmallCardConfirmActivity;
import com.elmelor.activity.SmallCardLoanAgreement;
import com.elmelor.activity.XYBindCreditCardActivity;
import com.elmelor.adapter.XYCreditCardListAdapter;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.SmallCardBank;
import com.elmelor.entity.SmallCardLoanBaseInfo;
import com.elmelor.entity.XYBankCardInfo;
import com.elmelor.entity.XYStartApplyResultInfo;
import com.elmelor.entity.json.XYCreditCardListResp;
import com.elmelor.entity.json.XYStartApplyResp;
import com.elmelor.entity.requestobject.XYCreditCardListReqObj;
import com.elmelor.entity.requestobject.XYStartApplyReqObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.huanxin.ChatEvent;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.ui.animator.NoChangeAnimItemAnimator;
import com.elmelor.ui.fragment.BasicFragment;
import com.elmelor.utils.ErrorPageHelper;
import com.elmelor.utils.PeriodUtils;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.StepViewNew;
import com.dkhelperpro.R;

import java.util.List;

public class XYCreditCardListFragment extends BasicFragment{

    /**
     * Argument keys: newInstance writes each value under these keys and onCreate reads them back,
     * so both sides must keep using the same constants.
     */
    private static final String PARAM_USER_NAME = "arg_param_user_name";
    private static final String PARAM_ID_CARD_NO = "arg_param_id_card_no";
    private static final String PARAM_AMOUNT = "arg_param_amount";
    private static final String PARAM_PERIODS = "arg_param_periods";
    private StepViewNew stepBindCard;
    private StepViewNew stepAgreement;
    private StepViewNew stepConfirm;
    private StepViewNew stepLoan;
    private RecyclerView cardRecyclerView;
    private XYCreditCardListAdapter cardListAdapter;
    /**
     * Switches the screen between the content, error and empty pages; bindViews builds it from the
     * root view and the content view.
     */
    private ErrorPageHelper errorPageHelper;

    /**
     * Request codes that handleNetEvent uses to route each response to its handler. Each value must
     * stay unique within this fragment.
     */
    private static final int REQUEST_CARD_LIST = 0;
    private static final int REQUEST_START_APPLY = 1;

    /**当前流程id*/
    private String flowId;
    /**
     * Copied from the arguments in onCreate and left null when there is no arguments bundle.
     * userName becomes the adapter header title and is forwarded to the confirm page along with
     * idCardNo.
     */
    private String userName;
    private String idCardNo;
    /**
     * amount goes into the start-apply request unchanged, while periods is passed through
     * PeriodUtils.formatPeriods first.
     */
    private String amount;
    private String periods;


    /**
     * Keeps the four values in the arguments bundle rather than in fields, so onCreate can restore
     * them when the framework recreates the fragment.
     */
    public static XYCreditCardListFragment newInstance(String userName, String idCardNo,
                                                       String amount, String periods) {
        XYCreditCardListFragment fragment = new XYCreditCardListFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_USER_NAME, userName);
        args.putString(PARAM_ID_CARD_NO, idCardNo);
        args.putString(PARAM_AMOUNT, amount);
        args.putString(PARAM_PERIODS, periods);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing bundle leaves all four fields null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            userName = bundle.getString(PARAM_USER_NAME);
            idCardNo = bundle.getString(PARAM_ID_CARD_NO);
            amount = bundle.getString(PARAM_AMOUNT);
            periods = bundle.getString(PARAM_PERIODS);
        }
    }

    protected void initExtra() {}

    @Override
    protected String getPageName() {
        return getString(R.string.zI);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters. bindViews fills the fields that initViews and setListeners use, and
        // initViews creates cardListAdapter before setListeners attaches its listener. initData
        // runs last, so the request starts only after the views are ready.
        View view = inflater.inflate(R.layout.fD, container, false);
        bindViews(view);

        initViews();

        setListeners();

        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset before reloading, so later resumes skip the reload until the flag is
        // set to 1 again.
        if (Util.needRefreshCardList == 1) {
            Util.needRefreshCardList = 0;
            loadCardList();
        }
    }

    private void bindViews(View view) {

        stepBindCard = (StepViewNew) view.findViewById(R.id.anj);
        stepAgreement = (StepViewNew) view.findViewById(R.id.anw);
        stepConfirm = (StepViewNew) view.findViewById(R.id.anL);
        stepLoan = (StepViewNew) view.findViewById(R.id.anW);
        cardRecyclerView = (RecyclerView) view.findViewById(R.id.aiU);

        View contentView = view.findViewById(R.id.Kt);
        errorPageHelper = new ErrorPageHelper(view, contentView);
    }

    private void initViews() {
        // The content stays hidden until a card list response arrives; handleCardListResult then
        // shows either the content page or the empty page.
        errorPageHelper.hideContentView();
        // Only inner sides get connector lines: the first step shows only its right side and the
        // last step shows only its left, all drawn in R.color.bo.
        stepBindCard.setChecked(true);
        stepBindCard.setRightVisible(true, R.color.bo);
        stepAgreement.setChecked(true);
        stepAgreement.setLeftVisible(true, R.color.bo);
        stepAgreement.setRightVisible(true, R.color.bo);
        stepConfirm.setChecked(true);
        stepConfirm.setLeftVisible(true, R.color.bo);
        stepConfirm.setRightVisible(true, R.color.bo);
        stepLoan.setChecked(true);
        stepLoan.setLeftVisible(true, R.color.bo);
        stepLoan.setCurrent(true);

        cardListAdapter = new XYCreditCardListAdapter(activity);
        cardListAdapter.setHeaderTitle(userName);
        cardRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        cardRecyclerView.setAdapter(cardListAdapter);
        cardRecyclerView.setItemAnimator(new NoChangeAnimItemAnimator());
    }

    private void setListeners() {
        errorPageHelper.setReloadBtnClickListener(new ErrorPageHelper.OnReloadBtnClickListener() {
            @Override
            public void onReloadClick() {
                // Retries the same card list request, which shows the error page again if the
                // device is still offline.
                loadCardList();
            }
        });

        cardListAdapter.setClickListener(new XYCreditCardListAdapter.OnClickListener() {
            @Override
            public void onTopLinkClick() {
                // Asks the host activity to show its new-card page with true; the empty-list path
                // calls the same method with false.
                updateActivityAgreement(true);
            }

            @Override
            public void onTextLinkClick() {
                Bundle bundle = new Bundle();
                bundle.putInt("smallagree", 1);
                openActivity(SmallCardLoanAgreement.class, bundle);
            }

            @Override
            public void onConfirmClick() {
                UtilEvent.onEventWithLabel(activity, getString(R.string.jf), getString(R.string.jG));
                // The card the adapter reports as selected supplies the card id for the
                // start-apply request.
                XYBankCardInfo selectedCard = cardListAdapter.getSelectedCard();
                startApply(selectedCard.getCardId());
            }
        });
    }

    protected void initData() {
        // flowId is read from LastingSharedPref only here and is reused by every later card list
        // and apply request, including reloads from onResume.
        flowId = LastingSharedPref.getInstance(getContext()).getFlowId();
        loadCardList();
    }

    private void loadCardList() {
        // When offline, no request is sent and the error page is shown; its reload button calls
        // this method again.
        if (isNetworkAvailable()) {
            showProgress(true);
            XYCreditCardListReqObj requestObj = new XYCreditCardListReqObj();
            requestObj.setFlowId(flowId);
            // The card type is a fixed value sent with every card list request.
            requestObj.setCardType("2");
            // REQUEST_CARD_LIST travels with the request inside NetEventType, and handleNetEvent
            // uses it to pick handleCardListResult.
            DKHelperService.getInstance().getXYCreditCardList(requestObj,
                    new NetEventType<>(getEventClass(), REQUEST_CARD_LIST, XYCreditCardListResp.class,
                    false));
        } else {
            errorPageHelper.showErrorPage();
        }
    }

    private void startApply(String cardId) {
        if (isNetworkAvailable()) {
            // Unlike loadCardList, going offline here only shows a toast and leaves the current
            // page unchanged.
            showProgress(false);
            XYStartApplyReqObj requestObj = new XYStartApplyReqObj();
            requestObj.setFlowId(flowId);
            requestObj.setAmount(amount);
            requestObj.setPeriods(PeriodUtils.formatPeriods(periods));
            requestObj.setCardId(cardId);
            DKHelperService.getInstance().startXYApply(requestObj,
                    new NetEventType<>(getEventClass(), REQUEST_START_APPLY, XYStartApplyResp.class, false));
        } else {
            showToast(getString(R.string.JW));
        }
    }

    @Override
    protected void handleNetEvent(NetEvent event) {
        // The base class handles the event first, then the request code selects a handler; unknown
        // codes are ignored.
        super.handleNetEvent(event);
        switch (event.type.requestCode) {
            case REQUEST_CARD_LIST:
                handleCardListResult(event);
                break;
            case REQUEST_START_APPLY:
                handleApplyResult(event);
                break;
            default:
                break;
        }
    }

    private void handleCardListResult(NetEvent event) {
        // Progress is dismissed for every result, including results other than SUCCESS and FAILED.
        dismissProgress();
        switch (event.getResult()) {
            case SUCCESS:
                errorPageHelper.showContentPage();
                XYCreditCardListResp resp = (XYCreditCardListResp) event.type.response;
                List<XYBankCardInfo> cardList = resp.getContent().getCardList();
                // A null or empty list leaves the adapter untouched and tells the host activity to
                // show its new-card page with false.
                if (cardList != null && cardList.size() > 0){
                    cardListAdapter.setCardList(cardList);
                    cardListAdapter.notifyDataSetChanged();
                } else {
                    updateActivityAgreement(false);
                }
                break;
            case FAILED:
                // A failed request shows the empty page, whereas the error page appears only when
                // the device is offline.
                errorPageHelper.showEmptyPage();
                break;
            default:
                break;
        }
    }

    private void handleApplyResult(NetEvent event) {
        dismissProgress();
        switch (event.getResult()) {
            case SUCCESS:
                // Set on every successful response, whether or not the status is "0".
                Util.xyApplySubmitted = 1;
                XYStartApplyResp resp  = (XYStartApplyResp) event.type.response;
                XYStartApplyResultInfo xyApplyResultInfo = resp.getContent();
                String status = xyApplyResultInfo.getStatus();
                // Only status "0" opens the confirm page; every other value takes the
                // toast-and-finish branch.
                if (status.equals("0")) {
                    DKHelperUpload.reportEvent(getPageName(), getString(R.string.HK));
                    SmallCardLoanBaseInfo info = new SmallCardLoanBaseInfo();
                    // The confirm screen takes a SmallCardLoanBaseInfo, so each card field is
                    // copied one by one from the response's XYBankCardInfo into a SmallCardBank.
                    SmallCardBank bankCardInfo = new SmallCardBank();
                    XYBankCardInfo xyBankCardInfo =  xyApplyResultInfo.getBankCardInfo();
                    bankCardInfo.setBankCode(xyBankCardInfo.getBankCode());
                    bankCardInfo.setBankName(xyBankCardInfo.getBankName());
                    bankCardInfo.setCardId(xyBankCardInfo.getCardId());
                    bankCardInfo.setCardNo(xyBankCardInfo.getCardNo());
                    bankCardInfo.setCardType(xyBankCardInfo.getCardType());
                    bankCardInfo.setEnName(xyBankCardInfo.getEnName());
                    bankCardInfo.setIcon(xyBankCardInfo.getIcon());
                    info.setBankCardInfo(bankCardInfo);
                    info.setLoanPeriods(xyApplyResultInfo.getLoanPeriods());
                    info.setPlanDateInMonth(xyApplyResultInfo.getPlanDateInMonth());
                    info.setPlanLoanAmount(xyApplyResultInfo.getPlanLoanAmount());
                    info.setPlanRepayAmountInMonth(xyApplyResultInfo.getPlanRepayAmountInMonth());
                    info.setRepayType(xyApplyResultInfo.getRepayType());
                    info.setStatus(xyApplyResultInfo.getStatus());
                    info.setToAccountAmount(xyApplyResultInfo.getToAccountAmount());
                    Bundle bundle = new Bundle();
                    // The built info goes in as a Serializable, together with the user name and id
                    // number that came from the fragment arguments.
                    bundle.putSerializable("SmallCardLoanBaseInfo", info);
                    bundle.putString("mEtName", userName);
                    bundle.putString("mEtCardNum", idCardNo);
                    bundle.putString("pre_page", getString(R.string.zE));
                    openActivity(SmallCardConfirmActivity.class,bundle);
                } else {
                    String msg;
                    // Codes 1009 to 1013 each get their own message. "1" and any unlisted code
                    // share R.string.JC, so an unexpected status such as "1014" shows the same
                    // text as "1".
                    switch (status) {
                        case "1":
                            msg = getString(R.string.JC);
                            break;
                        case "1009":
                            msg = getString(R.string.JQ);
                            break;
                        case "1010":
                            msg = getString(R.string.JS);
                            break;
                        case "1011":
                            msg = getString(R.string.JR);
                            break;
                        case "1012":
                            msg = getString(R.string.JX);
                            break;
                        case "1013":
                            msg = getString(R.string.Ka);
                            break;
                        default:
                            msg = getString(R.string.JC);
                            break;
                    }
                    showToast(msg);
                    // After the toast the host activity is finished, ending the flow for any
                    // status other than "0".
                    if (activity != null) {
                        activity.finish();
                    }
                }
                break;
            case FAILED:
                // A failed request only shows the server message and keeps the page open, so the
                // user can press confirm again.
                showToast(event.getMessage());
                break;
            default:
                break;
        }
    }

    private void updateActivityAgreement(boolean status) {
        // Does nothing when the fragment sits in any other activity.
        if (activity instanceof XYBindCreditCardActivity) {
            ((XYBindCreditCardActivity) activity).showNewCardPage(status);
        }
    }

    /**
     * Ignores null events and any action other than "smallagreestatus"; that action checks the
     * adapter footer.
     */
    public void onEventMainThread(ChatEvent event) {
        if (event == null) {
            return;
        }
        if (event.getAction().equals("smallagreestatus")) {
            cardListAdapter.setFooterChecked(true);
        }
    }
}
