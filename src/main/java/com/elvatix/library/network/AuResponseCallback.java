/*
 * Adapts Volley's two listener interfaces into one abstract callback: subclasses implement
 * onResponse and onError, and the two listener fields forward each Volley result to them. Callers
 * hand these listeners to a request so a single object receives both the success and the failure
 * outcome.
 */
package com.elvatix.library.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * HTTP回调callback
 *
 */
public abstract class AuResponseCallback<T> {
    /**
     * Built once per callback object, so every request given this callback shares the same
     * forwarding listener.
     */
    protected Response.Listener<T> successListener = new Response.Listener<T>() {
        @Override
        public void onResponse(T response) {
            AuResponseCallback.this.onResponse(response);
        }
    };

    protected Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            AuResponseCallback.this.onError(error);
        }
    };

    public Response.Listener<T> getSuccessListener() {
        return successListener;
    }

    public Response.ErrorListener getErrorListener() {
        return errorListener;
    }

    public abstract void onResponse(T response);

    public abstract void onError(VolleyError error);
}
