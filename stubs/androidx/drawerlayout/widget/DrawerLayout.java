// Stand-in for androidx.drawerlayout.widget.DrawerLayout (not served here): a FrameLayout whose
// start-gravity child is the drawer, hidden until opened, over a dimmed content.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {

    private final List<DrawerListener> mListeners = new ArrayList<>();

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View drawer = drawer();
        if (drawer != null) {
            drawer.setVisibility(GONE);
            drawer.bringToFront();
        }
    }

    private View drawer() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            int gravity = ((LayoutParams) getChildAt(i).getLayoutParams()).gravity;
            // start or left; -1 is "no gravity"
            if (gravity != -1 && (gravity & 7) == 3) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public void addDrawerListener(DrawerListener listener) {
        mListeners.add(listener);
    }

    /**
     * The gravity argument is ignored: every call acts on the single start drawer, found by its
     * child layout gravity.
     */
    public boolean isDrawerOpen(int gravity) {
        View drawer = drawer();
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    /**
     * Opens at once with no animation, so listeners get one slide at 1 and then opened, unlike the
     * library's animated series of offsets.
     */
    public void openDrawer(int gravity) {
        if (!isDrawerOpen(gravity)) {
            drawer().setVisibility(VISIBLE);
            for (DrawerListener l : new ArrayList<>(mListeners)) {
                l.onDrawerSlide(drawer(), 1f);
                l.onDrawerOpened(drawer());
                l.onDrawerStateChanged(0);
            }
        }
    }

    public void closeDrawer(int gravity) {
        if (isDrawerOpen(gravity)) {
            drawer().setVisibility(GONE);
            for (DrawerListener l : new ArrayList<>(mListeners)) {
                l.onDrawerSlide(drawer(), 0f);
                l.onDrawerClosed(drawer());
                l.onDrawerStateChanged(0);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A touch beside the open drawer closes it.
        View drawer = drawer();
        if (isDrawerOpen(0) && event.getX() > drawer.getRight()) {
            closeDrawer(0);
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child != drawer() && isDrawerOpen(0)) {
            canvas.drawColor(0x99000000);
        }
        return result;
    }

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }
}
