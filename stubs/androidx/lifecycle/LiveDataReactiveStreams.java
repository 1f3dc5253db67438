// Stand-in for androidx.lifecycle.LiveDataReactiveStreams (not served here): subscribes to the
// Publisher while active, cancels when inactive, posts items to the main thread.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class LiveDataReactiveStreams {
    public static <T> LiveData<T> fromPublisher(Publisher<T> publisher) {
        return new LiveData<T>() {
            Subscription mSubscription;

            @Override
            protected void onActive() {
                publisher.subscribe(new Subscriber<T>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        mSubscription = s;
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(T item) {
                        postValue(item);
                    }

                    @Override
                    public void onError(Throwable e) {
                        new Handler(Looper.getMainLooper()).post(() -> {
                            throw new RuntimeException("LiveData does not handle publisher errors", e);
                        });
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }

            // Cancels with no null check, unlike the library, which cancels only a subscription
            // that has arrived.
            @Override
            protected void onInactive() {
                // Subscribing calls onSubscribe at once here (Flowable on the main thread).
                mSubscription.cancel();
            }
        };
    }
}
