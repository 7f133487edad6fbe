/*
 * Full-payment car cost calculator screen. The user enters a car price in units of ten thousand.
 * The amount watcher turns it into a purchase price and a purchase tax in sureInfo, then
 * fillDefaults seeds default fees and premiums. Checkbox toggles, and popup picks that come back
 * through texListener, rewrite single premiums in sureInfo and collectInfo, and each ends with
 * refreshResults re-summing the totals. Saving sends collectInfo from a background thread, and the
 * result comes back as messages to handler. The three listeners are registered with
 * ListenerManager under fixed keys in onCreate and on unhide, and removed on hide and in
 * onDestroy.
 */
package com.elmelor.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.activity.CaculateTipActivity;
import com.elmelor.activity.CarCounterActivity;
import com.elmelor.activity.LandAndRegisterActivitiy;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.entity.CarCollectInfo;
import com.elmelor.entity.CarSureInfo;
import com.elmelor.exception.BusinessException;
import com.elmelor.listener.CarTexListener;
import com.elmelor.listener.ChangeCheckBoxListener;
import com.elmelor.listener.CollectNameListener;
import com.elmelor.listener.ListenerAssignment;
import com.elmelor.listener.CollectSaveListener;
import com.elmelor.listener.ListenerManager;
import com.elmelor.net.DKHelperRequestFactory;
import com.elmelor.ui.fragment.BasicFragment;
import com.elmelor.utils.CatulateCounterUtilNew;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilText;
import com.elmelor.views.CollectDialog;
import com.elmelor.views.InputCompleteTextWatcher;
import com.elmelor.views.PopCarSafeTransaction;
import com.dkhelperpro.R;

import java.math.BigDecimal;

/**
 * 全款贷款页
 */
