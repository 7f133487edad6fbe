/*
 * Runs the basic-information step of a loan application form, collecting name, age, income,
 * amount, period, purpose and city into one LoanApplicationInfo that is submitted through
 * DKHelperService. Text watchers and the popup listener update that object and a set of per-field
 * flags, and updateSubmitState combines the flags into formValid, which gates the submit click. On
 * creation, fields are prefilled from fragment arguments, a cached user profile and an application
 * object saved by onStop under "loanApplicationInfoOne". A successful submit with result code 0
 * hands the object to the host activity, which must implement LoanApplicationNewListener.
 */
package com.elmelor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmelor.activity.CityListActivity;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.Constants;
import com.elmelor.data.LastingSharedPref;
import com.elmelor.entity.FindLoadDetailContent;
import com.elmelor.entity.FindLoadDetailTime;
import com.elmelor.entity.FindLoanDetailTime;
import com.elmelor.entity.LoanApplicationInfo;
import com.elmelor.entity.MyMessageProfile;
import com.elmelor.entity.UserProfile;
import com.elmelor.entity.UserProfileEntity;
import com.elmelor.entity.YiXinPull;
import com.elmelor.entity.json.GetProductTypeInputResp;
import com.elmelor.entity.json.LoanApplyResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.listener.ListenerManager;
import com.elmelor.listener.LoanApplicationListener;
import com.elmelor.listener.LoanApplicationNewListener;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.ui.fragment.BasicFragment;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilText;
import com.elmelor.views.InputCompleteTextWatcher;
import com.elmelor.views.LoanTransactionNew;
import com.elmelor.views.PopLoanApplicationTransaction;
import com.dkhelperpro.R;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that is also the click handler for the period, purpose and city rows and the submit
 * button; each is matched by view id in onClick.
 */
public class LoanApplicationNewFragment1 extends BasicFragment implements View.OnClickListener{
	/**
	 * Outcome of the last loan-apply request, written by every SUCCESS, FAILED and ERROR branch of
	 * handleLoanApply.
	 */
	private int resultCode;
	private String resultMessage;
	LoanApplyResp loanApplyResp;
	
	private Activity activity;
	private TextView titleText;
	private EditText nameEdit;
	private EditText ageEdit;
	private EditText incomeEdit;
	private EditText amountEdit;
	private RelativeLayout periodRow;
	private RelativeLayout purposeRow;
	private RelativeLayout cityRow;
	private TextView periodText;
	private TextView purposeText;
	private TextView cityText;
	private Button submitButton;
	private LinearLayout formLayout;
	private RelativeLayout extraRow;
	/**
	 * Each field flag below is written by its watcher or restore path, and only updateSubmitState
	 * turns them into formValid.
	 */
	private boolean nameValid = false;
	private boolean amountValid = false;
	private boolean spareValid = false;
	/**
	 * Set when a loan-apply ERROR carries BusinessException.APP_OTHER_LAND; the next onResume that
	 * sees Util.refreshState == 1 clears it and resubmits instead of requesting product types.
	 */
	private boolean retryPending = false;
	private boolean ageValid = false;
	private boolean incomeValid = false;
	private boolean cityValid = false;
	private boolean formValid = false;
	private PopLoanApplicationTransaction purposePopup;
	private LoanTransactionNew periodPopup;
	private String spareText;
	private String productIdValue;
	private List<UserProfileEntity> purposeList;
	private List<FindLoadDetailTime> timeList;
	private FindLoadDetailContent detailContent;
	private String loanAmount = null;
	private String timeNew = null;
	private String productId;
	private String productName;
	private int loanSum;
	/**
	 * Index into periodOptions of the current period, seeded from the "postionSun" argument and
	 * replaced by restoreSavedInfo or a popup pick; it is the preselected row when the period
	 * popup opens.
	 */
	private int periodIndex = 0;
	private int purposeIndex = 0;
	private int spareIndex2 = 0;
	private int spareIndex = 0;
	private static final String loanApplyIdKey = "loanApplyId";
	private LoanApplicationNewListener listener;
	
