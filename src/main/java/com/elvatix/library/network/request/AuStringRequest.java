/*
 * Volley GET request returning the body as a string, with headers from HeaderParamsHelper for the
 * SDK's application context.
 */
package com.elvatix.library.network.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.elvatix.adunion.core.SDKConfiguration;
import com.elvatix.library.util.HeaderParamsHelper;

import java.util.Map;

/**
 * GET string request that carries the SDK's default headers (User-Agent, device fingerprint).
 */
public class AuStringRequest extends StringRequest {

    public AuStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Volley calls this while sending, so the application context must be set before any
        // request is queued.
        return HeaderParamsHelper.getDefaultHeader(SDKConfiguration.getApplicationContext());
    }
}
