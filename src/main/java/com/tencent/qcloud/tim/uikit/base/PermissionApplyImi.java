package com.tencent.qcloud.tim.uikit.base;

/**
 * The chat input asks its host for runtime permissions (recording, camera, files) through this.
 */
public interface PermissionApplyImi {
    void applyPermission(String[] permissions, int requestCode);

    void havePermission(int requestCode);

    void permissionStatus(boolean result);
}
