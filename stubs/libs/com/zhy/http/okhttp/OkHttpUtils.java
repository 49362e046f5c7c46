/*
 * Stand-in for okhttputils (com.zhy.http.okhttp), which no registry here serves: only the members the
 * app calls, sending real requests through okhttp3 and answering on the main thread.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public class OkHttpUtils {

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
