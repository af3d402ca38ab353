/*
 * Maps any Throwable to a ResponseThrowable carrying an error code and a user-facing message, and
 * shows that message through ToastUtils. The instanceof checks run in order and the first match
 * wins: HTTP errors, unknown host, ApiException, parse errors, connect failures, SSL handshake,
 * other runtime exceptions, then anything else. Only the HTTP, unknown-host and ApiException
 * branches can set a non-empty message; the rest set an empty one, so showError displays nothing
 * for them.
 */
package com.mirovik.nuanyin.thirdparty.utils;

import android.text.TextUtils;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

public class ExceptionHandle {
    private static final int UNAUTHORIZED        = 401;
    private static final int FORBIDDEN           = 403;
    private static final int NOT_FOUND           = 404;
    private static final int TIMEOUT             = 408;
    private static final int SERVER_ERROR        = 500;
    private static final int BAD_GATEWAY         = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT     = 504;

    public static ResponseThrowable toResponseThrowable(Throwable e) {
        ResponseThrowable ex;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            ex = new ResponseThrowable(e, ErrorCode.HTTP_ERROR);
            // Every status, listed or not, falls through to default, so a 401 and a 500 get the
            // same message; the code stays HTTP_ERROR either way.
            switch (httpException.code()) {
                case UNAUTHORIZED:
                case FORBIDDEN:
                case NOT_FOUND:
                case TIMEOUT:
                case GATEWAY_TIMEOUT:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                case SERVER_ERROR:
                default:
                    ex.message = "网络异常";
                    break;
            }
            return ex;
        } else if (e instanceof UnknownHostException) {
            ex = new ResponseThrowable(e, ErrorCode.NETWORK_ERROR);
            ex.message = "网络异常";
            return ex;
        } else if (e instanceof ApiException) {
            ApiException resultException = (ApiException) e;
            // Keeps the API's own code and message instead of a local ErrorCode.
            ex = new ResponseThrowable(resultException, resultException.code);
            ex.message = resultException.message;
            return ex;
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof NullPointerException) {
            ex = new ResponseThrowable(e, ErrorCode.PARSE_ERROR);
            ex.message = "";
            return ex;
        } else if (e instanceof ConnectException) {
            ex = new ResponseThrowable(e, ErrorCode.NETWORK_ERROR);
            ex.message = "";
            return ex;
        } else if (e instanceof SSLHandshakeException) {
            ex = new ResponseThrowable(e, ErrorCode.SSL_ERROR);
            ex.message = "";
            return ex;
        } else if (e instanceof RuntimeException) {
            ex = new ResponseThrowable(e, ErrorCode.RUNTIME_ERROR);
            ex.message = "";
            return ex;
        } else {
            ex = new ResponseThrowable(e, ErrorCode.UNKNOWN);
            ex.message = "";
            return ex;
        }
    }

    class ErrorCode {
        /**
         * 未知错误
         */
        public static final int UNKNOWN       = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR   = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORK_ERROR = 1002;
        /**
         * 协议出错
         */
        public static final int HTTP_ERROR    = 1003;

        /**
         * 证书出错
         */
        public static final int SSL_ERROR     = 1005;

        /**
         * 运行时错误
         */
        public static final int RUNTIME_ERROR = 1006;
    }

    /**
     * Wraps the original throwable as its cause; code and message are public fields set after
     * construction, so message is null until a branch assigns it.
     */
    public static class ResponseThrowable extends Exception {
        public int    code;
        public String message;

        public ResponseThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }
    }

    public static void showError(Throwable e) {
        ResponseThrowable error = toResponseThrowable(e);
        showDialog("提示", error.message);
    }

    public static void showDialog(CharSequence message, CharSequence msg) {
        // Returns without a toast on null or empty text, which covers every branch that sets an
        // empty message.
        if (msg == null || TextUtils.isEmpty(msg)) return;
        ToastUtils.getInstance()
                .showError(message, msg)
                .show();
    }

    class ApiException extends RuntimeException {
        int    code;
        String message;
    }
}
