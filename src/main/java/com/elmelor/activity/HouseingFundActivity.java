/*
 * Drives a housing-fund login screen for the city whose id and name arrive in the intent. At
 * startup and on every reload it asks for a captcha and for the city's login parameter types at
 * the same time. Each response comes back through handleNetEvent by request code, with the same
 * handling also present in MyHandler for posted messages. The selected parameter type (paramTypes
 * at selectedIndex) decides which input rows buildParamViews creates, and dynamicEdits must exist
 * before buildLoginEntity, saveInfo or fillParamItems read it. A successful login optionally saves
 * the typed values to preferences and opens the detail screen with the response content as JSON.
 */
package com.elmelor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.entity.HouseHunkLoginEntity;
import com.elmelor.entity.HouseingHunkTypeInfo;
import com.elmelor.entity.HouseingHunkTypeInfo.ParamItemEntity;
import com.elmelor.entity.SaveInfo;
import com.elmelor.entity.json.CodeResp;
import com.elmelor.entity.json.GetLoginParResp;
import com.elmelor.entity.json.HouseingHunkDetailResp1;
import com.elmelor.entity.requestobject.HouseVaildCodeObj;
import com.elmelor.http.DKHelperService;
import com.elmelor.http.NetEvent;
import com.elmelor.http.NetEventType;
import com.elmelor.request.DKHelperUpload;
import com.elmelor.utils.ComplexPreferences;
import com.elmelor.utils.PopWindowUtil;
import com.elmelor.utils.Util;
import com.elmelor.utils.UtilBusiness;
import com.elmelor.utils.UtilEvent;
import com.elmelor.utils.UtilText;
import com.elmelor.views.ClearEditText;
import com.elmelor.views.InputCompleteTextWatcher1;
import com.elmelor.views.ValidCodeView;
import com.dkhelperpro.R;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.MyWheelView;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * Listens to both check boxes itself: the save box controls whether inputs are persisted after
 * login, and the agree box gates the submit button together with the input watcher.
 */
public class HouseingFundActivity extends BaseActivity  implements CompoundButton.OnCheckedChangeListener {

    LayoutInflater inflater;
    private DisplayImageOptions imageOptions; // 网络加载图片的设置
	private String resMsg;
	String errorMsg;
	private String pageTitle = "";
	private String lastTrackText = "";
	
	/**
	 * Most recent login-parameter response; saveInfo and buildLoginEntity look up the chosen type
	 * in it at selectedIndex, so it must be the same list that built the current input rows.
	 */
	private GetLoginParResp loginParamsResp ;
	private HouseingHunkDetailResp1 detailResp;//登陆或详情页
	/**
	 * Holds the captcha response whose session token is sent with the login request.
	 */
	private CodeResp codeResp ;//验证码页
	private CodeResp.ContentEntity codeContent;
	
	/**
	 * Parameter types of the current city, in the same order as paramNames, paramHints and the
	 * wheel items.
	 */
	List<HouseingHunkTypeInfo> paramTypes ;//获得参数信息
	HouseHunkLoginEntity loginEntity;//提交参数信息
	
	private int resCode;
	/**
	 * Index of the chosen parameter type; it is set when the wheel is confirmed and reset to 0
	 * when parameters reload or the city changes.
	 */
	int selectedIndex;
	private boolean isLoading = false;
	/**
	 * Mirrors the agree box; updateSubmitButton enables submit only while this is true and every
	 * watched field is filled.
	 */
	boolean submitEnabled ;
	/**
	 * Mirrors the save box; saveInfo writes nothing while this is false.
	 */
	boolean saveEnabled ;
	
	RelativeLayout cityLayout ;
	RelativeLayout wheelLayout;
	RelativeLayout passwordLayout;
	LinearLayout inputLayout;
	LinearLayout extraLayout;
	LinearLayout hintLayout;
	TextView protocolLink;
	private TextView confirmText;
	ClearEditText cityEdit;
	ClearEditText paramNameEdit;
	ClearEditText paramTipsEdit;
	ClearEditText passwordEdit;
	ClearEditText validCodeEdit;
	ClearEditText dynamicEdit ;
	
	CheckBox saveCheckBox;
	CheckBox agreeCheckBox;
	
	Button submitButton;
	private Button retryButton;
	
	ValidCodeView validCodeView;
	
	private RelativeLayout errorLayout;
	
	/**
	 * Display names of the parameter types, and in paramHints the matching hint for each index.
	 */
	private List<String> paramNames;
	private List<String> paramHints;
	String cityId;//地址id
	String cityName ;//地址名
	String loginTip;
	private ScrollView contentScroll;
	/**
	 * Inputs for the non-password items of the selected type, keyed by their param group;
	 * buildParamViews replaces the whole map on each call.
	 */
	private Map<String, EditText> dynamicEdits;
	private  ParamWheelAdapter wheelAdapter ;
	private WheelView wheelView;
	private PopupWindow popupWindow;
	private ImageView errorIcon;
	private TextView errorText;
	/**
	 * Watches every required field and reports completeness to updateSubmitButton; it is rebuilt
	 * together with the input rows.
	 */
	private InputCompleteTextWatcher1 inputWatcher;
	
