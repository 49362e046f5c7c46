/*
 * Copies the non-empty LoginRequest fields into the caller's RequestParams, posts them, and routes
 * xUtils' callbacks to a ResponseCallback. Success delivers the body, failure delivers the error
 * with a status code, and onFinished comes at the end. params must already carry the address and
 * any other parameters, since this method adds only these five.
 */
package cn.com.dordaza.tengyun.net;

import android.content.Context;
import android.text.TextUtils;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

import cn.com.dordaza.tengyun.bean.LoginRequest;

/**
 * Posts a request to the app's server through xUtils and hands the reply body to a
 * ResponseCallback on the main thread. The fields of the LoginRequest that are set go along as
 * parameters.
 */
public class ApiClient<T> {

    public void request(Context context, LoginRequest body, RequestParams params, final ResponseCallback callback) {
        addParameter(params, "loginName", body.getLoginName());
        addParameter(params, "password", body.getPassword());
        addParameter(params, "loginType", body.getLoginType());
        addParameter(params, "areacode", body.getAreacode());
        addParameter(params, "imei", body.getImei());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // An HTTP error carries its status; no reply at all is a network error.
                int code = ex instanceof HttpException ? ((HttpException) ex).getCode() : -1;
                callback.onError(ex, code);
                if (code == -1) callback.onNetError();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // xUtils calls this after both success and error, so cleanup that must follow
                // either outcome belongs in the callback's onFinished.
                callback.onFinished();
            }
        });
    }

    private static void addParameter(RequestParams params, String name, String value) {
        // TextUtils.isEmpty is true for null as well, so a missing field adds no parameter rather
        // than an empty one.
        if (!TextUtils.isEmpty(value)) params.addParameter(name, value);
    }

    public abstract static class ResponseCallback {

        public abstract void onSuccess(String result);

        public abstract void onError(Throwable ex, int errorCode);

        /**
         * The server could not be reached; called after onError.
         */
        public void onNetError() {
        }

        public void onFinished() {
        }
    }
}
