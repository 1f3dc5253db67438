/*
 * Reads messages from an older storage scheme, where each SharedPreferences file holds one JSON
 * string per entry, and turns them into LegacyMessage objects. Both public getters open their own
 * preferences file and pass it to getTextMessages, which does all the parsing. Nothing here writes
 * to or clears these files.
 */
package com.sellara.messages.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class LegacyRepository {

    private static final String FAVORITE_MESSAGES_PREF_NAME = "FAVORITE_MESSAGES_PREF";
    private static final String SENT_MESSAGES_PREF_NAME = "SENT_MESSAGES_PREF";
    private static final String MESSAGE_TEXT_KEY = "text";
    private static final String MESSAGE_TIMESTAMP_KEY = "timestamp";

    public static List<LegacyMessage> getFavoriteMessages(final Context context) {
        SharedPreferences pref = context.getSharedPreferences(
                FAVORITE_MESSAGES_PREF_NAME,
                Context.MODE_PRIVATE
        );
        return getTextMessages(pref);
    }

    public static List<LegacyMessage> getSentMessages(final Context context) {
        SharedPreferences pref = context.getSharedPreferences(
                SENT_MESSAGES_PREF_NAME,
                Context.MODE_PRIVATE
        );
        return getTextMessages(pref);
    }

    /**
     * Only String values are parsed, and values of other types are skipped. Each string must be a
     * JSON object, otherwise getAsJsonObject throws and the exception reaches the caller. The
     * result follows the iteration order of getAll and is not sorted by timestamp.
     */
    private static List<LegacyMessage> getTextMessages(SharedPreferences pref) {
        List<LegacyMessage> result = new ArrayList<>();

        for (Object obj : new ArrayList<>(pref.getAll().values())) {
            if (obj instanceof String) {
                JsonObject jo = JsonParser.parseString((String) obj).getAsJsonObject();

                LegacyMessage msg = new LegacyMessage();

                // A missing field keeps its default, null text or timestamp 0. For example,
                // {"text":"Hi"} yields text "Hi" with timestamp 0.
                if (jo.has(MESSAGE_TEXT_KEY)) {
                    msg.setText(jo.get(MESSAGE_TEXT_KEY).getAsString());
                }
                if (jo.has(MESSAGE_TIMESTAMP_KEY)) {
                    msg.setTimestamp(jo.get(MESSAGE_TIMESTAMP_KEY).getAsLong());
                }

                result.add(msg);
            }
        }

        return result;
    }

    /**
     * A plain holder filled field by field by getTextMessages.
     */
    public static class LegacyMessage {
        private String text;
        private long timestamp;

        public void setText(String text) {
            this.text = text;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public String getText() {
            return text;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }
}