	private String tempText1,tempText2,tempText3;
	private int tempIndex;
	
	SaveInfo savedInfo;
	
	private final Object lock = new Object();
	private View popupView;
	

	/**
	 * Request codes used to route network responses in handleNetEvent.
	 */
	public static final int REQ_VALID_CODE = 30;
	public static final int REQ_LOGIN_PARAMS = 31;
	public static final int REQ_HOUSE_LOGIN = 32;
	/**
	 * Message codes handled by MyHandler.
	 */
	private static final int MSG_DETAIL_READY = 100001;
	private static final int MSG_SUBMIT_FAILED = 100002;
	public static final int MSG_PARAMS_LOADED = 100000;
	private static final int MSG_PARAMS_FAILED = 100003;
	
	
	@Override
	protected int getLayoutId() {
		return R.layout.gY;
	}
	@Override
	protected String getPageName() {
		// Uses the city name from the intent, so the page name follows the city currently
		// selected.
		return cityName + "登录页";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();

	}	
	
	@Override
	protected void initExtras() {
		super.initExtras();
		// The handler is created here, in initExtras, so messages with the MSG_ codes below reach
		// MyHandler.
		mHandler = new MyHandler();  
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the back-to-home event and finishes before handing the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	trackEvent(6);
            finish();
        }
 
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking the save box deletes the stored "saveEntity" right away, so any values saved
		// earlier are gone even if no new login succeeds.
		if(buttonView == saveCheckBox){
			if(isChecked){
				saveEnabled = true;	
			}
			else {
				saveEnabled = false;	
				ComplexPreferences complexPreferences = ComplexPreferences.getInstance(this, "save", Context.MODE_PRIVATE);
				complexPreferences.remove("saveEntity");
			}
		}
		else if(buttonView == agreeCheckBox){
			if(isChecked){
				submitEnabled = true;
			}
			else {
				submitEnabled = false;
			}
			// inputWatcher is null until parameter views are built; re-running its check makes
			// updateSubmitButton see the new submitEnabled value.
			if(inputWatcher != null){
				inputWatcher.checkAllNotEmpty();
			}
		}
		
	}

	@Override
	protected void initData() {
		setTitle("公积金查询");
		pageTitle = getTitleBase();
		setRightStutesBtn(false, false, 0, "");
	}

	@Override
	protected void initViews() {
		saveEnabled = true;
		submitEnabled = true;
		
		// The city id must be a numeric string, because the request builders convert it with
		// Integer.valueOf.
		cityId = getIntent().getStringExtra("cid");
		cityName = getIntent().getStringExtra("name");
		
		cityLayout = (RelativeLayout) findViewById(R.id.acK);
		contentScroll = (ScrollView) findViewById(R.id.ajt);
		passwordLayout = (RelativeLayout) findViewById(R.id.acQ);
		errorLayout = (RelativeLayout) findViewById(R.id.Ts);
		errorIcon = (ImageView) errorLayout.findViewById(R.id.bQ);
		errorText = (TextView) errorLayout.findViewById(R.id.bU);
		retryButton = (Button) errorLayout.findViewById(R.id.er);
		retryButton.setOnClickListener(this);
		inputLayout = (LinearLayout) findViewById(R.id.Jc);
		cityEdit = (ClearEditText) findViewById(R.id.BP);
		cityEdit.setText(cityName);
		paramNameEdit = (ClearEditText) findViewById(R.id.BW);
		paramTipsEdit = (ClearEditText) findViewById(R.id.BX);
		paramTipsEdit.addTextChangedListener(UtilBusiness.noSpaceWatcher(paramTipsEdit));
		passwordEdit = (ClearEditText) findViewById(R.id.BT);
		passwordEdit.addTextChangedListener(UtilBusiness.noSpaceWatcher(passwordEdit));
		validCodeEdit = (ClearEditText) findViewById(R.id.ul);
		validCodeView = (ValidCodeView) findViewById(R.id.aAs);
		saveCheckBox = (CheckBox) findViewById(R.id.BU);
		saveCheckBox.setOnCheckedChangeListener(this);
		agreeCheckBox = (CheckBox) findViewById(R.id.jH);
		agreeCheckBox.setOnCheckedChangeListener(this);
		protocolLink = (TextView) findViewById(R.id.axa);
		
		inflater = LayoutInflater.from(this);// 获得布局填充器对象
		extraLayout = (LinearLayout) findViewById(R.id.Jl);
		// The extra section is shown only for city id "10"; onActivityResult shows or hides it
		// again when the city changes.
		if("10".equals(cityId)){
			extraLayout.setVisibility(View.VISIBLE);
		}
		
		
		hintLayout = (LinearLayout) findViewById(R.id.Jm);
		dynamicEdit = (ClearEditText) findViewById(R.id.BS);
		protocolLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		protocolLink.getPaint().setAntiAlias(true);//抗锯齿
		protocolLink.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.eL);
		submitButton.setOnClickListener(this);
		
		//popupWheel
		wheelLayout = (RelativeLayout) findViewById(R.id.acZ);
		wheelLayout.setOnClickListener(this);
		saveCheckBox.setOnCheckedChangeListener(this);
		
		popupView = LayoutInflater.from(this).inflate(R.layout.ie, null);
		wheelView = (MyWheelView) popupView.findViewById(R.id.wy);
		confirmText = (TextView) popupView.findViewById(R.id.eP);
		confirmText.setOnClickListener(this);
		validCodeView.setOnClickListener(this);
		// Drops a special character as soon as it is typed at the end, e.g. "ab#" becomes "ab".
		// Because setText fires this watcher again, trailing special characters keep being removed
		// one by one.
		passwordEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
                int latestPosition = text.length();
                if (latestPosition > 0 && UtilText.isSpecialChar(text.substring(latestPosition-1, latestPosition))) {
                	passwordEdit.setText(text.substring(0, latestPosition - 1));
                }
			}
		});
		cityLayout.setOnClickListener(this);
		
		// Runs last so that every view the responses update has already been looked up.
		requestLoginParams();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Util.refreshFlag is reset to 0 before reloading, so one flag set triggers exactly one
		// reload.
		if(Util.refreshFlag == 1){
			Util.refreshFlag = 0;
			errorLayout.setVisibility(View.GONE);
			contentScroll.setVisibility(View.VISIBLE);
			requestLoginParams();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		super.onActivityResult(requestCode, resultCode, intent);
		// Code 101 is the city picker. Nothing is reloaded when the same city comes back; a
		// different city updates the extra section and the city field, refetches the parameters
		// and resets the wheel to the first item.
		if(requestCode == 101 && resultCode == RESULT_OK){
			if(!cityId.equals(intent.getStringExtra("cid"))){
				cityId = intent.getStringExtra("cid");
				cityName = intent.getStringExtra("name");
				if("10".equals(cityId)){
					extraLayout.setVisibility(View.VISIBLE);
				}
				else {
					extraLayout.setVisibility(View.GONE);
				}
				cityEdit.setText(cityName);
				requestLoginParams();
				wheelView.setCurrentItem(0);
				selectedIndex = 0;
			}
		}
		else if(requestCode == 102 && resultCode == RESULT_OK){
			agreeCheckBox.setChecked(true);
			if(inputWatcher != null){
				inputWatcher.checkAllNotEmpty();
			}
		}
	}

	/**
	 * Refills inputs only when the saved record belongs to the current user code and city and the
	 * selected parameter name matches the saved one, so values never cross users, cities or
	 * parameter types.
	 */
	private void restoreSavedInfo(){
		ComplexPreferences complexPreferences = ComplexPreferences.getInstance(this, "save", Context.MODE_PRIVATE);
		savedInfo = complexPreferences.get("saveEntity", SaveInfo.class);
		if(savedInfo != null 
				&&DkHelperAppaction.getInstance().getSavedUserCode().equals(savedInfo.getToken())
				&&savedInfo.getCity().equals(cityName) 
				&& !TextUtils.isEmpty(paramNameEdit.getText().toString().trim())){
			HouseingHunkTypeInfo houseingHunkTypeInfo = savedInfo.getHouseingHunkTypeInfo();
			if(houseingHunkTypeInfo.getParamName().equals(paramNameEdit.getText().toString().trim())){
				fillParamItems(houseingHunkTypeInfo.getParamItem());
			}
		}
		
	}
	
	/**
	 * Reverses the layout saveInfo writes. Item 0 goes to paramTipsEdit, a "queryword" or
	 * "password" item goes to passwordEdit, and any other item goes to the dynamic edit registered
	 * under its group. Items with no matching group are skipped.
	 */
	private void fillParamItems(List<ParamItemEntity> paramItemEntities) {
		int length = paramItemEntities.size();
		for (int i = 0; i < length; i++) {
			ParamItemEntity paramItemEntity = paramItemEntities.get(i);
			if(i == 0){
				paramTipsEdit.setText(paramItemEntity.getParamTips());
			}else {
				String paramGroup = paramItemEntity.getParamGroup();
				if ("queryword".equals(paramGroup) || "password".equals(paramGroup)) {
					passwordEdit.setText(paramItemEntity.getParamTips());
				} else {
					for (Map.Entry<String, EditText> entry : dynamicEdits.entrySet()) {
						String group = entry.getKey();
						EditText editText = entry.getValue();
						if (group.equals(paramItemEntity.getParamGroup())) {
							editText.setText(paramItemEntity.getParamTips());
						}
					}
					
				}
				
			}
		}
	}
	
	/**
	 * dynamicEdits is null until buildParamViews has run once, hence the check.
	 */
	private void clearInputs(){
		paramNameEdit.setText("");
		paramTipsEdit.setText("");
		passwordEdit.setText("");
		validCodeEdit.setText("");
		if(dynamicEdits != null){
			for (Map.Entry<String, EditText> entry : dynamicEdits.entrySet()) {
				EditText editText = entry.getValue();
				editText.setText("");
			}
		}
	}
	
	/**
	 * Submit is enabled only when every watched field is filled and the agree flag is set; all
	 * other cases disable it.
	 */
	private void updateSubmitButton(boolean complete){
		if(complete){
			if(submitEnabled){
				submitButton.setEnabled(true);
			}
			else {
				submitButton.setEnabled(false);
			}
		}
		else {
			submitButton.setEnabled(false);
		}
	}
	
	@Override
	protected void initListeners() {

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.eL:
			trackEvent(0);
			buildLoginEntity();
			submitLogin();
			break;
		// When the wheel confirms a different type, the inputs are cleared first so old values
		// don't remain in the shared fields. Then the rows are rebuilt and saved values for the
		// new type are restored.
		case R.id.eP:
			selectedIndex = wheelView.getCurrentItem();
			String selectedName = paramNames.get(selectedIndex); 
			String selectedHint = paramHints.get(selectedIndex);
			paramTipsEdit.setHint(selectedName);
			if(!selectedName.equals(paramNameEdit.getText().toString())){
				clearInputs();
				paramNameEdit.setText(selectedName);
				paramTipsEdit.setHint(selectedHint);
				buildParamViews(selectedIndex);
				restoreSavedInfo();
			}
			dismissPopup();
			break;
		case R.id.er:
			trackEvent(5);
			errorLayout.setVisibility(View.GONE);
			contentScroll.setVisibility(View.VISIBLE);
			requestLoginParams();
			break;
		case R.id.IS:
			trackEvent(6);
			break;
		case R.id.dN:
			dismissPopup();
			break;
		// isLoading guards against a second captcha request while one is pending. Without network,
		// the view leaves loading mode and a toast is shown.
		case R.id.aAs:
			if (!validCodeView.isLoading()){
				validCodeView.setLoadingMode(true);
				if (!isNetworkAvailable()) {
					validCodeView.setLoadingMode(false);
					validCodeView.setImageOnlyMode(false);
					showToast(getResources().getString(R.string.yJ));
					return;
				}
				HouseVaildCodeObj houseVaildCodeObj = new HouseVaildCodeObj();
				houseVaildCodeObj.setCityId(Integer.valueOf(cityId));
				DKHelperService.getInstance().getHouseValidCOde(houseVaildCodeObj,  new NetEventType<CodeResp>(
						getEventClass(), REQ_VALID_CODE, CodeResp.class, false));
			}
			break;
		case R.id.axa:
			startActivityForResult(new Intent(this, HouseingHunkProtocolActivity.class), 102);
			break;
		// City ids 1, 10, 15 and 16 map to tracking events 2, 1, 4 and 3. The picker result comes
		// back in onActivityResult with code 101.
		case R.id.acK:
			if(!TextUtils.isEmpty(cityId)){
				int cid = Integer.parseInt(cityId);
				switch (cid) {
				case 1:
					trackEvent(2);
					break;
				case 10:
					trackEvent(1);
					break;
				case 15:
					trackEvent(4);
					break;
				case 16:
					trackEvent(3);
					break;

				default:
					break;
				}
			}
			Intent intent = new Intent(this, HouseingFundCityActivity.class);
			intent.putExtra("from", "houseingFundAc");
			intent.putExtra("prePage", pageTitle + "|" + cityEdit.getText().toString());
			startActivityForResult(intent, 101);
			lastTrackText = cityEdit.getText().toString();
			DKHelperUpload.reportEvent(pageTitle, lastTrackText);
			break;
		case R.id.acZ:
			showParamPopup();
			break;
		// Tapping the error layout does the same as the retry button: it hides the error and
		// refetches parameters.
		case R.id.Ts:
			trackEvent(5);
			errorLayout.setVisibility(View.GONE);
			contentScroll.setVisibility(View.VISIBLE);
			requestLoginParams();
			break;

		default:
			break;
		}

	}

	@Override
	protected void handleNetEvent(NetEvent event) {
		super.handleNetEvent(event);
		switch (event.type.requestCode) {
		case REQ_VALID_CODE:
			switch (event.getResult()) {
			case SUCCESS:
				codeResp = (CodeResp)event.type.response;
				// Loading the image needs both the image URL and the session token. If either is
				// missing, the screen closes after a toast.
				if(codeResp != null && codeResp.getContent() != null && codeResp.getContent().getCodeImageUrl() != null && codeResp.getContent().getSession_token() != null){
					imageOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.mU)
					.showImageForEmptyUri(R.drawable.mU)
					.showImageOnFail(R.drawable.mU).cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer(20)).build();
			        String imageUri = codeResp.getContent().getCodeImageUrl();
					ImageLoader.getInstance().displayImage(imageUri, validCodeView.getCodeImage(),
							imageOptions, new AnimateFirstDisplayListener(validCodeView));
				}
				else {
					showToast("返回参数有误！！！");
					finish();
				}
				
				break;
			case FAILED:
				showToast(event.getMessage() == null ? getString(R.string.Ej) : event.getMessage());
				validCodeView.setLoadingMode(false);
				validCodeView.setImageOnlyMode(false);
				break;

			case ERROR:
				showToast(event.getMessage() == null ? getString(R.string.Ej) : event.getMessage());
				validCodeView.setLoadingMode(false);
				validCodeView.setImageOnlyMode(false);
				break;
			}
			break;
		case REQ_LOGIN_PARAMS:
			// 总最原始的json 结果
			loginParamsResp = (GetLoginParResp) event.type.response;
			resCode = loginParamsResp.getResCode();
			resMsg = loginParamsResp.getResMsg();
			end();
			
			switch (event.getResult()) {
			case SUCCESS:
				if(loginParamsResp.getContent() != null){
					// Each type contributes its name and a hint taken from its first item: the
					// label alone, or label plus tips in parentheses, e.g. label "ID" with tips
					// "18 digits" gives "ID(18 digits)". So every type needs at least one item,
					// and the list at least one type.
					paramTypes = loginParamsResp.getContent().getParams();
					int paramCount = paramTypes.size();
					paramNames = new ArrayList<String>();
					paramNames.clear();
					paramHints = new ArrayList<String>();
					paramHints.clear();
					for (int i = 0; i < paramCount; i++) {
						HouseingHunkTypeInfo tempHunk = paramTypes.get(i);
						paramNames.add(tempHunk.getParamName());
						ParamItemEntity tempEntity = tempHunk.getParamItem().get(0);
						if (!TextUtils.isEmpty(tempEntity.getParamTips())) {
							paramHints.add(tempEntity.getLabel() + "(" + tempEntity.getParamTips() + ")");
						} else {
							paramHints.add(tempEntity.getLabel());
						}
					}
					// Resets to the first type before building rows so that selectedIndex, the
					// wheel and the name field agree with buildParamViews(0).
					clearInputs();
					selectedIndex = 0;
					wheelView.setCurrentItem(0);
					paramNameEdit.setText(paramNames.get(0));
					paramTipsEdit.setHint(paramHints.get(0));

					if (wheelAdapter == null) {
						wheelAdapter = new ParamWheelAdapter(HouseingFundActivity.this);
					}
					wheelAdapter.setItems(paramNames);
					buildParamViews(0);
					restoreSavedInfo();
					end();
				}
				break;
			case FAILED:
				errorMsg =  event.getMessage()== null ? "提交失败~" : event.getMessage();
				showState(1);
				break;
			}
			break;
			
		case REQ_HOUSE_LOGIN:
			// Reads the response before the result switch, so an object is expected for failures
			// too.
			detailResp = (HouseingHunkDetailResp1) event.type.response;
			resCode = detailResp.getResCode();
			resMsg = detailResp.getResMsg();
			end();
			switch (event.getResult()) {
			case SUCCESS:
				// Inputs are saved before the detail screen opens, because finish() follows
				// directly.
				saveInfo();

				Intent intent = new Intent();
				intent.setClass(HouseingFundActivity.this, HouseingFundDetailActivity.class);
				intent.putExtra("center", cityEdit.getText().toString());
				intent.putExtra("data", new Gson().toJson(detailResp.getContent()));
				startActivity(intent);
				finish();		
				break;
			case FAILED:
				showToast(event.getMessage() == null ? getString(R.string.Ej) : event.getMessage());
				// Triggers the captcha click handler, so a fresh code is requested after a failed
				// login.
				validCodeView.performClick();
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Any open popup is dismissed first so only one wheel is shown; the same popupView is reused
	 * each time.
	 */
	public void showParamPopup(){
		if(popupWindow != null){
			popupWindow.dismiss();
		}
		
		popupWindow = PopWindowUtil.showPopupWindow(this, popupView);
		
		setupWheel(popupView);
	}

	/**
	 * The adapter is reassigned on every show so the wheel reflects the latest paramNames.
	 */
	private void setupWheel(View view){
		wheelView.setVisibleItems(5);
		wheelView.setShadowColor(Color.BLACK,0x88000000, 0);
		wheelView.setViewAdapter(wheelAdapter);
		TextView hintText = (TextView) view.findViewById(R.id.dN);
		hintText.setOnClickListener(this);
	}
	
	private void dismissPopup(){
		if(popupWindow != null){
			popupWindow.dismiss();
		}
	}
	
	/**
	 * Unlike the captcha click handler, this does not check isLoading and only shows a toast when
	 * offline.
	 */
	private void requestValidCode(){
		if (!isNetworkAvailable()) {
			showToast(getString(R.string.yJ));
			return;
		}
		validCodeView.setLoadingMode(true);
		HouseVaildCodeObj houseVaildCodeObj = new HouseVaildCodeObj();
		houseVaildCodeObj.setCityId(Integer.valueOf(cityId));
		DKHelperService.getInstance().getHouseValidCOde(houseVaildCodeObj,  new NetEventType<CodeResp>(
				getEventClass(), REQ_VALID_CODE, CodeResp.class, false));
	}


	//获得参数
	private void requestLoginParams(){
		if (!isNetworkAvailable()) {
			showState(0);
			return;
		}
		showProgress(false);
		requestValidCode();
		HouseVaildCodeObj houseVaildCodeObj = new HouseVaildCodeObj();
		houseVaildCodeObj.setCityId(Integer.valueOf(cityId));
		DKHelperService.getInstance().getHouseLoginRes(houseVaildCodeObj,  new NetEventType<GetLoginParResp>(
				getEventClass(), REQ_LOGIN_PARAMS, GetLoginParResp.class, false));
	}
	
	/**
	 * Builds a SaveInfo from the selected type and the current field values, following the same
	 * item-to-field rules as fillParamItems. Items whose group has no dynamic edit are left out,
	 * and the record replaces any earlier "saveEntity".
	 */
	private void saveInfo(){
		if(saveEnabled){
			SaveInfo tempSave = new SaveInfo();
			tempSave.setToken(DkHelperAppaction.getInstance().getSavedUserCode());
			tempSave.setCity(cityEdit.getText().toString());

			HouseingHunkTypeInfo savedType = new HouseingHunkTypeInfo();
			HouseingHunkTypeInfo selectedType = loginParamsResp.getContent().getParams().get(selectedIndex);
			savedType.setGroup(selectedType.getGroup());
			savedType.setParamName(selectedType.getParamName());
			List<ParamItemEntity> itemList = new ArrayList<HouseingHunkTypeInfo.ParamItemEntity>();
			int length = selectedType.getParamItem().size();
			for (int i = 0; i < length; i++) {
				ParamItemEntity item = selectedType.getParamItem().get(i);
				ParamItemEntity savedItem = new ParamItemEntity();
				if(i == 0){
					savedItem.setParamTips(paramTipsEdit.getText().toString().trim());
					savedItem.setLabel(item.getLabel());
					savedItem.setParamGroup(item.getParamGroup());
					itemList.add(savedItem);
				}else {
					if("queryword".equals(item.getParamGroup()) || "password".equals(item.getParamGroup())){
						savedItem.setParamTips(passwordEdit.getText().toString().trim());
						savedItem.setLabel(item.getLabel());
						savedItem.setParamGroup(item.getParamGroup());
						itemList.add(savedItem);
					}
					else {
						for (Map.Entry<String, EditText> entry : dynamicEdits.entrySet()) {
							String group = entry.getKey();
							EditText editText = entry.getValue();
							if (group.equals(item.getParamGroup())) {
								savedItem.setParamTips(editText.getText().toString().trim());
								savedItem.setLabel(item.getLabel());
								savedItem.setParamGroup(item.getParamGroup());
								itemList.add(savedItem);
							}
						}
					}
					
				}
			}
			savedType.setParamItem(itemList);
			tempSave.setHouseingHunkTypeInfo(savedType);

			ComplexPreferences complexPreferences = ComplexPreferences.getInstance(this, "save", Context.MODE_PRIVATE);
			complexPreferences.put("saveEntity", tempSave);
			complexPreferences.commit();
		}
	}
	
	
	/**
	 * Expects loginEntity to have just been built by buildLoginEntity; the button text is reported
	 * as the tracked action.
	 */
	private void submitLogin(){
		if (!isNetworkAvailable()) {
			showToast(getString(R.string.yJ));
			return;
		}
		showProgress(false);
		lastTrackText = submitButton.getText().toString();
		DKHelperUpload.reportEvent(pageTitle, lastTrackText);
		DKHelperService.getInstance().getHouseLogin(loginEntity, new NetEventType<HouseingHunkDetailResp1>(
				getEventClass(), REQ_HOUSE_LOGIN, HouseingHunkDetailResp1.class, false));
		
	}

	/**
	 * Shows a downloaded captcha bitmap and switches the captcha view to image-only mode; a null
	 * bitmap returns the view to its non-image state.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {
		ValidCodeView codeView;

		public AnimateFirstDisplayListener(ValidCodeView v) {
			codeView = v;
		}

		/**
		 * Shared by every instance, so a URL already displayed once is not set on the ImageView
		 * again. The captcha view still receives the bitmap each time.
		 */
		static final List<String> loadedUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !loadedUrls.contains(imageUri);
				if (firstDisplay) {
					imageView.setImageBitmap(loadedImage);
					loadedUrls.add(imageUri);
				}
				codeView.setLoadingMode(false);
				codeView.setImageOnlyMode(true);
				codeView.setValidCode(loadedImage);
			}
			else{
				codeView.setLoadingMode(false);
				codeView.setImageOnlyMode(false);
			}
		}
	}

	/**
	 * Maps event numbers to analytics labels: 0 login, 1 to 4 the city centres, 5 page refresh and
	 * 6 back to home. Events 0 and 6 are prefixed with the current city text.
	 */
	private void trackEvent(int type){
		switch (type) {
		case 0:
			UtilEvent.onEvent(HouseingFundActivity.this, cityEdit.getText().toString() + "_公积金查询-登录");
			break;
		case 1:
			UtilEvent.onEvent(HouseingFundActivity.this, "北京公积金中心_公积金查询-北京公积金中心");
			break;
		case 2:
			UtilEvent.onEvent(HouseingFundActivity.this, "杭州公积金中心_公积金查询-杭州公积金中心");
			break;
		case 3:
			UtilEvent.onEvent(HouseingFundActivity.this, "南京公积金中心_公积金查询-南京公积金中心");
			break;
		case 4:
			UtilEvent.onEvent(HouseingFundActivity.this, "广州公积金中心_公积金查询-广州公积金中心");
			break;
		case 5:
			UtilEvent.onEvent(HouseingFundActivity.this, "公积金查询-页面刷新");
			break;
		case 6:
			UtilEvent.onEvent(HouseingFundActivity.this, cityEdit.getText().toString() + "_公积金查询-首页");
			break;

		default:
			break;
		}
	}
	
	/**
	 * Handles messages posted to mHandler; these cases repeat the work done in handleNetEvent for
	 * the same outcomes.
	 */
	class MyHandler extends Handler {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Redisplays the captcha from codeResp, so codeResp must already hold content with an
			// image URL.
			case 1:
				imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.mU)
				.showImageForEmptyUri(R.drawable.mU)
				.showImageOnFail(R.drawable.mU).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(20)).build();
		        String imageUri = codeResp.getContent().getCodeImageUrl();
				ImageLoader.getInstance().displayImage(imageUri, validCodeView.getCodeImage(),
						imageOptions, new AnimateFirstDisplayListener(validCodeView));
				break;
				
			// Parses the parameters the same way as handleNetEvent but without resetting
			// selectedIndex or the wheel, and it requests a captcha afterwards.
			case MSG_PARAMS_LOADED:
				paramTypes = loginParamsResp.getContent().getParams();
				int paramCount = paramTypes.size();
				paramNames = new ArrayList<String>();
				paramNames.clear();
				paramHints = new ArrayList<String>();
				paramHints.clear();
				for (int i = 0; i < paramCount; i++) {
					HouseingHunkTypeInfo tempHunk = paramTypes.get(i);
					paramNames.add(tempHunk.getParamName());
					ParamItemEntity tempEntity = tempHunk.getParamItem().get(0);
					if (!TextUtils.isEmpty(tempEntity.getParamTips())) {
						paramHints.add(tempEntity.getLabel() + "(" + tempEntity.getParamTips() + ")");
					} else {
						paramHints.add(tempEntity.getLabel());
					}

				}
				clearInputs();
				paramNameEdit.setText(paramNames.get(0));
				paramTipsEdit.setHint(paramHints.get(0));
				if (wheelAdapter == null) {
					wheelAdapter = new ParamWheelAdapter(HouseingFundActivity.this);
				}
				wheelAdapter.setItems(paramNames);
				buildParamViews(0);
				restoreSavedInfo();
				end();
				requestValidCode();
				break;

			// The error text comes from the "REQ_MSG" bundle entry, with a default when it is
			// absent.
			case MSG_PARAMS_FAILED:
				end();
				errorMsg = msg.getData().getString("REQ_MSG") == null ? "提交失败~" : msg
						.getData().getString("REQ_MSG");
				showState(1);
				break;

			case 2:
				end();
				showToast(msg.getData().getString("REQ_MSG") == null ? "提交失败~" : msg
						.getData().getString("REQ_MSG"));
				break;
				
			case MSG_DETAIL_READY:
				end();
				saveInfo();

				Intent intent = new Intent();
				intent.setClass(HouseingFundActivity.this, HouseingFundDetailActivity.class);
				intent.putExtra("center", cityEdit.getText().toString());
				intent.putExtra("data", new Gson().toJson(detailResp.getContent()));
				startActivity(intent);
				finish();
				break;
				
			case MSG_SUBMIT_FAILED:
				end();
				showToast(msg.getData().getString("REQ_MSG") == null ? "提交失败~" : msg.getData().getString("REQ_MSG"));
				// Requests a new captcha after the failed submit, as in the network-event path.
				validCodeView.performClick();
				break;

			// Code 200 shows the offline state with its retry button.
			case 200:
				// 无网络
				showState(0);
				end();
				break;
				
			// Shows msg.obj as text, or a default when it is null.
			case 629145:
				showToast((msg.obj == null) ? "数据异常~" : msg.obj.toString());
				end();
				break;

			default:
				end();
				break;
			}
		};
	}
	
	/**
	 * Wheel adapter over the parameter names; setItems must be called before the wheel asks for
	 * count or text.
	 */
	private class ParamWheelAdapter extends AbstractWheelTextAdapter {

		private List<String> items;

		// Constructor
		protected ParamWheelAdapter(Context context) {
			super(context, R.layout.hL);
			setItemTextResource(R.id.ayg);
		}

		public void setItems(List<String> items) {
			this.items = items;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return items.get(index);
		}

		@Override
		public int getItemsCount() {
			return items.size();
		}
	}
	
	/**
	 * State 0 shows the retry button for no network; state 1 hides it and shows errorMsg with the
	 * error icon. In both states the form is hidden and the error layout itself is disabled.
	 */
	private void showState(int state) {
		errorLayout.setVisibility(View.VISIBLE);
		contentScroll.setVisibility(View.GONE);
		errorLayout.setEnabled(false);
		switch (state) {
		case 0:
			retryButton.setVisibility(View.VISIBLE);
			break;
		case 1:
			retryButton.setVisibility(View.GONE);
			errorIcon.setImageResource(R.drawable.bt);
			errorText.setText(errorMsg);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Item 0 of the type is always entered in paramTipsEdit, so the loop starts at 1.
	 * Password-group items reuse the fixed password field, and every other item gets a new
	 * inflated row keyed by its group. If a group repeats, the later edit replaces the earlier one
	 * in dynamicEdits while both rows stay on screen.
	 */
	private void  buildParamViews(int selectedIndex){
		dynamicEdits = new HashMap<String, EditText>();
		HouseingHunkTypeInfo tempHunk = paramTypes.get(selectedIndex);
		int itemCount = paramTypes.get(selectedIndex).getParamItem().size();
		inputLayout.removeAllViews();
		hintLayout.removeAllViews();
		LinearLayout tempHint0 = (LinearLayout) inflater.inflate(R.layout.ii, null);
		TextView hintText0 = (TextView) tempHint0.findViewById(R.id.ayR);
		// Hint rows are added only for items with a non-empty hint, both for item 0 and in the
		// loop.
		String mainHint = tempHunk.getParamItem().get(0).getParamHint();
		if(!TextUtils.isEmpty(mainHint)){
			hintText0.setText(mainHint);
			hintLayout.addView(tempHint0);
		}
		for (int i = 1; i < itemCount; i++) {
			ParamItemEntity tempEntity = tempHunk.getParamItem().get(i);
			String label = tempEntity.getLabel();
			String group = tempEntity.getParamGroup();
			String tips = tempEntity.getParamTips();
			String hint = tempEntity.getParamHint();
			if ("queryword".equals(group) || "password".equals(group)) {
				passwordLayout.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(tips)) {
					passwordEdit.setHint(label + "(" + tips + ")");
				} else {
					passwordEdit.setHint(label);
				}
			} else {
				RelativeLayout tempLayout = (RelativeLayout) inflater
						.inflate(R.layout.il, null);
				ClearEditText tempEdit = (ClearEditText) tempLayout
						.findViewById(R.id.BS);
				tempEdit.addTextChangedListener(UtilBusiness.noSpaceWatcher(tempEdit));
				if (!TextUtils.isEmpty(tips)) {
					tempEdit.setHint(label + "(" + tips + ")");
				} else {
					tempEdit.setHint(label);
				}

				dynamicEdits.put(group, tempEdit);
				inputLayout.addView(tempLayout);

			}
			
			LinearLayout tempHint = (LinearLayout) inflater.inflate(R.layout.ii, null);
			TextView hintText = (TextView) tempHint.findViewById(R.id.ayR);
			if(!TextUtils.isEmpty(hint)){
				hintText.setText(hint);
				hintLayout.addView(tempHint);
			}
		}
		
		// A new watcher is built over the current fields, including the new dynamic rows, then
		// checked once so the submit button matches the new layout.
		inputWatcher = null;
		inputWatcher = new InputCompleteTextWatcher1(new InputCompleteTextWatcher1.InputCompleteListener() {
			@Override
			public void onInputComplete(boolean complete) {
				updateSubmitButton(complete);
			}
		});
		inputWatcher.addWatchedView(paramTipsEdit);
		inputWatcher.addWatchedView(passwordEdit);
		inputWatcher.addWatchedView(validCodeEdit);
		for (Map.Entry<String, EditText> entry : dynamicEdits.entrySet()) {
			inputWatcher.addWatchedView(entry.getValue());
		}
		inputWatcher.checkAllNotEmpty();
	}
	
	/**
	 * Builds the login arguments from the selected type. A non-empty "group" is added first. Item
	 * 0's group gets the tips field, the first "queryword" or "password" item gets the password
	 * field and ends the loop, and every dynamic edit is added under its group. For items [idno,
	 * password, name], the map is {idno: tips, password: pwd, name: dynamic text}.
	 */
	private void buildLoginEntity(){
		
		loginEntity = new HouseHunkLoginEntity();
		loginEntity.setToken(DkHelperAppaction.getInstance().getSavedUserCode());
		loginEntity.setCityId(Integer.valueOf(cityId));
		loginEntity.setImagecode(validCodeEdit.getText().toString());
		// The session token is null when no captcha response has arrived yet.
		loginEntity.setSession_token(codeResp == null || codeResp.getContent() == null ? null : codeResp.getContent().getSession_token());

		Map<String, String> map = new HashMap<String, String>();
		map.clear();
		HouseingHunkTypeInfo houseingHunkTypeInfo = loginParamsResp.getContent().getParams().get(selectedIndex);
		if(!TextUtils.isEmpty(houseingHunkTypeInfo.getGroup())){
			map.put("group", houseingHunkTypeInfo.getGroup());
		}
		List<ParamItemEntity> paramItemList = houseingHunkTypeInfo.getParamItem();
		int length = paramItemList.size();
		for (int i = 0; i < length; i++) {
			ParamItemEntity paramItemEntity = paramItemList.get(i);
			String gp = paramItemEntity.getParamGroup();
			if (i == 0) {
				map.put(gp, paramTipsEdit.getText().toString());
			} else {
				String group = paramItemEntity.getParamGroup();
				if ("queryword".equals(group) || "password".equals(group)) {
					map.put(gp, passwordEdit.getText().toString());
					break;
				}
			}
		}
		for (Map.Entry<String, EditText> entry : dynamicEdits.entrySet()) {
			String group = entry.getKey();
			EditText editText = entry.getValue();
			map.put(group, editText.getText().toString());
		}
		
		loginEntity.setArgs(map);
	}
	
}
