/*
 * Declares the catalogue of server calls that IDKHelperServiceImpl fulfils. It uses two calling
 * styles: methods that return a typed response for the caller to check, and void methods that
 * report to a DKHelperRequestListener. A final group takes a ready-made params string and hands
 * back the response. Several pairs of methods reach the same server path through different styles,
 * so one endpoint can be called either way. Every method declares BusinessException.
 */
package com.elmelor.net.requestservice;

import android.content.Context;

import com.elmelor.entity.BankLoginResultInfo;
import com.elmelor.entity.CarCollectInfo;
import com.elmelor.entity.HaodaiSubmitInfo;
import com.elmelor.entity.HouseCollectInfo;
import com.elmelor.entity.LoanApplicationInfo;
import com.elmelor.entity.ValidCodeInfo;
import com.elmelor.entity.json.AppInitDataResp;
import com.elmelor.entity.json.AuthResultResp;
import com.elmelor.entity.json.BankListResp;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.entity.json.CarRateResp;
import com.elmelor.entity.json.CustomMsgInfoResp;
import com.elmelor.entity.json.FindLoadTimeInfoResp;
import com.elmelor.entity.json.HasRedPacketResp;
import com.elmelor.entity.json.HotLoanListResp;
import com.elmelor.entity.json.HouseRateResp;
import com.elmelor.entity.json.MyLoanAppliactionResp;
import com.elmelor.entity.json.ProductSelectResp;
import com.elmelor.entity.json.RepaymentListResp;
import com.elmelor.entity.json.SaveUserInfomationNewResp;
import com.elmelor.entity.json.VersionDetailsResp;
import com.elmelor.entity.requestobject.CodesObj;
import com.elmelor.exception.BusinessException;
import com.elmelor.listener.DKHelperRequestListener;

/**
 * 普通请求服务接口，用于标识http请求相关的方法
 */
public interface IDKHelperService {

	/**
	 * 获取应用程序初始化数据
	 *
	 * @param context 上下文对象，通常为Activity
	 * @return 方法调用的结果，请求结果的状态码在方法调用的结果中的业务代码属性中获取
	 * @throws BusinessException 业务逻辑层接口，当调用的方法出现错误时按异常
	 * 情况封装后抛出该异常对象。
	 */
	public AppInitDataResp getAppInitData(Context context) throws BusinessException;

	/**
	 * 获取版本升级需要的版本信息
	 *
	 * @param context 上下文对象，通常为Activity
	 * @return 方法调用的结果，请求结果的状态码在方法调用的结果中的业务代码属性中获取
	 * @throws BusinessException 业务逻辑层接口，当调用的方法出现错误时按异常
	 * 情况封装后抛出该异常对象。
	 */
	public VersionDetailsResp getVersionDetails(Context context) throws BusinessException;

	/**
	 * 获取车贷利率的具体信息
	 *
	 * @param context 上下文对象，通常为Activity
	 * @return 方法调用的结果，请求结果的状态码在方法调用的结果中的业务代码属性中获取
	 * @throws BusinessException 业务逻辑层接口，当调用的方法出现错误时按异常
	 * 情况封装后抛出该异常对象。
	 */
	public CarRateResp getCarRate(Context context) throws BusinessException;

	/**
	 * 获取房贷利率的具体信息
	 *
	 * @param context 上下文对象，通常为Activity
	 * @return 方法调用的结果，请求结果的状态码在方法调用的结果中的业务代码属性中获取
	 * @throws BusinessException 业务逻辑层接口，当调用的方法出现错误时按异常
	 * 情况封装后抛出该异常对象。
	 */
	public HouseRateResp getHouseRate(Context context) throws BusinessException;

	/**
	 * 获取用户可以选择的银行列表
	 * 查询平台支持的可以进行借款申请的银行列表
	 *
	 * @param context 上下文对象，通常为Activity
	 * @return 方法调用的结果，请求结果的状态码在方法调用的结果中的业务代码属性中获取
	 * @throws BusinessException 业务逻辑层接口，当调用的方法出现错误时按异常
	 * 情况封装后抛出该异常对象。
	 */
	public BankListResp getBankList(Context context) throws BusinessException;

