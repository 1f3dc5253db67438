/*
 * Wraps the database's MessageDao behind one shared instance. Writes are handed to the supplied
 * Executor so they run off the caller's thread, while reads return the DAO's LiveData directly.
 * The database and executor from the first getInstance call are kept, and later arguments are
 * ignored.
 */
package com.sellara.messages.data.repository;

import androidx.lifecycle.LiveData;

import com.sellara.messages.data.AppDatabase;
import com.sellara.messages.data.dao.MessageDao;
import com.sellara.messages.data.model.Message;

import java.util.List;
import java.util.concurrent.Executor;

public class MessageRepository {

    private static MessageRepository sInstance;

    private final MessageDao mDao;
    private final Executor mExecutor;

    private MessageRepository(final AppDatabase database, final Executor executor) {
        mDao = database.messageDao();
        mExecutor = executor;
    }

    public static MessageRepository getInstance(final AppDatabase database, final Executor executor) {
        if (sInstance == null) {
            synchronized (MessageRepository.class) {
                if (sInstance == null) {
                    sInstance = new MessageRepository(database, executor);
                }
            }
        }
        return sInstance;
    }

    public void updateFavorite(boolean isFavorite, int id) {
        // currentTimeMillis is inside the lambda, so the timestamp is taken when the executor runs
        // the task, not when this method is called.
        mExecutor.execute(() -> mDao.updateFavorite(isFavorite, System.currentTimeMillis(), id));
    }

    public void updateSentTimestamp(long timestamp, int id) {
        // Unlike updateFavorite, the timestamp here comes from the caller.
        mExecutor.execute(() -> mDao.updateSentTimestamp(timestamp, id));
    }

    public LiveData<Message> getMessage(int id) {
        return mDao.getMessage(id);
    }

    public LiveData<List<Message>> getMessagesByCategory(final String category) {
        return mDao.getByCategory(category);
    }

    public LiveData<List<Message>> getFavoriteMessages() {
        return mDao.getFavoriteMessages();
    }

    public LiveData<List<Message>> getSentMessages() {
        return mDao.getSentMessages();
    }
}
