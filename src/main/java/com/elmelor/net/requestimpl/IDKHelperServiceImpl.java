/*
 * Maps each service call to a server path and a response class, builds a fresh Request for it, and
 * runs that request through the executor returned by DkHelperAppaction.getSocketInterface(). The
 * methods come in three shapes. Some return the parsed response for the caller to inspect. Some
 * report through a DKHelperRequestListener, calling onSuccess for business code 0 and onFailure
 * otherwise. The rest forward to another method, so several interface names share one endpoint.
 * The private helpers send and load hold the common setup for the listener and returning shapes; a
 * few calls also attach the saved user code as a token parameter.
 */
package com.elmelor.net.requestimpl;

import android.content.Context;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.HttpConstants;
import com.elmelor.entity.BankLoginResultInfo;
import com.elmelor.entity.CarCollectInfo;
import com.elmelor.entity.HouseCollectInfo;
import com.elmelor.entity.ValidCodeInfo;
import com.elmelor.entity.CMBDetailsZ;
import com.elmelor.entity.HaodaiSubmitInfo;
import com.elmelor.entity.LoanApplicationInfo;
import com.elmelor.entity.json.AskListResp;
import com.elmelor.entity.json.BannerInfoResp;
import com.elmelor.entity.json.FindLoadDetailResp;
import com.elmelor.entity.json.FindLoadListInfoResp;
import com.elmelor.entity.json.GetProductTypeInputResp;
import com.elmelor.entity.json.HaoDaiSurnResp;
import com.elmelor.entity.json.HaodaiCitiesResp;
import com.elmelor.entity.json.HasAppliedResp;
import com.elmelor.entity.json.HotLoanListResp;
import com.elmelor.entity.json.HouseingHunkDetailResp;
import com.elmelor.entity.json.LoanApplyResp;
import com.elmelor.entity.json.MainRaidersResp;
import com.elmelor.entity.MessageListInfo;
import com.elmelor.entity.json.MyCollectResp;
import com.elmelor.entity.json.MyLoanAppliactionResp;
import com.elmelor.entity.json.MyLoanDetailsResp;
import com.elmelor.entity.json.RepaymentListResp;
import com.elmelor.entity.json.WantLoanResp;
import com.elmelor.entity.json.AppInitDataResp;
import com.elmelor.entity.json.AppStartPageResp;
import com.elmelor.entity.json.AuthResultResp;
import com.elmelor.entity.json.BankListResp;
import com.elmelor.entity.json.BankLoginResultResp;
import com.elmelor.entity.json.BankLoginValidInfoResp;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.CarRateResp;
import com.elmelor.entity.json.CustomMsgInfoResp;
import com.elmelor.entity.json.FindLoadTimeInfoResp;
import com.elmelor.entity.json.HasRedPacketResp;
import com.elmelor.entity.json.HouseRateResp;
import com.elmelor.entity.json.ProductSelectResp;
import com.elmelor.entity.json.SaveUserInfomationNewResp;
import com.elmelor.entity.json.VersionDetailsResp;
import com.elmelor.entity.requestobject.CodesObj;
import com.elmelor.exception.BusinessException;
import com.elmelor.listener.DKHelperRequestListener;
import com.elmelor.net.Request;
import com.elmelor.net.requestservice.IDKHelperService;
import com.elmelor.net.util.RequestParamsBuilder;
import com.elmelor.utils.UtilLog;

/**
 * 普通请求服务接口的实现类，实现与http请求相关的方法
 */
public class IDKHelperServiceImpl implements IDKHelperService {

	/**
	 * 获取应用程序初始化数据
	 *
	 * @param context 上下文对象，通常为Activity
	 * @return 方法调用的结果，请求结果的状态码在方法调用的结果中的业务代码属性中获取
	 * @throws BusinessException 业务逻辑层接口，当调用的方法出现错误时按异常情况封装后抛出该异常对象。
	 */
	@Override
	public AppInitDataResp getAppInitData(Context context) throws BusinessException {
		// The token is read from the DkHelperAppaction singleton on every call, so whatever user
		// code is saved at that moment is sent, including after a new login.
		Request<AppInitDataResp> request = new Request<AppInitDataResp>();
		request.addParameter("token", DkHelperAppaction.getInstance()
				.getSavedUserCode());
		request.setUrl("/init/initApp");
		request.setR_calzz(AppInitDataResp.class);
		AppInitDataResp resObj = DkHelperAppaction.getSocketInterface().execute(
				context, request);
		// Both branches leave resObj untouched, so the parsed response is returned as is whatever
		// its business code; the caller must read getResCode itself.
		switch (resObj.getResCode()) {
		case 0:
			break;
		default:
			break;
		}
		return resObj;
	}

