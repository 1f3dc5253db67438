/*
 * Drives MainActivity through its drawer the way a user would. tapDrawer clicks the toolbar's
 * open-drawer button, waits for the item's text in nav_view and clicks that. Rows are read with
 * StartApp.shown, so only rows on screen count. started() takes activity intents from the shadow
 * application's queue and uses them up as it searches, so each check sees only what came after the
 * previous one. One test builds MessagesAdapter directly to check a list set twice and rows that
 * hold no position.
 */
package com.sellara.messages.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellara.messages.R;
import com.sellara.messages.StartApp;
import com.sellara.messages.TestSupport;
import com.sellara.messages.data.model.Message;
import com.sellara.messages.ui.message.MessageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Favorites, History, Rate and About, all from the drawer of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class DrawerListsTest {

    @After
    public void tearDown() {
        TestSupport.resetSingletons();
    }

    @Test
    public void heartTogglesAFavoriteShownUnderFavorites() {
        // start waits for at least two rows before returning.
        MainActivity main = start();
        String text = rows(main).get(0).getText().toString();
        tap(rows(main).get(0), R.id.favorite);
        // Compares the icon's resource id, so the test sees that the row was drawn again as
        // favorited, not just that a flag changed.
        TestSupport.waitUntil(() -> heart(rows(main).get(0)) == R.drawable.favorited);

        tapDrawer(main, main.getString(R.string.action_favorites));
        // Favorites now holds exactly this one text.
        TestSupport.waitUntil(() -> texts(main).equals(List.of(text)));

        // Unfavoriting from within Favorites removes the row and shows the favorites empty text.
        tap(rows(main).get(0), R.id.favorite);
        TextView empty = main.findViewById(R.id.empty_view);
        TestSupport.waitUntil(() -> empty.isShown() && rows(main).isEmpty());
        assertEquals(main.getString(R.string.empty_favorites), empty.getText().toString());
    }

    @Test
    public void rowsKeepAListSentTwiceAndIgnoreTapsOffTheList() {
        List<Message> taps = new ArrayList<>();
        // Both click callbacks append to taps, so any handled tap would leave a message in the
        // list.
        MessagesAdapter adapter = new MessagesAdapter(taps::add, taps::add);
        List<Message> messages = new ArrayList<>(List.of(new Message()));
        adapter.setMessages(messages);
        adapter.setMessages(messages); // the same list again, as when an observer re-attaches
        // Setting the same list twice must not double it: one message gives a count of 1.
        assertEquals(1, adapter.getItemCount());

        // A row that holds no position, as while it is being removed: taps on it do nothing.
        View row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0).itemView;
        row.performClick();
        row.findViewById(R.id.favorite).performClick();
        assertTrue(taps.isEmpty());
    }

    @Test
    public void historyListsCopiedMessagesNewestFirst() {
        MainActivity main = start();
        tapDrawer(main, main.getString(R.string.action_historic));
        TextView empty = main.findViewById(R.id.empty_view);
        // History starts empty, with its own empty text.
        TestSupport.waitUntil(() -> empty.isShown() && rows(main).isEmpty()
                && main.getString(R.string.empty_historic).equals(empty.getText().toString()));

        tapDrawer(main, main.getString(R.string.first_open_category));
        TestSupport.waitUntil(() -> rows(main).size() >= 2);
        String first = copyFromMessageScreen(main, 0);
        // Lets one second of looper time pass between the two copies so their sent times differ
        // and history can order them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String second = copyFromMessageScreen(main, 1);

        tapDrawer(main, main.getString(R.string.action_historic));
        // Newest first: the second copy heads the list.
        TestSupport.waitUntil(() -> texts(main).equals(List.of(second, first)));
    }

    @Test
    public void rateDialogOpensTheStoreListing() {
        checkDialog(R.string.action_rate, "market://details?id=com.sellara.messages");
    }

    @Test
    public void aboutDialogOpensTheStorePage() {
        checkDialog(R.string.action_about, RuntimeEnvironment.getApplication().getString(R.string.sellara_store_url));
    }

    /**
     * Opens the dialog twice. The negative button must close it without any VIEW intent, and the
     * positive button must open the given URL.
     */
    private void checkDialog(int item, String url) {
        MainActivity main = start();
        tapDrawer(main, main.getString(item));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.waitUntil(() -> !dialog.isShowing());
        // started() consumes the queue, so this also catches a VIEW intent left over from earlier
        // steps.
        assertNull(started(i -> Intent.ACTION_VIEW.equals(i.getAction())));

        tapDrawer(main, main.getString(item));
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> !again.isShowing());
        // A null from started() here fails with a NullPointerException rather than an assertion.
        assertEquals(url, started(i -> Intent.ACTION_VIEW.equals(i.getAction())).getDataString());
    }

    private static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two rows are required because the history test copies rows 0 and 1.
        TestSupport.waitUntil(() -> rows(main).size() >= 2);
        return main;
    }

    /** Opens the row's message screen and copies the text from its share bar. */
    private static String copyFromMessageScreen(MainActivity main, int position) {
        String text = rows(main).get(position).getText().toString();
        ((View) rows(main).get(position).getParent()).performClick();
        // Robolectric only records the start. Building MessageActivity from the captured intent
        // runs it with that intent's extras.
        Intent intent = started(i -> i.getComponent() != null
                && i.getComponent().getClassName().equals(MessageActivity.class.getName()));
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        TextView shown = screen.findViewById(R.id.message);
        // The message screen may load its text after setup, so it waits for the row's text.
        TestSupport.waitUntil(() -> text.equals(shown.getText().toString()));
        screen.findViewById(R.id.copy).performClick();
        return text;
    }

    private static void tapDrawer(MainActivity main, String title) {
        ArrayList<View> found = new ArrayList<>();
        // Finds the drawer toggle by its content description, which is the open-drawer string.
        main.findViewById(R.id.toolbar).findViewsWithText(found,
                main.getString(R.string.navigation_drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        View nav = main.findViewById(R.id.nav_view);
        // Drawer items may appear only after the looper runs, so the search is repeated with the
        // list cleared each time.
        TestSupport.waitUntil(() -> {
            found.clear();
            nav.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        found.get(0).performClick();
        // Choosing an item must close the drawer.
        assertTrue(!nav.isShown());
    }

    private static Intent started(Predicate<Intent> wanted) {
        Intent intent;
        // Each call removes intents from the queue, including the ones it skips. It returns null
        // when none match.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (wanted.test(intent)) {
                return intent;
            }
        }
        return null;
    }

    private static void tap(TextView row, int id) {
        ((View) row.getParent()).findViewById(id).performClick();
    }

    private static int heart(TextView row) {
        ImageView img = ((View) row.getParent()).findViewById(R.id.favorite_img);
        // getCreatedFromResId gives the drawable's resource, so the favorited heart can be told
        // apart from the other icon by id.
        return shadowOf(img.getDrawable()).getCreatedFromResId();
    }

    private static List<String> texts(MainActivity main) {
        List<String> texts = new ArrayList<>();
        rows(main).forEach(row -> texts.add(row.getText().toString()));
        return texts;
    }

    /** The shown rows' message texts, top to bottom. */
    private static List<TextView> rows(MainActivity main) {
        // Only message_text views that are shown count, so rows scrolled away or in a hidden list
        // are left out.
        return StartApp.shown(main.findViewById(R.id.messages_list_view), R.id.message_text);
    }
}
