/*
 * Fetches per-channel ad switches from a control service whose base address comes from the config.
 * reqAdControlInfo builds the query and starts a background thread. request makes the HTTP GET,
 * checks the JSON code and stores four flags. Until a successful answer arrives, and after any
 * failure, each getter returns false or the last stored value. The getters can be read from any
 * thread while the request thread writes.
 */
package com.torlavio.sdk.gg.control;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKParams;
import com.torlavio.sdk.log.Log;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 广告控制：向配置中的广告控制服务查询当前渠道的开关（免广告、自定义开关、隐藏视频、原生透明）
 */
public class MggControl {
    private static final String TAG = "MARSDK";
    private static final String KEY_CONTROL_URL = "MAR_GG_CONTROL_URL";
    /**
     * The "code" value the service uses for success; any other value, including a missing code
     * read as 0, is treated as failure.
     */
    private static final int CODE_SUCCESS = 10000;

    private static MggControl instance;

    // 免广告是购买项，服务说明之前一直为 false
    private volatile boolean adFree = false;
    private volatile boolean customSwitch = false;
    private volatile boolean hiddenVideo = false;
    private volatile boolean nativeLucency = false;

    private MggControl() {}

    public static MggControl getInstance() {
        if (instance == null) {
            instance = new MggControl();
        }
        return instance;
    }

    public boolean getFreeFlag() {
        return adFree;
    }

    public boolean getCustomSwitch() {
        return customSwitch;
    }

    public boolean getHiddenVideoFlag() {
        return hiddenVideo;
    }

    public boolean getNativeLucencyFlag() {
        return nativeLucency;
    }

    public void reqAdControlInfo() {
        SDKParams params = MARSDK.getInstance().getSDKParams();
        if (params == null || !params.contains(KEY_CONTROL_URL)) {
            Log.e(TAG, KEY_CONTROL_URL + " is not in the config");
            return;
        }
        // With base value B and channel 12 the query is B?channel=12. If MAR_CHANNEL is missing,
        // the channel is 0.
        final String url = params.getString(KEY_CONTROL_URL) + "?channel=" + MARSDK.getInstance().getCurrChannel();
        // The request runs on its own thread because Android forbids network calls on the main
        // thread; the flags change whenever it finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                request(url);
            }
        }, "mar-gg-control").start();
    }

    private void request(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each wait up to 10 seconds before throwing; the exception is
            // logged and the flags keep their old values.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            StringBuilder body = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream(), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined with no separator, which does not change the parsed JSON.
                    body.append(line);
                }
            }
            JSONObject json = new JSONObject(body.toString());
            if (json.optInt("code") != CODE_SUCCESS) {
                Log.e(TAG, "ad control failed: " + json.optString("message"));
                return;
            }
            // getJSONObject throws when "data" is missing or not an object. The catch below logs
            // it and all four flags stay as they were.
            JSONObject data = json.getJSONObject("data");
            // Every flag is overwritten on success, so a field the answer leaves out is set back
            // to false.
            adFree = data.optBoolean("adFree", false);
            customSwitch = data.optBoolean("customSwitch", false);
            hiddenVideo = data.optBoolean("hiddenVideo", false);
            nativeLucency = data.optBoolean("nativeLucency", false);
            Log.d(TAG, "ad control: " + data);
        } catch (Exception e) {
            Log.e(TAG, "ad control request error: " + e);
        } finally {
            if (conn != null) {
                // Runs on every path, including the early return for a failed code.
                conn.disconnect();
            }
        }
    }
}
