// Stand-in for androidx.appcompat.app.AlertDialog (not served here): its Builder is the framework one.
package androidx.appcompat.app;

import android.content.Context;

public class AlertDialog {

    private AlertDialog() { }

    /**
     * create() gives framework dialogs, unlike AppCompat's.
     */
    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
