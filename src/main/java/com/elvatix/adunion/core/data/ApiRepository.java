/*
 * Runs SDK initialization as two chained HTTP GETs. initEnvConfig fetches environment entries,
 * applies the first whose condition file exists, then calls initConfig. initConfig requests the
 * home config with the app id, package name, env and SDK version, and hands its data to the
 * response processor. Results reach the caller only through the listener, which may be null.
 */
package com.elvatix.adunion.core.data;

import com.elvatix.adunion.core.SDKConfiguration;
import com.elvatix.adunion.listener.OnAuInitListener;
import com.elvatix.library.network.AuResponseCallback;
import com.elvatix.library.network.HttpManager;
import com.android.volley.VolleyError;
import com.elvatix.library.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: Api
 */
class ApiRepository {

    private static final String KEY_ENV = "env";
    private static final String KEY_CONDITION = "condition";
    private static final String URL_ENV_CONFIG = UrlHelper.buildSdkUrl("service/sdk/config/env");
    private static final String URL_INIT_CONFIG = UrlHelper.buildSdkUrl(
            "service/sdk/config/home?app_id=%s&pkg=%s&env=%s&ver=%s");
    private static final String KEY_CODE = "code";
    private static final String KEY_MSG = "message";
    private static final String KEY_DATA = "data";
    private static final int CODE_SUCCESS = 10000;

    /**
     * 获取环境配置
     */
    public static void initEnvConfig(final String appid, final OnAuInitListener listener) {
        HttpManager.getInstance().stringGet(URL_ENV_CONFIG, new AuResponseCallback<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    int code = obj.optInt(KEY_CODE);
                    String msg = obj.optString(KEY_MSG);

                    JSONArray dataJsonArray = obj.optJSONArray(KEY_DATA);

                    if (dataJsonArray != null) {
                        int length = dataJsonArray.length();
                        // Entries are tried in array order and the first whose condition file
                        // exists wins. For example, with
                        // [{condition:"a",env:"2"},{condition:"b",env:"3"}] and only files/b
                        // present, env becomes "3". If none match, env stays as it was.
                        for (int i = 0; i < length; i++) {
                            JSONObject configJson = dataJsonArray.optJSONObject(i);
                            String env = configJson.optString(KEY_ENV);
                            String condition = configJson.optString(KEY_CONDITION);

                            LogUtils.flog("condition = " + condition + ",env = " + env);

                            boolean result = SDKConfiguration.setEnv(condition, env);
                            if (result) {
                                LogUtils.flog("current condition = " + condition + ",env = " + env);
                                break;
                            }
                        }
                    }
                    // Must run after the loop because initConfig reads getEnv when formatting its
                    // URL; a missing data array simply keeps the current env.
                    initConfig(appid, listener);
                } catch (JSONException e) {
                    // A malformed env response still proceeds with the current env rather than
                    // failing initialization.
                    initConfig(appid, listener);
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (listener != null) {
                    listener.onFailed(error.getMessage());
                }
                //获取不到env配置时，不再继续执行下面操作
            }
        });
    }

    public static void initConfig(String appid, final OnAuInitListener listener) {
        // The package name is empty if the application context was never set.
        String url = String.format(URL_INIT_CONFIG, appid, SDKConfiguration.getPackageName(),
                SDKConfiguration.getEnv(),
                SDKConfiguration.getSDKVersion());
        HttpManager.getInstance().stringGet(url, new AuResponseCallback<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    int code = obj.optInt(KEY_CODE);
                    String msg = obj.optString(KEY_MSG);
                    JSONObject data = obj.optJSONObject(KEY_DATA);

                    // Only code 10000 counts as success; any other code forwards the server
                    // message to onFailed and leaves the parsed maps untouched.
                    if (code != CODE_SUCCESS) {
                        if (listener != null) {
                            listener.onFailed(msg);
                        }
                    } else {
                        // parseJson returns before onSucceed runs, so the position maps are filled
                        // by the time the listener is told.
                        ApiResponseProcessor.parseJson(data);
                        if (listener != null) {
                            listener.onSucceed();
                        }
                    }
                } catch (JSONException e) {
                    // Only the JSONObject constructor throws this here, so this branch covers a
                    // body that is not valid JSON.
                    if (listener != null) {
                        listener.onFailed("SDK init failed");
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (listener != null) {
                    listener.onFailed(error.getMessage());
                }
            }
        });
    }

}
