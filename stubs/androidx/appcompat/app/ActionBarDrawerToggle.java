// Stand-in for androidx.appcompat.app.ActionBarDrawerToggle (not served here): the toolbar's
// navigation button opens and closes the start drawer.
package androidx.appcompat.app;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Toolbar;

import androidx.drawerlayout.widget.DrawerLayout;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    private final DrawerLayout mDrawer;
    private final Toolbar mToolbar;
    private final int mOpenRes;
    private final int mCloseRes;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawer, Toolbar toolbar, int openRes, int closeRes) {
        mDrawer = drawer;
        mToolbar = toolbar;
        mOpenRes = openRes;
        mCloseRes = closeRes;
    }

    public void syncState() {
        // A fixed framework icon, where the library shows an animated drawer-arrow drawable.
        mToolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        mToolbar.setNavigationOnClickListener(v -> {
            if (mDrawer.isDrawerOpen(Gravity.START)) {
                mDrawer.closeDrawer(Gravity.START);
            } else {
                mDrawer.openDrawer(Gravity.START);
            }
        });
        describe();
    }

    private void describe() {
        mToolbar.setNavigationContentDescription(mDrawer.isDrawerOpen(Gravity.START) ? mCloseRes : mOpenRes);
    }

    /**
     * The slide offset is ignored here; the library animates its icon from it.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) { }

    @Override
    public void onDrawerOpened(View drawerView) {
        describe();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        describe();
    }

    @Override
    public void onDrawerStateChanged(int newState) { }
}
