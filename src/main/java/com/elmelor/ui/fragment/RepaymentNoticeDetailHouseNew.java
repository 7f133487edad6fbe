/*
 * Shows one house or car loan repayment reminder, lets the user unlock it for editing, and sends
 * the edits or a paid-off mark back through DKHelperService. onCreateView binds the views, starts
 * locked and requests the detail by the "id" argument, then builds today's date, the bank list and
 * the wheel lists. Replies come back through handleNetEvent, which routes them by request code to
 * a handler that fills the views. Pickers, checkboxes and the date dialog write into shared
 * fields, and buildSubmitItem merges those with the loaded detail on save.
 */
package com.elmelor.ui.fragment;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elmelor.activity.BankKistActivity;
import com.elmelor.activity.RepaymentDetailActivity;
import com.elmelor.adapter.UnrepayAdapter;
import com.elmelor.data.Constants;
import com.elmelor.entity.BankInfo;
import com.elmelor.entity.LoanPeriod;
import com.elmelor.entity.PublicParamenterInfo;
import com.elmelor.entity.RepaymentNoticeItem;
import com.elmelor.entity.UnrepayInfo;
import com.elmelor.entity.json.BankListResp;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.RepaymentNoticeDetailResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.httputils.UtilJson;
import com.elmelor.net.util.UtilsFile;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.PopWindowUtil;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilDate;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilsBusinessData;
import com.elmelor.views.ListViewForScrollView;
import com.elmelor.views.RepaymentNoticeView;
import com.elmelor.views.util.DialogUtils;
import com.dkhelperpro.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kankan.wheel.widget.MyWheelView;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * <p/>
 * 房贷/车贷还款详情页面
 */
public class RepaymentNoticeDetailHouseNew extends BasicFragment implements View.OnClickListener {

    /**
     * Value carried in arg1 of a what 1 message to make MyHandler apply detailItem to the views;
     * MARK_CLEARED_MSG and MODIFY_DONE_MSG select the other two outcomes.
     */
    private static final int DETAIL_LOAD_MSG = 11;

    /**
     * Request codes attached to each NetEventType and read back in handleNetEvent to pick the
     * result handler, so the three values must stay distinct.
     */
    private static final int REQ_DETAIL = 0;

    private static final int REQ_MODIFY = 1;

    private static final int REQ_MARK_CLEARED = 2;

    /**
     * Bank icon URL copied from the loaded detail and handed to ImageLoader, which shows the
     * default bank drawable for an empty or failing URL.
     */
    private String bankIconValue;

    private static final int MARK_CLEARED_MSG = 13;


    private static final int MODIFY_DONE_MSG = 16;

    private static final int UNUSED_MSG_17 = 17;

    /**
     * Applies results posted as Messages. For what 1, arg1 chooses between filling the views from
     * detailItem, hiding the unpaid list after a paid-off mark, or finishing after a save. For
     * what 629145, msg.obj is shown as an error. For what 2, the REQ_MSG text from the data Bundle
     * is shown. Any exception while filling the views, such as a non-numeric date or push type, is
     * caught and shown as a 数据异常 toast.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    dismissProgress();
                    try {
                        // The DETAIL_LOAD_MSG branch reads detailItem, so it must be set before
                        // such a message is sent.
                        int msgId = msg.arg1;
                        if (msgId == DETAIL_LOAD_MSG) {
                            amountView.setValue(UtilBusiness.formatAmount(detailItem.getRepayAmount(), 2));
                            repayDateView.setValue(UtilDate.formatDate(Long.parseLong(detailItem.getRepayDate())));
                            cardBankText.setText(detailItem.getCardBank());
                            repayTypeCode = detailItem.getmCode();
                            // 提醒周期
                            String pushCircleText = detailItem.getPushCircle();
                            pushCircleValue = pushCircleText;
                            for (LoanPeriod loanPeriod : pushCircleList) {
                                if (loanPeriod.getValue().equals(pushCircleText)) {
                                    pushCircleText = loanPeriod.getDisplayStr();
                                    break;
                                }
                            }
                            pushCircleView.setValue(pushCircleText);
                            // 提醒时间
                            String pushtime = detailItem.getPushTime();
                            String[] pushtimeItem = pushtime.split(",");
                            String displayPushTime = pushtime;
                            dailyTime = "";
                            if (pushtimeItem.length >= 3) {
                                if (pushtimeItem[0].equals("0")) {
                                    displayPushTime = "当天 " + pushtimeItem[1] + ":" + pushtimeItem[2];
                                    pushTimeParts[0] ="当天";
                                } else {
                                    displayPushTime = "提前" + pushtimeItem[0] + "天 " + pushtimeItem[1] + ":" + pushtimeItem[2];
                                    pushTimeParts[0] = pushtimeItem[0] + "天";
                                }
                                pushTimeParts[1] = Integer.parseInt(pushtimeItem[1]) + "时";
                                pushTimeParts[2] = Integer.parseInt(pushtimeItem[2]) + "分";
                                dailyTime = pushtimeItem[1] + ":" + pushtimeItem[2];
                            }
                            pushTimeView.setValue(displayPushTime);
                            pushTimeDisplay = displayPushTime;
                            if (pushCircleText.contains("每天")) {
                                pushTimeView.setValue(dailyTime);
                                dayWheel.setVisibility(View.GONE);
                                advanceWheel.setVisibility(View.GONE);
                            } else {
                                dayWheel.setVisibility(View.VISIBLE);
                                advanceWheel.setVisibility(View.VISIBLE);
                            }
                            pushMessage = detailItem.getMessage();
                            // 个性化定制
                            String templateText = customTemplateList.get(0).getDisplayStr();
                            for (LoanPeriod loanPeriod : customTemplateList) {
                                if (loanPeriod.getValue().equals(detailItem.getmCode())) {
                                    templateText = loanPeriod.getDisplayStr();
                                    break;
                                }
                            }
                            customTemplateView.setValue(templateText);
                            // 备注模式为只显示数据
                            remarkText.setText(detailItem.getRemark());
                            // 备注模式为输入式
                            remarkEdit.setText(detailItem.getRemark());
                            cardNoView.setValue(detailItem.getCardNo());
                            int pushtype = Integer.parseInt(detailItem.getPushType());
                            pushTypeText.setText(UtilsBusinessData.getPushTypeName(pushtype));
                            bankCode = detailItem.getBankCode() == null ? "cccc" : detailItem.getBankCode();
                            String bandNoStr = detailItem.getCardNo() == null ? "" : detailItem.getCardNo();
                            if (bandNoStr.equals("")) {
                                cardNoText.setVisibility(View.GONE);
                            } else {
                                cardNoText.setVisibility(View.VISIBLE);
                            }
                            cardNoText.setText(bandNoStr);
                            bankView.setValue(detailItem.getCardBank());
                            if (pushtype == 0) {
                                systemPushCheckBox.setChecked(true);
                                smsCheckBox.setChecked(false);
                            } else if (pushtype == 1) {
                                systemPushCheckBox.setChecked(false);
                                smsCheckBox.setChecked(true);
                            } else {
                                systemPushCheckBox.setChecked(true);
                                smsCheckBox.setChecked(true);
                            }
                            pushType = pushtype;
                            dueDays = detailItem.getDueDays();
                            bankIconValue = detailItem.getBankIcon();
                            int dueValue = Integer.parseInt(dueDays);
                            String displayStr = "";
                            int colorValue = 0;
                            if (dueValue > 0) {
                                displayStr = dueValue + "天到期";
                                colorValue = activity.getResources().getColor(R.color.due_normal);
                            } else if (dueValue == 0) {
                                displayStr = "今天到期";
                                colorValue = activity.getResources().getColor(R.color.due_warning);
                            } else {
                                overdueIconView.setVisibility(View.VISIBLE);
                                displayStr = "逾期" + Math.abs(dueValue) + "天";
                                colorValue = activity.getResources().getColor(R.color.due_warning);
                            }
                            dueDaysText.setTextColor(colorValue);
                            dueDaysText.setText(displayStr);
                            ImageLoader.getInstance().displayImage(bankIconValue, bankIconView, bankIconOptions);
                            unrepayList = detailItem.getUnrepayList();
                            if (unrepayList != null && unrepayList.size() > 0) {
                                unrepayContainer.setVisibility(View.VISIBLE);
                                bindUnrepayList();
                            } else {
                                unrepayContainer.setVisibility(View.GONE);
                            }
                        } else if (msgId == MARK_CLEARED_MSG) {
                            unrepayContainer.setVisibility(View.GONE);
                            showToast("标记成功~");
                        } else if (msgId == MODIFY_DONE_MSG) {
                            Constants.enabled = true;
                            activity.finish();
                            showToast("修改成功~");
                        }
                    } catch (Exception e) {
                        showToast("数据异常~");
                    }
                    break;
                case 629145:
                    // A null obj falls back to the generic 数据异常 text.
                    String errMsg = msg.obj == null ? "数据异常" : msg.obj.toString();
                    showToast(errMsg);
                    dismissProgress();
                    break;
                case 2:
                    msg.getData().getInt("REQ_STATUS");
                    dismissProgress();
                    // REQ_MSG in the message's data Bundle holds the text shown to the user.
                    String message = msg.getData().getString("REQ_MSG");
                    showToast(message);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Host activity, cast in bindViews, so this fragment must be attached to a
     * RepaymentDetailActivity, whose right title button and keyboard helper it drives.
     */
    private RepaymentDetailActivity activity;

