/*
 * Room data access for the messages table: it inserts a batch, sets the favorite flag and sent
 * time by id or by exact text, and returns LiveData lists that run their query again when the
 * table changes. Favorites come newest-favorited first, history comes newest-sent first, and a
 * category comes in id order.
 */
package com.sellara.messages.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.sellara.messages.data.model.Message;

import java.util.List;

@Dao
public interface MessageDao {

    @Insert
    void insertAll(List<Message> messages);

    @Query("UPDATE messages SET favorite = :favorite, favoriteTimestamp = :timestamp WHERE id = :id")
    void updateFavorite(boolean favorite, long timestamp, int id);

    /**
     * Matches on the text column, so every row with that exact text is updated, not only one.
     */
    @Query("UPDATE messages SET favorite = :favorite, favoriteTimestamp = :timestamp WHERE text = :text")
    void updateFavorite(boolean favorite, long timestamp, String text);

    @Query("UPDATE messages SET sentTimestamp = :timestamp WHERE id = :id")
    void updateSentTimestamp(long timestamp, int id);

    @Query("UPDATE messages SET sentTimestamp = :timestamp WHERE text = :text")
    void updateSentTimestamp(long timestamp, String text);

    @Query("SELECT * FROM messages WHERE id = :id")
    LiveData<Message> getMessage(int id);

    @Query("SELECT * FROM messages WHERE category = :category ORDER BY id")
    LiveData<List<Message>> getByCategory(String category);

    /**
     * Room stores booleans as SQLite integers, so true is compared as 1.
     */
    @Query("SELECT * FROM messages WHERE favorite = 1 ORDER BY favoriteTimestamp DESC")
    LiveData<List<Message>> getFavoriteMessages();

    /**
     * A row counts as sent only once sentTimestamp is above zero. Unsent rows keep the field's
     * default of 0.
     */
    @Query("SELECT * FROM messages WHERE sentTimestamp > 0 ORDER BY sentTimestamp DESC")
    LiveData<List<Message>> getSentMessages();
}
