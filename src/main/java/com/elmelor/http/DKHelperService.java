/*
 * Serves as a single process-wide entry point for the app's server calls. Each public method turns
 * the caller's data object into a String-to-String parameter map with ParamsBuilder.buildParams.
 * It then hands that map, plus a new ResponseHandler wrapping the caller's NetEventType, to a
 * Retrofit service interface. Three such interfaces are fetched once in the private constructor,
 * one each from DKHelperClient, DKHelperCreditClient and DKHelperAuthClient, and each method calls
 * exactly one of them. The methods return nothing, keep only local variables and enforce no order
 * between related calls, so sequencing and carrying values from one reply into the next request
 * are left to the caller.
 */
package com.elmelor.http;

import java.util.HashMap;

/**
 * 业务类
 */
public class DKHelperService {
	/**
	 * Holds the simple class name, "DKHelperService", computed when the class loads, so it follows
	 * any rename of the class without a manual edit.
	 */
	private static final String TAG = DKHelperService.class.getSimpleName();

	/**
	 * Main-backend client singleton, read only in the constructor; the wrappers below never touch
	 * it again and go through retrofitService instead.
	 */
	private DKHelperClient client;
	/**
	 * The interface most wrappers dispatch to. It is fetched a single time, so this field keeps
	 * whatever object that first getService() call returned for the life of the process.
	 */
	private DKHelperClient.DKHelperRetrofitService retrofitService;
	
	/**
	 * Credit-backend client singleton, likewise used only in the constructor to obtain
	 * creditRetrofitService.
	 */
	private DKHelperCreditClient creditClient;
	/**
	 * Used by the credit-report sign-in, registration, verification-code, security-question,
	 * report, e-mail and unbinding wrappers, plus realNameAuth, collectInfo and supplement. Adding
	 * a call here means declaring it on DKHelperCreditClient.DKHelperRetrofitService as well.
	 */
	private DKHelperCreditClient.DKHelperRetrofitService creditRetrofitService;
	
	/**
	 * Third client singleton, kept only to fetch authRetrofitService.
	 */
	private DKHelperAuthClient authClient;
	/**
	 * Only five wrappers use this interface: authJd, authIdentity, geinihuaMobileAuth,
	 * telReportCheck and bizReportCheck. Similar-looking calls such as authCard, phoneAuth,
	 * getTelReport and getBizReport go to the main service, so check which field a wrapper uses
	 * before moving an endpoint.
	 */
	private DKHelperAuthClient.DKHelperRetrofitService authRetrofitService;
	
	
	/**
	 * Runs once, during class initialization, because its only caller is the static instance
	 * initializer below. Each getService() call must follow its own getInstance() call. If any of
	 * the six calls throws, initialization fails with ExceptionInInitializerError and later uses
	 * of this class fail with NoClassDefFoundError. A client that called
	 * DKHelperService.getInstance() from inside its own construction here would get null, because
	 * instance is not yet assigned.
	 */
	private DKHelperService(){
		client = DKHelperClient.getInstance();
		retrofitService = client.getService();
		creditClient = DKHelperCreditClient.getInstance();
		creditRetrofitService = creditClient.getService();
		authClient = DKHelperAuthClient.getInstance();
		authRetrofitService = authClient.getService();
	}
	
	
	/**
	 * Eager singleton: the JVM runs this initializer once under its class-initialization lock, so
	 * threads racing on the first getInstance() all see the same fully built object without any
	 * locking in this class.
	 */
	private static final DKHelperService instance = new DKHelperService();
	
	/**
	 * Always returns that same object; the private constructor keeps a second instance from being
	 * created outside this class.
	 */
	public final static DKHelperService getInstance(){
		return instance;
	}
	

