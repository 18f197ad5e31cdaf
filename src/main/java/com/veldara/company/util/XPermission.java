/*
 * Requests Android runtime permissions for an activity through a fluent chain: permissions()
 * stores the names and request() checks them and reports to a PermissionListener. Below API 23, or
 * when every listed permission is already granted, the listener gets onSucceed at once. If
 * permissions are missing and the host is not a FragmentActivity, it gets onFiled. Otherwise
 * request() adds a headless PermissionFragment that carries only the denied names and the
 * listener. The fragment asks the system in onCreate, turns the result into one success or failure
 * call, and then removes itself.
 */
package com.veldara.company.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.veldara.company.listener.PermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请运行时权限：new XPermission(activity).permissions(...).request(listener)。
 * 已全部授予时直接 onSucceed；否则由一个不可见的 Fragment 发起申请并接收结果。
 */
public class XPermission {

    private static final String FRAGMENT_TAG = "XPermissionFragment";
    private final Activity mActivity;
    /**
     * Starts empty, so calling request() without permissions() finds nothing denied and succeeds
     * at once.
     */
    private String[] mPermissions = new String[0];

    public XPermission(Activity activity) {
        mActivity = activity;
    }

    public XPermission permissions(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    public void request(PermissionListener listener) {
        // Runtime grants exist only from API 23 (M); below that, success is reported without
        // asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || getDenied().isEmpty()) {
            listener.onSucceed();
            return;
        }
        if (!(mActivity instanceof FragmentActivity)) {
            listener.onFiled();
            return;
        }
        FragmentManager fm = ((FragmentActivity) mActivity).getSupportFragmentManager();
        PermissionFragment fragment = new PermissionFragment();
        // getDenied() runs again here so only the missing permissions go to the system; for
        // example, with three listed and one denied, the fragment gets an array of length one.
        fragment.mPermissions = getDenied().toArray(new String[0]);
        fragment.mListener = listener;
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state; the fragment's onCreate then starts the request.
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * Walks mPermissions in order and keeps each entry whose self-check is not PERMISSION_GRANTED;
     * duplicates in the input stay duplicated.
     */
    private List<String> getDenied() {
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * 只用于接收 onRequestPermissionsResult，收到后移除自己
     */
    public static class PermissionFragment extends Fragment {

        private static final int REQUEST_CODE = 0x101;
        private String[] mPermissions;
        private PermissionListener mListener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // These fields are set only by request() and are never written to a bundle, so null
            // means the system recreated the fragment rather than request() adding it.
            if (mPermissions == null) {
                // 被系统重建时已没有回调，直接移除
                remove();
                return;
            }
            requestPermissions(mPermissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // An empty grantResults, as when the request is interrupted, counts as failure;
            // otherwise a single non-granted entry turns the whole result into failure.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (mListener != null) {
                if (granted) {
                    mListener.onSucceed();
                } else {
                    mListener.onFiled();
                }
            }
            // Removal follows the callback, so each fragment delivers at most one result.
            remove();
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