	/**
	 * 获取常用语的列表内容
	 *
	 * @param context 上下文对象，通常为Activity
	 * @return 方法调用的结果，请求结果的状态码在方法调用的结果中的业务代码属性中获取
	 * @throws BusinessException 业务逻辑层接口，当调用的方法出现错误时按异常
	 * 情况封装后抛出该异常对象。
	 */
	public CustomMsgInfoResp getCustomMsgInfo(Context context) throws BusinessException;

	/**
	 * 获取借款信息的类型的内容
	 *
	 * @param context 上下文对象，通常为Activity
	 * @return 方法调用的结果，请求结果的状态码在方法调用的结果中的业务代码属性中获取
	 * @throws BusinessException 业务逻辑层接口，当调用的方法出现错误时按异常
	 * 情况封装后抛出该异常对象。
	 */
	public FindLoadTimeInfoResp getFindLoadTimeInfo(Context context) throws BusinessException;

	/**
	 * 提交登录人行征信的登录信息，结果通过监听器回调
	 *
	 * @param context 上下文对象，通常为Activity
	 * @throws BusinessException 业务逻辑层接口，当调用的方法出现错误时按异常
	 * 情况封装后抛出该异常对象。
	 */
	public void signIn(
			Context context,
			BankLoginResultInfo bankLoginResultInfo,
			DKHelperRequestListener DKHelperRequestListener) throws BusinessException;

	/**
	 * 获取登录人行征信用到的图片验证码，结果通过监听器回调
	 *
	 * @param context 上下文对象，通常为Activity
	 * @throws BusinessException 业务逻辑层接口，当调用的方法出现错误时按异常
	 * 情况封装后抛出该异常对象。
	 */
	public void getValidCode(Context context, ValidCodeInfo validCodeInfo,
							 DKHelperRequestListener DKHelperRequestListener) throws BusinessException;

	/**
	 * 通过本接口确认获得授权报告
	 *
	 * @param context 上下文对象，通常为Activity
	 * @throws BusinessException 业务逻辑层接口，当调用的方法出现错误时按异常
	 * 情况封装后抛出该异常对象。
	 */
	public void authCreditReport(Context context, String code,
								 String home_phone, DKHelperRequestListener DKHelperRequestListener) throws BusinessException;

	/**
	 * 获取启动页面的图片
	 *
	 * @param width              屏幕的宽度
	 * @param height             屏幕的高度
	 * @param DKHelperRequestListener 接口请求接收器，用户接收网络请求的结果，请求结果的状态码在返回结果中的业务
	 *                           代码属性中获取
	 * @throws BusinessException 业务逻辑层接口，当调用的方法出现错误时按异常情况封装后抛出该异常对象。
	 */
	public void getAppStartPage(Context context, String width, String height,
								DKHelperRequestListener DKHelperRequestListener) throws BusinessException;

	/**
	 * 上传错误日志
	 *
	 * @param context       上下文对象，通常为Activity
	 * @param crashDataInfo 错误详细信息
	 * @return 方法调用的结果，请求结果的状态码在方法调用的结果中的业务代码属性中获取
	 * @throws BusinessException 业务逻辑层接口，当调用的方法出现错误时按异常情况封装后抛出该异常对象。
	 */
	public BaseResp uploadLog(Context context, String crashDataInfo) throws BusinessException;

	/**
	 * 上传事件日志
	 *
	 * @param context       上下文对象，通常为Activity
	 * @param crashDataInfo 事件日志
	 * @return 方法调用的结果，请求结果的状态码在方法调用的结果中的业务代码属性中获取
	 * @throws BusinessException 业务逻辑层接口，当调用的方法出现错误时按异常情况封装后抛出该异常对象。
	 */
	public BaseResp uploadEventLog(Context context, String crashDataInfo) throws BusinessException;

	/**
	 * 初始化查询信息（初始化搜索页面的查询条件的接口）
	 */
	public ProductSelectResp getCodes(Context context, CodesObj codesObj) throws BusinessException;

	/**
	 * 保存用户的其他本人信息接口
	 *
	 * @param context 上下文对象，通常为Activity
	 */
	public SaveUserInfomationNewResp saveUserInfo(Context context, String userInfoParams) throws BusinessException;

	/**
	 * 检查用户是否有红包
	 */
	public HasRedPacketResp hasRedPacket(Context context, String applicationIdNoUUID) throws BusinessException;

