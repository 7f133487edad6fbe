package com.elmelor.http;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.httputils.HttpManager;
import com.elmelor.httputils.UtilJson;
import com.dranevex.lm.smscrawler.util.AES.AESUtils;
import com.elmelor.utils.UtilLog;

import java.util.HashMap;

public class ParamsBuilder {
    private static final String TAG = ParamsBuilder.class.getSimpleName();
    /**
     * Builds the form fields sent with each request: application, ase, mechine, token and content.
     */
    public static HashMap<String, String> buildParams(Object obj) {
        if(obj != null) {
            // Logs the request object in plain form, before encryption.
            UtilLog.logMessage("\u8bf7\u6c42\u53c2\u6570=" + obj.toString());
        }
        HashMap<String, String> map = new HashMap<String, String>();
        //1.将application、mechine、token存于map
        map.put("application", HttpManager.getAppInfo(DkHelperAppaction.getInstance().getApplicationContext()));
        map.put("ase","1");
        map.put("mechine", HttpManager.getUserAgent(DkHelperAppaction.getInstance().getApplicationContext()));
        map.put("token", DkHelperAppaction.getInstance().getSavedUserCode());
        //2.如果obj为空则在将null 存入到content
        if (obj == null) {
            // A null obj still sends the common fields, with content explicitly mapped to null.
            map.put("content", null);
            return map == null ? null : map;
        }
        //3.将obj转化为json字符串
        String jsonStr = null;
        try {
            jsonStr=UtilJson.toJson(obj);
            //4.json字符串加密
            jsonStr = AESUtils.encrypt(jsonStr);
            //5.将“+”替换为“*”
            jsonStr = jsonStr.replace("+","*");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //jsonStr为空肯定是转义失败了
        if (jsonStr != null) {
            map.put("content", jsonStr);
        } else {
            UtilLog.logDebug(TAG, "UtilJson.objToJsonStr(object) == null");
        }
        //6.返回 content，mechine,token,application
        return map == null ? null : map;
    }

}
