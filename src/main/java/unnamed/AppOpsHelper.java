/*
 * Static pass-throughs to Context and AppOpsManager, gathered in one class that cannot be
 * instantiated so callers reach these platform calls through a single place.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;

public class AppOpsHelper {
    private AppOpsHelper() {
    }

    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }

    public static int noteProxyOp(AppOpsManager appOpsManager, String op, String proxiedPackageName) {
        return appOpsManager.noteProxyOp(op, proxiedPackageName);
    }

    /**
     * Unlike noteProxyOp, this variant reports a denied op through its return mode instead of
     * throwing SecurityException.
     */
    public static int noteProxyOpNoThrow(AppOpsManager appOpsManager, String op, String proxiedPackageName) {
        return appOpsManager.noteProxyOpNoThrow(op, proxiedPackageName);
    }

    public static String permissionToOp(String permission) {
        return AppOpsManager.permissionToOp(permission);
    }
}
