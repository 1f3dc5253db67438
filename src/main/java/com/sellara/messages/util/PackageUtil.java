package com.sellara.messages.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * Looks up other installed apps; the manifest's <queries> makes them visible on SDK 30+.
 */
public final class PackageUtil {

    private PackageUtil() { }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0, because only existence matters. NameNotFound also covers packages that are
            // hidden from this app.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The app's launcher icon, or null when the package is gone or its icon can't be read. */
    public static Drawable getIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }
}
