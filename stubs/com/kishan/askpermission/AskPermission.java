/*
 * Stand-in for the permission library's AskPermission, not the library: request() answers with
 * the system's grant state, which the host (a user) sets, and shows no dialog of its own.
 */
package com.kishan.askpermission;

import android.app.Activity;
import android.content.pm.PackageManager;

public class AskPermission {
    public static class Builder {
        private final Activity activity;
        private String[] permissions = {};
        private PermissionCallback callback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setCallback(PermissionCallback callback) {
            this.callback = callback;
            return this;
        }

        /** The stand-in shows no rationale or settings dialog, so it never calls this back. */
        public Builder setErrorCallback(ErrorCallback errorCallback) {
            return this;
        }

        /**
         * Unlike the library, this stub answers before request() returns and never calls
         * requestPermissions, so no system prompt appears and a permission not yet granted is
         * reported as denied at once; a real runtime permission request answers later, after the
         * user responds.
         */
        public void request(int requestCode) {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    callback.onPermissionsDenied(requestCode);
                    return;
                }
            }
            callback.onPermissionsGranted(requestCode);
        }
    }
}
