/*
 * Reads values of the installed app from PackageManager: the channel meta-data and the
 * versionCode. Utils.getFreeFlag sends both to the server. Both methods fall back to a default
 * instead of throwing when the lookup fails.
 */
package com.veldara.company.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class GetPhoneInfoUtils {

    /**
     * 渠道名：清单中 application 的 meta-data UMENG_CHANNEL，没有时为 ""
     */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                // Bundle.get accepts any type, so a numeric meta-data value also comes back as
                // text; for example, 123 gives "123".
                Object channel = metaData.get("UMENG_CHANNEL");
                if (channel != null) {
                    return channel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 应用的 versionCode
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package lookup throws, 0 is returned as the version.
            return 0;
        }
    }
}
