// Stand-in for androidx.fragment.app.Fragment (not served here): the framework Fragment, which has every member the app calls.
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