	/**
	 * 获取版本升级需要的版本信息
	 *
	 * @param context 上下文对象，通常为Activity
	 * @return 方法调用的结果，请求结果的状态码在方法调用的结果中的业务代码属性中获取
	 * @throws BusinessException 业务逻辑层接口，当调用的方法出现错误时按异常情况封装后抛出该异常对象。
	 */
	@Override
	public VersionDetailsResp getVersionDetails(Context context)
			throws BusinessException {
		// No parameters are added here; only the path and response class are set before the
		// request executes, and the response is returned with its code unchecked, as in
		// getAppInitData.
		Request<VersionDetailsResp> request = new Request<VersionDetailsResp>();
		request.setUrl("/init/initAppDetail");
		request.setR_calzz(VersionDetailsResp.class);
		VersionDetailsResp resObj = DkHelperAppaction.getSocketInterface().execute(
				context, request);
		switch (resObj.getResCode()) {
		case 0:
			break;
		default:
			break;
		}
		return resObj;
	}

	/**
	 * 获取车贷利率的具体信息
	 *
	 * @param context 上下文对象，通常为Activity
	 * @return 方法调用的结果，请求结果的状态码在方法调用的结果中的业务代码属性中获取
	 * @throws BusinessException 业务逻辑层接口，当调用的方法出现错误时按异常情况封装后抛出该异常对象。
	 */
	@Override
	public CarRateResp getCarRate(Context context) throws BusinessException {
		// Same parameterless shape as getVersionDetails; only the path and the response class
		// differ.
		Request<CarRateResp> request = new Request<CarRateResp>();
		request.setUrl("/init/initCarRateDetail");
		request.setR_calzz(CarRateResp.class);
		CarRateResp resObj = DkHelperAppaction.getSocketInterface().execute(
				context, request);
		switch (resObj.getResCode()) {
		case 0:
			break;
		default:
			break;
		}
		return resObj;
	}

	/**
	 * 获取房贷利率的具体信息
	 *
	 * @param context 上下文对象，通常为Activity
	 * @return 方法调用的结果，请求结果的状态码在方法调用的结果中的业务代码属性中获取
	 * @throws BusinessException 业务逻辑层接口，当调用的方法出现错误时按异常情况封装后抛出该异常对象。
	 */
	@Override
	public HouseRateResp getHouseRate(Context context) throws BusinessException {
		// Mirrors getCarRate against the house-rate path, parsing into HouseRateResp instead.
		Request<HouseRateResp> request = new Request<HouseRateResp>();
		request.setUrl("/init/initHouseRateDetail");
		request.setR_calzz(HouseRateResp.class);
		HouseRateResp resObj = DkHelperAppaction.getSocketInterface().execute(
				context, request);
		switch (resObj.getResCode()) {
		case 0:
			break;
		default:
			break;
		}
		return resObj;
	}

	/**
	 * 获取用户可以选择的银行列表
	 * 查询平台支持的可以进行借款申请的银行列表
	 *
	 * @param context 上下文对象，通常为Activity
	 * @return 方法调用的结果，请求结果的状态码在方法调用的结果中的业务代码属性中获取
	 * @throws BusinessException 业务逻辑层接口，当调用的方法出现错误时按异常情况封装后抛出该异常对象。
	 */
	@Override
	public BankListResp getBankList(Context context) throws BusinessException {
		// Parameterless request whose parsed BankListResp goes back to the caller whatever its
		// business code.
		Request<BankListResp> request = new Request<BankListResp>();
		request.setUrl("/init/initBanks");
		request.setR_calzz(BankListResp.class);
		BankListResp resObj = DkHelperAppaction.getSocketInterface().execute(
				context, request);
		switch (resObj.getResCode()) {
		case 0:
			break;
		default:
			break;
		}
		return resObj;
	}

	/**
	 * 获取常用语的列表内容
	 *
	 * @param context 上下文对象，通常为Activity
	 * @return 方法调用的结果，请求结果的状态码在方法调用的结果中的业务代码属性中获取
	 * @throws BusinessException 业务逻辑层接口，当调用的方法出现错误时按异常情况封装后抛出该异常对象。
	 */
	@Override
	public CustomMsgInfoResp getCustomMsgInfo(Context context)
			throws BusinessException {
		// Same shape as getBankList, aimed at the templates path and parsed into
		// CustomMsgInfoResp.
		Request<CustomMsgInfoResp> request = new Request<CustomMsgInfoResp>();
		request.setUrl("/init/initTemplates");
		request.setR_calzz(CustomMsgInfoResp.class);
		CustomMsgInfoResp resObj = DkHelperAppaction.getSocketInterface().execute(
				context, request);
		switch (resObj.getResCode()) {
		case 0:
			break;
		default:
			break;
		}
		return resObj;
	}

	/**
	 * 获取借款信息的类型的内容
	 *
	 * @param context 上下文对象，通常为Activity
	 * @return 方法调用的结果，请求结果的状态码在方法调用的结果中的业务代码属性中获取
	 * @throws BusinessException 业务逻辑层接口，当调用的方法出现错误时按异常情况封装后抛出该异常对象。
	 */
	@Override
	public FindLoadTimeInfoResp getFindLoadTimeInfo(Context context)
			throws BusinessException {
		// This hits the same /product/searchOpts path as requestFindLoadTimeInfo; this version
		// returns the response, while that one hands it to a listener.
		Request<FindLoadTimeInfoResp> request = new Request<FindLoadTimeInfoResp>();
		request.setUrl("/product/searchOpts");
		request.setR_calzz(FindLoadTimeInfoResp.class);
		FindLoadTimeInfoResp resObj = DkHelperAppaction.getSocketInterface().execute(
				context, request);
		switch (resObj.getResCode()) {
		case 0:
			break;
		default:
			break;
		}
		return resObj;
	}

