/*
 * Runs one tab of a housing-loan calculator: commercial loans when the "type" argument is 0,
 * provident-fund loans otherwise. The user gives a total price, or an area and a unit price, and
 * picks term, rate, down-payment ratio and discount from wheel popups. JugeIsNullAuto reports each
 * confirm or edit to statusChangeListener, which updates the shared fields (loanAmount,
 * showMonths, yearRate, downPaymentRatio, discountRatio) and then runs calculate. calculate feeds
 * principal, yearly rate and month count into a CaculateCounterNew and writes its results to one
 * of two panels, scaling amounts held in units of ten thousand by 10000. A collect click opens a
 * naming dialog whose callback fills a HouseCollectInfo from the same fields and posts it on a
 * worker thread, with the outcome delivered to MyHandler.
 */
package com.elmelor.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elmelor.activity.CaculateTipActivity;
import com.elmelor.activity.HouseCounterActivity;
import com.elmelor.activity.HouseCounterDetails;
import com.elmelor.activity.LandAndRegisterActivitiy;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.entity.CaculateCounterNew;
import com.elmelor.entity.CommonRate;
import com.elmelor.entity.DetailsPaymentNew;
import com.elmelor.entity.GongjijinRate;
import com.elmelor.entity.HouseCollectInfo;
import com.elmelor.entity.LoanPeriod;
import com.elmelor.entity.json.HouseRateResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.listener.CollectNameListener;
import com.elmelor.listener.CollectSaveListener;
import com.elmelor.listener.ListenerManager;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.net.util.UtilsFile;
import com.elmelor.utils.CatulateCounterUtilNew;
import com.elmelor.utils.PopWindowUtil;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilsBusinessData;
import com.elmelor.views.CollectDialog;
import com.elmelor.views.JugeIsNullAuto;
import com.dkhelperpro.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class HouseCounterBusinessFragment extends BasicFragment implements
		View.OnClickListener {

	private static final String listenerTag = HouseCounterBusinessFragment.class
			.getName() + "listener";

	private TextView monthPaymentText;
	private TextView interestText;
	private TextView totalPaymentText;
	private TextView firstMonthPaymentText;
	private TextView monthDecreaseText;
	private TextView principalInterestText;
	private TextView principalTotalText;
	private View equalPaymentPanel;
	private View equalPrincipalPanel;
	private View discountDisplayRow;
	private Activity hostActivity;
	private TextView validationError;
	private PopupWindow popupWindow;
	/**
	 * Wheel positions last confirmed in the term popup, restored when it reopens. yearIndex starts
	 * at the 30-year entry set by initLoanPeriods; monthIndex starts at 0.
	 */
	private int yearIndex, monthIndex;
	private TextView detailView;
	private TextView detailLinkView;
	private EditText amountEdit;
	private TextView discountText;
	/**
	 * Created in loadRates and filled by calculate. The collect callback and the details screen
	 * both read it, so they see the last successful calculation.
	 */
	private CaculateCounterNew calculator;
	/**
	 * True only after calculate produced results. The details link and the collect button check
	 * it.
	 */
	private boolean calculated;
	/**
	 * Position in businessRates that the rate popup's factor wheel preselects; the rate confirm
	 * updates it.
	 */
	private int periodIndex = 3;
	private WheelView termYearWheel;
	private WheelView termMonthWheel;
	private List<LoanPeriod> yearPeriods;
	private List<LoanPeriod> monthPeriods;
	private RadioGroup loanTypeGroup;
	private TextView rateLabel;
	private TextView downPaymentLabel;
	private TextView discountLabel;
	private TextView termLabel;
	private EditText areaEdit;
	private EditText unitPriceEdit;
	private RadioGroup paymentTypeGroup;
	private TextView rateText;
	private TextView downPaymentText;
	private TextView termText;
	/**
	 * 0 for commercial loans, otherwise provident fund. onCreateView reads it from the "type"
	 * argument, and it picks the rate tables, the upload fields and the page name.
	 */
	private int collectionType;
	private View ratePopupView;
	private View termPopupView;
	private WheelView rateWheel;
	private WheelView periodWheel;
	/**
	 * Position of the chosen rate entry in commonRates or gongjijinRates, depending on
	 * collectionType. baseRate reads it again when the term changes.
	 */
	private int rateIndex;
	private CollectDialog collectDialog;
	private List<CommonRate> commonRates;
	private List<GongjijinRate> gongjijinRates;
	private List<LoanPeriod> businessRates;
	/**
	 * Ids of the chosen rate entries, sent with a collected record. They stay "-1" until the rate
	 * popup is confirmed for that loan type.
	 */
	private String generalRateId = "-1";
	private String cpfRateId = "-1";
	private View areaPanel;
	private View amountPanel;
	private HouseCounterActivity counterActivity;
	private Handler messageHandler;

	// 折扣
	private View discountPopupView;
	/**
	 * Entries for the discount wheel. A value of "-1" marks the custom entry; the others hold the
	 * ratio as a decimal string.
	 */
	private List<LoanPeriod> discountRates;
	private int discountIndex = 0;
	private WheelView discountWheel;
	// 首付
	private View downPaymentPopupView;
	private List<LoanPeriod> downPaymentRates;
	/**
	 * Index 1 of downPaymentRates is the 30% entry, which matches the starting downPaymentRatio of
	 * 0.3.
	 */
	private int downPaymentIndex = 1;
	private WheelView downPaymentWheel;
	private EditText downPaymentEdit;
	private MyAdapter posterGirlAdapter;
	private MyAdapter monthAdapter;
	private MyAdapter yearAdapter;
	private MyAdapterGJJ gjjAdapter;
	private MyAdapterBusi businessAdapter;
	/**
	 * Views that statusChangeListener branches on; validateEdits holds the fields given to
	 * JugeIsNullAuto alongside them. The loan-type switch swaps amountEdit for areaEdit and
	 * unitPriceEdit in both lists and builds a new JugeIsNullAuto from them.
	 */
	private List<TextView> validateViews = new ArrayList<TextView>();
	private List<TextView> validateEdits = new ArrayList<TextView>();
	private EditText discountEdit;
	/**
	 * Confirm button of the term popup; statusChangeListener identifies the term branch by
	 * comparing against it.
	 */
	private TextView confirmButton;
	private Button collectButton;
	/**
	 * Mirrors whether downPaymentEdit holds focus; its focus listener sets it.
	 */
	private boolean amountFocused;
	/**
	 * Confirm buttons of the rate, discount and down-payment popups. statusChangeListener compares
	 * the reporting view against each of them.
	 */
	private TextView rateConfirmText;
	private TextView discountConfirmText;
	private TextView downPaymentConfirmText;
	private TextView confirmText3;

	/**
	 * Set before a collect request starts and cleared in the worker's finally block. submitCollect
	 * does nothing while it is true, so only one request runs at a time. Both writes hold the lock
	 * on object.
	 */
	private boolean requestPending = false;
	private final Object object = new Object();
	/**
	 * Yearly rate in percent, for example 4.9. The value -1 means no rate is known: calculate then
	 * produces nothing, and a term change does not rebuild it.
	 */
	private BigDecimal yearRate = BigDecimal.valueOf(-1);
	/**
	 * Factor applied to the base rate; the default rate uses 1.
	 */
	private String rateFactor = "1";
	// 按揭成数
	private int mortgageNumber = 3;
	/**
	 * 2 for a usable term, 1 for a zero term. calculate shows a toast and clears results when it
	 * is 1, and the details link checks it.
	 */
	private int showMonthsStatus = 2;

	/**
	 * Multiplier for the price: 1 means no discount, 0.85 means 8.5折.
	 */
	private BigDecimal discountRatio = new BigDecimal("1");
	/**
	 * Term in months. The starting value of 360 matches the "30年(360期)" label set in
	 * initListeners.
	 */
	private int showMonths = 360;
	/**
	 * Down payment as a fraction of the price. Wheel values are tenths, so "3" becomes 0.3.
	 */
	private BigDecimal downPaymentRatio = BigDecimal.valueOf(0.3);
	/**
	 * The isFinish flag from the last status callback, reused when the repayment type toggles.
	 */
	private boolean curState;
	/**
	 * Total price in units of ten thousand. In amount mode it is the amount field; in area mode it
	 * is area × unit price / 10000; it is 0 when the inputs are empty.
	 */
	private BigDecimal loanAmount = new BigDecimal("0");
	/**
	 * Loan principal from the last calculation that had a known rate and term, as a string: price
	 * after discount minus down payment. The collect dialog title shows it.
	 */
	private String surpLus = "0";
	/**
	 * Set by calculate when the down payment exceeds the price. The details link then shows a
	 * toast instead of opening.
	 */
	private boolean negativeValue = false;
	/**
	 * True when the price comes from amountEdit, false when it comes from area and unit price.
	 */
	private boolean amountMode = true;
	/**
	 * True for equal installments, false for equal principal. It selects the result panel, the
	 * calculator routine and the uploaded type code.
	 */
	private boolean equalInstallmentMode = true;
	/**
	 * One record reused for every collection. The collect callback overwrites each field before
	 * submitCollect hands it to the worker thread.
	 */
	private HouseCollectInfo collectInfo = new HouseCollectInfo();

	/**
	 * Receives the name typed in the collect dialog while registered with ListenerManager. Each
	 * amount is taken from calculator or the fields and scaled ×10000 through derFormat. Any
	 * exception is caught, for example when calculator holds no payment details yet or the down
	 * payment field is empty. In that case nothing is submitted and the dialog stays open.
	 */
	CollectNameListener collectNameListener = new CollectNameListener() {

		@Override
		public void onNameCollected(String name) {
			try {
				collectInfo.setName(name);
				// A commercial record carries only the commercial rate, amount and total, with the
				// provident-fund fields set to "0". The provident-fund record mirrors this.
				if (collectionType == 0) {
					collectInfo.setRateGeneralId(generalRateId);
					collectInfo.setRateCpfId("0");
					collectInfo.setLoanRateCommercial(yearRate + "");
					collectInfo.setLoanRateCpf("0");
					// getLoanPayment is the principal that calculate set, so 126 (ten thousand) is
					// stored as 1260000.
					collectInfo.setLoanCommercialAmount(derFormat(calculator
							.getLoanPayment().multiply(toBigDecimal("10000"))));
					collectInfo.setLoanCpfAmount("0");
					collectInfo.setRepayCommerialTotal(derFormat(
							calculator.getAllPayment().multiply(
									toBigDecimal("10000"))));
					collectInfo.setRepayCpfTotal("0");
				} else {
					collectInfo.setRateGeneralId("0");
					collectInfo.setRateCpfId(cpfRateId);
					collectInfo.setLoanRateCommercial("0");
					collectInfo.setLoanRateCpf(yearRate + "");
					collectInfo.setLoanCommercialAmount("0");
					collectInfo.setLoanCpfAmount(derFormat(
					calculator.getLoanPayment().multiply(
									toBigDecimal("10000"))));
					collectInfo.setRepayCommerialTotal("0");
					collectInfo.setRepayCpfTotal(derFormat(
							calculator.getAllPayment().multiply(
									toBigDecimal("10000"))));
				}
				collectInfo.setCollectionType(collectionType + "");
				// 0 等额本息，1 等额本金
				String type = equalInstallmentMode ? "0" : "1";
				// "0" for equal installments and "1" for equal principal, the same codes onClick
				// passes to calculator.setType.
				collectInfo.setCalculateType(type);
				String bueType;
				// Amount-mode records store area and unit price as "0"; area-mode records copy the
				// raw field text.
				if (amountMode) {
					bueType = "0";
					collectInfo.setArea("0");
					collectInfo.setSquarePrice("0");
				} else {
					bueType = "1";
					collectInfo.setArea(areaEdit.getText().toString());
					collectInfo.setSquarePrice(unitPriceEdit.getText()
							.toString());
				}
				collectInfo.setBuyType(bueType);
				// loanAmount is the undiscounted price, so the record keeps the price and the
				// discount separately.
				collectInfo.setAmount(derFormat(loanAmount.multiply(toBigDecimal("10000"))));

				// Stores the discount in 折 units: a ratio of 0.85 × 10 gives 8.50, formatted to
				// two places with thousands separators removed.
				collectInfo.setDiscount(UtilBusiness.formatAmount((discountRatio.multiply(toBigDecimal("10")))+"", 2).replace(",", ""));

				// A label containing "-" means the user typed the down payment by hand, so no
				// ratio is recorded. Otherwise mortgageNumber, kept in tenths, becomes a percent:
				// 3 gives "30".
				if (downPaymentText.getText().toString().contains("-")){
					collectInfo.setMortgageNumber("0");
				}else{
					collectInfo.setMortgageNumber((mortgageNumber * 10) + "");
				}
				// Index 0 of the payment details is the first month, the same figure shown in the
				// result panel.
				collectInfo.setMonthRepayAmount(derFormat(calculator
						.getDetailsPayments().get(0).getMonthPayment().multiply(toBigDecimal("10000"))));
				collectInfo.setAccrualAmount(derFormat(calculator.getAllLixi()
						.multiply(toBigDecimal("10000"))));
				collectInfo.setLoanPeriods(showMonths+"");
				// The down payment text is parsed as entered; empty or non-numeric text throws and
				// is caught below.
				collectInfo.setDownPaymentAmount(derFormat(toBigDecimal(downPaymentEdit
						.getText().toString()).multiply(toBigDecimal("10000"))));
				// Equal installments have no monthly decrease, so "0" is stored. Equal principal
				// stores the calculator's month-to-month drop.
				if (equalInstallmentMode) {
					collectInfo.setMonthDecrease("0");
				} else {
					collectInfo.setMonthDecrease(derFormat(
							calculator.getMonthByMonth().multiply(toBigDecimal("10000"))));
				}
				// The request runs on its own thread, so submitCollect returns at once and the
				// dialog closes while it is in flight.
				submitCollect();
				if (collectDialog != null) {
					collectDialog.dismiss();
				}
			} catch (Exception e) {
			}

		}

		@Override
		public void onCollectNameCleared() {
			if (collectDialog != null) {
				collectDialog.dismiss();
			}
		}
	};

	/**
	 * Handles every status report from JugeIsNullAuto by branching on the view that fired. The
	 * four popup confirm buttons come first; any other view triggers a re-read of the price inputs
	 * for the current mode. Apart from the zero-term return, every path then reaches calculate
	 * with isFinish. A parse failure anywhere lands in the outer catch and shows a generic data
	 * error toast.
	 */
	JugeIsNullAuto.OnStatusChangeListener statusChangeListener = new JugeIsNullAuto.OnStatusChangeListener() {

		@Override
		public void onStatusChanged(boolean isFinish, View focusedView) {
			try {
				if (focusedView == confirmButton) {
					// Term confirm. Year wheel 1 and month wheel 6 give "1年6月(18期)" and showMonths
					// 18; 30 and 0 give "30年(360期)".
					int yearPos = termYearWheel.getCurrentItem();
					yearIndex = termYearWheel.getCurrentItem();
					String yearperiod = yearPeriods.get(yearPos).getValue();

					monthIndex = termMonthWheel.getCurrentItem();
					String monthperiod = monthPeriods.get(monthIndex).getValue();

					String month;
					if (monthperiod.equals("0")) {
						month = "";
					} else {
						month = monthperiod + "月";
					}

					String year;
					if (yearperiod.equals("0")) {
						year = "";
					} else {
						year = yearperiod + "年";
					}

					// A zero term shows a toast and returns before the popup closes and before
					// calculate, so showMonths keeps its old value.
					if (month.equals("") && year.equals("")) {
						showToast("贷款期限不能为0~");
						return;
					}
					showMonths = Integer.parseInt(yearperiod) * 12 + Integer.parseInt(monthperiod);
					termText.setText(year + month + "(" + showMonths
							+ "期)");
					// The base rate depends on the term band, so a known rate is rebuilt for the
					// new term with the same factor.
					if (yearRate.compareTo(BigDecimal.valueOf(-1)) != 0) {
						// Example: a base of 4.9 for the over-60-month band with factor "1.1"
						// gives yearRate 5.39 and the label "4.9%*1.1(5.39%)".
						BigDecimal base = baseRate(rateIndex);
						yearRate = base.multiply(BigDecimal.valueOf(toDouble(rateFactor)));
						rateText.setText(base + "%*" + rateFactor + "(" + yearRate + "%)");
					}

					showMonthsStatus = 2;
					if (Integer.parseInt(monthperiod) == 0
							&& Integer.parseInt(yearperiod) == 0) {
						showMonthsStatus = 1;
					}

					popupWindow.dismiss();
				} else if (focusedView == rateConfirmText) {
					// Rate confirm. rateWheel picks the rate table entry and periodWheel picks a
					// factor from businessRates. The base comes from the band of the current
					// showMonths, using the same limits as baseRate, so 360 months reads
					// getSixtyMoreMonth or getFiveUp.
					int ratePosition = rateWheel.getCurrentItem();
					rateIndex = ratePosition;
					String rateName = commonRates.get(ratePosition).getName();
					int periodPosition = periodWheel.getCurrentItem();
					periodIndex = periodPosition;
					String displayRate = businessRates.get(periodPosition)
							.getDisplayStr();
					String type = businessRates.get(periodPosition).getValue();
					BigDecimal discount = BigDecimal.valueOf(0);
					if (collectionType == 0) {// 商贷
						if (showMonths <= 6) {
							discount = BigDecimal.valueOf(toDouble(commonRates
									.get(ratePosition).getSixMonth()));
						} else if (showMonths <= 12) {
							discount = BigDecimal.valueOf(toDouble(commonRates
									.get(ratePosition).getTwelveMonth()));
						} else if (showMonths <= 36) {
							discount = BigDecimal.valueOf(toDouble(commonRates
									.get(ratePosition).getThirtySixMonth()));
						} else if (showMonths <= 60) {
							discount = BigDecimal.valueOf(toDouble(commonRates
									.get(ratePosition).getSixtyMonth()));
						} else {
							discount = BigDecimal.valueOf(toDouble(commonRates
									.get(ratePosition).getSixtyMoreMonth()));
						}
						generalRateId = commonRates.get(ratePosition).getId()+"";
					} else {// 公积金
						if (showMonths <= 60) {
							discount = BigDecimal.valueOf(toDouble(gongjijinRates
									.get(ratePosition).getFiveLow()));
						} else {
							discount = BigDecimal.valueOf(toDouble(gongjijinRates
									.get(ratePosition).getFiveUp()));
						}
						cpfRateId = gongjijinRates.get(ratePosition).getId()+"";
					}
					yearRate = discount.multiply(BigDecimal.valueOf(toDouble(type)));
					// rateFactor keeps the factor string so a later term confirm can apply it to
					// the base of a new band.
					rateFactor = type;
					String rateDisplay = discount + "%*" + type;
					String yearRateDisplay = String.valueOf(yearRate) + "%";
					rateText.setText(rateDisplay + "(" + yearRateDisplay + ")");
					popupWindow.dismiss();
				} else if (focusedView == downPaymentConfirmText) {
					// Down-payment confirm. Wheel values are tenths of the price.
					downPaymentIndex = downPaymentWheel.getCurrentItem();
					String displayStr = downPaymentRates.get(downPaymentIndex)
							.getDisplayStr();
					downPaymentText.setText(displayStr);
					// In amount mode the down payment is value × amount × discount / 10, computed
					// in float. For example, "3" × 100 × 0.9 / 10 = 27.00 (ten thousand).
					if(amountMode){
						if(!(amountEdit.getText() == null || amountEdit.getText().toString().trim().equals(""))){
							float loanAmount = Float.parseFloat(amountEdit.getText().toString());
							float downRatio = Float.parseFloat(downPaymentRates.get(downPaymentWheel.getCurrentItem()).getValue());
							float loanPayment = downRatio * loanAmount * discountRatio.floatValue();
							downPaymentEdit.setText(UtilBusiness.formatAmount(loanPayment/10+"", 2).replace(",", ""));//首付
						}
						downPaymentRatio = toBigDecimal(downPaymentRates.get(downPaymentWheel.getCurrentItem()).getValue()).divide(BigDecimal.valueOf(10.0));
					}else{
						// In area mode the price is area × unit price / 10000 and no discount
						// applies. For example, 100 × 20000 / 10000 = 200 and 200 × 0.3 = 60.00;
						// loanAmount is updated as well.
						downPaymentRatio = toBigDecimal(downPaymentRates.get(downPaymentWheel.getCurrentItem()).getValue()).divide(BigDecimal.valueOf(10.0));
						boolean areaEmpty = areaEdit.getText() == null
								|| areaEdit.getText().toString().trim()
										.equals("");
						boolean unitPriceEmpty = unitPriceEdit.getText() == null
								|| unitPriceEdit.getText().toString().trim()
										.equals("");
						if (!areaEmpty && !unitPriceEmpty) {
							BigDecimal ratePrice = toBigDecimal(areaEdit
									.getText().toString())
									.multiply(toBigDecimal(unitPriceEdit
									.getText().toString())).divide(BigDecimal.valueOf(10000));
							downPaymentEdit
									.setText(UtilBusiness.formatAmount(String.valueOf(ratePrice.multiply(downPaymentRatio)
											.multiply(new BigDecimal("1"))), 2).replace(",",""));
							loanAmount = ratePrice;
						}
						mortgageNumber = Integer.parseInt(downPaymentRates.get(downPaymentWheel.getCurrentItem()).getValue());
					}
					// In either mode, mortgageNumber and downPaymentRatio end up holding the
					// chosen entry, so "3" gives 3 and 0.3.
					mortgageNumber = Integer.parseInt(downPaymentRates.get(downPaymentWheel.getCurrentItem()).getValue());
					downPaymentRatio = toBigDecimal(downPaymentRates.get(downPaymentWheel.getCurrentItem()).getValue()).divide(BigDecimal.valueOf(10.0));
					popupWindow.dismiss();
				} else if (focusedView == discountConfirmText) {
					// 折扣信息
					discountIndex = discountWheel.getCurrentItem();
					// The custom entry hides the discount row and opens discountEdit with the
					// keyboard. Its value is applied when discountEdit loses focus, in
					// filterListeners; discountRatio is left unchanged here.
					if (discountRates.get(discountIndex).getValue().equals("-1")) {// 自定义
						discountDisplayRow.setVisibility(View.GONE);
						discountEdit.setVisibility(View.VISIBLE);
						discountEdit.requestFocus();
						counterActivity.showKeyBord();
					} else {
						discountDisplayRow.setVisibility(View.VISIBLE);
						discountEdit.setVisibility(View.GONE);
						String displayStr = discountRates.get(discountWheel.getCurrentItem()).getDisplayStr();
						discountText.setText(displayStr);
						// Preset values are already ratios, for example "0.85".
						discountRatio = toBigDecimal(discountRates.get(discountWheel.getCurrentItem()).getValue());
						// The down payment is recomputed only while it still follows a ratio (no
						// "-" in the label). For example, 100 × 0.3 × 0.85 = 25.50.
						if (!(amountEdit.getText() == null || amountEdit.getText().toString().trim().equals("")) && !downPaymentText.getText().toString().contains("-") ){
							BigDecimal totalPrice = toBigDecimal(amountEdit.getText().toString());
							downPaymentEdit.setText(UtilBusiness.formatAmount(String.valueOf(totalPrice.multiply(
									downPaymentRatio).multiply(discountRatio)),2).replace(",", ""));
						}
					}
					popupWindow.dismiss();
				} else if (amountMode) {
					if (amountEdit.getText() != null && !(amountEdit.getText().toString().trim().equals(""))) {// 不为空的时候
						BigDecimal amount = toBigDecimal(amountEdit.getText().toString());
						if (!downPaymentText.getText().toString().contains("-")){
							downPaymentEdit.setText(UtilBusiness.formatAmount(
									String.valueOf(amount
											.multiply(downPaymentRatio).multiply(discountRatio)),2).replace(",", ""));
						}
						// loanAmount keeps the undiscounted amount, because calculate applies
						// discountRatio itself.
						loanAmount = toBigDecimal(amountEdit.getText().toString());
					} else {// 为空的时候
						if (!downPaymentText.getText().toString().contains("-")){
							downPaymentEdit.setText("");
						}
						// An empty amount sets loanAmount to 0, which makes calculate skip, so the
						// panels are zeroed here instead.
						loanAmount = new BigDecimal("0");
						clearMonthlyResults();
						clearPrincipalResults();
					}
				} else {
					boolean areaEmpty = areaEdit.getText() == null
							|| areaEdit.getText().toString().trim()
									.equals("");
					boolean unitPriceEmpty = unitPriceEdit.getText() == null
							|| unitPriceEdit.getText().toString().trim()
									.equals("");
					// Area mode needs both area and unit price. For example, 90 × 15000 / 10000 =
					// 135 with a 30% down payment of 40.50.
					if (!areaEmpty && !unitPriceEmpty) {
						BigDecimal area = toBigDecimal(areaEdit
								.getText().toString());
						BigDecimal unitPrice = toBigDecimal(unitPriceEdit
								.getText().toString());

						// 元转化为万
						BigDecimal rootValue = area.multiply(unitPrice).divide(
								BigDecimal.valueOf(10000));
						if (!downPaymentText.getText().toString().contains("-")){
							downPaymentEdit
									.setText(UtilBusiness.formatAmount(String.valueOf(rootValue
											.multiply(downPaymentRatio)
											.multiply(new BigDecimal("1"))), 2).replace(",", ""));
						}
						// Area-mode loanAmount is the full price, and calculate applies no
						// discount in this mode.
						loanAmount = rootValue;
					} else {
						loanAmount = new BigDecimal("0");
						if (!downPaymentText.getText().toString().contains("-")){
							downPaymentEdit.setText("");
						}
						clearMonthlyResults();
						clearPrincipalResults();
					}
				}
				// Stored so the repayment-type toggle can recalculate with the same flag.
				curState = isFinish;
				// Calculation errors get their own toast and do not reach the outer data-error
				// catch.
				try {
					calculate(isFinish);
				} catch (Exception e) {
					e.printStackTrace();
					showToast("计算错误~");
				}
			} catch (Exception e) {
				showToast("数据异常~");
			}
		}
	};

	public static HouseCounterBusinessFragment newInstance(int type) {
		// The type goes into the arguments bundle, which onCreateView reads back as
		// collectionType.
		HouseCounterBusinessFragment frg = new HouseCounterBusinessFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		frg.setArguments(bundle);
		return frg;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// collectionType must be set before loadRates, which chooses the rate table and the
		// default rate by it. The views and hostActivity found by initViews are used by the three
		// calls that follow, and loadRates writes the default rate into rateText.
		collectionType = getArguments().getInt("type");
		counterActivity = (HouseCounterActivity) getActivity();

		View v = inflater.inflate(R.layout.gU,
				null);
		initViews(v);
		initListeners();
		filterListeners();
		loadRates();
		return v;
	}

	/*
	 * 加载利率信息。
	 */
	private void loadRates() {
		// Reads the rate tables saved by UtilsFile. If the data is missing or parsing throws, the
		// lists stay null, yearRate stays -1 and no result can be calculated. Each entry's nameJ
		// is filled because the rate wheel adapters display it.
		try {
			HouseRateResp rateResp = UtilsFile.getHouseRate(hostActivity);
			if (rateResp != null) {
				gongjijinRates = rateResp.getContent().getHouseRateDetail()
						.getCpfList();
				for (GongjijinRate item : gongjijinRates) {
					item.setNameJ(correctJappenes(item.getName()));
				}
				commonRates = rateResp.getContent().getHouseRateDetail()
						.getGeneralList();
				for (CommonRate item : commonRates) {
					item.setNameJ(correctJappenes(item.getName()));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The wheel lists, the factor list and the calculator are built even when no rate data was
		// found.
		initLoanPeriods();
		initDiscountPeriods();
		inDownPaymentPeriods();
		businessRates = UtilsBusinessData.getDiscountRates();
		calculator = new CaculateCounterNew();
		// The default rate is the first table entry's longest-term band times 1, matching the
		// 360-month starting term. For example, "4.9" gives yearRate 4.90 and the label
		// "4.9%*1(4.90%)".
		if (collectionType == 0) {
			if (commonRates != null && commonRates.size() > 0) {
				CommonRate itemrate = commonRates.get(0);
				yearRate = BigDecimal.valueOf(toDouble(itemrate
						.getSixtyMoreMonth())).multiply(BigDecimal
						.valueOf(toDouble(1 + "")));
				rateText.setText(itemrate.getSixtyMoreMonth()+"%*"+1+"("+yearRate+"%)");
			}
		} else {
			if (gongjijinRates != null && gongjijinRates.size() > 0) {
				GongjijinRate itemDate = gongjijinRates.get(0);
				yearRate = BigDecimal.valueOf(toDouble(itemDate.getFiveUp()))
						.multiply(BigDecimal.valueOf(toDouble(1 + "")));
				rateText.setText(itemDate.getFiveUp()+"%*"+1+"("+yearRate+"%)");
			}
		}
	}

	private String correctJappenes(String name) {
		// Returns the name unchanged; callers store the result as nameJ, which the rate wheels
		// show.
		return name;
	}

	/**
	 * Initializes view components and backing fields.
	 */
	private void initViews(View view) {

		// Finds the form views and inflates the four popup contents once, so each popup keeps its
		// own view tree and its wheel positions persist between openings. The term and rate popups
		// inflate the same layout separately, as do the down-payment and discount popups. Each
		// popup finds its confirm button under the same id.
		hostActivity = getActivity();
		hideSoftKeyboard();
		yearAdapter = new MyAdapter(hostActivity);
		monthAdapter = new MyAdapter(hostActivity);
		posterGirlAdapter = new MyAdapter(hostActivity);
		businessAdapter = new MyAdapterBusi(hostActivity);
		gjjAdapter = new MyAdapterGJJ(hostActivity);

		validationError = (TextView) view.findViewById(R.id.fp);
		loanTypeGroup = (RadioGroup) view.findViewById(R.id.aeR);
		areaPanel = view.findViewById(R.id.KZ);
		amountPanel = view.findViewById(R.id.KU);
		paymentTypeGroup = (RadioGroup) view.findViewById(R.id.afe);
		equalPrincipalPanel = view.findViewById(R.id.EX);
		equalPaymentPanel = view.findViewById(R.id.EY);
		detailView = (TextView) view.findViewById(R.id.atC);
		amountEdit = (EditText) view.findViewById(R.id.tE);
		termText = (TextView) view.findViewById(R.id.avi);
		rateText = (TextView) view.findViewById(R.id.awk);

		downPaymentText = (TextView) view.findViewById(R.id.atx);
		discountText = (TextView) view.findViewById(R.id.awH);

		downPaymentEdit = (EditText) view.findViewById(R.id.tC);
		areaEdit = (EditText) view.findViewById(R.id.tG);
		unitPriceEdit = (EditText) view.findViewById(R.id.tF);

		termLabel = (TextView) view.findViewById(R.id.eT);
		discountLabel = (TextView) view.findViewById(R.id.awI);
		downPaymentLabel = (TextView) view.findViewById(R.id.eq);
		rateLabel = (TextView) view.findViewById(R.id.eZ);

		detailLinkView = (TextView) view.findViewById(R.id.atC);

		monthPaymentText = (TextView) view.findViewById(R.id.arN);
		interestText = (TextView) view.findViewById(R.id.arJ);
		totalPaymentText = (TextView) view.findViewById(R.id.arK);
		firstMonthPaymentText = (TextView) view.findViewById(R.id.arD);
		monthDecreaseText = (TextView) view.findViewById(R.id.arI);
		principalInterestText = (TextView) view.findViewById(R.id.arE);
		principalTotalText = (TextView) view.findViewById(R.id.arF);
		collectButton = (Button) view.findViewById(R.id.ee);

		discountDisplayRow = view.findViewById(R.id.Lw);
		discountEdit = (EditText) view.findViewById(R.id.uo);

		// year month popup
		termPopupView = LayoutInflater.from(hostActivity).inflate(
				R.layout.if_, null);
		termYearWheel = (WheelView) termPopupView.findViewById(R.id.WT);
		termMonthWheel = (WheelView) termPopupView.findViewById(R.id.WS);
		confirmButton = (TextView) termPopupView.findViewById(R.id.eP);
		// ratePopupView

		ratePopupView = LayoutInflater.from(hostActivity).inflate(
				R.layout.if_, null);
		rateConfirmText = (TextView) ratePopupView.findViewById(R.id.eP);
		rateWheel = (WheelView) ratePopupView.findViewById(R.id.WT);
		periodWheel = (WheelView) ratePopupView.findViewById(R.id.WS);

		downPaymentPopupView = LayoutInflater.from(hostActivity).inflate(
				R.layout.ie, null);
		downPaymentConfirmText = (TextView) downPaymentPopupView
				.findViewById(R.id.eP);
		downPaymentWheel = (WheelView) downPaymentPopupView
				.findViewById(R.id.wy);

		// 折扣信息。
		discountPopupView = LayoutInflater.from(hostActivity).inflate(
				R.layout.ie, null);
		discountConfirmText = (TextView) discountPopupView
				.findViewById(R.id.eP);
		discountWheel = (WheelView) discountPopupView
				.findViewById(R.id.wy);
	}

	/**
	 * 事件响应。
	 */
	private void initListeners() {
		// Must run after initViews. The collect button starts disabled; only a successful
		// calculate enables it. messageHandler is created here on the main thread, so results
		// posted to it from the worker are handled there.
		refreshRepayTypeColors();
		collectButton.setEnabled(false);
		messageHandler = new MyHandler();
		collectButton.setOnClickListener(this);
		discountText.setOnClickListener(this);
		downPaymentText.setOnClickListener(this);
		termText.setOnClickListener(this);
		rateText.setOnClickListener(this);
		validationError.setOnClickListener(this);
		// 联动事件
		validateViews.add(confirmButton);
		validateViews.add(rateConfirmText);
		validateViews.add(amountEdit);
		validateViews.add(downPaymentConfirmText);
		validateViews.add(discountConfirmText);

		validateEdits.add(amountEdit);
		validateEdits.add(termText);
		validateEdits.add(rateText);
		validateEdits.add(downPaymentEdit);
		new JugeIsNullAuto(validateViews, validateEdits).setStatusListener(statusChangeListener);
		// Matches the starting showMonths of 360 and the 30-year yearIndex.
		termText.setText("30年(360期)");

		// 手动修改首付金额时，按揭成数显示为"--"并重新计算。
		downPaymentEdit.addTextChangedListener(new TextWatcher(){

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before,int count) {
					// Reacts only while the field has focus, so a setText from other handlers,
					// which run while another view holds focus, does not mark it. The "--" label
					// then stops those handlers from overwriting the typed value, and the collect
					// record stores a ratio of "0".
					if(downPaymentEdit.hasFocus()){
						downPaymentText.setText("--");
						calculate(true);
					}
				}

				@Override
				public void afterTextChanged(Editable arg0) {
				}
	        });

	 		downPaymentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
	 			@Override
	 			public void onFocusChange(View v, boolean hasFocus) {
	 				if (hasFocus){
	 					amountFocused = true;
	 				}else{
	 					amountFocused = false;
	 				}
	 			}
	 		});
	}

	private String derFormat(BigDecimal decimal) {
		// A null value becomes "0". Output is formatted through UtilBusiness.formatAmount with
		// precision 10 and stripped of thousands separators, so the server receives a plain
		// number.
		if (decimal == null) {
			decimal = new BigDecimal("0");
		}
		return UtilBusiness.formatAmount(
				decimal.multiply(toBigDecimal("1")).toString(), 10).replace(",", "");
	}

	private void submitCollect() {
		// Runs only when no request is pending and the network is available. A pending request is
		// skipped silently; a missing connection gets a toast.
		if (!requestPending) {
			if (isNetworkAvailable()) {
				synchronized (object) {
					requestPending = true;
				}
				startRequest(true);
			} else {
				showToast("网络连接失败");
			}
		}
	}

	/**
	 * 发送收藏请求，结果交给messageHandler；请求结束后可再次收藏。
	 */
	private void startRequest(boolean cancelable) {
		// The progress indicator is shown before the thread starts. The service call receives a
		// CollectSaveListener wrapping messageHandler, which delivers the result. A
		// BusinessException goes to handleException and is posted as what 5. The finally block
		// clears requestPending whether the call returns or throws.
		showProgress(cancelable);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					DKHelperRequestFactory.getService().saveHouseCollect(appContext, collectInfo, new CollectSaveListener(messageHandler));
				} catch (BusinessException e) {
					e.printStackTrace();
					handleException(e);
					messageHandler.obtainMessage(5).sendToTarget();
				} finally {
					synchronized (object) {
						requestPending = false;
					}
				}
			}
		}).start();
	}

	/*
	 * Convenience method for string to number conversions.
	 */
	private double toDouble(String value) {
		// Throws NumberFormatException on empty or non-numeric text and NullPointerException on
		// null; callers rely on the surrounding catch blocks.
		return Double.parseDouble(value);

	}

	private BigDecimal toBigDecimal(String value) {
		// new BigDecimal throws NumberFormatException for "", "--" or text containing separators.
		// That is why formatted values have their commas removed before being written into fields
		// that are parsed later.
		return new BigDecimal((value));
	}

	/**
	 * Base rate of the entry at pos for the band of the current term.
	 */
	private BigDecimal baseRate(int pos) {
		// Bands by showMonths: commercial loans use ≤6, ≤12, ≤36, ≤60 and longer; provident fund
		// uses ≤60 and longer. For example, 18 months reads getThirtySixMonth and exactly 60 reads
		// getSixtyMonth. pos must be a valid index into the current type's table, which is null if
		// loadRates found no data.
		if (collectionType == 0) {
			CommonRate rate = commonRates.get(pos);
			if (showMonths <= 6) {
				return BigDecimal.valueOf(toDouble(rate.getSixMonth()));
			} else if (showMonths <= 12) {
				return BigDecimal.valueOf(toDouble(rate.getTwelveMonth()));
			} else if (showMonths <= 36) {
				return BigDecimal.valueOf(toDouble(rate.getThirtySixMonth()));
			} else if (showMonths <= 60) {
				return BigDecimal.valueOf(toDouble(rate.getSixtyMonth()));
			}
			return BigDecimal.valueOf(toDouble(rate.getSixtyMoreMonth()));
		}
		GongjijinRate rate = gongjijinRates.get(pos);
		if (showMonths <= 60) {
			return BigDecimal.valueOf(toDouble(rate.getFiveLow()));
		}
		return BigDecimal.valueOf(toDouble(rate.getFiveUp()));
	}

	/*
	 * Centralized calculation orchestrator.
	 */
	private void calculate(boolean isEnable) {
		// Resets the negative flag and disables collecting first, so a skipped or failed run
		// leaves the button off.
		negativeValue = false;
		collectButton.setEnabled(false);
		if (showMonthsStatus == 1) {
            showToast("贷款期限不能为0~");
            if (calculated) {
            	clearPrincipalResults();
            	clearMonthlyResults();
            }
		} else {
			// Results are produced only when loanAmount is non-zero, the discount label and
			// downPaymentEdit are non-empty, showMonths is not -1 and yearRate is known. Otherwise
			// nothing changes beyond the reset above.
			calculated = false;
			BigDecimal totalPrice = loanAmount;
			if (!(loanAmount.compareTo(new BigDecimal("0")) == 0
					|| discountText.getText() == null || discountText.getText()
						.toString().trim().equals(""))) {
				// The discount applies only in amount mode, and only when the label contains 倍 or
				// does not contain 折扣, so "无折扣" leaves the price alone. For example, 200 × 0.9 =
				// 180.
				if ((discountText.getText().toString().contains("倍") || !discountText.getText().toString().contains("折扣"))
						&& amountMode){
					totalPrice = loanAmount.multiply(discountRatio);
				}
				// 总价减去首付
				if (!(downPaymentEdit.getText() == null || downPaymentEdit.getText()
						.toString().equals(""))) {
					// Principal = price − down payment, for example 180 − 54 = 126 (ten thousand).
					BigDecimal bigDecimal = totalPrice
							.subtract(new BigDecimal(downPaymentEdit
									.getText().toString()));

					if (showMonths != -1
							&& yearRate.compareTo(BigDecimal.valueOf(-1)) != 0) {

						surpLus = bigDecimal.toString();

						// A negative principal shows a toast and zeroed panels; collect stays
						// disabled and calculated stays false.
						if (Float.parseFloat(surpLus) < 0) {// 首付不能大于总价
							negativeValue = true;
							showToast("贷款金额不能为负数~");
							clearPrincipalResults();
							clearMonthlyResults();
						} else {
							collectButton.setEnabled(true);
							calculator.setLoanPayment(bigDecimal);
							// The calculator takes the rate as a fraction, so 4.90% becomes
							// 0.0490, along with the term in months.
							calculator.setYearRate(yearRate.divide(BigDecimal.valueOf(100.0)));
							calculator.setLoanMonth(showMonths);
							// Each routine fills the calculator's details list, with index 0 as
							// the first month, and its totals. Values come back in units of ten
							// thousand and are scaled ×10000 for display.
							if (equalInstallmentMode) {
								CatulateCounterUtilNew.runEqualInstallmentFirstMonth(calculator);
								DetailsPaymentNew details = calculator.getDetailsPayments().get(0);
								monthPaymentText.setText(UtilBusiness.formatAmount(details.getMonthPayment().multiply(toBigDecimal("10000")).toString(), 2));
								interestText.setText(UtilBusiness.formatAmount(calculator.getAllLixi().multiply(toBigDecimal("10000")).toString(), 2));
								totalPaymentText.setText(UtilBusiness.formatAmount(calculator.getAllPayment().multiply(toBigDecimal("10000")).toString(), 2));
								// One analytics event per loan type and input mode is sent on each
								// successful calculation.
								if (collectionType == 1 && amountMode) {
									UtilEvent.onEvent(hostActivity, "房贷计算器/公积金/金额-等额本息");
								}
								if (collectionType == 1 && !amountMode) {
									UtilEvent.onEvent(hostActivity, "房贷计算器/公积金/面积-等额本息");
								}
								if (collectionType == 0 && amountMode) {
									UtilEvent.onEvent(hostActivity, "房贷计算器/商贷/金额-等额本息");
								}
								if (collectionType == 0 && !amountMode) {
									UtilEvent.onEvent(hostActivity, "房贷计算器/商贷/面积-等额本息");
								}
							} else {
								CatulateCounterUtilNew.runEqualPrincipalSimple(calculator);
								DetailsPaymentNew details = calculator.getDetailsPayments().get(0);
								firstMonthPaymentText.setText(UtilBusiness.formatAmount(details.getMonthPayment().multiply(toBigDecimal("10000")).toString(), 2));
								monthDecreaseText.setText(UtilBusiness.formatAmount(calculator.getMonthByMonth().multiply(toBigDecimal("10000")).toString(), 2));
								principalInterestText.setText(UtilBusiness.formatAmount(calculator.getAllLixi().multiply(toBigDecimal("10000")).toString(), 2));
								principalTotalText.setText(UtilBusiness.formatAmount(calculator.getAllPayment().multiply(toBigDecimal("10000")).toString(), 2));
								if (collectionType == 1 && amountMode){
									UtilEvent.onEvent(hostActivity, "房贷计算器_公积金_金额-等额本金");
								}
								if (collectionType == 1 && !amountMode) {
									UtilEvent.onEvent(hostActivity, "房贷计算器_公积金_面积-等额本金");
								}
								if (collectionType == 0 && amountMode) {
									UtilEvent.onEvent(hostActivity, "房贷计算器_商贷_金额-等额本金");
								}
								if (collectionType == 0 && !amountMode) {
									UtilEvent.onEvent(hostActivity, "房贷计算器_商贷_面积-等额本金");
								}

							}
							// Set only on this success path; the collect dialog and the details
							// link depend on it.
							calculated = true;
						}

					}
				}
			}

		}
	}

	/**
	 * Clears the equal installment repayment scheme results.
	 */
	private void clearMonthlyResults() {
		// Called when inputs are empty or invalid so stale figures do not stay on screen. A hidden
		// panel is cleared too.
		interestText.setText("0");
        totalPaymentText.setText("0");
        monthPaymentText.setText("0");
	}

	/**
	 * Clears the equal principal repayment scheme results.
	 */
	private void clearPrincipalResults() {
		// Same for the equal-principal panel; most callers clear both panels together.
		firstMonthPaymentText.setText("0");
		principalInterestText.setText("0");
		principalTotalText.setText("0");
		monthDecreaseText.setText("0");
	}

	/**
	 * Filter related listeners.
	 */
	private void filterListeners() {
		// A custom discount is applied when discountEdit loses focus. The row is restored, and a
		// non-zero entry such as "8.5" sets the label to "8.5折" and discountRatio to 0.85. Empty
		// or zero input keeps the previous ratio and label.
		discountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// 自定义折扣输入结束后恢复折扣显示。
					discountEdit.setVisibility(View.GONE);
					discountDisplayRow.setVisibility(View.VISIBLE);
					if (!(discountEdit.getText().toString().trim().equals("")) && !(Float.parseFloat(discountEdit.getText().toString()) == 0)) {
						discountText.setText(discountEdit.getText().toString() + "折");
						discountRatio = new BigDecimal(discountEdit.getText().toString()).divide(new BigDecimal("10"));
						// The down payment follows the new ratio only while not hand-edited, for
						// example 100 × 0.3 × 0.85 = 25.50.
						if (!(amountEdit.getText() == null || amountEdit.getText().toString().equals(""))
								&& !downPaymentText.getText().toString().contains("-")) {
							BigDecimal totalPrice = new BigDecimal(amountEdit.getText().toString());
							BigDecimal downPayment = totalPrice.multiply(downPaymentRatio).multiply(discountRatio).divide(new BigDecimal("1"));
							downPaymentEdit.setText(UtilBusiness.formatAmount(String.valueOf(downPayment), 2).replace(",", ""));
						}
						calculate(true);
					}
				}
			}
		});

		// Switching between amount and area input swaps the validation lists and rebuilds the down
		// payment and loanAmount from the newly active fields. It then zeroes the panels and runs
		// calculate before switching the visible input panel.
		loanTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				// 金额
				case R.id.abi:
					trackEvent(0);
					amountMode = true;
					validateViews.add(amountEdit);// 需要验证的view
					validateViews.remove(areaEdit);
					validateViews.remove(unitPriceEdit);

					validateEdits.add(amountEdit);
					validateEdits.remove(areaEdit);
					validateEdits.remove(unitPriceEdit);

					// Example: amount 100, ratio 0.3 and discount 0.9 give a down payment of
					// 27.00.
					if (!(amountEdit.getText() == null || amountEdit.getText()
							.toString().trim().length() <= 0)) {
					    if (!downPaymentText.getText().toString().contains("-")){
						BigDecimal DKJE = new BigDecimal(amountEdit.getText().toString());
						BigDecimal SFZ = DKJE.multiply(downPaymentRatio).multiply(discountRatio)
								.divide(new BigDecimal("1"));

						downPaymentEdit
						.setText(UtilBusiness.formatAmount(SFZ.toString(), 2).replace(",", ""));
					    }
						loanAmount = new BigDecimal(amountEdit.getText().toString());
						// Old results are zeroed before calculate, so a skipped calculation shows
						// zeros rather than figures for the other mode.
						clearMonthlyResults();
						clearPrincipalResults();
					} else {
						if (!downPaymentText.getText().toString().contains("-")){
						downPaymentEdit.setText("");
						}
						loanAmount = new BigDecimal("0");
						clearMonthlyResults();
						clearPrincipalResults();
					}
					calculate(true);
					switchInputMode(true);
					counterActivity.hideKeyboard();
					break;
				case R.id.abh:// 面积
					trackEvent(1);
					amountMode = false;
					validateViews.remove(amountEdit);
					validateViews.add(areaEdit);
					validateViews.add(unitPriceEdit);
					validateEdits.remove(amountEdit);
					validateEdits.add(areaEdit);
					validateEdits.add(unitPriceEdit);

					if (!(areaEdit.getText() == null || areaEdit.getText()
							.toString().trim().length() <= 0)
							&& !(unitPriceEdit.getText() == null || unitPriceEdit
									.getText().toString().trim().length() <= 0)) {
						if (!downPaymentText.getText().toString().contains("-")){
						BigDecimal area = new BigDecimal(areaEdit.getText()
								.toString());
						BigDecimal unitPrice = new BigDecimal(unitPriceEdit
								.getText().toString());
						// Area mode ignores the discount: 90 × 15000 × 0.3 / 10000 = 40.50.
						// Dividing by 10000 always terminates, so BigDecimal.divide needs no
						// rounding mode here.
						BigDecimal SFZ = area.multiply(unitPrice)
								.multiply(downPaymentRatio)
								.divide(new BigDecimal("10000"));// 元转化为万。
						downPaymentEdit
								.setText(UtilBusiness.formatAmount(SFZ.toString(), 2).replace(",", ""));
						}
						loanAmount = new BigDecimal(new BigDecimal(areaEdit
								.getText().toString())
								.multiply(new BigDecimal(unitPriceEdit.getText()
										.toString()))
								.divide(new BigDecimal("10000")).toString());
						clearMonthlyResults();
						clearPrincipalResults();
					}else{
						if (!downPaymentText.getText().toString().contains("-")){
							downPaymentEdit.setText("");
						}
						loanAmount = new BigDecimal("0");
						clearMonthlyResults();
						clearPrincipalResults();
					}
					calculate(true);
					switchInputMode(false);
					counterActivity.hideKeyboard();
					break;
				default:
					break;
				}

				// A new JugeIsNullAuto is built from the updated lists after every switch.
				new JugeIsNullAuto(validateViews, validateEdits)
						.setStatusListener(statusChangeListener);
			}
		});

		// Toggling the repayment type swaps the result panel and the label colours, then
		// recalculates with curState.
		paymentTypeGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.abq:// 等额本息
							trackEvent(6);
							equalInstallmentMode = true;
							switchRepayPanel(true);
							break;
						case R.id.abp:// 等额本金
							equalInstallmentMode = false;
							trackEvent(7);
							switchRepayPanel(false);
							break;
						default:
							break;
						}
						refreshRepayTypeColors();
						calculate(curState);
					}
				});

		// The labels open the same popups as their value fields, and detailLinkView opens the
		// details.
		termLabel.setOnClickListener(this);
		discountLabel.setOnClickListener(this);
		downPaymentLabel.setOnClickListener(this);
		rateLabel.setOnClickListener(this);
		detailLinkView.setOnClickListener(this);

	}

	/**
	 * Updates the payment type toggle label colors.
	 */
	private void refreshRepayTypeColors() {
		// While equal installments are selected, child 1 gets one colour and child 0 the other;
		// the reverse applies otherwise. The order of the group's children therefore decides which
		// button is highlighted.
		RadioButton typeA = ((RadioButton) paymentTypeGroup.getChildAt(1));
		RadioButton typeB = ((RadioButton) paymentTypeGroup.getChildAt(0));

		if (equalInstallmentMode) {
			typeA.setTextColor(counterActivity.getResources().getColor(
					R.color.lt));
			typeB.setTextColor(counterActivity.getResources().getColor(
					R.color.bo));
		} else {
			typeA.setTextColor(counterActivity.getResources().getColor(
					R.color.bo));
			typeB.setTextColor(counterActivity.getResources().getColor(
					R.color.lt));
		}
	}

	private void initLoanPeriods() {
		/* 年。 */
		yearPeriods = new ArrayList<>();
		monthPeriods = new ArrayList<>();
		for (int i = 0; i <= 30; i++) {
			LoanPeriod loanPeriod = new LoanPeriod();
			loanPeriod.setDisplayStr(i + "年");
			loanPeriod.setValue(String.valueOf(i));
			loanPeriod.setDispaly(i + "年");
			yearPeriods.add(loanPeriod);
		}
		yearIndex = yearPeriods.size() - 1;
		/* 月。 */
		for (int i = 0; i < 12; i++) {
			LoanPeriod loanPeriod = new LoanPeriod();
			loanPeriod.setDisplayStr(i + "月");
			loanPeriod.setDispaly(i + "月");
			loanPeriod.setValue(String.valueOf(i));
			monthPeriods.add(loanPeriod);
		}
	}

	private void inDownPaymentPeriods() {
		// Six entries from 20% to 70%, each valued in tenths. statusChangeListener divides the
		// value by 10 for the ratio, and the collect record multiplies mortgageNumber by 10.
		downPaymentRates = new ArrayList<>();
		LoanPeriod downPayment = new LoanPeriod();
		downPayment.setDisplayStr("20%");
		downPayment.setDispaly("20%");
		downPayment.setValue("2");
		downPaymentRates.add(downPayment);

		LoanPeriod downPayment2 = new LoanPeriod();
		downPayment2.setDisplayStr("30%");
		downPayment2.setDispaly("30%");
		downPayment2.setValue("3");
		downPaymentRates.add(downPayment2);

		LoanPeriod downPayment3 = new LoanPeriod();
		downPayment3.setDisplayStr("40%");
		downPayment3.setDispaly("40%");
		downPayment3.setValue("4");
		downPaymentRates.add(downPayment3);

		LoanPeriod downPayment4 = new LoanPeriod();
		downPayment4.setDisplayStr("50%");
		downPayment4.setDispaly("50%");
		downPayment4.setValue("5");
		downPaymentRates.add(downPayment4);

		LoanPeriod downPayment5 = new LoanPeriod();
		downPayment5.setDisplayStr("60%");
		downPayment5.setDispaly("60%");
		downPayment5.setValue("6");
		downPaymentRates.add(downPayment5);

		LoanPeriod downPayment6 = new LoanPeriod();
		downPayment6.setDisplayStr("70%");
		downPayment6.setDispaly("70%");
		downPayment6.setValue("7");
		downPaymentRates.add(downPayment6);
	}

	/**
	 * Initializes discount rate data.
	 */
	private void initDiscountPeriods() {
		// The first entry "无折扣" has value "1". Then, starting at 8 in float steps of 0.1 while
		// below 10, each step is shown to one place with 折 and valued as step / 10 to two places,
		// for example 8.5 gives "8.5折" and "0.85". The last entry is the custom one with value
		// "-1".
		discountRates = new ArrayList<>();
		LoanPeriod rate = new LoanPeriod();
		rate.setDisplayStr("无折扣");
		rate.setDispaly("无折扣");
		rate.setValue("1");
		discountRates.add(rate);

		float discountFactor = 8f;
		for (; discountFactor < 10; discountFactor += 0.1) {
			rate = new LoanPeriod();
			rate.setDisplayStr(UtilBusiness.formatAmount(discountFactor + "", 1)
					+ "折");
			rate.setDispaly(UtilBusiness.formatAmount(discountFactor + "", 1)
					+ "折");
			rate.setValue(UtilBusiness.formatAmount((discountFactor / 10) + "", 2).replace(",", ""));
			discountRates.add(rate);
		}
		rate = new LoanPeriod();
		rate.setValue("-1");
		rate.setDisplayStr("自定义");
		rate.setDispaly("自定义");
		discountRates.add(rate);
	}

	/**
	 * Shows the equal installment panel or the equal principal panel.
	 * @param show
	 *            true 显示等额本息，false 显示等额本金
	 */
	private void switchRepayPanel(boolean show) {
		// Only one result panel is visible; calculate fills the panel that matches
		// equalInstallmentMode.
		if (show) {
			equalPaymentPanel.setVisibility(View.VISIBLE);
			equalPrincipalPanel.setVisibility(View.GONE);

		} else {
			equalPaymentPanel.setVisibility(View.GONE);
			equalPrincipalPanel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * called to show amount or area.
	 */
	private void switchInputMode(boolean isAmount) {
		// Only one input panel is visible; amountMode decides which fields the handlers read.
		if (isAmount) {
			amountPanel.setVisibility(View.VISIBLE);
			areaPanel.setVisibility(View.GONE);
		} else {
			amountPanel.setVisibility(View.GONE);
			areaPanel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initData() {
	}

	@Override
	protected String getPageName() {
		// Page name depends on the loan type.
		return collectionType == 0 ? "房贷计算器/商业" : "房贷计算器/公积金";
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both loan-type instances use the key "houseCounterBusiness", so the one resumed or shown
		// last holds the registration.
		ListenerManager.setCollectNameListener("houseCounterBusiness",
				collectNameListener);
		// needRefreshBusiness false means the collect button sent a logged-out user to login. If a
		// saved user code now exists, the dialog opens straight away and the flag is reset.
		if (!HouseCounterActivity.needRefreshBusiness) {
			if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
			showCollectDialog();
			HouseCounterActivity.needRefreshBusiness = true;
			}
		}
		// A collect deferred through Util.pendingCollect is submitted here unless currentTab is 2.
		// The flag is cleared first so it runs only once.
		if (HouseCounterActivity.currentTab != 2) {
			if (Util.pendingCollect == 1) {
				Util.pendingCollect = 0;
				submitCollect();
			}

		}

	}

	@Override
	public void onStop() {
		super.onStop();
		// Unregisters so a stopped fragment no longer receives dialog names.
		ListenerManager.removeCollectNameListener("houseCounterBusiness");

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// A hidden tab gives up the name callback and the shown tab takes it.
		if (hidden) {
			ListenerManager.removeCollectNameListener("houseCounterBusiness");
		} else {
			ListenerManager.setCollectNameListener("houseCounterBusiness",
					collectNameListener);
		}
	}

	private void showCollectDialog() {
		// The title shows the last principal, formatted to two places without separators.
		String output = UtilBusiness.formatAmount("" + surpLus, 2).replace(",", "");
		collectDialog = new CollectDialog(hostActivity, "房贷￥" + output + "万");
		collectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		collectDialog.show();
	}

	/** Shows the term popup. */
	public void showTermPopup(Activity activity) {
		// All popups share popupWindow, so any open one is dismissed before another is shown. The
		// confirm and close handlers dismiss through this field.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		popupWindow = PopWindowUtil.showPopupWindow(activity, termPopupView);
		bindTermPopup(termPopupView);

	}

	/**
	 * HouseRate popup.
	 */
	public void showRatePopup(Activity activity) {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		popupWindow = PopWindowUtil.showPopupWindow(activity, ratePopupView);
		// The rate wheel gets the adapter for the current loan type. The factor wheel reuses
		// monthAdapter with businessRates, so the term opener in onClick resets monthAdapter's
		// items before showing its own popup.
		if (collectionType == 0) {
			businessAdapter.setItems(commonRates);
			rateWheel.setViewAdapter(businessAdapter);
		} else {
			gjjAdapter.setItems(gongjijinRates);
			rateWheel.setViewAdapter(gjjAdapter);
		}
		rateWheel.setCurrentItem(rateIndex);
		monthAdapter.setItems(businessRates, 0);
		periodWheel.setViewAdapter(monthAdapter);
		periodWheel.setCurrentItem(periodIndex);
		bindYearMonthEvents(ratePopupView);
	}

	/** 首付比例的弹出列表。 **/
	public void showDownPaymentPopup(Activity activity) {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		// onClick sets the wheel's adapter and position before calling this.
		popupWindow = PopWindowUtil.showPopupWindow(activity,
				downPaymentPopupView);
		bindPopupDownPayment(downPaymentPopupView);
	}

	/** 折扣的弹出信息。 **/
	public void showDiscountPopup(Activity activity) {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		// yearAdapter must already hold discountRates; onClick sets them. The saved discountIndex
		// is restored after binding.
		popupWindow = PopWindowUtil.showPopupWindow(activity, discountPopupView);
		if (discountWheel != null) {
			discountWheel.setViewAdapter(yearAdapter);
		}
		bindDiscountPopup(discountPopupView);
		discountWheel.setCurrentItem(discountIndex);
	}

	/*
	 * Binds events for the discount popup.
	 */
	private void bindDiscountPopup(View v) {
		// Shows five rows with a shaded edge, and sends the popup's close button to onClick, which
		// dismisses it.
		discountWheel.setVisibleItems(5);
		discountWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);

		TextView close = (TextView) v.findViewById(R.id.dN);
		close.setOnClickListener(this);
	}

	/*
	 * Binds events for the down payment popup.
	 */
	private void bindPopupDownPayment(View v) {
		// Same look and close handling for the down-payment wheel.
		downPaymentWheel.setVisibleItems(5);
		downPaymentWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);

		TextView close = (TextView) v.findViewById(R.id.dN);
		close.setOnClickListener(this);

	}

	/*
	 * Binds events for the rate popup.
	 */
	private void bindYearMonthEvents(View v) {
		// Called from showRatePopup. It styles the term wheels, sets the month wheel's adapter and
		// wires the close button of v.
		termYearWheel.setVisibleItems(5);
		termYearWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
		termMonthWheel.setVisibleItems(5);
		termMonthWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
		termMonthWheel.setViewAdapter(monthAdapter);

		TextView close = (TextView) v.findViewById(R.id.dN);
		close.setOnClickListener(this);
	}

	/*
	 * Binds events for the loan period popup.
	 */
	private void bindTermPopup(View v) {
		// Looks termMonthWheel up again in v, the term popup, and wires its close button.
		termYearWheel.setVisibleItems(5);
		termYearWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);
		termMonthWheel = (WheelView) v.findViewById(R.id.WS);
		termMonthWheel.setVisibleItems(5);
		termMonthWheel.setShadowColor(Color.BLACK, 0x88000000, Color.TRANSPARENT);

		TextView close = (TextView) v.findViewById(R.id.dN);
		close.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Dispatches clicks by view id; a label and its value share a case because both open the
		// same popup. Each popup opener sets the shared adapter's items and mode, restores the
		// saved position, shows the popup, hides the keyboard and moves focus to amountEdit.
		switch (view.getId()) {
		case R.id.eP:
			// This id belongs to the popup confirm buttons; here it only closes the popup, and the
			// choice itself is applied in statusChangeListener.
			String period = yearPeriods.get(termYearWheel.getCurrentItem()).getValue()
					+ monthPeriods.get(termMonthWheel.getCurrentItem()).getValue();
			popupWindow.dismiss();
			break;
		case R.id.awH: // 折扣文本
		case R.id.awI: // 折扣标签
			trackEvent(3);
			yearAdapter.setItems(discountRates, 3);
			showDiscountPopup(hostActivity);
			hideSoftKeyboard();
			amountEdit.requestFocus();
			if (collectionType == 1 && amountMode) {
				UtilEvent.onEvent(hostActivity, "房贷计算器_公积金_金额-折扣");
			}
			if (collectionType == 0 && amountMode) {
				UtilEvent.onEvent(hostActivity, "房贷计算器_商贷_金额-折扣");
			}
			break;
		case R.id.atx:// 按揭成数。
		case R.id.eq:// 按揭成数。
			trackEvent(3);
			yearAdapter.setItems(downPaymentRates, 3);
			downPaymentWheel.setViewAdapter(yearAdapter);
			downPaymentWheel.setCurrentItem(downPaymentIndex);
			showDownPaymentPopup(hostActivity);
			hideSoftKeyboard();
			amountEdit.requestFocus();
			if (collectionType == 1 && !amountMode) {
				UtilEvent.onEvent(hostActivity, "房贷计算器_公积金_面积-首付比例");
			}
			if (collectionType == 1 && amountMode) {
				UtilEvent.onEvent(hostActivity, "房贷计算器_公积金_金额-首付比例");
			}
			if (collectionType == 0 && !amountMode) {
				UtilEvent.onEvent(hostActivity, "房贷计算器_商贷_面积-首付比例");
			}
			if (collectionType == 0 && amountMode) {
				UtilEvent.onEvent(hostActivity, "房贷计算器_商贷_金额-首付比例");
			}
			break;
		case R.id.awk:// 贷款利率
		case R.id.eZ: // 利率标签
			trackEvent(5);
			// The rate popup needs a term first, because the base rate depends on the term's band.
			if (!(showMonths == -1 || showMonths == 0)) {

				showRatePopup(hostActivity);
				hideSoftKeyboard();
				amountEdit.requestFocus();
				if (collectionType == 1 && !amountMode) {
					UtilEvent.onEvent(hostActivity, "房贷计算器_公积金_面积-贷款利率");
				}
				if (collectionType == 1 && amountMode) {
					UtilEvent.onEvent(hostActivity, "房贷计算器_公积金_金额-贷款利率");
				}
				if (collectionType == 0 && !amountMode) {
					UtilEvent.onEvent(hostActivity, "房贷计算器_商贷_面积-贷款利率");
				}
				if (collectionType == 0 && amountMode) {
					UtilEvent.onEvent(hostActivity, "房贷计算器_商贷_金额-贷款利率");
				}
			} else {
				showToast("请选择期限");
			}

			break;
		case R.id.fp:// 名词解释。
			trackEvent(8);
			if (collectionType == 1 && amountMode) {
				UtilEvent.onEvent(hostActivity, "房贷计算器_公积金_金额-名词解释");
			}
			if (collectionType == 1 && !amountMode) {
				UtilEvent.onEvent(hostActivity, "房贷计算器_公积金_面积-名词解释");
			}
			if (collectionType == 0 && amountMode) {
				UtilEvent.onEvent(hostActivity, "房贷计算器_商贷_金额-名词解释");
			}
			if (collectionType == 0 && !amountMode) {
				UtilEvent.onEvent(hostActivity, "房贷计算器_商贷_面积-名词解释");
			}
			CaculateTipActivity.start(hostActivity, 1, null,
					null);
			break;
		case R.id.atC:// 查看详情
			trackEvent(9);
			// Details open only after a successful calculation with a non-zero term and a
			// non-negative principal. The calculator is marked 0 for equal installments or 1 for
			// equal principal and passed as is.
			if (calculated && showMonthsStatus == 2 && !negativeValue) {
				if (equalInstallmentMode){
					calculator.setType(0);
				}else{
					calculator.setType(1);
				}

				if (collectionType == 1 && amountMode) {
					UtilEvent.onEvent(hostActivity, "房贷计算器_公积金_金额-查看详情");
				}
				if (collectionType == 1 && !amountMode) {
					UtilEvent.onEvent(hostActivity, "房贷计算器_公积金_面积-查看详情");
				}
				HouseCounterDetails.launch(hostActivity, calculator, false);
			} else if (calculated && showMonthsStatus == 1) {
				showToast("贷款期限不能为0");
			} else if (negativeValue) {
				showToast("贷款金额不能为负值~");
			} else if (!calculated) {
				showToast("请补充完整信息~");
			}

			break;
		case R.id.dN:// 关闭按钮。
			// Closing keeps every value unchanged; only the confirm buttons apply a choice.
			popupWindow.dismiss();
			amountEdit.requestFocus();
			break;
		case R.id.ee:// 收藏
			trackEvent(10);
			try {
				// A logged-in user with a result gets the naming dialog. A logged-out user is sent
				// to login with needRefreshBusiness set to false, so onResume opens the dialog on
				// return.
				if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
					if (calculated) {
						if (collectionType == 1 && amountMode) {
							UtilEvent.onEvent(hostActivity, "房贷计算器_公积金_金额-收藏");
						}
						if (collectionType == 1 && !amountMode) {
							UtilEvent.onEvent(hostActivity, "房贷计算器_公积金_面积-收藏");
						}
						if (collectionType == 0 && amountMode) {
							UtilEvent.onEvent(hostActivity, "房贷计算器_商贷_金额-收藏");
						}
						if (collectionType == 0 && !amountMode) {
							UtilEvent.onEvent(hostActivity, "房贷计算器_商贷_面积-收藏");
						}
						showCollectDialog();
					}
				} else {
					Bundle bundle = new Bundle();
					bundle.putInt("image", 1);
					bundle.putString("SourcePage", "房贷计算器商贷页");
					bundle.putString("SourceClick", "收藏");
					openActivity(LandAndRegisterActivitiy.class,
							bundle);
					hostActivity.overridePendingTransition(
							R.anim.I,
							R.anim.J);
					HouseCounterActivity.needRefreshBusiness = false;
				}
			} catch (Exception e) {
				showToast("数据异常~");
			}

			break;
		case R.id.avi:// 贷款期限
		case R.id.eT:
			trackEvent(4);
			// Term popup: yearAdapter (mode 0) and monthAdapter (mode 1) both show display text.
			// Positions are restored from yearIndex and monthIndex.
			yearAdapter.setItems(yearPeriods, 0);
			termYearWheel.setViewAdapter(yearAdapter);
			termYearWheel.setCurrentItem(yearIndex);
			monthAdapter.setItems(monthPeriods, 1);
			termMonthWheel.setViewAdapter(monthAdapter);
			termMonthWheel.setCurrentItem(monthIndex);
			showTermPopup(hostActivity);
			hideSoftKeyboard();
			amountEdit.requestFocus();
			if (collectionType == 1 && !amountMode) {
				UtilEvent.onEvent(hostActivity, "房贷计算器_公积金_面积-贷款期限");
			}
			if (collectionType == 1 && amountMode) {
				UtilEvent.onEvent(hostActivity, "房贷计算器_公积金_金额-贷款期限");
			}

			if (collectionType == 0 && !amountMode) {
				UtilEvent.onEvent(hostActivity, "房贷计算器_商贷_面积-贷款期限");
			}
			if (collectionType == 0 && amountMode) {
				UtilEvent.onEvent(hostActivity, "房贷计算器_商贷_金额-贷款期限");
			}
			break;
		default:
			break;
		}

	}

	private void trackEvent(int event) {
		// Maps a code to a fixed analytics event name for this.activity; codes without a case send
		// nothing.
		switch (event) {
		case 0:
			UtilEvent.onEvent(this.activity, "房贷计算器_商业_公积金-金额");
			break;
		case 1:
			UtilEvent.onEvent(this.activity, "房贷计算器_商业_公积金-面积");
			break;
		case 2:
			UtilEvent.onEvent(this.activity, "房贷计算器_商业_公积金_金额-折扣");
			break;
		case 3:
			UtilEvent.onEvent(this.activity, "房贷计算器_商业_公积金_金额-首付比例");
			break;
		case 4:
			UtilEvent.onEvent(this.activity, "房贷计算器_商业_公积金_金额-贷款期限");
			break;
		case 5:
			UtilEvent.onEvent(this.activity, "房贷计算器_商业_公积金_金额-贷款利率");
			break;
		case 6:
			UtilEvent.onEvent(this.activity, "房贷计算器_商业_公积金_金额-等额本息");
			break;
		case 7:
			UtilEvent.onEvent(this.activity, "房贷计算器_商业_公积金_金额-等额本金");
			break;
		case 8:
			UtilEvent.onEvent(this.activity, "房贷计算器_商业_公积金_金额-名词解释");
			break;
		case 9:
			UtilEvent.onEvent(this.activity, "房贷计算器_商业_公积金_金额-查看详情");
			break;
		case 10:
			UtilEvent.onEvent(this.activity, "房贷计算器_商业_公积金_金额-收藏");
			break;
		case 11:
			UtilEvent.onEvent(this.activity, "房贷计算器_商业_公积金_面积-首付比例");
			break;
		case 12:
			UtilEvent.onEvent(this.activity, "房贷计算器_商业_公积金_面积-贷款期限");
			break;
		case 14:
			UtilEvent.onEvent(this.activity, "房贷计算器_商业_公积金_面积-贷款利率");
			break;
		case 15:
			UtilEvent.onEvent(this.activity, "房贷计算器_商业_公积金_面积-等额本息");
			break;
		case 16:
			UtilEvent.onEvent(this.activity, "房贷计算器_商业_公积金_面积-等额本金");
			break;
		case 17:
			UtilEvent.onEvent(this.activity, "房贷计算器_商业_公积金_面积-名词解释");
			break;
		case 18:
			UtilEvent.onEvent(this.activity, "房贷计算器_商业_公积金_面积-查看详情");
			break;
		case 19:
			UtilEvent.onEvent(this.activity, "房贷计算器_商业_公积金_面积-收藏");
			break;
		default:
			break;
		}
	}

	// 收藏请求的结果处理。
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread, where the handler was created. what 1 means success and
			// what 2 a failure whose text arrives as "REQ_MSG". what 5 comes from the
			// BusinessException path in startRequest. Each case hides the progress indicator.
			switch (msg.what) {
			case 1:
				showToast("收藏成功");
				dismissProgress();
				break;
			case 2:
				msg.getData().getInt("REQ_STATUS");
				dismissProgress();
				String errorMsg = msg.getData().getString("REQ_MSG");
				showToast(errorMsg);
				break;
			case 5:
				showToast("收藏失败");
				dismissProgress();
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	}

	/**
	 * Items must be set before the wheel asks for them, or getItemsCount() fails on a null list.
	 */
	private class MyAdapterBusi extends AbstractWheelTextAdapter {

		private List<CommonRate> items;

		protected MyAdapterBusi(Context context) {
			super(context, R.layout.hL);
			setItemTextResource(R.id.ayg);
		}

		public void setItems(List<CommonRate> commonRates) {
			this.items = commonRates;
		}

		@Override
		protected CharSequence getItemText(int index) {
			// Each commercial rate entry is shown by its nameJ, filled in loadRates.
			return items.get(index).getNameJ();
		}

		@Override
		public int getItemsCount() {
			return items.size();
		}

	}

	private class MyAdapterGJJ extends AbstractWheelTextAdapter {

		/**
		 * Provident-fund rate entries, shown by nameJ; setItems must run before the wheel asks for
		 * items.
		 */
		private List<GongjijinRate> items;

		protected MyAdapterGJJ(Context context) {
			super(context, R.layout.hL);
			setItemTextResource(R.id.ayg);
		}

		public void setItems(List<GongjijinRate> items) {
			this.items = items;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return items.get(index).getNameJ();
		}

		@Override
		public int getItemsCount() {
			return items.size();
		}

	}

	private class MyAdapter extends AbstractWheelTextAdapter {

		/**
		 * One adapter class serves several wheels, so callers reset items and mode before each
		 * use.
		 */
		private List<LoanPeriod> items;
		private int mode;

		protected MyAdapter(Context context) {
			super(context, R.layout.hL);
			setItemTextResource(R.id.ayg);
		}

		public void setItems(List<LoanPeriod> items, int mode) {
			this.mode = mode;
			this.items = items;
		}

		@Override
		protected CharSequence getItemText(int index) {
			// Modes 0, 1 and 3, the only ones this class passes, show getDispaly; any other mode
			// shows the raw value.
			if (mode == 0 || mode == 1 || mode == 3) {
				return items.get(index).getDispaly();
			} else {
				return items.get(index).getValue();// 纯值。
			}
		}

		@Override
		public int getItemsCount() {
			return items.size();
		}

	}

}
