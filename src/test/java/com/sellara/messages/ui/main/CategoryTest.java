/*
 * Tests a drawer category choice on MainActivity. An AdsHelper subclass that counts interstitial
 * attempts is installed as the shared instance, and each attempt still runs the real code.
 * Favorites is opened first, then Motivation. The test checks the title, the first row against
 * motivation.xml, the checked item, the empty text, one ad attempt and that the screen stays. The
 * first activity is then destroyed and the AppRepository dropped, so a new MainActivity must read
 * the saved choice back from its file.
 */
package com.sellara.messages.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.sellara.messages.R;
import com.sellara.messages.TestSupport;
import com.sellara.messages.ui.helper.ads.AdsHelper;
import com.sellara.messages.ui.onboarding.OnboardingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;

/** A drawer category is shown, titled, checked and kept across a restart, and an ad is tried. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    /**
     * Counts showInterstitial calls. Reset after the favorites step so that only the category tap
     * is counted.
     */
    private int mAdTries;

    @After
    public void tearDown() {
        TestSupport.resetSingletons();
    }

    @Test
    public void chosenCategoryIsShownAndComesBackAfterRestart() throws Exception {
        AdsHelper ads = new AdsHelper() {
            @Override
            public void showInterstitial(Activity activity) {
                mAdTries++;
                super.showInterstitial(activity);
            }
        };
        // Initialised and installed before MainActivity is built, so the counting subclass is the
        // instance in place from the start.
        ads.initializeMobileAds(RuntimeEnvironment.getApplication());
        AdsHelper.setInstance(ads);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        TextView empty = activity.findViewById(R.id.empty_view);

        // Favorites first, so the category's own empty text is seen to come back.
        activity.onNavigationItemSelected(drawerItem(activity, activity.getString(R.string.action_favorites)));
        // Waiting for the favorites empty text shows the switch finished before the category is
        // chosen.
        TestSupport.waitUntil(() -> empty.getText().toString().equals(activity.getString(R.string.empty_favorites)));
        // Drops any attempts made while switching to favorites.
        mAdTries = 0;

        String first;
        try (InputStream in = activity.getAssets().open("messages/motivation.xml")) {
            String xml = new String(in.readAllBytes(), "UTF-8");
            // Takes the first message in the file; 9 is the length of "<message>". Escaped
            // newlines are undone and the text trimmed to match the row.
            first = xml.substring(xml.indexOf("<message>") + 9, xml.indexOf("</message>")).replace("\\n", "\n").trim();
        }
        MenuItem item = drawerItem(activity, "Motivation");
        activity.onNavigationItemSelected(item); // what NavigationView does on a tap
        TestSupport.waitUntil(() -> isShowing(activity, "Motivation", first));
        assertTrue(item.isChecked());
        assertEquals(activity.getString(R.string.empty_category), empty.getText().toString());

        // An interstitial was tried; none loads, so the user stays here.
        assertEquals(1, mAdTries);
        assertFalse(activity.isFinishing());
        // Any started activity must be onboarding; a message screen or a store link started here
        // fails the test.
        Intent started;
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            assertEquals(OnboardingActivity.class.getName(), started.getComponent().getClassName());
        }

        // Takes the first activity fully down before its repository is dropped.
        controller.pause().stop().destroy();
        // Disposes the DataStore so the restarted activity reads the stored category from the
        // file, not from memory.
        TestSupport.dropAppRepository();
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitUntil(() -> isShowing(restarted, "Motivation", first));
        assertTrue(drawerItem(restarted, "Motivation").isChecked());
    }

    private static boolean isShowing(Activity activity, String title, String firstRow) {
        // findViewById returns the first matching row under the list, which is the top one.
        TextView row = activity.findViewById(R.id.messages_list_view).findViewById(R.id.message_text);
        // String.valueOf turns a null title into "null", so the check fails instead of throwing.
        return title.equals(String.valueOf(activity.getActionBar().getTitle()))
                && row != null && row.isShown() && firstRow.equals(row.getText().toString());
    }

    private static MenuItem drawerItem(Activity activity, String title) {
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            // Matched by shown title, so a renamed menu label shows up here as a missing item.
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no drawer item " + title);
    }
}
