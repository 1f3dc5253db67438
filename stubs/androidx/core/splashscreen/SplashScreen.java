// Stand-in for androidx.core.splashscreen.SplashScreen (not served here): the platform shows the
// splash on SDK 31+ and the starting theme already derives from the app theme, so nothing to swap.
package androidx.core.splashscreen;

import android.app.Activity;

public final class SplashScreen {

    private SplashScreen() { }

    /**
     * Installs nothing here, unlike the library.
     */
    public static SplashScreen installSplashScreen(Activity activity) {
        return new SplashScreen();
    }
}
