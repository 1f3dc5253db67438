/*
 * Handles three options-menu actions: a rating dialog, the onboarding screens shown as help, and
 * an about dialog. Both dialogs inflate a layout into an AlertDialog. The positive button opens an
 * external page and then dismisses the dialog, while the negative button only dismisses it. The
 * helper holds no state beyond its shared instance.
 */
package com.sellara.messages.ui.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import com.sellara.messages.R;
import com.sellara.messages.ui.onboarding.OnboardingActivity;
import com.sellara.messages.util.IntentUtil;

public final class OptionsMenuHelper {

    private static OptionsMenuHelper sInstance;

    private OptionsMenuHelper() { }

    public static OptionsMenuHelper getInstance() {
        if (sInstance == null) {
            sInstance = new OptionsMenuHelper();
        }

        return sInstance;
    }

    public void showRate(Context context) {
        AlertDialog.Builder adb = new AlertDialog.Builder(context);

        // The layout is inflated without a parent because AlertDialog attaches the view itself.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adb.setView(inflater.inflate(R.layout.dialog_rate, null))
                .setPositiveButton(R.string.rate_dialog_positive_btn, (di, i) -> {
                    onAppRate(context);
                    di.dismiss();
                })
                .setNegativeButton(R.string.rate_dialog_negative_btn, (di, i) -> di.dismiss());

        adb.create().show();
    }

    public void showHelp(Context context) {
        // Help reuses the onboarding screens rather than a separate help page.
        Intent intent = new Intent(context, OnboardingActivity.class);
        context.startActivity(intent);
    }

    public void showAbout(Context context) {
        AlertDialog.Builder adb = new AlertDialog.Builder(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adb.setView(inflater.inflate(R.layout.dialog_about, null))
                .setPositiveButton(R.string.about_dialog_positive_btn, (di, i) -> {
                    onSellaraStore(context);
                    di.dismiss();
                })
                .setNegativeButton(R.string.about_dialog_negative_btn, (di, i) -> di.dismiss());

        adb.create().show();
    }

    // DIALOG CALLBACKS

    private void onAppRate(Context context) {
        // Builds a market: URI from this app's package name, so the store app opens this app's own
        // page. IntentUtil does the actual opening.
        IntentUtil.openUrl(context, "market://details?id=" + context.getPackageName());
    }

    private void onSellaraStore(Context context) {
        // The URL comes from a string resource. startActivity throws ActivityNotFoundException if
        // no installed app can view it.
        context.startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.sellara_store_url)))
        );
    }
}
