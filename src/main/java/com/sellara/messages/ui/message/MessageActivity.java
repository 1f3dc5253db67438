/*
 * Displays a single stored message and lets the user favorite, share or copy it. onCreate hands
 * the id from the launching intent to a MessageViewModel, then observes that model's message
 * LiveData. Each delivered Message is pushed into the text box and the share bar. The share bar's
 * favorite and share callbacks go straight back to the view model. Views are looked up by id on
 * every render rather than cached in fields.
 */
package com.sellara.messages.ui.message;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.sellara.messages.R;
import com.sellara.messages.data.model.Message;
import com.sellara.messages.ui.main.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Shows one message, chosen by the MainActivity.MESSAGE_ID_BUNDLE intent extra, with its share
 * bar and a banner ad.
 */
public class MessageActivity extends AppCompatActivity {
    private MessageViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        mViewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        // An intent without the extra yields id 0, which is still passed on as a real message id.
        mViewModel.setMessageId(getIntent().getIntExtra(MainActivity.MESSAGE_ID_BUNDLE, 0));

        initializeViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes this screen, returning to whatever screen started it.
        if (item.getItemId() == android.R.id.home) {
            finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initializeViews() {
        initializeToolbar();
        initializeMessageBox();
        initializeAds();
    }

    private void initializeToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar));

        // getSupportActionBar can return null, so the up arrow and the hidden title are applied
        // only when the toolbar was installed.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    private void initializeMessageBox() {
        mViewModel.getMessage().observe(this, this::onMessage);

        initializeShareBarView();
    }

    private void initializeAds() {
        AdView adView = findViewById(R.id.admob_big_banner);

        adView.loadAd(new AdRequest.Builder().build());
    }

    private void initializeShareBarView() {
        ShareBarView shareBarView = findViewById(R.id.share_bar);

        shareBarView.setFavoriteListener(mViewModel::onFavorite);
        shareBarView.setShareListener(mViewModel::onShared);
    }

    private void onMessage(Message message) {
        renderMessageBox(message.getText());
        renderShareBarView(message.getText(), message.isFavorite());
    }

    private void renderMessageBox(final String newText) {
        TextView messageBox = findViewById(R.id.message);
        // Comparing first means that a message delivered again with the same text, for example one
        // whose favorite flag alone changed, neither replays the animation nor resets the text.
        if (!messageBox.getText().equals(newText)) {
            animate();

            messageBox.setText(newText);
        }
    }

    private void renderShareBarView(final String newText, final boolean newFavorite) {
        ShareBarView shareBarView = findViewById(R.id.share_bar);

        if (!shareBarView.getText().equals(newText)) {
            shareBarView.setText(newText);
        }

        if (shareBarView.isFavorite() != newFavorite) {
            shareBarView.setFavorite(newFavorite);
        }
    }

    private void animate() {
        findViewById(R.id.message)
            .startAnimation(AnimationUtils.loadAnimation(this, R.anim.message_text));

        findViewById(R.id.call_action_share)
            .startAnimation(AnimationUtils.loadAnimation(this, R.anim.message_items));
    }
}
