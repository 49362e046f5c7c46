/*
 * Builds an xUtils POST from a map and passes xUtils' outcome to the GetDataCallback. A success
 * gives the reply text, a failure gives its message, and a cancel passes the exception itself.
 */
package cn.com.dordaza.tengyun.smallclass.util;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.Map;

/**
 * Posts the given parameters through xUtils and hands the reply text to a GetDataCallback on the
 * main thread.
 */
public class HttpHelper {

    public static void request(String url, Map<String, Object> params, final GetDataCallback callback) {
        RequestParams requestParams = new RequestParams(url);
        // params must not be null; each entry becomes one parameter, with the value passed through
        // as an Object.
        for (Map.Entry<String, Object> param : params.entrySet()) {
            requestParams.addParameter(param.getKey(), param.getValue());
        }
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callback.onResponse(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // String.valueOf turns a null message into the text "null", so callers always get
                // a string.
                callback.onLoadError(String.valueOf(ex.getMessage()));
            }

            @Override
            public void onCancelled(CancelledException cex) {
                callback.onEvent(cex);
            }

            // Nothing runs here after every outcome, so a caller must end its loading state in
            // each of its three callback methods.
            @Override
            public void onFinished() {
            }
        });
    }

    public interface GetDataCallback {

        void onResponse(String response);

        /** The request was cancelled. */
        void onEvent(Callback.CancelledException event);

        /**
         * Varargs, though this helper always passes exactly one message.
         */
        void onLoadError(String... message);
    }
}