	/**
	 * @param data
	 * @param netEventType
	 * 贷款策略列表
	 */
	public void getLoanStrategyList(Object data, NetEventType netEventType){
		// The map and the handler are local to this call and this class stores neither, so
		// overlapping requests with different event types never share a handler object.
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// The handler is built from netEventType alone, so that value is the only thing this class
		// passes from the request to whatever handles its reply.
		retrofitService.getLoanStrategyList(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 获取问题列表
	 */
	public void getTagQuestionList(Object data, NetEventType netEventType){
		// data is typed Object, so any bean compiles here; an object of the wrong shape is not
		// caught in this class, only by what buildParams and the endpoint make of it.
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.getTagQuestionList(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * Undocumented; it differs from getTagQuestionList above only in the service method called, so
	 * the NetEventType passed is the caller's way to tell their replies apart.
	 */
	public void getCodesList(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.getCodesList(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 获取证件号和头像路径
	 */
	public void getDocuments(Object data, NetEventType netEventType){
		// The map is built on the calling thread before the service is touched, so an exception
		// from buildParams reaches the caller directly and no request is sent.
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.getDocuments(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 保存修改用户的提问邮箱和回复方式
	 */
	public void saveUserInformation(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// Changes server-side settings, per its doc, yet has the same shape as the read calls. A
		// second call sends a second request, since no wrapper in this class de-duplicates.
		retrofitService.saveUserInformation(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 获取消息分类
	 */
	public void getMessageTypeAll(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// getMessageTypeAll, getMessageType and the later messageType are three separate
		// main-service endpoints with near-identical names; pick by the interface method each one
		// calls, not by its doc text.
		retrofitService.getMessageTypeAll(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 消息分类
	 */
	public void getMessageType(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.getMessageType(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 获得列表
	 */
	public void getTblistwithtype(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// The lower-case getTblistwithtype is the interface method's own spelling; wrapper and
		// interface names must match exactly for this to compile.
		retrofitService.getTblistwithtype(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 切换到新的城市
	 */
	public void getSupportCity(Object data, NetEventType netEventType) {
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// Shares its doc text with the city-list wrapper just after getAppVersionDetail, yet calls
		// a different endpoint; getCities, cityInfo and iLoanGetCitys are further separate city
		// endpoints on the same interface.
		retrofitService.getSupportCity(params, new ResponseHandler(netEventType));
	}
	
	
	
	/**
	 * No getChooseList exists in this class; the New suffix is only part of the interface method
	 * this wrapper calls.
	 */
	public void getChooseListNew(Object data, NetEventType netEventType) {
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.getChooseListNew(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 活动详情页面
	 */
	public void getCampaignDitail(Object data,NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// The spelling getCampaignDitail must match the interface method exactly; renaming only
		// one side breaks compilation.
		retrofitService.getCampaignDitail(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 获取验证码
	 */
	public void getAuthenticationCode(Object data,NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// One of several code requests on the main service, with getRandomCode, getHouseValidCOde
		// and getHouseLoginRes. The credit flow uses its own, getSignInVerifyCode and
		// getPhVerifyCode, which go through a different client.
		retrofitService.getAuthenticationCode(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 设置新密码接口
	 */
	public void getSetNewPassWord(Object data,NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// Main-service password change; setPassword near the end of the class calls a separate
		// endpoint, and neither wrapper checks its input before sending.
		retrofitService.getSetNewPassWord(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * Undocumented main-service call; hasAppliedIDKHelper further down is a separate endpoint on
	 * the same interface.
	 */
	public void getLandIDKHelper(Object data,NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.getLandIDKHelper(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 获取随机验证码
	 */
	public void getRandomCode(Object data,NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// getRandomCode, getvalidRandomCode and getSignUp read as consecutive steps, but each
		// sends its request on its own. This class keeps no state between them, so the caller must
		// carry any value from one reply into the next call's data.
		retrofitService.getRandomCode(params, new ResponseHandler(netEventType));
	}
	
	
	/**
	 * @param data
	 * @param netEventType
	 * 注册
	 */
	public void getSignUp(Object data,NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// Registration request; no field here records the result, so a signed-up state exists only
		// in what the caller keeps from the reply.
		retrofitService.getSignUp(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 验证随机验证码
	 */
	public void getvalidRandomCode(Object data,NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// Validated on the main service, while the credit-report flow checks its codes through
		// getVerifySmsCode and getVerifyRegisterInfo on the credit service.
		retrofitService.getvalidRandomCode(params, new ResponseHandler(netEventType));
	}
	
	
	/**
	 * @param data
	 * @param netEventType
	 * 获取短信验证码
	 */
	public void getHouseValidCOde(Object data,NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// getHouseValidCOde keeps its mixed-case spelling from the interface, so a rename has to
		// cover both the wrapper and the interface method.
		retrofitService.getHouseValidCOde(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 获取登录短息验证码
	 */
	public void getHouseLoginRes(Object data,NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// Paired by name with getHouseLogin below, but the two are independent requests; nothing
		// here stops a login from being sent before a code was fetched.
		retrofitService.getHouseLoginRes(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 登录
	 */
	public void getHouseLogin(Object data,NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// One of several login endpoints on the main service, alongside autoLogin, iLoanAutoLogin,
		// quickLogin and isMultiLogin; choose by the interface method rather than the doc text.
		retrofitService.getHouseLogin(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 退出登录接口
	 */
	public void getHouseOutLogin(Object data,NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// getSignOut later in the class calls a different main-service endpoint. Neither clears
		// anything locally, since this class holds no session state.
		retrofitService.getHouseOutLogin(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 贷款申请首页
	 */
	public void loanApplyMain(Object data,NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.loanApplyMain(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 新增贷款申请接口
	 */
	public void loanApplyAdd(Object data,NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// Calling this twice with the same data sends two create requests; guarding against
		// repeated taps is left to the caller.
		retrofitService.loanApplyAdd(params, new ResponseHandler(netEventType));
	}
	
	
	/**
	 * @param data
	 * @param netEventType
	 * 房贷利率列表
	 */
	public void getLoanRateList(Object data,NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// Like the other list calls, any paging or filter keys must already be fields of data,
		// because this wrapper adds none to the map.
		retrofitService.getLoanRateList(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 当前申请列表
	 */
	public void getMyLoanList(Object data,NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.getMyLoanList(params, new ResponseHandler(netEventType));
	}
	
	
	/**
	 * @param data
	 * @param netEventType
	 * 删除申请接口
	 */
	public void myLoanListDelete(Object data,NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// The list from getMyLoanList is not refreshed here after a delete, so callers re-fetch it
		// if they need the new contents.
		retrofitService.myLoanListDelete(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 产品申请
	 */
	public void myLoanListProductDetail(Object data,NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// Despite its list-style name, its doc marks it as the product application call; it still
		// uses the main service and the same map shape.
		retrofitService.myLoanListProductDetail(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 列表
	 */
	public void getAskMaList(Object data,NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.getAskMaList(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 房贷大家问列表
	 */
	public void getHotQuestionList(Object data,NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// Counterpart of getHotQuestionDetail later in the class; any identifier the detail call
		// needs has to travel inside its own data, because nothing from this reply is kept here.
		retrofitService.getHotQuestionList(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 房贷列表
	 */
	public void getRepaymentList(Object data,NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.getRepaymentList(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * Undocumented. addRepaymentNotice, modifyRepaymentNotice, markRepaymentNotice,
	 * deleteRepaymentNotice and getRepaymentNoticeDetails are separate main-service endpoints in
	 * the same family, and none updates a cached list here because there is none.
	 */
	public void getRepaymentNoticeList(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.getRepaymentNoticeList(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 秘籍数据
	 */
	public void getRaidersList(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.getRaidersList(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 获取借款申请列表
	 */
	public void getLoanApply(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// A different endpoint from loanApplyMain and getMyLoanApplyInfo, though all three use the
		// main service.
		retrofitService.getLoanApply(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 获取产品
	 */
	public void getProductTypeInput(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.getProductTypeInput(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 添加借款信息补充
	 */
	public void getLoanInfoSupplement(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// Main-service supplement call; the undocumented supplement wrapper near the end goes to
		// the credit service instead.
		retrofitService.getLoanInfoSupplement(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 送拍拍贷积分接口
	 */
	public void getPaiPai(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// Sends a points-grant request per its doc; a retry from the caller is a new request, with
		// no de-duplication in this class.
		retrofitService.getPaiPai(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 获取产品详情
	 */
	public void getProductDetail(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.getProductDetail(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 统计申请的数量
	 */
	public void getHasApplied(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// Counts applications per its doc and is distinct from hasAppliedIDKHelper, which its doc
		// describes as the loan-information submit.
		retrofitService.getHasApplied(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 当前申请信息
	 */
	public void getMyLoanApplyInfo(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.getMyLoanApplyInfo(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * Undocumented and, despite its name, sent to the main service rather than
	 * creditRetrofitService; the credit-report wrappers proper start with getSignIn below.
	 */
	public void getAuthCreditReport(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.getAuthCreditReport(params, new ResponseHandler(netEventType));
	}
	
	
	
	/**
	 * @param data
	 * @param netEventType
	 * 个人信用报告登入数据
	 */
	public void getSignIn(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// First wrapper routed through creditRetrofitService. The signature is the same as on the
		// main service, so moving a call between services is a change of the field used, provided
		// the target interface declares the method.
		creditRetrofitService.getSignIn(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 获取验证码
	 */
	public void getPdfCode(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// getPdfCode and getPdfDoc both go to the credit service but are not linked here, so any
		// code from the first reply must be put into the data of the second.
		creditRetrofitService.getPdfCode(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 获取pdf
	 */
	public void getPdfDoc(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		creditRetrofitService.getPdfDoc(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 热门贷款
	 */
	public void getHotLoanList(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// Separate from getHotLoan in the small-loan group, which calls another main-service
		// endpoint.
		retrofitService.getHotLoanList(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 获取banne图片
	 */
	public void getBannerList(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.getBannerList(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 获取banne最新新闻
	 */
	public void getLatestLoanStrategy(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// Distinct from getLoanStrategyList at the top of the class; both use the main service and
		// neither limits how many items come back.
		retrofitService.getLatestLoanStrategy(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 彩虹金融第一步
	 */
	public void HaodaiSubmitStep1(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// The three numbered submit steps are sent independently. This class does not check that
		// step one succeeded before step two is sent, so ordering is up to the caller, which sees
		// each outcome only through its own handler.
		retrofitService.HaodaiSubmitStep1(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 彩虹金融第二步
	 */
	public void HaodaiSubmitStep2(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.HaodaiSubmitStep2(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 彩虹金融第三步
	 */
	public void HaodaiSubmitStep3(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.HaodaiSubmitStep3(params, new ResponseHandler(netEventType));
	}
	

	/**
	 * @param data
	 * @param netEventType
	 * 获取手机验证码
	 */
	public void getSignInVerifyCode(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// Credit-service code request for the sign-in path; getPhVerifyCode serves registration
		// and getVerifySmsCode checks a code, all on the same credit interface.
		creditRetrofitService.getSignInVerifyCode(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 个人信用报告登记注册数据
	 */
	public void getRegisterRegCode(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// getRegisterRegCode, getPhVerifyCode, getVerifyRegisterInfo and getSaveCreditUserInfo
		// read as one registration sequence, but each is a standalone call here and no state
		// passes between them.
		creditRetrofitService.getRegisterRegCode(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 获取手机验证码发送接口
	 */
	public void getPhVerifyCode(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		creditRetrofitService.getPhVerifyCode(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 验证手机验证码
	 */
	public void getVerifyRegisterInfo(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		creditRetrofitService.getVerifyRegisterInfo(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 保存个人信用报告信息
	 */
	public void getSaveCreditUserInfo(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		creditRetrofitService.getSaveCreditUserInfo(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 房贷搜房是否登入
	 */
	public void houseHunkISLogin(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// Login-status check on the main service, unlike the credit sign-in calls around it;
		// houseHunkISLogin is the interface method's own spelling.
		retrofitService.houseHunkISLogin(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 获取验证短信验证码
	 */
	public void getVerifySmsCode(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		creditRetrofitService.getVerifySmsCode(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 获取问题
	 */
	public void getQuestions(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// getQuestions and getSubmitAnswers are separate credit calls; the question set from the
		// earlier reply is not kept here, so the answers and anything tying them to their
		// questions must be placed in data by the caller.
		creditRetrofitService.getQuestions(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 提交答案
	 */
	public void getSubmitAnswers(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		creditRetrofitService.getSubmitAnswers(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 获取信用报告列表
	 */
	public void getCreditRptList(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// getCreditRptList, getCreditRptInfo and getCreditRptListHistory are three separate
		// credit-service reads; none caches its result, so each screen load repeats the request.
		creditRetrofitService.getCreditRptList(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 获取信息报告
	 */
	public void getCreditRptInfo(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		creditRetrofitService.getCreditRptInfo(params, new ResponseHandler(netEventType));
	}
	
	/**
	* @param data
	* @param netEventType
	* 发送邮件
	*/
	public void getSendEmail(Object data, NetEventType netEventType) {
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// The only e-mail sending call in this class, and it goes through the credit service;
		// saveUserInformation only stores an address.
		creditRetrofitService.getSendEmail(params, new ResponseHandler(netEventType));
	}

	/**
	 * @param data
	 * @param netEventType
	 * 获取历史信用列表
	 */
	public void getCreditRptListHistory(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		creditRetrofitService.getCreditRptListHistory(params, new ResponseHandler(netEventType));
	}
	
	

	/**
	 * @param data
	 * @param netEventType
	 * 解绑信用账户接口
	 */
	public void getUnbindAccount(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// Last of the credit-report run; the wrappers that follow return to the main service.
		creditRetrofitService.getUnbindAccount(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 得到当前申请的信息
	 */
	public void getMyLoanApplyInfoNew(Object data,NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// A separate endpoint from getMyLoanApplyInfo above. Both remain callable, and the only
		// choice between them is which wrapper the caller invokes.
		retrofitService.getMyLoanApplyInfoNew(params, new ResponseHandler(netEventType));
	}
	

	/**
	 * @param data
	 * @param netEventType
	 * 得到动态ABTEST数据
	 */
	public void getPartitionList(Object data,NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// Returns A/B test partition data per its doc; nothing is cached, so each call is a fresh
		// round trip.
		retrofitService.getPartitionList(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 首页轮播接口
	 */
	public void getScrollInfo(Object data,NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.getScrollInfo(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 首页二级分类产品首页的产品
	 */
	public void getProductSortInfo(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.getProductSortInfo(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 更多推荐
	 */
	public void getRecommandLoanProduct(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.getRecommandLoanProduct(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 发送H5借款接口是否在两小时之内
	 */
	public void sendH5LoanReslut(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// The Reslut spelling belongs to the interface method name and must stay in step with it.
		retrofitService.sendH5LoanReslut(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 获取最新app版本信息
	 */
	public void getAppVersionDetail(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// Version check sent like any other call; data must carry whatever version fields the
		// server expects, since this wrapper adds none.
		retrofitService.getAppVersionDetail(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 切换到新的城市
	 */
	public void getHaodaiCities(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// Calls its own endpoint even though its doc text matches getSupportCity's.
		retrofitService.getHaodaiCities(params, new ResponseHandler(netEventType));
	}
	
	
	/**
	 * @param data
	 * @param netEventType
	 * 获取定位城市
	 */
	public void getCities(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.getCities(params, new ResponseHandler(netEventType));
	}
	
	
	
	/**
	 * @param data
	 * @param netEventType
	 * 退出请求
	 */
	public void getSignOut(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.getSignOut(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 大家问详情页
	 */
	public void getHotQuestionDetail(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.getHotQuestionDetail(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 删除消息
	 */
	public void deleteRepaymentNotice(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.deleteRepaymentNotice(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 添加还款通知
	 */
	public void addRepaymentNotice(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// Adds a notice; modifyRepaymentNotice later edits one. Both send whatever fields data
		// yields, with no check here that an identifier is present for the edit.
		retrofitService.addRepaymentNotice(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 我的问题详情列表
	 */
	public void getMyAskDetail(Object data,NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.getMyAskDetail(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 删除操作
	 */
	public void delMyAskDetail(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// delMyAskDetail, resolveMyAsk and putQuestion act on a question shown by getMyAskDetail,
		// but this class passes them nothing from that reply; anything identifying the question
		// has to be inside data.
		retrofitService.delMyAskDetail(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 问题解决
	 */
	public void resolveMyAsk(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.resolveMyAsk(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 问题追问
	 */
	public void putQuestion(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.putQuestion(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 添加问题
	 */
	public void addQuestion(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// Creates a new question, unlike the three calls above that act on an existing one;
		// repeated calls create repeated requests.
		retrofitService.addQuestion(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 帮助 反馈
	 */
	public void feedback(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.feedback(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 问卷提交
	 */
	public void evaluation(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.evaluation(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * Undocumented and capitalised unlike its neighbours; the name matches the interface method
	 * and is kept as it stands.
	 */
	public void MyEvaluationByTopicId(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.MyEvaluationByTopicId(params, new ResponseHandler(netEventType));
	}	
	
	/**
	 * @param data
	 * @param netEventType
	 * 消息
	 */
	public void messageType(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.messageType(params, new ResponseHandler(netEventType));
	}	
	
	
	/**
	 * @param data
	 * @param netEventType
	 * 页面广东的进度查询接口
	 */
	public void loanYiXinGuangDong(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// Progress query for one regional product per its doc; routed to the main service like the
		// other status checks, such as applyQuery and wldStatusCheck.
		retrofitService.loanYiXinGuangDong(params, new ResponseHandler(netEventType));
	}	
	
	/**
	 * @param data
	 * @param netEventType
	 * 是否多端登录
	 */
	public void isMultiLogin(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.isMultiLogin(params, new ResponseHandler(netEventType));
	}
	
	
	/**
	 * @param data
	 * @param netEventType
	 * 提交借款信息接口
	 */
	public void hasAppliedIDKHelper(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// Despite the has-applied wording, its doc calls it the loan-information submit; it is
		// distinct from getHasApplied above.
		retrofitService.hasAppliedIDKHelper(params, new ResponseHandler(netEventType));
	}
	
	
	/**
	 * @param data
	 * @param netEventType
	 * 还款详情
	 */
	public void getRepaymentNoticeDetails(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.getRepaymentNoticeDetails(params, new ResponseHandler(netEventType));
	}	
	
	/**
	 * @param data
	 * @param netEventType
	 * 修改还款通知
	 */
	public void modifyRepaymentNotice(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.modifyRepaymentNotice(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * @param data
	 * @param netEventType
	 * 标记贷款消息已读
	 */
	public void markRepaymentNotice(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// Marks a notice read on the server; getRepaymentNoticeList is not re-run here, so a
		// displayed unread count changes only after the caller fetches again.
		retrofitService.markRepaymentNotice(params, new ResponseHandler(netEventType));
	}
	
	
	/**
	 * @param data
	 * @param netEventType
	 * 我的申请详情
	 */
	public void myLoanApplyDetail(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.myLoanApplyDetail(params, new ResponseHandler(netEventType));
	}
	
	
	/**
	 * @param data
	 * @param netEventType
	 * 功能列表
	 */
	public void getFunctionList(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		// A separate endpoint from getHomePageFunctions near the end; both are main-service reads.
		retrofitService.getFunctionList(params, new ResponseHandler(netEventType));
	}
	
	
	/**
	 * @param data
	 * @param netEventType
	 * 返回对第一页的推荐数据
	 */
	public void getProductRecommendInfo(Object data, NetEventType netEventType){
		HashMap<String,String> params = ParamsBuilder.buildParams(data);
		retrofitService.getProductRecommendInfo(params, new ResponseHandler(netEventType));
	}
	
	/** 
	 * @Title: getMyRedPacket 
	 * @Description: 获取我的红包的列表
	 */
	public void getMyRedPacket(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.getMyRedPacket(params,new ResponseHandler(netEventType));
	}
	/** 
	 * @Title: getMyRedPacketStatus 
	 * @Description: 获取我是否有红包
	 */
	public void getMyRedPacketStatus(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		// A status call separate from getMyRedPacket, so a caller can ask whether a packet exists
		// without loading the list.
		retrofitService.getMyRedPacketStatus(params,new ResponseHandler(netEventType));
	}
	
	
	/** 
	 * @Title: getMyRedPacketUsingInstruction 
	 * @Description:  获取红包使用说明
	 */
	public void getMyRedPacketUsingInstruction(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.getMyRedPacketUsingInstruction(params,new ResponseHandler(netEventType));
	}
	
	/** 
	 * @Title: getHasAptitude 
	 * @Description:是否有推荐资格
	 */
	public void getHasAptitude(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.getHasAptitude(params,new ResponseHandler(netEventType));
	}
	
	
	/** 
	 * @Title: getRecommendSuitProducts 
	 * @Description: 奢侈品是否适合
	 */
	public void getRecommendSuitProducts(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.getRecommendSuitProducts(params,new ResponseHandler(netEventType));
	}
	
	/** 
	 * @Title: getPickRecord 
	 * @Description: 获取用户抽取的红包记录
	 */
	public void getPickRecord(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.getPickRecord(params,new ResponseHandler(netEventType));
	}
	
	/** 
	 * @Title: getPickPast
	 * @Description: 获取用户抽取的红包记录
	 */
	public void getPickPast(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		// Shares its doc text with getPickRecord but calls getPickPast, a different endpoint.
		retrofitService.getPickPast(params,new ResponseHandler(netEventType));
	}
	
	/**
	 * 查询最近的活动
	 * @param data
	 * @param netEventType
	 */
	public void getActivityTop3(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		// The 3 is part of the endpoint name; this wrapper neither limits nor counts anything
		// itself.
		retrofitService.getActivityTop3(params,new ResponseHandler(netEventType));
	}
	
	
	/**
	 * 开启红包
	 */
	public void openRedPacket(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		// State-changing call; a repeated open sends a second request, and how the server treats
		// it is not decided here.
		retrofitService.openRedPacket(params,new ResponseHandler(netEventType));
	}
	
	
	/**
	 * 新首页接口
	 * @param data
	 * @param netEventType
	 */
	public void getMainPage(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		// One of several main-page endpoints, with iLoanMainPage, smallCardMainPage,
		// geinihuaMainPage and reportMainPage; each returns only what its own endpoint serves.
		retrofitService.getMainPage(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * Undocumented; despite its name it is wired like every other wrapper, so calling it sends a
	 * real request to the main service's example endpoint.
	 */
	public void example(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.example(params, new ResponseHandler(netEventType));
	}
	
	
	
	/**
	 * One of four report fetches on the main service, with getNewReport, getTelReport and
	 * getBizReport; the checks telReportCheck and bizReportCheck go to the auth service instead.
	 */
	public void getReport(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.getReport(params, new ResponseHandler(netEventType));
	}
	
	
	
	
	
	/**
	 * 京东认证接口（人工）
	 * @param data
	 * @param netEventType
	 */
	public void authJd(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		// First of the auth-service wrappers in this class.
		authRetrofitService.authJd(params, new ResponseHandler(netEventType));
	}
	/**
	 * 身份证认证(OCR识别)
	 * @param data
	 * @param netEventType
	 */
	public void authIdentity(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		// OCR identity check through the auth service; the uploaded content must already be string
		// values in the map built from data, since params is typed String to String.
		authRetrofitService.authIdentity(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * 微信支付签名接口（银联支付）
	 * @param data
	 * @param netEventType
	 */
	public void payReq(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		// Payment signing goes through the main service, not the auth one, even though it sits
		// among the auth wrappers; getPayOrder and getPayResult later are separate payment
		// endpoints.
		retrofitService.payReq(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * 一卡通（银行卡）认证
	 * @param data
	 * @param netEventType
	 */
	public void authCard(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.authCard(params, new ResponseHandler(netEventType));
	}
	
	
	
	/**
	 * 
	 * 联系人认证
	 * @param data
	 * @param netEventType
	 */
	public void authContacts(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		// authCard, authContacts and authBlackList carry an auth prefix but all use
		// retrofitService; in this group only authJd and authIdentity use authRetrofitService.
		retrofitService.authContacts(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * 黑名单认证接口
	 * @param data
	 * @param netEventType
	 */
	public void authBlackList(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.authBlackList(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * 
	 * 小额贷款首页
	 * @param data
	 * @param netEventType
	 */
	public void smallCardMainPage(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.smallCardMainPage(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * 
	 * 小额申请接口
	 * @param data
	 * @param netEventType
	 */
	public void smallCardApply(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		// smallCardMainPage, smallCardApply, smallCardDetail and smallCardAccess are four separate
		// main-service endpoints, and each apply call sends a new request.
		retrofitService.smallCardApply(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * 
	 * 小额热门贷款列
	 * @param data
	 * @param netEventType
	 */
	public void getHotLoan(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.getHotLoan(params, new ResponseHandler(netEventType));
	}
	
	
	/**
	 * 
	 * 蚁盾接口
	 * @param data
	 * @param netEventType
	 */
	public void realNameAuth(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		// Credit-service call, unlike the other real-name endpoints dkRealNameAuth and
		// geinihuaRealnameAuth, which use the main service.
		creditRetrofitService.realNameAuth(params, new ResponseHandler(netEventType));
	}
	
	
	/**
	 * 信用卡列表
	 * @param data
	 * @param netEventType
	 */
	public void getXYCreditCardList(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.getXYCreditCardList(params, new ResponseHandler(netEventType));
	}
	/**
	 * 银行列表
	 * @param data
	 * @param netEventType
	 */
	public void getXYBankList(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.getXYBankList(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * 
	 * 帮助接口（绑定信用卡）
	 * @param data
	 * @param netEventType
	 */
	public void bindXYCreditCard(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.bindXYCreditCard(params, new ResponseHandler(netEventType));
	}
	
	
	/**
	 * 绑定储蓄卡
	 * @param data
	 * @param netEventType
	 */
	public void bindXYDebitCard(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.bindXYDebitCard(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * 绑定储蓄卡如果需要短信验证
	 * @param data
	 * @param netEventType
	 */
	public void checkXYBankCardSmsCode(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		// Whether this follow-up is needed is decided by the caller from bindXYDebitCard's reply;
		// this class neither inspects that reply nor chains the two calls.
		retrofitService.checkXYBankCardSmsCode(params, new ResponseHandler(netEventType));
	}
	
	
	/**
	 * 开始申请
	 * @param data
	 * @param netEventType
	 */
	public void startXYApply(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.startXYApply(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * 
	 * 小额贷款详情
	 * @param data
	 * @param netEventType
	 */
	public void smallCardDetail(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.smallCardDetail(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * 
	 * 紅盾信息采集
	 * @param data
	 * @param netEventType
	 */
	public void collectInfo(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		// Another credit-service call placed among main-service ones; check the field when
		// grouping or moving wrappers.
		creditRetrofitService.collectInfo(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * 
	 * 获取可用服务城市列表
	 * @param data
	 * @param netEventType
	 */
	public void cityInfo(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.cityInfo(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * 
	 * 手机报告
	 * @param data
	 * @param netEventType
	 */
	public void phoneAuth(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		// phoneAuth, getPhoneInfoSub and phoneInfo are three main-service phone endpoints, while
		// geinihuaMobileAuth is the only phone check sent through the auth service.
		retrofitService.phoneAuth(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * 
	 * 查询手机账号常用信息
	 * @param data
	 * @param netEventType
	 */
	public void getPhoneInfoSub(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.getPhoneInfoSub(params, new ResponseHandler(netEventType));
	}
	
	
	/**
	 * 
	 * 	IDKHelper 号码认证接口
	 * @param data
	 * @param netEventType
	 */
	public void phoneInfo(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.phoneInfo(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * 
	 * 刷新验证码
	 * @param data
	 * @param netEventType
	 */
	public void flushCode(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		// Requests a new code; any earlier code's validity is the server's concern, as this class
		// tracks no codes.
		retrofitService.flushCode(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * 
	 * 还款计划查询
	 * @param data
	 * @param netEventType
	 */
	public void queryPlan(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.queryPlan(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * 
	 *  确认提交
	 * @param data
	 * @param netEventType
	 */
	public void confirm(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.confirm(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * 
	 * 申请借款
	 * @param data
	 * @param netEventType
	 */
	public void applyLoan(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		// queryPlan, confirm and applyLoan are independent requests; no check here ties a confirm
		// or apply to an earlier plan query.
		retrofitService.applyLoan(params, new ResponseHandler(netEventType));
	}
	
	
	/**
	 * Undocumented credit-service call; getLoanInfoSupplement earlier is the main-service
	 * supplement endpoint.
	 */
	public void supplement(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		creditRetrofitService.supplement(params, new ResponseHandler(netEventType));
	}
	/**
	 *	申请费用查看介绍
	 * @param data
	 * @param netEventType
	 */
	public void applyBase(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.applyBase(params, new ResponseHandler(netEventType));
	}
	
	
	/**
	 * 
	 * 申请状态查询
	 * @param data
	 * @param netEventType
	 */
	public void applyQuery(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.applyQuery(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * 
	 * 社交产品申请内容
	 * @param data
	 * @param netEventType
	 */
	public void getApplingInfo(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.getApplingInfo(params, new ResponseHandler(netEventType));
	}
	
	
	
	/**
	 * 
	 * 显示我的信息
	 * @param data
	 * @param netEventType
	 */
	public void showMyInfo(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.showMyInfo(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * 
	 * IDKHelper  用户实名认证
	 * @param data
	 * @param netEventType
	 */
	public void dkRealNameAuth(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		// Main-service real-name check, separate from authIdentity on the auth service and
		// realNameAuth on the credit service.
		retrofitService.dkRealNameAuth(params, new ResponseHandler(netEventType));
	}

	/**
	 * 收藏通用贷款计算结果
	 * @param data CommonCollectInfo
	 * @param netEventType
	 */
	public void saveCommonCollect(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		// Its doc names CommonCollectInfo as the expected data, but the parameter is Object, so
		// another type compiles and a mismatch shows only in what buildParams produces.
		retrofitService.saveCommonCollect(params, new ResponseHandler(netEventType));
	}
	
	
	/**
	 * 
	 * 用户要是推荐渠道是微信，则推荐时间为当前时间
	 * @param data
	 * @param netEventType
	 */
	public void recommendByAppStart(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		// The rule in its doc is applied by the endpoint, not here; this wrapper only forwards the
		// map.
		retrofitService.recommendByAppStart(params, new ResponseHandler(netEventType));
	}
	
	
	public void questionNaire(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.questionNaire(params, new ResponseHandler(netEventType));
	}
	
	public void wldStatusCheck(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.wldStatusCheck(params, new ResponseHandler(netEventType));
	}
	
	
	/**
	 * A different endpoint from iLoanAutoLogin and quickLogin below; any stored credentials must
	 * come in through data.
	 */
	public void autoLogin(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.autoLogin(params, new ResponseHandler(netEventType));
	}
	

	public void iLoanMainPage(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.iLoanMainPage(params, new ResponseHandler(netEventType));
	}
	
	public void iLoanApplication(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.iLoanApplication(params, new ResponseHandler(netEventType));
	}
	/**
	 * Takes a key besides data. The key goes to the service as its own argument and is not put
	 * into params, so a caller that also needs it among the form values must set it on data too.
	 */
	public void iLoanSavePerMsg(String key,  Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.iLoanSavePerMsg(key,params, new ResponseHandler(netEventType));
	}
	/**
	 * Same two-argument shape as iLoanSavePerMsg; a null key is forwarded unchanged to the
	 * service, with no check here.
	 */
	public void iLoanSave(String key,  Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.iLoanSave(key,params, new ResponseHandler(netEventType));
	}
	
	public void iLoanGetProviences(  Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.iLoanGetProviences(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * Provinces and cities are separate calls; any province selector for this list must be inside
	 * data, because nothing from the province reply is kept here.
	 */
	public void iLoanGetCitys(  Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.iLoanGetCitys(params, new ResponseHandler(netEventType));
	}
	
	public void iLoanAutoLogin(  Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.iLoanAutoLogin(params, new ResponseHandler(netEventType));
	}
	/**
	 * mainPageRecommendProducts, searchRecommendProducts, progressRecommendProducts and
	 * applyNowGetRecommendProducts are four recommendation endpoints on the main service, chosen
	 * only by which wrapper is called.
	 */
	public void mainPageRecommendProducts(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.mainPageRecommendProducts(params, new ResponseHandler(netEventType));
	}
	
	public void searchRecommendProducts(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.searchRecommendProducts(params, new ResponseHandler(netEventType));
	}
	
	public void getSearch(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.getSearch(params, new ResponseHandler(netEventType));
	}
	
	public void immediatelyApply(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.immediatelyApply(params, new ResponseHandler(netEventType));
	}
	
	
	
	
	public void adTopShow(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.adTopShow(params, new ResponseHandler(netEventType));
	}
	
	public void progressRecommendProducts(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.progressRecommendProducts(params, new ResponseHandler(netEventType));
	}
	
	
	
	public void getViewHistory(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.getViewHistory(params, new ResponseHandler(netEventType));
	}
	//格米花提交接口
	public void geinihuaApply(Object data, NetEventType netEventType){
		// The geinihua and gnh wrappers that follow all use the main service except
		// geinihuaMobileAuth, which uses the auth service.
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.geinihuaApply(params, new ResponseHandler(netEventType));
	}
	//格米花进度查询
	public void geinihuaMainPage(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.geinihuaMainPage(params, new ResponseHandler(netEventType));
	}
	
	//获取立即申请的信息
	public void geinihuaPreSubmit(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.geinihuaPreSubmit(params, new ResponseHandler(netEventType));
	}
	//个你花借款申请接口
	public void geinihuaSubmit(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		// Independent of geinihuaPreSubmit above; the pre-submit reply is not kept, so the
		// submit's data must carry everything the server needs.
		retrofitService.geinihuaSubmit(params, new ResponseHandler(netEventType));
	}
	//个你花获取地址列表
	public void gnhGetAreaList(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.gnhGetAreaList(params, new ResponseHandler(netEventType));
	}
	//个你花基本信息保存
	public void gnhSaveBasicInfo(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.gnhSaveBasicInfo(params, new ResponseHandler(netEventType));
	}
	//格米花获取银行列表
	public void gnhGetBankList(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.gnhGetBankList(params, new ResponseHandler(netEventType));
	}
	//格米花实名认证
	public void geinihuaRealnameAuth(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.geinihuaRealnameAuth(params, new ResponseHandler(netEventType));
	}
	//格米花接入请求
	public void geinihuaAccess(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.geinihuaAccess(params, new ResponseHandler(netEventType));
	}
	//个你花绑定借记卡
	public void gnhBindDebitCard(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.gnhBindDebitCard(params, new ResponseHandler(netEventType));
	}
	//个你花校验短信号码
	public void gnhCheckBankCardSmsCode(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		// Follows gnhBindDebitCard only by the caller's choice, as with the XY bank-card pair
		// earlier; this class does not chain them.
		retrofitService.gnhCheckBankCardSmsCode(params, new ResponseHandler(netEventType));
	}
	//格米花手机认证
	public void geinihuaMobileAuth(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		// The only geinihua wrapper on the auth service.
		authRetrofitService.geinihuaMobileAuth(params, new ResponseHandler(netEventType));
	}
	
	/**
	 * Undocumented main-service call; any process token has to be inside data, since nothing from
	 * geinihuaMobileAuth's reply reaches it through this class.
	 */
	public void geinihuaGetReportByProcessToken(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.geinihuaGetReportByProcessToken(params, new ResponseHandler(netEventType));
	}
	//个你花联系人认证
	public void gnhContactsUpload(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.gnhContactsUpload(params, new ResponseHandler(netEventType));
	}
	//个你花所有认证完成后的接受数据
	public void geinihuaReceivedata(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		// Its doc places it after all certification calls, but no check here confirms they have
		// completed.
		retrofitService.geinihuaReceivedata(params, new ResponseHandler(netEventType));
	}
	//个你花分数
	public void geinihuaSaveScore(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.geinihuaSaveScore(params, new ResponseHandler(netEventType));
	}
	//获取第三版的产品名称
	public void getNewProductList(Object data, NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.getNewProductList(params, new ResponseHandler(netEventType));
	}
	//小额贷款的授信调研
	public void smallCardAccess(Object data,NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.smallCardAccess(params, new ResponseHandler(netEventType));
	}
	//首页和发现页
	public void getHomePageFunctions(Object data,NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.getHomePageFunctions(params, new ResponseHandler(netEventType));
	}
	
	//获取格米花银行卡信息
	public void geinihuaOocr(Object data,NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.geinihuaOocr(params, new ResponseHandler(netEventType));
	}
	
	//立即申请接口
	public void applyNowGetRecommendProducts(Object data,NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.applyNowGetRecommendProducts(params, new ResponseHandler(netEventType));
	}
	
	//获取卡长城的列表
	public void getHotCardList(Object data,NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.getHotCardList(params, new ResponseHandler(netEventType));
	}
	//点击订阅产品
	public void selectProducts(Object data,NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		// Each subscribe click sends its own request; repeated taps are not merged here.
		retrofitService.selectProducts(params, new ResponseHandler(netEventType));
	}
	//保存回复
	public void saveReplay(Object data,NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.saveReplay(params, new ResponseHandler(netEventType));
	}
	//回复列表
	public void replayList(Object data,NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.replayList(params, new ResponseHandler(netEventType));
	}
	//回复详情
	public void replayDetail(Object data,NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		// saveReplay, replayList, replayDetail and updateStatus are separate main-service
		// endpoints; Replay is the interface's own spelling and is kept as it stands.
		retrofitService.replayDetail(params, new ResponseHandler(netEventType));
	}
	//操作标记回复
	public void updateStatus(Object data,NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.updateStatus(params, new ResponseHandler(netEventType));
	}
	//快捷登陆接口
	public void quickLogin(Object data,NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.quickLogin(params, new ResponseHandler(netEventType));
	}
	//设置密码
	public void setPassword(Object data,NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.setPassword(params, new ResponseHandler(netEventType));
	}
	
	//申请信用卡列表
	public void creditCardList(Object data,NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		// creditCardList, creditCardDetail and creditCardTab are independent reads; the tab titles
		// from creditCardTab are not fed into the list call by this class.
		retrofitService.creditCardList(params, new ResponseHandler(netEventType));
	}
	//信用卡详情
	public void creditCardDetail(Object data,NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.creditCardDetail(params, new ResponseHandler(netEventType));
	}
	//信用卡列表tab标题
	public void creditCardTab(Object data,NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.creditCardTab(params, new ResponseHandler(netEventType));
	}
	
	//个人中心被拒之后的列表
	public void refuseList(Object data,NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.refuseList(params, new ResponseHandler(netEventType));
	}
	
	
	//个人中心被拒之后的详情
	public void refuseDetail(Object data,NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.refuseDetail(params, new ResponseHandler(netEventType));
	}
		//个人中心被拒之后的理由接口
	public void refuseProducts(Object data,NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		// refuseList, refuseDetail and refuseProducts are three separate endpoints; the detail and
		// reason calls get their keys only through data.
		retrofitService.refuseProducts(params, new ResponseHandler(netEventType));
	}
	
	//好评和申请人数
	public void rateAndListNum(Object data,NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.rateAndListNum(params, new ResponseHandler(netEventType));
	}
	//检查用户是否有手机或个人报告
	public void getReportCheckStatus(Object data,NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.getReportCheckStatus(params, new ResponseHandler(netEventType));
	}
	//获取报告中心首页的状态
	
	public void reportMainPage(Object data,NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.reportMainPage(params, new ResponseHandler(netEventType));
	}
	
	//下单支付接口
	public void getPayOrder(Object data,NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		// Starts payment per its comment; any order identifier from this reply has to be put into
		// getPayResult's data, since this class keeps nothing from it.
		retrofitService.getPayOrder(params, new ResponseHandler(netEventType));
	}
	
	public void getPayResult(Object data,NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.getPayResult(params, new ResponseHandler(netEventType));
	}
	
	//征信查询接口
	public void searchCredits(Object data,NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.searchCredits(params, new ResponseHandler(netEventType));
	}
	
	//手机游侠出报告之前的查验接口
	public void telReportCheck(Object data,NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		// Auth-service check before a phone report per its comment; getTelReport later fetches
		// through the main service.
		authRetrofitService.telReportCheck(params, new ResponseHandler(netEventType));
	}
	
	//出两个报告之前的状态改变
	public void realNameReport(Object data,NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.realNameReport(params, new ResponseHandler(netEventType));
	}
	
	public void bizReportCheck(Object data,NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		// Auth-service counterpart for the biz report; getBizReport later fetches through the main
		// service.
		authRetrofitService.bizReportCheck(params, new ResponseHandler(netEventType));
	}
	
	
	public void resetStatus(Object data,NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.resetStatus(params, new ResponseHandler(netEventType));
	}
	
	public void getTelReport(Object data,NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.getTelReport(params, new ResponseHandler(netEventType));
	}
	
	public void getBizReport(Object data,NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.getBizReport(params, new ResponseHandler(netEventType));
	}
	
	public void bankList(Object data,NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		// One of three bank-list endpoints, with getXYBankList and gnhGetBankList, all on the main
		// service.
		retrofitService.bankList(params, new ResponseHandler(netEventType));
	}
	
	
	public void basicParams(Object data,NetEventType netEventType){
		// basicParams, submitBasicParams, fetchStatus and refreshDynamicParams are undocumented
		// main-service calls. Nothing passes between them here, so values read by basicParams
		// reach submitBasicParams only through the caller's data.
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.basicParams(params, new ResponseHandler(netEventType));
	}
	public void getNewReport(Object data,NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.getNewReport(params, new ResponseHandler(netEventType));
	}
	
	public void submitBasicParams(Object data,NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.submitBasicParams(params, new ResponseHandler(netEventType));
	}
	public void fetchStatus(Object data,NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		retrofitService.fetchStatus(params, new ResponseHandler(netEventType));
	}
	
	public void refreshDynamicParams(Object data,NetEventType netEventType){
		HashMap<String, String> params = ParamsBuilder.buildParams(data);
		// Like every wrapper here it keeps no state, so repeated refreshes each send a new
		// request.
		retrofitService.refreshDynamicParams(params, new ResponseHandler(netEventType));
	}
	
}
