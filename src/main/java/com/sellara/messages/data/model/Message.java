/*
 * Room row of the messages table: one message text under one category, with a favorite flag and
 * the times it was favorited and sent. Only text and category have setters. The other columns
 * change only through the DAO's update queries or through Room.
 */
package com.sellara.messages.data.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "messages")
public class Message {

    /**
     * Left at 0 before insert, so Room assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String text;
    private String category;
    private boolean favorite;
    private long favoriteTimestamp;
    // 0 until the message is shared or copied
    private long sentTimestamp;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public long getFavoriteTimestamp() {
        return favoriteTimestamp;
    }

    public long getSentTimestamp() {
        return sentTimestamp;
    }
}
