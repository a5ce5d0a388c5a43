/*
 * Singleton the game calls for init, login, logout and pages named in the config. init stores the
 * listener, runs MARSDK.init, reports success and then attempts login. Login always fails here, so
 * the game is expected to follow with visitorLogin. Results reach the listener on the main thread
 * through MARSDK.runOnMainThread. Pages open through an ACTION_VIEW intent on MARSDK's current
 * activity.
 */
package com.torlavio.sdk.platform;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.SDKParams;
import com.torlavio.sdk.gg.push.PushStyle;
import com.torlavio.sdk.log.Log;
import com.torlavio.sdk.verify.UToken;

import java.util.UUID;

/**
 * Entry the game calls: init, login, logout and the pages named in the config.
 */
public class MARPlatform {
    private static final String TAG = "MARSDK";

    /**
     * Result codes passed to the listener: 1 with onInitResult, 4 and 5 with onLoginResult.
     */
    public static final int CODE_INIT_SUCCESS = 1;
    public static final int CODE_LOGIN_VISITOR = 4;
    public static final int CODE_LOGIN_FAIL = 5;

    private static final String KEY_MORE_GAME_URL = "MAR_MORE_GAME_URL";
    private static final String KEY_MOMENT_URL = "MAR_MOMENT_URL";
    private static final String KEY_PUSH_URL = "MAR_PUSH_URL";

    /**
     * SharedPreferences file and key that keep the visitor user id across launches.
     */
    private static final String VISITOR_PREFS = "mar_visitor";
    private static final String VISITOR_USER_ID = "user_id";

    private static MARPlatform instance;
    private MARInitListener listener;

    private MARPlatform() {}

    public static MARPlatform getInstance() {
        if (instance == null) {
            instance = new MARPlatform();
        }
        return instance;
    }

    public void init(Activity activity, MARInitListener initListener) {
        // Stored before MARSDK.init so the login answers sent below already have a listener.
        listener = initListener;
        MARSDK.getInstance().setInitListener(initListener);
        // Must run before visitorLogin or openPage, because both read the activity that
        // MARSDK.init stores.
        MARSDK.getInstance().init(activity);
        // The init result and the login answer below both go through runOnMainThread. Posts run in
        // order, so onInitResult always reaches the listener before onLoginResult.
        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onInitResult(CODE_INIT_SUCCESS, "init success");
            }
        });
        login();
    }

    // 本渠道没有账号插件，登录直接失败，由游戏改用游客登录
    private void login() {
        Log.d(TAG, "no account plugin in this channel, login failed");
        // The failed UToken has no user id or token and isSuc() is false.
        answerLogin(CODE_LOGIN_FAIL, new UToken());
    }

    /**
     * 游客登录：用户 id 每次安装生成一次，token 每次登录新生成
     */
    public void visitorLogin() {
        Context context = MARSDK.getInstance().getContext();
        SharedPreferences prefs = context.getSharedPreferences(VISITOR_PREFS, Context.MODE_PRIVATE);
        String userId = prefs.getString(VISITOR_USER_ID, null);
        if (userId == null) {
            // A UUID without its 4 dashes leaves 32 hex characters. It is stored only when none
            // exists yet, so later visitor logins reuse it.
            userId = UUID.randomUUID().toString().replace("-", "");
            // apply writes in the background; the id is already in the preferences' memory, so the
            // next read sees it at once.
            prefs.edit().putString(VISITOR_USER_ID, userId).apply();
        }
        // A new token is made on every call, unlike the stored user id.
        String token = UUID.randomUUID().toString().replace("-", "");
        Log.d(TAG, "visitor login user:" + userId);
        answerLogin(CODE_LOGIN_VISITOR, new UToken(userId, token));
    }

    /**
     * The listener is read when the task runs; with no listener the answer is dropped.
     */
    private void answerLogin(final int code, final UToken token) {
        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoginResult(code, token);
                }
            }
        });
    }

    public void logout() {
        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLogout();
                }
            }
        });
    }

    public void gotoMoreGame() {
        openPage(KEY_MORE_GAME_URL, null);
    }

    public void openMoment() {
        openPage(KEY_MOMENT_URL, null);
    }

    public void mutualPush(PushStyle style) {
        openPage(KEY_PUSH_URL, style);
    }

    // 用 ACTION_VIEW 打开配置中的页面，互推时带上样式
    private void openPage(String key, PushStyle style) {
        // Logs and returns when the config is missing or lacks the key, so no intent is sent.
        SDKParams params = MARSDK.getInstance().getSDKParams();
        if (params == null || !params.contains(key)) {
            Log.e(TAG, key + " is not in the config");
            return;
        }
        Uri uri = Uri.parse(params.getString(key));
        if (style != null) {
            // With GAME_SETTLE, a "style=GAME_SETTLE" query parameter is added after any query the
            // configured address already has.
            uri = uri.buildUpon().appendQueryParameter("style", style.name()).build();
        }
        Activity activity = MARSDK.getInstance().getContext();
        try {
            // An implicit intent, so the system picks the app that handles the address. With no
            // such app, the exception below is logged and nothing opens.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no app opens " + uri);
        }
    }
}