	/**
	 * 提交登录人行征信的登录信息，结果通过监听器回调
	 *
	 * @param context 上下文对象，通常为Activity
	 * @throws BusinessException 业务逻辑层接口，当调用的方法出现错误时按异常情况封装后抛出该异常对象。
	 */
	@Override
	public void signIn(Context context, BankLoginResultInfo bankLoginResultInfo,
					   DKHelperRequestListener DKHelperRequestListener)
			throws BusinessException {
		Request<BankLoginResultResp> request = new Request<BankLoginResultResp>();
		// The login fields are turned into one params string by RequestParamsBuilder; unlike
		// authCreditReport, no AjaxParams parameter is added alongside it.
		request.setParams(RequestParamsBuilder
				.buildBankLoginResultParams(bankLoginResultInfo));
		request.setUrl("/credit/signIn");
		request.setR_calzz(BankLoginResultResp.class);
		// Only this method, getValidCode and authCreditReport use executeQuietly; every other
		// request in this class goes through execute.
		BankLoginResultResp resObj = DkHelperAppaction.getSocketInterface().executeQuietly(
				context, request);
		// Nothing is returned. The outcome reaches the caller only through the listener: code 0
		// goes to onSuccess with the whole response, and any other code goes to
		// onFailure with code and message. A null listener silently drops the result.
		switch (resObj.getResCode()) {
		case 0:
			// The log line is written only on the success branch; failures go to the listener
			// without being logged here.
			UtilLog.logMessage("登录人行" + "----" + "结果：" + resObj.getResCode());
			if (DKHelperRequestListener != null) {
				DKHelperRequestListener.onSuccess(resObj);
			}
			break;

		default:
			if (DKHelperRequestListener != null) {
				DKHelperRequestListener.onFailure(resObj.getResCode(),
						resObj.getResMsg());
			}
			break;
		}
	}

	/**
	 * 获取登录人行征信用到的图片验证码，结果通过监听器回调
	 *
	 * @param context 上下文对象，通常为Activity
	 * @throws BusinessException 业务逻辑层接口，当调用的方法出现错误时按异常情况封装后抛出该异常对象。
	 */
	@Override
	public void getValidCode(Context context, ValidCodeInfo validCodeInfo,
							 DKHelperRequestListener DKHelperRequestListener)
			throws BusinessException {
		Request<BankLoginValidInfoResp> request = new Request<BankLoginValidInfoResp>();
		// The captcha request carries only what buildValidCodeParams produces from validCodeInfo.
		request.setParams(RequestParamsBuilder.buildValidCodeParams(validCodeInfo));
		request.setUrl("/credit/getSignInVerifyCode");
		request.setR_calzz(BankLoginValidInfoResp.class);
		BankLoginValidInfoResp resObj = DkHelperAppaction.getSocketInterface().executeQuietly(
				context, request);
		// The dispatch is the same as in signIn; the default branch is the last one, so the
		// missing break cannot fall through into anything.
		switch (resObj.getResCode()) {
		case 0:
			UtilLog.logMessage("获取图片验证码" + "----" + "结果：" + resObj.getResCode());

			if (DKHelperRequestListener != null) {
				DKHelperRequestListener.onSuccess(resObj);
			}
			break;

		default:
			if (DKHelperRequestListener != null) {
				DKHelperRequestListener.onFailure(resObj.getResCode(),
						resObj.getResMsg());

			}
		}
	}

	/**
	 * 通过本接口确认获得授权报告
	 *
	 * @param context 上下文对象，通常为Activity
	 * @throws BusinessException 业务逻辑层接口，当调用的方法出现错误时按异常情况封装后抛出该异常对象。
	 */
	@Override
	public void authCreditReport(Context context, String code, String home_phone,
								 DKHelperRequestListener DKHelperRequestListener)
			throws BusinessException {
		Request<BaseResp> request = new Request<BaseResp>();
		// The params string is built once and then attached twice, as the AjaxParams parameter and
		// through setParams, so both carry the same value.
		String authCreditReportParams = RequestParamsBuilder
				.buildLoanApplyReportIdParams(code, home_phone);
		request.addParameter("AjaxParams", authCreditReportParams);
		request.setParams(authCreditReportParams);
		request.setUrl("/loan/authCreditReport");
		request.setR_calzz(BaseResp.class);
		BaseResp resObj = DkHelperAppaction.getSocketInterface().executeQuietly(
				context, request);
		switch (resObj.getResCode()) {
		case 0:
			UtilLog.logMessage("授权征信报告接口" + "----" + "结果：" + resObj.getResCode());

			if (DKHelperRequestListener != null) {
				DKHelperRequestListener.onSuccess(resObj);
			}
			break;

		default:
			if (DKHelperRequestListener != null) {
				DKHelperRequestListener.onFailure(resObj.getResCode(),
						resObj.getResMsg());
			}
		}
	}

