/*
 * Sends message text to other apps or copies it to the clipboard. Both send paths build the same
 * plain-text ACTION_SEND intent in createIntent. share wraps it in a system chooser titled
 * popupTitle, while shareTo targets one package, such as WHATSAPP_PACKAGE.
 */
package com.sellara.messages.ui.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

public final class SharerTextHelper {

    public static final String WHATSAPP_PACKAGE = "com.whatsapp";

    private static SharerTextHelper sInstance;

    private SharerTextHelper() { }

    public static SharerTextHelper getInstance() {
        if (sInstance == null) {
            sInstance = new SharerTextHelper();
        }

        return sInstance;
    }

    public void share(Context context, String popupTitle, String message) {
        context.startActivity(Intent.createChooser(createIntent(message), popupTitle));
    }

    public void shareTo(Context context, String packageName, String message) {
        Intent intent = createIntent(message);
        // Setting a package skips the chooser. If that package is not installed, startActivity
        // throws ActivityNotFoundException.
        intent.setPackage(packageName);
        context.startActivity(intent);
    }

    public void copy(Context context, String message) {
        copyToClipboard(context, message);
    }

    private Intent createIntent(String message) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        return sendIntent;
    }

    private void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "message" is the clip's label, not its content. The new clip replaces whatever the
        // clipboard held before.
        ClipData clip = ClipData.newPlainText("message", text);
        clipboard.setPrimaryClip(clip);
    }
}
