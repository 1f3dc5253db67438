// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (not served here): the stand-in
// RecyclerView is always a vertical list, so this only carries the choice.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager {

    public LinearLayoutManager(Context context) { }
}