	/**
	 * 获取启动页面的图片
	 *
	 * @param width              屏幕的宽度
	 * @param height             屏幕的高度
	 * @param DKHelperRequestListener 接口请求接收器，用户接收网络请求的结果，请求结果的状态码在返回结果中的业务
	 *                           代码属性中获取
	 * @throws BusinessException 业务逻辑层接口，当调用的方法出现错误时按异常情况封装后抛出该异常对象。
	 */
	@Override
	public void getAppStartPage(Context context, String width, String height,
								DKHelperRequestListener DKHelperRequestListener)
			throws BusinessException {
		Request<AppStartPageResp> request = new Request<AppStartPageResp>();
		// Width and height arrive as strings and are combined by buildWidthHeightParams; the
		// result is attached both as AjaxParams and through setParams.
		String params = RequestParamsBuilder.buildWidthHeightParams(width, height);
		request.addParameter("AjaxParams", params);
		request.setParams(params);
		request.setUrl("/init/getAppStartPage");
		request.setR_calzz(AppStartPageResp.class);
		AppStartPageResp resObj = DkHelperAppaction.getSocketInterface().execute(
				context, request);
		// Unlike the three credit calls above, this request went through execute, but the code-0
		// versus other-code dispatch to the listener is the same.
		switch (resObj.getResCode()) {
		case 0:
			if (DKHelperRequestListener != null) {
				DKHelperRequestListener.onSuccess(resObj);
			}
			break;
		default:
			if (DKHelperRequestListener != null) {
				DKHelperRequestListener.onFailure(resObj.getResCode(),
						resObj.getResMsg());
			}
		}
	}

	/**
	 * 上传错误日志
	 *
	 * @param context       上下文对象，通常为Activity
	 * @param crashDataInfo 错误详细信息
	 * @return 方法调用的结果，请求结果的状态码在方法调用的结果中的业务代码属性中获取
	 * @throws BusinessException 业务逻辑层接口，当调用的方法出现错误时按异常情况封装后抛出该异常对象。
	 */
	@Override
	public BaseResp uploadLog(Context context, String crashDataInfo)
			throws BusinessException {
		Request<BaseResp> request = new Request<BaseResp>();
		// The crash text is sent unchanged as both AjaxParams and setParams, with the saved user
		// code added as token; the response comes back without any code check.
		String accessToken = DkHelperAppaction.getInstance().getSavedUserCode();
		request.addParameter("AjaxParams", crashDataInfo);
		request.addParameter("token", accessToken);
		request.setParams(crashDataInfo);
		request.setUrl("/log/uploadlog");
		request.setR_calzz(BaseResp.class);
		return DkHelperAppaction.getSocketInterface().execute(context,
				request);
	}

	/**
	 * 上传事件日志
	 *
	 * @param context       上下文对象，通常为Activity
	 * @param crashDataInfo 事件日志
	 * @return 方法调用的结果，请求结果的状态码在方法调用的结果中的业务代码属性中获取
	 * @throws BusinessException 业务逻辑层接口，当调用的方法出现错误时按异常情况封装后抛出该异常对象。
	 */
	@Override
	public BaseResp uploadEventLog(Context context, String crashDataInfo)
			throws BusinessException {
		Request<BaseResp> request = new Request<BaseResp>();
		// Identical to uploadLog except for the /eventlog/uploadlog path.
		String accessToken = DkHelperAppaction.getInstance().getSavedUserCode();
		request.addParameter("AjaxParams", crashDataInfo);
		request.addParameter("token", accessToken);
		request.setParams(crashDataInfo);
		request.setUrl("/eventlog/uploadlog");
		request.setR_calzz(BaseResp.class);
		return DkHelperAppaction.getSocketInterface().execute(context,
				request);
	}

	@Override
	public ProductSelectResp getCodes(Context context, CodesObj codesObj)
			throws BusinessException {
		Request<ProductSelectResp> request = new Request<ProductSelectResp>();
		// The CodesObj is serialized generically by buildObjectParams, and the one string is used
		// for both AjaxParams and setParams.
		String codesParams = RequestParamsBuilder
				.buildObjectParams(codesObj);
		request.addParameter("AjaxParams", codesParams);
		request.setParams(codesParams);
		request.setUrl("/meta/code/getCodes");
		request.setR_calzz(ProductSelectResp.class);
		return DkHelperAppaction
				.getSocketInterface().execute(context, request);
	}

