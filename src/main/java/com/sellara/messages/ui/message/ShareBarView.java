/*
 * Custom bar under a message offering share, copy, favorite and an optional direct share to the
 * app named by SharerTextHelper.WHATSAPP_PACKAGE. Each constructor inflates the bar_share layout
 * into this frame, and onFinishInflate then wires the click handlers. The host supplies the
 * message text and favorite flag through setters and receives user actions only through the two
 * listener interfaces. Share, copy and direct share all report the current time, while the
 * favorite button reports the requested new flag without changing local state.
 */
package com.sellara.messages.ui.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellara.messages.R;
import com.sellara.messages.ui.helper.SharerTextHelper;
import com.sellara.messages.util.PackageUtil;

public class ShareBarView extends FrameLayout {
    private OnFavoriteListener mFavoriteListener;
    private OnShareListener mShareListener;
    private String mText;
    private boolean mIsFavorite;


    public ShareBarView(@NonNull Context context) {
        super(context);

        mText = "";
        mIsFavorite = false;

        inflate();
    }

    public ShareBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        mText = "";
        mIsFavorite = false;

        inflate();
    }

    public ShareBarView(
        @NonNull Context context,
        @Nullable AttributeSet attrs,
        int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);

        mText = "";
        mIsFavorite = false;

        inflate();
    }

    public String getText() {
        return mText;
    }

    public boolean isFavorite() {
        return mIsFavorite;
    }

    /**
     * The text is only stored for later share and copy actions, and nothing on the bar displays
     * it.
     */
    public void setText(String text) {
        mText = text;
    }

    /**
     * Unlike setText, this redraws by swapping the favorite icon drawable.
     */
    public void setFavorite(boolean favorite) {
        mIsFavorite = favorite;

        renderFavorite();
    }

    public void setFavoriteListener(OnFavoriteListener favoriteListener) {
        mFavoriteListener = favoriteListener;
    }

    public void setShareListener(OnShareListener shareListener) {
        mShareListener = shareListener;
    }

    private void renderFavorite() {
        ImageView favoriteIcon = findViewById(R.id.favorite_img);

        if (mIsFavorite) {
            favoriteIcon.setImageResource(R.drawable.favorited);
        } else {
            favoriteIcon.setImageResource(R.drawable.favorited_not);
        }
    }

    private void inflate() {
        inflate(getContext(), R.layout.bar_share, this);
    }

    /**
     * Click handlers are attached here, which the framework calls once this view has been inflated
     * from a layout, after the bar_share children are already in place.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initializeViews();
    }

    private void initializeViews() {
        initializeShareToWpp();
        initializeShare();
        initializeCopy();
        initializeFavorite();
    }

    private void initializeShareToWpp() {
        if (PackageUtil.isAppInstalled(getContext(), SharerTextHelper.WHATSAPP_PACKAGE)) {
            Drawable icon = PackageUtil.getIcon(getContext(), SharerTextHelper.WHATSAPP_PACKAGE);

            // The direct-share entry is made visible and clickable only when the package is
            // installed and its icon can be loaded. Otherwise its container keeps whatever
            // visibility the layout gives it.
            if (icon != null) {
                ((ImageView) findViewById(R.id.share_to_wpp_img)).setImageDrawable(icon);
                findViewById(R.id.share_to_wpp).setOnClickListener(v -> onShareToWpp());
                findViewById(R.id.share_to_wpp_container).setVisibility(View.VISIBLE);
            }
        }
    }

    private void initializeShare() {
        findViewById(R.id.share).setOnClickListener(v -> onShare());
    }

    private void initializeCopy() {
        findViewById(R.id.copy).setOnClickListener(v -> onCopy());
    }

    private void initializeFavorite() {
        findViewById(R.id.favorite).setOnClickListener(v -> notifyFavorite());
    }

    private void onShare() {
        SharerTextHelper.getInstance().share(
            getContext(),
            getContext().getString(R.string.sharer_chooser_title),
            mText
        );

        notifyShare();
    }

    private void onShareToWpp() {
        SharerTextHelper.getInstance().shareTo(
            getContext(),
            SharerTextHelper.WHATSAPP_PACKAGE,
            mText
        );

        notifyShare();
    }

    private void onCopy() {
        Toast.makeText(
            getContext(),
            getContext().getString(R.string.message_copied),
            Toast.LENGTH_LONG
        ).show();

        // The toast is shown before the copy, and copying also counts as a share for the listener.
        SharerTextHelper.getInstance().copy(getContext(), mText);

        notifyShare();
    }

    private void notifyShare() {
        if (mShareListener != null) {
            mShareListener.onShare(System.currentTimeMillis());
        }
    }

    /**
     * The requested state is the opposite of the last value set through setFavorite, so a tap on a
     * non-favorite message requests true. The icon changes only when the host calls setFavorite
     * back.
     */
    private void notifyFavorite() {
        if (mFavoriteListener != null) {
            mFavoriteListener.onFavorite(!mIsFavorite);
        }
    }

    public interface OnShareListener {
        void onShare(long timestamp);
    }

    public interface OnFavoriteListener {
        void onFavorite(boolean favorite);
    }
}
