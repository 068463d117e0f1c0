/*
 * Stand-in for the permission library's PermissionCallback, not the library.
 */
package com.kishan.askpermission;

public interface PermissionCallback {
    void onPermissionsGranted(int requestCode);

    void onPermissionsDenied(int requestCode);
}
