/*
 * Tests the message data layer against Robolectric's app and its database. The first test writes
 * old SharedPreferences entries before the repository is first fetched. It then checks that each
 * category fills to its asset count and that the legacy favorite and sent entries became one
 * favorite row and one history row. The second test inserts rows straight through the DAO and
 * checks how each query filters and orders. LiveData is computed only while observed, so every
 * list gets a forever observer before the wait.
 */
package com.sellara.messages.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.sellara.messages.MyApp;
import com.sellara.messages.TestSupport;
import com.sellara.messages.data.dao.MessageDao;
import com.sellara.messages.data.model.Message;
import com.sellara.messages.data.repository.MessageRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageDataTest {

    /**
     * The Robolectric application is the app's MyApp, which hands out the repository and the
     * database.
     */
    private final MyApp mApp = (MyApp) RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Both tests write through singletons; resetting them after each test keeps one test's
        // rows out of the next.
        TestSupport.resetSingletons();
    }

    @Test
    public void firstStartSeedsEveryCategoryAndTakesOverLegacyLists() {
        String favorite = "You are my favourite place to come home to.";
        String sent = "Small steps every day still add up to a long way.";
        // Written before getMessageRepository is first called, so the first start finds both
        // legacy lists.
        legacy("FAVORITE_MESSAGES_PREF", favorite, 10L);
        legacy("SENT_MESSAGES_PREF", sent, 1234L);

        // Messages per category in assets/messages/<name>.xml
        Map<String, Integer> counts = Map.of("Love", 5, "Friendship", 4, "Good morning", 4, "Motivation", 5);
        MessageRepository repository = mApp.getMessageRepository();
        // One LiveData per category, looked up by the shown name such as "Good morning".
        Map<String, LiveData<List<Message>>> lists = counts.keySet().stream()
                .collect(Collectors.toMap(c -> c, repository::getMessagesByCategory));
        LiveData<List<Message>> favorites = observe(repository.getFavoriteMessages());
        LiveData<List<Message>> history = observe(repository.getSentMessages());
        lists.values().forEach(MessageDataTest::observe);

        // Done once each category reaches its count (for example 5 under Love, 4 under Friendship)
        // and favorites and history each hold exactly one message.
        TestSupport.waitUntil(() -> counts.entrySet().stream()
                .allMatch(e -> texts(lists.get(e.getKey())).size() == e.getValue())
                && texts(favorites).size() == 1 && texts(history).size() == 1);
        assertEquals(favorite, favorites.getValue().get(0).getText());
        assertTrue(favorites.getValue().get(0).isFavorite());
        assertEquals(sent, history.getValue().get(0).getText());
        // The legacy timestamp 1234 is kept as the sent time.
        assertEquals(1234L, history.getValue().get(0).getSentTimestamp());
    }

    @Test
    public void daoListsFollowTheirRules() {
        MessageDao dao = mApp.getDatabase().messageDao();
        // Ids are generated in insert order, so "a" gets a lower id than "b" and
        // getByCategory("T") lists a then b.
        dao.insertAll(List.of(message("a", "T"), message("b", "T"), message("c", "U")));
        LiveData<List<Message>> category = observe(dao.getByCategory("T"));
        LiveData<List<Message>> favorites = observe(dao.getFavoriteMessages());
        LiveData<List<Message>> sent = observe(dao.getSentMessages());
        TestSupport.waitUntil(() -> texts(category).equals(List.of("a", "b")));
        // Ids are read back from the list because insertAll returns nothing.
        int idA = category.getValue().get(0).getId();
        int idB = category.getValue().get(1).getId();

        // a is favorited at 100 by id and b at 200 by text, so newest first gives b, a. b is sent
        // at 50 and c at 70, giving c, b. a stays at 0 and is left out of sent.
        dao.updateFavorite(true, 100, idA);
        dao.updateFavorite(true, 200, "b");
        dao.updateSentTimestamp(50, idB);
        dao.updateSentTimestamp(70, "c");
        TestSupport.waitUntil(() -> texts(favorites).equals(List.of("b", "a"))
                && texts(sent).equals(List.of("c", "b")));

        // Unfavoriting b drops it from favorites. a keeps its flag and time 100, and the category
        // stays in id order despite the updates.
        dao.updateFavorite(false, 300, idB);
        LiveData<Message> a = observe(dao.getMessage(idA));
        TestSupport.waitUntil(() -> texts(favorites).equals(List.of("a")) && a.getValue() != null);
        assertTrue(a.getValue().isFavorite());
        assertEquals(100, a.getValue().getFavoriteTimestamp());
        assertEquals(List.of("a", "b"), texts(category));
    }

    private void legacy(String prefs, String text, long timestamp) {
        mApp.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit()
                .putString("0", "{\"text\":\"" + text + "\",\"timestamp\":" + timestamp + "}").commit();
    }

    private static Message message(String text, String category) {
        Message message = new Message();
        message.setText(text);
        message.setCategory(category);
        return message;
    }

    private static <T> LiveData<T> observe(LiveData<T> data) {
        // The empty observer only keeps the LiveData active so Room runs its query.
        data.observeForever(value -> { });
        return data;
    }

    private static List<String> texts(LiveData<List<Message>> data) {
        List<Message> list = data.getValue();
        // getValue is null until the first result arrives; an empty list lets the wait conditions
        // compare anyway.
        return list == null ? new ArrayList<>() : list.stream().map(Message::getText).collect(Collectors.toList());
    }
}
