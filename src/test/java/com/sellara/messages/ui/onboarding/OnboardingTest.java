/*
 * Robolectric tests of onboarding. On the first MainActivity start, OnboardingActivity opens and
 * the view model's canShowOnboarding LiveData turns false. A second start opens nothing, and the
 * drawer's Help item opens onboarding again. A separate test steps through the four slides with
 * Next and finishes with Done, or leaves early with Skip.
 */
package com.sellara.messages.ui.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.navigation.NavigationView;
import com.sellara.messages.R;
import com.sellara.messages.TestSupport;
import com.sellara.messages.ui.main.MainActivity;
import com.sellara.messages.ui.main.MainViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** Onboarding opens on the first start only and from drawer Help; its slides. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @After
    public void tearDown() {
        TestSupport.resetSingletons();
    }

    @Test
    public void opensOnFirstStartOnlyAndFromHelp() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        // False once the shown version is stored.
        TestSupport.waitUntil(() -> Boolean.FALSE.equals(canShow(first.get()).getValue()));
        assertOnboarding(first.get());
        // The first activity is fully torn down before the second start is built.
        first.pause().stop().destroy();

        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits only until a value has been decided, then checks that no onboarding start
        // followed.
        TestSupport.waitUntil(() -> canShow(later).getValue() != null);
        assertNull(shadowOf(later).getNextStartedActivity());

        NavigationView drawer = later.findViewById(R.id.nav_view);
        // Calls the activity's menu handler directly instead of clicking the drawer menu.
        later.onNavigationItemSelected(drawer.getMenu().findItem(R.id.action_help));
        assertOnboarding(later);
    }

    @Test
    public void fourSlidesWithNextSkipAndDone() {
        int[] titles = {R.string.onboarding_slide_1_title, R.string.onboarding_slide_2_title,
                R.string.onboarding_slide_3_title, R.string.onboarding_slide_4_title};
        OnboardingActivity intro = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        for (int i = 0; i < titles.length; i++) {
            TextView title = intro.findViewById(R.id.onboarding_title);
            assertEquals(intro.getString(titles[i]), title.getText().toString());
            // Next is matched as literal text, unlike Done and Skip; it must be shown and
            // clickable on every slide except the last.
            assertEquals(i < titles.length - 1, click(intro, "Next"));
        }
        // Done must exist on the last slide and must finish the activity.
        assertTrue(click(intro, intro.getString(R.string.onboarding_done)) && intro.isFinishing());

        OnboardingActivity skipped = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        assertTrue(click(skipped, skipped.getString(R.string.onboarding_skip)) && skipped.isFinishing());
    }

    private static LiveData<Boolean> canShow(MainActivity main) {
        // The provider reads the activity's ViewModelStore, so it returns the same model instance
        // that MainActivity uses.
        return new ViewModelProvider(main).get(MainViewModel.class).canShowOnboarding();
    }

    private static void assertOnboarding(Activity activity) {
        assertEquals(OnboardingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Clicks the shown button with that text or description; false if there is none. */
    private static boolean click(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        // Matches views whose text or content description contains the label, ignoring case.
        activity.getWindow().getDecorView().findViewsWithText(found, label,
                View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Drops hidden or non-clickable matches, so only shown, tappable views are clicked.
        found.removeIf(view -> !view.isShown() || !view.isClickable());
        found.forEach(View::performClick);
        // Idling runs the posted work from the click, so the next title check sees the result.
        shadowOf(Looper.getMainLooper()).idle();
        return !found.isEmpty();
    }
}