	/**
	 * 弹窗选择结果回调
	 */
	LoanApplicationListener popupListener = new LoanApplicationListener() {
		// Receives picks from the two popups, using the same ids passed to them in onClick: 1 for
		// purpose, 3 for period. Each pick updates the label, the stored index and applicationInfo
		// together, so a later onStop persists the choice.
		@Override
		public void onLoanApplicationChanged(int popId, int position) {
			// Any exception, such as a position outside the list, is swallowed and leaves the
			// earlier selection in place.
			try {
				switch (popId) {
				case 1:
					purposeIndex = position;
					purposeText.setText(purposeList.get(position).getName());
					applicationInfo.setApplyPurpose(purposeList.get(position).getCode());
					applicationInfo.setApplyPurposeName(purposeList.get(position).getName());
					break;
				case 3:
					periodIndex = position;
					String periodLabel = null;
					// The label built here must match the labels restoreSavedInfo compares
					// against: unit "月" with value 12 gives "12个月", unit "日" with value 7 gives
					// "7日". Any other unit leaves periodLabel null, and null is then shown and stored.
					if(periodOptions.get(position).getPeroidEx().equals("月")){
						periodLabel =  periodOptions.get(position).getPeroidVal()+"个月";
					}else if(periodOptions.get(position).getPeroidEx().equals("日")){
						periodLabel =  periodOptions.get(position).getPeroidVal()+"日";
					}
					periodText.setText(periodLabel);
					applicationInfo.setApplyPeroid(periodLabel);
					applicationInfo.setApplyPeroidZ(periodLabel);
					applicationInfo.setApplyPeroidId(periodIndex);
					break;
				default:
					break;
				}
			} catch (Exception e) {
			}
		}
	};
	
	/**
	 * The single object that watchers, popups and the city result write into; it is what
	 * submitApplication sends and what onStop saves for restoreSavedInfo to read back.
	 */
	private LoanApplicationInfo applicationInfo;
	private LoanApplicationInfo savedInfo;
	/**
	 * Period choices passed in under "loantime"; the period popup and both period-matching loops
	 * in restoreSavedInfo read from it.
	 */
	private List<FindLoanDetailTime> periodOptions;
	private boolean loaded = false;
	private final Object lock = new Object();
	
