/*
 * Stores two app settings in a preferences DataStore and exposes them as RxJava streams: the
 * onboarding version as an int and the last category as a string. getInstance builds one shared
 * instance, so every caller uses the same RxDataStore, since DataStore allows only one active
 * instance per file. Getters emit the current value and emit again after each write, and each
 * setter changes only its own key.
 */
package com.sellara.messages.data.repository;

import android.content.Context;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.preferences.rxjava3.RxPreferenceDataStoreBuilder;
import androidx.datastore.rxjava3.RxDataStore;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

public class AppRepository {

    private static AppRepository sInstance;

    private static final String APP_STORE_NAME = "settings";
    private static final String ONBOARDING_VERSION_KEY = "ONBOARDING_VERSION_KEY";
    private static final String LAST_CATEGORY_KEY = "LAST_CATEGORY_KEY";

    private final RxDataStore<Preferences> mAppStore;
    private final Preferences.Key<Integer> mOnboardingVersionKey;
    private final Preferences.Key<String> mLastCategoryKey;

    /**
     * The typed keys are built once, so reads and writes always use the same key objects.
     */
    private AppRepository(final Context context) {
        mAppStore = new RxPreferenceDataStoreBuilder(context, APP_STORE_NAME).build();
        mOnboardingVersionKey = PreferencesKeys.intKey(ONBOARDING_VERSION_KEY);
        mLastCategoryKey = PreferencesKeys.stringKey(LAST_CATEGORY_KEY);
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from each building a store. The context passed on later calls is
     * ignored.
     */
    public static AppRepository getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AppRepository.class) {
                if (sInstance == null) {
                    sInstance = new AppRepository(context);
                }
            }
        }

        return sInstance;
    }

    /**
     * A missing key maps to 0, so a fresh install reads as onboarding version 0.
     */
    public Flowable<Integer> getOnboardingVersion() {
        return mAppStore.data()
                .map(p -> {
                    if (!p.contains(mOnboardingVersionKey)) {
                        return 0;
                    }
                    return p.get(mOnboardingVersionKey);
                });
    }

    public void setOnboardingVersion(int version) {
        // The write is queued asynchronously and the returned Single is dropped, so a read made
        // right after may still see the old value.
        mAppStore.updateDataAsync(p -> {
            MutablePreferences pMutable = p.toMutablePreferences();
            pMutable.set(mOnboardingVersionKey, version);
            return Single.just(pMutable);
        });
    }

    /**
     * Emits defaultCategory until a category has been stored.
     */
    public Flowable<String> getLastCategory(String defaultCategory) {
        return mAppStore.data()
                .map(p -> {
                    if (!p.contains(mLastCategoryKey)) {
                        return defaultCategory;
                    }
                    return p.get(mLastCategoryKey);
                });
    }

    public void setLastCategory(String category) {
        mAppStore.updateDataAsync(p -> {
            MutablePreferences pMutable = p.toMutablePreferences();
            pMutable.set(mLastCategoryKey, category);
            return Single.just(pMutable);
        });
    }
}
