/*
 * Fragment for one onboarding page that shows a title, a body text and an image given as resource
 * ids. newInstance stores the three ids in the fragment arguments, onCreate copies them into
 * fields, and onCreateView binds them into the inflated activity_onboarding layout.
 */
package com.sellara.messages.ui.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sellara.messages.R;

public class SlideOnboarding extends Fragment {
    private static final String ARG_MAIN_TEXT_RES_ID = "mainTextResId";
    private static final String ARG_SUB_TEXT_RES_ID = "subTextResId";
    private static final String ARG_IMAGE_RES_ID = "imageResId";
    private int titleTextResId;
    private int textResId;
    private int imageResId;


    /**
     * Keeping the ids in the arguments bundle rather than in constructor parameters lets the
     * framework recreate the fragment with its no-argument constructor and still restore them.
     */
    public static SlideOnboarding newInstance(int titleTextResId, int textResId, int imageResId) {
        SlideOnboarding slide = new SlideOnboarding();

        Bundle args = new Bundle();

        args.putInt(ARG_MAIN_TEXT_RES_ID, titleTextResId);
        args.putInt(ARG_SUB_TEXT_RES_ID, textResId);
        args.putInt(ARG_IMAGE_RES_ID, imageResId);

        slide.setArguments(args);

        return slide;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing bundle or key leaves that field at 0, which is not a usable resource id, so
        // slides should be built through newInstance.
        if (getArguments() != null) {
            if (getArguments().containsKey(ARG_MAIN_TEXT_RES_ID)) {
                titleTextResId = getArguments().getInt(ARG_MAIN_TEXT_RES_ID);
            }
            if (getArguments().containsKey(ARG_SUB_TEXT_RES_ID)) {
                textResId = getArguments().getInt(ARG_SUB_TEXT_RES_ID);
            }
            if (getArguments().containsKey(ARG_IMAGE_RES_ID)) {
                imageResId = getArguments().getInt(ARG_IMAGE_RES_ID);
            }
        }
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(
            R.layout.activity_onboarding,
            container,
            false
        );

        ((TextView) view.findViewById(R.id.onboarding_title)).setText(
            getString(titleTextResId)
        );
        ((TextView) view.findViewById(R.id.onboarding_text)).setText(
            getString(textResId)
        );
        ((ImageView) view.findViewById(R.id.onboarding_image)).setImageResource(
            imageResId
        );

        return view;
    }
}
