/*
 * Holds the selected message id and exposes the matching Message as LiveData from the repository
 * owned by the application object, sending favorite and share events for that id back to the
 * repository.
 */
package com.sellara.messages.ui.message;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.sellara.messages.MyApp;
import com.sellara.messages.data.model.Message;
import com.sellara.messages.data.repository.MessageRepository;

import java.util.Objects;

public class MessageViewModel extends AndroidViewModel {
    private final MessageRepository mMessageRepository;
    private final MutableLiveData<Integer> mMessageId = new MutableLiveData<>();
    private final LiveData<Message> mMessage;


    public MessageViewModel(Application application) {
        super(application);

        mMessageRepository = ((MyApp) application).getMessageRepository();
        Objects.requireNonNull(mMessageRepository);
        // switchMap moves the observed source to the repository's LiveData for each new id, so
        // nothing is emitted until setMessageId runs.
        mMessage = Transformations.switchMap(
            mMessageId,
            messageId -> mMessageRepository.getMessage(messageId)
        );
    }

    public void setMessageId(final int messageId) {
        // setValue must be called on the main thread.
        mMessageId.setValue(messageId);
    }

    public LiveData<Message> getMessage() {
        return mMessage;
    }

    public void onFavorite(boolean newFavorite) {
        // Events that arrive before any id is set are dropped.
        if (mMessageId.getValue() != null) {
            mMessageRepository.updateFavorite(newFavorite, mMessageId.getValue());
        }
    }

    public void onShared(long timestamp) {
        if (mMessageId.getValue() != null) {
            mMessageRepository.updateSentTimestamp(timestamp, mMessageId.getValue());
        }
    }
}
