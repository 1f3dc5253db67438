/*
 * Application subclass that starts ad setup, then creates one executor wrapper whose single disk
 * thread is shared by the database and message repository accessors.
 */
package com.sellara.messages;

import android.app.Application;

import com.sellara.messages.data.AppDatabase;
import com.sellara.messages.data.repository.AppRepository;
import com.sellara.messages.data.repository.MessageRepository;
import com.sellara.messages.ui.helper.ads.AdsHelper;

public class MyApp extends Application {
	private AppExecutors mAppExecutors;

	@Override
	public void onCreate() {
		super.onCreate();

		initializeAds();

		// Must be set before getDatabase or getMessageRepository runs, since both read its disk
		// executor.
		mAppExecutors = new AppExecutors();
	}

	public AppDatabase getDatabase() {
		return AppDatabase.getInstance(this, mAppExecutors.diskIO());
	}

	public AppRepository getAppRepository() {
		return AppRepository.getInstance(this);
	}

	public MessageRepository getMessageRepository() {
		return MessageRepository.getInstance(getDatabase(), mAppExecutors.diskIO());
	}

	public void initializeAds() {
		AdsHelper.getInstance().initializeMobileAds(this);
	}
}
