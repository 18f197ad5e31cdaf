/*
 * Singleton that fans payment results out to registered pages. The three add* methods post a
 * result code to the main looper, and the posted task calls the matching method on every listener
 * registered at that moment. Registration and the snapshot taken for delivery share the instance
 * lock, so payment worker threads and the UI can use it at the same time.
 */
package com.veldara.company.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.veldara.company.listener.PayResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付结果分发：页面在 onCreate 中 addListener、onDestroy 中 removeListener；
 * 微信（WXPayEntryActivity）和支付宝（PayUtils）的结果经这里在主线程上通知所有监听者。
 */
public class PayListenerUtils {

    private static final int RESULT_SUCCESS = 0;
    private static final int RESULT_CANCEL = 1;
    /**
     * dispatch treats any code other than success and cancel as an error.
     */
    private static final int RESULT_ERROR = 2;

    private static PayListenerUtils sInstance;
    private final List<PayResultListener> mListeners = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private PayListenerUtils() {
    }

    /**
     * Lazily creates the single instance under the class lock; the context argument plays no part
     * in it.
     */
    public static synchronized PayListenerUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PayListenerUtils();
        }
        return sInstance;
    }

    public synchronized void addListener(PayResultListener listener) {
        // Null listeners and listeners already in the list are ignored, so each listener is called
        // once per result.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void removeListener(PayResultListener listener) {
        mListeners.remove(listener);
    }

    public void addSuccess() {
        dispatch(RESULT_SUCCESS);
    }

    public void addCancel() {
        dispatch(RESULT_CANCEL);
    }

    public void addError() {
        dispatch(RESULT_ERROR);
    }

    private void dispatch(final int result) {
        // Posting makes delivery asynchronous even when add* is called on the main thread:
        // listeners run after the call has returned.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<PayResultListener> listeners;
                synchronized (PayListenerUtils.this) {
                    // Callbacks run over a copy taken under the lock, so a listener that removes
                    // itself, or another thread that registers one, does not disturb the loop.
                    listeners = new ArrayList<>(mListeners);
                }
                for (PayResultListener listener : listeners) {
                    if (result == RESULT_SUCCESS) {
                        listener.onPaySuccess();
                    } else if (result == RESULT_CANCEL) {
                        listener.onPayCancel();
                    } else {
                        listener.onPayError();
                    }
                }
            }
        });
    }
}
