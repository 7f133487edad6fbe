package com.elmelor.net.requestservice;

import android.content.Context;

import com.elmelor.entity.BankLoginResultInfo;
import com.elmelor.entity.ValidCodeInfo;
import com.elmelor.entity.json.AppInitDataResp;
import com.elmelor.entity.json.AuthResultResp;
import com.elmelor.entity.json.BankListResp;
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
	public ProductSelectResp getCodes(Context context, CodesObj lCodesObj) throws BusinessException;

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

}
