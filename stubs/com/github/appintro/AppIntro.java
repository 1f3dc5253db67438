// Stand-in for com.github.appintro.AppIntro (JitPack, not reachable here): shows the slides given to addSlide one at a
// time above a bottom bar built in code (skip, indicator dots, next, and done on the last slide).
package com.github.appintro;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public abstract class AppIntro extends AppCompatActivity {
    // Fixed (not generated) so a fragment restored after recreation finds its container again.
    private static final int CONTAINER_ID = 0x0a1;
    private static final String KEY_POSITION = "appintro_position";

    private final List<Fragment> mSlides = new ArrayList<>();
    private int mPosition;
    private int mSelectedColor = Color.WHITE;
    private int mUnselectedColor = 0x80ffffff;
    private LinearLayout mBar;
    private LinearLayout mDots;
    private View mSeparator;
    private Button mSkip;
    private Button mNext;
    private Button mDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mPosition = savedInstanceState.getInt(KEY_POSITION);
        }

        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        mSeparator = new View(this);
        mSeparator.setBackgroundColor(0x33ffffff);
        mSkip = button("SKIP", v -> onSkipPressed(mSlides.get(mPosition)));
        // Slides change only through this button; there is no swiping between slides as in the
        // library's pager, and no way back to an earlier slide.
        mNext = button("\u2192", v -> show(mPosition + 1));
        mNext.setContentDescription("Next");
        mNext.setTextSize(24);
        mDone = button("DONE", v -> onDonePressed(mSlides.get(mPosition)));
        mDots = new LinearLayout(this);
        mDots.setGravity(Gravity.CENTER);

        mBar = new LinearLayout(this);
        mBar.setGravity(Gravity.CENTER_VERTICAL);
        mBar.addView(mSkip);
        mBar.addView(mDots, new LinearLayout.LayoutParams(0, dp(48), 1));
        mBar.addView(mNext);
        mBar.addView(mDone);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(mSeparator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(1)));
        root.addView(mBar);
        setContentView(root);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Slides are added by the subclass's onCreate, so the first one is shown only now.
        if (!mSlides.isEmpty()) {
            show(Math.min(mPosition, mSlides.size() - 1));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_POSITION, mPosition);
    }

    public void addSlide(Fragment fragment) {
        mSlides.add(fragment);
    }

    public void setIndicatorColor(int selectedColor, int unselectedColor) {
        mSelectedColor = selectedColor;
        mUnselectedColor = unselectedColor;
    }

    public void setBarColor(int color) {
        mBar.setBackgroundColor(color);
    }

    public void setSeparatorColor(int color) {
        mSeparator.setBackgroundColor(color);
    }

    public void setSkipText(CharSequence text) {
        mSkip.setText(text);
    }

    public void setDoneText(CharSequence text) {
        mDone.setText(text);
    }

    protected void onSkipPressed(Fragment currentFragment) {
    }

    protected void onDonePressed(Fragment currentFragment) {
    }

    private void show(int position) {
        mPosition = position;
        getFragmentManager().beginTransaction().replace(CONTAINER_ID, mSlides.get(position)).commit();

        mDots.removeAllViews();
        for (int i = 0; i < mSlides.size(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? mSelectedColor : mUnselectedColor);
            View dotView = new View(this);
            dotView.setBackground(dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
            params.setMargins(dp(4), 0, dp(4), 0);
            mDots.addView(dotView, params);
        }

        boolean last = position == mSlides.size() - 1;
        mSkip.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
        mNext.setVisibility(last ? View.GONE : View.VISIBLE);
        mDone.setVisibility(last ? View.VISIBLE : View.GONE);
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this, null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setOnClickListener(listener);
        return button;
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
