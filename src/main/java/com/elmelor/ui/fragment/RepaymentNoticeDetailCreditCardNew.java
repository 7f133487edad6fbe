/*
 * Shows one credit card repayment reminder fetched by its id and lets the user edit it or mark it
 * as repaid. onCreateView wires the views, builds the wheel option lists, shows the read-only
 * layout and sends the detail request. Responses come back through handleNetEvent, which routes by
 * request code: 0 for detail, 1 for edit, 2 for mark as repaid. The single RepaymentNoticeItem in
 * notice is shared state. The detail response replaces it, each picker confirm and checkbox change
 * writes into it, and submitEdit sends it whole. The editing flag decides whether the next toggle
 * click enters edit mode or returns to display mode.
 */
package com.elmelor.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.activity.BankKistActivity;
import com.elmelor.activity.RepaymentDetailActivity;
import com.elmelor.adapter.UnrepayAdapter;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.Constants;
import com.elmelor.entity.BankInfo;
import com.elmelor.entity.LoanPeriod;
import com.elmelor.entity.PublicParamenterInfo;
import com.elmelor.entity.RepaymentNoticeItem;
import com.elmelor.entity.UnrepayInfo;
import com.elmelor.entity.json.BankListResp;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.RepaymentNoticeDetailResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.httputils.UtilJson;
import com.elmelor.net.util.UtilsFile;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.PopWindowUtil;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilsBusinessData;
import com.elmelor.views.InputCompleteTextWatcher;
import com.elmelor.views.ListViewForScrollView;
import com.elmelor.views.RepaymentNoticeView;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.MyWheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * Fragment that listens both for view clicks and for checkbox changes. onClick and
 * onCheckedChanged are the only entry points for user input besides onActivityResult.
 */