public class CarFullFragment extends BasicFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Car price input in units of ten thousand: "15" becomes a purchase price of 150000 in the
     * watcher.
     */
    private EditText etAmount;
    private TextView tvTotalCost;//总计
    private TextView tvNeedSpend;//必要花费
    private TextView tvCommercialTotal;//商业保险
    private RelativeLayout rlExplain;
    private RelativeLayout rlOptionOne, rlOptionTwo;
    private TextView tvPurchaseTax;// 购置税
    private TextView tvBoardFee;// 上牌费用
    private TextView tvTransportFee;// 车船使用费
    private TextView tvTrafficForceFee;// 交强险
    private CheckBox cbThirdParty;// 第三者责任
    private CheckBox cbVehicleDamage;// 不计免赔特约险
    private CheckBox cbNoFaultLiability;//无过责任保险
    private CheckBox cbCarLoss;// 车体损失险
    private CheckBox cbTheft;// 盗抢险
    private CheckBox cbGlass;// 玻璃险
    private CheckBox cbNaturalDisaster;// 自然险
    private CheckBox cbPassengerLiability;// 车载人员险
    private CheckBox cbScratch;// 划痕险
    private TextView tvThirdPartyFee;// 第三者责任
    private TextView tvVehicleDamageFee;// 不计免赔特约险
    private TextView tvNoFaultFee;//无过责任险
    private TextView tvCarLossFee;// 车体损失险
    private TextView tvTheftFee;// 盗抢险
    private TextView tvGlassFee;// 玻璃险
    private TextView tvNaturalDisasterFee;// 自然险
    private TextView tvPassengerFee;// 车载人员险
    private TextView tvScratchFee;// 划痕险
    private LinearLayout llTabOne, llTabTwo;
    private Button btnCollect;//收藏
    private PopCarSafeTransaction popSafeTransaction;
    /**
     * Current popup index for each pickable item, passed back to popSafeTransaction.show so the
     * popup opens on the current choice; texListener sets them and fillDefaults resets them to 0.
     */
    private int selectedThirdSum, selectedJinkou, selectedPassengers, selectedHuahen, selectedTransport, selectedTraffic;
    private Activity activity;
    /**
     * Set only by the InputCompleteTextWatcher callback; with amountValid it gates fillDefaults,
     * every checkbox and popup handler, and refreshResults.
     */
    private boolean inputValid = false;
    private CollectDialog collectDialog = null;
    private CarCollectInfo collectInfo;//保存收藏的部分信息
    private CarSureInfo sureInfo;//保存用户选择的部分信息
    private ListenerAssignment listenerAssignment;
    /**
     * Toggle state kept apart from the checkboxes so dependent items can refuse to turn on; it is
     * set by the cbCarLoss handler, and theft and scratch read it.
     */
    private boolean vehicleDamageChecked = true;//车损险是否选中
    /**
     * Gates the passenger-fee popup in onClick.
     */
    private boolean passengerChecked = true;//车上人员责任险是否选中
    /**
     * Read inside lookupPremium, so a scratch premium computes as 0 whenever this is false.
     */
    private boolean scratchChecked = true;//车身划痕险是否选中
    /**
     * Gates the glass-fee popup in onClick.
     */
    private boolean glassChecked = true;//玻璃险是否选中
    /**
     * Set by the cbThirdParty handler; non-deductible, no-fault and the third-party popup all
     * depend on it.
     */
    private boolean thirdPartyChecked = true;//第三者责任险是否选中
    private TextView tvLabelLeft;
    private TextView tvLabelRight;
    private boolean unusedFlag = false;
    private final Object lock = new Object();
    /**
     * Shared zero written into every premium that is switched off, so the BigDecimal sums in
     * computeTotals stay defined.
     */
    private BigDecimal zeroMoney = new BigDecimal(0);
    /**
     * True only when the last parsed amount is numeric and its integer part is non-zero;
     * refreshResults, the collect button and every popup require it.
     */
    private boolean amountValid = false;
    private boolean amountPending = false;
    /**
     * Rows are indexed by the popup type that texListener receives, and columns by the picked
     * position. Row 0 matches the first row of thirdPartyTable. Row 2 matches the lowest price
     * band in lookupPremium. Rows 3 and 4 hold the vehicle-tax and compulsory-insurance amounts.
     * Row 5 holds per-seat multipliers.
     */
    private final String[][] premiumTable = {
        {"516", "746", "924", "1252", "1630"},
        {"进口=新车购置价×0.25%", "国产=新车购置价×0.15%"},
        {"400", "570", "760", "1140"},
        {"300", "420", "480", "900", "1920", "3480", "5280"},
        {"950", "1100"},
        {"1", "2", "3", "4", "5", "6"}
    };
    /**
     * Third-party premiums indexed by [seatSum][three_sum]. Row 1 is used once the
     * compulsory-insurance popup picks its second entry; both rows have five columns, matching the
     * five entries of premiumTable row 0.
     */
    private final String[][] thirdPartyTable = {
        {"516", "746", "924", "1252", "1630"},
        {"478", "674", "821", "1094", "1425"}
    };
    /**
     * Receives popup picks through ListenerManager; type selects which fee changes and position is
     * the picked column.
     */
    CarTexListener texListener = new CarTexListener() {
        @Override
        public void onCarTextChanged(int type, int position) {
            // Looked up before the switch, so type and position must both fall inside
            // premiumTable; only cases 3, 4 and 5 use the text directly.
            String selectedPrice = premiumTable[type][position];
            switch (type) {
            case 0:
                // Changing the cover amount changes the third-party premium, so
                // recomputeThirdParty also reprices the items derived from it.
                selectedThirdSum = position;
                sureInfo.setThree_sum(position);
                recomputeThirdParty();
                break;
            case 1:
                selectedJinkou = position;
                sureInfo.setJinkou(position);
                // Glass premium is computed from sureInfo after the new index is stored, so
                // setJinkou must come first.
                BigDecimal glassPremium = CatulateCounterUtilNew.calculateGlassInsure(sureInfo);
                tvGlassFee.setText(UtilBusiness.formatAmount(String.valueOf(glassPremium), 0));
                sureInfo.setBoli_insure(glassPremium);
                collectInfo.setGrassBroken(glassPremium.toString());
                break;
            case 2:
                selectedHuahen = position;
                // carPrice stays 0 when no price is stored, and lookupPremium then returns 0 for
                // every position.
                int carPrice = 0;
                if (sureInfo.getBuyCarMoney() != null && !sureInfo.getBuyCarMoney().equals("")) {
                    carPrice = sureInfo.getBuyCarMoney().intValue();
                }
                // The popup position doubles as the scratch tier; for example, position 1 with a
                // price of 350000 gives 900.
                int scratchPremium = lookupPremium(position, carPrice);
                tvScratchFee.setText(UtilBusiness.formatAmount(String.valueOf(scratchPremium), 0));
                sureInfo.setHuahen_insure(BigDecimal.valueOf(scratchPremium));
                collectInfo.setCarScratch(String.valueOf(scratchPremium));
                break;
            case 3:
                selectedTransport = position;
                // The table text is the amount itself, so the popup entry "420" becomes a
                // vehicle-tax fee of 420.
                BigDecimal transportMoney = new BigDecimal(selectedPrice);
                tvTransportFee.setText(UtilBusiness.formatAmount(String.valueOf(selectedPrice), 0));
                sureInfo.setTransport_fees(transportMoney);
                collectInfo.setChechuanAmount(transportMoney.toString());
                break;
            case 4:
                selectedTraffic = position;
                BigDecimal trafficMoney = new BigDecimal(selectedPrice);
                tvTrafficForceFee.setText(UtilBusiness.formatAmount(String.valueOf(selectedPrice), 0));
                // The compulsory-insurance position is also stored as seatSum, which picks the
                // thirdPartyTable row; row 4 has two entries, so it is 0 or 1.
                sureInfo.setSeatSum(position);
                sureInfo.setTraffic_accident(trafficMoney);
                collectInfo.setTrafficForceAmount(trafficMoney.toString());
                // The third-party premium depends on seatSum, so a compulsory-insurance change
                // reprices it too.
                recomputeThirdParty();
                break;
            case 5:
                selectedPassengers = position;
                // Row 5 holds seat multipliers; position 2 gives "3", and 3 × 50 = 150.
                int perPassenger = Integer.parseInt(selectedPrice);
                int passengerTotal = perPassenger * 50;
                tvPassengerFee.setText(UtilBusiness.formatAmount(String.valueOf(passengerTotal), 0));
                sureInfo.setCheshagnrenyuan_insure(new BigDecimal(passengerTotal));
                collectInfo.setInsurancePepole(String.valueOf(passengerTotal));

                break;
            default:
                break;
            }

            // Every pick, whatever its type, ends by re-summing the three totals and refreshing
            // the tax fields.
            refreshResults();
        }
    };

    /**
     * Called from the collect dialog: a name starts the upload, and clearing only closes the
     * dialog.
     */
    CollectNameListener collectNameListener = new CollectNameListener() {
        @Override
        public void onNameCollected(String customerName) {
            collectInfo.setName(customerName);
            // The name must be stored before onCollectDone, because that method uploads
            // collectInfo as it then stands.
            onCollectDone();
            collectDialog.dismiss();
        }

        @Override
        public void onCollectNameCleared() {
            collectDialog.dismiss();
        }
    };

    /**
     * Delivers linkage notices raised through listenerAssignment; clearing dependent items and
     * then re-summing keeps the totals in step with the boxes.
     */
    ChangeCheckBoxListener checkBoxListener = new ChangeCheckBoxListener() {
        @Override
        public void onCheckBoxChanged(int type, boolean isChecked) {
            applyCheckboxLinkage(type, isChecked);
            refreshResults();
        }
    };

    /**
     * Uploads collectInfo off the UI thread. CollectSaveListener gets handler so results come back
     * as handler messages, and the spinner shown here is dismissed by each handled message case.
     */
    private void onCollectDone()
    {
        showProgress(true);
        // saveCarCollect runs on a plain thread, so the UI must not be touched here except through
        // handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DKHelperRequestFactory.getService().saveCarCollect(appContext, collectInfo, new CollectSaveListener(handler));
                } catch (BusinessException e) {
                    e.printStackTrace();
                    handleException(e);
                    // A thrown BusinessException still needs to close the spinner, so this code
                    // makes handler show the generic error.
                    handler.obtainMessage(629145).sendToTarget();
                }
            }
        }).start();
    }

    /** 初始化默认值 */
    private void fillDefaults() {
        // Seeds defaults only when the input is marked complete; when it is not, sureInfo keeps
        // whatever premiums it already held.
        if(inputValid) {
            // Fixed starting values: board fee 500, vehicle tax 300, compulsory insurance 950, and
            // both popup indices 0, matching column 0 of premiumTable rows 3 and 4.
            sureInfo.setShangpai_cost(BigDecimal.valueOf(500));
            sureInfo.setSeatSum(0);
            sureInfo.setThree_sum(0);
            tvTransportFee.setText("300");
            sureInfo.setTransport_fees(BigDecimal.valueOf(300));
            collectInfo.setChechuanAmount("300");
            tvTrafficForceFee.setText("950");
            sureInfo.setTraffic_accident(BigDecimal.valueOf(950));
            collectInfo.setTrafficForceAmount("950");
            selectedThirdSum = 0;
            selectedJinkou = 0;
            selectedPassengers = 0;
            selectedHuahen = 0;
            selectedTransport = 0;
            selectedTraffic = 0;
            // setChecked fires onCheckedChanged only for a box whose state actually changes, so
            // boxes that were already on are not re-priced by these calls.
            cbThirdParty.setChecked(true);
            cbVehicleDamage.setChecked(true);
            cbNoFaultLiability.setChecked(true);
            cbCarLoss.setChecked(true);
            cbTheft.setChecked(true);
            cbGlass.setChecked(true);
            cbNaturalDisaster.setChecked(true);
            cbPassengerLiability.setChecked(true);
            cbScratch.setChecked(true);
            // 516 is thirdPartyTable[0][0], the value for seatSum 0 and three_sum 0 set above.
            tvThirdPartyFee.setText("516");
            sureInfo.setThree_duty(BigDecimal.valueOf(516));
            collectInfo.setThirdInsuranceAmount("516");
            // Each derived premium is computed from sureInfo after the third-party premium and
            // price are stored; those calculators read sureInfo.
            BigDecimal noFaultPremium = CatulateCounterUtilNew.calculateNoFaultInsure(sureInfo);
            tvNoFaultFee.setText(UtilBusiness.formatAmount(String.valueOf(noFaultPremium), 0));
            collectInfo.setInsuranceLiability(noFaultPremium.toString());
            BigDecimal carLossPremium = CatulateCounterUtilNew.calculateCarInsure(sureInfo);
            tvCarLossFee.setText(UtilBusiness.formatAmount(String.valueOf(carLossPremium), 0));
            collectInfo.setInsuranceLose(carLossPremium.toString());
            BigDecimal carDamagePremium = CatulateCounterUtilNew.calculateNonDeductibleInsure(sureInfo);
            tvVehicleDamageFee.setText(UtilBusiness.formatAmount(String.valueOf(carDamagePremium), 0));
            collectInfo.setInsuranceSdew(carDamagePremium.toString());
            BigDecimal theftPremium = CatulateCounterUtilNew.calculateTheftInsure(sureInfo);
            tvTheftFee.setText(UtilBusiness.formatAmount(String.valueOf(theftPremium), 0));
            collectInfo.setInsuranceSteal(theftPremium.toString());
            BigDecimal glassPremium = CatulateCounterUtilNew.calculateGlassInsure(sureInfo);
            tvGlassFee.setText(UtilBusiness.formatAmount(String.valueOf(glassPremium), 0));
            collectInfo.setGrassBroken(glassPremium.toString());
            BigDecimal naturePremium = CatulateCounterUtilNew.calculateNatureInsure(sureInfo);
            tvNaturalDisasterFee.setText(UtilBusiness.formatAmount(String.valueOf(naturePremium), 0));
            collectInfo.setInsuranceNature(naturePremium.toString());
            BigDecimal passengerPremium = CatulateCounterUtilNew.calculatePassengerInsure(sureInfo, 1);
            tvPassengerFee.setText(UtilBusiness.formatAmount(String.valueOf(passengerPremium), 0));
            collectInfo.setInsurancePepole(passengerPremium.toString());
            // Scratch starts on the first tier; with scratchChecked false, lookupPremium gives 0.
            int scratchPremium = 0;
            int carPrice = 0;
            if (sureInfo.getBuyCarMoney() != null && !sureInfo.getBuyCarMoney().equals("")) {
                carPrice = sureInfo.getBuyCarMoney().intValue();
            }
            scratchPremium = lookupPremium(0, carPrice);
            tvScratchFee.setText(UtilBusiness.formatAmount(String.valueOf(scratchPremium), 0));
            sureInfo.setHuahen_insure(BigDecimal.valueOf(scratchPremium));
            collectInfo.setCarScratch(String.valueOf(scratchPremium));
        }
    }

    /**
     * 第三者责任险金额变化后，重新计算车辆损失险、盗抢险、不计免赔特约险、无过责任险
     */
    private void recomputeThirdParty() {
        // seatSum picks the row and three_sum the column, so both indices must already be set in
        // sureInfo; for example, 1 and 2 give "821".
        String thirdPremium = thirdPartyTable[sureInfo.getSeatSum()][sureInfo.getThree_sum()];
        tvThirdPartyFee.setText(UtilBusiness.formatAmount(String.valueOf(thirdPremium), 0));
        sureInfo.setThree_duty(new BigDecimal(thirdPremium));
        collectInfo.setThirdInsuranceAmount(thirdPremium);
        // Car loss, theft, non-deductible and no-fault are all computed after setThree_duty, so
        // they see the new third-party premium.
        BigDecimal carLoss = CatulateCounterUtilNew.calculateCarInsure(sureInfo);
        tvCarLossFee.setText(UtilBusiness.formatAmount(String.valueOf(carLoss), 0));
        collectInfo.setInsuranceLose(carLoss.toString());
        BigDecimal theftPremium = CatulateCounterUtilNew.calculateTheftInsure(sureInfo);
        tvTheftFee.setText(UtilBusiness.formatAmount(String.valueOf(theftPremium), 0));
        collectInfo.setInsuranceSteal(theftPremium.toString());
        BigDecimal damagePremium = CatulateCounterUtilNew.calculateNonDeductibleInsure(sureInfo);
        tvVehicleDamageFee.setText(UtilBusiness.formatAmount(String.valueOf(damagePremium), 0));
        collectInfo.setInsuranceSdew(damagePremium.toString());
        BigDecimal noFaultPremium = CatulateCounterUtilNew.calculateNoFaultInsure(sureInfo);
        tvNoFaultFee.setText(UtilBusiness.formatAmount(String.valueOf(noFaultPremium), 0));
        collectInfo.setInsuranceLiability(noFaultPremium.toString());
    }

    /**划痕险*/
    private int lookupPremium(int type, int carPrice) {
        // Four tiers, each split into three price bands: up to 300000, up to 500000, and above.
        // For example, tier 2 with a price of 600000 gives 1500.
        int premium = 0;
        // With scratch off, or a price of 0 or less, or a tier outside 0 to 3, the result stays 0.
        if (scratchChecked) {
            if (type == 0) {
                if (carPrice > 0 && carPrice <= 300000) {
                    premium = 400;
                } else if (carPrice > 300000 && carPrice <= 500000) {
                    premium = 585;
                } else if (carPrice > 500000) {
                    premium = 850;
                }
            } else if (type == 1) {
                if (carPrice > 0 && carPrice <= 300000) {
                    premium = 570;
                } else if (carPrice > 300000 && carPrice <= 500000) {
                    premium = 900;
                } else if (carPrice > 500000) {
                    premium = 1100;
                }
            } else if (type == 2) {
                if (carPrice > 0 && carPrice <= 300000) {
                    premium = 760;
                } else if (carPrice > 300000 && carPrice <= 500000) {
                    premium = 1170;
                } else if (carPrice > 500000) {
                    premium = 1500;
                }
            } else if (type == 3) {
                if (carPrice > 0 && carPrice <= 300000) {
                    premium = 1140;
                } else if (carPrice > 300000 && carPrice <= 500000) {
                    premium = 1780;
                } else if (carPrice > 500000) {
                    premium = 2250;
                }
            }
        }
        // Callers both show this value and store it in sureInfo and collectInfo.
        return premium;
    }

    @Override
    public void onCheckedChanged(CompoundButton choice, boolean isChecked) {
        // Toggles are ignored until the amount is complete and valid. A box changed before then
        // keeps its new visual state but leaves sureInfo and the fee texts untouched.
        if(inputValid&&amountValid) {
            switch (choice.getId()) {
            // Case for the box looked up as cbThirdParty.
            case R.id.gK:
                BigDecimal threePartyPremium;
                if (isChecked) {
                    thirdPartyChecked = true;
                    int seatIndex = sureInfo.getSeatSum();
                    // Turning third party back on always restores column 0 of the current seat
                    // row, whatever amount was picked before.
                    String thirdPrice = thirdPartyTable[seatIndex][0];
                    tvThirdPartyFee.setText(UtilBusiness.formatAmount(thirdPrice, 0));
                    sureInfo.setThree_duty(new BigDecimal(thirdPrice));
                    collectInfo.setThirdInsuranceAmount(thirdPrice);
                    trackLoanEvent(6);
                } else {
                    thirdPartyChecked = false;
                    tvThirdPartyFee.setText("0");
                    sureInfo.setThree_duty(zeroMoney);
                    collectInfo.setThirdInsuranceAmount(zeroMoney.toString());
                    trackLoanEvent(7);
                }
                // Type 1 is the linkage case in applyCheckboxLinkage that clears non-deductible
                // and no-fault when third party goes off.
                listenerAssignment.notifyCheckBoxChanged(1, thirdPartyChecked);
                break;
            case R.id.gL:
                // Case for cbVehicleDamage. It cannot be turned on while third party or car loss
                // is off, and unchecking it here re-enters this handler once with false.
                if (!thirdPartyChecked || !vehicleDamageChecked) {
                    cbVehicleDamage.setChecked(false);
                } else if (isChecked) {
                    threePartyPremium = CatulateCounterUtilNew.calculateNonDeductibleInsure(sureInfo);
                    tvVehicleDamageFee.setText(UtilBusiness.formatAmount(String.valueOf(threePartyPremium), 0));
                    collectInfo.setInsuranceSdew(String.valueOf(threePartyPremium));
                    trackLoanEvent(8);
                } else {
                    tvVehicleDamageFee.setText("0");
                    sureInfo.setMianpei_insure(zeroMoney);
                    collectInfo.setInsuranceSdew(zeroMoney.toString());
                    trackLoanEvent(9);
                }
                break;
            case R.id.gM:
                BigDecimal dangerPremium;
                // Case for cbNoFaultLiability; it can stay on only while third party is on.
                if (!thirdPartyChecked) {
                    cbNoFaultLiability.setChecked(false);
                } else if (isChecked) {
                    dangerPremium = CatulateCounterUtilNew.calculateNoFaultInsure(sureInfo);
                    tvNoFaultFee.setText(UtilBusiness.formatAmount(String.valueOf(dangerPremium), 0));
                    collectInfo.setInsuranceLiability(String.valueOf(dangerPremium));
                    trackLoanEvent(10);
                } else {
                    tvNoFaultFee.setText("0");
                    sureInfo.setWuguo_insure(zeroMoney);
                    collectInfo.setInsuranceLiability(zeroMoney.toString());
                    trackLoanEvent(11);
                }
                break;
            case R.id.gN:
                BigDecimal carLossPremium;
                // Case for cbCarLoss. This flag is what theft, scratch and non-deductible check
                // before they allow themselves on.
                if (isChecked) {
                    vehicleDamageChecked = true;
                    carLossPremium = CatulateCounterUtilNew.calculateCarInsure(sureInfo);
                    tvCarLossFee.setText(UtilBusiness.formatAmount(String.valueOf(carLossPremium), 0));
                    collectInfo.setInsuranceLose(String.valueOf(carLossPremium));
                    trackLoanEvent(12);
                } else {
                    vehicleDamageChecked = false;
                    tvCarLossFee.setText("0");
                    sureInfo.setCar_insure(zeroMoney);
                    collectInfo.setInsuranceLose(zeroMoney.toString());
                    trackLoanEvent(13);
                }
                // Type 2 is the linkage case that clears non-deductible, theft and scratch when
                // car loss goes off.
                listenerAssignment.notifyCheckBoxChanged(2, vehicleDamageChecked);
                break;
            case R.id.gO:
                // Case for cbTheft; it is forced off while car loss is off.
                if (!vehicleDamageChecked) {
                    cbTheft.setChecked(false);
                } else if (isChecked) {
                    dangerPremium = CatulateCounterUtilNew.calculateTheftInsure(sureInfo);
                    tvTheftFee.setText(UtilBusiness.formatAmount(String.valueOf(dangerPremium), 0));
                    collectInfo.setInsuranceSteal(String.valueOf(dangerPremium));
                    trackLoanEvent(14);
                } else {
                    tvTheftFee.setText("0");
                    sureInfo.setDaoqiang_duty(zeroMoney);
                    collectInfo.setInsuranceSteal(zeroMoney.toString());
                    trackLoanEvent(15);
                }
                break;
            case R.id.gP:
                // Case for cbGlass. Its flag also decides whether the glass-fee popup can open.
                glassChecked = isChecked;
                BigDecimal glassPremium;
                if (isChecked) {
                    glassPremium = CatulateCounterUtilNew.calculateGlassInsure(sureInfo);
                    tvGlassFee.setText(UtilBusiness.formatAmount(String.valueOf(glassPremium), 0));
                    sureInfo.setBoli_insure(glassPremium);
                    collectInfo.setGrassBroken(glassPremium.toString());
                    trackLoanEvent(16);
                } else {
                    tvGlassFee.setText("0");
                    sureInfo.setBoli_insure(zeroMoney);
                    collectInfo.setGrassBroken(zeroMoney.toString());
                    trackLoanEvent(17);
                }
                break;
            case R.id.gQ:
                BigDecimal naturePremium;
                if (isChecked) {
                    naturePremium = CatulateCounterUtilNew.calculateNatureInsure(sureInfo);
                    tvNaturalDisasterFee.setText(UtilBusiness.formatAmount(String.valueOf(naturePremium), 0));
                    collectInfo.setInsuranceNature(String.valueOf(naturePremium));
                    trackLoanEvent(18);
                } else {
                    tvNaturalDisasterFee.setText("0");
                    sureInfo.setNature_insure(zeroMoney);
                    collectInfo.setInsuranceNature(zeroMoney.toString());
                    trackLoanEvent(19);
                }
                break;
            case R.id.gR:
                // Case for cbPassengerLiability; its flag gates the passenger popup.
                passengerChecked = isChecked;
                BigDecimal dangerPremium1;
                if (isChecked) {
                    dangerPremium1 = CatulateCounterUtilNew.calculatePassengerInsure(sureInfo, 1);
                    tvPassengerFee.setText(UtilBusiness.formatAmount(String.valueOf(dangerPremium1), 0));
                    collectInfo.setInsurancePepole(String.valueOf(dangerPremium1));
                    trackLoanEvent(20);
                } else {
                    tvPassengerFee.setText("0");
                    sureInfo.setCheshagnrenyuan_insure(zeroMoney);
                    collectInfo.setInsurancePepole(zeroMoney.toString());
                    trackLoanEvent(21);
                }
                break;
            case R.id.gS:
                // Case for cbScratch. While car loss is off, only the fee text is made unclickable
                // and scratchChecked is left as it was.
                if (!vehicleDamageChecked) {
                    tvScratchFee.setClickable(false);
                } else {
                    // scratchChecked must be updated before lookupPremium, because that method
                    // returns 0 while the flag is false.
                    scratchChecked = isChecked;
                    if (isChecked) {
                        tvScratchFee.setClickable(true);
                        int scratchPremium = 0;
                        int carPrice = 0;
                        if (sureInfo.getBuyCarMoney() != null && !sureInfo.getBuyCarMoney().equals("")) {
                            carPrice = sureInfo.getBuyCarMoney().intValue();
                        }
                        // Re-enabling always prices tier 0, even if an earlier popup pick was
                        // stored in selectedHuahen.
                        scratchPremium = lookupPremium(0, carPrice);
                        tvScratchFee.setText(UtilBusiness.formatAmount(String.valueOf(scratchPremium), 0));
                        sureInfo.setHuahen_insure(BigDecimal.valueOf(scratchPremium));
                        collectInfo.setCarScratch(String.valueOf(scratchPremium));
                        trackLoanEvent(22);
                    } else {
                        tvScratchFee.setText("0");
                        sureInfo.setHuahen_insure(zeroMoney);
                        collectInfo.setCarScratch(zeroMoney.toString());
                        trackLoanEvent(23);
                    }
                }
                break;
            default:
                break;
            }
            // Runs after every handled case, so totals follow each change.
            refreshResults();
        }
    }


    /**
     * Analytics for page-level actions: 0 and 1 are the two tabs, 2 is the explanation link and 3
     * is collect; other ids send nothing.
     */
    private void trackEvent(int id) {
        switch (id) {
        case 0:
            UtilEvent.onEvent(activity, "车贷计算器_全款-必要花费");
            break;
        case 1:
            UtilEvent.onEvent(activity, "车贷计算器_全款-商业保险");
            break;
        case 2:
            UtilEvent.onEvent(activity, "车贷计算器_全款-名词解释");
            break;
        case 3:
            UtilEvent.onEvent(activity, "车贷计算器_全款-收藏");
            break;
        default:
            break;
        }
    }

    /**
     * Analytics for fee popups (ids 0 to 5) and for checkbox toggles, where each even id from 6 to
     * 22 is a box turning on and the next odd id is the same box turning off.
     */
    private void trackLoanEvent(int id) {
        switch (id)
        {
        case 0:
            UtilEvent.onEvent(activity, "车贷计算器_贷款_必要花费-车船使用费");
            break;
        case 1:
            UtilEvent.onEvent(activity, "车贷计算器_贷款_必要花费-交强险");
            break;
        case 2:
            UtilEvent.onEvent(activity, "车贷计算器_贷款_商业保险-第三方责任险金额");
            break;
        case 3:
            UtilEvent.onEvent(activity, "车贷计算器_贷款_商业保险-玻璃单独破碎险金额");
            break;
        case 4:
            UtilEvent.onEvent(activity, "车贷计算器_贷款_商业保险-车上人员责任险金额");
            break;
        case 5:
            UtilEvent.onEvent(activity, "车贷计算器_贷款_商业保险-车身划痕险金额");
            break;
        case 6:
            UtilEvent.onEvent(activity, "车贷计算器_贷款_商业保险-第三方责任险_亮");
            break;
        case 7:
            UtilEvent.onEvent(activity, "车贷计算器_贷款_商业保险-第三方责任险_灭");
            break;
        case 8:
            UtilEvent.onEvent(activity, "车贷计算器_贷款_商业保险-不计免赔特约险_亮");
            break;
        case 9:
            UtilEvent.onEvent(activity, "车贷计算器_贷款_商业保险-不计免赔特约险_灭");
            break;
        case 10:
            UtilEvent.onEvent(activity, "车贷计算器_贷款_商业保险-无过责任险_亮");
            break;
        case 11:
            UtilEvent.onEvent(activity, "车贷计算器_贷款_商业保险-无过责任险_灭");
            break;
        case 12:
            UtilEvent.onEvent(activity, "车贷计算器_贷款_商业保险-车辆损失险_亮");
            break;
        case 13:
            UtilEvent.onEvent(activity, "车贷计算器_贷款_商业保险-车辆损失险_灭");
            break;
        case 14:
            UtilEvent.onEvent(activity, "车贷计算器_贷款_商业保险-全车盗抢险_亮");
            break;
        case 15:
            UtilEvent.onEvent(activity, "车贷计算器_贷款_商业保险-全车盗抢险_灭");
            break;
        case 16:
            UtilEvent.onEvent(activity, "车贷计算器_贷款_商业保险-玻璃单独破碎险_亮");
            break;
        case 17:
            UtilEvent.onEvent(activity, "车贷计算器_贷款_商业保险-玻璃单独破碎险_灭");
            break;
        case 18:
            UtilEvent.onEvent(activity, "车贷计算器_贷款_商业保险-自然损失险_亮");
            break;
        case 19:
            UtilEvent.onEvent(activity, "车贷计算器_贷款_商业保险-自然损失险_灭");
            break;
        case 20:
            UtilEvent.onEvent(activity, "车贷计算器_贷款_商业保险-车上人员责任险_亮");
            break;
        case 21:
            UtilEvent.onEvent(activity, "车贷计算器_贷款_商业保险-车上人员责任险_灭");
            break;
        case 22:
            UtilEvent.onEvent(activity, "车贷计算器_贷款_商业保险-车身划痕险_亮");
            break;
        case 23:
            UtilEvent.onEvent(activity, "车贷计算器_贷款_商业保险-车身划痕险_灭");
            break;
        default:
            break;
        }
    }

    @Override
    protected String getPageName() {
        return "车贷计算器/全款";
    }

    /** 刷新计算结果 */
    private void refreshResults() {
        // Invalid input blanks the display. The sureInfo check keeps computeTotals from running
        // before setUp has created it.
        if (!inputValid||!amountValid) {
            clearResults();
        } else if (sureInfo != null) {
            computeTotals();
            fillTaxFields();
        }
    }

    // 清空计算结果
    private void clearResults() {
        // Only the texts are zeroed; sureInfo and collectInfo keep their values until new input
        // re-seeds them.
        tvTotalCost.setText("0");
        tvNeedSpend.setText("0");
        tvCommercialTotal.setText("0");
        tvPurchaseTax.setText("0");
        tvBoardFee.setText("0");
        tvTransportFee.setText("0");
        tvTrafficForceFee.setText("0");
        tvThirdPartyFee.setText("0");
        tvVehicleDamageFee.setText("0");
        tvNoFaultFee.setText("0");
        tvCarLossFee.setText("0");
        tvTheftFee.setText("0");
        tvGlassFee.setText("0");
        tvNaturalDisasterFee.setText("0");
        tvPassengerFee.setText("0");
        tvScratchFee.setText("0");
    }

    /** 更改左右两边的label及金额的颜色 */
    private void updateLabelColors(boolean showLeft) {
        // The two colors swap, so the label and total of the active tab use one color and the
        // other side uses the second color.
        if (showLeft) {
            tvLabelLeft.setTextColor(getResources().getColor(R.color.bo));
            tvLabelRight.setTextColor(getResources().getColor(R.color.lt));
            tvNeedSpend.setTextColor(getResources().getColor(R.color.bo));
            tvCommercialTotal.setTextColor(getResources().getColor(R.color.lt));
        } else {
            tvLabelLeft.setTextColor(getResources().getColor(R.color.lt));
            tvLabelRight.setTextColor(getResources().getColor(R.color.bo));
            tvNeedSpend.setTextColor(getResources().getColor(R.color.lt));
            tvCommercialTotal.setTextColor(getResources().getColor(R.color.bo));
        }
    }

    @Override
    public void onClick(View view) {
        // Ids match the views bound in onCreateView; for example, dU and dS are the two tabs and
        // dT is the collect button.
        switch (view.getId()) {
        case R.id.gx:
            // 光标置后
            etAmount.setSelection(etAmount.getText().length());
            break;
        // Each tab switch updates background, colors and panel visibility together, so they stay
        // consistent.
        case R.id.dU:
            updateTabBackground(true);
            updateLabelColors(true);
            rlOptionOne.setVisibility(View.VISIBLE);
            rlOptionTwo.setVisibility(View.GONE);
            trackEvent(0);
            break;
        case R.id.dS:
            updateTabBackground(false);
            updateLabelColors(false);
            rlOptionOne.setVisibility(View.GONE);
            rlOptionTwo.setVisibility(View.VISIBLE);
            trackEvent(1);
            break;
        case R.id.gt:
            CaculateTipActivity.start(activity, 2, null, null);
            trackEvent(2);
            break;
        // Collect needs a valid amount. With a saved user code the name dialog opens at once.
        case R.id.dT:
            if(inputValid&&amountValid){
                if (DkHelperAppaction.getInstance().hasSavedUserCode()) {
                    CarCounterActivity.isCanceled = false;
                    // 收藏输入的客户名字
                    collectDialog = new CollectDialog(activity, "车贷￥" + collectInfo.getAmount() + "万");
                    collectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    collectDialog.show();
                } else {
                    // isCanceled marks a collect that is waiting on login; onResume sees it after
                    // the login screen returns and then opens the dialog.
                    CarCounterActivity.isCanceled = true;
                    Bundle bundle = new Bundle();
                    bundle.putInt("image", 1);
                    bundle.putString("SourcePage", "车贷全款购车页");
                    bundle.putString("SourceClick", "收藏");
                    openActivity(LandAndRegisterActivitiy.class, bundle);
                    activity.overridePendingTransition(R.anim.I, R.anim.J);
                }
                trackEvent(3);
            }
            break;
        // Fee texts open the shared popup with the premiumTable row as type and the stored index
        // as the current choice; the pick returns through texListener.
        case R.id.fU:
            if(inputValid&&amountValid) {
                if (thirdPartyChecked) {
                    hideSoftKeyboard();
                    popSafeTransaction.show(activity, 0, selectedThirdSum);
                    trackLoanEvent(2);
                }
            }
            break;
        // Glass popup, row 1; it opens only while glass cover is on.
        case R.id.fZ:
            if(inputValid&&amountValid) {
                if (glassChecked) {
                    hideSoftKeyboard();
                    popSafeTransaction.show(activity, 1, selectedJinkou);
                    trackLoanEvent(3);
                }
            }
            break;
        // Passenger popup, row 5; its pick becomes multiplier × 50.
        case R.id.gb:
            if(inputValid&&amountValid) {
                if (passengerChecked) {
                    hideSoftKeyboard();
                    popSafeTransaction.show(activity, 5, selectedPassengers);
                    trackLoanEvent(4);
                }
            }
            break;
        // Scratch popup, row 2; the pick is priced by lookupPremium against the current car price.
        case R.id.gc:
            if(inputValid&&amountValid) {
                if (scratchChecked) {
                    hideSoftKeyboard();
                    popSafeTransaction.show(activity, 2, selectedHuahen);
                    trackLoanEvent(5);
                }
            }
            break;
        // Vehicle-tax popup, row 3. Unlike the insurance popups, it has no checkbox gate.
        case R.id.gW:
            hideSoftKeyboard();
            if(inputValid&&amountValid) {
                hideSoftKeyboard();
                popSafeTransaction.show(activity, 3, selectedTransport);
                trackLoanEvent(0);
            }
            break;
        // Compulsory-insurance popup, row 4; its pick also switches the third-party table row.
        case R.id.gX:
            if(inputValid&&amountValid) {
                hideSoftKeyboard();
                popSafeTransaction.show(activity, 4, selectedTraffic);
                trackLoanEvent(1);
            }
            break;
        default:
            break;
        }
    }

    // 计算所有结果
    private void computeTotals() {
        try {
            // The grand total is price + necessary costs + commercial insurance. For example,
            // 150000 + 14000 + 6000 = 170000 for a car with 14000 of taxes and fees and 6000 of
            // premiums.
            BigDecimal carPrice = sureInfo.getBuyCarMoney();
            // Necessary costs are purchase tax, board fee, vehicle tax and compulsory insurance.
            BigDecimal taxTotal = sureInfo.getPurchase_tax().add(sureInfo.getShangpai_cost())
            .add(sureInfo.getTransport_fees()).add(sureInfo.getTraffic_accident());
            // Commercial insurance is the sum of the nine optional premiums; items switched off
            // contribute zeroMoney.
            BigDecimal insuranceTotal = sureInfo
                    .getThree_duty()
                    .add(sureInfo.getMianpei_insure())
                    .add(sureInfo.getWuguo_insure())
                    .add(sureInfo.getCar_insure())
                    .add(sureInfo.getDaoqiang_duty())
                    .add(sureInfo.getBoli_insure())
                    .add(sureInfo.getNature_insure())
                    .add(sureInfo.getCheshagnrenyuan_insure())
                    .add(sureInfo.getHuahen_insure());
            BigDecimal totalAmount = carPrice.add(taxTotal).add(insuranceTotal);
            // The display uses the truncated integer part, while collectInfo keeps the full
            // BigDecimal text.
            tvTotalCost.setText(UtilBusiness.formatAmount(String.valueOf(totalAmount.intValue()), 2));
            collectInfo.setCostAmount(String.valueOf(totalAmount));
            tvNeedSpend.setText(UtilBusiness.formatAmount(String.valueOf(taxTotal.intValue()), 2));
            collectInfo.setNeedSpend(String.valueOf(taxTotal));
            tvCommercialTotal.setText(UtilBusiness.formatAmount(String.valueOf(insuranceTotal.intValue()), 2));
            collectInfo.setCommericalAmount(String.valueOf(insuranceTotal));
        }
        catch (Exception e){
            showToast("数据异常~");
        }
    }

    /**
     * Copies the necessary-cost components from sureInfo into their texts, and records the
     * purchase tax and board fee in collectInfo.
     */
    private void fillTaxFields() {
        if (sureInfo != null) {
            tvPurchaseTax.setText(UtilBusiness.formatAmount(String.valueOf(sureInfo.getPurchase_tax()), 0));
            tvBoardFee.setText(UtilBusiness.formatAmount(String.valueOf(sureInfo.getShangpai_cost()), 0));
            tvTransportFee.setText(UtilBusiness.formatAmount(String.valueOf(sureInfo.getTransport_fees()), 0));
            tvTrafficForceFee.setText(UtilBusiness.formatAmount(String.valueOf(sureInfo.getTraffic_accident()), 0));
            collectInfo.setPurchaseTax(String.valueOf(sureInfo.getPurchase_tax()));
            collectInfo.setBoardAmount(String.valueOf(sureInfo.getShangpai_cost()));
        } else {
            tvPurchaseTax.setText("0");
            tvBoardFee.setText("0");
            tvTransportFee.setText("0");
            tvTrafficForceFee.setText("0");
            collectInfo.setPurchaseTax(zeroMoney.toString());
            collectInfo.setBoardAmount(zeroMoney.toString());
            collectInfo.setChechuanAmount(zeroMoney.toString());
            collectInfo.setTrafficForceAmount(zeroMoney.toString());

        }
    }

    /**
     * 第三者责任险或车辆损失险取消时，清空依附于它的附加险
     */
    private void applyCheckboxLinkage(int type, boolean isChecked) {
        // Clears dependent items after a main cover is switched off. It arrives through
        // checkBoxListener after the main box's own handler has run.
        switch (type) {
        case 1:
            // Third party off: non-deductible and no-fault are unchecked and their premiums zeroed
            // in both data objects.
            if (!isChecked) {
                cbVehicleDamage.setChecked(false);
                cbNoFaultLiability.setChecked(false);
                tvVehicleDamageFee.setText("0");
                tvNoFaultFee.setText("0");
                sureInfo.setMianpei_insure(zeroMoney);
                sureInfo.setWuguo_insure(zeroMoney);
                collectInfo.setInsuranceSdew(zeroMoney.toString());
                collectInfo.setInsuranceLiability(zeroMoney.toString());
            }
            break;
        case 2:
            // Car loss off: non-deductible, theft and scratch are unchecked and zeroed.
            if (!isChecked) {
                cbVehicleDamage.setChecked(false);
                cbTheft.setChecked(false);
                cbScratch.setChecked(false);
                tvVehicleDamageFee.setText("0");
                tvTheftFee.setText("0");
                tvScratchFee.setText("0");
                sureInfo.setMianpei_insure(zeroMoney);
                sureInfo.setDaoqiang_duty(zeroMoney);
                sureInfo.setHuahen_insure(zeroMoney);
                collectInfo.setInsuranceSdew(zeroMoney.toString());
                collectInfo.setInsuranceSteal(zeroMoney.toString());
                collectInfo.setCarScratch(zeroMoney.toString());
            }
            break;
        default:
            break;
        }
    }

    /**
     * 设置两个标签的背景
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void updateTabBackground(boolean isInterest) {
        // View.setBackground needs API 16, hence the TargetApi marker. The flag picks which tab
        // gets the active drawable.
        if (isInterest) {
            llTabOne.setBackground(getResources().getDrawable(R.drawable.dS));
            llTabTwo.setBackground(getResources().getDrawable(R.drawable.dT));
        } else {
            llTabOne.setBackground(getResources().getDrawable(R.drawable.dR));
            llTabTwo.setBackground(getResources().getDrawable(R.drawable.dU));
        }
    }

    protected void onInitData() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must all be bound before setUp, which attaches listeners to them and may run
        // restoreInput.
        View view = inflater.inflate(R.layout.bL, container, false);
        activity = getActivity();
        etAmount = (EditText) view.findViewById(R.id.gx);
        tvLabelLeft = (TextView) view.findViewById(R.id.gC);
        tvLabelRight = (TextView) view.findViewById(R.id.gs);
        llTabOne = (LinearLayout) view.findViewById(R.id.dU);
        llTabTwo = (LinearLayout) view.findViewById(R.id.dS);
        btnCollect = (Button) view.findViewById(R.id.dT);
        tvTotalCost = (TextView) view.findViewById(R.id.gy);
        tvNeedSpend = (TextView) view.findViewById(R.id.gB);
        tvCommercialTotal = (TextView) view.findViewById(R.id.gr);
        rlExplain = (RelativeLayout) view.findViewById(R.id.gt);
        rlOptionOne = (RelativeLayout) view.findViewById(R.id.yA);
        rlOptionTwo = (RelativeLayout) view.findViewById(R.id.yz);
        tvPurchaseTax = (TextView) view.findViewById(R.id.gU);
        tvBoardFee = (TextView) view.findViewById(R.id.gV);
        tvTransportFee = (TextView) view.findViewById(R.id.gW);
        tvTrafficForceFee = (TextView) view.findViewById(R.id.gX);
        cbThirdParty = (CheckBox) view.findViewById(R.id.gK);
        cbVehicleDamage = (CheckBox) view.findViewById(R.id.gL);
        cbNoFaultLiability = (CheckBox) view.findViewById(R.id.gM);
        cbCarLoss = (CheckBox) view.findViewById(R.id.gN);
        cbTheft = (CheckBox) view.findViewById(R.id.gO);
        cbGlass = (CheckBox) view.findViewById(R.id.gP);
        cbNaturalDisaster = (CheckBox) view.findViewById(R.id.gQ);
        cbPassengerLiability = (CheckBox) view.findViewById(R.id.gR);
        cbScratch = (CheckBox) view.findViewById(R.id.gS);
        tvThirdPartyFee = (TextView) view.findViewById(R.id.fU);
        tvVehicleDamageFee = (TextView) view.findViewById(R.id.fV);
        tvNoFaultFee = (TextView) view.findViewById(R.id.fW);
        tvCarLossFee = (TextView) view.findViewById(R.id.fX);
        tvTheftFee = (TextView) view.findViewById(R.id.fY);
        tvGlassFee = (TextView) view.findViewById(R.id.fZ);
        tvNaturalDisasterFee = (TextView) view.findViewById(R.id.ga);
        tvPassengerFee = (TextView) view.findViewById(R.id.gb);
        tvScratchFee = (TextView) view.findViewById(R.id.gc);
        // setUp creates sureInfo and collectInfo, so none of the handlers can run before
        // onCreateView.
        setUp();
        return view;
    }

    private void setUp() {
        // Fresh data objects are made on each view creation, so earlier picks are lost and
        // restoreInput re-seeds from the saved amount.
        listenerAssignment = new ListenerAssignment();
        popSafeTransaction = new PopCarSafeTransaction();
        collectInfo = new CarCollectInfo();
        sureInfo = new CarSureInfo();
        // Buy type "1" is written into collectInfo for every record saved from this screen.
        collectInfo.setBuyType("1");

        llTabOne.setOnClickListener(this);
        llTabTwo.setOnClickListener(this);
        btnCollect.setOnClickListener(this);
        rlOptionOne.setOnClickListener(this);
        rlOptionTwo.setOnClickListener(this);
        etAmount.setOnClickListener(this);
        rlExplain.setOnClickListener(this);
        tvTransportFee.setOnClickListener(this);
        tvTrafficForceFee.setOnClickListener(this);
        cbThirdParty.setOnCheckedChangeListener(this);
        cbVehicleDamage.setOnCheckedChangeListener(this);
        cbNoFaultLiability.setOnCheckedChangeListener(this);
        cbCarLoss.setOnCheckedChangeListener(this);
        cbTheft.setOnCheckedChangeListener(this);
        cbGlass.setOnCheckedChangeListener(this);
        cbNaturalDisaster.setOnCheckedChangeListener(this);
        cbPassengerLiability.setOnCheckedChangeListener(this);
        cbScratch.setOnCheckedChangeListener(this);
        tvThirdPartyFee.setOnClickListener(this);
        tvGlassFee.setOnClickListener(this);
        tvScratchFee.setOnClickListener(this);
        tvPassengerFee.setOnClickListener(this);
        // bindInputListeners must run before restoreInput, because etAmount.setText inside
        // restoreInput triggers the amount watcher.
        updateTabBackground(true);
        bindInputListeners();
        updateCollectButton(false);
        updateLabelColors(true);
        restoreInput();

    }

    /**
     * The selected state is set whenever the input is incomplete or the amount is invalid, and
     * cleared only when both pass.
     */
    private void updateCollectButton(boolean valid) {
        if (valid&&amountValid) {
            btnCollect.setSelected(false);
        }
        else{
            btnCollect.setSelected(true);
        }
    }
    private void bindInputListeners() {
        // The completion callback drives inputValid. The text watcher added after it drives
        // amountValid and the data.
        new InputCompleteTextWatcher(new InputCompleteTextWatcher.InputCompleteListener() {
            @Override
            public void onInputComplete(boolean isComplete) {
                inputValid = isComplete;
                updateCollectButton(isComplete);
            }
        }).addWatchedView(etAmount);

        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String loanAmountString = s.toString();
                try {
                    // Only result 1 parses the text. Result 0 adds a format toast, and results 0
                    // and 2 both mark the amount invalid.
                    int validation = UtilText.validateNumber(loanAmountString);

                    if (validation == 1) { // 校验通过
                        BigDecimal loanValue = new BigDecimal(loanAmountString);
                        // An amount with a zero integer part is rejected; "0.5" gives intValue 0,
                        // so amountValid becomes false.
                        if( loanValue==null||loanValue.intValue()==0){
                            amountValid=false;
                        }else{
                        amountValid=true;
                        // The raw text is saved in a static field of CarCounterActivity so
                        // restoreInput can replay it later.
                        CarCounterActivity.currentSourceClick = loanAmountString;
                        // Price = amount × 10000, and the purchase tax is computed from that same
                        // price. For example, "12.5" gives 125000.
                        BigDecimal buyCarMoney = loanValue
                                .multiply(BigDecimal.valueOf(10000));
                        BigDecimal taxOnPrice = CatulateCounterUtilNew
                                .calculateTaxOnPrice(loanValue
                                        .multiply(BigDecimal.valueOf(10000)));
                        sureInfo.setBuyCarMoney(buyCarMoney);
                        sureInfo.setPurchase_tax(taxOnPrice);
                        collectInfo.setAmount(loanAmountString);
                        // Defaults are re-seeded on every valid edit, which resets all boxes and
                        // popup picks.
                        fillDefaults();}
                    } else if (validation == 0) { // 格式不正确
                        showToast("您输入的格式不正确");
                        amountValid=false;
                        CarCounterActivity.currentSourceClick = "0";
                    } else if (validation == 2) {
                        amountValid=false;
                        CarCounterActivity.currentSourceClick = "0";
                    }
                } catch (Exception e) {

                }

                // Runs after every edit, even when parsing threw, so the display always follows
                // the current flags.
                refreshResults();
                updateCollectButton(inputValid);
            }
        });

        // The keyboard's done action hides the keyboard and rechecks the stored amount.
        etAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideSoftKeyboard();

                    validateAmount();
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Runs only while amountPending is true and clears it first, so each pending amount is checked
     * once.
     */
    private void validateAmount() {
        if (amountPending) {
            amountPending = false;
            if (!UtilText.isValidAmount(collectInfo.getAmount()))
            {
                amountValid = false;
                showToast("您输入的金额格式不正确");
            }
            else
            {
                amountValid = true;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Listeners are registered by fixed key, so registering again replaces the earlier entry
        // rather than adding a duplicate.
        super.onCreate(savedInstanceState);
        ListenerManager.setCarTexListener("CarFullFragment_tex", texListener);
        ListenerManager.setChangeCheckBoxListener("CarFullFragment_checkbox", checkBoxListener);
        ListenerManager.setCollectNameListener("CarFullFragment_collectName", collectNameListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Finishes a collect started before login: once a user code exists and a collect is
        // pending, the name dialog opens and the flag is cleared.
        if (DkHelperAppaction.getInstance().hasSavedUserCode() && CarCounterActivity.isCanceled) {
            CarCounterActivity.isCanceled = false;
            collectDialog = new CollectDialog(activity, "车贷￥" + collectInfo.getAmount() + "万");
            collectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            collectDialog.show();
        }
        // The status is reset before the upload so that later resumes do not send the same record
        // again.
        if (Util.collectStatus == 1) {
            Util.collectStatus = 0;
            onCollectDone();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // A hidden fragment drops its ListenerManager entries, so popup picks and linkage notices
        // no longer reach it.
        super.onHiddenChanged(hidden);
        if (hidden) {
            ListenerManager.removeCarTexListener("CarFullFragment_tex");
            ListenerManager.removeChangeCheckBoxListener("CarFullFragment_checkbox");
            ListenerManager.removeCollectNameListener("CarFullFragment_collectName");
        } else {
            ListenerManager.setCarTexListener("CarFullFragment_tex", texListener);
            ListenerManager.setChangeCheckBoxListener("CarFullFragment_checkbox", checkBoxListener);
            ListenerManager.setCollectNameListener("CarFullFragment_collectName", collectNameListener);
            // On re-show the amount is replayed, which reruns the watcher and re-seeds defaults.
            restoreInput();
        }
    }

    private void restoreInput() {
        // Nothing is restored until the amount watcher has stored text at least once.
        if (CarCounterActivity.currentSourceClick != null) {
            // setText fires the amount watcher first; the lines below then repeat the same price,
            // tax and defaults directly.
            etAmount.setText(CarCounterActivity.currentSourceClick);
            BigDecimal loanValue = new BigDecimal(CarCounterActivity.currentSourceClick);
            if( loanValue==null||loanValue.intValue()==0){
                amountValid=false;
            }else{
            amountValid=true;
            BigDecimal buyCarMoney = loanValue
                    .multiply(BigDecimal.valueOf(10000));
            BigDecimal taxOnPrice = CatulateCounterUtilNew
                    .calculateTaxOnPrice(loanValue
                            .multiply(BigDecimal.valueOf(10000)));
            sureInfo.setBuyCarMoney(buyCarMoney);
            sureInfo.setPurchase_tax(taxOnPrice);
            collectInfo.setAmount(CarCounterActivity.currentSourceClick);
            fillDefaults();}
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ListenerManager.removeCarTexListener("CarFullFragment_tex");
        ListenerManager.removeChangeCheckBoxListener("CarFullFragment_checkbox");
        ListenerManager.removeCollectNameListener("CarFullFragment_collectName");
    }

    public static CarFullFragment create() {
        return new CarFullFragment();
    }

    /**
     * Results of the save, posted from the upload thread. Every handled case closes the progress
     * spinner shown by onCollectDone.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Save succeeded.
            case 1:
                showToast("收藏成功");
                dismissProgress();
                break;
            // Save was rejected: the server message stored under REQ_MSG is shown to the user.
            case 2:
                msg.getData().getInt("REQ_STATUS");
                dismissProgress();
                String message = msg.getData().getString("REQ_MSG");
                showToast(message);
                break;
            // Code posted by onCollectDone when saveCarCollect throws.
            case 629145:
                dismissProgress();
                showToast("系统异常，请您稍后再试");
                break;
            default:
                break;
            }
        }
    };
}