    private ImageView bankIconView;

    private ImageView overdueIconView;

    /**
     * Created by the initHandler override.
     */
    private RepaymentNoticeDetailHouseNew.MyHandler handler;

    /**
     * Detail from the last successful load. It is null until then, which keeps the edit toggle and
     * reportUpload inert, and buildSubmitItem falls back to it for the repay date, push time and
     * repay type.
     */
    private RepaymentNoticeItem detailItem;

    private RepaymentNoticeView amountView;

    /* 还款日期 */
    private RepaymentNoticeView repayDateView;

    private RepaymentNoticeView pushCircleView;

    private RepaymentNoticeView pushTimeView;

    private RepaymentNoticeView customTemplateView;

    private RepaymentNoticeView cardNoView;

    private RepaymentNoticeView bankView;

    /* 短信 */
    private CheckBox smsCheckBox;

    private CheckBox systemPushCheckBox;

    private TextView pushTypeText;

    private View saveView;

    private TextView remarkText;

    private EditText remarkEdit;

    // 银行卡号
    private TextView cardNoText;

    private Button clearButton;

    /**
     * Banks offered by the bank wheel; initData fills it from UtilsFile, or from the bundled JSON
     * when that throws, and leaves it unset if both fail.
     */
    private List<BankInfo> bankList;

    private TextView dueDaysText;

    /**
     * Signed day count as text: positive means days left, zero means due today, negative means
     * overdue.
     */
    private String dueDays;

    private DisplayImageOptions bankIconOptions;

    /** 提醒周期 **/
    private List<LoanPeriod> pushCircleList;

    /** 个性化定制 **/
    private List<LoanPeriod> customTemplateList;

    /**
     * Seven entries for the days-ahead wheel. Index 0 is 当天 with value "0", then 1天 to 6天 with
     * values "1" to "6", so a wheel index equals the day value.
     */
    private List<LoanPeriod> dayList;

    /**
     * 24 entries whose value is zero-padded ("09") for the server string, while the display text
     * is not ("9时").
     */
    private List<LoanPeriod> hourList;

    /**
     * 60 entries built like hourList, e.g. value "05" with display "5分".
     */
    private List<LoanPeriod> minuteList;

    /**
     * Single 提前 entry, so the advance wheel always sits at index 0.
     */
    private List<LoanPeriod> advanceList;

    /**
     * Single ":" entry for the colon wheel, which is likewise fixed at index 0.
     */
    private List<LoanPeriod> colonList;

    /**
     * The popup currently shown, if any; showPopup dismisses it before opening another, so at most
     * one picker is open at a time.
     */
    private PopupWindow popupWindow;

    private View repayDateRow;

    private View pushCircleRow;

    private View pushTimeRow;

    private View customTemplateRow;

    private TextView cardBankText;

    private MyWheelView pushCircleWheel;

    View lockedHintView;

    View editHintView;

    /**
     * Whether the page is unlocked; the right title button flips it in onClick.
     */
    private boolean editing = false;

    /**
     * Day, hour and minute of the push time in the display form of dayList, hourList and
     * minuteList (e.g. "2天", "9时", "30分"). These preselect the push time wheels and are set from
     * the detail and again on confirm.
     */
    private String[] pushTimeParts = new String[3];

    private MyWheelView dayWheel;

    private MyWheelView hourWheel;

    private MyWheelView minuteWheel;

    private MyWheelView advanceWheel;

    private MyWheelView colonWheel;

    private TextView wheelPopupConfirm;

    private TextView pushCircleConfirm;

    private TextView pushTimeConfirm;

    /**
     * There is one adapter per wheel, since each adapter holds the list it shows.
     */
    private MyAdapterNoticeDate dayAdapter;

    private MyAdapterNoticeDate hourAdapter;

    private MyAdapterNoticeDate minuteAdapter;

    private MyAdapterNoticeDate advanceAdapter;

    private MyAdapterNoticeDate colonAdapter;

    /**
     * Feeds bankList to the bank wheel.
     */
    private MyAdapterBank bankAdapter;

    private View pushCirclePopupView;

    private View pushTimePopupView;

    /**
     * Popup kinds passed to showPopup.
     */
    private static final int POPUP_REPAY_TYPE = 0;

    private static final int POPUP_BANK = 1;

    private static final int POPUP_PUSH_CIRCLE = 2;

    private static final int POPUP_PUSH_TIME = 3;

    private View wheelPopupView;

    private WheelView wheelView;

    private MyWheelView repayTypeWheel;

    private MyWheelView bankWheel;

    private View repayTypePopupView;

    private View bankPopupView;

    private TextView repayTypeConfirm;

    private TextView bankConfirm;

    /**
     * Shared by the push cycle and template wheels; onClick loads the matching list into it right
     * before each popup opens.
     */
    private MyAdapterNoticeDate dateAdapter;

    /**
     * Notice id from the "id" fragment argument, sent with the detail, modify and mark-cleared
     * requests.
     */
    private String noticeId;

    private Animation showAnimation;

    private Animation hideAnimation;