	/**
	 * 获取授权结果
	 */
	public AuthResultResp getAuthResult(Context context, String loanApplyNo) throws BusinessException;

	/**
	 * 手机运营商报告状态查询
	 */
	public BaseResp getTelReportStatus(Context context, String reportId) throws BusinessException;

	/**
	 * biz报告状态查询
	 */
	public BaseResp getBizReportStatus(Context context, String reportId) throws BusinessException;

	/*
	 * 以下请求的结果通过监听器回调：业务代码为0时调用onSuccess，其他调用onFailure
	 */

	/** 申请贷款(申请信息为请求对象) */
	public void loanApply(Context context, Object applyInfo, DKHelperRequestListener listener) throws BusinessException;

	/**
	 * Same contract as loanApply; the implementation forwards to it, so the result arrives through
	 * the listener as a LoanApplyResp.
	 */
	public void applyCmbLoan(Context context, Object applyInfo, DKHelperRequestListener listener) throws BusinessException;

	/**
	 * Posts to the same path as loanApply but takes a typed LoanApplicationInfo; the token
	 * argument is not put into the built params.
	 */
	public void applyLoan(Context context, String token, LoanApplicationInfo applyInfo, DKHelperRequestListener listener) throws BusinessException;

	/** 补充贷款信息 */
	public void loanInfoSupplement(Context context, Object supplementInfo, DKHelperRequestListener listener) throws BusinessException;

	/**
	 * Behaves exactly like loanInfoSupplement, to which the implementation forwards.
	 */
	public void submitLoanInfoSupplement(Context context, Object supplementInfo, DKHelperRequestListener listener) throws BusinessException;

	/**
	 * Another name for loanInfoSupplement with the same request and callback behaviour.
	 */
	public void submitCmbStepTwo(Context context, Object supplementInfo, DKHelperRequestListener listener) throws BusinessException;

	/**
	 * Also forwards to loanInfoSupplement; the request sent does not depend on the step suggested
	 * by the name.
	 */
	public void requestCmbStepThree(Context context, Object supplementInfo, DKHelperRequestListener listener) throws BusinessException;

	/** 好贷提交(最后一步) */
	public void submitHaodaiInfo(Context context, Object submitInfo, DKHelperRequestListener listener) throws BusinessException;

	/** 授权征信报告 */
	public void authorizeCreditReport(Context context, String loanId, String reportId, DKHelperRequestListener listener) throws BusinessException;

	/** 删除贷款申请 */
	public void deleteLoanApplication(Context context, String token, int id, int cursor, DKHelperRequestListener listener) throws BusinessException;

	/** 公积金查询是否需要登录 */
	public void fetchAccumulationFundInfo(Context context, DKHelperRequestListener listener) throws BusinessException;

	/** 首页banner */
	public void fetchBannerList(Context context, DKHelperRequestListener listener) throws BusinessException;

	/** 贷款攻略列表 */
	public void fetchLoanStrategyList(Context context, String type, DKHelperRequestListener listener) throws BusinessException;

	/** 产品详情 */
	public void fetchProductDetail(Context context, String productId, DKHelperRequestListener listener) throws BusinessException;

	/**
	 * Implements the product-detail request that fetchProductDetail forwards to.
	 */
	public void requestFindLoanDetail(Context context, String productId, DKHelperRequestListener listener) throws BusinessException;

	/** 我的提问列表 */
	public void getAskList(Context context, String token, DKHelperRequestListener listener) throws BusinessException;

	/** 好贷城市列表 */
	public void getHaodaiCities(Context context, DKHelperRequestListener listener) throws BusinessException;

	/** 贷款申请详情 */
	public void getMyLoanDetails(Context context, HaodaiSubmitInfo submitInfo, DKHelperRequestListener listener) throws BusinessException;

	/**
	 * Forwards to getMyLoanDetails with the same submitInfo and listener.
	 */
	public void loadHaodaiLoanDetails(Context context, HaodaiSubmitInfo submitInfo, DKHelperRequestListener listener) throws BusinessException;

	/**
	 * Also forwards to getMyLoanDetails; the request is identical.
	 */
	public void requestLoanDetails(Context context, HaodaiSubmitInfo submitInfo, DKHelperRequestListener listener) throws BusinessException;