	/**
	 * 保存用户的其他本人信息接口
	 *
	 * @param context 上下文对象，通常为Activity
	 */
	@Override
	public SaveUserInfomationNewResp saveUserInfo(Context context,
												  String userInfoParams) throws BusinessException {
		Request<SaveUserInfomationNewResp> request = new Request<SaveUserInfomationNewResp>();
		// userInfoParams is already a finished params string and is passed through untouched;
		// nothing is built or checked here.
		request.addParameter("AjaxParams", userInfoParams);
		request.setParams(userInfoParams);
		request.setUrl("/account/profile/save");
		request.setR_calzz(SaveUserInfomationNewResp.class);
		return DkHelperAppaction
				.getSocketInterface().execute(context, request);
	}

	/**
	 * 检查用户是否有红包
	 */
	@Override
	public HasRedPacketResp hasRedPacket(Context context, String loanApplicationId)
			throws BusinessException {
		Request<HasRedPacketResp> request = new Request<HasRedPacketResp>();
		// The id itself is the whole parameter string rather than a value wrapped under a key by
		// RequestParamsBuilder.
		request.addParameter("AjaxParams", loanApplicationId);
		request.setParams(loanApplicationId);
		request.setUrl("/user/isGift");
		request.setR_calzz(HasRedPacketResp.class);
		return DkHelperAppaction
				.getSocketInterface().execute(context, request);
	}

	@Override
	public AuthResultResp getAuthResult(Context context, String loanApplicationId)
			throws BusinessException {
		Request<AuthResultResp> request = new Request<AuthResultResp>();
		// Same raw-string pattern as hasRedPacket: the id is the entire params value, and the
		// response is returned unchecked.
		request.addParameter("AjaxParams", loanApplicationId);
		request.setParams(loanApplicationId);
		request.setUrl("/creditCheck/getReportByProcessToken");
		request.setR_calzz(AuthResultResp.class);
		return DkHelperAppaction
				.getSocketInterface().execute(context, request);
	}

	@Override
	public BaseResp getTelReportStatus(Context context, String reportid)
			throws BusinessException {
		Request<BaseResp> request = new Request<BaseResp>();
		// The report id is sent as the complete params string, and the plain BaseResp comes back
		// for the caller to check.
		request.addParameter("AjaxParams", reportid);
		request.setParams(reportid);
		request.setUrl("/reportCheck2/getTelReportStatus");
		request.setR_calzz(BaseResp.class);
		return DkHelperAppaction.getSocketInterface()
				.execute(context, request);
	}

	@Override
	public BaseResp getBizReportStatus(Context context, String reportid)
			throws BusinessException {
		Request<BaseResp> request = new Request<BaseResp>();
		// Differs from getTelReportStatus only in the path.
		request.addParameter("AjaxParams", reportid);
		request.setParams(reportid);
		request.setUrl("/reportCheck2/getBizReportStatus");
		request.setR_calzz(BaseResp.class);
		return DkHelperAppaction.getSocketInterface()
				.execute(context, request);
	}

	/**
	 * 执行请求，结果通过监听器回调：业务代码为0时调用onSuccess，其他调用onFailure
	 */
	private <T extends BaseResp> void send(Context context, String url, String params, Class<T> respClass,
			DKHelperRequestListener listener) throws BusinessException {
		// Only setParams is called here, with no AjaxParams parameter, whereas load below sets
		// both; callers that pass null params hand that null straight to setParams.
		Request<T> request = new Request<T>();
		request.setParams(params);
		request.setUrl(url);
		request.setR_calzz(respClass);
		// The request is executed before the listener check, so the server is still called when
		// listener is null; only delivery of the result is skipped.
		T resObj = DkHelperAppaction.getSocketInterface().execute(context, request);
		if (listener == null) {
			return;
		}
		// For example, resCode 0 calls onSuccess(resObj) with the typed response, while resCode 3
		// calls onFailure(3, resObj.getResMsg()); any nonzero code, negative ones included, takes
		// the failure branch.
		if (resObj.getResCode() == 0) {
			listener.onSuccess(resObj);
		} else {
			listener.onFailure(resObj.getResCode(), resObj.getResMsg());
		}
	}

	/**
	 * applyInfo is serialized generically by buildObjectParams, and the result is parsed as
	 * LoanApplyResp before being handed to the listener.
	 */
	@Override
	public void loanApply(Context context, Object applyInfo, DKHelperRequestListener listener) throws BusinessException {
		send(context, "/loan/loanApply", RequestParamsBuilder.buildObjectParams(applyInfo), LoanApplyResp.class, listener);
	}

	/**
	 * Forwards to loanApply unchanged, so it shares the /loan/loanApply path, the generic
	 * serialization and LoanApplyResp.
	 */
	@Override
	public void applyCmbLoan(Context context, Object applyInfo, DKHelperRequestListener listener) throws BusinessException {
		loanApply(context, applyInfo, listener);
	}

	/**
	 * Same path and response class as loanApply; the difference is that params come from
	 * buildLoanApplicationParams on a typed LoanApplicationInfo rather than generic object
	 * serialization.
	 */
	@Override
	public void applyLoan(Context context, String token, LoanApplicationInfo applyInfo, DKHelperRequestListener listener) throws BusinessException {
		// token 随公共参数发送
		send(context, "/loan/loanApply", RequestParamsBuilder.buildLoanApplicationParams(applyInfo), LoanApplyResp.class, listener);
	}

