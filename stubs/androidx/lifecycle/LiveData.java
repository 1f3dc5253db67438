// Stand-in for androidx.lifecycle.LiveData (not served here): observers get values while their owner is
// at least STARTED (by version, like the real one) and are dropped when it is destroyed.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {
    private final Map<Observer<? super T>, Wrapper> mObservers = new LinkedHashMap<>();
    private T mData;
    private int mVersion = -1;
    private int mActiveCount;

    private class Wrapper implements LifecycleEventObserver {
        final Observer<? super T> mObserver;
        final LifecycleOwner mOwner; // null for observeForever
        boolean mActive;
        int mLastVersion = -1;

        Wrapper(Observer<? super T> observer, LifecycleOwner owner) {
            mObserver = observer;
            mOwner = owner;
        }

        boolean shouldBeActive() {
            return mOwner == null || mOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (source.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                removeObserver(mObserver);
            } else {
                setActive(shouldBeActive());
            }
        }

        void setActive(boolean active) {
            if (active == mActive) {
                return;
            }
            mActive = active;
            mActiveCount += active ? 1 : -1;
            if (active && mActiveCount == 1) {
                onActive();
            } else if (!active && mActiveCount == 0) {
                onInactive();
            }
            considerNotify(this);
        }
    }

    private void considerNotify(Wrapper w) {
        if (w.mActive && w.shouldBeActive() && w.mLastVersion < mVersion) {
            w.mLastVersion = mVersion;
            w.mObserver.onChanged(mData);
        }
    }

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED && !mObservers.containsKey(observer)) {
            Wrapper w = new Wrapper(observer, owner);
            mObservers.put(observer, w);
            owner.getLifecycle().addObserver(w);
        }
    }

    public void observeForever(Observer<? super T> observer) {
        // A repeated observer is silently ignored here; the library throws if the same observer
        // was already added with a lifecycle owner.
        if (!mObservers.containsKey(observer)) {
            Wrapper w = new Wrapper(observer, null);
            mObservers.put(observer, w);
            w.setActive(true);
        }
    }

    public void removeObserver(Observer<? super T> observer) {
        Wrapper w = mObservers.remove(observer);
        if (w != null) {
            if (w.mOwner != null) {
                w.mOwner.getLifecycle().removeObserver(w);
            }
            w.setActive(false);
        }
    }

    protected void setValue(T value) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("setValue must be called on the main thread");
        }
        mVersion++;
        mData = value;
        for (Wrapper w : new ArrayList<>(mObservers.values())) {
            if (mObservers.get(w.mObserver) == w) {
                considerNotify(w);
            }
        }
    }

    /**
     * Each post is delivered separately here; the library merges posts made before the main thread
     * runs, so only the latest value is delivered.
     */
    protected void postValue(T value) {
        new Handler(Looper.getMainLooper()).post(() -> setValue(value));
    }

    public T getValue() {
        return mData;
    }

    int getVersion() {
        return mVersion;
    }

    public boolean hasActiveObservers() {
        return mActiveCount > 0;
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }
}
