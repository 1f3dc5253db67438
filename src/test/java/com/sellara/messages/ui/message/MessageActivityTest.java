/*
 * Robolectric tests of the message screen. The first test starts MainActivity with a counting
 * AdsHelper and taps a list row. It checks that MessageActivity starts and one interstitial is
 * tried, then favourites the message and leaves by the toolbar's up arrow. The second test opens
 * two Love messages directly and exercises share, send to WhatsApp and copy. Results are read back
 * through the repository's LiveData with the await helper, which polls with TestSupport.waitUntil.
 * Singletons are reset through TestSupport after each test.
 */
package com.sellara.messages.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.sellara.messages.MyApp;
import com.sellara.messages.R;
import com.sellara.messages.TestSupport;
import com.sellara.messages.data.model.Message;
import com.sellara.messages.data.repository.MessageRepository;
import com.sellara.messages.ui.helper.ads.AdsHelper;
import com.sellara.messages.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

/** The message screen, opened by a row tap that also tries an interstitial, and its share bar. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    /**
     * JUnit builds a new instance for each test, so this field and mRepo are fetched again for
     * every test.
     */
    private final MyApp mApp = (MyApp) RuntimeEnvironment.getApplication();
    private final MessageRepository mRepo = mApp.getMessageRepository();
    /**
     * Counts showInterstitial calls in the first test; it starts at zero in each new test
     * instance.
     */
    private int mInterstitialTries;

    @After
    public void tearDown() {
        TestSupport.resetSingletons();
    }

    @Test
    public void rowTapOpensMessageThatFavouritesAndGoesUp() {
        // The subclass counts each interstitial attempt and still runs the real logic, so the test
        // can check both the call and that no ad screen starts.
        AdsHelper ads = new AdsHelper() {
            @Override
            public void showInterstitial(Activity activity) {
                mInterstitialTries++;
                super.showInterstitial(activity);
            }
        };
        // Initialised and set as the shared instance before MainActivity is built, so the screen
        // built next can use the counting helper.
        ads.initializeMobileAds(mApp);
        AdsHelper.setInstance(ads);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View list = main.findViewById(R.id.messages_list_view);
        // Rows shown and the first-start onboarding opened, so only the tap's start follows.
        TestSupport.waitUntil(() -> list.findViewById(R.id.message_text) != null
                && shadowOf(main).getNextStartedActivity() != null);
        // The click goes to the row's parent view, which holds the text view, not to the text
        // itself.
        TextView row = list.findViewById(R.id.message_text);
        ((View) row.getParent()).performClick();
        // Reading the started intent consumes it, so the later getNextStartedActivity call sees
        // only what starts after the tap.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), intent.getComponent().getClassName());
        // Lets pending main-looper work run before the attempts are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // An interstitial was tried; none loads, so no ad screen follows.
        assertEquals(1, mInterstitialTries);
        assertNull(shadowOf(main).getNextStartedActivity());

        // open waits until the screen shows the tapped row's text, which ties the intent's id to
        // that row.
        MessageActivity screen = open(intent, row.getText().toString());
        // -1 is only a fallback for a missing extra; the favourites check below compares against
        // this id.
        int id = intent.getIntExtra(MainActivity.MESSAGE_ID_BUNDLE, -1);
        ImageView heart = screen.findViewById(R.id.share_bar).findViewById(R.id.favorite_img);
        screen.findViewById(R.id.share_bar).findViewById(R.id.favorite).performClick();
        // The heart must switch to the favorited drawable, and then the repository's favourites
        // list must start with this message.
        TestSupport.waitUntil(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.favorited);
        await(mRepo.getFavoriteMessages(), l -> !l.isEmpty() && l.get(0).getId() == id);

        ViewGroup toolbar = screen.findViewById(R.id.toolbar);
        // The up arrow is found by type: each ImageButton child of the toolbar is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick(); // the up arrow
            }
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shareBarSharesSendsToWhatsAppAndCopies() {
        // Needs at least two Love messages: a is shared and copied from one screen, and b is sent
        // to WhatsApp from a second screen.
        List<Message> love = await(mRepo.getMessagesByCategory("Love"), l -> l.size() > 1);
        Message a = love.get(0);
        Message b = love.get(1);
        MessageActivity first = open(intent(a), a.getText());
        // WhatsApp is not installed yet, so its container starts hidden.
        assertEquals(View.GONE, first.findViewById(R.id.share_to_wpp_container).getVisibility());
        Intent chooser = tap(first, R.id.share, a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertSend(a, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class));

        // WhatsApp is installed with an icon before b's screen is built, and tap then requires
        // that screen's WhatsApp button to be shown.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(mApp.getPackageManager()).installPackage(whatsApp);
        shadowOf(mApp.getPackageManager()).setApplicationIcon("com.whatsapp", new ColorDrawable());
        Intent sent = tap(open(intent(b), b.getText()), R.id.share_to_wpp, b);
        assertEquals("com.whatsapp", sent.getPackage());
        assertSend(b, sent);

        // Copy goes back to the first screen; tap again waits until a is first in the sent list.
        tap(first, R.id.copy, a);
        ClipboardManager clipboard = first.getSystemService(ClipboardManager.class);
        assertEquals(a.getText(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(first.getString(R.string.message_copied), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Carries only the message id, under the extra key that MainActivity defines.
     */
    private Intent intent(Message message) {
        return new Intent(mApp, MessageActivity.class).putExtra(MainActivity.MESSAGE_ID_BUNDLE, message.getId());
    }

    /**
     * Runs the screen through setup and blocks until the message box shows the given text, so
     * callers get a filled-in screen.
     */
    private static MessageActivity open(Intent intent, String text) {
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        TextView box = screen.findViewById(R.id.message);
        TestSupport.waitUntil(() -> text.equals(box.getText().toString()));
        return screen;
    }

    /** Taps a shown share bar button a second after the last tap; the message then leads History. */
    private Intent tap(MessageActivity screen, int button, Message message) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // isShown fails if the button or any of its parents is hidden, as the WhatsApp container
        // is without the app.
        assertTrue(screen.findViewById(button).isShown());
        screen.findViewById(button).performClick();
        // Keeps polling while the sent list is empty or starts with a different message.
        await(mRepo.getSentMessages(), l -> !l.isEmpty() && l.get(0).getId() == message.getId());
        // Null when the tap started no activity, as with copy.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void assertSend(Message message, Intent send) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(message.getText(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * An empty forever-observer makes the LiveData active, so it starts producing values.
     */
    private static <T> T await(LiveData<T> data, Predicate<T> ready) {
        data.observeForever(value -> { });
        // Polls until the value is non-null and passes the predicate, then returns that value.
        TestSupport.waitUntil(() -> data.getValue() != null && ready.test(data.getValue()));
        return data.getValue();
    }
}
