package com.elmelor.http;

import android.content.Context;
import android.text.TextUtils;

import com.elmelor.exception.BusinessException;
import com.elmelor.appaction.DkHelperAppaction;
import com.dkhelperpro.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback that turns each response into a NetEvent for the NetEventType given at
 * construction.
 */
public class ResponseHandler implements Callback<Object> {
    private static final String TAG = ResponseHandler.class.getSimpleName();
    private NetEventType eventType = null;
    public ResponseHandler(NetEventType eventType) {
        this.eventType = eventType;
    }
    /**
     * @param response line contains result data
     */
    public void handleResponse(String response, Response responseHeader) {
        // An empty body is FAILED. It carries the HTTP status and reason, or -200000 and the
        // network message when there is no response.
        if(TextUtils.isEmpty(response)){
            int code = BusinessException.NETWORT_TIMEOUT;
            String message = "";
            if(responseHeader != null) {
                code=responseHeader.getStatus();
                message = responseHeader.getReason();
            } else {
                Context context = DkHelperAppaction.getInstance().getApplicationContext();
                int stringResId = ErrorKindUtils.getDefaultErrorStringRes(ErrorKindUtils.ErrKind.NETWORK);
                message = context.getString(stringResId);
            }
            NetEvent event = new NetEvent(eventType, NetEvent.Result.FAILED, code, message);
            EventBusProvider.getBus().post(event);
        }else {
            // A non-empty body is parsed asynchronously. responseHeader must be non-null here
            // because its URL selects the post-processing.
            ParseJsonProvider.getInstance().parseAsync(eventType, response, responseHeader.getUrl());
        }
    }

    @Override
    public void success(Object o, Response response) {
        // The cast holds because DKHelperConverter.fromBody only ever returns a String.
        handleResponse((String)o, response);
    }

    @Override
    public void failure(RetrofitError error) {
        // Every failure, whatever its RetrofitError kind, posts ERROR with code -200000 and the
        // same network message.
        NetEvent event;
        String message = "";
        Context context = DkHelperAppaction.getInstance().getApplicationContext();
        message = context.getString(R.string.ym);

        event = new NetEvent(eventType, NetEvent.Result.ERROR,BusinessException.NETWORT_TIMEOUT, message);
        EventBusProvider.getBus().post(event);
    }
}
