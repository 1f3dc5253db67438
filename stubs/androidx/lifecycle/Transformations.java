// Stand-in for androidx.lifecycle.Transformations (not served here): map/switchMap over a small
// mediator that follows its sources only while it is active itself.
package androidx.lifecycle;

import androidx.arch.core.util.Function;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Transformations {
    public static <X, Y> LiveData<Y> map(LiveData<X> source, Function<X, Y> fn) {
        Mediator<Y> result = new Mediator<>();
        result.addSource(source, x -> result.setValue(fn.apply(x)));
        return result;
    }

    public static <X, Y> LiveData<Y> switchMap(LiveData<X> source, Function<X, LiveData<Y>> fn) {
        Mediator<Y> result = new Mediator<>();
        result.addSource(source, new Observer<X>() {
            LiveData<Y> mInner;

            @Override
            public void onChanged(X x) {
                LiveData<Y> inner = fn.apply(x);
                if (inner != mInner) {
                    if (mInner != null) {
                        result.mSources.remove(mInner).unplug();
                    }
                    mInner = inner;
                    if (inner != null) {
                        result.addSource(inner, result::setValue);
                    }
                }
            }
        });
        return result;
    }

    private static class Mediator<T> extends MutableLiveData<T> {
        final Map<LiveData<?>, Source<?>> mSources = new LinkedHashMap<>();

        <S> void addSource(LiveData<S> live, Observer<? super S> observer) {
            Source<S> source = new Source<>(live, observer);
            // A source added twice replaces its entry here, whereas androidx MediatorLiveData
            // throws IllegalArgumentException when the same source comes with a different observer
            // and ignores a repeat with the same one.
            mSources.put(live, source);
            if (hasActiveObservers()) {
                source.plug();
            }
        }

        @Override
        protected void onActive() {
            new ArrayList<>(mSources.values()).forEach(Source::plug);
        }

        @Override
        protected void onInactive() {
            new ArrayList<>(mSources.values()).forEach(Source::unplug);
        }
    }

    // Passes on the values of a source it hasn't passed yet (by the source's version).
    private static class Source<S> implements Observer<S> {
        final LiveData<S> mLive;
        final Observer<? super S> mObserver;
        int mVersion = -1;

        Source(LiveData<S> live, Observer<? super S> observer) {
            mLive = live;
            mObserver = observer;
        }

        void plug() {
            mLive.observeForever(this);
        }

        void unplug() {
            mLive.removeObserver(this);
        }

        @Override
        public void onChanged(S s) {
            if (mVersion != mLive.getVersion()) {
                mVersion = mLive.getVersion();
                mObserver.onChanged(s);
            }
        }
    }
}
