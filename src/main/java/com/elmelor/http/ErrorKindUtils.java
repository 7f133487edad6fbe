package com.elmelor.http;

import com.dkhelperpro.R;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Maps a RetrofitError to an ErrKind, and an ErrKind to a string resource.
 */
public class ErrorKindUtils {
    private static final String TAG = ErrorKindUtils.class.getSimpleName();

    /**
     * 根据RetrofitError 获得错误类型
     *
     * @param error
     * @return
     */
    public static ErrKind getErrKind(RetrofitError error) {
        // A null error yields NONE. An exception while inspecting the error keeps whatever kind
        // was found before it.
        ErrKind ret = ErrKind.NONE;
        if (error == null) {
            return ret;
        }
        try {
            RetrofitError.Kind kind = error.getKind();
            if (kind == RetrofitError.Kind.NETWORK) {
                ret = ErrKind.NETWORK;
            } else if (kind == RetrofitError.Kind.CONVERSION) {
                ret = ErrKind.CONVERSION;

            } else if (kind == RetrofitError.Kind.HTTP) {
                ret = ErrKind.HTTP;
                Response response = error.getResponse();
                if (response != null) {
                    int status = response.getStatus();
                    //5xx 错误类型
                    //400，404错误代表代表服务器的问题
                    if (status/100 == 5 || status == 400 || status == 404) {
                        ret = ErrKind.SERVER;
                    }
                }
            } else if (kind == RetrofitError.Kind.UNEXPECTED) {
                ret = ErrKind.UNEXPECTED;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 通过错误类型获得错误内容
     *
     * @param errKind
     * @return
     */
    public static int getErrorStringRes(ErrKind errKind,int env) {
        // Only NETWORK and SERVER have their own message. Every other kind, NONE included, shares
        // one fallback resource.
        if (errKind == ErrKind.NETWORK) {
            return R.string.ym;
        } else if (errKind == ErrKind.SERVER) {
            return R.string.Iz;
        }
        return R.string.yJ;
    }

    /**
     * 根据错误类型获得默认的错误内容
     *
     * @param errKind
     * @return
     */
    public static int getDefaultErrorStringRes(ErrKind errKind) {
       return getErrorStringRes(errKind, R.string.yf);
    }

    /**
     * Numeric result codes kept as plain int constants, not an enum.
     */
    public interface ErrCodes {
        public static final int CODE_NONE = 0;
        public static final int CODE_ERROR_1008 = 1008;
        public static final int CODE_ERROR_1009 = 1009;
        public static final int CODE_ERROR_1001 = 1001;
    }

    public enum ErrKind {
//      无
        NONE,
//      网络获取数据时出现问题 数据没有得到
        NETWORK,
//      服务器出现问题
        SERVER,
//      关于http link 的问题
        HTTP,
//      关于json解析的问题
        CONVERSION,
//      其他的未知问题
        UNEXPECTED
    }
}
