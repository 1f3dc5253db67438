/*
 * Room database of Message rows, kept as one lazily built process-wide instance. When the database
 * file is first created, a Room callback queues setup on the given executor. The setup inserts the
 * seed messages, then copies legacy favorites and sent timestamps onto rows with matching text, in
 * that order.
 */
package com.sellara.messages.data;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.sellara.messages.data.dao.MessageDao;
import com.sellara.messages.data.model.Message;
import com.sellara.messages.data.repository.LegacyRepository;
import com.sellara.messages.data.repository.LegacyRepository.LegacyMessage;
import com.sellara.messages.data.repository.SeedRepository;

import java.util.List;
import java.util.concurrent.Executor;

@Database(entities = {Message.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

	private static final String DATABASE_NAME = "messages-db";
	// Volatile so the double-checked lock in getInstance publishes a fully built instance to other
	// threads.
	private static volatile AppDatabase sInstance;

	public static AppDatabase getInstance(final Context context, final Executor executor) {
		// The outer check skips locking once built; the inner one stops two racing threads from
		// building two databases. After that, later context and executor arguments are ignored.
		if (sInstance == null) {
			synchronized (AppDatabase.class) {
				if (sInstance == null) {
					// The application context keeps the singleton from holding on to an activity.
					sInstance = buildDatabase(context.getApplicationContext(), executor);
				}
			}
		}
		return sInstance;
	}

	private static AppDatabase buildDatabase(final Context context, final Executor executor) {
		return Room.databaseBuilder(context, AppDatabase.class, DATABASE_NAME)
				.addCallback(new Callback() {
					@Override
					public void onCreate(@NonNull SupportSQLiteDatabase db) {
						super.onCreate(db);

						// Setup is moved off the thread that is opening the database and gets the
						// instance through getInstance.
						executor.execute(() -> initializeDatabase(context, executor));
					}
				}).build();
	}

	private static void initializeDatabase(Context context, Executor executor) {
		final AppDatabase database = getInstance(context, executor);

		insertInitialData(database, SeedRepository.getAllMessages(context));

		migrateLegacyFavorites(database, LegacyRepository.getFavoriteMessages(context));

		migrateLegacySent(database, LegacyRepository.getSentMessages(context));
	}

	private static void insertInitialData(final AppDatabase database, final List<Message> messages) {
		database.runInTransaction(() -> database.messageDao().insertAll(messages));
	}

	private static void migrateLegacyFavorites(final AppDatabase database, final List<LegacyMessage> legacyMessages) {
		// Each list runs in one transaction, so an exception rolls back that whole batch.
		database.runInTransaction(() -> {
			for (LegacyMessage message : legacyMessages) {
				// Rows are matched by message text and stamped with the migration time, not an old
				// favorite time.
				database.messageDao().updateFavorite(true, System.currentTimeMillis(), message.getText());
			}
		});
	}

	private static void migrateLegacySent(final AppDatabase database, final List<LegacyMessage> legacyMessages) {
		database.runInTransaction(() -> {
			for (LegacyMessage message : legacyMessages) {
				// Unlike favorites, sent rows keep the legacy timestamp.
				database.messageDao().updateSentTimestamp(message.getTimestamp(), message.getText());
			}
		});
	}

	public abstract MessageDao messageDao();
}
