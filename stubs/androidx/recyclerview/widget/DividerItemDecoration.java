// Stand-in for androidx.recyclerview.widget.DividerItemDecoration (not served here): the theme's
// list divider, drawn by RecyclerView between rows.
package androidx.recyclerview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

public class DividerItemDecoration {

    public static final int VERTICAL = LinearLayout.VERTICAL;

    final Drawable mDivider;

    /**
     * The orientation is ignored here, while the library also draws horizontal dividers.
     */
    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }
}
