/*
 * Stand-in for okhttputils (com.zhy.http.okhttp): the url and parameters of a request.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {

    protected String url;
    protected final Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addParams(String key, String value) {
        // Null values become empty strings here; the okhttputils builder stores them as given.
        params.put(key, value == null ? "" : value);
        return (T) this;
    }

    public abstract RequestCall build();
}
