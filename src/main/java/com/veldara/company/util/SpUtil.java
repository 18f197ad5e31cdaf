/*
 * Lazily created singleton over one private SharedPreferences file named company_config. init must
 * run before any get or put call, because every accessor uses mSp, which stays null until then.
 * Writes use apply(), so the in-memory value changes at once while the disk write happens in the
 * background.
 */
package com.veldara.company.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 单例，在 MyApplication 中 init。
 * getString 对不存在的 key 返回 ""，调用方可直接 equals。
 */
public class SpUtil {

    private static final String SP_NAME = "company_config";
    private static SpUtil sInstance;
    private SharedPreferences mSp;

    private SpUtil() {
    }

    public static synchronized SpUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SpUtil();
        }
        return sInstance;
    }

    public void init(Context context) {
        // Uses the application context, so the stored preferences hold no reference to the
        // caller's Activity.
        mSp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return mSp.getString(key, "");
    }

    public void putString(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mSp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }
}