	/**
	 * The keys written here must match those read in initData. The list is cast to Serializable,
	 * so the runtime list type must implement it (an ArrayList does), or the cast throws before
	 * the fragment is built.
	 */
	public static LoanApplicationNewFragment1 newInstance(String productName,String loanAmount, String timeNew, String productId,int loanSum,int position,List<FindLoanDetailTime> list) {
		LoanApplicationNewFragment1 fragment = new LoanApplicationNewFragment1();
		Bundle args = new Bundle();
		args.putSerializable("loantime", (Serializable) list);
		args.putString("loanAmount", loanAmount);
		args.putString("timeNew", timeNew);
		args.putString("productId", productId);
		args.putString("productName", productName);
		args.putInt("loan_sum", loanSum);
		args.putInt("postionSun", position);
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * Binds every view before initData runs, because initData attaches listeners and writes text
	 * into these views.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.jc, container,false);
		activity = getActivity();
		titleText = (TextView) view.findViewById(R.id.OG);
        nameEdit = (EditText) view.findViewById(R.id.Ou);
        ageEdit = (EditText) view.findViewById(R.id.LG);
        incomeEdit = (EditText) view.findViewById(R.id.Os);
        amountEdit = (EditText) view.findViewById(R.id.Oq);
        periodText = (TextView) view.findViewById(R.id.OF);
        purposeText = (TextView) view.findViewById(R.id.Op);
        cityText = (TextView) view.findViewById(R.id.Oo);
        submitButton = (Button) view.findViewById(R.id.On);
        extraRow = (RelativeLayout) view.findViewById(R.id.Ow);
        formLayout = (LinearLayout) view.findViewById(R.id.Ov);
        periodRow = (RelativeLayout) view.findViewById(R.id.OB);
        purposeRow = (RelativeLayout) view.findViewById(R.id.OC);
        cityRow = (RelativeLayout) view.findViewById(R.id.OD);
        initData();
		return view;
	}
	
	/**
	 * Order matters: the text watchers are bound before loadUserProfile and restoreSavedInfo, so
	 * their setText calls also run the watchers and set the field flags. The profile name is
	 * loaded first so a saved name can override it. updateSubmitState runs last to match the
	 * button to the restored flags.
	 */
	protected void initData(){
    	Bundle bundle = getArguments();
		loanAmount = bundle.getString("loanAmount");
		timeNew = bundle.getString("timeNew");
		productId = bundle.getString("productId");
		productName = bundle.getString("productName");
		// A missing "loan_sum" reads as -1. Only the value 0 makes restoreSavedInfo take amount
		// and period from the arguments; any other value prefers saved values.
		loanSum = bundle.getInt("loan_sum", -1);
		periodIndex = bundle.getInt("postionSun", 0);
		periodOptions = (List<FindLoanDetailTime>) bundle.getSerializable("loantime");
        
        periodRow.setOnClickListener(this);
        purposeRow.setOnClickListener(this);
        cityRow.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        purposeList = new ArrayList<UserProfileEntity>();
        timeList = new ArrayList<FindLoadDetailTime>();
        String greetingName = UtilBusiness.maskAccount(DkHelperAppaction.getInstance().getSavedSecondaryCode());
        String greetingText = greetingName + " \uff0c \u60a8\u597d \uff01";
        titleText.setText(greetingText);
        // Fixed fields set here survive restore, because restoreSavedInfo only copies field by
        // field into this object.
        applicationInfo = new LoanApplicationInfo();
        applicationInfo.setValidStatus("2");
        applicationInfo.setProductId(productId);
        bindTextWatchers();
        
        // Replaces the empty list created above with the loan-use options cached under
        // "yiXinPuHuiSelect"; these are the purpose choices and the source of the default purpose.
        purposeList = ComplexPreferences.getInstance(getActivity(), "save", Context.MODE_PRIVATE).get("yiXinPuHuiSelect", YiXinPull.class).getLoanUse();

        applicationInfo.setProductCode("0000");
        loadUserProfile();
        restoreSavedInfo();
        updateSubmitState();
    }
	
	/**
	 * Util.refreshState works as a one-shot signal: it is reset to 0 before acting, so a single
	 * refresh triggers exactly one resubmit or product-type request. The popup listener is
	 * registered on every resume and removed in onStop, and both popups are recreated each time.
	 */
	@Override
    public void onResume() {
        super.onResume();
        if (Util.refreshState == 1) {
            Util.refreshState = 0;
            if (retryPending) {
                retryPending = false;
                submitApplication();
            } else {
                requestProductTypes();
            }
        }
        ListenerManager.setLoanApplicationListener("LoanApplicationNewActivity", popupListener);
        purposePopup = new PopLoanApplicationTransaction();
        periodPopup = new LoanTransactionNew();
    }
	
	    /**
	     * Uses the same listener key as onResume and onStop, so popup callbacks reach this
	     * fragment only while it is visible.
	     */
	    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
        	// 清除监听
            ListenerManager.removeLoanApplicationListener("LoanApplicationNewActivity");
        } else {
        	// 注册监听
            ListenerManager.setLoanApplicationListener("LoanApplicationNewActivity", popupListener);
        }
    }
	
	protected void setListeners() {
		
	}

	@Override
	protected String getPageName() {
		return "宜信普惠基本信息页";
	}

	/**
	 * Submit does nothing unless formValid. It then needs a name that passes UtilText.isValidName
	 * and an amount that is a nonzero multiple of 100: "1500" submits, while "1550" or "0" shows
	 * the toast. The watcher only rejects empty text and a leading zero, so parseInt here also
	 * requires the text to fit in an int.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.OB:
			hideSoftKeyboard();
			if(periodOptions != null){
				periodPopup.show(activity, 3, periodOptions, periodIndex);
			}
			break;
		case R.id.OC:
			 hideSoftKeyboard();
            if (purposeList != null) {
            	purposePopup.open(activity, 1, purposeList, purposeIndex);
            }
			break;
		case R.id.OD:
			// Opens the city picker with request code 1; its answer arrives in onActivityResult.
			reportStep(2);
            openActivityForResult(CityListActivity.class, 1);
			break;
		case R.id.On:
			reportStep(1);
            if (formValid) {
            	if(UtilText.isValidName(applicationInfo.getName())){
            		int amountValue = Integer.parseInt(applicationInfo.getApplyAmount()); // 申请金额须为100的整数倍
                    if (amountValue != 0 && amountValue % 100 == 0) {
                        submitApplication();
                     } else {
                        showToast("贷款金额必须为100的整数倍");
                    }
            	}else{
            		showToast("姓名格式不正确");
            	}
               
            }
			break;
		default:
			break;
		}
	}
	
	/**
	 * Any returned intent with a "city" extra is accepted, whatever the request or result code.
	 * The name is also saved as the located city, so later restores fall back to it. The city code
	 * sent on submit comes from LastingSharedPref, not from this intent.
	 */
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null && data.getStringExtra("city") != null) {
            String cityName = data.getStringExtra("city");
            data.getStringExtra("cityCode");
            cityText.setText(cityName);
            LastingSharedPref.getInstance(activity).setLocatedCity(cityName);
            applicationInfo.setZoneName(cityName);
            cityValid = true;
            updateSubmitState();
        }
    }
	
	private void bindTextWatchers() {
        InputCompleteTextWatcher.InputCompleteListener inputCompleteListener = new InputCompleteTextWatcher.InputCompleteListener() {
            @Override
            public void onInputComplete(boolean complete) {
            	
            }
        };

        InputCompleteTextWatcher watcher = new InputCompleteTextWatcher(inputCompleteListener);
        watcher.addWatchedView(nameEdit);
        watcher.addWatchedView(ageEdit);
        watcher.addWatchedView(incomeEdit);
        watcher.addWatchedView(amountEdit);

        // name watcher

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //do nothing here
            }

            // Stripping spaces with setText runs this watcher again on the new text. "A B" becomes
            // "AB", which has no space, so the second pass stops.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	String name = s.toString();

				// 去掉空格
				if (name.contains(" ")) {
					nameEdit.setText(name.replace(" ", ""));
				}
            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                try {
                	// A name counts as valid at two or more characters, and it is stored with
                	// spaces removed.
                	if (name.length() >= 2) {
                        nameValid = true;
                    } else {
                        nameValid = false;
                    }
                	applicationInfo.setName(name.replace(" ", ""));
    			} catch (Exception e) {
    			}
                updateSubmitState();
            }
        });

        // age watcher

        ageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //do nothing here
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //do nothing here
            }

            @Override
            public void afterTextChanged(Editable s) {
                String age = s.toString();
                try {
                	// Empty text and a leading zero are invalid: "0" and "05" fail, "30" passes.
                	// If Integer.valueOf throws, for example on a value too large for an int, the
                	// flag drops but the previously stored age is kept.
                	if (!TextUtils.isEmpty(age) && !age.startsWith("0")) {
                        	applicationInfo.setAge(Integer.valueOf(age));
                            ageValid = true;
                    } else {
                        applicationInfo.setAge(null);
                        ageValid = false;
                    }
    			} catch (Exception e) {
    				ageValid = false;
    			}
                updateSubmitState();
            }
        });

        // income watcher

        incomeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                String income = s.toString();
                try {
                	// Same rule as age, but the raw text is stored even when the flag is false.
                	if (!TextUtils.isEmpty(income) && !income.startsWith("0")) {
                        incomeValid = true;
                    } else {
                        incomeValid = false;
                   }
                	applicationInfo.setIncome(income);
    			} catch (Exception e) {
    				incomeValid = false;
    			}
                updateSubmitState();
            }
        });

        // loan amt watcher

        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                String amount = s.toString();
                try {
                	// Same non-empty, no-leading-zero rule. The text is stored as a string, and
                	// numeric parsing is left to the submit click.
                	if (!TextUtils.isEmpty(amount) && !amount.startsWith("0")) {
                        amountValid = true;
                    } else {
                        amountValid = false;
                   }
                	applicationInfo.setApplyAmount(amount);
				} catch (Exception e) {
					amountValid = false;
				}
                updateSubmitState();
            }
        });
	}

	/**
	 * The button is selected while the form is incomplete and unselected when all five flags hold.
	 * formValid, not the button state, is what onClick checks.
	 */
	private void updateSubmitState() {
        if (nameValid && amountValid && ageValid && incomeValid && cityValid) {
            submitButton.setSelected(false);
            formValid = true;
        } else {
            submitButton.setSelected(true);
            formValid = false;
        }
    }

	// 通知提交
	private void submitApplication() {
		// Without a network, only a toast is shown and nothing is queued.
		if (isNetworkAvailable()) {
            applicationInfo.setCityCode(LastingSharedPref.getInstance(activity).getLocatedCityCode());

            showProgress(true);
            // Request code 301 routes the response to handleLoanApply through handleNetEvent. Code 302
            // from requestProductTypes only dismisses the progress in this class.
            DKHelperService.getInstance().getLoanApply(applicationInfo, new NetEventType<LoanApplyResp>(getEventClass(), 301, LoanApplyResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
	}
	
	/**
	 * Sends no input, and its response only dismisses the progress shown here.
	 */
	private void requestProductTypes() {
        if (isNetworkAvailable()) {
            showProgress(true);
            DKHelperService.getInstance().getProductTypeInput(null, new NetEventType<GetProductTypeInputResp>(
                    getEventClass(), 302, GetProductTypeInputResp.class, false));
        } else {
            showToast("网络异常，请检查您的网络");
        }
    }
	
	/**
	 * Lets the base class see every event first, then routes by the request code given when the
	 * request was sent.
	 */
	@Override
	protected void handleNetEvent(NetEvent event) {
		super.handleNetEvent(event);
		if (event.type.requestCode == 301) {
            handleLoanApply(event);
		} else if (event.type.requestCode == 302) {
            dismissProgress();
		}
	}
	
	/**
	 * On SUCCESS, the response content goes into Constants.loanApplyInfo, and the shared
	 * Util.myMessageProfile is cleared and refilled from applicationInfo; a null age becomes the
	 * text "null". Only result code 0 notifies the host activity, and a cast failure there is
	 * caught and printed. ERROR only records the code and message, and the retry flag is set on
	 * APP_OTHER_LAND.
	 */
	private void handleLoanApply(NetEvent event) {
		switch (event.getResult()) {
        case SUCCESS:
            try {
            	loanApplyResp = (LoanApplyResp) event.type.response;
				Constants.loanApplyInfo = loanApplyResp.getContent();
				MyMessageProfile  messageProfile = Util.myMessageProfile;
				messageProfile.clear();
				messageProfile.setName(applicationInfo.getName());
				messageProfile.setAge(applicationInfo.getAge() + "");
				messageProfile.setSalary(applicationInfo.getIncome());
				messageProfile.setAddress(applicationInfo.getZoneName());
				resultCode = loanApplyResp.getResCode();
				resultMessage = loanApplyResp.getResMsg();
				if(loanApplyResp.getResCode() == 0){
					listener = (LoanApplicationNewListener) activity;
					listener.onLoanApplicationInfo(1, applicationInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
            dismissProgress();
            break;
        case FAILED:
        	dismissProgress();
            String failedMsg = event.getMessage();
            resultCode = event.getCode();
            resultMessage = failedMsg;
            showToast(failedMsg);
            break;
        case ERROR:
        	 if (event.getCode() == BusinessException.APP_OTHER_LAND) {
                 retryPending = true;
        	 }
        	resultCode = event.getCode();
        	resultMessage = event.getMessage();
        	break;
        default:
        	break;
        }
	}
	
	/**
     * 统计各步骤节点
     */
    private void reportStep(int step) {
    	// Each known step goes to both UtilEvent and DKHelperUpload under this page's name; other
    	// values are ignored.
    	switch (step) {
		case 0:
			UtilEvent.onEvent(getActivity(), "宜信普惠_贷款申请-点击页面刷新");
            DKHelperUpload.reportEvent(getPageName(), "点击页面刷新");
			break;
		case 1:
			UtilEvent.onEvent(getActivity(), "宜信普惠_基本信息-下一步");
            DKHelperUpload.reportEvent(getPageName(), "下一步");
			break;
		case 2:
			UtilEvent.onEvent(getActivity(), "宜信普惠_基本信息-城市选择");
            DKHelperUpload.reportEvent(getPageName(), "城市选择");
			break;
		default:
			break;
		}
    }

	
	/**
	 * Saving here is what restoreSavedInfo reads on the next creation, so whatever is in
	 * applicationInfo at stop, complete or not, becomes the next prefill.
	 */
	@Override
    public void onStop() {
        super.onStop();
        ListenerManager.removeLoanApplicationListener("LoanApplicationNewActivity");
        if (applicationInfo != null) {
        	ComplexPreferences preferences = ComplexPreferences.getInstance(activity, "save", Context.MODE_PRIVATE);
        	preferences.put("loanApplicationInfoOne", applicationInfo);
        	preferences.commit();
        }
    }
	
	/**
	 * Fills the form from the saved application if one exists, otherwise from arguments and cached
	 * defaults. Everything sits in one try, so an exception stops the remaining fields from being
	 * restored and leaves their flags as they were.
	 */
	public void restoreSavedInfo() {
		try {
			savedInfo = ComplexPreferences.getInstance(activity, "save", Context.MODE_PRIVATE).get("loanApplicationInfoOne", LoanApplicationInfo.class);
			if (savedInfo != null) {
				//姓名
                if (!TextUtils.isEmpty(savedInfo.getName())) {
                    // The setText here also runs the name watcher, which sets the same flag and
                    // value.
                    nameEdit.setText(savedInfo.getName());
                    applicationInfo.setName(savedInfo.getName());
                    nameValid = true;
                } else {
                    nameValid = false;
                }
                
                //年龄
                if (!String.valueOf(savedInfo.getAge()).equals("null")  && !TextUtils.isEmpty(String.valueOf(savedInfo.getAge()))) {
                    // getAge returns an object here (setAge(null) is used elsewhere), and
                    // String.valueOf turns null into "null", so that comparison is what rejects a
                    // missing age.
                    ageEdit.setText(String.valueOf(savedInfo.getAge()));
                    applicationInfo.setAge(savedInfo.getAge());
                    ageValid = true;
                } else {
                    ageValid = false;
                }
                
                //收入
                if (!TextUtils.isEmpty(savedInfo.getIncome())) {
                    incomeEdit.setText(savedInfo.getIncome());
                    applicationInfo.setIncome(savedInfo.getIncome());
                    incomeValid = true;
                } else {
                    incomeValid = false;
                }
                
                //金额
                if (loanSum == 0) {
                	if (!TextUtils.isEmpty(loanAmount)) {
                		
                		Double amountNumber = Double.parseDouble(loanAmount);
                		DecimalFormat df = new DecimalFormat("0");
                		int wholeAmount  =    Integer.parseInt(df.format(amountNumber));
                		amountEdit.setText(String.valueOf(wholeAmount));
                		applicationInfo.setApplyAmount(String.valueOf(wholeAmount));
                		amountValid = true;
					}
				}else {
					if (!TextUtils.isEmpty(savedInfo.getApplyAmount())) {
	                    amountEdit.setText(savedInfo.getApplyAmount());
	                    applicationInfo.setApplyAmount(savedInfo.getApplyAmount());
	                    amountValid = true;
	                } else {
	                    amountValid = false;
	                }
				}
                //period
                if (loanSum==0) {
                	periodText.setText(timeNew);
                	applicationInfo.setApplyPeroid(timeNew);
                	applicationInfo.setApplyPeroidZ(timeNew);
				}else {
					if (!TextUtils.isEmpty(savedInfo.getApplyPeroid())) {
                    	// Rebuilds each option's label the same way the popup does and compares it
                    	// with the saved text, so options [6 月, 12 月] and saved "12个月" give index
                    	// 1. If several options match, the last one wins; if none match, the index
                    	// is unchanged.
                    	for (int a = 0;a<periodOptions.size();a++) {
                			if (periodOptions.get(a).getPeroidEx().equals("月")) {
								if (savedInfo.getApplyPeroidZ().equals(periodOptions.get(a).getPeroidVal()+"个月")) {
									periodIndex = a;
								}
							}else if (periodOptions.get(a).getPeroidEx().equals("日")) {
								if (savedInfo.getApplyPeroidZ().equals(periodOptions.get(a).getPeroidVal()+"日")) {
									periodIndex = a;
								}
							}
						}
                    	
                    	periodText.setText(savedInfo.getApplyPeroidZ());
                        applicationInfo.setApplyPeroid(savedInfo.getApplyPeroidZ());
                        applicationInfo.setApplyPeroidZ(savedInfo.getApplyPeroidZ());
                    } 
				}
                
                //loan purpose
                if (!TextUtils.isEmpty(savedInfo.getApplyPurpose())) {
                	// Finds the saved purpose by code, with the last match winning, while the
                	// saved display name is shown as stored.
                	for (int a = 0;a<purposeList.size();a++) {
						if (savedInfo.getApplyPurpose().equals(purposeList.get(a).getCode())) {
							purposeIndex = a;
						}
					}
                    purposeText.setText(savedInfo.getApplyPurposeName());
                    applicationInfo.setApplyPurpose(savedInfo.getApplyPurpose());
                    applicationInfo.setApplyPurposeName(savedInfo.getApplyPurposeName());
                } else if (purposeList != null) {
                    // With no saved purpose, the first loan-use entry becomes the default.
                    purposeText.setText(purposeList.get(0).getName());
                    applicationInfo.setApplyPurpose(purposeList.get(0).getCode());
                    applicationInfo.setApplyPurposeName(purposeList.get(0).getName());
                }
                
                //城市
                if (!TextUtils.isEmpty(savedInfo.getZoneName())) {
                    // A saved city wins. Otherwise the located city is used, whether or not a user
                    // profile was loaded: null or "全国" shows the prompt and leaves the city
                    // invalid, and any other name is accepted.
                    cityText.setText(savedInfo.getZoneName());
                    applicationInfo.setZoneName(savedInfo.getZoneName());
                    cityValid = true;
                } else if (userProfile != null) {
                	cityValid = false;
                	String locatedCity = LastingSharedPref.getInstance(activity).getLocatedCity();
                	if (locatedCity == null || locatedCity.equals("全国")) {
                		cityText.setText("请选择");
                		cityValid = false;
					}else {
						cityText.setText(locatedCity);
                		cityValid = true;
                		applicationInfo.setZoneName(locatedCity);
					}
                }else{
                		String locatedCity = LastingSharedPref.getInstance(activity).getLocatedCity();
                		if (locatedCity == null || locatedCity.equals("全国")) {
                			cityText.setText("请选择");
                			cityValid = false;
						}else {
							cityText.setText(locatedCity);
                    		cityValid = true;
                    		applicationInfo.setZoneName(locatedCity);
						}
                	}
			}else {
				// No saved application exists, so the city comes only from the located city, with
				// the same rule for null and "全国".
				try {
		    		if (userProfile != null) {
		    			
		    			cityValid = false;
		    			String locatedCity = LastingSharedPref.getInstance(activity).getLocatedCity();
		    			if (locatedCity == null || locatedCity.equals("全国")) {
		    				cityText.setText("请选择");
		    				cityValid = false;
						}else {
							cityText.setText(locatedCity);
		    				cityValid = true;
		    				applicationInfo.setZoneName(locatedCity);
						}
		    		}else{
		    			String locatedCity = LastingSharedPref.getInstance(activity).getLocatedCity();
		    			if (locatedCity == null || locatedCity.equals("全国")) {
		    				cityText.setText("请选择");
		    				cityValid = false;
						}else {
							cityText.setText(locatedCity);
		    				cityValid = true;
		    				applicationInfo.setZoneName(locatedCity);
						}
					}
				} catch (Exception e) {
				}
			
                // With nothing saved, the amount is prefilled only when loanSum is 0, using the
                // same half-even rounding as above.
                if (loanSum == 0) {
                	if (!TextUtils.isEmpty(loanAmount)) {
                		
                		Double amountNumber = Double.parseDouble(loanAmount);
                		DecimalFormat df = new DecimalFormat("0");
                		int wholeAmount  =    Integer.parseInt(df.format(amountNumber));
                		amountEdit.setText(String.valueOf(wholeAmount));
                		applicationInfo.setApplyAmount(String.valueOf(wholeAmount));
                		amountValid = true;
					}
				}
                //purpose
                if (purposeList != null) {
                    // The purpose always defaults to the first loan-use entry when nothing is
                    // saved.
                    purposeText.setText(purposeList.get(0).getName());
                    applicationInfo.setApplyPurposeName(purposeList.get(0).getName());
                    applicationInfo.setApplyPurpose(purposeList.get(0).getCode());
                }
                // The argument period text is matched against the rebuilt option labels, with the
                // last match winning. Unlike the saved path, this path also stores the resulting
                // index as the period id.
                if (!TextUtils.isEmpty(timeNew)) {
                	for (int a = 0;a<periodOptions.size();a++) {
            			if (periodOptions.get(a).getPeroidEx().equals("月")) {
							if (timeNew.equals(periodOptions.get(a).getPeroidVal()+"个月")) {
								periodIndex = a;
							}
						}else if (periodOptions.get(a).getPeroidEx().equals("日")) {
							if (timeNew.equals(periodOptions.get(a).getPeroidVal()+"日")) {
								periodIndex = a;
							}
						}
					}
                	
                	periodText.setText(timeNew);
                    applicationInfo.setApplyPeroid(timeNew);
                    applicationInfo.setApplyPeroidZ(timeNew);
                    applicationInfo.setApplyPeroidId(periodIndex);
                }
    
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Cached profile loaded by loadUserProfile; restoreSavedInfo only checks it for null when
	 * choosing the city fallback.
	 */
	UserProfile userProfile = null;
	/**
	 * Prefills the name from the cached profile. It runs before restoreSavedInfo, so a non-empty
	 * saved name replaces it. Any exception is logged and leaves the name as it was.
	 */
	public void loadUserProfile() {
		try {
	    	userProfile = ComplexPreferences.getInstance(activity, "save", Context.MODE_PRIVATE).get("userProfile", UserProfile.class);
	    	if (userProfile != null) {
	    		if (!TextUtils.isEmpty(userProfile.getName())) {
	    			nameEdit.setText(userProfile.getName());
	    			applicationInfo.setName(userProfile.getName());
	    			nameValid = true;
	    		}else {
	    			nameValid = false;
				}
	    	}
		} catch (Exception e) {
			Log.e("fragment1", "缓存");
		}
    }
	
	
	
}