public class RepaymentNoticeDetailCreditCardNew extends BasicFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Values compared against msg.arg1 when MyHandler receives what == 1. Only 11, 13 and 15 are
     * matched there.
     */
    private static final int MSG_DETAIL_LOADED = 11;
    private static final int MSG_RESERVED_12 = 12;
    private static final int MSG_MARK_PAID_DONE = 13;
    private static final int MSG_RESERVED_14 = 14;
    private static final int MSG_EDIT_DONE = 15;
    private static final int MSG_RESERVED_16 = 16;
    private static final int TYPE_DETAIL = 0;
    private static final int TYPE_EDIT = 1;
    private static final int TYPE_MARK_PAID = 2;
    /**
     * Selectors for showPopup. They are static but not final, so they must stay distinct for its
     * if/else chain to open the right popup.
     */
    private static int TYPE_PERIOD = 0;
    private static int TYPE_BANK = 1;
    private static int TYPE_REPAY_DATE = 2;
    private static int TYPE_BILL_DATE = 3;
    private static int TYPE_PUSH_MSG = 4;
    /**
     * Read from the "id" argument and sent as the id in both the detail request and the
     * mark-as-repaid request.
     */
    private String noticeId;
    private RepaymentDetailActivity activity;
    private Context context;
    /**
     * Starts as an empty item from initToolbar so picker confirms have something to write into
     * before the response arrives. handleDetailResult replaces it with the server content.
     */
    private RepaymentNoticeItem notice;
    private MyHandler handler;
    private TextView tvRemark, tvPushType;
    private View viewSaveArea;
    private Button btnPaidOff;
    private View viewDisplayActions, viewEditActions;
    private View viewUnrepayArea;
    private TextView tvBankName, tvCardNo;
    private ListViewForScrollView unrepayListView;
    private List<UnrepayInfo> unrepayList;
    private UnrepayAdapter unrepayAdapter;
    private TextView tvDueDays;
    private ImageView ivOverdue;
    /**
     * Server value parsed with Integer.parseInt in the detail handlers, so it must be a whole
     * number, possibly negative.
     */
    private String dueDays;
    private ImageView ivBankIcon;
    /**
     * Seeded from the "bankIcon" argument, then overwritten by the server value before the image
     * loads.
     */
    private String bankIcon;
    private DisplayImageOptions imageOptions;

    private RelativeLayout rlDisplayMode;
    private LinearLayout llEditMode;
    private RelativeLayout rlBankSelect;
    private LinearLayout llRemindMode;
    private CheckBox cbSms, cbSystemPush;
    private PopupWindow popupWindow;
    private List<BankInfo> bankList;
    private List<LoanPeriod> billDateList;
    private List<LoanPeriod> repayDateList, pushDayList, pushHourList, pushMinuteList, pushBeforeList, pushColonList;
    private Animation animShow, animHide;
    private List<LoanPeriod> remindPeriods;
    private MyAdapterBank bankAdapter;
    private MyAdapter adapterPushDay, adapterPushHour, adapterPushMinute, adapterPushBefore, adapterPushColon;

    private MyAdapter periodAdapter;
    private EditText etRemark;
    /**
     * Day, hour and minute display strings, such as "2天", "9时" and "5分". setupPushTimePopup passes
     * them to the wheels so the wheels open on the current push time. They use the same formats as
     * the displayStr values built in initAdapters.
     */
    private String[] pushTimeParts = new String[3];
    /**
     * Reminder channel code written to the notice: 0 is system push only, 1 is SMS only, 2 is
     * both. These are the same codes the detail handler reads back.
     */
    private int pushType = 1;
    private View rowRepayDate, rowBillDate, rowPushTime, rowRemindPeriod;
    private View popupRepayDate;
    private View popupBillDate;
    private View popupRemindPeriod;
    private MyWheelView wheelRemindPeriod;
    private TextView tvRemindPeriodConfirm;
    private MyWheelView wheelRepayDate;
    private TextView tvRepayDateConfirm;
    private MyWheelView wheelBillDate;
    private TextView tvBillDateConfirm;
    private TextView tvPushTimeConfirm;
    private View popupPushTime;
    private MyWheelView wheelPushColon;
    private MyWheelView wheelPushBefore;
    private MyWheelView wheelPushMinute;
    private MyWheelView wheelPushHour;
    private MyWheelView wheelPushDay;
    private View popupBank;
    private TextView tvBankConfirm;
    private MyWheelView wheelBank;
    private RepaymentNoticeView nvBank;
    private RepaymentNoticeView nvCardNo;
    private RepaymentNoticeView nvAmount;
    private RepaymentNoticeView nvRepayDate;
    private RepaymentNoticeView nvBillDate;
    private RepaymentNoticeView nvPushTime;
    private RepaymentNoticeView nvRemindPeriod;
    /**
     * The unformatted amount from the server, shown while editing. repayAmountText below is the
     * same amount formatted to 2 decimals, shown in display mode.
     */
    private String repayAmountRaw;
    private String repayAmountText;

    /**
     * Stores the arguments under the keys "id", "dueDay" and "bankIcon". initViews reads "id" and
     * "bankIcon" back through getArguments.
     */
    public static RepaymentNoticeDetailCreditCardNew newInstance(String id, String duedays, String bankIcon) {
        RepaymentNoticeDetailCreditCardNew fragment = new RepaymentNoticeDetailCreditCardNew();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("dueDay", duedays);
        bundle.putString("bankIcon", bankIcon);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the fragment container lays it out when it
        // is attached.
        View view = inflater.inflate(R.layout.fx, null);
        // Requires the host to be a RepaymentDetailActivity. Otherwise the cast throws
        // ClassCastException. activity must be set before initViews, because initAdapters reads
        // the bank list through it.
        activity = (RepaymentDetailActivity) getActivity();
        // The application instance. It is used to inflate the popups, build the wheel adapters and
        // read colour resources.
        context = DkHelperAppaction.getInstance();
        initViews(view);
        // The placeholder drawable covers the loading, empty-URI and failed cases. Images are
        // cached in memory and on disk and drawn with corners of radius 20.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.nG)
                .showImageForEmptyUri(R.drawable.nG)
                .showImageOnFail(R.drawable.nG)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(20)).build();
        // Must run after initViews, because showDisplayMode touches the views initViews found.
        // setupListeners then creates periodAdapter and bankAdapter, which the pickers need, and
        // loadData starts the first request.
        initToolbar();
        setupListeners();
        loadData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A global flag set to 1 elsewhere to ask for a reload. Resetting it to 0 means each
        // setting triggers exactly one reload on resume.
        if (Util.refreshFlag == 1) {
            Util.refreshFlag = 0;
            loadData();
        }
    }

    private void initViews(View view) {

        // getArguments is non-null only when the fragment is built through newInstance. Otherwise
        // this line throws.
        noticeId = getArguments().getString("id");
        bankIcon = getArguments().getString("bankIcon");
        ivOverdue = (ImageView) view.findViewById(R.id.EV);
        nvBank = (RepaymentNoticeView) view.findViewById(R.id.aei);
        nvCardNo = (RepaymentNoticeView) view.findViewById(R.id.aek);
        nvAmount = (RepaymentNoticeView) view.findViewById(R.id.aer);
        nvRepayDate = (RepaymentNoticeView) view.findViewById(R.id.aex);
        nvBillDate = (RepaymentNoticeView) view.findViewById(R.id.aej);
        nvPushTime = (RepaymentNoticeView) view.findViewById(R.id.aev);
        nvRemindPeriod = (RepaymentNoticeView) view.findViewById(R.id.ael);
        tvBankName = (TextView) view.findViewById(R.id.arz);
        tvPushType = (TextView) view.findViewById(R.id.auZ);
        tvRemark = (TextView) view.findViewById(R.id.awB);
        viewSaveArea = view.findViewById(R.id.fk);
        btnPaidOff = (Button) view.findViewById(R.id.eI);
        viewDisplayActions = view.findViewById(R.id.ahB);
        viewEditActions = view.findViewById(R.id.ahC);
        etRemark = (EditText) view.findViewById(R.id.um);
        tvCardNo = (TextView) view.findViewById(R.id.ary);
        ivBankIcon = (ImageView) view.findViewById(R.id.Eu);

        viewUnrepayArea = view.findViewById(R.id.aia);
        unrepayListView = (ListViewForScrollView) view.findViewById(R.id.JI);
        tvDueDays = (TextView) view.findViewById(R.id.asV);

        rlDisplayMode = (RelativeLayout) view.findViewById(R.id.hb);
        llEditMode = (LinearLayout) view.findViewById(R.id.hc);
        rlBankSelect = (RelativeLayout) view.findViewById(R.id.dZ);
        llRemindMode = (LinearLayout) view.findViewById(R.id.ha);
        cbSms = (CheckBox) view.findViewById(R.id.jr);
        cbSystemPush = (CheckBox) view.findViewById(R.id.js);

        // Each popup is inflated once and reused. The four pickers below all inflate layout ie
        // separately, so the ids wy and eP resolve to a different wheel and confirm view inside
        // each popup.
        popupPushTime = LayoutInflater.from(context).inflate(R.layout.ic, null);
        tvPushTimeConfirm = (TextView) popupPushTime.findViewById(R.id.eP);
        wheelPushDay = (MyWheelView) popupPushTime.findViewById(R.id.aBx);
        wheelPushHour = (MyWheelView) popupPushTime.findViewById(R.id.aBy);
        wheelPushMinute = (MyWheelView) popupPushTime.findViewById(R.id.aBA);
        wheelPushBefore = (MyWheelView) popupPushTime.findViewById(R.id.aBB);
        wheelPushColon = (MyWheelView) popupPushTime.findViewById(R.id.aBz);

        popupBank = LayoutInflater.from(context).inflate(R.layout.ie, null);
        wheelBank = (MyWheelView) popupBank.findViewById(R.id.wy);

        tvBankConfirm = (TextView) popupBank.findViewById(R.id.eP);


        popupRemindPeriod = LayoutInflater.from(context).inflate(R.layout.ie, null);

        wheelRemindPeriod = (MyWheelView) popupRemindPeriod.findViewById(R.id.wy);
        tvRemindPeriodConfirm = (TextView) popupRemindPeriod.findViewById(R.id.eP);

        popupRepayDate = LayoutInflater.from(context).inflate(R.layout.ie, null);
        wheelRepayDate = (MyWheelView) popupRepayDate.findViewById(R.id.wy);
        tvRepayDateConfirm = (TextView) popupRepayDate.findViewById(R.id.eP);

        popupBillDate = LayoutInflater.from(context).inflate(R.layout.ie, null);
        wheelBillDate = (MyWheelView) popupBillDate.findViewById(R.id.wy);
        tvBillDateConfirm = (TextView) popupBillDate.findViewById(R.id.eP);

        rowRepayDate = view.findViewById(R.id.ahD);
        rowBillDate = view.findViewById(R.id.afD);
        rowPushTime = view.findViewById(R.id.ahh);
        rowRemindPeriod = view.findViewById(R.id.agp);
        // Runs last because the bank list fallback and the option lists it builds need activity,
        // which is already set.
        initAdapters();

    }

    /**
     * Called from showEditMode so the four rows open their pickers. unbindRowClicks removes the
     * handlers in display mode so tapping a row does nothing.
     */
    private void bindRowClicks() {
        rowRepayDate.setOnClickListener(RepaymentNoticeDetailCreditCardNew.this);
        rowBillDate.setOnClickListener(RepaymentNoticeDetailCreditCardNew.this);
        rowPushTime.setOnClickListener(RepaymentNoticeDetailCreditCardNew.this);
        rowRemindPeriod.setOnClickListener(RepaymentNoticeDetailCreditCardNew.this);
    }

    private void unbindRowClicks() {
        rowRepayDate.setOnClickListener(null);
        rowBillDate.setOnClickListener(null);
        rowPushTime.setOnClickListener(null);
        rowRemindPeriod.setOnClickListener(null);
    }

    private void initToolbar() {
        // Sets a temporary label that showDisplayMode overwrites right away with the edit label.
        activity.setRightStutesBtn(true, false, 0, "退出");

        notice = new RepaymentNoticeItem();
        showDisplayMode();
    }

    private void loadData() {
        // The spinner is dismissed in handleDetailResult for both success and failure.
        showProgress(true);
        requestDetail();
    }

    private void setupListeners() {
        // The activity's right toolbar text routes its clicks to onClick, which toggles edit mode
        // through the editing flag.
        activity.right_btn_text.setOnClickListener(this);
        rlBankSelect.setOnClickListener(this);
        btnPaidOff.setOnClickListener(this);
        // periodAdapter is shared by the remind period, repay date and bill date wheels. Whoever
        // opens a popup must first set it to the right list.
        bankAdapter = new MyAdapterBank(context);
        periodAdapter = new MyAdapter(context);
    }

    /**
     * Read-only layout. The amount shows the formatted text, which is still null before the first
     * response. Rows are unbound and the dropdown arrows hidden.
     */
    private void showDisplayMode() {
        unbindRowClicks();
        activity.hideKeyboard();
        activity.setRightStutesBtn(true, false, 0, "修改");
        nvAmount.setValue(repayAmountText);
        nvAmount.setFocusable(false);
        viewEditActions.setVisibility(View.GONE);
        viewDisplayActions.setVisibility(View.VISIBLE);
        nvCardNo.setFocusable(false);
        rlDisplayMode.setVisibility(View.VISIBLE);
        llEditMode.setVisibility(View.GONE);
        llRemindMode.setVisibility(View.GONE);
        tvPushType.setVisibility(View.VISIBLE);
        nvRepayDate.setDownVisible(false);
        nvBillDate.setDownVisible(false);
        nvPushTime.setDownVisible(false);
        nvRemindPeriod.setDownVisible(false);
        viewSaveArea.setVisibility(View.GONE);
    }

    /**
     * Edit layout. The amount field first gets the raw value and then the notice's current amount.
     * The confirm and checkbox listeners attached here are not removed by showDisplayMode, so
     * later data binding in display mode still fires onCheckedChanged.
     */
    private void showEditMode() {
        viewEditActions.setVisibility(View.VISIBLE);
        viewDisplayActions.setVisibility(View.GONE);
        bindRowClicks();
        activity.setRightStutesBtn(true, false, 0, "取消");
        nvAmount.setValue(repayAmountRaw);
        nvAmount.setFocusable(true);
        nvCardNo.setFocusable(true);
        if (notice != null) {
            nvAmount.setValue(notice.getRepayAmount());
        }
        rlDisplayMode.setVisibility(View.GONE);
        llEditMode.setVisibility(View.VISIBLE);
        llRemindMode.setVisibility(View.VISIBLE);
        tvPushType.setVisibility(View.GONE);
        nvRepayDate.setDownVisible(true);
        nvBillDate.setDownVisible(true);
        nvPushTime.setDownVisible(true);
        nvRemindPeriod.setDownVisible(true);

        viewSaveArea.setVisibility(View.VISIBLE);
        viewSaveArea.setOnClickListener(this);
        cbSms.setOnCheckedChangeListener(this);
        cbSystemPush.setOnCheckedChangeListener(this);
        tvRepayDateConfirm.setOnClickListener(this);
        tvRemindPeriodConfirm.setOnClickListener(this);
        tvBillDateConfirm.setOnClickListener(this);
        tvBankConfirm.setOnClickListener(this);
        tvPushTimeConfirm.setOnClickListener(this);
        new InputCompleteTextWatcher(new InputCompleteTextWatcher.InputCompleteListener() {
            @Override
            public void onInputComplete(boolean flg) {
                // nothing to do when input completes
            }
        });
    }

    @Override
    protected void initHandler() {
        this.handler = new MyHandler();
    }

    @Override
    protected String getPageName() {
        // Page name returned to the base class.
        return "信用卡还款详情";
    }

    /**
     * Receives the result of BankKistActivity. The request code is not checked. Any non-null
     * "bank" extra updates both the label and the notice, and any non-null "code" extra updates
     * only the notice's bank code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (data.getStringExtra("bank") != null) {
                nvBank.setValue(data.getStringExtra("bank"));
                notice.setCardBank(data.getStringExtra("bank"));
            }
            if (data.getStringExtra("code") != null) {
                notice.setBankCode(data.getStringExtra("code"));
            }
        }
    }

    /**
     * Message-based path. what 1 is success, keyed by arg1. what 2 shows the "REQ_MSG" text from
     * the message data. what 629145 shows msg.obj, or a fallback text when obj is null. The
     * MSG_DETAIL_LOADED branch binds views the same way handleDetailResult does.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case 1:
                    dismissProgress();
                    int type = msg.arg1;
                    if (type == MSG_DETAIL_LOADED) {
                        // This branch reads fields from the current notice; it does not replace
                        // it.
                        repayAmountRaw = notice.getRepayAmount();
                        repayAmountText = UtilBusiness.formatAmount(notice.getRepayAmount(), 2);
                        nvAmount.setValue(repayAmountText);
                        nvRepayDate.setValue(notice.getRepayDate() + "日");
                        nvBillDate.setValue(notice.getBillDate() + "日");
                        String pushTime = notice.getPushTime();
                        String value = "";
                        String[] pushTimeFields = null;
                        if (pushTime != null) {
                            pushTimeFields = pushTime.split(",");
                        }
                        if (pushTimeFields != null && pushTimeFields.length >= 3) {
                            if (pushTimeFields[0].equals("0")) {
                                value = "当天" + " " + pushTimeFields[1] + ":" + pushTimeFields[2];
                                pushTimeParts[0] = "当天";
                            } else {
                                value = "提前" + pushTimeFields[0] + "天" + " " + pushTimeFields[1] + ":" + pushTimeFields[2];
                                pushTimeParts[0] = pushTimeFields[0] + "天";
                            }
                            pushTimeParts[1] = "" + Integer.parseInt(pushTimeFields[1]) + "时";
                            pushTimeParts[2] = "" + Integer.parseInt(pushTimeFields[2]) + "分";
                        }
                        nvPushTime.setValue(value);
                        tvBankName.setText(notice.getCardBank());
                        nvBank.setValue(notice.getCardBank());
                        String cardNo = notice.getCardNo() == null ? "" : notice.getCardNo();
                        if (cardNo.equals("")) {
                            tvCardNo.setVisibility(View.GONE);
                        } else {
                            tvCardNo.setVisibility(View.VISIBLE);
                        }
                        tvCardNo.setText(cardNo);
                        // The first template is the fallback label, so remindPeriods must not be
                        // empty. Any match on mCode overrides it.
                        String remindText = remindPeriods.get(0).getDisplayStr();
                        for (LoanPeriod lp : remindPeriods) {
                            if (lp.getValue().equals(notice.getmCode())) {
                                remindText = lp.getDisplayStr();
                                break;
                            }
                        }
                        nvRemindPeriod.setValue(remindText);
                        nvCardNo.setValue(notice.getCardNo());
                        tvRemark.setText(notice.getRemark());
                        etRemark.setText(notice.getRemark());
                        dueDays = notice.getDueDays();
                        bankIcon = notice.getBankIcon();
                        // Throws NumberFormatException when dueDays is null or not a number.
                        int itemDueDay = Integer.parseInt(dueDays);
                        String dueText = "";
                        int color = 0;
                        if (itemDueDay > 0) {
                            dueText = itemDueDay + "天到期";
                            color = context.getResources().getColor(R.color.lt);
                        } else if (itemDueDay == 0) {
                            dueText = "今天到期";
                            color = context.getResources().getColor(R.color.lx);
                        } else {
                            ivOverdue.setVisibility(View.VISIBLE);
                            dueText = "逾期" + Math.abs(itemDueDay) + "天";
                            color = context.getResources().getColor(R.color.ee);
                        }
                        tvDueDays.setTextColor(color);
                        tvDueDays.setText(dueText);
                        ImageLoader.getInstance().displayImage(bankIcon, ivBankIcon, imageOptions);
                        nvBank.setValue(notice.getCardBank());
                        notice.getBankCode();
                        unrepayList = notice.getUnrepayList();

                        // Setting the checkboxes fires onCheckedChanged once edit mode has
                        // attached the listeners.
                        int ptype = Integer.parseInt(notice.getPushType());
                        if (ptype == 0) {
                            cbSystemPush.setChecked(true);
                            cbSms.setChecked(false);
                        } else if (ptype == 1) {
                            cbSystemPush.setChecked(false);
                            cbSms.setChecked(true);
                        } else {
                            cbSystemPush.setChecked(true);
                            cbSms.setChecked(true);
                        }
                        if (unrepayList != null && unrepayList.size() > 0) {
                            viewUnrepayArea.setVisibility(View.VISIBLE);
                            setupUnrepayList();
                        } else {
                            viewUnrepayArea.setVisibility(View.GONE);
                        }
                        int ptypeI = Integer.parseInt(notice.getPushType());
                        String ptypeStr = "系统推送";
                        switch (ptypeI) {
                            case 0:
                                ptypeStr = "系统推送";
                                break;
                            case 1:
                                ptypeStr = "短信提醒";
                                break;
                            case 2:
                                ptypeStr = "短信提醒 系统推送";
                                break;
                            default:
                                ptypeStr = "系统推送";
                        }
                        tvPushType.setText(ptypeStr);
                    } else if (type == MSG_MARK_PAID_DONE) {
                        viewUnrepayArea.setVisibility(View.GONE);
                        showToast("标记成功~");
                    } else if (type == MSG_EDIT_DONE) {
                        showToast("修改成功~");
                        Constants.enabled = true;
                        activity.finish();
                    }
                    break;
                case 2:
                    dismissProgress();
                    msg.getData().getInt("REQ_STATUS");
                    dismissProgress();
                    String error = msg.getData().getString("REQ_MSG");
                    showToast(error);
                    break;
                case 629145:
                    String text = msg.obj == null ? "数据异常" : msg.obj.toString();
                    showToast(text);
                    dismissProgress();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles clicks in two passes. The switch handles views with distinct ids. All confirm views
     * share the id eP, so the identity checks afterwards tell them apart. The keyboard is hidden
     * after every click.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.afj:
                // When editing is true, display mode is showing and this click enters edit mode.
                // Otherwise it returns to display mode and reloads, and the reload replaces
                // notice, discarding unsaved changes.
                if (editing) {
                    showEditMode();
                    editing = false;
                } else {
                    showDisplayMode();
                    editing = true;
                    loadData();
                }
                break;
            // Asks for confirmation before sending the mark-as-repaid request.
            case R.id.eI:
                showConfirmDialog("主人，确定还清了吗？");
                break;
            case R.id.fk:
                // At least one reminder channel must be checked before saving. Otherwise a toast
                // shows and nothing is sent.
                if (!cbSms.isChecked() && !cbSystemPush.isChecked()) {
                    showToast("请选择提醒方式~");
                    return;
                }
                reportEvent(7);
                showProgress(true);
                String remark = etRemark.getText() == null ? "" : etRemark.getText().toString();
                notice.setRemark(remark);
                // Strips grouping commas so the amount is sent as a plain number, for example
                // "1,234.50" becomes "1234.50".
                notice.setRepayAmount(nvAmount.getValue().replace(",", ""));
                notice.setCardNo(nvCardNo.getValue());
                submitEdit();
                break;
            // The popups' done view, wired in each setup method. It closes the popup without
            // applying the wheel selection.
            case R.id.dN:
                dismissPopup();
                break;
            case R.id.ahD:
            case R.id.fc:
                reportEvent(1);
                // The shared adapter must hold the day list before showPopup attaches it to the
                // repay date wheel.
                periodAdapter.setPeriods(repayDateList);
                showPopup(TYPE_REPAY_DATE);
                break;
            case R.id.afD:
            case R.id.eM:
                reportEvent(2);
                // For the bill date, showPopup sets the adapter's list itself.
                showPopup(TYPE_BILL_DATE);
                break;
            case R.id.ahh:
            case R.id.eN:
                reportEvent(3);
                showPopup(TYPE_PUSH_MSG);
                break;
            case R.id.agp:
            case R.id.eO:
                reportEvent(6);
                // Points the shared adapter at the reminder templates before the period wheel uses
                // it.
                periodAdapter.setPeriods(remindPeriods);
                showPopup(TYPE_PERIOD);
                break;
            case R.id.dZ:
                reportEvent(0);
                // Opens the bank list screen with request code 0. The choice returns through
                // onActivityResult.
                startActivityForResult(new Intent(activity, BankKistActivity.class), 0);
                break;

        }
        if (view == tvBankConfirm) {
            // The index is the wheel position in bankList, which bankAdapter shows in the same
            // order.
            int n = wheelBank.getCurrentItem();
            String bankName = bankList.get(n).getBankName();
            nvBank.setValue(bankName);
            notice.setCardBank(bankName);
            notice.setBankCode(bankList.get(n).getBankCode());
            dismissPopup();
        } else if (view == tvRemindPeriodConfirm) {
            int n = wheelRemindPeriod.getCurrentItem();
            String text = remindPeriods.get(n).getDisplayStr();
            nvRemindPeriod.setValue(text);
            // The notice keeps both the template's display text as its message and its value as
            // mCode. mCode is what the detail handler matches to find the label again.
            notice.setMessage(text);
            notice.setmCode(remindPeriods.get(n).getValue());
            dismissPopup();
        } else if (view == tvRepayDateConfirm) {
            int n = wheelRepayDate.getCurrentItem();
            String text = repayDateList.get(n).getDisplayStr();
            nvRepayDate.setValue(text);
            notice.setRepayDate(repayDateList.get(n).getValue());
            dismissPopup();
        } else if (view == tvPushTimeConfirm) {
            int dayId = wheelPushDay.getCurrentItem();
            int hourId = wheelPushHour.getCurrentItem();
            int minuteId = wheelPushMinute.getCurrentItem();
            pushTimeParts[0] = pushDayList.get(dayId).getDisplayStr();
            pushTimeParts[1] = pushHourList.get(hourId).getDisplayStr();
            pushTimeParts[2] = pushMinuteList.get(minuteId).getDisplayStr();
            String pushTimeText = "";
            if (dayId > 0) {
                pushTimeText = "提前" + pushDayList.get(dayId).getDisplayStr() + " " + pushHourList.get(hourId).getValue() + ":" + pushMinuteList.get(minuteId).getValue();
            } else {
                pushTimeText = "当天 " + pushHourList.get(hourId).getValue() + ":" + pushMinuteList.get(minuteId).getValue();
            }
            nvPushTime.setValue(pushTimeText);
            pushTimeText = pushDayList.get(dayId).getValue() + "," + pushHourList.get(hourId).getValue() + "," + pushMinuteList.get(minuteId).getValue();
            notice.setPushTime(pushTimeText);
            dismissPopup();
        } else if (view == tvBillDateConfirm) {
            int n = wheelBillDate.getCurrentItem();
            String text = billDateList.get(n).getDisplayStr();
            nvBillDate.setValue(text);
            notice.setBillDate(billDateList.get(n).getValue());
            dismissPopup();
        }
        activity.hideKeyboard();
    }

    /**
     * Does nothing when no popup has been shown yet.
     */
    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * The left button only closes the dialog. The right button closes it, shows the spinner and
     * sends the mark-as-repaid request, whose result arrives in handleMarkResult.
     */
    public void showConfirmDialog(String msg) {
        final DialogUtils dialog = new DialogUtils();
        dialog.showWideTitleDialog(activity);
        dialog.getMessageView().setText(msg);
        dialog.getLeftButton().setText("取消");
        dialog.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });
        dialog.getRightButton().setText("确定");
        dialog.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                showProgress(true);
                markAsRepaid();
            }
        });

    }

    /**
     * true while the read-only layout is showing, which is the state at start. onClick flips it on
     * each toggle.
     */
    private boolean editing = true;

    /**
     * Request code 0 routes the RepaymentNoticeDetailResp back to handleDetailResult through
     * handleNetEvent.
     */
    public void requestDetail() {

        PublicParamenterInfo params = new PublicParamenterInfo();
        params.setId(noticeId);
        DKHelperService.getInstance().getRepaymentNoticeDetails(params, new NetEventType<>(getEventClass(), 0, RepaymentNoticeDetailResp.class, false));
    }

    /**
     * Dispatches on the request code given when each request was made. Unknown codes are ignored
     * after the base class has seen the event.
     */
    @Override
    protected void handleNetEvent(NetEvent e) {
        super.handleNetEvent(e);
        NetEventType eventType = e.type;
        switch (eventType.requestCode) {
            case 0:
                handleDetailResult(e);
                break;
            case 1:
                handleEditResult(e);
                break;
            case 2:
                handleMarkResult(e);
                break;
            default:
                break;
        }
    }

    /**
     * On success, replaces notice with the response content and binds every field. On failure,
     * shows the event message. The spinner is dismissed in both cases.
     */
    private void handleDetailResult(NetEvent e) {
        dismissProgress();
        switch (e.getResult()) {
            case SUCCESS:
                NetEventType eventType = e.type;
                notice = ((RepaymentNoticeDetailResp) eventType.response).getContent();
                repayAmountRaw = notice.getRepayAmount();
                repayAmountText = UtilBusiness.formatAmount(notice.getRepayAmount(), 2);
                nvAmount.setValue(repayAmountText);
                // The server day number gets the "日" suffix, so "15" shows as "15日". The date
                // pickers preselect from this text.
                nvRepayDate.setValue(notice.getRepayDate() + "日");
                nvBillDate.setValue(notice.getBillDate() + "日");
                String pushTime = notice.getPushTime();
                String value = "";
                String[] pushTimeFields = null;
                if (pushTime != null) {
                    pushTimeFields = pushTime.split(",");
                }
                // Needs at least three comma-separated fields, such as "2,09,05". That value shows
                // "提前2天 09:05" and sets pushTimeParts to "2天", "9时", "5分". parseInt drops the
                // leading zero for the hour and minute parts. A first field of "0" gives "当天
                // 09:05". With fewer fields, the row is blank and pushTimeParts keeps its earlier
                // values.
                if (pushTimeFields != null && pushTimeFields.length >= 3) {
                    if (pushTimeFields[0].equals("0")) {
                        value = "当天" + " " + pushTimeFields[1] + ":" + pushTimeFields[2];
                        pushTimeParts[0] = "当天";
                    } else {
                        value = "提前" + pushTimeFields[0] + "天" + " " + pushTimeFields[1] + ":" + pushTimeFields[2];
                        pushTimeParts[0] = pushTimeFields[0] + "天";
                    }
                    pushTimeParts[1] = "" + Integer.parseInt(pushTimeFields[1]) + "时";
                    pushTimeParts[2] = "" + Integer.parseInt(pushTimeFields[2]) + "分";
                }
                nvPushTime.setValue(value);
                tvBankName.setText(notice.getCardBank());
                nvBank.setValue(notice.getCardBank());
                // A null card number counts as empty, and the card number text is hidden.
                String cardNo = notice.getCardNo() == null ? "" : notice.getCardNo();
                if (cardNo.equals("")) {
                    tvCardNo.setVisibility(View.GONE);
                } else {
                    tvCardNo.setVisibility(View.VISIBLE);
                }
                tvCardNo.setText(cardNo);
                // Uses the first template's label unless a template's value equals the notice's
                // mCode.
                String remindText = remindPeriods.get(0).getDisplayStr();
                for (LoanPeriod lp : remindPeriods) {
                    if (lp.getValue().equals(notice.getmCode())) {
                        remindText = lp.getDisplayStr();
                        break;
                    }
                }
                nvRemindPeriod.setValue(remindText);
                nvCardNo.setValue(notice.getCardNo());
                tvRemark.setText(notice.getRemark());
                etRemark.setText(notice.getRemark());
                dueDays = notice.getDueDays();
                bankIcon = notice.getBankIcon();
                // Examples: 3 shows "3天到期", 0 shows "今天到期", and -2 shows "逾期2天" and makes the
                // overdue icon visible. Each case uses its own colour.
                int itemDueDay = Integer.parseInt(dueDays);
                String dueText = "";
                int color = 0;
                if (itemDueDay > 0) {
                    dueText = itemDueDay + "天到期";
                    color = context.getResources().getColor(R.color.lt);
                } else if (itemDueDay == 0) {
                    dueText = "今天到期";
                    color = context.getResources().getColor(R.color.lx);
                } else {
                    ivOverdue.setVisibility(View.VISIBLE);
                    dueText = "逾期" + Math.abs(itemDueDay) + "天";
                    color = context.getResources().getColor(R.color.ee);
                }
                tvDueDays.setTextColor(color);
                tvDueDays.setText(dueText);
                ImageLoader.getInstance().displayImage(bankIcon, ivBankIcon, imageOptions);
                nvBank.setValue(notice.getCardBank());
                unrepayList = notice.getUnrepayList();

                // 0 checks only system push, 1 checks only SMS, and any other value checks both.
                // If edit mode has attached the listeners, these calls also update pushType and
                // notice through onCheckedChanged.
                int ptype = Integer.parseInt(notice.getPushType());
                if (ptype == 0) {
                    cbSystemPush.setChecked(true);
                    cbSms.setChecked(false);
                } else if (ptype == 1) {
                    cbSystemPush.setChecked(false);
                    cbSms.setChecked(true);
                } else {
                    cbSystemPush.setChecked(true);
                    cbSms.setChecked(true);
                }
                // The unrepaid area shows only when the list is non-empty, and a new adapter is
                // built for it on each load.
                if (unrepayList != null && unrepayList.size() > 0) {
                    viewUnrepayArea.setVisibility(View.VISIBLE);
                    setupUnrepayList();
                } else {
                    viewUnrepayArea.setVisibility(View.GONE);
                }
                // Label for display mode. Unlike the checkboxes above, an unknown code shows the
                // system push label, not both channels.
                int ptypeI = Integer.parseInt(notice.getPushType());
                String ptypeStr = "系统推送";
                switch (ptypeI) {
                    case 0:
                        ptypeStr = "系统推送";
                        break;
                    case 1:
                        ptypeStr = "短信提醒";
                        break;
                    case 2:
                        ptypeStr = "短信提醒 系统推送";
                        break;
                    default:
                        ptypeStr = "系统推送";
                }
                tvPushType.setText(ptypeStr);
                break;
            case FAILED:
                showToast(e.getMessage());
                break;
            default:
                break;
        }
    }

    /**
     * Request code 2 with a plain BaseResp, handled by handleMarkResult.
     */
    public void markAsRepaid() {
        PublicParamenterInfo params = new PublicParamenterInfo();
        params.setId(noticeId);
        DKHelperService.getInstance().markRepaymentNotice(params, new NetEventType<>(getEventClass(), 2, BaseResp.class, false));
    }

    /**
     * On success, hides the unrepaid area and shows a toast without reloading the detail.
     */
    private void handleMarkResult(NetEvent e) {
        dismissProgress();
        switch (e.getResult()) {
            case SUCCESS:
                viewUnrepayArea.setVisibility(View.GONE);
                showToast("标记成功~");
                break;
            case FAILED:
                showToast(e.getMessage());
                break;
            default:
                break;
        }
    }

    /**
     * Sends the whole notice, including every picker change already written into it. Request code
     * 1 routes the reply to handleEditResult.
     */
    public void submitEdit() {
        DKHelperService.getInstance().modifyRepaymentNotice(notice, new NetEventType<>(getEventClass(), 1, BaseResp.class, false));
    }

    /**
     * On success, sets Constants.enabled to true and closes the activity. On failure, shows the
     * message and stays in edit mode.
     */
    private void handleEditResult(NetEvent e) {
        dismissProgress();
        switch (e.getResult()) {
            case SUCCESS:
                showToast("修改成功~");
                Constants.enabled = true;
                activity.finish();
                break;
            case FAILED:
                showToast(e.getMessage());
                break;
            default:
                break;
        }
    }

    /**
     * Derives pushType from the box that changed and the state of the other. Checking SMS while
     * push is checked gives 2, and checking it alone gives 1. Unchecking SMS gives 0 and
     * unchecking push gives 1, whatever the other box shows. The save click catches the case where
     * both are unchecked.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.jr:
                if (b && cbSystemPush.isChecked()) {
                    reportEvent(4);
                    pushType = 2;
                } else if (b) {
                    reportEvent(4);
                    pushType = 1;
                } else {
                    pushType = 0;
                }
                break;
            case R.id.js:
                if (b && cbSms.isChecked()) {
                    reportEvent(5);
                    pushType = 2;
                } else if (b) {
                    reportEvent(5);
                    pushType = 0;
                } else {
                    pushType = 1;
                }
                break;
        }
        // The code is stored on the notice as a string, for example "2".
        notice.setPushType(pushType + "");
    }

    private void setupUnrepayList() {
        unrepayAdapter = new UnrepayAdapter(activity, unrepayList);
        unrepayListView.setAdapter(unrepayAdapter);
    }

    /**
     * Loads the show and hide animations from anim resources into animShow and animHide.
     */
    private void loadAnimations() {
        this.animShow = AnimationUtils.loadAnimation(getActivity(), R.anim.aN);
        this.animHide = AnimationUtils.loadAnimation(getActivity(), R.anim.aO);
    }

    /**
     * Closes any open popup first so only one is showing. The wheels are configured after the
     * popup is shown, and the setup methods find the done view inside the popup.
     */
    private void showPopup(int type) {
        if (popupWindow != null)
            popupWindow.dismiss();
        if (type == TYPE_PERIOD) {
            popupWindow = PopWindowUtil.showPopupWindow(activity, popupRemindPeriod);
            setupRemindPopup(popupRemindPeriod);
        } else if (type == TYPE_BANK) {
            popupWindow = PopWindowUtil.showPopupWindow(activity, popupBank);
            setupBankPopup(popupBank);
        } else if (type == TYPE_REPAY_DATE) {
            popupWindow = PopWindowUtil.showPopupWindow(activity, popupRepayDate);
            setupRepayDatePopup(popupRepayDate);
        } else if (type == TYPE_BILL_DATE) {
            // The shared adapter must hold the bill date list before setupBillDatePopup attaches
            // it.
            periodAdapter.setPeriods(billDateList);
            popupWindow = PopWindowUtil.showPopupWindow(activity, popupBillDate);
            setupBillDatePopup(popupBillDate);
        } else if (type == TYPE_PUSH_MSG) {
            popupWindow = PopWindowUtil.showPopupWindow(activity, popupPushTime);
            setupPushTimePopup(popupPushTime);

        }
    }

    /**
     * The bank wheel shows five rows, always starts at the first bank and does not preselect the
     * current one.
     */
    private void setupBankPopup(View popup) {
        bankAdapter.setBanks(bankList);
        wheelBank.setVisibleItems(5);
        wheelBank.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
        wheelBank.setViewAdapter(bankAdapter);
        wheelBank.setCurrentItem(0);
        TextView tvDone = (TextView) popup.findViewById(R.id.dN);
        tvDone.setOnClickListener(this);

    }

    /**
     * Relies on the caller having set periodAdapter to remindPeriods. The wheel is preselected by
     * matching the row's current text.
     */
    private void setupRemindPopup(View popup) {
        wheelRemindPeriod.setVisibleItems(5);
        wheelRemindPeriod.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
        wheelRemindPeriod.setViewAdapter(periodAdapter);
        wheelRemindPeriod.setValue(nvRemindPeriod.getValue(), activity);
        TextView tvDone = (TextView) popup.findViewById(R.id.dN);
        tvDone.setOnClickListener(this);

    }

    /**
     * Uses periodAdapter, which the caller set to repayDateList, and preselects from the text on
     * the repay date row.
     */
    private void setupRepayDatePopup(View popup) {
        wheelRepayDate.setVisibleItems(5);
        wheelRepayDate.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
        wheelRepayDate.setViewAdapter(periodAdapter);
        wheelRepayDate.setValue(nvRepayDate.getValue(), activity);
        TextView tvDone = (TextView) popup.findViewById(R.id.dN);
        tvDone.setOnClickListener(this);
    }

    /**
     * Uses periodAdapter, which showPopup set to billDateList, and preselects from the text on the
     * bill date row.
     */
    private void setupBillDatePopup(View popup) {
        wheelBillDate.setVisibleItems(5);
        wheelBillDate.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
        wheelBillDate.setViewAdapter(periodAdapter);
        wheelBillDate.setValue(nvBillDate.getValue(), activity);
        TextView tvDone = (TextView) popup.findViewById(R.id.dN);
        tvDone.setOnClickListener(this);
    }

    /**
     * Five wheels side by side. The day, hour and minute wheels open on pushTimeParts. The "提前"
     * and ":" wheels each hold one fixed item at position 0 and are never read on confirm.
     */
    private void setupPushTimePopup(View popup) {
        adapterPushDay.setPeriods(pushDayList);
        wheelPushDay.setVisibleItems(5);
        wheelPushDay.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
        wheelPushDay.setViewAdapter(adapterPushDay);
        wheelPushDay.setValue(pushTimeParts[0], activity);

        adapterPushHour.setPeriods(pushHourList);
        wheelPushHour.setVisibleItems(5);
        wheelPushHour.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
        wheelPushHour.setViewAdapter(adapterPushHour);
        wheelPushHour.setValue(pushTimeParts[1], activity);


        adapterPushMinute.setPeriods(pushMinuteList);
        wheelPushMinute.setVisibleItems(5);
        wheelPushMinute.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
        wheelPushMinute.setViewAdapter(adapterPushMinute);
        wheelPushMinute.setValue(pushTimeParts[2], activity);

        adapterPushBefore.setPeriods(pushBeforeList);
        wheelPushBefore.setVisibleItems(5);
        wheelPushBefore.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
        wheelPushBefore.setViewAdapter(adapterPushBefore);
        wheelPushBefore.setCurrentItem(0);


        adapterPushColon.setPeriods(pushColonList);
        wheelPushColon.setVisibleItems(5);
        wheelPushColon.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
        wheelPushColon.setViewAdapter(adapterPushColon);
        wheelPushColon.setCurrentItem(0);


        TextView tvDone = (TextView) popup.findViewById(R.id.dN);
        tvDone.setOnClickListener(this);
    }

    /**
     * Builds the adapters and option lists the pickers read. The bank list comes from UtilsFile.
     * If that throws, a bundled JSON text is parsed into BankListResp, and if parsing also fails,
     * bankList stays null.
     */
    private void initAdapters() {
        adapterPushDay = new MyAdapter(context);
        adapterPushHour = new MyAdapter(context);
        adapterPushMinute = new MyAdapter(context);
        adapterPushBefore = new MyAdapter(context);
        adapterPushColon = new MyAdapter(context);
        try {
            bankList = UtilsFile.getBankList(activity).getContent().getBanks();
        }catch (Exception e){
            try {
                bankList = UtilJson.fromJson("{\"resCode\":\"0000\",\"content\":{\"banks\":[{\"bankCode\":\"CMB\",\"bankName\":\"招商银行\",\"bankShort\":\"招商银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999743371_cmb.png\",\"id\":1,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999743371_cmb_b.png\"},{\"bankCode\":\"CCB\",\"bankName\":\"建设银行\",\"bankShort\":\"建设银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999717369_ccb.png\",\"id\":2,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999717369_ccb_b.png\"},{\"bankCode\":\"BSB\",\"bankName\":\"包商银行\",\"bankShort\":\"包商银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999701368_bsb.png\",\"id\":3,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999701368_bsb_b.png\"},{\"bankCode\":\"BCM\",\"bankName\":\"交通银行\",\"bankShort\":\"交通银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999721369_bcm.png\",\"id\":4,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999721369_bcm_b.png\"},{\"bankCode\":\"CMBC\",\"bankName\":\"民生银行\",\"bankShort\":\"民生银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999723370_cmbc.png\",\"id\":5,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999723370_cmbc_b.png\"},{\"bankCode\":\"RCB\",\"bankName\":\"北京农商银行\",\"bankShort\":\"北京农商银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999703368_rcb.png\",\"id\":6,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999703368_rcb_b.png\"},{\"bankCode\":\"BOB\",\"bankName\":\"北京银行\",\"bankShort\":\"北京银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999705369_bob.png\",\"id\":7,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999705369_bob_b.png\"},{\"bankCode\":\"CBHB\",\"bankName\":\"渤海银行\",\"bankShort\":\"渤海银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999707369_cbhb.png\",\"id\":8,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999707369_cbhb_b.png\"},{\"bankCode\":\"ICBC\",\"bankName\":\"工商银行\",\"bankShort\":\"工商银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999709369_icbc.png\",\"id\":9,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999709369_icbc_b.png\"},{\"bankCode\":\"CEB\",\"bankName\":\"光大银行\",\"bankShort\":\"光大银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999711369_ceb.png\",\"id\":10,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999711369_ceb_b.png\"},{\"bankCode\":\"CGB\",\"bankName\":\"广发银行\",\"bankShort\":\"广发银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999713369_cgb.png\",\"id\":11,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999713369_cgb_b.png\"},{\"bankCode\":\"HXB\",\"bankName\":\"华夏银行\",\"bankShort\":\"华夏银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999715369_hxb.png\",\"id\":12,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999715369_hxb_b.png\"},{\"bankCode\":\"JSCB\",\"bankName\":\"江苏银行\",\"bankShort\":\"江苏银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999719369_jscb.png\",\"id\":13,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999719369_jscb_b.png\"},{\"bankCode\":\"BNC\",\"bankName\":\"南昌银行\",\"bankShort\":\"南昌银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999725370_bnc.png\",\"id\":14,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999725370_bnc_b.png\"},{\"bankCode\":\"BON\",\"bankName\":\"南京银行\",\"bankShort\":\"南京银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999727370_bon.png\",\"id\":15,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999727370_bon_b.png\"},{\"bankCode\":\"ABC\",\"bankName\":\"农业银行\",\"bankShort\":\"农业银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999729370_abc.png\",\"id\":16,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999729370_abc_b.png\"},{\"bankCode\":\"SPDB\",\"bankName\":\"浦发银行\",\"bankShort\":\"浦发银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999731370_spdb.png\",\"id\":17,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999731370_spdb_b.png\"},{\"bankCode\":\"SRCB\",\"bankName\":\"上海农商银行\",\"bankShort\":\"上海农商银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999733370_srcb.png\",\"id\":18,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999733370_srcb_b.png\"},{\"bankCode\":\"BOS\",\"bankName\":\"上海银行\",\"bankShort\":\"上海银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999735370_bos.png\",\"id\":19,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999735370_bos_b.png\"},{\"bankCode\":\"TCCB\",\"bankName\":\"天津银行\",\"bankShort\":\"天津银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999737370_tccb.png\",\"id\":20,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999737370_tccb_b.png\"},{\"bankCode\":\"UCCB\",\"bankName\":\"乌鲁木齐商业银行\",\"bankShort\":\"乌鲁木齐商业银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999739370_uccb.png\",\"id\":21,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999739370_uccb_b.png\"},{\"bankCode\":\"CIB\",\"bankName\":\"兴业银行\",\"bankShort\":\"兴业银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999741371_cib.png\",\"id\":22,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999741371_cib_b.png\"},{\"bankCode\":\"PINGAN\",\"bankName\":\"平安银行\",\"bankShort\":\"平安银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999745371_pingan.png\",\"id\":23,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999745371_pingan_b.png\"},{\"bankCode\":\"BOC\",\"bankName\":\"中国银行\",\"bankShort\":\"中国银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999747371_boc.png\",\"id\":24,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999747371_boc_b.png\"},{\"bankCode\":\"PSBC\",\"bankName\":\"邮政储蓄银行\",\"bankShort\":\"邮政储蓄银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999749371_psbc.png\",\"id\":25,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999749371_psbc_b.png\"},{\"bankCode\":\"CITIC \",\"bankName\":\"中信银行\",\"bankShort\":\"中信银行\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1437999751371_citic.png\",\"id\":26,\"imgUrl\":\"http://cdn.example/lams/banks/android/1437999751371_citic_b.png\"},{\"bankCode\":\"QT\",\"bankName\":\"其他\",\"bankShort\":\"其他\",\"icoUrl\":\"http://cdn.example/lams/banks/android/1438152676572_其他银行-54.png\",\"id\":27}]},\"resMsg\":\"请求成功\"}",
                        BankListResp.class).getContent().getBanks();
            } catch (BusinessException e1) {
                // the bank list stays unset when the bundled fallback cannot be parsed
            }
        }
        // The two day lists come from separate getMonthDays calls, so each picker has its own list
        // object.
        remindPeriods = UtilsBusinessData.getCustomTemplates();
        repayDateList = UtilsBusinessData.getMonthDays();
        billDateList = UtilsBusinessData.getMonthDays();

        // Seven entries: index 0 is the same day with value "0", and indexes 1 to 6 have values
        // "1" to "6". The confirm handler relies on index 0 meaning the same day.
        pushDayList = new ArrayList<>();
        LoanPeriod lp = new LoanPeriod();
        lp.setDisplayStr("当天");
        lp.setValue("0");
        lp.setDispaly("当天");
        pushDayList.add(lp);
        for (int i = 1; i <= 6; i++) {
            lp = new LoanPeriod();
            lp.setDisplayStr(i + "天");
            lp.setValue(i + "");
            lp.setDispaly(i + "天");
            pushDayList.add(lp);
        }

        // Twenty-four entries. Values are zero-padded, "00" to "23", for the stored time, while
        // the display text is unpadded, "0时" to "23时", to match pushTimeParts.
        pushHourList = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            lp = new LoanPeriod();
            lp.setDisplayStr(i + "时");
            lp.setDispaly(i + "时");
            if (i < 10) {
                lp.setValue("0" + i);
            } else {
                lp.setValue(i + "");
            }
            pushHourList.add(lp);
        }

        // Sixty entries, padded the same way: values "00" to "59" and display text "0分" to "59分".
        pushMinuteList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            lp = new LoanPeriod();
            lp.setDisplayStr(i + "分");
            lp.setDispaly(i + "分");
            if (i < 10) {
                lp.setValue("0" + i);
            } else {
                lp.setValue(i + "");
            }
            pushMinuteList.add(lp);
        }

        // Single-item lists for the decorative "提前" and ":" wheels.
        pushBeforeList = new ArrayList<>();
        lp = new LoanPeriod();
        lp.setDispaly("提前");
        lp.setDisplayStr("提前");
        lp.setValue("提前");
        pushBeforeList.add(lp);

        pushColonList = new ArrayList<>();
        lp = new LoanPeriod();
        lp.setDispaly(":");
        lp.setDisplayStr(":");
        lp.setValue(":");
        pushColonList.add(lp);
    }

    /**
     * Wheel text adapter over a list of LoanPeriod items, showing each item's getDispaly text.
     * setPeriods swaps in the list given, so an adapter shared by several wheels shows whichever
     * list was set last. It must be set before a wheel asks for items.
     */
    private class MyAdapter extends AbstractWheelTextAdapter {
        private List<LoanPeriod> periods;

        protected MyAdapter(Context context) {
            super(context, R.layout.hL);
            setItemTextResource(R.id.ayg);
        }

        public void setPeriods(List<LoanPeriod> periods) {
            this.periods = periods;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return periods.get(index).getDispaly();
        }

        @Override
        public int getItemsCount() {

            return periods.size();
        }

    }

    /**
     * Wheel text adapter listing bank names, in bankList order, for the bank picker.
     */
    private class MyAdapterBank extends AbstractWheelTextAdapter {
        private List<BankInfo> banks;

        protected MyAdapterBank(Context context) {
            super(context, R.layout.hL);
            setItemTextResource(R.id.ayg);
        }

        public void setBanks(List<BankInfo> banks) {
            this.banks = banks;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return banks.get(index).getBankName();
        }

        @Override
        public int getItemsCount() {
            return banks.size();
        }

    }

    /**
     * Maps a code from 0 to 7 to one picker, checkbox or save action, and sends the same label
     * both to DKHelperUpload under the page "还款提醒页" and to UtilEvent. Codes outside 0 to 7 report
     * nothing.
     */
    private void reportEvent(int i) {
        switch (i) {
            case 0:
                DKHelperUpload.reportEvent("还款提醒页", "信用卡还款详情修改-还款银行");
                UtilEvent.onEvent(activity, "信用卡还款详情修改-还款银行");
                break;
            case 1:
                DKHelperUpload.reportEvent("还款提醒页", "信用卡还款详情修改-还款日");
                UtilEvent.onEvent(activity, "信用卡还款详情修改-还款日");
                break;
            case 2:
                DKHelperUpload.reportEvent("还款提醒页", "信用卡还款详情修改-账单日");
                UtilEvent.onEvent(activity, "信用卡还款详情修改-账单日");
                break;
            case 3:
                DKHelperUpload.reportEvent("还款提醒页", "信用卡还款详情修改-提醒时间");
                UtilEvent.onEvent(activity, "信用卡还款详情修改-提醒时间");
                break;
            case 4:
                DKHelperUpload.reportEvent("还款提醒页", "信用卡还款详情修改-短信提醒");
                UtilEvent.onEvent(activity, "信用卡还款详情修改-短信提醒");
                break;
            case 5:
                DKHelperUpload.reportEvent("还款提醒页", "信用卡还款详情修改-系统推送");
                UtilEvent.onEvent(activity, "信用卡还款详情修改-系统推送");
                break;
            case 6:
                DKHelperUpload.reportEvent("还款提醒页", "信用卡还款详情修改-个性化定制");
                UtilEvent.onEvent(activity, "信用卡还款详情修改-个性化定制");
                break;
            case 7:
                DKHelperUpload.reportEvent("还款提醒页", "信用卡还款详情修改-保存");
                UtilEvent.onEvent(activity, "信用卡还款详情修改-保存");
                break;
        }
    }

}
