package com.elmelor.http;

import android.content.Context;
import android.text.TextUtils;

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
            int code = -200000;
            String message = "";
            if(responseHeader != null) {
                code=responseHeader.getStatus();
                message = responseHeader.getReason();
            } else {
                Context mContext = DkHelperAppaction.getInstance().getApplicationContext();
                int stringResId = ErrorKindUtils.getDefaultErrorStringRes(ErrorKindUtils.ErrKind.NETWORK);
                message = mContext.getString(stringResId);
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
        Context mContext = DkHelperAppaction.getInstance().getApplicationContext();
        int stringResId = R.string.ym;
        message = mContext.getString(stringResId);

        event = new NetEvent(eventType, NetEvent.Result.ERROR,-200000, message);
        EventBusProvider.getBus().post(event);
    }
}
