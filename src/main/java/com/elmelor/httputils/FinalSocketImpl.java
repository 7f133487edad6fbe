/*
 * Sends a form-encoded POST synchronously through an xUtils HttpUtils taken from HttpManager,
 * reads the whole body as a string and parses it with UtilJson into the class the Request names.
 * Network and read errors, an empty read and a failed parse all become BusinessException with a
 * message from resources, so callers handle one exception type. The two interface methods have
 * identical bodies. Each call blocks until the response is read, so it must run off the main
 * thread.
 */
package com.elmelor.httputils;

import android.content.Context;

import com.elmelor.exception.BusinessException;
import com.dkhelperpro.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.NameValuePair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 基于 xUtils HttpUtils 的同步 POST 请求封装
 * */
public class FinalSocketImpl implements AppSocketInterface{
	/**
	 * Within this class these settings are applied only by getHttpUtils; the request methods take
	 * their client from HttpManager instead.
	 */
	public static final int TIMEOUT_MS = 30000;
	public static final int RETRY_COUNT = 3;
	public static final String CHARSET = "UTF-8";
	private static com.lidroid.xutils.HttpUtils httpUtils ;
	@Override
	public <T> T postForResult(Context context,Request <T> httpRequest) throws BusinessException
	{
		String respStr = null;
		// This local shadows the static field, so the request uses HttpManager's client, not the
		// one getHttpUtils builds.
		com.lidroid.xutils.HttpUtils httpUtils = HttpManager.getHttpUtils(context);
		try {
			RequestParams params = new RequestParams();
			// The list stored under the key AjaxParams becomes the POST body; a missing value is
			// replaced by an empty list so the request is still sent, with no fields.
			List <NameValuePair> ajaxParams = (List <NameValuePair>)httpRequest.getParameter("AjaxParams");
			if(ajaxParams==null){
				ajaxParams = new ArrayList<NameValuePair>();
			}
			params.addBodyParameter(ajaxParams);
			ResponseStream httpResponse = httpUtils.sendSync(HttpRequest.HttpMethod.POST, httpRequest.getUrl(),params);
			respStr =  httpResponse.readString();
		} catch (HttpException  e) {
			// Both transport and read failures are reported with the NETWORT_TIMEOUT code,
			// whatever the actual cause.
			e.printStackTrace();
			throw new BusinessException(BusinessException.NETWORT_TIMEOUT,context.getString(R.string.fa));
		}catch(IOException e){
			e.printStackTrace();
			throw new BusinessException(BusinessException.NETWORT_TIMEOUT,context.getString(R.string.fa));
		}
		if(respStr==null){
			throw new BusinessException(BusinessException.FAIL_NULL,context.getString(R.string.gt));
		}
		// A null parse result is treated like a null body, so callers never receive null.
		T t = UtilJson.fromJson(respStr, httpRequest.getR_calzz());
		if(t==null){
			throw new BusinessException(BusinessException.FAIL_NULL,context.getString(R.string.gt));
		}
		return t;
	}
	
	
	@Override
	public <T> T postForResultLenient(Context context, Request<T> httpRequest) throws BusinessException {
		String respStr = null;
		com.lidroid.xutils.HttpUtils httpUtils = HttpManager.getHttpUtils(context);
		try {
			RequestParams params = new RequestParams();
			List <NameValuePair> ajaxParams = (List <NameValuePair>)httpRequest.getParameter("AjaxParams");
			if(ajaxParams==null){
				ajaxParams = new ArrayList<NameValuePair>();
			}
			params.addBodyParameter(ajaxParams);
			ResponseStream httpResponse = httpUtils.sendSync(HttpRequest.HttpMethod.POST, httpRequest.getUrl(),params);
			respStr =  httpResponse.readString();
		} catch (HttpException  e) {
			e.printStackTrace();
			throw new BusinessException(BusinessException.NETWORT_TIMEOUT,context.getString(R.string.fa));
		}catch(IOException e){
			e.printStackTrace();
			throw new BusinessException(BusinessException.NETWORT_TIMEOUT,context.getString(R.string.fa));
		}
		if(respStr==null){
			throw new BusinessException(BusinessException.FAIL_NULL,context.getString(R.string.gt));
		}
		T t = UtilJson.fromJson(respStr, httpRequest.getR_calzz());
		if(t==null){
			throw new BusinessException(BusinessException.FAIL_NULL,context.getString(R.string.gt));
		}
		return t;
	}
	
	/**
	 * Lazily builds one shared client under the instance lock and configures it once with UTF-8
	 * text, a 30000 ms timeout and 3 retries; later calls return the same client.
	 */
	public synchronized com.lidroid.xutils.HttpUtils getHttpUtils () {
		if( httpUtils==null)
		{
			httpUtils = new com.lidroid.xutils.HttpUtils();
			httpUtils.configResponseTextCharset(CHARSET);
			httpUtils.configTimeout(TIMEOUT_MS);
			httpUtils.configRequestRetryCount(RETRY_COUNT);
		}
		return httpUtils;
	}
}
