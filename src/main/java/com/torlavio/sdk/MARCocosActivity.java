/*
 * Hosts the Cocos2d-x game activity, starts the SDK in onCreate and relays SDK and ad events back
 * to JavaScript. SDK results arrive through a MARInitListener: initialization, login, logout,
 * payment, redeem and ad results. They are turned into JSON objects and handed to global window
 * functions by callBack2JS, which evaluates each call on the GL thread. The ad listener is
 * registered before initSDK runs. The activity lifecycle callbacks are forwarded to the MARSDK
 * singleton.
 */
package com.torlavio.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.torlavio.sdk.gg.AdEvent;
import com.torlavio.sdk.gg.IAdResult;
import com.torlavio.sdk.gg.control.MggControl;
import com.torlavio.sdk.log.Log;
import com.torlavio.sdk.platform.MARInitListener;
import com.torlavio.sdk.platform.MARPlatform;
import com.torlavio.sdk.verify.UToken;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class MARCocosActivity extends Cocos2dxActivity {
    private final String TAG = "MARSDK-cocos";

    /**
     * 执行指定的js回调
     *
     * @param callName js方法名
     * @param params   js方法参数
     */
    private void callBack2JS(final String callName, final JSONObject params) {
        // Cocos2dxJavascriptJavaBridge.evalString must run on the GL thread, so the script is
        // posted there instead of being evaluated on the calling thread.
        this.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String execFunction;
                // With no params the script is just the call, for example window.onLogout().
                // Otherwise the JSON object's string form is inlined, giving something like
                // window.payResult({"paySuc":true,...}).
                if (params == null) {
                    Log.d(TAG, "js method " + callName);
                    execFunction = callName + "()";
                } else {
                    execFunction = String.format(callName + "(%s)", params);
                    Log.d(TAG, "js method and param:" + execFunction);
                }
                Cocos2dxJavascriptJavaBridge.evalString(execFunction);
            }
        });
    }


    private void initSDK() {
        MARPlatform.getInstance().init(this, new MARInitListener() {
            @Override
            public void onInitResult(int retcode, String msg) {
                Log.d(TAG, "sdk init result code:" + retcode + ", msg:" + msg);
                // initFinish lets InitHelper.initListener.onFinish run at most once, on the first
                // init result, whatever its retcode. Later results only set the flag again.
                if (!CocosNative.initFinish) {
                    if (InitHelper.initListener != null) {
                        InitHelper.initListener.onFinish();
                    }
                }
                CocosNative.initFinish = true;
            }

            @Override
            public void onSwitchAccount(UToken token) {

            }

            @Override
            public void onLogout() {
                Log.d(TAG, "sdk call logout");
                callBack2JS("window.onLogout", null);
            }

            @Override
            public void onPayResult(int retCode, String msg) {
                Log.d(TAG, "sdk pay result code:" + retCode + " , msg:" + msg);
                try {
                    // msg is parsed as JSON holding payResult, orderId and productId. A payResult
                    // of 0 maps to paySuc true, and any other number maps to false. If parsing or
                    // a key lookup fails, the exception is only printed and no payResult call
                    // reaches JS.
                    JSONObject orderData = new JSONObject(msg);
                    JSONObject payResult = new JSONObject();
                    payResult.put("paySuc", orderData.getInt("payResult") == 0);
                    payResult.put("orderId", orderData.getString("orderId"));
                    payResult.put("productId", orderData.getString("productId"));
                    callBack2JS("window.payResult", payResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRedeemResult(String data) {
                Log.d(TAG, "sdk call back git change");
                try {
                    // Redeem data is forwarded unchanged once it parses as a JSON object. Data
                    // that does not parse sends nothing to JS.
                    JSONObject jsonObject = new JSONObject(data);
                    callBack2JS("window.giftResult", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResult(int code, String data) {
                Log.d(TAG, "onResult i");
                // Code 100 reports a video outcome, where data "1" means success and anything else
                // means failure. Code 101 signals an interstitial result with no payload, and
                // other codes are ignored.
                if (code == 100) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("videoSuc", data.equals("1"));
                        callBack2JS("window.videoResult", obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (code == 101) {
                    callBack2JS("window.interResult", null);
                }
            }

            @Override
            public void onLoginResult(int retcode, UToken uToken) {
                Log.d(TAG, "sdk login result code:" + retcode);
                try {
                    JSONObject jsonObject = new JSONObject();
                    // When the login fails, userId and token are sent as empty strings instead of
                    // being left out, so JS receives all three keys whenever the object builds.
                    jsonObject.put("loginSuc", uToken.isSuc());
                    jsonObject.put("userId", uToken.isSuc() ? uToken.getUserID() : "");
                    jsonObject.put("token", uToken.isSuc() ? uToken.getToken() : "");
                    callBack2JS("window.loginResult", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // If building the object fails, JS still gets window.loginResult(), called
                    // with no arguments.
                    callBack2JS("window.loginResult", null);
                }

                // request ad control info for ad game types (1 and 3) when not ad-free
                if (retcode == MARPlatform.CODE_LOGIN_VISITOR) {
                    if (MARSDK.getInstance().getGameType() == 1 || MARSDK.getInstance().getGameType() == 3) {
                        if (!MggControl.getInstance().getFreeFlag()){
                            MggControl.getInstance().reqAdControlInfo();
                        }
                    }
                }

                // For game type 1, a failed login is retried as a visitor login through
                // MARPlatform.
                if (retcode == MARPlatform.CODE_LOGIN_FAIL) {
                    if (MARSDK.getInstance().getGameType() == 1) {
                        MARPlatform.getInstance().visitorLogin();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 主Activity需要添加如下生命周期接口
         */
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results reach MARSDK after the Cocos base class has handled them.
        MARSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        /**
         * 主Activity需要添加如下生命周期接口
         */
        super.onConfigurationChanged(newConfig);
        MARSDK.getInstance().onConfigurationChanged(newConfig);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /**
         * 主Activity需要添加如下生命周期接口
         */
        super.onCreate(savedInstanceState);
        // The ad listener is set before initSDK, so it is in place before SDK initialization
        // starts.
        MARSDK.getInstance().setAdListener(new IAdResult() {
            @Override
            public void onAdResult(int type, AdEvent result) {
                // Only type 1002 events are handled, and only for the four interstitial kinds
                // listed. Each of these reports through the same window.interResult call that
                // onResult uses for code 101.
                if (type == 1002) {
                    Log.d("MARSDK", "onAdResult: instType" + result.instType);
                    if (result.instType == AdEvent.InstType.inters || result.instType == AdEvent.InstType.intersVideo
                            || result.instType == AdEvent.InstType.nativeInters || result.instType == AdEvent.InstType.nativeTmpInters) {
                        Log.d("MARSDK", "onAdResult: on inters close");
                        callBack2JS("window.interResult", null);
                    }
                }
            }
        });

        initSDK();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go only to MARSDK. The base class implementation is not called here.
        MARSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        /**
         * 主Activity需要添加如下生命周期接口
         */
        MARSDK.getInstance().onDestroy();
        // MARSDK is released first, while the activity is still alive, and the base class teardown
        // runs last.
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        /**
         * 主Activity需要添加如下生命周期接口
         */
        MARSDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        /**
         * 主Activity需要添加如下生命周期接口
         */
        super.onPause();
        MARSDK.getInstance().onPause();
    }
    
    @Override
    protected void onRestart() {
        /**
         * 主Activity需要添加如下生命周期接口
         */
        MARSDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        /**
         * 主Activity需要添加如下生命周期接口
         */
        super.onResume();
        MARSDK.getInstance().onResume();
    }

    @Override
    protected void onStart() {
        /**
        * 主Activity需要添加如下生命周期接口
        */
        super.onStart();
        MARSDK.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        /**
         * 主Activity需要添加如下生命周期接口
         */
        MARSDK.getInstance().onStop();
        super.onStop();
    }

}
