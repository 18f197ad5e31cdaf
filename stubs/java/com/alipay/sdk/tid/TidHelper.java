// Stand-in for Alipay's TidHelper: no IMEI is read here.
package com.alipay.sdk.tid;

import android.content.Context;

public class TidHelper {

    public static String getIMEI(Context context) {
        return "";
    }
}
