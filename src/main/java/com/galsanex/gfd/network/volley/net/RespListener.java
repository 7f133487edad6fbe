package com.galsanex.gfd.network.volley.net;

import android.app.Dialog;

import com.galsanex.gfd.network.volley.VolleyError;

/**
 * 一次请求的成功和失败回调
 */
public class RespListener {
    public OnRespSuccess onRespSuccess;
    public OnRespError onRespError;

    public interface OnRespError {
        void onError(int statusCode, VolleyError error, String url);
    }

    public abstract static class OnRespSuccess {
        private Dialog dialog;

        /**
         * result 是服务器返回的内容，originResult 是未经处理的原文
         */
        public abstract void onSuccess(String result, String originResult);

        public void setDialog(Dialog dialog) {
            this.dialog = dialog;
        }

        /**
         * 关闭请求时显示的加载框
         */
        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
