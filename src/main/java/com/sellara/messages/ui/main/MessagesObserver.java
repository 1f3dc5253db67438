/*
 * Switches between a RecyclerView and an empty-state TextView based on the adapter's item count.
 * It rechecks once at construction and after each full change, insert or remove notification, and
 * lets callers set the empty message text.
 */
package com.sellara.messages.ui.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class MessagesObserver extends RecyclerView.AdapterDataObserver {

    private final RecyclerView mRecyclerView;
    private final TextView mEmptyView;

    public MessagesObserver(@NonNull RecyclerView recyclerView, @NonNull TextView emptyView) {
        mRecyclerView = recyclerView;
        mEmptyView = emptyView;
        // When MainActivity.createAdapter builds this observer, the list has no adapter attached
        // yet, so this first check changes nothing; visibility is first set on the first insert.
        checkIfEmpty();
    }

    public void setEmptyText(String text) {
        mEmptyView.setText(text);
    }

    /**
     * The check needs an attached adapter: a count of 0 shows the empty view and hides the list,
     * and any other count does the reverse. Moves and in-place item changes keep the count the
     * same, so they need no check.
     */
    private void checkIfEmpty() {
        if (mEmptyView != null && mRecyclerView.getAdapter() != null) {
            boolean emptyViewVisible = mRecyclerView.getAdapter().getItemCount() == 0;
            mEmptyView.setVisibility(emptyViewVisible ? View.VISIBLE : View.GONE);
            mRecyclerView.setVisibility(emptyViewVisible ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onChanged() {
        checkIfEmpty();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        checkIfEmpty();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        checkIfEmpty();
    }
}
