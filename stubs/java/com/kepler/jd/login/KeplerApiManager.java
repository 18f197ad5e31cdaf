// Stand-in for JD Kepler's KeplerApiManager: the SDK is not available here, so start-up reports failure.
package com.kepler.jd.login;

import android.app.Application;

import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.Listener.IOaidCallBck;

public class KeplerApiManager {

    public static void asyncInitSdk(Application application, String appKey, String keySecret, String imei,
                                    IOaidCallBck oaidCallBck, AsyncInitListener listener) {
        if (listener != null) {
            listener.onFailure();
        }
    }
}
