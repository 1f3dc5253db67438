// Stand-in for androidx.datastore.preferences.rxjava3.RxPreferenceDataStoreBuilder (not served
// here): a Preferences DataStore on filesDir/datastore/<name>.preferences_pb with its own IO scope.
package androidx.datastore.preferences.rxjava3;

import android.content.Context;

import androidx.datastore.preferences.core.PreferenceDataStoreFactory;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.rxjava3.RxDataStore;

import java.io.File;
import java.util.Collections;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public class RxPreferenceDataStoreBuilder {
    private final Context mContext;
    private final String mName;

    public RxPreferenceDataStoreBuilder(Context context, String name) {
        mContext = context.getApplicationContext();
        mName = name;
    }

    public RxDataStore<Preferences> build() {
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));
        File file = new File(mContext.getFilesDir(), "datastore/" + mName + ".preferences_pb");
        return RxDataStore.create(PreferenceDataStoreFactory.INSTANCE.create(null, Collections.emptyList(), scope, () -> file), scope);
    }
}
