/*
 * Intro screen built on the AppIntro library that shows four SlideOnboarding pages over a themed
 * bottom bar, each built from a title string, a body string and an image drawable. The skip and
 * done buttons both let the library handle the press first and then close the activity, so the
 * user returns to the screen that launched it.
 */
package com.sellara.messages.ui.onboarding;

import android.graphics.Color;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sellara.messages.R;
import com.github.appintro.AppIntro;

public class OnboardingActivity extends AppIntro {
    public static final int VERSION = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        buildSlides();
    }

    /**
     * Slides appear in the order they are added here, and all bar styling is applied after the
     * slides within the same onCreate.
     */
    private void buildSlides() {
        addSlide(
            SlideOnboarding.newInstance(
                R.string.onboarding_slide_1_title,
                R.string.onboarding_slide_1_text,
                R.drawable.onboarding_slide_1
            )
        );
        addSlide(
            SlideOnboarding.newInstance(
                R.string.onboarding_slide_2_title,
                R.string.onboarding_slide_2_text,
                R.drawable.onboarding_slide_2
            )
        );
        addSlide(
            SlideOnboarding.newInstance(
                R.string.onboarding_slide_3_title,
                R.string.onboarding_slide_3_text,
                R.drawable.onboarding_slide_3
            )
        );
        addSlide(
            SlideOnboarding.newInstance(
                R.string.onboarding_slide_4_title,
                R.string.onboarding_slide_4_text,
                R.drawable.onboarding_slide_4
            )
        );

        // The page indicator dots use the white and primary colors, and the bar beneath them uses
        // the darker primary shade.
        setIndicatorColor(
            ContextCompat.getColor(this, R.color.white),
            ContextCompat.getColor(this, R.color.primary)
        );
        setBarColor(ContextCompat.getColor(this, R.color.primaryDark));
        // A transparent separator hides the line above the bottom bar.
        setSeparatorColor(Color.TRANSPARENT);
        // The skip and done labels replace the library's defaults with the app's own strings.
        setSkipText(getString(R.string.onboarding_skip));
        setDoneText(getString(R.string.onboarding_done));
    }

    @Override
    protected void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);

        finish();
    }

    @Override
    protected void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);

        finish();
    }
}
