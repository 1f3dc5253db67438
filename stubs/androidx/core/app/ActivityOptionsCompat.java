// Stand-in for androidx.core.app.ActivityOptionsCompat (not served here): wraps android.app.ActivityOptions.
package androidx.core.app;

import android.app.ActivityOptions;
import android.os.Bundle;
import android.view.View;

public class ActivityOptionsCompat {

    private final ActivityOptions mOptions;

    private ActivityOptionsCompat(ActivityOptions options) {
        mOptions = options;
    }

    public static ActivityOptionsCompat makeScaleUpAnimation(View source, int startX, int startY, int width, int height) {
        return new ActivityOptionsCompat(ActivityOptions.makeScaleUpAnimation(source, startX, startY, width, height));
    }

    public Bundle toBundle() {
        return mOptions.toBundle();
    }
}
