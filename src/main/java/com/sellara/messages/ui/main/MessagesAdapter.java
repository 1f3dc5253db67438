/*
 * Binds a list of Message objects to rows, each showing the text and a favorite icon, and reports
 * row taps and favorite-button taps to the two listeners from the constructor. setMessages inserts
 * the first list whole. For later lists it diffs the new list against the current one by id and
 * favorite flag, so RecyclerView animates only the rows that changed. A MessagesObserver
 * registered through registerMessagesObserver sees those notifications and also receives the
 * empty-list text.
 */
package com.sellara.messages.ui.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sellara.messages.R;
import com.sellara.messages.data.model.Message;

import java.util.List;

public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.ViewHolder> {

    private final OnMessageClickListener mMessageListener;
    private final OnFavoriteClickListener mFavoriteListener;

    private MessagesObserver mMessagesObserver;
    private List<Message> mMessages;

    public MessagesAdapter(@NonNull OnMessageClickListener messageListener,
                           @NonNull OnFavoriteClickListener favoriteListener) {
        mMessageListener = messageListener;
        mFavoriteListener = favoriteListener;
    }

    /**
     * It is registered as an ordinary data observer, and the reference is kept so that
     * setEmptyText can reach it.
     */
    public void registerMessagesObserver(@NonNull MessagesObserver messagesObserver) {
        super.registerAdapterDataObserver(messagesObserver);
        mMessagesObserver = messagesObserver;
    }

    /**
     * Text set before an observer is registered is dropped.
     */
    public void setEmptyText(String text) {
        if (mMessagesObserver != null) {
            mMessagesObserver.setEmptyText(text);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mainView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_messages, parent, false);

        return new ViewHolder(mainView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // mMessages is set by the time a row binds, since getItemCount reports 0 until setMessages
        // has run.
        holder.getMessageTextView().setText(mMessages.get(position).getText());

        if (mMessages.get(position).isFavorite()) {
            holder.getFavoriteImgView().setImageResource(R.drawable.favorited);
        } else {
            holder.getFavoriteImgView().setImageResource(R.drawable.favorited_not);
        }
    }

    @Override
    public int getItemCount() {
        if (mMessages == null) {
            return 0;
        }

        return mMessages.size();
    }

    /**
     * For the first list there are no old rows, so every position is reported as inserted: 5
     * messages notify the range (0, 5). For later lists the diff is computed while mMessages still
     * holds the old list, because the callback reads it as the old side. The list is swapped
     * before dispatch, so getItemCount gives the new size when RecyclerView applies the updates.
     */
    public void setMessages(final List<Message> messages) {
        if (mMessages == null) {
            mMessages = messages;
            notifyItemRangeInserted(0, messages.size());

        } else {
            DiffUtil.DiffResult diffResult = getDiffResult(messages);

            mMessages = messages;

            diffResult.dispatchUpdatesTo(this);
        }
    }

    /**
     * The callback compares old rows from mMessages with new rows from the argument. Rows match by
     * id, and their contents count as the same only when the favorite flag also matches, so a
     * favorite toggle rebinds the row and swaps its icon. calculateDiff runs on the calling
     * thread.
     */
    private DiffUtil.DiffResult getDiffResult(List<Message> messages) {
        return DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return mMessages.size();
            }

            @Override
            public int getNewListSize() {
                return messages.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return mMessages.get(oldItemPosition).getId() == messages.get(newItemPosition).getId();
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return messages.get(newItemPosition).getId() == mMessages.get(oldItemPosition).getId()
                        && messages.get(newItemPosition).isFavorite() == mMessages.get(oldItemPosition).isFavorite();
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mMessageTextView;
        private final ImageView mFavoriteImgView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // The views are looked up once per holder and reused each time the holder is bound to
            // another message.
            mMessageTextView = itemView.findViewById(R.id.message_text);
            mFavoriteImgView = itemView.findViewById(R.id.favorite_img);

            itemView.setOnClickListener(this::onMessageClick);
            // The favorite area has its own listener, so taps on it report a favorite, while taps
            // elsewhere on the row open the message.
            itemView.findViewById(R.id.favorite).setOnClickListener(this::onFavoriteClick);
        }

        private void onMessageClick(View view) {
            // The position is read at click time, so the message taken is the one currently in
            // that row; a row with no position, such as one being removed, is ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                mMessageListener.onMessageClick(mMessages.get(getAdapterPosition()));
            }
        }

        private void onFavoriteClick(View view) {
            // The same position check as in onMessageClick guards this lookup.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                mFavoriteListener.onFavoriteClick(mMessages.get(getAdapterPosition()));
            }
        }

        public TextView getMessageTextView() {
            return mMessageTextView;
        }

        public ImageView getFavoriteImgView() {
            return mFavoriteImgView;
        }
    }

    public interface OnMessageClickListener {
        void onMessageClick(Message message);
    }

    public interface OnFavoriteClickListener {
        void onFavoriteClick(Message message);
    }
}
