// Stand-in for UTDID's UTDevice: no device id here.
package com.ta.utdid2.device;

import android.content.Context;

public class UTDevice {

    public static String getUtdid(Context context) {
        return "";
    }
}
