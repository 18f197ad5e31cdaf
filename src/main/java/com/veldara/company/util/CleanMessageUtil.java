/*
 * Empties the app's internal and external cache directories and leaves the directories themselves
 * in place. delete results are not checked, so a file that cannot be deleted simply stays.
 */
package com.veldara.company.util;

import android.content.Context;

import java.io.File;

/**
 * 清除应用缓存
 */
public class CleanMessageUtil {

    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        // getExternalCacheDir() can return null when shared storage is unavailable; deleteChildren
        // then returns at once.
        deleteChildren(context.getExternalCacheDir());
    }

    private static void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Subdirectories are emptied first because File.delete() fails on a non-empty
                // directory.
                deleteChildren(child);
            }
            child.delete();
        }
    }
}