	/** 招行/平安贷款申请详情 */
	public void requestCMBDetails(Context context, String loanId, DKHelperRequestListener listener) throws BusinessException;

	/**
	 * Forwards to requestCMBDetails, so the result arrives as CMBDetailsZ.
	 */
	public void requestLoanDetail(Context context, String loanId, DKHelperRequestListener listener) throws BusinessException;

	/** 产品需填写的信息类型 */
	public void getProductTypeInput(Context context, String token, DKHelperRequestListener listener) throws BusinessException;

	/** 还款列表 */
	public void getRepaymentList(Context context, String uid, DKHelperRequestListener listener) throws BusinessException;

	/** 是否已申请过该产品 */
	public void queryHasApplied(Context context, String userId, String productId, DKHelperRequestListener listener) throws BusinessException;

	/** 找贷款列表 */
	public void requestFindLoadList(Context context, String loanPeriod, String loanAmount, int cursor, String pixWidth,
			String pixHeight, DKHelperRequestListener listener) throws BusinessException;

	/** 找贷款的查询条件 */
	public void requestFindLoadTimeInfo(Context context, DKHelperRequestListener listener) throws BusinessException;

	/** 消息列表 */
	public void requestMessageList(Context context, String userAlias, String userId, String token, DKHelperRequestListener listener) throws BusinessException;

	/** 产品是否支持所在城市 */
	public void requestProductCheck(Context context, String productId, DKHelperRequestListener listener) throws BusinessException;

	/** 我要贷款列表 */
	public void requestWantLoanList(Context context, String pixWidth, String pixHeight, DKHelperRequestListener listener) throws BusinessException;

	/** 极速模式申请结果 */
	public void submitFastModeApply(Context context, String productId, DKHelperRequestListener listener) throws BusinessException;

	/** 收藏房贷计算结果 */
	public void saveHouseCollect(Context context, HouseCollectInfo collectInfo, DKHelperRequestListener listener) throws BusinessException;

	/** 收藏车贷计算结果 */
	public void saveCarCollect(Context context, CarCollectInfo collectInfo, DKHelperRequestListener listener) throws BusinessException;

	/** 我的收藏列表 (MyCollectResp) */
	public void getMyCollects(Context context, DKHelperRequestListener listener) throws BusinessException;

	/** 删除收藏 */
	public void deleteCollect(Context context, String id, String type, DKHelperRequestListener listener) throws BusinessException;

	/*
	 * 以下请求由 RequestTask 按请求码同步调用(参数为已加密的请求内容)，返回结果，业务代码由 RespHandler 判断
	 */

	public BaseResp loadApplicationInfo(Context context, String params) throws BusinessException;

	/** 还款列表 (1001) */
	public RepaymentListResp loadChApplicationInfo(Context context, String params) throws BusinessException;

	/** 我的贷款申请列表 (1002) */
	public MyLoanAppliactionResp chLogin(Context context, String params) throws BusinessException;

	/** 删除贷款申请，返回补位的申请 (1003) */
	public MyLoanAppliactionResp chRegisterUser(Context context, String params) throws BusinessException;

	/**
	 * Returns the company-info response as a plain BaseResp.
	 */
	public BaseResp loadCompanyInfo(Context context, String params) throws BusinessException;

	/**
	 * Returns the profile response as a plain BaseResp.
	 */
	public BaseResp loadMyProfile(Context context, String params) throws BusinessException;

	/**
	 * Returns the position-region response as a plain BaseResp.
	 */
	public BaseResp loadPosRegionInfo(Context context, String params) throws BusinessException;

	/**
	 * Returns the product-detail response as a plain BaseResp, from the same path as
	 * requestFindLoanDetail.
	 */
	public BaseResp loadProductInfo(Context context, String params) throws BusinessException;

	/** 首页热贷 (1009) */
	public HotLoanListResp registerUser(Context context, String params) throws BusinessException;

	/**
	 * Returns the user-check response as a plain BaseResp.
	 */
	public BaseResp checkUser(Context context, String params) throws BusinessException;

	/**
	 * Returns the mobile-check response as a plain BaseResp.
	 */
	public BaseResp checkMobile(Context context, String params) throws BusinessException;

}
