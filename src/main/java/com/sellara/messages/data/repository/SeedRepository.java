/*
 * Builds the initial message list from XML asset files, one file per category. getAllMessages gets
 * the categories from CategoryUtil, and getMessages opens each category's file and sets up a pull
 * parser. readMessages then walks the root <messages> element and makes one Message for each
 * <message> child, tagged with its category. A missing or malformed file adds no messages and does
 * not stop the other categories.
 */
package com.sellara.messages.data.repository;

import android.content.Context;

import com.sellara.messages.data.model.Message;
import com.sellara.messages.util.CategoryUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SeedRepository {

    private static final String PREFIX_MESSAGES_FILENAME = "messages/";
    private static final String EXTENSION_MESSAGES_FILENAME = ".xml";

    private static final String TEXT_MESSAGES_LIST_TITLE = "messages";
    private static final String TEXT_MESSAGES_ITEM_NAME = "message";

    /**
     * Messages are grouped by category in the order CategoryUtil returns them, and in file order
     * within each category.
     */
    public static List<Message> getAllMessages(Context context) {
        List<Message> result = new ArrayList<>();
        List<String> categories = CategoryUtil.getCategories(context);

        for (String category : categories) {
            result.addAll(getMessages(category, context));
        }

        return result;
    }

    private static List<Message> getMessages(String category, Context context) {
        List<Message> result = new ArrayList<>();

        // Try-with-resources closes the asset stream on success and on failure.
        try (InputStream is = context.getAssets().open(getMessagesFileName(category))) {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            // With namespace processing off, tag names are compared as plain strings. Passing a
            // null encoding lets the parser detect it from the stream.
            xpp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            xpp.setInput(is, null);

            // Moves to the first start tag, past any declaration or whitespace, so that require in
            // readMessages sees the root element.
            xpp.nextTag();

            result = readMessages(xpp, category);
        } catch (IOException | XmlPullParserException e) {
            // On any read or parse error the empty list stays the result, because the assignment
            // from readMessages never happens.
            e.printStackTrace();
        }

        return result;
    }

    private static String getMessagesFileName(String category) {
        // For example, if toResourceName returns "x", the asset path is "messages/x.xml".
        return PREFIX_MESSAGES_FILENAME + CategoryUtil.toResourceName(category) + EXTENSION_MESSAGES_FILENAME;
    }

    private static List<Message> readMessages(
            XmlPullParser parser,
            String category
    ) throws XmlPullParserException, IOException {
        List<Message> messages = new ArrayList<>();

        parser.require(XmlPullParser.START_TAG, null, TEXT_MESSAGES_LIST_TITLE);
        // readMessage consumes each <message> through its end tag, so the END_TAG that ends this
        // loop is normally the closing </messages>.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals(TEXT_MESSAGES_ITEM_NAME)) {
                messages.add(readMessage(parser, category));
            }
        }

        return messages;
    }

    private static Message readMessage(
            XmlPullParser parser,
            String category
    ) throws XmlPullParserException, IOException {
        Message msg = new Message();

        // nextText returns the element's text and leaves the parser on its end tag. Each literal
        // backslash-n pair becomes a real line break, and then outer whitespace is trimmed. For
        // example, "  Hi\nthere " becomes "Hi", a line break, then "there".
        String text = parser.nextText().replace("\\n", "\n").trim();

        msg.setText(text);
        msg.setCategory(category);

        return msg;
    }
}
