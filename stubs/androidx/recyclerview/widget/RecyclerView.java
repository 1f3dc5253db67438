// Stand-in for androidx.recyclerview.widget.RecyclerView (not served here): a ListView whose rows
// are the Adapter's view holders; every notification reaches the observers and refreshes the list.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class RecyclerView extends FrameLayout {

    public static final long NO_ID = -1;
    public static final int NO_POSITION = -1;

    private final ListView mList;
    private Adapter mAdapter;
    private final BaseAdapter mRows = new BaseAdapter() {
        @Override
        public int getCount() {
            return mAdapter == null ? 0 : mAdapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every holder is created with view type 0, whatever item types the adapter has, and
            // ListView's convertView reuse takes the place of RecyclerView's view pool.
            ViewHolder holder = convertView != null
                    ? (ViewHolder) convertView.getTag() : mAdapter.onCreateViewHolder(parent, 0);
            holder.itemView.setTag(holder);
            holder.mPosition = position;
            mAdapter.onBindViewHolder(holder, position);
            return holder.itemView;
        }
    };

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mList = new ListView(context);
        // No dividers unless an item decoration asks for them.
        mList.setDivider(null);
        addView(mList);
    }

    /**
     * The manager is ignored, so a horizontal or grid manager would still give a vertical list.
     */
    public void setLayoutManager(LinearLayoutManager layoutManager) { }

    public void addItemDecoration(DividerItemDecoration decoration) {
        mList.setDivider(decoration.mDivider);
        if (mList.getDividerHeight() <= 0) {
            mList.setDividerHeight(1);
        }
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRows = null;
        }
        mAdapter = adapter;
        adapter.mRows = mRows;
        mList.setAdapter(mRows);
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> mObservers = new ArrayList<>();
        private BaseAdapter mRows;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public long getItemId(int position) {
            return NO_ID;
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.add(observer);
        }

        public final void notifyDataSetChanged() {
            tell(AdapterDataObserver::onChanged);
        }

        public final void notifyItemRangeInserted(int start, int count) {
            tell(o -> o.onItemRangeInserted(start, count));
        }

        public final void notifyItemRangeRemoved(int start, int count) {
            tell(o -> o.onItemRangeRemoved(start, count));
        }

        public final void notifyItemRangeChanged(int start, int count) {
            tell(o -> o.onItemRangeChanged(start, count));
        }

        /**
         * Every range notification redraws the whole ListView, so there are none of the item
         * animations that androidx runs for range changes.
         */
        private void tell(Consumer<AdapterDataObserver> event) {
            if (mRows != null) {
                mRows.notifyDataSetChanged();
            }
            for (AdapterDataObserver observer : new ArrayList<>(mObservers)) {
                event.accept(observer);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        private int mPosition = NO_POSITION;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return mPosition;
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() { }

        public void onItemRangeInserted(int positionStart, int itemCount) { }

        public void onItemRangeRemoved(int positionStart, int itemCount) { }

        public void onItemRangeChanged(int positionStart, int itemCount) { }
    }
}
