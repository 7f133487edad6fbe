/*
 * Shows the repayment details of one mortgage calculation passed in through the intent, switching
 * between the equal-installment (mode 0) and equal-principal (mode 1) layouts. initViews reads the
 * counter and the is10000Pre flag and finds the views. initData takes the starting mode from the
 * counter's type and calls refreshData, and the radio listener changes mode and calls refreshData
 * again. refreshData runs the matching calculation on counter and posts a message; updateHandler
 * then reads the results back from that same counter, fills the texts of the visible layout and
 * builds a fresh list adapter. Amounts are formatted as stored when is10000Pre is true and are
 * multiplied by 10000 first otherwise.
 */
package com.elmelor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.adapter.HouseCounterAdapter;
import com.elmelor.entity.CaculateCounterNew;
import com.elmelor.entity.DetailsPaymentNew;
import com.elmelor.utils.CatulateCounterUtilNew;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.XListView;
import com.dkhelperpro.R;

import java.math.BigDecimal;
import java.util.List;

/**
 * 房贷计算详情页面
 */
public class HouseCounterDetails extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    /**
     * Holds the two mode buttons; updateRadioColor reads its children by position, treating child
     * 0 as the principal button and child 1 as the interest button.
     */
    private RadioGroup modeGroup;
    //本息均等
    private RadioButton interestRadio;
    //本金均等
    private RadioButton principalRadio;
    private ListView listView;
    private HouseCounterAdapter adapter;
    /**
     * Current repayment mode: 0 is equal installment and 1 is equal principal. refreshData acts
     * only on these two values, while showMode treats any value other than 0 as principal.
     */
    private int mode = 0;
    //页面数据
    private CaculateCounterNew counter;
    private CaculateCounterNew spareCounter;
    private CaculateCounterNew backupCounter;
    /**
     * Set to this activity in initViews before updateRadioColor runs, because that method loads
     * its colors through it.
     */
    private Context context;
    //本金均等按月递减
    private TextView monthByMonthText;

    /**
     * lixiText, detailMonthPaymentText and paymentText are written only by the MSG_EQUAL_PRINCIPAL
     * branch of updateHandler.
     */
    private TextView lixiText;
    /**
     * The two layouts are always switched as a pair, one VISIBLE and one GONE, by both showMode
     * and the listener.
     */
    private RelativeLayout principalLayout;
    private RelativeLayout interestLayout;

    //最上面的月供金额（本息均等中使用
    private TextView monthPaymentText;

    //总利息
    private TextView lixiTotalText;

    //各种总计
    private TextView paymentTotalText;
    /**
     * Shows the monthly payment of the first entry in the payment list, or the literal "0" when
     * that list is null or empty.
     */
    private TextView detailMonthPaymentText;
    private TextView paymentText;

    private boolean is10000Pre; //为true时金额不再乘以10000

    /**
     * Puts the counter under "value" and the flag under "is10000pre". initViews reads the same
     * keys, so they must stay in step. A missing flag reads as false there, which makes every
     * amount get multiplied by 10000.
     */
    public static void launch(Activity activity, CaculateCounterNew counterNew, boolean is10000Pre) {
        Intent intent = new Intent(activity, HouseCounterDetails.class);
        intent.putExtra("value", counterNew);
        intent.putExtra("is10000pre", is10000Pre);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac;
    }

    @Override
    protected void initExtras() {
        mHandler = new MyHandler(getMainLooper());
    }

    /**
     * Must run before initData and before any listener call, because those use counter, modeGroup
     * and the views assigned here. context is set before updateRadioColor, which needs it. The
     * colors applied here follow whichever button is checked at this moment, which is before
     * showMode runs.
     */
    @Override
    protected void initViews() {
        counter = (CaculateCounterNew) getIntent().getSerializableExtra("value");
        context = this;
        is10000Pre = getIntent().getBooleanExtra("is10000pre", false);
        listView = (ListView) findViewById(R.id.sj);
        modeGroup = (RadioGroup) findViewById(R.id.afe);
        interestRadio = (RadioButton) findViewById(R.id.abq);
        principalRadio = (RadioButton) findViewById(R.id.abp);

        principalLayout = (RelativeLayout) findViewById(R.id.BQ);
        interestLayout = (RelativeLayout) findViewById(R.id.BR);

        monthPaymentText = (TextView) findViewById(R.id.arN);
        lixiTotalText = (TextView) findViewById(R.id.arJ);
        paymentTotalText = (TextView) findViewById(R.id.arK);

        lixiText = (TextView) findViewById(R.id.arE);
        detailMonthPaymentText = (TextView) findViewById(R.id.arD);
        monthByMonthText = (TextView) findViewById(R.id.arI);
        paymentText = (TextView) findViewById(R.id.arF);
        updateRadioColor();
    }

    /**
     * Relies on initViews having set counter and modeGroup. The counter's own type picks the
     * starting mode, and refreshData then computes the values and posts the first display.
     */
    @Override
    protected void initData() {
        setTitle("计算详情");
        setRightStutesBtn(false,false, 0, "");
        modeGroup.setOnCheckedChangeListener(checkChangeListener);
        mode = counter.getType();
        showMode(mode);
        refreshData();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected String getPageName() {
        return "计算详情";
    }

    /**
     * Only the view with id afi is handled here: it opens CaculateTipActivity and records event
     * type 2. Any other id reaches only the base class.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.afi:
                CaculateTipActivity.start(HouseCounterDetails.this, 0, null, null);
                trackEvent(2);
                break;
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

    private void applyPrecision(boolean is10000Pre) {
    }

    /**
     * Sets the buttons and layouts to match a mode without recomputing anything. Only 0 selects
     * the interest side; every other value, including values that refreshData ignores, shows the
     * principal side.
     */
    private void showMode(int mode) {
        switch (mode) {
            case 0:
                interestRadio.setChecked(true);
                principalRadio.setChecked(false);
                interestLayout.setVisibility(View.VISIBLE);
                principalLayout.setVisibility(View.GONE);
                break;
            default:
                interestRadio.setChecked(false);
                principalRadio.setChecked(true);
                interestLayout.setVisibility(View.GONE);
                principalLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Colors the two children by the checked state of child 0. When it is checked, child 1 gets
     * R.color.lt and child 0 gets R.color.bo; otherwise the two colors swap. Both children must be
     * RadioButtons, or the casts fail.
     */
    private void updateRadioColor() {
        RadioButton interestButton = (RadioButton) modeGroup.getChildAt(1);
        RadioButton principalButton = (RadioButton) modeGroup.getChildAt(0);
        if (principalButton.isChecked()) {
            interestButton.setTextColor(context.getResources().getColor(R.color.lt));
            principalButton.setTextColor(context.getResources().getColor(R.color.bo));
        } else {
            interestButton.setTextColor(context.getResources().getColor(R.color.bo));
            principalButton.setTextColor(context.getResources().getColor(R.color.lt));

        }
    }

    /**
     * Sets mode before calling refreshData, which reads it. A checkedId that matches neither
     * button leaves mode and the layouts unchanged but still recolors and recomputes.
     */
    private RadioGroup.OnCheckedChangeListener checkChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // checkedId is the id of the newly checked button. The mode numbers set here must match
            // the cases in refreshData: 0 for installment, 1 for principal.
            if (interestRadio.getId() == checkedId) {
                mode = 0;//本息
                interestLayout.setVisibility(View.VISIBLE);
                principalLayout.setVisibility(View.GONE);
                trackEvent(0);
            } else if (principalRadio.getId() == checkedId) {
                mode = 1; //本金
                interestLayout.setVisibility(View.GONE);
                principalLayout.setVisibility(View.VISIBLE);
                trackEvent(1);
            }
            updateRadioColor();
            refreshData();
        }
    };

    /**
     * The what codes posted to updateHandler. They share their values with the matching mode
     * numbers, but refreshData maps each mode to its code explicitly.
     */
    private static final int MSG_EQUAL_PRINCIPAL = 1;
    private static final int MSG_EQUAL_INTEREST = 0;

    /**
     * Built without a Looper argument, so it uses the looper of the thread that creates the
     * activity. Its messages therefore run after refreshData has returned, outside that method's
     * try block. Every branch falls back to zero for a null total and to the literal "0" for a
     * null or empty payment list, and only the first payment's monthly amount is shown.
     */
    private Handler updateHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            BigDecimal zero = new BigDecimal(0);
            switch (msg.what) {
                case MSG_EQUAL_PRINCIPAL: //等额本金
                    // When true, the BigDecimal is turned into text with + "" and passed on
                    // unchanged. The else branch goes through formatAmount, which multiplies by
                    // 10000 first, so a total interest of 12.5 is passed on as "125000.0".
                    if (is10000Pre) {
                        lixiText.setText(UtilBusiness.formatAmount((counter.getAllLixi() == null ? zero : counter.getAllLixi()) + "", 2));
                        monthByMonthText.setText(UtilBusiness.formatAmount((counter.getMonthByMonth() == null ? zero : counter.getMonthByMonth()) + "", 2));
                        paymentText.setText(UtilBusiness.formatAmount((counter.getAllPayment() == null ? zero : counter.getAllPayment()) + "", 2));
                        List<DetailsPaymentNew> payments = counter.getDetailsPayments();
                        if (payments != null && payments.size() > 0) {
                            DetailsPaymentNew payment = payments.get(0);
                            detailMonthPaymentText.setText(UtilBusiness.formatAmount((payment.getMonthPayment() != null ? payment.getMonthPayment() : zero) + "", 2));
                        } else {
                            detailMonthPaymentText.setText("0");
                        }

                    } else {
                        lixiText.setText(formatAmount(counter.getAllLixi() == null ? zero : counter.getAllLixi()));
                        List<DetailsPaymentNew> payments = counter.getDetailsPayments();

                        if (payments != null && payments.size() > 0) {
                            detailMonthPaymentText.setText(formatAmount(payments.get(0).getMonthPayment() == null ? zero : payments.get(0).getMonthPayment()));
                        } else {
                            detailMonthPaymentText.setText("0");
                        }
                        monthByMonthText.setText(formatAmount(counter.getMonthByMonth() == null ? zero : counter.getMonthByMonth()));
                        paymentText.setText(formatAmount(counter.getAllPayment() == null ? zero : counter.getAllPayment()));
                    }
                    break;
                case MSG_EQUAL_INTEREST://本息
                    if (is10000Pre) {
                        List<DetailsPaymentNew> payments = counter.getDetailsPayments();

                        if (payments != null && payments.size() > 0) {
                            DetailsPaymentNew payment = payments.get(0);
                            monthPaymentText.setText(UtilBusiness.formatAmount((payment.getMonthPayment() == null ? zero : payment.getMonthPayment()) + "", 2));
                        } else {
                            monthPaymentText.setText("0");
                        }
                        lixiTotalText.setText(UtilBusiness.formatAmount((counter.getAllLixi() == null ? zero : counter.getAllLixi()) + "", 2));
                        paymentTotalText.setText(UtilBusiness.formatAmount((counter.getAllPayment() == null ? zero : counter.getAllPayment()) + "", 2));
                    } else {
                        List<DetailsPaymentNew> payments = counter.getDetailsPayments();
                        if (payments != null && payments.size() > 0) {
                            DetailsPaymentNew paymentFirst = payments.get(0);
                            monthPaymentText.setText(formatAmount(paymentFirst.getMonthPayment() == null ? zero : paymentFirst.getMonthPayment()));
                        } else {
                            monthPaymentText.setText("0");
                        }
                        lixiTotalText.setText(formatAmount(counter.getAllLixi() == null ? zero : counter.getAllLixi()));
                        paymentTotalText.setText(formatAmount(counter.getAllPayment() == null ? zero : counter.getAllPayment()));
                    }
                    break;

            }
            // A new adapter is built from counter on every message. It is attached only when there
            // are payment rows, so an empty result leaves whatever adapter the list already had.
            adapter = new HouseCounterAdapter(counter, context, is10000Pre);
            List<DetailsPaymentNew> payments = counter.getDetailsPayments();
            if (payments != null && payments.size() > 0) {
                listView.setAdapter(adapter);
            }
        }

    };

    /**
     * Types 0 and 1 follow the mode numbers, and type 2 comes from onClick. Any other type records
     * nothing.
     */
    private void trackEvent(int type) {
        switch (type) {
            case 0:
                UtilEvent.onEvent(HouseCounterDetails.this, "计算详情-等额本息");
                break;
            case 1:
                UtilEvent.onEvent(HouseCounterDetails.this, "计算详情-等额本金");
                break;
            case 2:
                UtilEvent.onEvent(HouseCounterDetails.this, "计算详情-名词解释");
                break;

        }
    }

    /**
     * Runs the calculation for the current mode on counter and then posts the matching message.
     * updateHandler reads the results back from counter, so the calculation has to leave them
     * there. If the calculation throws, the toast is shown and no message is sent, so the texts
     * keep their previous values. A mode other than 0 or 1 does nothing.
     */
    private void refreshData() {
        try {
            //计算所需数据
            switch (mode) {
                case 0: //本息
                    CatulateCounterUtilNew.calculateEqualInstallment(counter);
                    updateHandler.sendEmptyMessage(MSG_EQUAL_INTEREST);
                    break;
                case 1: //本金
                    CatulateCounterUtilNew.calculateEqualPrincipal(counter);
                    updateHandler.sendEmptyMessage(MSG_EQUAL_PRINCIPAL);
                    break;
            }
        } catch (Exception ex) {
            showToast("数据异常~");
        }
    }

    class MyHandler extends Handler {

        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }

    /**
     * Called only when is10000Pre is false. The value is multiplied by 10000 before it is passed
     * on with 2, so 0.35 becomes "3500.00".
     */
    private String formatAmount(BigDecimal bigDecimal) {//这段代码完成了万元/元的转换
        return UtilBusiness.formatAmount(bigDecimal.multiply(BigDecimal.valueOf(10000)).toString(), 2);
    }

}
