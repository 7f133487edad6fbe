/*
 * Holds the server path segments for the requests the app makes, grouped by area: user,
 * calculator, credit, loan, product, questions, notice, init and others. Each path is a public
 * static final String that starts with a slash and carries no host.
 */
package com.elmelor.data;

/**
 * Only string constants; no methods or state.
 */
public class HttpConstants {

	/**
	 * Account paths: sign in, sign up, random code request and check, sign out and new password.
	 */
	public static final String userSignIn = "/user/signIn";
	public static final String userSignUp = "/user/signUp";
	public static final String userGetRandomCode = "/user/getRandomCode";
	public static final String userValidRandomCode = "/user/validRandomCode";
	public static final String userSignOut = "/user/signOut";
	public static final String userSetNewPwd = "/user/setNewPwd";
	/**
	 * Calculator favorites: save house and car results, delete one, and list them; the delete
	 * segment starts with a capital C as written.
	 */
	public static final String houseCalCollection = "/calculator/houseCalCollection";
	public static final String carCalCollection = "/calculator/carCalCollection";
	public static final String calculatorCollectionCalDel = "/calculator/CollectionCalDel";
	public static final String calculatorMyFavorites = "/calculator/myFavorites";
	public static final String userFeedBack = "/user/feedBack";
	public static final String loanInfoSupplement = "/loan/loanInfoSupplement";
	/**
	 * Credit report paths: list, detail, email, the question-and-answer check, SMS code check and
	 * history.
	 */
	public static final String creditGetRptList = "/credit/getCreditRptList";
	public static final String creditGetRptInfo = "/credit/getCreditRptInfo";
	public static final String creditSendEmail = "/credit/sendEmail";
	public static final String creditGetQuestions = "/credit/getQuestions";
	public static final String creditSubmitAnswers = "/credit/submitAnswers";
	public static final String creditVerifySmsCode = "/credit/verifySmsCode";
	public static final String creditGetRptListHistory = "/credit/getCreditRptListHistory";
	/**
	 * Loan application paths: apply, list own applications and remove a record.
	 */
	public static final String loanApply = "/loan/loanApply";
	public static final String myLoanApplyList = "/loan/myLoanApplyList";
	public static final String loanRemoveApplyRecord = "/loan/removeApplyRecord";
	public static final String loanGetProductTypeInput = "/loan/getProductTypeInput";
	public static final String creditGetPdfCode = "/credit/getPdfCode";
	public static final String creditGetPdfDoc = "/credit/getPdfDoc";
	public static final String loanAuthCreditReport = "/loan/authCreditReport";
	public static final String initApp = "/init/initApp";
	/**
	 * Accumulation fund paths use all-lowercase segments, unlike most paths here, so they must be
	 * copied exactly.
	 */
	public static final String accumulationFundGetLoginParam = "/accumulationfund/getloginparam";
	public static final String accumulationFundLogin = "/accumulationfund/login";
	public static final String accumulationFundLayout = "/accumulationfund/layout";
	public static final String productListHot = "/product/list_hot";
	public static final String questionsHotList = "/questions/hotList";
	/**
	 * Two separate upload paths, one under /log and one under /eventlog.
	 */
	public static final String logUploadLog = "/log/uploadlog";
	public static final String eventLogUploadLog = "/eventlog/uploadlog";
	public static final String questionsHotQuestionsDetail = "/questions/hotQuestionsDetail";
	public static final String metaCodeGetCodes = "/meta/code/getCodes";
	public static final String productGetProductList = "/product/getProductList";
	public static final String productRecommandLoanProduct = "/product/recommandLoanProduct";
	public static final String accountProfileSave = "/account/profile/save";
	public static final String loanHasAptitude = "/loan/hasAptitude";
	public static final String userIsGift = "/user/isGift";
	/**
	 * Report check paths; the reportCheck2 segment includes the digit as written.
	 */
	public static final String creditCheckGetReportByProcessToken = "/creditCheck/getReportByProcessToken";
	public static final String reportCheck2GetTelReportStatus = "/reportCheck2/getTelReportStatus";
	public static final String reportCheck2GetBizReportStatus = "/reportCheck2/getBizReportStatus";
	public static final String creditCheckExample = "/creditCheck/example";
	public static final String creditCheckGetReport = "/creditCheck/getReport";
	public static final String creditCheckGetMainPage = "/creditCheck/getMainPage";
	public static final String creditCheckPayReq = "/creditCheck/payReq";
	public static final String creditCheckAuthBlackList = "/creditCheck/authBlackList";
	/**
	 * Four paths under /xiaoying: apply base, main page, apply confirm and apply query.
	 */
	public static final String xiaoyingApplyBase = "/xiaoying/apply/base";
	public static final String xiaoyingMainPage = "/xiaoying/mainPage";
	public static final String xiaoyingApplyConfirm = "/xiaoying/apply/confirm";
	public static final String xiaoyingApplyQuery = "/xiaoying/apply/query";
	public static final String productSearchOpts = "/product/searchOpts";
	/**
	 * list_new and list_hot use underscores, while tblist and tblistwithtype are lowercase joined
	 * words; field names do not always mirror the spelling of the segment.
	 */
	public static final String productListNew = "/product/list_new";
	public static final String productDetail = "/product/detail";
	public static final String loanHasApplied = "/loan/hasApplied";
	public static final String productDetailCal = "/product/detailCal";
	public static final String productTbList = "/product/tblist";
	public static final String productTbListWithType = "/product/tblistwithtype";
	public static final String loanPaipai = "/loan/paipai";
	/**
	 * Questions paths for list, ask, follow-up ask, detail, delete and resolve.
	 */
	public static final String questionsList = "/questions/list";
	public static final String questionsAsk = "/questions/ask";
	public static final String questionsAskAdd = "/questions/ask_add";
	public static final String questionsDetail = "/questions/detail";
	public static final String questionsDelete = "/questions/delete";
	public static final String questionsResolve = "/questions/resolve";
	public static final String loanAgreeRecommend = "/loan/agreeRecommend";
	public static final String userIsMultiLogin = "/user/isMultiLogin";
	/**
	 * Init paths for the start page, app detail, car and house rates, banks and templates;
	 * initAppDetail is a separate path from initApp.
	 */
	public static final String initGetAppStartPage = "/init/getAppStartPage";
	public static final String msgCenterLatestMsg = "/msgCenter/latestMsg";
	public static final String loanGetLoanStrategyList = "/loan/getLoanStrategyList";
	public static final String questionsEvaluation = "/questions/evaluation";
	public static final String questionsMyEvaluationByTopicId = "/questions/myEvaluationByTopicId";
	public static final String loanGetLatestLoanStrategy = "/loan/getLatestLoanStrategy";
	public static final String msgCenterList = "/msgCenter/list";
	public static final String accumulationFundIsNeedLogin = "/accumulationfund/isneedlogin";
	public static final String loanSupportCity = "/loan/supportCity";
	public static final String accumulationFundImageCode = "/accumulationfund/imagecode";
	public static final String initAppDetail = "/init/initAppDetail";
	public static final String initCarRateDetail = "/init/initCarRateDetail";
	public static final String initHouseRateDetail = "/init/initHouseRateDetail";
	public static final String initBanks = "/init/initBanks";
	public static final String initTemplates = "/init/initTemplates";
	/**
	 * Notice paths: list, set, detail, clean, clean repay status and reset.
	 */
	public static final String noticeList = "/notice/noticeList";
	public static final String noticeSetNotices = "/notice/setNotices";
	public static final String noticeDetail = "/notice/noticeDetail";
	public static final String noticeCleanNotice = "/notice/cleanNotice";
	public static final String noticeCleanRepayStatus = "/notice/cleanRepayStatus";
	public static final String noticeResetNotices = "/notice/resetNotices";
	public static final String repayList = "/repay/list";
	/**
	 * Holds the same path as houseCalCollection, so both fields address one endpoint.
	 */
	public static final String houseCalCollectionAlt = "/calculator/houseCalCollection";
	/**
	 * Credit account paths: sign in, its verify code, the registration code and info check, saving
	 * user info, phone verify code and unbinding.
	 */
	public static final String creditSignIn = "/credit/signIn";
	public static final String creditGetSignInVerifyCode = "/credit/getSignInVerifyCode";
	public static final String creditGetRegisterRegCode = "/credit/getRegisterRegCode";
	public static final String creditVerifyRegisterInfo = "/credit/verifyRegisterInfo";
	public static final String creditSaveUserInfo = "/credit/saveCreditUserInfo";
	public static final String creditGetPhVerifyCode = "/credit/getPhVerifyCode";
	public static final String creditUnbindAccount = "/credit/unbindAccount";
	public static final String loanGetHaodaiZones = "/loan/getHaodaiZones";
	public static final String loanMyLoanApplyInfo = "/loan/myLoanApplyInfo";
	public static final String initGetBannerList = "/init/getBannerList";
	public static final String loanRateLoanInfo = "/loan/rateLoanInfo";
	/**
	 * Location path for the city list.
	 */
	public static final String locationGetCities = "/location/getCities";
}
