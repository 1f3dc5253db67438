/*
 * Marks as checked the NavigationView menu item whose title equals a given string, and leaves the
 * selection unchanged when no item matches. One lazily created instance is shared.
 */
package com.sellara.messages.ui.helper;

import android.view.Menu;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;

public final class NavigationHelper {

    private static NavigationHelper sInstance;

    private NavigationHelper() {
    }

    public static NavigationHelper getInstance() {
        if (sInstance == null) {
            sInstance = new NavigationHelper();
        }

        return sInstance;
    }

    public void setCheckedItemByTitle(NavigationView navigationView, String title) {
        MenuItem m = findMenuItemByTitle(navigationView.getMenu(), title);

        if (m != null) {
            navigationView.setCheckedItem(m);
        }
    }

    /**
     * Only top-level items are searched, the first match wins, and the comparison is exact and
     * case-sensitive.
     */
    private MenuItem findMenuItemByTitle(Menu menu, String category) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem m = menu.getItem(i);

            if (m.getTitle().toString().equals(category)) {
                return m;
            }
        }

        return null;
    }
}
