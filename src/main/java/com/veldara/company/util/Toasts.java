/*
 * Wraps Toast.makeText with LENGTH_SHORT so callers can show a message in one call.
 */
package com.veldara.company.util;

import android.content.Context;
import android.widget.Toast;

public class Toasts {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