	/**
	 * submitLoanInfoSupplement, submitCmbStepTwo and requestCmbStepThree each forward here, so all
	 * of them send the same request to /loan/loanInfoSupplement.
	 */
	@Override
	public void loanInfoSupplement(Context context, Object supplementInfo, DKHelperRequestListener listener) throws BusinessException {
		send(context, "/loan/loanInfoSupplement", RequestParamsBuilder.buildObjectParams(supplementInfo), LoanApplyResp.class, listener);
	}

	@Override
	public void submitLoanInfoSupplement(Context context, Object supplementInfo, DKHelperRequestListener listener) throws BusinessException {
		loanInfoSupplement(context, supplementInfo, listener);
	}

	@Override
	public void submitCmbStepTwo(Context context, Object supplementInfo, DKHelperRequestListener listener) throws BusinessException {
		loanInfoSupplement(context, supplementInfo, listener);
	}

	@Override
	public void requestCmbStepThree(Context context, Object supplementInfo, DKHelperRequestListener listener) throws BusinessException {
		loanInfoSupplement(context, supplementInfo, listener);
	}

	/**
	 * Uses the same /loan/loanInfoSupplement path as loanInfoSupplement but parses into
	 * HaoDaiSurnResp, so the listener gets a different response type from the same endpoint.
	 */
	@Override
	public void submitHaodaiInfo(Context context, Object submitInfo, DKHelperRequestListener listener) throws BusinessException {
		send(context, "/loan/loanInfoSupplement", RequestParamsBuilder.buildObjectParams(submitInfo), HaoDaiSurnResp.class, listener);
	}

	/**
	 * Delegates to authCreditReport, so loanId and reportId fill its two string parameters in that
	 * order, and the request goes through executeQuietly with its dispatch.
	 */
	@Override
	public void authorizeCreditReport(Context context, String loanId, String reportId, DKHelperRequestListener listener) throws BusinessException {
		authCreditReport(context, loanId, reportId, listener);
	}

	/**
	 * id and cursor are combined by buildIdCursorParams; chRegisterUser reaches the same
	 * /loan/removeApplyRecord path but returns the response instead of using a listener.
	 */
	@Override
	public void deleteLoanApplication(Context context, String token, int id, int cursor, DKHelperRequestListener listener) throws BusinessException {
		send(context, "/loan/removeApplyRecord", RequestParamsBuilder.buildIdCursorParams(id, cursor), MyLoanAppliactionResp.class, listener);
	}

	/**
	 * Sends null params; only the path and the response class distinguish this request.
	 */
	@Override
	public void fetchAccumulationFundInfo(Context context, DKHelperRequestListener listener) throws BusinessException {
		send(context, "/accumulationfund/isneedlogin", null, HouseingHunkDetailResp.class, listener);
	}

	/**
	 * The width params are derived from the context by buildWidthParams, so the caller supplies no
	 * size of its own.
	 */
	@Override
	public void fetchBannerList(Context context, DKHelperRequestListener listener) throws BusinessException {
		send(context, "/init/getBannerList", RequestParamsBuilder.buildWidthParams(context), BannerInfoResp.class, listener);
	}

	/**
	 * type is wrapped under the key "type" by buildKeyValueParams before sending.
	 */
	@Override
	public void fetchLoanStrategyList(Context context, String type, DKHelperRequestListener listener) throws BusinessException {
		send(context, "/loan/getLoanStrategyList", RequestParamsBuilder.buildKeyValueParams("type", type), MainRaidersResp.class, listener);
	}

	/**
	 * Forwards to requestFindLoanDetail, so both names produce the same /product/detailpage
	 * request.
	 */
	@Override
	public void fetchProductDetail(Context context, String productId, DKHelperRequestListener listener) throws BusinessException {
		requestFindLoanDetail(context, productId, listener);
	}

	/**
	 * loadProductInfo uses the same /product/detailpage path but takes a prepared string and
	 * returns a plain BaseResp.
	 */
	@Override
	public void requestFindLoanDetail(Context context, String productId, DKHelperRequestListener listener) throws BusinessException {
		send(context, "/product/detailpage", RequestParamsBuilder.buildProductIdParams(productId), FindLoadDetailResp.class, listener);
	}

	/**
	 * token is wrapped by buildTokenParams into the params string.
	 */
	@Override
	public void getAskList(Context context, String token, DKHelperRequestListener listener) throws BusinessException {
		send(context, "/questions/list", RequestParamsBuilder.buildTokenParams(token), AskListResp.class, listener);
	}

	/**
	 * Parameterless listener call; the zone list is parsed into HaodaiCitiesResp.
	 */
	@Override
	public void getHaodaiCities(Context context, DKHelperRequestListener listener) throws BusinessException {
		send(context, "/loan/getHaodaiZones", null, HaodaiCitiesResp.class, listener);
	}

