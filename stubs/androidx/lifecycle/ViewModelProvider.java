// Stand-in for androidx.lifecycle.ViewModelProvider (not served here): one view model per class in the
// owner's store; an AndroidViewModel gets the owning Activity's Application.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;

public class ViewModelProvider {
    private final ViewModelStoreOwner mOwner;

    public ViewModelProvider(ViewModelStoreOwner owner) {
        mOwner = owner;
    }

    public <T extends ViewModel> T get(Class<T> modelClass) {
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + modelClass.getCanonicalName();
        ViewModelStore store = mOwner.getViewModelStore();
        if (modelClass.isInstance(store.get(key))) {
            return modelClass.cast(store.get(key));
        }
        try {
            // Only an Activity owner passes its Application; androidx's default factory also
            // supports fragment owners and SavedStateHandle constructors.
            T created = AndroidViewModel.class.isAssignableFrom(modelClass) && mOwner instanceof Activity
                    ? modelClass.getConstructor(Application.class).newInstance(((Activity) mOwner).getApplication())
                    : modelClass.getConstructor().newInstance();
            store.put(key, created);
            return created;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }
}
