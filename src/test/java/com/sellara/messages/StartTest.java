/*
 * Checks the launcher's first screen against asset data. The title must equal first_open_category,
 * and the shown rows must be the first messages of messages/love.xml, in order. The XML is read
 * with a regex instead of a parser, with escaped newlines undone and whitespace trimmed so the
 * texts compare to the row texts.
 */
package com.sellara.messages;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The launcher activity starts on the first-open category and lists its seeded messages. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() {
        // Clears the singletons so the next test builds its database and repository against its
        // own new files.
        TestSupport.resetSingletons();
    }

    @Test
    public void launcherShowsFirstOpenCategoryWithItsMessages() throws Exception {
        Activity activity = StartApp.launch();
        String category = activity.getString(R.string.first_open_category);
        List<String> expected = assetMessages(activity, "messages/love.xml");
        List<String> rows = new ArrayList<>();

        RecyclerView list = activity.findViewById(R.id.messages_list_view);

        // Waits for both the full adapter count and at least one visible row. Only some rows fit
        // on screen, so what is compared is a prefix.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == expected.size()
                && !StartApp.shown(list, R.id.message_text).isEmpty());
        StartApp.shown(list, R.id.message_text).forEach(row -> rows.add(row.getText().toString()));

        assertEquals(category, activity.getActionBar().getTitle().toString());
        // Compares only as many messages as rows are shown: with 3 visible rows, the first 3 of
        // the file.
        assertEquals(expected.subList(0, rows.size()), rows);
    }

    private static List<String> assetMessages(Activity activity, String file) throws Exception {
        try (InputStream in = activity.getAssets().open(file)) {
            // DOTALL lets a message span lines, and the lazy .*? stops at the first closing tag,
            // so each message is its own match.
            Matcher m = Pattern.compile("<message>(.*?)</message>", Pattern.DOTALL)
                    .matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            List<String> texts = new ArrayList<>();
            while (m.find()) {
                // Turns the two characters backslash and n into a real newline.
                texts.add(m.group(1).replace("\\n", "\n").trim());
            }
            return texts;
        }
    }
}