	/**
	 * loadHaodaiLoanDetails and requestLoanDetails forward here. requestCMBDetails and
	 * loadApplicationInfo also hit /loan/myLoanApplyInfo, but they parse into other response
	 * classes.
	 */
	@Override
	public void getMyLoanDetails(Context context, HaodaiSubmitInfo submitInfo, DKHelperRequestListener listener) throws BusinessException {
		send(context, "/loan/myLoanApplyInfo", RequestParamsBuilder.buildHaodaiSubmitParams(submitInfo), MyLoanDetailsResp.class, listener);
	}

	@Override
	public void loadHaodaiLoanDetails(Context context, HaodaiSubmitInfo submitInfo, DKHelperRequestListener listener) throws BusinessException {
		getMyLoanDetails(context, submitInfo, listener);
	}

	@Override
	public void requestLoanDetails(Context context, HaodaiSubmitInfo submitInfo, DKHelperRequestListener listener) throws BusinessException {
		getMyLoanDetails(context, submitInfo, listener);
	}

	/**
	 * The loan id is wrapped by buildLoanApplyIdParams and the result is parsed into CMBDetailsZ;
	 * requestLoanDetail forwards here.
	 */
	@Override
	public void requestCMBDetails(Context context, String loanId, DKHelperRequestListener listener) throws BusinessException {
		send(context, "/loan/myLoanApplyInfo", RequestParamsBuilder.buildLoanApplyIdParams(loanId), CMBDetailsZ.class, listener);
	}

	@Override
	public void requestLoanDetail(Context context, String loanId, DKHelperRequestListener listener) throws BusinessException {
		requestCMBDetails(context, loanId, listener);
	}

	/**
	 * Sends null params, so only the path identifies the request.
	 */
	@Override
	public void getProductTypeInput(Context context, String token, DKHelperRequestListener listener) throws BusinessException {
		send(context, "/loan/getProductTypeInput", null, GetProductTypeInputResp.class, listener);
	}

	/**
	 * Sends null params to /repay/list, the same path loadChApplicationInfo uses with a prepared
	 * string.
	 */
	@Override
	public void getRepaymentList(Context context, String uid, DKHelperRequestListener listener) throws BusinessException {
		send(context, "/repay/list", null, RepaymentListResp.class, listener);
	}

	/**
	 * The params are built by buildProductIdParams from productId.
	 */
	@Override
	public void queryHasApplied(Context context, String userId, String productId, DKHelperRequestListener listener) throws BusinessException {
		send(context, "/loan/hasApplied", RequestParamsBuilder.buildProductIdParams(productId), HasAppliedResp.class, listener);
	}

	/**
	 * All five values go into one string through buildLoanPeriodCursorPixelParams; cursor is
	 * passed as an int and the builder converts it.
	 */
	@Override
	public void requestFindLoadList(Context context, String loanPeriod, String loanAmount, int cursor, String pixWidth,
			String pixHeight, DKHelperRequestListener listener) throws BusinessException {
		send(context, "/product/getNewProductList", RequestParamsBuilder.buildLoanPeriodCursorPixelParams(loanPeriod,
				loanAmount, cursor, pixWidth, pixHeight), FindLoadListInfoResp.class, listener);
	}

	/**
	 * Listener counterpart of getFindLoadTimeInfo on the same /product/searchOpts path, with null
	 * params.
	 */
	@Override
	public void requestFindLoadTimeInfo(Context context, DKHelperRequestListener listener) throws BusinessException {
		send(context, "/product/searchOpts", null, FindLoadTimeInfoResp.class, listener);
	}

	/**
	 * The params come from buildTokenParams(token), and the result is parsed into MessageListInfo.
	 */
	@Override
	public void requestMessageList(Context context, String userAlias, String userId, String token, DKHelperRequestListener listener) throws BusinessException {
		send(context, "/msgCenter/list", RequestParamsBuilder.buildTokenParams(token), MessageListInfo.class, listener);
	}

	/**
	 * The result is parsed as a plain BaseResp, so the listener learns the outcome only from the
	 * business code and message.
	 */
	@Override
	public void requestProductCheck(Context context, String productId, DKHelperRequestListener listener) throws BusinessException {
		send(context, "/loan/supportCity", RequestParamsBuilder.buildProductIdParams(productId), BaseResp.class, listener);
	}

	/**
	 * Pixel width and height are combined by buildPixSizeParams before sending.
	 */
	@Override
	public void requestWantLoanList(Context context, String pixWidth, String pixHeight, DKHelperRequestListener listener) throws BusinessException {
		send(context, "/product/tblistwithtype", RequestParamsBuilder.buildPixSizeParams(pixWidth, pixHeight), WantLoanResp.class, listener);
	}

	/**
	 * productId is wrapped by buildProductIdParams; the plain BaseResp result is routed by its
	 * code like the other send calls.
	 */
	@Override
	public void submitFastModeApply(Context context, String productId, DKHelperRequestListener listener) throws BusinessException {
		send(context, "/loan/loanH5", RequestParamsBuilder.buildProductIdParams(productId), BaseResp.class, listener);
	}

