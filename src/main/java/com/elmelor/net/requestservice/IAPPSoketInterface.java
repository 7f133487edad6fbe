/*
 * Declares the executor that service code hands each built Request to; every one of its five
 * methods takes a Context and a Request<T>, then returns the parsed T or throws BusinessException.
 */
package com.elmelor.net.requestservice;

import android.content.Context;

import com.elmelor.exception.BusinessException;
import com.elmelor.net.Request;

/**
 * 请求服务接口 （在整个系统中使用，定义了APP最基本的5种请求方式）
 *
 */

public interface IAPPSoketInterface {

	/**
	 * 执行基本的被请求服务
	 *
	 */
	public <T> T execute(Context context, Request<T> request) throws BusinessException;

	public <T> T executeQuietly(Context context, Request<T> request) throws BusinessException;

	public <T> T executeCached(Context context, Request<T> request) throws BusinessException;

	public <T> T executeWithRetry(Context context, Request<T> request) throws BusinessException;

	public <T> T executeForResult(Context context, Request<T> request) throws BusinessException;
}
