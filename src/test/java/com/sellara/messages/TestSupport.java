package com.sellara.messages;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.datastore.rxjava3.RxDataStore;

import com.sellara.messages.data.AppDatabase;
import com.sellara.messages.data.repository.AppRepository;
import com.sellara.messages.data.repository.MessageRepository;
import com.sellara.messages.ui.helper.ads.AdsHelper;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Test plumbing: waits for work done on other threads, and clears the app's process-wide
 * singletons, which Robolectric keeps from one test to the next while each test gets new files.
 */
public final class TestSupport {

    private TestSupport() { }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        // Wall-clock time, not Robolectric's paused clock, which only moves when it is advanced.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs the tasks posted to the main looper, such as LiveData values delivered from
            // Room's background threads.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                // Gives background threads time to finish before the next check.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * AdsHelper is reset through its setter; the other three go through their private sInstance
     * field.
     */
    public static void resetSingletons() {
        clear(AppDatabase.class);
        clear(MessageRepository.class);
        clear(AppRepository.class);
        AdsHelper.setInstance(null);
    }

    /** Drops AppRepository and disposes its DataStore, so the next one reads the file anew. */
    public static void dropAppRepository() {
        try {
            Field store = AppRepository.class.getDeclaredField("mAppStore");
            store.setAccessible(true);
            ((RxDataStore<?>) store.get(AppRepository.getInstance(RuntimeEnvironment.getApplication()))).dispose();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        clear(AppRepository.class);
    }

    /** Drops one class's singleton (its private static sInstance). */
    public static void clear(Class<?> singletonClass) {
        try {
            Field field = singletonClass.getDeclaredField("sInstance");
            field.setAccessible(true);
            // A static field, so the receiver is null.
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
