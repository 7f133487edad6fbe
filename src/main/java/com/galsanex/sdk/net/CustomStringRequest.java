/*
 * Builds a Volley string request whose body parameters get common SDK fields and, by default,
 * encryption through rsaEncryptData. The constructor passes the caller's params to the parent,
 * then replaces mMap. shouldEncrypt chooses between an encrypted envelope built from
 * buildParamsJson and the plain map from addCommonParams. Both helpers add the same fields and
 * keep any key the caller already set.
 */
package com.galsanex.sdk.net;

import com.galsanex.gfd.network.volley.net.RespListener;
import com.galsanex.gfd.network.volley.net.UTF8StringRequest;
import com.galsanex.gfd.tools.LogUtil;
import com.galsanex.sdk.GFDAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomStringRequest extends UTF8StringRequest {

     private RespListener listener = new RespListener();

     public CustomStringRequest(int method, String url,
             RespListener listener, Map<String, String> params) {
     super(method, url, listener, params);
     LogUtil.e(url);

    // Encryption is on unless params holds no_encrypt with the value "1"; a null map is encrypted
    // too.
    if (shouldEncrypt(params)) {
    	HashMap<String, String> map = new HashMap<String, String>();
    	map.put("appId", GFDAgent.getAppId());
    	map.put("platform", "android");
    	String jsStr = buildParamsJson(params);
     
     // The encrypted body carries only appId, platform and params, the rsaEncryptData output over
     // the JSON of all fields.
     map.put("params", GFDAgent.getInstance().rsaEncryptData(jsStr));	
    
     mMap = map;
    	}else {
    		// In plain mode the no_encrypt flag itself stays in the map and is sent with the rest.
    		mMap = addCommonParams(params);
		}
    	
}

    

	private boolean shouldEncrypt(Map<String, String> params){
    	if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getKey().equals("no_encrypt")&&"1".equals(entry.getValue())) {
					return false;
				}
			}
		}
		return true;
	}
    /**
     * Writes into the caller's map when one is given, so the caller sees the added fields
     * afterwards.
     */
    private Map<String, String> addCommonParams(Map<String, String> params) {
		if (params == null) {
			params=new HashMap<String, String>();
		}
		// token and userId are added only when a login user object exists, and a key already
		// present keeps the caller's value.
		if (GFDAgent.getInstance().getLoginUserInfo() != null
				&& !params.containsKey("token"))
			params.put("token",GFDAgent.getInstance().getLoginUserInfo().getToken());
		if (!params.containsKey("appVersion"))
			params.put("appVersion", GFDAgent.getAppVersion());
		if (!params.containsKey("signature"))
			params.put("signature", GFDAgent.getSHA1());

			if (!params.containsKey("sdkVersion"))
				params.put("sdkVersion", GFDAgent.SDK_VERSION);

		if (!params.containsKey("packageName"))
			params.put("packageName", GFDAgent.getInstance().getAppContext()
					.getPackageName());

		if (GFDAgent.getInstance().getLoginUserInfo() != null
				&& !params.containsKey("userId"))
			params.put("userId",GFDAgent.getInstance().getLoginUserInfo().getUserId());
		return params;
		
    }
	  private String buildParamsJson(Map<String, String> params) {
			if (params == null) {
				params=new HashMap<String, String>();
			}
			JSONObject jsonObject = new JSONObject();
			if (GFDAgent.getInstance().getLoginUserInfo() != null
					&& !params.containsKey("token"))
				params.put("token",GFDAgent.getInstance().getLoginUserInfo().getToken());
			if (!params.containsKey("appVersion"))
				params.put("appVersion", GFDAgent.getAppVersion());
			if (!params.containsKey("signature"))
				params.put("signature", GFDAgent.getSHA1());

				if (!params.containsKey("sdkVersion"))
					params.put("sdkVersion", GFDAgent.SDK_VERSION);

			if (!params.containsKey("packageName"))
				params.put("packageName", GFDAgent.getInstance().getAppContext()
						.getPackageName());

			if (GFDAgent.getInstance().getLoginUserInfo() != null
					&& !params.containsKey("userId"))
				params.put("userId",GFDAgent.getInstance().getLoginUserInfo().getUserId());
			
			for (String key : params.keySet()) {
				try {
					// putOpt skips a null value, so a null token or userId leaves that key out of
					// the JSON.
					jsonObject.putOpt(key, params.get(key));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// only the keys are logged so the token stays out of the log
			LogUtil.i("params:"+params.keySet());
			return jsonObject.toString();
			
	    }
  
}
