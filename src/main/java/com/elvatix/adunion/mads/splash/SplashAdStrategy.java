/*
 * Runs one splash request for a position by trying its configured platforms in turn. loadSplash
 * keeps the activity and container as weak references, wraps the caller's listener, and asks the
 * inherited loadAd to start at the current index. loadAdImpl is the per-platform step: it creates
 * the channel API through SplashAdFactory and passes it an inner listener. That listener counts
 * failures in the inherited retryNumber and calls loadNextAdPosition until the count reaches
 * total. At that point only the last error goes to the caller, and the count resets.
 */
package com.elvatix.adunion.mads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.elvatix.adunion.core.constant.AdTypes;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.core.stat.StatUtils;
import com.elvatix.adunion.exception.AdUnionErrorCode;
import com.elvatix.adunion.listener.OnAuSplashAdListener;
import com.elvatix.adunion.mads.base.BaseStrategy;
import com.elvatix.adunion.mads.splash.api.AuSplashAdApi;
import com.elvatix.library.util.AuLogManager;

import java.lang.ref.WeakReference;

/**
 * 开始时刻加载策略
 * 目前采用的策略是，调用方法的时候才去加载，而不是一直轮询等待固定时间自动加载
 */

public class SplashAdStrategy extends BaseStrategy {

    private static final String TAG = SplashAdStrategy.class.getSimpleName();

    /**
     * Replaced on every loadSplash. The inner listener reads this field when a callback fires, so
     * callbacks from an earlier request that is still running reach the newest caller.
     */
    private SplashAdListenerWrapper listenerWrapper;

    //由于开屏广告需要在特定ViewGroup容器中展示，所以保存Activity和ViewGroup的弱引用
    private WeakReference<Activity> activityWeakRef;
    /**
     * If the Activity or container is collected before loadAdImpl runs, the attempt fails with
     * NO_PARAMETER instead of holding them alive.
     */
    private WeakReference<ViewGroup> containerWeakRef;

    public SplashAdStrategy(AdPositionMeta adPositionMeta) {
        super(adPositionMeta);
    }


    /**
     * 加载开屏广告，保存展示该开屏广告的activity以及所在的容器
     *
     * @param activity  展示开屏广告界面
     * @param container 展示开屏广告容器
     * @param listener  监听
     */
    public void loadSplash(Activity activity, ViewGroup container, OnAuSplashAdListener listener) {
        activityWeakRef = new WeakReference<>(activity);
        containerWeakRef = new WeakReference<>(container);

        listenerWrapper = new SplashAdListenerWrapper();
        listenerWrapper.setListener(listener);

        // Checked only after the wrapper exists, so this failure still reaches the caller's
        // listener.
        if (adPositionMeta == null) {
            listenerWrapper.onSplashLoadFailed(AdUnionErrorCode.NO_AD);
            return;
        }
        if (hasAdPositionData()) {
            loadAd(index);//暂定从第一个开始加载
        } else {
            listenerWrapper.onSplashLoadFailed(AdUnionErrorCode.NO_PLATFORM_FOUND);
        }
    }

    @Override
    protected void loadAdImpl(final AdPosition adPosition) {
        AuSplashAdApi auSplashAdApi = SplashAdFactory.getInstance().createApi(adPosition);
        // A null API means the factory had no class for this platform or could not build it. The
        // request ends here, without moving to the next platform.
        if (auSplashAdApi == null) {
            listenerWrapper.onSplashLoadFailed(AdUnionErrorCode.getNoPlatformFound(adPosition.platformName));
            return;
        }
        // The request statistic is sent before the activity and container checks. An attempt that
        // then fails for missing parameters is still counted.
        StatUtils.statAdRequestEvent(adPosition, AdTypes.SPLASH);

        Activity activity = null;
        if (activityWeakRef != null) {
            activity = activityWeakRef.get();
        }

        ViewGroup container = null;
        if (containerWeakRef != null) {
            container = containerWeakRef.get();
        }

        if (activity == null || container == null) {
            listenerWrapper.onSplashLoadFailed(AdUnionErrorCode.NO_PARAMETER);
            return;
        }

        auSplashAdApi.loadSplash(activity, container, adPosition, new OnAuSplashAdListener() {

            @Override
            public void onSplashExposure() {
                listenerWrapper.onSplashExposure();
                // A shown ad resets the failure count, so the next load starts counting from zero.
                retryNumber = 0;
                AuLogManager.successLog(TAG, adPosition);
            }

            @Override
            public void onSplashDismissed() {
                listenerWrapper.onSplashDismissed();
            }

            @Override
            public void onSplashLoadFailed(String errorMessage) {
                retryNumber++;
                AuLogManager.failedLog(TAG, retryNumber, index, adPosition, errorMessage);
                //如果在请求库存中的所有广告位都失败了，系统将会放弃重新请求
                if (retryNumber >= total) {
                    listenerWrapper.onSplashLoadFailed(errorMessage);
                    retryNumber = 0;
                } else {
                    loadNextAdPosition();
                }
            }

            @Override
            public void onSplashClicked() {
                listenerWrapper.onSplashClicked();
            }
        });
    }
}
