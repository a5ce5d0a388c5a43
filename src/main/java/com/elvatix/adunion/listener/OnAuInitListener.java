/*
 * Outcome of SDK start-up: success, or failure with a message.
 */
package com.elvatix.adunion.listener;

/**
 * 初始化结果回调
 */
public interface OnAuInitListener {

    void onSucceed();

    void onFailed(String msg);
}
