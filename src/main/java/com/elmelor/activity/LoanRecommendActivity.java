/*
 * Collects a loan recommendation request into one LoanRecommendSeedInfo and sends it. initData
 * reads cached product tags and card states, then fills the form from the stored user profile and
 * the cached form. Each widget listener writes its field into seedInfo and sets a per-field flag,
 * and updateSubmitState folds those flags into allSelected. A submit click, or a pending flag in
 * Util seen by onResume, calls submitRequest, and a successful response with request code 1 is
 * opened in LoanRecommendListActivity. Job picks come back through a listener that is registered
 * in onResume and removed in onStop.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.LoanRecommendGetInfo;
import com.elmelor.entity.LoanRecommendSeedInfo;
import com.elmelor.entity.ProductRecommendPull;
import com.elmelor.entity.UserProfile;
import com.elmelor.entity.UserProfileEntity;
import com.elmelor.entity.json.LoanRecommendResp;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.listener.ListenerManager;
import com.elmelor.listener.LoanApplicationListener;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilEvent;
import com.elmelor.views.PopLoanApplicationTransaction;
import com.dkhelperpro.R;

import java.util.List;

/**
 * Form that collects the inputs for a loan product recommendation. Job, city, CPF, tabao and card
 * state must all be chosen before submit does anything, while the amount is optional. seedInfo is
 * saved under "LoanRecommendA" on every stop and restored by restoreCachedForm on the next start.
 */
public class LoanRecommendActivity extends BaseActivity implements View.OnClickListener {

  /**
   * Both lists are read from the cached ProductRecommendPull in initData and stay null if that
   * read fails. The two card buttons index cardStates at 0 and 1, so it needs at least two
   * entries.
   */
  private List<UserProfileEntity> productTags, cardStates;
  /**
   * seedInfo is the live request body that every listener writes into. savedSeedInfo only holds
   * the copy read back from the "LoanRecommendA" cache.
   */
  private LoanRecommendSeedInfo seedInfo, savedSeedInfo;
  private LoanRecommendGetInfo recommendInfo;

  private RelativeLayout jobLayout, cityLayout;
  private RadioGroup cpfGroup, tabaoGroup, cardGroup;

  private EditText amountEdit;
  private TextView jobText, cityText;
  private RadioButton cpfYesButton, cpfNoButton, tabaoYesButton, tabaoNoButton;
  private RadioButton cardFirstButton, cardSecondButton;

  private PopLoanApplicationTransaction transactionPopup;
  private Button submitButton;
  private String sourcePage, sourceClick;

  /**
   * Each flag becomes true once its field has a value. The amount has no flag, so it never blocks
   * submit.
   */
  private boolean jobSelected = false;
  private boolean citySelected = false;
  private boolean cpfSelected = false;
  private boolean tabaoSelected = false;
  private boolean cardSelected = false;
  /**
   * Holds the last result of updateSubmitState and gates the submit click.
   */
  private boolean allSelected = false;

  private UserProfile userProfile;

  private String initialMoney = null;

