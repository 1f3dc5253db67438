/*
 * Shows the message list for the chosen category under a toolbar with a navigation drawer, plus a
 * banner ad. onCreate gets MainViewModel and wires its three LiveData streams: the category sets
 * the bar title, checks the drawer item and picks the empty-list text; the message list feeds
 * MessagesAdapter; the onboarding flag opens help once. Drawer taps go either to the options-menu
 * handling or to the category path, which writes the choice to the view model and then shows an
 * interstitial. Message taps open MessageActivity with the message id.
 */
package com.sellara.messages.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellara.messages.R;
import com.sellara.messages.data.model.Message;
import com.sellara.messages.ui.helper.NavigationHelper;
import com.sellara.messages.ui.helper.OptionsMenuHelper;
import com.sellara.messages.ui.helper.ads.AdsHelper;
import com.sellara.messages.ui.message.MessageActivity;
import com.sellara.messages.util.CategoryUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import java.util.List;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public static final String MESSAGE_ID_BUNDLE = "MESSAGE_ID_BUNDLE";

    private MainViewModel mViewModel;
    private RecyclerView mMessagesRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The splash screen has to be installed before super.onCreate so that it takes over from
        // the launch theme.
        SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mViewModel = new ViewModelProvider(this).get(MainViewModel.class);

        initializeViews();
    }

    private void initializeViews() {
        // The list and its adapter are set up before the category observer, because onCategory
        // sets the empty text through the adapter that initializeMessagesListView installs, and it
        // does nothing when no adapter is attached.
        initializeOnboarding();
        initializeToolbar();
        initializeMessagesListView();
        initializeCategory();
        initializeAds();
    }

    private void initializeOnboarding() {
        mViewModel.canShowOnboarding()
                .observe(this, this::onAutomaticHelp);
    }

    private void initializeToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initializeNavigationView(toolbar);
    }

    private void initializeNavigationView(Toolbar toolbar) {
        NavigationView navigationView = findViewById(R.id.nav_view);
        // A null tint list keeps each item icon's own colors instead of tinting them all alike.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState makes the toolbar's drawer indicator match whether the drawer is currently
        // open or closed.
        toggle.syncState();

        initializeMenu(navigationView.getMenu());
    }

    private void initializeMenu(Menu menu) {
        initializeMessagesCategoryMenu(menu);
        setMenuItemStyle(menu.findItem(R.id.action_rate), R.style.TextMenuSmall);
        setMenuItemStyle(menu.findItem(R.id.action_help), R.style.TextMenuSmall);
        setMenuItemStyle(menu.findItem(R.id.action_about), R.style.TextMenuSmall);
    }

    private void initializeMessagesCategoryMenu(Menu menu) {
        List<String> categories = CategoryUtil.getCategories(this);

        for (int i = 0; i < categories.size(); i++) {
            // Each category gets its list index as its item id, so three categories get the ids 0,
            // 1 and 2. Because of this, onCategory finds the items by title and not by a resource
            // id.
            menu.add(R.id.categories_menu, i, Menu.NONE, categories.get(i));
            menu.findItem(i).setIcon(new ColorDrawable(Color.TRANSPARENT));
        }

        // Exclusive checking means that checking one category unchecks the one checked before.
        menu.setGroupCheckable(R.id.categories_menu, true, true);
    }

    private void initializeMessagesListView() {
        mMessagesRecyclerView = findViewById(R.id.messages_list_view);
        mMessagesRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mMessagesRecyclerView.addItemDecoration(itemDecoration);

        mMessagesRecyclerView.setAdapter(createAdapter());

        mViewModel.getMessages()
                .observe(this, this::onMessages);
    }

    private void initializeCategory() {
        mViewModel.getCategory()
                .observe(this, this::onCategory);
    }

    private void initializeAds() {
        AdView adView = findViewById(R.id.admob_banner);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Favorites and historic pass their titles on as category names, the same as the added
     * categories do. Rate, help and about open their screens. Any other id, including the index
     * ids from initializeMessagesCategoryMenu, is taken as a category title.
     */
    private void onCategorySelected(MenuItem item) {
        if (item.getItemId() == R.id.action_favorites) {
            onCategorySelected(item.getTitle().toString());
        } else if (item.getItemId() == R.id.action_historic) {
            onCategorySelected(item.getTitle().toString());
        } else if (item.getItemId() == R.id.action_rate) {
            onRate();
        } else if (item.getItemId() == R.id.action_help) {
            onHelp();
        } else if (item.getItemId() == R.id.action_about) {
            onAbout();
        } else {
            onCategorySelected(item.getTitle().toString());
        }
    }

    /**
     * The choice goes to the repository through the view model, and the list then follows whatever
     * getCategory emits. Each choice also triggers an interstitial, or a load when none is ready.
     */
    private void onCategorySelected(String category) {
        mViewModel.onCategoryChosen(category);
        AdsHelper.getInstance().showInterstitial(this);
    }

    private MessagesAdapter createAdapter() {
        MessagesAdapter adapter = new MessagesAdapter(this::onMessageClick, this::favoriteMessage);
        // The observer swaps between the list and empty_view as the adapter's item count changes.
        // Here the result of findViewById is taken as a TextView.
        MessagesObserver messagesObserver = new MessagesObserver(mMessagesRecyclerView, findViewById(R.id.empty_view));
        adapter.registerMessagesObserver(messagesObserver);

        return adapter;
    }

    private void onMessageClick(Message message) {
        startMessageActivity(message);
        // The message screen is started first, and the interstitial is shown from this activity
        // after it.
        AdsHelper.getInstance().showInterstitial(this);
    }

    private void startMessageActivity(Message message) {
        Intent intent = new Intent(this, MessageActivity.class);

        Bundle bundle = new Bundle();
        // MessageActivity receives only the message id, under the MESSAGE_ID_BUNDLE key.
        bundle.putInt(MESSAGE_ID_BUNDLE, message.getId());
        intent.putExtras(bundle);

        startActivityScaleUpAnimation(intent);
    }

    private void favoriteMessage(Message message) {
        // The inverse of the current flag is sent, so a tap toggles it: a favorite message is sent
        // false. The updated list comes back through onMessages.
        mViewModel.onMessageFavorite(!message.isFavorite(), message.getId());
    }

    /**
     * The new screen scales up from the list's top-left corner at (0, 0) to the list's current
     * width and height.
     */
    private void startActivityScaleUpAnimation(Intent intent) {
        int x = 0;
        int y = 0;
        int width = mMessagesRecyclerView.getWidth();
        int height = mMessagesRecyclerView.getHeight();

        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(mMessagesRecyclerView, x, y, width, height);
        ActivityCompat.startActivity(this, intent, options.toBundle());
    }

    private void setMenuItemStyle(MenuItem menuItem, int id) {
        SpannableString spannableString = new SpannableString(menuItem.getTitle());
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(this, id);
        // The span covers the whole title, from index 0 to its length, so every character gets the
        // small menu style.
        spannableString.setSpan(textAppearanceSpan, 0, spannableString.length(), 0);
        menuItem.setTitle(spannableString);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Items that onOptionsItemSelected does not consume fall through to onCategorySelected. In
        // both cases the drawer closes and the tap is reported as handled.
        if (!onOptionsItemSelected(item)) {
            onCategorySelected(item);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Runs on every category emission, including the stored value delivered when the activity
     * first starts observing.
     */
    private void onCategory(String category) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(category);
        }

        NavigationView navigationView = findViewById(R.id.nav_view);
        NavigationHelper.getInstance().setCheckedItemByTitle(navigationView, category);
        setEmptyListText(category);
    }

    private void setEmptyListText(String category) {
        MessagesAdapter adapter = (MessagesAdapter) mMessagesRecyclerView.getAdapter();
        if (adapter == null) {
            return;
        }

        // Favorites and historic are recognized by comparing the category with the localized menu
        // titles; every other name gets the generic empty-category text.
        if (category.equals(getString(R.string.action_favorites))) {
            adapter.setEmptyText(getString(R.string.empty_favorites));
        } else if (category.equals(getString(R.string.action_historic))) {
            adapter.setEmptyText(getString(R.string.empty_historic));
        } else {
            adapter.setEmptyText(getString(R.string.empty_category));
        }
    }

    private void onMessages(List<Message> messages) {
        MessagesAdapter adapter = (MessagesAdapter) mMessagesRecyclerView.getAdapter();
        if (adapter != null) {
            adapter.setMessages(messages);
        }
    }

    private void onAutomaticHelp(Boolean canShowOnboarding) {
        // The onboarding version is recorded before help opens, so the stored version is no longer
        // below the current one and the flag stops asking for help.
        if (canShowOnboarding) {
            mViewModel.onOnboardingShowed();
            onHelp();
        }
    }

    private void onRate() {
        OptionsMenuHelper.getInstance().showRate(this);
    }

    private void onHelp() {
        OptionsMenuHelper.getInstance().showHelp(this);
    }

    private void onAbout() {
        OptionsMenuHelper.getInstance().showAbout(this);
    }
}
