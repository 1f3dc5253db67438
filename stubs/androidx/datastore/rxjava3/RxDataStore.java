// Stand-in for androidx.datastore.rxjava3.RxDataStore (not served here): RxJava 3 face of a
// coroutine DataStore, bridged with kotlinx-coroutines-rx3.
package androidx.datastore.rxjava3;

import androidx.datastore.core.DataStore;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.rx3.RxAwaitKt;
import kotlinx.coroutines.rx3.RxConvertKt;
import kotlinx.coroutines.rx3.RxSingleKt;

public final class RxDataStore<T> {
    private final DataStore<T> mStore;
    private final CoroutineScope mScope;

    private RxDataStore(DataStore<T> store, CoroutineScope scope) {
        mStore = store;
        mScope = scope;
    }

    public static <T> RxDataStore<T> create(DataStore<T> store, CoroutineScope scope) {
        return new RxDataStore<>(store, scope);
    }

    public Flowable<T> data() {
        return RxConvertKt.asFlowable(mStore.getData(), mScope.getCoroutineContext());
    }

    // Runs at once (the update is stored even if nobody subscribes); the Single replays its result.
    public Single<T> updateDataAsync(Function<T, Single<T>> transform) {
        Single<T> result = RxSingleKt.<T>rxSingle(mScope.getCoroutineContext().minusKey(Job.Key),
                (scope, cont) -> mStore.updateData((t, c) -> {
                    Single<T> next;
                    try {
                        next = transform.apply(t);
                    } catch (Throwable e) {
                        throw Exceptions.propagate(e);
                    }
                    return RxAwaitKt.await(next, c);
                }, cont)).cache();
        result.subscribe(v -> { }, e -> { });
        return result;
    }

    // Cancels the store's scope and waits for it to end, which releases its file for a new DataStore.
    public void dispose() {
        Job job = JobKt.getJob(mScope.getCoroutineContext());
        job.cancel(null);
        try {
            // Blocks until the scope ends, unlike the library's dispose, which only cancels and
            // leaves waiting to shutdownComplete.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> job.join(cont));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
