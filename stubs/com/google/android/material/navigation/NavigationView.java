// Stand-in for com.google.android.material.navigation.NavigationView (not served here): the
// menu of its layout (un-namespaced attribute menu) drawn as a list of clickable rows.
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the visible top-level items of a menu inflated from the layout as rows with optional
 * tinted icons, and checks a clicked row only when the listener returns true.
 */
public class NavigationView extends FrameLayout {

    private final Menu mMenu;
    private final List<MenuItem> mItems = new ArrayList<>();
    private final BaseAdapter mRows;
    private MenuItem mChecked;
    private ColorStateList mIconTint;
    private OnNavigationItemSelectedListener mListener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMenu = new PopupMenu(context, this).getMenu();
        // Reads the menu resource from an attribute with no namespace, whereas the Material
        // library reads app:menu from the app's own namespace.
        int menuRes = attrs.getAttributeResourceValue(null, "menu", 0);
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, mMenu);
        }
        ListView list = new ListView(context);
        list.setDivider(null);
        mRows = new BaseAdapter() {
            @Override
            public int getCount() {
                return mItems.size();
            }

            @Override
            public Object getItem(int position) {
                return mItems.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView != null ? (TextView) convertView : newRow();
                MenuItem item = mItems.get(position);
                row.setText(item.getTitle());
                // Items without an icon keep the same indent.
                Drawable icon = item.getIcon() != null ? item.getIcon().mutate() : new ColorDrawable(0);
                icon.setBounds(0, 0, dp(24), dp(24));
                if (mIconTint != null) {
                    icon.setTintList(mIconTint);
                }
                row.setCompoundDrawablesRelative(icon, null, null, null);
                // The checked item is marked with a shade and bold text.
                row.setBackgroundColor(item == mChecked ? 0x22000000 : 0);
                row.setTypeface(null, item == mChecked ? Typeface.BOLD : Typeface.NORMAL);
                row.setOnClickListener(v -> select(item));
                return row;
            }
        };
        list.setAdapter(mRows);
        addView(list);
        refresh();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private TextView newRow() {
        TextView row = new TextView(getContext());
        row.setMinHeight(dp(48));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(16), 0, dp(16), 0);
        row.setCompoundDrawablePadding(dp(32));
        return row;
    }

    // Items added to the menu later show up when the drawer is shown or an item is checked.
    private void refresh() {
        mItems.clear();
        // Only top-level items become rows, so a submenu's items are never listed, unlike the
        // library, which shows them under a subheader.
        for (int i = 0; i < mMenu.size(); i++) {
            if (mMenu.getItem(i).isVisible()) {
                mItems.add(mMenu.getItem(i));
            }
        }
        mRows.notifyDataSetChanged();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE && mRows != null) {
            refresh();
        }
    }

    private void select(MenuItem item) {
        if (mListener != null && mListener.onNavigationItemSelected(item)) {
            setCheckedItem(item);
        }
    }

    public Menu getMenu() {
        return mMenu;
    }

    public void setCheckedItem(MenuItem item) {
        if (item.isCheckable()) {
            item.setChecked(true);
            mChecked = item;
        }
        refresh();
    }

    public void setItemIconTintList(ColorStateList tint) {
        mIconTint = tint;
        refresh();
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Like the real one: at most 280dp wide unless the layout fixes the width.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = Math.min(MeasureSpec.getSize(widthMeasureSpec), dp(280));
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
