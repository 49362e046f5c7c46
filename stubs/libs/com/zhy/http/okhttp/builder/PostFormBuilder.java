/*
 * Stand-in for okhttputils (com.zhy.http.okhttp): a POST with its parameters as a form.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    @Override
    public RequestCall build() {
        HttpUrl parsed = HttpUrl.parse(url);
        // An unparsable url reaches onError at execute, where okhttputils throws an
        // IllegalArgumentException.
        if (parsed == null) return new RequestCall(null);
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        return new RequestCall(new Request.Builder().url(parsed).post(form.build()).build());
    }
}
