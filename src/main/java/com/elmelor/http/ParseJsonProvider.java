package com.elmelor.http;

import android.content.Context;

import com.elmelor.appaction.DkHelperAppaction;
import com.elmelor.data.Constants;
import com.elmelor.entity.json.BaseResp;
import com.elmelor.exception.BusinessException;
import com.elmelor.httputils.UtilJson;
import com.elmelor.net.util.UtilsFile;
import com.elmelor.reveiver.AskNewReveiver;
import com.dranevex.lm.smscrawler.util.AES.AESUtils;
import com.elmelor.utils.ComplexPreferences;
import com.dkhelperpro.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses responses on background threads and posts the outcome as a NetEvent.
 */
public class ParseJsonProvider {
	private static final int COUNT = 3;
	private static final String TAG = ParseJsonProvider.class.getSimpleName();

	private static ParseJsonProvider instance = new ParseJsonProvider();
    /**
     * Cached pool: one thread per concurrent response, reused when idle. Events are posted from
     * these threads, not the main thread.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();
    public static ParseJsonProvider getInstance() {
        return instance;
    }
    public void parseAsync(final NetEventType type, final String json, final String url) {
        executor.submit(new Runnable() {
            @Override
            public void run() {

                NetEvent event;
                try {
                    // The parsed object is stored on type before posting, so subscribers read it
                    // from type.response.
                    type.setData(parseResponse(json, url, type));
                    BaseResp baseResp = (BaseResp) type.response;
                    // Only resCode 0 counts as SUCCESS. Any other code becomes FAILED, carrying
                    // the server's code and message.
                    if (baseResp != null && baseResp.getResCode() == 0){

                        event = new NetEvent(type, NetEvent.Result.SUCCESS, 0, null);
                        EventBusProvider.getBus().post(event);

                    }else if (baseResp != null) {
                        event = new NetEvent(type, NetEvent.Result.FAILED, baseResp.getResCode(), baseResp.getResMsg());
                        EventBusProvider.getBus().post(event);
                    } else {
                        event = new NetEvent(type, NetEvent.Result.FAILED, 200, null);
                        EventBusProvider.getBus().post(event);
                    }

                } catch (BusinessException e) {
                    // Covers the -999999 parse failure and codes 1016, 1026 and 2007. Other
                    // exceptions end in the executor's Future and post no event.
                    event = new NetEvent(type, NetEvent.Result.ERROR, e.getCode(), e.getMessage());
                    EventBusProvider.getBus().post(event);
                    e.printStackTrace();
                }
            }
        });
    }
	/*
	 * 将从服务端获取的数据解密为json形式，然后根据type.respClass 的类型将其转化为对应的BaseResp子类
	 */
    private <T> T parseResponse(String jsonContent, String url,NetEventType<T> type) throws BusinessException {
        Object data = null;
        String json = jsonContent;
        try{
        	//1.从服务器获得的数据解析为jsonObject 数据
            JSONObject resObj = new JSONObject(json);
            //2.判断是否存在content这个字段
            if (resObj.has("content")) {
                String content = resObj.optString("content");
                //3.替换
                content = content.replace("*","+");
                //4.解密将由jsonstaring变成对应的jsonObject
                content = AESUtils.decrypt(content);
                //5.删除content字段，将解密的内容变为content: content的值就是一个jsonObject
                resObj.remove("content");
                // Decrypted text starting with '[' becomes an array and anything else an object.
                // Invalid JSON throws and is caught below.
                if(content.startsWith("[")){//6.插入json数组
                	resObj.put("content", new JSONArray(content));
                } else {
                //7. 插入json对象
                	resObj.put("content", new JSONObject(content));
                }
            }
            //8.将content字段的解密格式好的json数据复制给json字符串
            json = resObj.toString();
            try{
                //9.请求征信相关接口时记录当前时间
               if(url.contains("/credit/signIn") || url.contains("/credit/getCreditRptList") || url.contains("/credit/getCreditRptInfo")
                        ||url.contains("/credit/sendEmail") || url.contains("/credit/submitAnswers") || url.contains("/credit/verifySmsCode")
                        || url.contains("/credit/getCreditRptListHistory")) {
                   //获得当前时间毫秒，记入lastUpdateTime
                   Constants.lastUpdateTime = System.currentTimeMillis();
                }
            }catch (Exception e) {
                e.printStackTrace();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        //10. 将json字符串转化为实体类对象(对应的javabean) type.respClass为 实体类
        data = UtilJson.fromJson(json, type.respClass);
        if (data == null) {
            // A null result is reported as code -999999 with the generic server-error message.
            throw new BusinessException(BusinessException.FAIL_NULL, DkHelperAppaction.getInstance().getString(R.string.Iz));
        }
        BaseResp resp = (BaseResp)data;
        // Only successful responses (resCode 0) are saved, and the saved text is the decrypted
        // JSON.
        if(url.contains("/loan/rateLoanInfo") && resp.getResCode() == 0){
            //11.保存返回的数据
            UtilsFile.setRateList(DkHelperAppaction.getInstance(),json);
        }
        //12.保存返回的数据
        if(url.contains("/product/searchOpts") && resp.getResCode() == 0){
            UtilsFile.setFindLoadTime(DkHelperAppaction.getInstance(),json);
        }
        //13. 根据newAnswer发送广播
        try {
            // A null newAnswer throws and is swallowed, so no broadcast is sent. Any value other
            // than "1" sends the "asknew_no" broadcast.
            if (resp.getNewAnswer().equals("1")){
                AskNewReveiver.sendAskNewBroadcast(DkHelperAppaction.getInstance(),"com.yixin.dkhepler.asknew_ok");
            } else  {
                AskNewReveiver.sendAskNewBroadcast(DkHelperAppaction.getInstance(),"com.yixin.dkhepler.asknew_no");
            }
        } catch (Exception e) {
        }
        //14. 根据code 判断是否需要抛出业务异常
        switch (resp.getResCode()) {
            // These codes turn into ERROR events. The check runs after the file saves above and
            // before caching.
            case BusinessException.APP_OVERTIME:
            case BusinessException.APP_OTHER_LAND:
            case BusinessException.CREDIT_OTHER_LAND:
                throw new BusinessException(resp.getResCode(), resp.getResMsg());
        }
        //15. type.cacheable为true时缓存数据
        if (type.cacheable) {
            ComplexPreferences complexPreferences = ComplexPreferences.getInstance(DkHelperAppaction.getInstance().getApplicationContext(), "save", Context.MODE_PRIVATE);
            complexPreferences.put(type.requestCode + "", data);
            complexPreferences.commit();
        }
        return (T) data;
    }
}