	/**
	 * The path comes from an HttpConstants field rather than a literal, as it does for the other
	 * three collection calls below.
	 */
	@Override
	public void saveHouseCollect(Context context, HouseCollectInfo collectInfo, DKHelperRequestListener listener) throws BusinessException {
		send(context, HttpConstants.houseCalCollection, RequestParamsBuilder.buildHouseCollectParams(collectInfo), BaseResp.class, listener);
	}

	@Override
	public void saveCarCollect(Context context, CarCollectInfo collectInfo, DKHelperRequestListener listener) throws BusinessException {
		send(context, HttpConstants.carCalCollection, RequestParamsBuilder.buildCarCollectParams(collectInfo), BaseResp.class, listener);
	}

	@Override
	public void getMyCollects(Context context, DKHelperRequestListener listener) throws BusinessException {
		// Sends null params to the HttpConstants favourites path and parses the result into
		// MyCollectResp.
		send(context, HttpConstants.calculatorMyFavorites, null, MyCollectResp.class, listener);
	}

	@Override
	public void deleteCollect(Context context, String id, String type, DKHelperRequestListener listener) throws BusinessException {
		// id and type are combined by buildGenIdTypeParams for the delete request.
		send(context, HttpConstants.calculatorCollectionCalDel, RequestParamsBuilder.buildGenIdTypeParams(id, type), BaseResp.class, listener);
	}

	/**
	 * 同步执行请求并返回结果(RequestTask 按请求码调用以下方法)
	 */
	private <T extends BaseResp> T load(Context context, String url, String params, Class<T> respClass) throws BusinessException {
		// Unlike send, the same string is set both as the AjaxParams parameter and through
		// setParams.
		Request<T> request = new Request<T>();
		request.addParameter("AjaxParams", params);
		request.setParams(params);
		request.setUrl(url);
		request.setR_calzz(respClass);
		// The response is returned without any look at its business code; checking it is left to
		// the caller.
		return DkHelperAppaction.getSocketInterface().execute(context, request);
	}

	/**
	 * Prepared params go to /loan/myLoanApplyInfo and are parsed only as a BaseResp.
	 */
	@Override
	public BaseResp loadApplicationInfo(Context context, String params) throws BusinessException {
		return load(context, "/loan/myLoanApplyInfo", params, BaseResp.class);
	}

	/**
	 * Returning twin of getRepaymentList on /repay/list, taking a prepared params string.
	 */
	@Override
	public RepaymentListResp loadChApplicationInfo(Context context, String params) throws BusinessException {
		return load(context, "/repay/list", params, RepaymentListResp.class);
	}

	/**
	 * Sends the prepared string to /loan/myLoanApplyList and parses the result into
	 * MyLoanAppliactionResp.
	 */
	@Override
	public MyLoanAppliactionResp chLogin(Context context, String params) throws BusinessException {
		return load(context, "/loan/myLoanApplyList", params, MyLoanAppliactionResp.class);
	}

	/**
	 * Sends to /loan/removeApplyRecord, the path deleteLoanApplication uses, and returns
	 * MyLoanAppliactionResp.
	 */
	@Override
	public MyLoanAppliactionResp chRegisterUser(Context context, String params) throws BusinessException {
		return load(context, "/loan/removeApplyRecord", params, MyLoanAppliactionResp.class);
	}

	/**
	 * Returns the raw BaseResp from /account/profile/companyInfo.
	 */
	@Override
	public BaseResp loadCompanyInfo(Context context, String params) throws BusinessException {
		return load(context, "/account/profile/companyInfo", params, BaseResp.class);
	}

	/**
	 * Returns the raw BaseResp from /account/profile/showMyInfo.
	 */
	@Override
	public BaseResp loadMyProfile(Context context, String params) throws BusinessException {
		return load(context, "/account/profile/showMyInfo", params, BaseResp.class);
	}

	/**
	 * Returns the raw BaseResp from /location/posRegionInfo.
	 */
	@Override
	public BaseResp loadPosRegionInfo(Context context, String params) throws BusinessException {
		return load(context, "/location/posRegionInfo", params, BaseResp.class);
	}

	/**
	 * Same /product/detailpage path as requestFindLoanDetail, returned as a plain BaseResp.
	 */
	@Override
	public BaseResp loadProductInfo(Context context, String params) throws BusinessException {
		return load(context, "/product/detailpage", params, BaseResp.class);
	}

	/**
	 * Sends the prepared string to /product/list_hot and parses the result into HotLoanListResp.
	 */
	@Override
	public HotLoanListResp registerUser(Context context, String params) throws BusinessException {
		return load(context, "/product/list_hot", params, HotLoanListResp.class);
	}

	/**
	 * Returns the raw BaseResp from /user/checkUser.
	 */
	@Override
	public BaseResp checkUser(Context context, String params) throws BusinessException {
		return load(context, "/user/checkUser", params, BaseResp.class);
	}

	/**
	 * Returns the raw BaseResp from /user/checkMobile.
	 */
	@Override
	public BaseResp checkMobile(Context context, String params) throws BusinessException {
		return load(context, "/user/checkMobile", params, BaseResp.class);
	}

}
