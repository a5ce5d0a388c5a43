/*
 * Sends a finished stat URL as a GET through HttpManager and logs the server reply or the error
 * message under the "STAT" tag; the caller gets no result.
 */
package com.elvatix.adunion.core.stat;

import com.elvatix.library.network.AuResponseCallback;
import com.elvatix.library.network.HttpManager;
import com.android.volley.VolleyError;
import com.elvatix.library.util.AuLogManager;

class StatRepository {


    /**
     * 上报统计事件
     */
    public static void statAdEventToServer(String url) {
        HttpManager.getInstance().stringGet(url, new AuResponseCallback<String>() {
            @Override
            public void onResponse(String response) {
                AuLogManager.log("STAT", response);
            }

            @Override
            public void onError(VolleyError error) {
                // A null error is dropped before getMessage is called on it.
                if (error == null) {
                    return;
                }
                AuLogManager.log("STAT", error.getMessage());
            }
        });
    }
}
