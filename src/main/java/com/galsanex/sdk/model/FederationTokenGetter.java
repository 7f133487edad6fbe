/*
 * Fetches a credential set (ak, sk, tempToken, expiration) from the server's /oss/authorise
 * endpoint and stores it in app preferences. Each getToken call runs getTokenFromServer, which
 * builds the URL with DsApi, fetches it through httpGet and parses the JSON reply into a
 * FederationToken. httpGet reads the body through convertStreamToString and returns null on any
 * failure, and that null is passed back up through getToken.
 */
package com.galsanex.sdk.model;

import com.alibaba.apmplus.agent.android.instrumentation.net.urlconnection.HttpURLConntectionInstrumentation;
import com.galsanex.gfd.tools.PreferenceUtils;
import com.galsanex.sdk.DsApi;
import com.galsanex.sdk.GFDAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class FederationTokenGetter {

	private static FederationToken token;

	public static FederationToken getToken() {
		// No cached token is reused: a failed fetch replaces the static field with null.
		token = getTokenFromServer();
		return token;
	}

	/**
	 * 向业务服务器请求一个有效的 Federation Token，并保存到本地配置中
	 * 
	 * @return federation Token
	 */
	private static FederationToken getTokenFromServer() {
		String tokenUrl = String.format(DsApi.apiUrlFormat, "/oss/authorise");
		tokenUrl = DsApi.appendCommonParams(tokenUrl, false);
		String response = FederationTokenGetter.httpGet(tokenUrl);
		if (response == null) {
			return null;
		}
		try {
			JSONObject jb = new JSONObject(response);
			JSONObject jsonObject = jb.getJSONObject("data");
			String accessKeyId = jsonObject.getString("ak");
			String accessKeySecret = jsonObject.getString("sk");
			String securityToken = jsonObject.getString("tempToken");
			// All four values are read before anything is written, so a reply missing any key
			// throws here and none of the preferences change.
			long expiration = jsonObject.getLong("expiration");
			PreferenceUtils.setPrefString(GFDAgent.getInstance()
					.getAppContext(), "accessKeyId", accessKeyId);
			PreferenceUtils.setPrefString(GFDAgent.getInstance()
					.getAppContext(), "accessKeySecret", accessKeySecret);
			PreferenceUtils.setPrefString(GFDAgent.getInstance()
					.getAppContext(), "securityToken", securityToken);
			PreferenceUtils.setPrefLong(GFDAgent.getInstance()
					.getAppContext(), "expiration", expiration);
			return new FederationToken(accessKeyId, accessKeySecret,
					securityToken, expiration);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String httpGet(String url) {
		InputStream in = null;
		String result = null;
		HttpURLConnection httpUrlConnection = null;
		try {
			URL httpUrl = new URL(url);
			URLConnection connection = httpUrl.openConnection();

			// The connection is passed through the instrumentation wrapper before use, and the
			// only timeout set is a 15 000 ms connect timeout.
			httpUrlConnection = (HttpURLConnection) HttpURLConntectionInstrumentation.openConnection(connection);
			httpUrlConnection.setDoInput(true);
			httpUrlConnection.setDoOutput(false);
			httpUrlConnection.setRequestMethod("GET");
			httpUrlConnection.setConnectTimeout(15 * 1000);
			// Any status other than 200 leaves result null, so the caller treats it like a network
			// failure.
			if (httpUrlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				in = httpUrlConnection.getInputStream();
				result = convertStreamToString(in);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
					// a failed close discards the response
					result = null;
				}
			}
			if (httpUrlConnection != null) {
				httpUrlConnection.disconnect();
			}
		}
		return result;
	}

	private static String convertStreamToString(InputStream is)
			throws IOException {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is));
			StringBuilder builder = new StringBuilder();
			String line;
			try {
				while ((line = reader.readLine()) != null) {
					// Each line gets a trailing newline, so "ab\r\ncd" becomes "ab\ncd\n"; bytes
					// are decoded with the platform default charset.
					builder.append(line + "\n");
				}
			} catch (IOException e) {
				throw e;
			}
			return builder.toString();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				throw e;
			}
		}
	}
}