    /**
     * Keeps pushType in line with the two checkboxes: 0 for system push only, 1 for SMS only, 2
     * for both. Checking a box reports event 4 (SMS) or 5 (system push). Unchecking one sets the
     * type to the other channel, e.g. clearing SMS while system push stays on gives 0. When both
     * end up unchecked the value still reads 0 or 1, and the save branch refuses to submit in that
     * state.
     */
    private CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (button == smsCheckBox) {
                if (isChecked && systemPushCheckBox.isChecked()) {
                    reportUpload(4);
                    pushType = 2;
                } else if (isChecked) {
                    reportUpload(4);
                    pushType = 1;
                } else {
                    pushType = 0;
                }
            } else if (button == systemPushCheckBox) {
                if (isChecked && smsCheckBox.isChecked()) {
                    reportUpload(5);
                    pushType = 2;
                } else if (isChecked) {
                    reportUpload(5);
                    pushType = 0;
                } else {
                    pushType = 1;
                }
            }
        }
    };

    /**
     * Reminder text sent on save; the detail's message replaces it on load, and a chosen
     * template's display text replaces it on confirm.
     */
    private String pushMessage = "陛下,您有一封十万火急的奏折,请批阅~";

    /**
     * Push cycle code as sent to the server, not its display text; replaced on load and on cycle
     * confirm.
     */
    private String pushCircleValue = "2";

    /**
     * Push time as "days,HH,mm", e.g. "2,09,30". It is null until the push time popup is
     * confirmed, and until then buildSubmitItem reuses the detail's push time.
     */
    private String pushTimeValue;

    /**
     * Full push time text, e.g. "提前2天 09:30", shown again when the cycle switches away from a
     * daily one.
     */
    String pushTimeDisplay;

    /**
     * The HH:mm part alone. It is shown instead of pushTimeDisplay while the cycle text contains
     * 每天, and it is empty when the loaded push time has fewer than three parts.
     */
    private String dailyTime;

    /**
     * Bank code sent on save. "cccc" is used when the detail carries none, and a bank picked in
     * the wheel or in the bank list activity replaces it.
     */
    private String bankCode = "cccc";

    /**
     * Today's date, captured in initData and used as the date picker's start and as the floor of
     * its year check.
     */
    private int todayYear;

    private int todayMonth;

    private int todayDay;

    /**
     * Holds the repayment date being picked: the date dialog is built from it and onDateSet writes
     * into it. initData uses its own local Calendar, so this field is not touched there.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * Rebuilt on each tap of the repay date row.
     */
    private DatePickerDialog datePicker;

    private View editPanel;

    private TextView chooseBankText;

    private View editTipView;

    private View displayPanel;

    private View bankSelectView;

    /**
     * Picked repay date as yyyy-MM-dd; null until the date dialog sets one, and until then the
     * detail's date is sent.
     */
    private String repayDateText;

    private SimpleDateFormat dateFormat;

    /**
     * Copies the chosen date into calendar, then shows it through updateDateDisplay.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDateDisplay();
        }
    };

    private ListViewForScrollView unrepayListView;

    private UnrepayAdapter unrepayAdapter;

    private List<UnrepayInfo> unrepayList;

    private View unrepayContainer;

    private boolean dataLoaded = false;

    private final Object lock = new Object();

    /**
     * Request body for modify; a fresh object replaces it on every save.
     */
    private RepaymentNoticeItem submitItem = new RepaymentNoticeItem();

    /**
     * Notification channel code sent on save (0 system push, 1 SMS, 2 both); overwritten from the
     * detail once loaded.
     */
    private int pushType = 1;

    private int repayType;

    /**
     * Template code (mCode) sent on save, taken from the detail and from the template picker.
     */
    private String repayTypeCode = "0002";

    /**
     * Builds the fragment with its arguments in a Bundle; initUi reads "id" back as noticeId.
     */
    public static RepaymentNoticeDetailHouseNew newInstance(String id, String dueDay, String bankIcon) {
        RepaymentNoticeDetailHouseNew fragment = new RepaymentNoticeDetailHouseNew();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("dueDay", dueDay);
        args.putString("bankIcon", bankIcon);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * bindViews must run before initUi, which registers listeners on the views bindViews finds and
     * fills. initUi already sends the detail request, and initData then builds the bank list,
     * today's date and the wheel lists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_repayment_notice_detail_house, null);
        bindViews(v);
        initUi();
        initData();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A Util.refreshFlag of 1 asks for a reload on resume; clearing the flag before the
        // request means one raised flag gives one reload.
        if (Util.refreshFlag == 1) {
            Util.refreshFlag = 0;
            showProgress(false);
            requestDetail();
        }
    }

    /**
     * Finds every view in the fragment layout and inflates the four picker popups once, so they
     * are reused on each opening. Three popups share the popup_wheel layout, so their wheel and
     * confirm views are looked up inside each inflated copy.
     */
    private void bindViews(View v) {
        activity = (RepaymentDetailActivity) getActivity();
        overdueIconView = (ImageView) v.findViewById(R.id.overdue_icon);
        amountView = (RepaymentNoticeView) v.findViewById(R.id.repay_amount);
        repayDateView = (RepaymentNoticeView) v.findViewById(R.id.repay_date);
        pushCircleView = (RepaymentNoticeView) v.findViewById(R.id.push_circle);
        pushTimeView = (RepaymentNoticeView) v.findViewById(R.id.push_time);
        customTemplateView = (RepaymentNoticeView) v.findViewById(R.id.custom_template);
        cardNoView = (RepaymentNoticeView) v.findViewById(R.id.card_no);
        bankView = (RepaymentNoticeView) v.findViewById(R.id.repay_bank);
        pushTypeText = (TextView) v.findViewById(R.id.push_type_text);
        remarkText = (TextView) v.findViewById(R.id.remark_text);


        saveView = v.findViewById(R.id.save);
        clearButton = (Button) v.findViewById(R.id.clear_button);
        dueDaysText = (TextView) v.findViewById(R.id.due_days_text);
        bankIconView = (ImageView) v.findViewById(R.id.bank_icon);

        repayDateRow = v.findViewById(R.id.repay_date_row);
        pushCircleRow = v.findViewById(R.id.push_circle_row);
        pushTimeRow = v.findViewById(R.id.push_time_row);
        customTemplateRow = v.findViewById(R.id.custom_template_row);
        chooseBankText = (TextView) v.findViewById(R.id.choose_bank_text);
        editPanel = v.findViewById(R.id.edit_panel);
        bankSelectView = v.findViewById(R.id.bank_select);
        smsCheckBox = (CheckBox) v.findViewById(R.id.sms_check);
        systemPushCheckBox = (CheckBox) v.findViewById(R.id.system_push_check);
        cardBankText = (TextView) v.findViewById(R.id.card_bank_text);
        displayPanel = v.findViewById(R.id.display_panel);
        editTipView = v.findViewById(R.id.edit_tip);
        lockedHintView = v.findViewById(R.id.locked_hint);
        editHintView = v.findViewById(R.id.edit_hint);
        remarkEdit = (EditText) v.findViewById(R.id.remark_edit);
        cardNoText = (TextView) v.findViewById(R.id.card_no_text);

        pushTimePopupView = LayoutInflater.from(activity).inflate(R.layout.popup_push_time, null);

        pushTimeConfirm = (TextView) pushTimePopupView.findViewById(R.id.popup_confirm);
        dayWheel = (MyWheelView) pushTimePopupView.findViewById(R.id.wheel_day);
        hourWheel = (MyWheelView) pushTimePopupView.findViewById(R.id.wheel_hour);
        minuteWheel = (MyWheelView) pushTimePopupView.findViewById(R.id.wheel_minute);
        advanceWheel = (MyWheelView) pushTimePopupView.findViewById(R.id.wheel_advance);
        colonWheel = (MyWheelView) pushTimePopupView.findViewById(R.id.wheel_colon);


        pushCirclePopupView = LayoutInflater.from(activity).inflate(R.layout.popup_wheel, null);
        pushCircleWheel = (MyWheelView) pushCirclePopupView.findViewById(R.id.wheel);

        pushCircleConfirm = (TextView) pushCirclePopupView.findViewById(R.id.popup_confirm);
        wheelPopupView = LayoutInflater.from(activity).inflate(R.layout.popup_wheel, null);
        wheelView = (WheelView) wheelPopupView.findViewById(R.id.wheel);

        wheelPopupConfirm = (TextView) wheelPopupView.findViewById(R.id.popup_confirm);
        repayTypePopupView = LayoutInflater.from(activity).inflate(R.layout.popup_wheel, null);
        repayTypeWheel = (MyWheelView) repayTypePopupView.findViewById(R.id.wheel);

        repayTypeConfirm = (TextView) repayTypePopupView.findViewById(R.id.popup_confirm);
        bankPopupView = LayoutInflater.from(activity).inflate(R.layout.popup_wheel, null);
        bankWheel = (MyWheelView) bankPopupView.findViewById(R.id.wheel);
        bankConfirm = (TextView) bankPopupView.findViewById(R.id.popup_confirm);
        unrepayContainer = v.findViewById(R.id.unrepay_container);
        unrepayListView = (ListViewForScrollView) v.findViewById(R.id.unrepay_list);
        // Bank icons use the default drawable while loading, for an empty URL and on failure. They
        // are cached in memory and on disk and drawn with corners rounded by 20 pixels.
        bankIconOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bank_icon_default)
                .showImageForEmptyUri(R.drawable.bank_icon_default).showImageOnFail(R.drawable.bank_icon_default).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(20)).build();
    }

    /**
     * Switches between the locked view and the editor. The picker rows show their down arrows, the
     * amount and card number become focusable, and the edit panel, bank selector, save button and
     * edit hint replace the display panel, channel label and locked hint.
     */
    private void setEditMode(boolean isCanEdit) {
        repayDateView.setDownVisible(isCanEdit);
        pushCircleView.setDownVisible(isCanEdit);
        pushTimeView.setDownVisible(isCanEdit);
        customTemplateView.setDownVisible(isCanEdit);
        amountView.setFocusable(isCanEdit);
        cardNoView.setFocusable(isCanEdit);
        if (isCanEdit) {
            // In edit mode the amount is shown without thousands commas, so the user edits a plain
            // number, e.g. "12,500.00" becomes "12500.00". detailItem may still be null here
            // before the first load.
            if (detailItem != null && detailItem.getRepayAmount() != null) {
                amountView.setValue(detailItem.getRepayAmount().replace(",", ""));
            }
            saveView.setVisibility(View.VISIBLE);
            editPanel.setVisibility(View.VISIBLE);
            bankSelectView.setVisibility(View.VISIBLE);
            displayPanel.setVisibility(View.GONE);
            editTipView.setVisibility(View.VISIBLE);
            pushTypeText.setVisibility(View.GONE);
            lockedHintView.setVisibility(View.GONE);
            editHintView.setVisibility(View.VISIBLE);
        } else {
            if (detailItem != null && detailItem.getRepayAmount() != null) {
                // Back in view mode, the stored amount is shown formatted again through
                // UtilBusiness.formatAmount.
                amountView.setValue(UtilBusiness.formatAmount(detailItem.getRepayAmount(), 2));
            }
            saveView.setVisibility(View.GONE);
            editPanel.setVisibility(View.GONE);
            bankSelectView.setVisibility(View.GONE);
            displayPanel.setVisibility(View.VISIBLE);
            editTipView.setVisibility(View.GONE);
            pushTypeText.setVisibility(View.VISIBLE);
            lockedHintView.setVisibility(View.VISIBLE);
            editHintView.setVisibility(View.GONE);
        }
    }

    /**
     * The four picker rows respond to taps only while editing; onClick adds these listeners when
     * editing starts and removes them on cancel.
     */
    private void enableClickListeners() {
        repayDateRow.setOnClickListener(this);
        pushCircleRow.setOnClickListener(this);
        pushTimeRow.setOnClickListener(this);
        customTemplateRow.setOnClickListener(this);
    }

    private void disableClickListeners() {
        repayDateRow.setOnClickListener(null);
        pushCircleRow.setOnClickListener(null);
        pushTimeRow.setOnClickListener(null);
        customTemplateRow.setOnClickListener(null);
    }

    /**
     * Wires listeners and starts locked, then reads the notice id and sends the detail request
     * under a progress indicator. The checkbox listener is registered before the detail arrives,
     * so the setChecked calls made while applying the detail also run it.
     */
    private void initUi() {
        systemPushCheckBox.setOnCheckedChangeListener(checkChangeListener);
        smsCheckBox.setOnCheckedChangeListener(checkChangeListener);
        dateAdapter = new MyAdapterNoticeDate(activity);
        dayAdapter = new MyAdapterNoticeDate(activity);
        hourAdapter = new MyAdapterNoticeDate(activity);
        minuteAdapter = new MyAdapterNoticeDate(activity);
        advanceAdapter = new MyAdapterNoticeDate(activity);
        colonAdapter = new MyAdapterNoticeDate(activity);
        bankAdapter = new MyAdapterBank(activity);
        setEditMode(false);
        // The title button starts as 修改; onClick swaps it to 取消 while editing.
        activity.setRightStutesBtn(true, false, 0, "修改");
        activity.right_btn_text.setOnClickListener(this);
        bindListeners();
        noticeId = getArguments().getString("id");
        loadAnimations();
        showProgress(false);
        requestDetail();
    }

    /**
     * Loads the bank list from UtilsFile. If that throws, it parses the bundled JSON list through
     * UtilJson, and if that also throws, bankList is left as it was. The push time lists, the push
     * cycles and the templates are then built.
     */
    protected void initData() {
        Calendar calendar = Calendar.getInstance();
        todayYear = calendar.get(Calendar.YEAR);
        todayMonth = calendar.get(Calendar.MONTH);
        todayDay = calendar.get(Calendar.DAY_OF_MONTH);
        try {
            bankList = UtilsFile.getBankList(activity).getContent().getBanks();
        } catch (Exception e1) {
            try {
                String assetsBankList = "{\"resCode\":\"0000\",\"content\":{\"banks\":[{\"bankCode\":\"CMB\",\"bankName\":\"招商银行\",\"bankShort\":\"招商银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999743371_cmb.png\",\"id\":1,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999743371_cmb_b.png\"},{\"bankCode\":\"CCB\",\"bankName\":\"建设银行\",\"bankShort\":\"建设银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999717369_ccb.png\",\"id\":2,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999717369_ccb_b.png\"},{\"bankCode\":\"BSB\",\"bankName\":\"包商银行\",\"bankShort\":\"包商银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999701368_bsb.png\",\"id\":3,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999701368_bsb_b.png\"},{\"bankCode\":\"BCM\",\"bankName\":\"交通银行\",\"bankShort\":\"交通银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999721369_bcm.png\",\"id\":4,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999721369_bcm_b.png\"},{\"bankCode\":\"CMBC\",\"bankName\":\"民生银行\",\"bankShort\":\"民生银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999723370_cmbc.png\",\"id\":5,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999723370_cmbc_b.png\"},{\"bankCode\":\"RCB\",\"bankName\":\"北京农商银行\",\"bankShort\":\"北京农商银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999703368_rcb.png\",\"id\":6,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999703368_rcb_b.png\"},{\"bankCode\":\"BOB\",\"bankName\":\"北京银行\",\"bankShort\":\"北京银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999705369_bob.png\",\"id\":7,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999705369_bob_b.png\"},{\"bankCode\":\"CBHB\",\"bankName\":\"渤海银行\",\"bankShort\":\"渤海银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999707369_cbhb.png\",\"id\":8,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999707369_cbhb_b.png\"},{\"bankCode\":\"ICBC\",\"bankName\":\"工商银行\",\"bankShort\":\"工商银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999709369_icbc.png\",\"id\":9,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999709369_icbc_b.png\"},{\"bankCode\":\"CEB\",\"bankName\":\"光大银行\",\"bankShort\":\"光大银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999711369_ceb.png\",\"id\":10,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999711369_ceb_b.png\"},{\"bankCode\":\"CGB\",\"bankName\":\"广发银行\",\"bankShort\":\"广发银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999713369_cgb.png\",\"id\":11,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999713369_cgb_b.png\"},{\"bankCode\":\"HXB\",\"bankName\":\"华夏银行\",\"bankShort\":\"华夏银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999715369_hxb.png\",\"id\":12,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999715369_hxb_b.png\"},{\"bankCode\":\"JSCB\",\"bankName\":\"江苏银行\",\"bankShort\":\"江苏银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999719369_jscb.png\",\"id\":13,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999719369_jscb_b.png\"},{\"bankCode\":\"BNC\",\"bankName\":\"南昌银行\",\"bankShort\":\"南昌银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999725370_bnc.png\",\"id\":14,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999725370_bnc_b.png\"},{\"bankCode\":\"BON\",\"bankName\":\"南京银行\",\"bankShort\":\"南京银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999727370_bon.png\",\"id\":15,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999727370_bon_b.png\"},{\"bankCode\":\"ABC\",\"bankName\":\"农业银行\",\"bankShort\":\"农业银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999729370_abc.png\",\"id\":16,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999729370_abc_b.png\"},{\"bankCode\":\"SPDB\",\"bankName\":\"浦发银行\",\"bankShort\":\"浦发银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999731370_spdb.png\",\"id\":17,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999731370_spdb_b.png\"},{\"bankCode\":\"SRCB\",\"bankName\":\"上海农商银行\",\"bankShort\":\"上海农商银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999733370_srcb.png\",\"id\":18,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999733370_srcb_b.png\"},{\"bankCode\":\"BOS\",\"bankName\":\"上海银行\",\"bankShort\":\"上海银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999735370_bos.png\",\"id\":19,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999735370_bos_b.png\"},{\"bankCode\":\"TCCB\",\"bankName\":\"天津银行\",\"bankShort\":\"天津银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999737370_tccb.png\",\"id\":20,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999737370_tccb_b.png\"},{\"bankCode\":\"UCCB\",\"bankName\":\"乌鲁木齐商业银行\",\"bankShort\":\"乌鲁木齐商业银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999739370_uccb.png\",\"id\":21,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999739370_uccb_b.png\"},{\"bankCode\":\"CIB\",\"bankName\":\"兴业银行\",\"bankShort\":\"兴业银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999741371_cib.png\",\"id\":22,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999741371_cib_b.png\"},{\"bankCode\":\"PINGAN\",\"bankName\":\"平安银行\",\"bankShort\":\"平安银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999745371_pingan.png\",\"id\":23,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999745371_pingan_b.png\"},{\"bankCode\":\"BOC\",\"bankName\":\"中国银行\",\"bankShort\":\"中国银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999747371_boc.png\",\"id\":24,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999747371_boc_b.png\"},{\"bankCode\":\"PSBC\",\"bankName\":\"邮政储蓄银行\",\"bankShort\":\"邮政储蓄银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999749371_psbc.png\",\"id\":25,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999749371_psbc_b.png\"},{\"bankCode\":\"CITIC \",\"bankName\":\"中信银行\",\"bankShort\":\"中信银行\",\"icoUrl\":\"http://banks.example/lams/banks/android/1437999751371_citic.png\",\"id\":26,\"imgUrl\":\"http://banks.example/lams/banks/android/1437999751371_citic_b.png\"},{\"bankCode\":\"QT\",\"bankName\":\"其他\",\"bankShort\":\"其他\",\"icoUrl\":\"http://banks.example/lams/banks/android/1438152676572_其他银行-54.png\",\"id\":27}]},\"resMsg\":\"请求成功\"}";
                bankList = UtilJson.fromJson(assetsBankList, BankListResp.class).getContent().getBanks();
            } catch (Exception e2) {
            }
        }
        pushCircleList = UtilsBusinessData.getRepaymentPeriods();
        initPeriodLists();
        customTemplateList = UtilsBusinessData.getCustomTemplates();
    }

    /**
     * Closes any open popup, shows the requested one through PopWindowUtil, then prepares its
     * wheel and cancel button. An unknown kind only closes the current popup.
     */
    private void showPopup(int reapyType) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (reapyType == POPUP_REPAY_TYPE) {
            popupWindow = PopWindowUtil.showPopupWindow(activity, repayTypePopupView);
            showRepayTypePopup(repayTypePopupView);
        } else if (reapyType == POPUP_BANK) {
            popupWindow = PopWindowUtil.showPopupWindow(activity, bankPopupView);
            showBankPopup(bankPopupView);
        } else if (reapyType == POPUP_PUSH_CIRCLE) {
            popupWindow = PopWindowUtil.showPopupWindow(activity, pushCirclePopupView);
            showPushCirclePopup(pushCirclePopupView);
        } else if (POPUP_PUSH_TIME == reapyType) {
            popupWindow = PopWindowUtil.showPopupWindow(activity, pushTimePopupView);
            showPushTimePopup(pushTimePopupView);
        }
    }

    /**
     * Receives the bank picked in BankKistActivity, which is started with request code 0. Neither
     * the request nor the result code is checked; the "bank" name and "code" extras are each
     * applied only when present.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (data.getStringExtra("bank") != null) {
                bankView.setValue(data.getStringExtra("bank"));
            }
            if (data.getStringExtra("code") != null) {
                bankCode = data.getStringExtra("code");
            }
        }
    }

    /**
     * Builds the fixed lists behind the push time popup. Values are what buildSubmitItem sends,
     * and display strings are what the wheels show and what pushTimeParts holds.
     */
    private void initPeriodLists() {
        dayList = new ArrayList<LoanPeriod>();

        LoanPeriod today = new LoanPeriod();
        today.setDisplayStr("当天");
        today.setValue("0");
        today.setDispaly("当天");
        dayList.add(today);
        for (int i = 1; i <= 6; i++) {
            LoanPeriod item = new LoanPeriod();
            item.setDisplayStr(i + "天");
            item.setValue(i + "");
            item.setDispaly(i + "天");
            dayList.add(item);
        }
        hourList = new ArrayList<LoanPeriod>();
        for (int i = 0; i <= 23; i++) {
            LoanPeriod item = new LoanPeriod();
            item.setDisplayStr(i + "时");
            item.setDispaly(i + "时");
            // Zero-padding keeps the value at two digits, so hour 9 is sent as "09".
            if (i < 10) item.setValue("0" + i);
            else item.setValue(i + "");
            hourList.add(item);
        }
        minuteList = new ArrayList<LoanPeriod>();
        for (int i = 0; i < 60; i++) {
            LoanPeriod item = new LoanPeriod();
            item.setDisplayStr(i + "分");
            item.setDispaly(i + "分");
            if (i < 10) item.setValue("0" + i);
            else item.setValue(i + "");
            minuteList.add(item);
        }
        advanceList = new ArrayList<LoanPeriod>();
        LoanPeriod item = new LoanPeriod();
        item.setDispaly("提前");
        item.setDisplayStr("提前");
        item.setValue("提前");
        advanceList.add(item);
        colonList = new ArrayList<LoanPeriod>();
        LoanPeriod loan = new LoanPeriod();
        loan.setDispaly(":");
        loan.setDisplayStr(":");
        loan.setValue(":");
        colonList.add(loan);
    }

    /**
     * Save, paid-off, title and popup confirm buttons, plus the bank row, all go to onClick, which
     * tells the confirm buttons apart by reference.
     */
    private void bindListeners() {
        saveView.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        activity.right_btn_text.setOnClickListener(this);
        bankConfirm.setOnClickListener(this);
        repayTypeConfirm.setOnClickListener(this);
        pushTimeConfirm.setOnClickListener(this);

        pushCircleConfirm.setOnClickListener(this);
        bankSelectView.setOnClickListener(this);
    }

    /**
     * The result comes back through handleNetEvent under REQ_DETAIL.
     */
    private void requestDetail() {
        PublicParamenterInfo parameter = new PublicParamenterInfo();
        parameter.setId(noticeId);
        DKHelperService.getInstance().getRepaymentNoticeDetails(parameter,
                new NetEventType<RepaymentNoticeDetailResp>(getEventClass(), REQ_DETAIL,
                        RepaymentNoticeDetailResp.class, false));
    }

    /**
     * Routes each network reply by the request code given when it was sent, after the base class
     * has handled the event.
     */
    @Override
    protected void handleNetEvent(NetEvent event) {
        super.handleNetEvent(event);
        switch (event.type.requestCode) {
            case REQ_DETAIL:
                handleDetailResult(event);
                break;
            case REQ_MODIFY:
                handleModifyResult(event);
                break;
            case REQ_MARK_CLEARED:
                handleMarkResult(event);

                break;
            default:
                break;
        }
    }

    /**
     * Fills every view from the loaded detail and caches the edit state: cycle code, time parts,
     * push type and bank code. It relies on pushCircleList and customTemplateList, which initData
     * builds after initUi has already sent the request.
     */
    private void handleDetailResult(NetEvent event) {
        dismissProgress();
        switch (event.getResult()) {
            case SUCCESS:
                // The reply body becomes detailItem, the fallback for save and the gate for
                // editing.
                detailItem = ((RepaymentNoticeDetailResp) event.type.response).getContent();
                amountView.setValue(UtilBusiness.formatAmount(detailItem.getRepayAmount(), 2));
                // repayDate arrives as epoch milliseconds in text, which UtilDate turns into the
                // shown date.
                repayDateView.setValue(UtilDate.formatDate(Long.parseLong(detailItem.getRepayDate())));
                cardBankText.setText(detailItem.getCardBank());
                repayTypeCode = detailItem.getmCode();
                // 提醒周期
                String pushCircleText = detailItem.getPushCircle();
                // The raw cycle code is kept for save while the view shows its display text; an
                // unknown code is shown as it is.
                pushCircleValue = pushCircleText;
                for (LoanPeriod loanPeriod : pushCircleList) {
                    if (loanPeriod.getValue().equals(pushCircleText)) {
                        pushCircleText = loanPeriod.getDisplayStr();
                        break;
                    }
                }
                pushCircleView.setValue(pushCircleText);
                // 提醒时间
                String pushtime = detailItem.getPushTime();
                // pushTime is "days,hour,minute". For example "2,09,30" shows "提前2天 09:30", fills
                // pushTimeParts with "2天", "9时" and "30分", and sets dailyTime to "09:30". A
                // leading "0" shows as "当天 09:30". With fewer than three parts, the raw pushTime
                // string is shown and dailyTime stays empty.
                String[] pushtimeItem = pushtime.split(",");
                String displayPushTime = pushtime;
                dailyTime = "";
                if (pushtimeItem.length >= 3) {
                    if (pushtimeItem[0].equals("0")) {
                        displayPushTime = "当天 " + pushtimeItem[1] + ":" + pushtimeItem[2];
                        pushTimeParts[0] = "当天";
                    } else {
                        displayPushTime = "提前" + pushtimeItem[0] + "天 " + pushtimeItem[1] + ":" + pushtimeItem[2];
                        pushTimeParts[0] = pushtimeItem[0] + "天";
                    }
                    pushTimeParts[1] = Integer.parseInt(pushtimeItem[1]) + "时";
                    pushTimeParts[2] = Integer.parseInt(pushtimeItem[2]) + "分";
                    dailyTime = pushtimeItem[1] + ":" + pushtimeItem[2];
                }
                pushTimeView.setValue(displayPushTime);
                pushTimeDisplay = displayPushTime;
                // The cycle text decides the push time layout. A 每天 cycle shows only dailyTime and
                // hides the day and 提前 wheels; any other cycle shows the full text with all
                // wheels.
                if (pushCircleText.contains("每天")) {
                    pushTimeView.setValue(dailyTime);
                    dayWheel.setVisibility(View.GONE);
                    advanceWheel.setVisibility(View.GONE);
                } else {
                    dayWheel.setVisibility(View.VISIBLE);
                    advanceWheel.setVisibility(View.VISIBLE);
                }
                // The stored message is the one sent on save unless a template is picked.
                pushMessage = detailItem.getMessage();
                // 个性化定制
                String templateText = customTemplateList.get(0).getDisplayStr();
                for (LoanPeriod loanPeriod : customTemplateList) {
                    if (loanPeriod.getValue().equals(detailItem.getmCode())) {
                        templateText = loanPeriod.getDisplayStr();
                        break;
                    }
                }
                customTemplateView.setValue(templateText);
                // 备注模式为只显示数据
                remarkText.setText(detailItem.getRemark());
                // 备注模式为输入式
                remarkEdit.setText(detailItem.getRemark());
                cardNoView.setValue(detailItem.getCardNo());
                // The push type comes as numeric text, and UtilsBusinessData supplies its label.
                int pushtype = Integer.parseInt(detailItem.getPushType());
                pushTypeText.setText(UtilsBusinessData.getPushTypeName(pushtype));
                bankCode = detailItem.getBankCode() == null ? "cccc" : detailItem.getBankCode();
                // A missing card number counts as empty and hides the card number label.
                String bandNoStr = detailItem.getCardNo() == null ? "" : detailItem.getCardNo();
                if (bandNoStr.equals("")) {
                    cardNoText.setVisibility(View.GONE);
                } else {
                    cardNoText.setVisibility(View.VISIBLE);
                }
                cardNoText.setText(bandNoStr);
                bankView.setValue(detailItem.getCardBank());
                // Checkbox states follow the code: 0 is system push, 1 is SMS, and any other value
                // checks both.
                if (pushtype == 0) {
                    systemPushCheckBox.setChecked(true);
                    smsCheckBox.setChecked(false);
                } else if (pushtype == 1) {
                    systemPushCheckBox.setChecked(false);
                    smsCheckBox.setChecked(true);
                } else {
                    systemPushCheckBox.setChecked(true);
                    smsCheckBox.setChecked(true);
                }
                // Set after the checkboxes because each setChecked that changes a box runs
                // checkChangeListener, which rewrites pushType. For type 2, the system box turning
                // on first yields 0 before SMS turns on. This line makes the loaded value final.
                pushType = pushtype;
                dueDays = detailItem.getDueDays();
                bankIconValue = detailItem.getBankIcon();
                // Example: -3 shows "逾期3天" in the warning color with the overdue icon, 0 shows
                // "今天到期" in the warning color, and 5 shows "5天到期" in the normal color.
                int dueValue = Integer.parseInt(dueDays);
                String displayStr = "";
                int colorValue = 0;
                if (dueValue > 0) {
                    displayStr = dueValue + "天到期";
                    colorValue = activity.getResources().getColor(R.color.due_normal);
                } else if (dueValue == 0) {
                    displayStr = "今天到期";
                    colorValue = activity.getResources().getColor(R.color.due_warning);
                } else {
                    overdueIconView.setVisibility(View.VISIBLE);
                    displayStr = "逾期" + Math.abs(dueValue) + "天";
                    colorValue = activity.getResources().getColor(R.color.due_warning);
                }
                dueDaysText.setTextColor(colorValue);
                dueDaysText.setText(displayStr);
                ImageLoader.getInstance().displayImage(bankIconValue, bankIconView, bankIconOptions);
                // The unpaid periods list appears only when the detail has at least one entry;
                // otherwise its container is hidden.
                unrepayList = detailItem.getUnrepayList();
                if (unrepayList != null && unrepayList.size() > 0) {
                    unrepayContainer.setVisibility(View.VISIBLE);
                    bindUnrepayList();
                } else {
                    unrepayContainer.setVisibility(View.GONE);
                }
                break;
            // On failure the views keep their earlier content and the server message is shown.
            case FAILED:
                showToast(event.getMessage());
                break;
            default:
                break;
        }
    }

    /**
     * Loads bankList into the bank wheel and preselects the bank currently shown in bankView.
     */
    private void showBankPopup(View popup) {
        bankAdapter.setBankItems(bankList);
        bankWheel.setVisibleItems(5);
        bankWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
        bankWheel.setViewAdapter(bankAdapter);
        bankWheel.setValue(bankView.getValue(), activity);
        TextView cancel = (TextView) popup.findViewById(R.id.popup_cancel);
        cancel.setOnClickListener(this);
    }

    /**
     * Preselects the wheel from the cycle text currently shown. It relies on onClick having just
     * given dateAdapter the pushCircleList.
     */
    private void showPushCirclePopup(View popup) {
        pushCircleWheel.setVisibleItems(5);
        pushCircleWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
        pushCircleWheel.setViewAdapter(dateAdapter);
        pushCircleWheel.setValue(pushCircleView.getValue(), activity);
        TextView cancel = (TextView) popup.findViewById(R.id.popup_cancel);
        cancel.setOnClickListener(this);
    }

    /**
     * Same pattern with customTemplateList, preselected from the shown template text.
     */
    private void showRepayTypePopup(View popup) {
        repayTypeWheel.setVisibleItems(5);
        repayTypeWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
        repayTypeWheel.setViewAdapter(dateAdapter);
        repayTypeWheel.setValue(customTemplateView.getValue(), activity);
        TextView cancel = (TextView) popup.findViewById(R.id.popup_cancel);
        cancel.setOnClickListener(this);
    }

    /**
     * Prepares all five push time wheels each time the popup opens. Day, hour and minute are
     * preselected from pushTimeParts, and the 提前 and colon wheels hold one fixed item at index 0.
     */
    private void showPushTimePopup(View popup) {
        dayAdapter.setPeriodItems(dayList);
        dayWheel.setVisibleItems(5);
        dayWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setValue(pushTimeParts[0], activity);
        hourAdapter.setPeriodItems(hourList);
        hourWheel.setVisibleItems(5);
        hourWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
        hourWheel.setViewAdapter(hourAdapter);
        hourWheel.setValue(pushTimeParts[1], activity);
        minuteAdapter.setPeriodItems(minuteList);
        minuteWheel.setVisibleItems(5);
        minuteWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteWheel.setValue(pushTimeParts[2], activity);
        advanceAdapter.setPeriodItems(advanceList);
        advanceWheel.setVisibleItems(5);
        advanceWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
        advanceWheel.setViewAdapter(advanceAdapter);
        advanceWheel.setCurrentItem(0);
        colonAdapter.setPeriodItems(colonList);
        colonWheel.setVisibleItems(5);
        colonWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
        colonWheel.setViewAdapter(colonAdapter);
        colonWheel.setCurrentItem(0);
        TextView cancel = (TextView) popup.findViewById(R.id.popup_cancel);
        cancel.setOnClickListener(this);
    }

    @Override
    protected void initHandler() {
        handler = new RepaymentNoticeDetailHouseNew.MyHandler();
    }

    @Override
    protected String getPageName() {
        return "房贷/车贷还款详情";
    }

    /**
     * Handles every click in two stages. A switch on view ids covers rows, save, cancel and bank.
     * Reference checks then cover the title button and the popup confirm buttons, which all share
     * the id popup_confirm and cannot be told apart by id. The keyboard is hidden after any click.
     */
    @Override
    @TargetApi(11)
    public void onClick(View v) {
       switch (v.getId()){
            case R.id.save://保存
                // Save needs at least one channel checked.
                if (!smsCheckBox.isChecked() && !systemPushCheckBox.isChecked()) {
                    showToast("请选择提醒方式~");
                    return;
                }
                reportUpload(7);
                // The body must be built before it is sent.
                buildSubmitItem();
                submitModify();
                break;
            // All popups share the popup_cancel id, so one case closes whichever popup is open.
            case R.id.popup_cancel:
                dismissPopup();
                break;
            case R.id.repay_date_row:
            case R.id.repay_date_label:
            case R.id.repay_date_value_text://还款日期
                reportUpload(1);
                // The dialog starts from calendar, but the picker is then re-initialised at
                // today's date with a listener that compares only years. Picking a date in an
                // earlier year snaps back to today, while earlier days within the current year
                // pass.
                datePicker = new DatePickerDialog(activity, dateSetListener, calendar
                        .get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                        .get(Calendar.DAY_OF_MONTH));
                datePicker.getDatePicker().init(todayYear, todayMonth, todayDay, new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        if (isAfterToday(view)) {
                        }
                        if (isBeforeToday(view)) {
                            // Re-initialising also registers this listener again, so later changes
                            // are still checked.
                            view.init(todayYear, todayMonth, todayDay, this);
                        }
                    }

                    private boolean isAfterToday(DatePicker view) {
                        return view.getYear() > todayYear;
                    }

                    private boolean isBeforeToday(DatePicker view) {
                        return view.getYear() < todayYear;
                    }
                });
                datePicker.show();
                break;
            case R.id.push_circle_label:
            case R.id.push_circle_value_text:
            case R.id.push_circle_row://提醒周期
                reportUpload(2);
                // dateAdapter is shared, so its list is switched to the cycles before the popup
                // opens.
                dateAdapter.setPeriodItems(pushCircleList);
                showPopup(POPUP_PUSH_CIRCLE);
                break;
            case R.id.push_time_label:
            case R.id.push_time_value_text:
            case R.id.push_time_row://提醒时间
                reportUpload(3);
                showPopup(POPUP_PUSH_TIME);
                break;
            case R.id.custom_template_label:
            case R.id.custom_template_value_text:
            case R.id.custom_template_row://个性化定制
                reportUpload(6);
                // Same switch, this time to the template list.
                dateAdapter.setPeriodItems(customTemplateList);
                showPopup(POPUP_REPAY_TYPE);
                break;
            case R.id.bank_select:
            case R.id.choose_bank_text://银行
                reportUpload(0);
                // The chosen bank comes back through onActivityResult.
                Intent intent = new Intent(activity, BankKistActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.clear_button:
                // The confirm dialog's right button sends the mark-cleared request.
                showConfirmDialog("主人，确定还清了吗？");
                break;
            default:
                break;
        }
        // Ignored until the detail has loaded. Listeners are added on every tap and removed again
        // when the tap ends editing.
        if (v == activity.right_btn_text && detailItem != null) {
            enableClickListeners();
            editing = !editing;
            if (editing) {
                setEditMode(true);
                activity.setRightStutesBtn(true, false, 0, "取消");
            } else {
                activity.setRightStutesBtn(true, false, 0, "修改");
                disableClickListeners();
                activity.hideKeyboard();
                setEditMode(false);
                // Cancelling reloads the detail, so unsaved picker choices are not kept.
                showProgress(false);
                requestDetail();
            }
        } else if (v == repayTypeConfirm) {
            // The selected index maps straight into customTemplateList, because the wheel's adapter
            // was loaded with that list. The chosen template's display text also becomes the push
            // message.
            int selected = repayTypeWheel.getCurrentItem();
            String item = customTemplateList.get(selected).getDisplayStr();
            customTemplateView.setValue(item);
            pushMessage = item;
            repayTypeCode = customTemplateList.get(selected).getValue();
            dismissPopup();
        } else if (v == pushCircleConfirm) {
            // The index maps into pushCircleList, the list dateAdapter held while this wheel was
            // open. Picking a 每天 cycle shows dailyTime and hides the day and 提前 wheels; any other
            // cycle restores pushTimeDisplay.
            int selected = pushCircleWheel.getCurrentItem();
            String displayStr = pushCircleList.get(selected).getDisplayStr();
            pushCircleView.setValue(displayStr);
            pushCircleValue = pushCircleList.get(selected).getValue();
            if (displayStr.contains("每天")) {
                pushTimeView.setValue(dailyTime);
                dayWheel.setVisibility(View.GONE);
                advanceWheel.setVisibility(View.GONE);
            } else {
                pushTimeView.setValue(pushTimeDisplay);
                dayWheel.setVisibility(View.VISIBLE);
                advanceWheel.setVisibility(View.VISIBLE);
            }
            dismissPopup();
        } else {
            if (v == wheelPopupConfirm) {
            } else if (v == pushTimeConfirm) {
                // Example: wheel positions 2, 9 and 30 give pushTimeParts "2天", "9时" and "30分",
                // pushTimeDisplay "提前2天 09:30", dailyTime "09:30" and pushTimeValue "2,09,30".
                // That is the same days,hour,minute form the detail delivers. The day wheel is
                // read even while it is hidden for a daily cycle.
                int daySelected = dayWheel.getCurrentItem();
                int hourSelected = hourWheel.getCurrentItem();
                int minuteSelected = minuteWheel.getCurrentItem();
                pushTimeParts[0] = dayList.get(daySelected).getDisplayStr();
                pushTimeParts[1] = hourList.get(hourSelected).getDisplayStr();
                pushTimeParts[2] = minuteList.get(minuteSelected).getDisplayStr();
                if (daySelected > 0) {
                    pushTimeDisplay = "提前" + dayList.get(daySelected).getDisplayStr() + " " + hourList.get(hourSelected).getValue() + ":" + minuteList.get(minuteSelected).getValue();
                } else {
                    pushTimeDisplay = "当天 " + hourList.get(hourSelected).getValue() + ":" + minuteList.get(minuteSelected).getValue();
                }
                dailyTime = hourList.get(hourSelected).getValue() + ":" + minuteList.get(minuteSelected).getValue();
                // Shows the short or full form according to the cycle currently displayed.
                if (pushCircleView.getValue().contains("每天")) {
                    pushTimeView.setValue(dailyTime);
                } else {
                    pushTimeView.setValue(pushTimeDisplay);
                }
                pushTimeValue = dayList.get(daySelected).getValue() + "," + hourList.get(hourSelected).getValue() + "," + minuteList.get(minuteSelected).getValue();
                dismissPopup();
            } else if (v == bankConfirm) {
                // The index maps into bankList, the list the bank adapter was given when the popup
                // opened.
                int selected = bankWheel.getCurrentItem();
                String bandName = bankList.get(selected).getBankName();
                bankView.setValue(bandName);
                bankCode = bankList.get(selected).getBankCode();
                dismissPopup();
            }
        }
        activity.hideKeyboard();
    }

    /**
     * Closes the last popup shown, and does nothing if none was ever opened.
     */
    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Shows the picked date as yyyy-MM-dd and keeps the same text for buildSubmitItem, which turns
     * it back into milliseconds through UtilDate.
     */
    private void updateDateDisplay() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = dateFormat.format(calendar.getTime());
        repayDateView.setValue(date);
        repayDateText = date;
    }

    /**
     * Asks for confirmation before marking the notice paid off. The left button only closes the
     * dialog; the right one closes it, reports event 8 and sends the request.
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
                reportUpload(8);
                requestMarkCleared();
            }
        });
    }

    /**
     * Builds the modify request from the editor, taking values from detailItem where nothing was
     * picked. It needs detailItem, which is set whenever save is reachable, since editing starts
     * only after a load. Example: "12,500.00" in the amount view is sent as "12500.00".
     */
    private void buildSubmitItem() {
        submitItem = new RepaymentNoticeItem();
        String cardNo = cardNoView.getValue();
        submitItem.setCardNo(cardNo);
        submitItem.setBankCode(bankCode);
        String useAmount = amountView.getValue().replace(",", "");
        submitItem.setRepayAmount(useAmount);
        // Repay type is not editable here; the detail's value goes through Integer.parseInt, so
        // non-numeric text throws.
        repayType = Integer.parseInt(detailItem.getRepayType());
        submitItem.setRepayType("" + repayType);
        // A picked date wins; otherwise the detail's millisecond value is sent unchanged.
        if (repayDateText != null && !repayDateText.equals("")) {
            submitItem.setRepayDate("" + UtilDate.parseDateToMillis(repayDateText));
        } else {
            submitItem.setRepayDate(detailItem.getRepayDate());
        }
        // Bill date is always sent empty.
        submitItem.setBillDate("");
        String remark = remarkEdit.getText() == null ? "" : remarkEdit.getText().toString();
        submitItem.setRemark(remark);
        // A confirmed push time wins; otherwise the detail's own value is sent.
        if (pushTimeValue != null && !pushTimeValue.equals("")) {
            submitItem.setPushTime(pushTimeValue);
        } else {
            submitItem.setPushTime(detailItem.getPushTime());
        }
        submitItem.setPushType("" + pushType);
        submitItem.setMessage(pushMessage);
        submitItem.setPushCircle(pushCircleValue);
        submitItem.setmCode(repayTypeCode);
        submitItem.setId(noticeId);
    }

    /**
     * Sends submitItem as the last buildSubmitItem left it; the reply arrives under REQ_MODIFY.
     */
    public void submitModify() {
        DKHelperService.getInstance().modifyRepaymentNotice(submitItem,
                new NetEventType<BaseResp>(getEventClass(), REQ_MODIFY, BaseResp.class, false));
    }

    /**
     * On success it sets Constants.enabled, closes the host activity and shows a toast; on failure
     * the editor stays open and shows the server message.
     */
    private void handleModifyResult(NetEvent event) {
        dismissProgress();
        switch (event.getResult()) {
            case SUCCESS:
                Constants.enabled = true;
                activity.finish();
                showToast("修改成功~");
                break;
            case FAILED:
                showToast(event.getMessage());
                break;
            default:
                break;
        }
    }

    /**
     * Sends only the notice id; the reply arrives under REQ_MARK_CLEARED.
     */
    public void requestMarkCleared() {
        PublicParamenterInfo parameter = new PublicParamenterInfo();
        parameter.setId(noticeId);
        DKHelperService.getInstance().markRepaymentNotice(parameter,
                new NetEventType<BaseResp>(getEventClass(), REQ_MARK_CLEARED, BaseResp.class, false));
    }

    /**
     * On success only the unpaid list is hidden, and the rest of the page stays as it was.
     */
    private void handleMarkResult(NetEvent event) {
        dismissProgress();
        switch (event.getResult()) {
            case SUCCESS:
                unrepayContainer.setVisibility(View.GONE);
                showToast("标记成功~");
                break;
            case FAILED:
                showToast(event.getMessage());
                break;
            default:
                break;
        }
    }

    /**
     * Wheel adapter over a LoanPeriod list that shows each item's getDispaly text. setPeriodItems
     * must be called before the wheel asks for items, and it keeps the caller's list itself rather
     * than a copy.
     */
    private class MyAdapterNoticeDate extends AbstractWheelTextAdapter {
        private List<LoanPeriod> periodItems;

        protected MyAdapterNoticeDate(Context context) {
            super(context, R.layout.item_wheel_text);
            setItemTextResource(R.id.wheel_item_text);
        }

        public void setPeriodItems(List<LoanPeriod> periodItems) {
            this.periodItems = periodItems;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return periodItems.get(index).getDispaly();
        }

        @Override
        public int getItemsCount() {
            return periodItems.size();
        }
    }

    /**
     * Works the same way for banks, showing bank names; the list must be set first.
     */
    private class MyAdapterBank extends AbstractWheelTextAdapter {
        private List<BankInfo> bankItems;

        protected MyAdapterBank(Context context) {
            super(context, R.layout.item_wheel_text);
            setItemTextResource(R.id.wheel_item_text);
        }

        public void setBankItems(List<BankInfo> bankItems) {
            this.bankItems = bankItems;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return bankItems.get(index).getBankName();
        }

        @Override
        public int getItemsCount() {
            return bankItems.size();
        }
    }

    /**
     * Loads the show and hide animations from resources.
     */
    private void loadAnimations() {
        showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.show_anim);
        hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.hide_anim);
    }

    /**
     * Creates a fresh adapter over the unpaid list on each load.
     */
    private void bindUnrepayList() {
        unrepayAdapter = new UnrepayAdapter(activity, unrepayList);
        unrepayListView.setAdapter(unrepayAdapter);
    }

    /**
     * 各个事件的统计: 0 还款银行 1 还款日期 2 提醒周期 3 提醒时间 4 短信提醒 5 系统推送 6 个性化定制 7
     * 保存 8 全部还清
     *
     * @param position 事件序号
     */
    private void reportUpload(int position) {
        // Repay type 0 reports under the car-loan labels and any other value under the house-loan
        // labels. Nothing is reported until detailItem is loaded; the checkbox events fired while
        // the detail is being applied come after it is set.
        if (detailItem == null) return;
        int filterRepayType = Integer.parseInt(detailItem.getRepayType());
        // Each case sends one label to DKHelperUpload under the page name 还款提醒页 and one to
        // UtilEvent, choosing the car or house wording by repay type.
        switch (position) {
            case 0:
                if (filterRepayType == 0) {
                    DKHelperUpload.reportEvent("还款提醒页", "车贷还款详情-还款银行");
                    UtilEvent.onEvent(activity, "车贷还款详情修改-还款银行");
                } else {
                    DKHelperUpload.reportEvent("还款提醒页", "房贷还款详情修改-还款银行");
                    UtilEvent.onEvent(activity, "房贷还款详情修改-还款银行");
                }
                break;
            case 1:
                if (filterRepayType == 0) {
                    DKHelperUpload.reportEvent("还款提醒页", "车贷还款详情-还款日期");
                    UtilEvent.onEvent(activity, "车贷还款详情修改-还款日期");
                } else {
                    DKHelperUpload.reportEvent("还款提醒页", "房贷还款详情修改-还款日期");
                    UtilEvent.onEvent(activity, "房贷还款详情修改-还款日期");
                }
                break;
            case 2:
                if (filterRepayType == 0) {
                    DKHelperUpload.reportEvent("还款提醒页", "车贷还款详情-提醒周期");
                    UtilEvent.onEvent(activity, "车贷还款详情修改-提醒周期");
                } else {
                    DKHelperUpload.reportEvent("还款提醒页", "房贷还款详情修改-提醒周期");
                    UtilEvent.onEvent(activity, "房贷还款详情修改-提醒周期");
                }
                break;
            case 3:
                if (filterRepayType == 0) {
                    DKHelperUpload.reportEvent("还款提醒页", "车贷还款详情修改-提醒时间");
                    UtilEvent.onEvent(activity, "车贷还款详情修改-提醒时间");
                } else {
                    DKHelperUpload.reportEvent("还款提醒页", "房贷还款详情修改-提醒时间");
                    UtilEvent.onEvent(activity, "房贷还款详情修改-提醒时间");
                }
                break;
            case 4:
                if (filterRepayType == 0) {
                    DKHelperUpload.reportEvent("还款提醒页", "车贷还款详情修改-短信提醒");
                    UtilEvent.onEvent(activity, "车贷还款详情修改-短信提醒");
                } else {
                    DKHelperUpload.reportEvent("还款提醒页", "房贷还款详情修改-短信提醒");
                    UtilEvent.onEvent(activity, "房贷还款详情修改-短信提醒");
                }
                break;
            case 5:
                if (filterRepayType == 0) {
                    DKHelperUpload.reportEvent("还款提醒页", "车贷还款详情修改-系统推送");
                    UtilEvent.onEvent(activity, "车贷还款详情修改-系统推送");
                } else {
                    DKHelperUpload.reportEvent("还款提醒页", "房贷还款详情修改-系统推送");
                    UtilEvent.onEvent(activity, "房贷还款详情修改-系统推送");
                }
                break;
            case 6:
                if (filterRepayType == 0) {
                    DKHelperUpload.reportEvent("还款提醒页", "车贷还款详情修改-个性化定制");
                    UtilEvent.onEvent(activity, "车贷还款详情修改-个性化定制");
                } else {
                    DKHelperUpload.reportEvent("还款提醒页", "房贷还款详情修改-个性化定制");
                    UtilEvent.onEvent(activity, "房贷还款详情修改-个性化定制");
                }
                break;
            case 7:
                if (filterRepayType == 0) {
                    DKHelperUpload.reportEvent("还款提醒页", "车贷还款详情修改-保存");
                    UtilEvent.onEvent(activity, "车贷还款详情修改-保存");
                } else {
                    DKHelperUpload.reportEvent("还款提醒页", "房贷还款详情修改-保存");
                    UtilEvent.onEvent(activity, "房贷还款详情修改-保存");
                }
                break;
            // Case 8 follows the paid-off confirmation in showConfirmDialog rather than an edit,
            // so its labels use the 全部还清-确定 form.
            case 8:
                if (filterRepayType == 0) {
                    DKHelperUpload.reportEvent("还款提醒页", "车贷还款详情/全部还清-确定");
                    UtilEvent.onEvent(activity, "车贷还款详情/全部还清-确定");
                } else {
                    DKHelperUpload.reportEvent("还款提醒页", "房贷还款详情/全部还清-确定");
                    UtilEvent.onEvent(activity, "房贷还款详情/全部还清-确定");
                }
                break;
            default:
                break;
        }
    }


}
