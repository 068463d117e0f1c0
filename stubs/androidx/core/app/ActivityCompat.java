/*
 * Stand-in for androidx's ActivityCompat, not androidx (which Maven Central does not serve): the
 * context's own permission check.
 */
package androidx.core.app;

import android.content.Context;

public class ActivityCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
