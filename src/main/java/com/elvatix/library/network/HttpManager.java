/*
 * Singleton wrapper around one Volley RequestQueue, created lazily by the holder class on the
 * first getInstance call. init must run before stringGet: until then the queue is null, and
 * stringGet builds the request but does not enqueue it. A later init replaces the queue with a new
 * one.
 */
package com.elvatix.library.network;

import android.content.Context;

import com.elvatix.library.network.request.AuStringRequest;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Volley 框架 的封装
 *
 */
public class HttpManager {

    private RequestQueue requestQueue;

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    // 使用get 方式请求String数据
    public void stringGet(String url, AuResponseCallback<String> responseCallback) {
        // The request is given the callback's own forwarding listeners, so its result arrives in
        // that callback's onResponse or onError.
        AuStringRequest stringRequest = new AuStringRequest(url, responseCallback.successListener, responseCallback.errorListener);
        if (requestQueue != null) {
            requestQueue.add(stringRequest);
        }
    }

    private static class SingletonHolder {
        public static final HttpManager INSTANCE = new HttpManager();
    }
}
