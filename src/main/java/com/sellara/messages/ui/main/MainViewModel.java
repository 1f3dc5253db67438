/*
 * Turns repository streams into LiveData for MainActivity and passes user actions back to the
 * repositories. The stored last category, with a string resource supplied for first open, drives
 * mMessages through switchMap, so each new category replaces the message source. The onboarding
 * flag is derived from the stored onboarding version. Writes for favorite toggles, category choice
 * and onboarding shown go straight to the repositories.
 */
package com.sellara.messages.ui.main;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.Transformations;

import com.sellara.messages.MyApp;
import com.sellara.messages.R;
import com.sellara.messages.data.model.Message;
import com.sellara.messages.data.repository.AppRepository;
import com.sellara.messages.data.repository.MessageRepository;
import com.sellara.messages.ui.onboarding.OnboardingActivity;

import java.util.List;

public class MainViewModel extends AndroidViewModel {

    private final AppRepository mAppRepository;
    private final MessageRepository mMessageRepository;

    private final LiveData<Boolean> mCanShowOnboarding;
    private final LiveData<List<Message>> mMessages;
    private final LiveData<String> mCategory;

    public MainViewModel(@NonNull Application application) {
        super(application);
        // The cast requires the application class to be MyApp; any other Application fails here
        // with a ClassCastException.
        MyApp myApp = (MyApp) application;

        mAppRepository = myApp.getAppRepository();
        mMessageRepository = myApp.getMessageRepository();

        // Onboarding visibility follows the stored onboarding version: shown while it is below
        // OnboardingActivity.VERSION.
        mCanShowOnboarding = Transformations.map(getLastOnboardingVersion(), this::canShowOnboarding);

        mCategory = getLastCategory(application);
        // switchMap stops observing the previous category's source and observes the new one, so
        // only the current category's messages reach the list.
        mMessages = Transformations.switchMap(mCategory, category -> getMessages(category, application));
    }

    private LiveData<Integer> getLastOnboardingVersion() {
        // fromPublisher subscribes to the publisher while the LiveData has active observers and
        // cancels the subscription when it has none.
        return LiveDataReactiveStreams.fromPublisher(mAppRepository.getOnboardingVersion());
    }

    // The onboarding is shown while the stored version is below the current onboarding version
    public Boolean canShowOnboarding(int lastVersion) {
        return OnboardingActivity.VERSION > lastVersion;
    }

    private LiveData<String> getLastCategory(Context context) {
        // The first_open_category resource text goes to the repository along with the request for
        // the last category.
        return LiveDataReactiveStreams.fromPublisher(mAppRepository.getLastCategory(firstOpenCategory(context)));
    }

    private String firstOpenCategory(Context context) {
        return context.getString(R.string.first_open_category);
    }

    /**
     * Special lists are chosen by matching localized titles: a category equal to action_historic
     * gives the sent messages, action_favorites gives favorites, and any other string is queried
     * as a category name.
     */
    private LiveData<List<Message>> getMessages(String category, Context context) {
        if (category.equals(context.getString(R.string.action_favorites))) {
            return mMessageRepository.getFavoriteMessages();
        } else if (category.equals(context.getString(R.string.action_historic))) {
            return mMessageRepository.getSentMessages();
        } else {
            return mMessageRepository.getMessagesByCategory(category);
        }
    }

    public LiveData<List<Message>> getMessages() {
        return mMessages;
    }

    public LiveData<String> getCategory() {
        return mCategory;
    }

    public LiveData<Boolean> canShowOnboarding() {
        return mCanShowOnboarding;
    }

    public void onMessageFavorite(boolean favorite, int messageId) {
        mMessageRepository.updateFavorite(favorite, messageId);
    }

    public void onCategoryChosen(String category) {
        mAppRepository.setLastCategory(category);
    }

    public void onOnboardingShowed() {
        // Stores the version canShowOnboarding compares with, so onboarding stops showing.
        mAppRepository.setOnboardingVersion(OnboardingActivity.VERSION);
    }
}
