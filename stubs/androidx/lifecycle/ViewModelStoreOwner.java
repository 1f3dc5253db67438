// Stand-in for androidx.lifecycle.ViewModelStoreOwner (not served here).
package androidx.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
