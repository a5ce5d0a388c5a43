// Stand-in for the cn.m4399.operate real-name SDK: init keeps the config and answers
// onInitFinished on the main looper; there is no real-name service here.
package cn.m4399.operate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdGame {
    private static final String TAG = "OperateStandIn";
    private static OperateConfig config;

    public static void init(Context context, OperateConfig operateConfig, final OpeInitedListener listener) {
        if (operateConfig == null || operateConfig.gameKey == null || operateConfig.gameKey.isEmpty()) {
            Log.e(TAG, "init without a game key");
            return;
        }
        config = operateConfig;
        if (config.debugEnabled) {
            Log.d(TAG, "init game key " + config.gameKey + ", orientation " + config.orientation);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitFinished();
            }
        });
    }
}
