/*
 * Sends POST requests to the remote service and turns each JSON reply into the caller's response
 * type through UtilJson.fromJson and the class from Request.getR_calzz(). The execute and
 * executeQuietly variants post form fields (token, device and app info, the request params as
 * content) with xUtils. They AES-decrypt an encrypted "content" field back into nested JSON,
 * record a timestamp or cache the reply for certain endpoint URLs, and raise BusinessException for
 * session result codes. executeWithRetry and executeForResult post multipart bodies through Apache
 * HttpClient and keep the decrypted content as a string. executeCached posts caller-supplied pairs
 * with no decryption.
 */
package com.elmelor.net.requestimpl;

import android.content.Context;

import com.alibaba.apmplus.agent.android.instrumentation.net.httpclient.HttpclientInstrumentation;
import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.Constants;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.httputils.HttpManager;
import com.elmelor.httputils.UtilJson;
import com.elmelor.net.Request;
import com.elmelor.net.requestservice.IAPPSoketInterface;
import com.elmelor.net.util.ExpandRequestParams;
import com.elmelor.net.util.MultipartEntity;
import com.elmelor.net.util.UtilsFile;
import com.elmelor.reveiver.AskNewReveiver;
import com.dranevex.lm.smscrawler.util.AES.AESUtils;
import com.elmelor.utils.UtilLog;
import com.dkhelperpro.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.multipart.HttpMultipartMode;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class IAPPSoketInterfaceImpl implements
		IAPPSoketInterface {

	/**
	 * Connection timeout of 60000 ms, used only by executeQuietly; its socket timeout stays at
	 * DEFAULT_TIMEOUT.
	 */
	public static final int LONG_TIMEOUT = 1000 * 60;// 60s;
	/**
	 * 30000 ms, the connection and socket timeout in execute, the socket timeout in executeQuietly
	 * and the timeout of the shared client from getHttpUtils.
	 */
	public static final int DEFAULT_TIMEOUT = 1000 * 30;// 30s;
	/**
	 * Retry count given to the xUtils clients built here; the Apache HttpClient paths do not use
	 * it.
	 */
	public static final int RETRY_COUNT = 3;
	public static final String CHARSET = "UTF-8"; // 设置编码

	/**
	 * Filled lazily by getHttpUtils; within this class the execute methods never read it, each
	 * builds or fetches its own client.
	 */
	private static HttpUtils httpUtils;

	/**
	 * Posts with a fresh HttpUtils, decrypts the reply, parses it and checks the result code; the
	 * class from getR_calzz must extend BaseResp or the cast further down throws
	 * ClassCastException.
	 */
	@Override
	public <T> T execute(Context context, Request<T> request)
			throws BusinessException {
		// Each call clears the shared Constants.loggedIn flag before any network work, whatever
		// the outcome.
		Constants.loggedIn = false;
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configTimeout(DEFAULT_TIMEOUT);
		httpUtils.configRequestRetryCount(RETRY_COUNT);
		httpUtils.configSoTimeout(DEFAULT_TIMEOUT);
		String result = null;
		try {
			ExpandRequestParams params = new ExpandRequestParams();
			String token = DkHelperAppaction.getInstance().getSavedUserCode();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			// A null or blank saved user code becomes "", so the check below adds the token pair
			// only for a non-blank code.
			if (token == null || token.trim().equals("")) {
				token = "";
			}
			if (!(token == null || token.trim().equals(""))) {
				list.add(new BasicNameValuePair("token", token));
			}
			list.add(new BasicNameValuePair("mechine", HttpManager
					.getUserAgent(context)));
			list.add(new BasicNameValuePair("application", HttpManager
					.getAppInfo(context)));
			// The request params are sent as content only when non-null and non-empty, while ase=1
			// is appended on every call.
			if(request.getParams()!=null&&!request.getParams().equals(""))
			{
		
				list.add(new BasicNameValuePair("content", request.getParams()));
			}
		
			list.add(new BasicNameValuePair("ase",
					"1"));
			params.addBodyParameter(list);
			UtilLog.logDebug("FinalHttp", "请求API>>>>>>" + request.getUrl());
			// Blocks the calling thread until the whole body is read; HttpException and
			// IOException both map to NETWORT_TIMEOUT.
			result = httpUtils.sendSync(HttpRequest.HttpMethod.POST,
					request.getUrl(), params).readString();
		} catch (HttpException e) {
			e.printStackTrace();
			throw new BusinessException(
					BusinessException.NETWORT_TIMEOUT,
					context.getString(R.string.ym));
		} catch (IOException e) {
			e.printStackTrace();
			throw new BusinessException(
					BusinessException.NETWORT_TIMEOUT,
					context.getString(R.string.ym));
		} 

		// A null or empty body is rejected as FAIL_NULL before any JSON parsing.
		if (result == null || result.equals(""))
			throw new BusinessException(BusinessException.FAIL_NULL,
					context.getString(R.string.Iz));
		
		
			String  url="";
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.has("content")) {
					// Every '*' in the encrypted text is turned back into '+' before decryption,
					// so "ab*c" is decrypted as "ab+c".
					String json=AESUtils
					.decrypt(
					jsonObject.optString(
					"content")
					.replace("*",
					"+"));
					jsonObject.remove("content");
					// Decrypted text starting with '[' is stored as a JSONArray and anything else
					// as a JSONObject, so a payload that is neither fails to parse and ends as
					// FAIL_NULL.
					if(json.startsWith("["))
					{
						jsonObject.put("content",new JSONArray(json));
					}else
					{
						jsonObject.put("content", new JSONObject(json));
					}
					
				}
				result = jsonObject.toString();
				UtilLog.logError("结果2：",result);
				// 是否需要更新sp时间；
       		    url = request.getUrl();
				// A reply from any of these credit endpoints stamps Constants.lastUpdateTime with
				// the current time; matching is by substring, so any URL containing one of the
				// paths counts.
				if(url.contains("/credit/signIn")
						||url.contains("/credit/getCreditRptList")
						||url.contains("/credit/getCreditRptInfo")
						||url.contains("/credit/sendEmail")
						||url.contains("/credit/submitAnswers")
						||url.contains("/credit/verifySmsCode")
						||url.contains("/credit/getCreditRptListHistory")){
					Constants.lastUpdateTime = System.currentTimeMillis();
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new BusinessException(BusinessException.FAIL_NULL,
						context.getString(R.string.Iz));
			}
		
		// Parsing works on the re-serialized JSON, where content is already nested JSON rather
		// than ciphertext.
		T data = UtilJson.fromJson(result,
				request.getR_calzz());
		if (data == null) {
			throw new BusinessException(BusinessException.FAIL_NULL,
					context.getString(R.string.Iz));
		}
		
		BaseResp baseResp = (BaseResp) data;
		// A reply with resCode 0 from the rate-loan endpoint is also saved, as the full decrypted
		// JSON text, through UtilsFile.setRateList.
		if (url.contains("/loan/rateLoanInfo")&&baseResp.getResCode() == 0) {
			UtilsFile.setRateList(DkHelperAppaction.getInstance(), result);
		}
		try
		{
			
			// Any exception here, such as a null newAnswer, is ignored: no broadcast goes out and
			// the data is still returned.
			if(((BaseResp) data).getNewAnswer().equals("1"))
				{
				AskNewReveiver.sendAskNewBroadcast(context, "com.yixin.dkhepler.asknew_ok");
				}else
				{
					AskNewReveiver.sendAskNewBroadcast(context, "com.yixin.dkhepler.asknew_no");
				}
		}catch(Exception e)
		{
			
		}
	
		// These three session codes become a BusinessException carrying the server message; every
		// other code, failures included, returns the parsed data to the caller.
		switch (baseResp.getResCode()) {
		case BusinessException.APP_OVERTIME:
		case BusinessException.APP_OTHER_LAND:
		case BusinessException.CREDIT_OTHER_LAND:
			throw new BusinessException(baseResp.getResCode(),
					baseResp.getResMsg());

		}

		return data;
	}

	/**
	 * Same flow as execute, but with a 60 s connection timeout, an extra cache of the
	 * search-options reply and no new-answer broadcast.
	 */
	@Override
	public <T> T executeQuietly(Context context, Request<T> request)
			throws BusinessException {
		Constants.loggedIn = false;
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configTimeout(LONG_TIMEOUT);
		httpUtils.configRequestRetryCount(RETRY_COUNT);
		httpUtils.configSoTimeout(DEFAULT_TIMEOUT);
		String result = null;
		try {
			ExpandRequestParams params = new ExpandRequestParams();
			String token = DkHelperAppaction.getInstance().getSavedUserCode();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			if (token == null || token.trim().equals("")) {
				token = "";
			}
			if (!(token == null || token.trim().equals(""))) {
				list.add(new BasicNameValuePair("token", token));
			}
			list.add(new BasicNameValuePair("mechine", HttpManager
					.getUserAgent(context)));
			list.add(new BasicNameValuePair("application", HttpManager
					.getAppInfo(context)));
			if(request.getParams()!=null&&!request.getParams().equals(""))
			{
		
				list.add(new BasicNameValuePair("content", request.getParams()));
			}
		
			list.add(new BasicNameValuePair("ase",
					"1"));
			params.addBodyParameter(list);
			UtilLog.logDebug("FinalHttp", "请求API>>>>>>" + request.getUrl());
			result = httpUtils.sendSync(HttpRequest.HttpMethod.POST,
					request.getUrl(), params).readString();
		} catch (HttpException e) {
			e.printStackTrace();
			throw new BusinessException(
					BusinessException.NETWORT_TIMEOUT,
					context.getString(R.string.ym));
		} catch (IOException e) {
			e.printStackTrace();
			throw new BusinessException(
					BusinessException.NETWORT_TIMEOUT,
					context.getString(R.string.ym));
		}

		if (result == null || result.equals(""))
			throw new BusinessException(BusinessException.FAIL_NULL,
					context.getString(R.string.Iz));
		String  url="";
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.has("content")) {
				String json=AESUtils
				.decrypt(
				jsonObject.optString(
				"content")
				.replace("*",
				"+"));
				jsonObject.remove("content");
				if(json.startsWith("["))
				{
					jsonObject.put("content",new JSONArray(json));
				}else
				{
					jsonObject.put("content", new JSONObject(json));
				}
			}
			result = jsonObject.toString();
			UtilLog.logError("结果2：",result);
			// 是否需要更新sp时间；
       		 url = request.getUrl();
			if(url.contains("/credit/signIn")
					||url.contains("/credit/getCreditRptList")
					||url.contains("/credit/getCreditRptInfo")
					||url.contains("/credit/sendEmail")
					||url.contains("/credit/submitAnswers")
					||url.contains("/credit/verifySmsCode")
					||url.contains("/credit/getCreditRptListHistory")){
				Constants.lastUpdateTime = System.currentTimeMillis();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new BusinessException(BusinessException.FAIL_NULL,
					context.getString(R.string.Iz));
		}

		T data = UtilJson.fromJson(result,
				request.getR_calzz());
		if (data == null) {
			throw new BusinessException(BusinessException.FAIL_NULL,
					context.getString(R.string.Iz));
		}
		BaseResp baseResp = (BaseResp) data;
		if (url.contains("/loan/rateLoanInfo")&&baseResp.getResCode() == 0) {
			UtilsFile.setRateList(DkHelperAppaction.getInstance(), result);
		}
		// A search-options reply with resCode 0 is stored through UtilsFile.setFindLoadTime, as
		// the rate list is above.
		if (url.contains("/product/searchOpts")&&baseResp.getResCode() == 0) {
			UtilsFile.setFindLoadTime(DkHelperAppaction.getInstance(), result);
		}

		switch (baseResp.getResCode()) {
		case BusinessException.APP_OVERTIME:
		case BusinessException.APP_OTHER_LAND:
		case BusinessException.CREDIT_OTHER_LAND:
			throw new BusinessException(baseResp.getResCode(),
					baseResp.getResMsg());

		}

		return data;
	}

	/**
	 * Uses the HttpUtils supplied by HttpManager and the pair list stored under the request
	 * parameter AjaxParams, with no token, no decryption and no result-code check.
	 */
	@Override
	public <T> T executeCached(Context context, Request<T> request)
			throws BusinessException {
		HttpUtils httpUtils = HttpManager.getHttpUtils(context);
		String result = null;
		/**
		 * 当Post请求时，请求参数以AjaxParams存在Request对象parameters中
		 */
		try {
			RequestParams ajaxParams = new RequestParams();

			// A value under AjaxParams that is not a List throws ClassCastException, which neither
			// catch below handles.
			List<NameValuePair> params = (List<NameValuePair>) request
					.getParameter("AjaxParams");
			if (params == null) {
				params = new ArrayList<NameValuePair>();

			}
			// The pairs are appended to the list held by the request itself, so sending the same
			// request again adds system and ase once more.
			params.add(new BasicNameValuePair("system", HttpManager
					.getUserAgent(context)));

			params.add(new BasicNameValuePair("ase",
					"1"));

			ajaxParams.addBodyParameter(params);
			UtilLog.logDebug("sendHttp",params.toString());
			result = httpUtils.sendSync(HttpRequest.HttpMethod.POST,
					request.getUrl(), ajaxParams).readString();

		} catch (HttpException e) {
			e.printStackTrace();
			throw new BusinessException(
					BusinessException.NETWORT_TIMEOUT,
					context.getString(R.string.ym));
		} catch (IOException e) {
			e.printStackTrace();
			throw new BusinessException(
					BusinessException.NETWORT_TIMEOUT,
					context.getString(R.string.ym));
		}

		UtilLog.logDebug("FinalHttp", "\n\n服务器返回结果>>>>>>    " + result + "\n");
		// Only null is rejected here; an empty body goes straight to UtilJson.fromJson.
		if (null == result) {
			throw new BusinessException(BusinessException.FAIL_NULL,
					context.getString(R.string.Iz));
		}
		T data = UtilJson.fromJson(result,
				request.getR_calzz());
		if (null == data) {
			throw new BusinessException(BusinessException.FAIL_NULL,
					context.getString(R.string.Iz));
		}
		return data;
	}

	/**
	 * Builds a multipart body with device, app info and content but no token, sends it once with a
	 * new DefaultHttpClient, and shuts that client down in finally on every path.
	 */
	@Override
	public <T> T executeWithRetry(Context context, Request<T> request)
			throws BusinessException {

		MultipartEntity reqEntity = new MultipartEntity();
		reqEntity.addFormField("mechine",
				HttpManager.getUserAgent(context));
		reqEntity.addFormField("application",
				HttpManager.getAppInfo(context));
		reqEntity.addFormField("content", request.getParams());
		HttpPost httpPost = new HttpPost(request.getUrl());
		httpPost.setEntity(reqEntity);
		HttpClient httpClient = new DefaultHttpClient();
		String json = null;

		try {
			// 取出响应字符串
			HttpResponse response;
			// httpClient is a non-null HttpClient, so this test is false and the request goes
			// through HttpclientInstrumentation.execute.
			if (!(httpClient instanceof HttpClient)) {
				response = httpClient.execute(httpPost);
			} else {
				response = HttpclientInstrumentation.execute(httpClient, httpPost);
			}
			InputStream input = response.getEntity().getContent();

			if (input == null) {
				throw new BusinessException(
						BusinessException.FAIL_NULL,
						context.getString(R.string.Iz));
			}

			// 读取完整的响应内容
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			// Reads the body in 4096-byte chunks until read returns -1; the bytes are then decoded
			// with the platform default charset.
			byte buffer[] = new byte[4096];
			int count;
			while ((count = input.read(buffer)) != -1) {
				output.write(buffer, 0, count);
			}
			json = new String(output.toByteArray());

		
			if (json == null || json.equals("")) {
				throw new BusinessException(BusinessException.FAIL_NULL,
						context.getString(R.string.Iz));
			}
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.has("content")) {
				String decryptedContent=AESUtils
						.decrypt(
								jsonObject.optString(
										"content").toString()
										.replace("*", "+"));
				
				jsonObject.remove("content");

				// Unlike execute, the decrypted text is stored back as a plain string value, not
				// as nested JSON.
				jsonObject.put("content",decryptedContent);
			}
			json = jsonObject.toString();
			// Removes every backslash from the serialized JSON, including the escapes added by
			// toString, so an escaped quote \" inside the content string becomes a bare ".
			json = json.replace("\\", "");
		} catch (BusinessException e) {
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw new BusinessException(
					BusinessException.NETWORT_TIMEOUT,
					context.getString(R.string.ym));
		} catch (Exception e) {
			// Any other failure in the block is reported as an unreadable reply.
			e.printStackTrace();
			throw new BusinessException(BusinessException.FAIL_NULL,
					context.getString(R.string.Iz));
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
			T data = UtilJson.fromJson(json,
					request.getR_calzz());
			if (data == null) {
				throw new BusinessException(BusinessException.FAIL_NULL,
						context.getString(R.string.Iz));
			}
			BaseResp baseResp = (BaseResp) data;
			// Only NEED_LOGIN and TOKEN_OVERDUE are raised here; the session codes that execute
			// checks pass through as data.
			switch (baseResp.getResCode()) {

			case BusinessException.NEED_LOGIN:
			case BusinessException.TOKEN_OVERDUE:
				throw new BusinessException(baseResp.getResCode(),
						baseResp.getResMsg());

			}

			return data;
		

	}

	/**
	 * Posts a browser-compatible multipart form, adding token only when the request token
	 * parameter is non-blank, and reads the body as UTF-8 only for HTTP 200.
	 */
	@Override
	public <T> T executeForResult(Context context, Request<T> request)
			throws BusinessException {

		String json = null;
		HttpClient client = new DefaultHttpClient();
		try {
			com.lidroid.xutils.http.client.multipart.MultipartEntity mpe = new com.lidroid.xutils.http.client.multipart.MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);

			String token = (String) request
					.getParameter("token");
			mpe.addPart("mechine", new StringBody(HttpManager.getUserAgent(context)));
			mpe.addPart("application", new StringBody(HttpManager.getAppInfo(context)));
			mpe.addPart("content", new StringBody(request.getParams()));
			if (!(token == null || token.trim().equals(""))) {
				mpe.addPart("token", new StringBody(token));
			}
			mpe.setMultipartSubtype("multipart/form-data");
			HttpPost httppost = new HttpPost(request.getUrl());
			httppost.setEntity(mpe);
			HttpResponse response;
			if (!(client instanceof HttpClient)) {
				response = client.execute(httppost);
			} else {
				response = HttpclientInstrumentation.execute(client, httppost);
			}
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				json = EntityUtils.toString(response.getEntity(), "UTF-8");

			} else {
				// A non-200 status leaves json null; the parse below then throws, and json is
				// still null when UtilJson.fromJson is reached.
				json = null;

			}

			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.has("content")) {
				String decryptedContent=AESUtils
						.decrypt(
								jsonObject.optString(
										"content").toString()
										.replace("*", "+"));
				
				jsonObject.remove("content");

				jsonObject.put("content",decryptedContent);
			}
			json = jsonObject.toString();
			json = json.replace("\\", "");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// Encoding and parse failures replace json with the literal "Post", which is then handed
			// to the parser as the reply.
			json = "Post";
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			throw new BusinessException(
					BusinessException.NETWORT_TIMEOUT,
					context.getString(R.string.ym));
		} catch (ParseException e) {
			e.printStackTrace();
			json = "Post";
		} catch (IOException e) {
			e.printStackTrace();
			throw new BusinessException(
					BusinessException.NETWORT_TIMEOUT,
					context.getString(R.string.ym));
		} catch (Exception e) {
			// Any other exception, such as a JSON parse failure, is only printed, and json keeps
			// whatever value it held at that point.
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		// No result-code check follows, so session codes come back inside the returned data.
		T data = UtilJson.fromJson(json,
				request.getR_calzz());
		if (data == null) {
			throw new BusinessException(BusinessException.FAIL_NULL,
					context.getString(R.string.Iz));
		}
		return data;
	}

	/**
	 * Gets the http utils.
	 * 
	 * @return the http utils
	 */
	public synchronized HttpUtils getHttpUtils() {
		// Builds the static client on the first call only, with UTF-8 response text, a 30 s
		// timeout and 3 retries; later calls return that same instance unchanged.
		if (httpUtils == null) {
			httpUtils = new HttpUtils();
			httpUtils.configResponseTextCharset(CHARSET);
			httpUtils.configTimeout(DEFAULT_TIMEOUT);
			httpUtils.configRequestRetryCount(RETRY_COUNT);
		}

		return httpUtils;

	}
}
