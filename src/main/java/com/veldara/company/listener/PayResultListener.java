/*
 * Outcome callbacks; PayListenerUtils maps its internal codes 0, 1 and 2 to success, cancel and
 * error.
 */
package com.veldara.company.listener;

/**
 * 支付结果回调，由 PayListenerUtils 在主线程上分发
 */
public interface PayResultListener {
    void onPaySuccess();

    void onPayError();

    void onPayCancel();
}
