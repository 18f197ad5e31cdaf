package com.veldara.company.listener;

/**
 * 运行时权限申请结果
 */
public interface PermissionListener {
    /** 所有权限都已授予 */
    void onSucceed();

    /** 至少一个权限被拒绝 */
    void onFiled();
}
