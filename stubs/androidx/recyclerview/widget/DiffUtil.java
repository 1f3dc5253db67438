// Stand-in for androidx.recyclerview.widget.DiffUtil (not served here): a longest common
// subsequence of the two lists, dispatched from the end as range inserts, removes and changes.
package androidx.recyclerview.widget;

import java.util.ArrayList;
import java.util.List;

public class DiffUtil {

    private static final int INSERT = 0;
    private static final int REMOVE = 1;
    private static final int CHANGE = 2;

    private DiffUtil() { }

    /**
     * Moves come out as a remove plus an insert here, while the library detects moves by default.
     */
    public static DiffResult calculateDiff(Callback cb) {
        int n = cb.getOldListSize();
        int m = cb.getNewListSize();
        // lcs[i][j]: longest common subsequence of old[0, i) and new[0, j)
        int[][] lcs = new int[n + 1][m + 1];
        // This costs an (n+1)×(m+1) table and n×m item checks, unlike the library's Myers diff.
        for (int i = 1; i <= n; i++) {
            for (int j = 1; j <= m; j++) {
                lcs[i][j] = cb.areItemsTheSame(i - 1, j - 1)
                        ? lcs[i - 1][j - 1] + 1 : Math.max(lcs[i - 1][j], lcs[i][j - 1]);
            }
        }
        // Walking back from the end, the list being updated is old[0, i) + new[j, m).
        DiffResult result = new DiffResult();
        int i = n;
        int j = m;
        while (i > 0 || j > 0) {
            if (i > 0 && j > 0 && cb.areItemsTheSame(i - 1, j - 1)) {
                if (!cb.areContentsTheSame(i - 1, j - 1)) {
                    result.add(CHANGE, i - 1);
                }
                i--;
                j--;
            } else if (j == 0 || (i > 0 && lcs[i - 1][j] >= lcs[i][j - 1])) {
                result.add(REMOVE, --i);
            } else {
                result.add(INSERT, i);
                j--;
            }
        }
        return result;
    }

    public abstract static class Callback {
        public abstract int getOldListSize();

        public abstract int getNewListSize();

        public abstract boolean areItemsTheSame(int oldItemPosition, int newItemPosition);

        public abstract boolean areContentsTheSame(int oldItemPosition, int newItemPosition);
    }

    public static class DiffResult {
        // {type, position, count}, in the order they apply
        private final List<int[]> mOps = new ArrayList<>();

        private void add(int type, int position) {
            int[] last = mOps.isEmpty() ? null : mOps.get(mOps.size() - 1);
            if (last != null && last[0] == type && last[1] == position + (type == INSERT ? 0 : 1)) {
                last[1] = position;
                last[2]++;
            } else {
                mOps.add(new int[] {type, position, 1});
            }
        }

        public void dispatchUpdatesTo(RecyclerView.Adapter adapter) {
            for (int[] op : mOps) {
                if (op[0] == INSERT) {
                    adapter.notifyItemRangeInserted(op[1], op[2]);
                } else if (op[0] == REMOVE) {
                    adapter.notifyItemRangeRemoved(op[1], op[2]);
                } else {
                    adapter.notifyItemRangeChanged(op[1], op[2]);
                }
            }
        }
    }
}
