// Stand-in for the mall SDK's Options: there is no mall here; entering it says so in a toast.
package com.lxkj.ymsh.entrance;

import android.app.Application;
import android.widget.Toast;

public class Options {

    private static Options sInstance;
    private Application application;

    public static synchronized Options getInstance() {
        if (sInstance == null) {
            sInstance = new Options();
        }
        return sInstance;
    }

    public void init(Application application, String appKey, String wxAppId, String appId, int iconRes) {
        this.application = application;
    }

    public void entrance(String uId, String phone, String phone2, String extra1, String extra2) {
        if (application != null) {
            Toast.makeText(application, "商城暂不可用", Toast.LENGTH_SHORT).show();
        }
    }
}