  /**
   * Keeps seedInfo's loan amount in step with the amount box.
   */
  TextWatcher amountWatcher = new TextWatcher() {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      String money = s.toString();
      // A lone "0" is cleared, so the box cannot start with a zero. Clearing the Editable
      // re-enters this watcher with empty text, which stores null.
      if (s.toString().length() == 1 && money.equals("0")) {
        s.clear();
      }
      String text = s.toString();
      try {
        // Empty text is stored as null rather than "", so the submit click skips the
        // multiple-of-100 check for a cleared box.
        if (text.length() > 0) {
          seedInfo.setLoanAmount(text);
        } else {
          seedInfo.setLoanAmount(null);
        }
      } catch (Exception e) {
      }
      updateSubmitState();
    }
  };

  @Override
  protected void initViews() {
    amountEdit = (EditText) findViewById(R.id.MA);
    jobText = (TextView) findViewById(R.id.MC);
    cityText = (TextView) findViewById(R.id.Mx);
    cpfYesButton = (RadioButton) findViewById(R.id.Mu);
    cpfNoButton = (RadioButton) findViewById(R.id.Mv);
    tabaoYesButton = (RadioButton) findViewById(R.id.MI);
    tabaoNoButton = (RadioButton) findViewById(R.id.MJ);
    cardFirstButton = (RadioButton) findViewById(R.id.My);
    cardSecondButton = (RadioButton) findViewById(R.id.Mz);
    jobLayout = (RelativeLayout) findViewById(R.id.MD);
    cityLayout = (RelativeLayout) findViewById(R.id.ME);
    submitButton = (Button) findViewById(R.id.Mw);

    cpfGroup = (RadioGroup) findViewById(R.id.Mr);
    tabaoGroup = (RadioGroup) findViewById(R.id.Mt);
    cardGroup = (RadioGroup) findViewById(R.id.Ms);

  }

  @Override
  protected void initData() {
    setRightStutesBtn(false,false,0,"");
    setTitle(getString(R.string.Lm));
    
    // Any of these three extras may be null. Only a non-null "money" pre-fills the amount.
    initialMoney = getIntent().getStringExtra("money");
    
    sourcePage = getIntent().getStringExtra("SourcePage");
    sourceClick = getIntent().getStringExtra("SourceClick");
    
    // A missing "productRecommend" entry, or one with fewer than two card states, throws here. The
    // rest of the block is then skipped silently, so the card buttons keep their layout text and
    // productTags may stay null.
    try {
      ProductRecommendPull profile =
          ComplexPreferences.getInstance(this, "save", Context.MODE_PRIVATE).get(
              "productRecommend", ProductRecommendPull.class);
      productTags = profile.getProductTags();
      cardStates = profile.getCardState();
      cardFirstButton.setText(cardStates.get(0).getName());
      cardSecondButton.setText(cardStates.get(1).getName());
    } catch (Exception e) {
    }

    // Created before the listeners are attached and before either restore step, because all of
    // them write into it.
    seedInfo = new LoanRecommendSeedInfo();
    
    jobLayout.setOnClickListener(this);
    cityLayout.setOnClickListener(this);
    submitButton.setOnClickListener(this);

    // One listener serves all three groups. It tells them apart by the checked button's id, not by
    // the group.
    cpfGroup.setOnCheckedChangeListener(checkedListener);
    tabaoGroup.setOnCheckedChangeListener(checkedListener);
    cardGroup.setOnCheckedChangeListener(checkedListener);

    // The intent amount is applied before the watcher is attached, so it is stored directly. A
    // cached amount restored later by restoreCachedForm overrides it.
    if (initialMoney!=null){
      amountEdit.setText(initialMoney);
      seedInfo.setLoanAmount(initialMoney);
    }
    amountEdit.addTextChangedListener(amountWatcher);

    // The order matters. The profile-derived job and card are applied first, and non-empty cached
    // values from restoreCachedForm then override them. Both run after the listeners are attached,
    // so restoring radio buttons through setChecked also goes through checkedListener.
    loadUserProfile();
    restoreCachedForm();
    updateSubmitState();
  }

  @Override
  protected void initListeners() {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.jm;
  }

  @Override
  protected String getPageName() {
    return getString(R.string.wd);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Registered under the key "LoanApplicationNewActivity", which is the same key onStop removes.
    // Job picks from the popup therefore reach loanListener only between resume and stop.
    ListenerManager.setLoanApplicationListener("LoanApplicationNewActivity", loanListener);
    transactionPopup = new PopLoanApplicationTransaction();

    // Resetting the flag before submitting keeps a later resume from sending the request a second
    // time.
    if (Util.pendingSubmit == 1) {
      Util.pendingSubmit = 0;
      submitRequest();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    ListenerManager.removeLoanApplicationListener("LoanApplicationNewActivity");
    // Saves even a partly filled form on every stop, so restoreCachedForm can bring it back on the
    // next start.
    if (seedInfo != null) {
      ComplexPreferences complexPreferences =
          ComplexPreferences.getInstance(LoanRecommendActivity.this, "save", Context.MODE_PRIVATE);
      complexPreferences.put("LoanRecommendA", seedInfo);
      complexPreferences.commit();
    }
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.IS:
        finish();
        break;
      case R.id.MD:
        // trackStep numbers the fields 0 to 6 and reports each one by its label.
        trackStep(0);
        this.hideKeyboard();
        // The popup opens only when the tags were loaded. selectedJobIndex makes it start on the
        // last pick, which is 0 before any pick.
        if (productTags != null) {
          transactionPopup.open(LoanRecommendActivity.this, 0, productTags, selectedJobIndex);
        }
        break;
      case R.id.ME:
        trackStep(1);
        // onActivityResult ignores this request code 11. It reacts to any result whose data
        // carries a "city" extra.
        overlayForResult(CityListActivity.class, 11);
        break;
      case R.id.Mw:
        trackStep(6);
        // The button still receives clicks while the form is incomplete, and allSelected makes
        // those clicks do nothing. For example, "250" leaves remainder 50 and shows the toast,
        // while "300" is submitted. A null amount skips the check.
        if (allSelected) {
          String money = seedInfo.getLoanAmount();
          if (money != null) {
            if ((Integer.parseInt(money) % 100 != 0) || (Integer.parseInt(money) == 0)) {
              showToast("贷款金额必须为100的整数倍");
            } else {
              submitRequest();
            }
          } else {
            submitRequest();
          }
        }
        break;
    }
  }

  /**
   * The button's selected state is the inverse of completeness. It is selected while any of the
   * five flags is false and unselected once all five are true.
   */
  private void updateSubmitState() {
    if (jobSelected && citySelected && cpfSelected && tabaoSelected && cardSelected) {
      submitButton.setSelected(false);
      allSelected = true;
    } else {
      submitButton.setSelected(true);
      allSelected = false;
    }
  }

  /*
   * 职业身份选择回调
   */
  LoanApplicationListener loanListener = new LoanApplicationListener() {

    // from is 0 for the job popup. position indexes productTags, so the tags must have been loaded
    // for the popup to open at all.
    @Override
    public void onLoanApplicationChanged(int from, int position) {
      switch (from) {
        case 0:
          selectedJobIndex = position;
          jobText.setText(productTags.get(position).getName());
          seedInfo.setCarrer(productTags.get(position).getName());
          jobSelected = true;
          updateSubmitState();
          break;
      }
    }
  };

  private int selectedJobIndex = 0;

  private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
      // The two yes/no groups store "1" or "0". The card group stores the code of the matching
      // cardStates entry instead.
      if (cpfYesButton.getId() == checkedId) {
        trackStep(2);
        seedInfo.setHasCpf("1");
        cpfSelected = true;
      } else if (cpfNoButton.getId() == checkedId) {
        trackStep(2);
        seedInfo.setHasCpf("0");
        cpfSelected = true;
      } else if (tabaoYesButton.getId() == checkedId) {
        trackStep(3);
        seedInfo.setHasTabao("1");
        tabaoSelected = true;
      } else if (tabaoNoButton.getId() == checkedId) {
        trackStep(3);
        seedInfo.setHasTabao("0");
        tabaoSelected = true;
      } else if (cardFirstButton.getId() == checkedId) {
        trackStep(4);
        seedInfo.setHasCard(cardStates.get(0).getCode());
        cardSelected = true;
      } else if (cardSecondButton.getId() == checkedId) {
        trackStep(4);
        seedInfo.setHasCard(cardStates.get(1).getCode());
        cardSelected = true;
      }
      // The programmatic setChecked calls in restoreCachedForm and loadUserProfile also land here,
      // so those restores fire trackStep as well.
      updateSubmitState();
    }
  };

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 选择城市
    if(data!=null && data.getStringExtra("city")!=null) {
      String city = data.getStringExtra("city");
      String cityCode = data.getStringExtra("cityCode");
      cityText.setText(city);
      // The chosen city is also saved as the located city. A later start with no cached city code
      // falls back to it.
      LastingSharedPref.getInstance(this).setLocatedCity(city);
      seedInfo.setCityCode(cityCode);
      seedInfo.setCityName(city);
      citySelected = true;
      updateSubmitState();
    }
  }

  private void submitRequest() {
    // Sends the current seedInfo under request code 1, which handleNetEvent routes to
    // handleLoanResult.
    if (isNetworkAvailable()) {
      showProgress(true);
      DKHelperService.getInstance().getRecommandLoanProduct(seedInfo,
          new NetEventType<>(getEventClass(), 1, LoanRecommendResp.class, false));
    } else {
      showToast("网络异常，请检查您的网络");
    }
  }

  @Override
  protected void handleNetEvent(NetEvent event) {
    super.handleNetEvent(event);
    switch (event.type.requestCode) {
      case 1:
        handleLoanResult(event);
        break;
    }
  }

  private void handleLoanResult(NetEvent event) {
    switch (event.getResult()) {
      case SUCCESS:
        try {
          // If the cast or the bundle step throws, the exception is swallowed and no page opens.
          // end() below still runs.
          LoanRecommendResp resp = (LoanRecommendResp) event.type.response;
          recommendInfo = resp.getContent();
          Bundle bundle = new Bundle();
          bundle.putSerializable("loanR_data", recommendInfo);
          bundle.putString("SourcePage", sourcePage);
          // SourceClick is always the submit label here, whatever click opened this page.
          bundle.putString("SourceClick", "提交");
          overlay(LoanRecommendListActivity.class, bundle);
        } catch (Exception e) {

        }
        end();
        break;
      case FAILED:
        showToast(event.getMessage());
        end();
        break;
      case ERROR:
        end();
        showTips(event.getCode(), event.getMessage());
        break;
    }
  }

  /**
   * Each non-empty cached field overrides seedInfo and the matching widget and sets its flag.
   * Empty fields leave the profile-derived values alone, except the CPF and tabao flags, which are
   * set false.
   */
  public void restoreCachedForm() {
    try {
      savedSeedInfo =
          ComplexPreferences.getInstance(LoanRecommendActivity.this, "save",
        Context.MODE_PRIVATE).get("LoanRecommendA", LoanRecommendSeedInfo.class);
      if (savedSeedInfo != null) {//是否有缓存
        if (!TextUtils.isEmpty(savedSeedInfo.getLoanAmount())) {
          // setText also fires amountWatcher, which stores the same amount.
          amountEdit.setText(savedSeedInfo.getLoanAmount());
          seedInfo.setLoanAmount(savedSeedInfo.getLoanAmount());
        }
        if (!TextUtils.isEmpty(savedSeedInfo.getCarrer())) {
          seedInfo.setCarrer(savedSeedInfo.getCarrer());
          jobText.setText(savedSeedInfo.getCarrer());
          jobSelected = true;
        }
        // The cached city counts only when it has a code. Otherwise the located city is used with
        // a null code. If the located city is null or "全国", the label shows "请选择" and the city
        // stays unselected.
        if (!TextUtils.isEmpty(savedSeedInfo.getCityCode())) {
          cityText.setText(savedSeedInfo.getCityName());
          seedInfo.setCityName(savedSeedInfo.getCityName());
          seedInfo.setCityCode(savedSeedInfo.getCityCode());
          citySelected = true;
        } else {
          String locatedCity = LastingSharedPref.getInstance(this).getLocatedCity();
          if (locatedCity != null && !locatedCity.equals("全国")) {
            cityText.setText(locatedCity);
            citySelected = true;
            seedInfo.setCityCode(null);
            seedInfo.setCityName(locatedCity);
          } else {
            cityText.setText("请选择");
            citySelected = false;
          }
        }
        if (!TextUtils.isEmpty(savedSeedInfo.getHasCpf())) {
          String hasCpf = savedSeedInfo.getHasCpf();
          // Only "0" checks the No button. Any other non-empty value, such as "1", checks Yes.
          if ("0".equals(hasCpf)) {
            cpfYesButton.setChecked(false);
            cpfNoButton.setChecked(true);
          } else {
            cpfYesButton.setChecked(true);
            cpfNoButton.setChecked(false);
          }
          seedInfo.setHasCpf(hasCpf);
          cpfSelected = true;
        } else {
          cpfSelected = false;
        }

        if (!TextUtils.isEmpty(savedSeedInfo.getHasTabao())) {
          String hasTabao = savedSeedInfo.getHasTabao();
          if ("0".equals(hasTabao)) {
            tabaoYesButton.setChecked(false);
            tabaoNoButton.setChecked(true);
          } else {
            tabaoYesButton.setChecked(true);
            tabaoNoButton.setChecked(false);
          }
          seedInfo.setHasTabao(hasTabao);
          tabaoSelected = true;
        } else {
          tabaoSelected = false;
        }

        if (!TextUtils.isEmpty(savedSeedInfo.getHasCard())) {
          String hasCard = savedSeedInfo.getHasCard();
          // A cached code equal to the second card state's code checks the second button, and any
          // other code checks the first. An empty cached value leaves cardSelected as
          // loadUserProfile set it.
          if (cardStates.get(1).getCode().equals(hasCard)) {
            cardFirstButton.setChecked(false);
            cardSecondButton.setChecked(true);
          } else {
            cardFirstButton.setChecked(true);
            cardSecondButton.setChecked(false);
          }
          seedInfo.setHasCard(hasCard);
          cardSelected = true;
        }
      } else {//没缓存
        // With no cached form, only the city is filled. The other fields keep whatever
        // loadUserProfile set.
        String locatedCity = LastingSharedPref.getInstance(this).getLocatedCity();
        if (locatedCity != null && !locatedCity.equals("全国")) {
          cityText.setText(locatedCity);
          citySelected = true;
          seedInfo.setCityCode(null);
          seedInfo.setCityName(locatedCity);
        } else {
          cityText.setText("请选择");
          citySelected = false;
        }
      }
    } catch (Exception e) {
    }
  }

  /**
   * Pre-fills the job and card fields from the cached "userProfile". A missing profile, or a
   * card-state lookup that throws, leaves the remaining fields untouched.
   */
  public void loadUserProfile() {
    try {
      userProfile =
          ComplexPreferences.getInstance(LoanRecommendActivity.this, "save",
              Context.MODE_PRIVATE).get("userProfile", UserProfile.class);
      if (userProfile != null) {
        //userProfile里职业不为空
        if (!TextUtils.isEmpty(userProfile.getJob())) {
          // The profile's job code is mapped to a product job label before it is stored and shown.
          String job = mapJobType(userProfile.getJob());
          seedInfo.setCarrer(job);
          jobText.setText(job);
          jobSelected = true;
        } else {
          jobSelected = false;
        }
        String credit = userProfile.getCreditOverdue();
        if (!TextUtils.isEmpty(credit)) {
          // A creditOverdue of "1" selects the second card state's code. Any other non-empty value
          // selects the first.
          if (credit.equals("1")) {
            cardFirstButton.setChecked(false);
            cardSecondButton.setChecked(true);
            seedInfo.setHasCard(cardStates.get(1).getCode());
          } else {
            cardFirstButton.setChecked(true);
            cardSecondButton.setChecked(false);
            seedInfo.setHasCard(cardStates.get(0).getCode());
          }
          cardSelected = true;
        } else {
          cardSelected = false;
        }
      }
    } catch (Exception e) {
    }
  }

  /**
   * Steps without a case, such as 5, report nothing. Labelled steps go to both UtilEvent and
   * DKHelperUpload.
   */
  private void trackStep(int step) {
    String stepTrack = null;
    switch (step) {
      case 0:
        stepTrack = "职业身份";
        break;
      case 1:
        stepTrack = "当前所在地";
        break;
      case 2:
        stepTrack = "有无公积金";
        break;
      case 3:
        stepTrack = "有无淘宝账户";
        break;
      case 4:
        stepTrack = "信用开使用情况";
        break;
      case 6:
        stepTrack = "提交";
        break;
    }
    if (stepTrack != null) {
      UtilEvent.onEvent(this, "贷款产品推荐页-" + stepTrack);
      DKHelperUpload.reportEvent("贷款产品推荐页",stepTrack);
    }
  }

  /*
   * 与自己返回的code转换为产品的code
   */
  private String mapJobType(String job) {
    // Maps the profile's numeric job codes onto product job labels. For example, "10" gives "上班族",
    // "9" gives "学生族", and a code outside all three sets, such as "12", gives null.
    String stringJob = null;
    if (job.equals("7") || job.equals("1") || job.equals("10") || job.equals("2") || job.equals("3")
        || job.equals("4")) {
      // 上班族
      stringJob = "上班族";
    } else if (job.equals("6") || job.equals("11") || job.equals("5") || job.equals("8")) {
      // 其他
      stringJob = "其他";
    } else if (job.equals("9")) {
      // 学生
      stringJob = "学生族";
    }
    return stringJob;
  }

}
