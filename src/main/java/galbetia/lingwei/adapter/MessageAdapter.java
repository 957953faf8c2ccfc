/*
 * Shows Message records in a RecyclerView and passes row taps and delete requests to two
 * listeners. Each bind rebuilds the row from its Message, so a delete button shown by a long press
 * lasts only until the row is bound again. The caller handles onDeleteClick and then removes the
 * row through deleteMsgView.
 */
package galbetia.lingwei.adapter;

import galbetia.lingwei.R;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import suport.greendao.Message;
import suport.listener.OnItemClickListener;
import suport.tools.DateUtil;

/**
 * Message rows: title, date, text and an unread mark. A long press shows the row's delete button.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    private Activity mActivity;
    /**
     * Shared with the caller, not copied. deleteMsgView removes items from this same list.
     */
    private List<Message> mMessageList;
    private OnItemClickListener mOnItemClickListener;
    private OnMenuClickListener mOnMenuClickListener;

    public MessageAdapter(Activity activity, List<Message> messageList, OnItemClickListener onItemClickListener) {
        mActivity = activity;
        mMessageList = messageList;
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        mOnMenuClickListener = onMenuClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.layout_item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Message message = mMessageList.get(position);
        holder.mTvTitle.setText(message.getTitle());
        // The date field must hold epoch milliseconds as a decimal string; otherwise
        // Long.parseLong throws NumberFormatException.
        holder.mTvDate.setText(DateUtil.longToString(Long.parseLong(message.getDate()), "yyyy-MM-dd HH:mm"));
        holder.mTvContent.setText(message.getValue());
        // INVISIBLE, unlike GONE, keeps the mark's space in the row layout.
        holder.mUnread.setVisibility(message.IsRead() ? View.INVISIBLE : View.VISIBLE);
        // Reset on every bind because a recycled holder may still show the button from an earlier
        // long press.
        holder.mTvDelete.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time because the bound position goes stale once rows above are
                // inserted or removed. NO_POSITION means the row is leaving the list.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, pos);
                }
                // Rebinding the row picks up whatever the listener changed on the Message, for
                // example the unread mark. It also hides the delete button again.
                notifyItemChanged(pos);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                holder.mTvDelete.setVisibility(View.VISIBLE);
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                return true;
            }
        });
        holder.mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // Hidden even when the position is stale or no menu listener is set.
                holder.mTvDelete.setVisibility(View.GONE);
                if (pos != RecyclerView.NO_POSITION && mOnMenuClickListener != null) {
                    mOnMenuClickListener.onDeleteClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMessageList == null ? 0 : mMessageList.size();
    }

    /**
     * Removes the row from the list shared with the caller.
     */
    public void deleteMsgView(int position) {
        mMessageList.remove(position);
        // Notifying after the removal keeps the adapter's count in step with the list. With three
        // rows, deleting position 1 leaves two, and the last row moves up to position 1.
        notifyItemRemoved(position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle, mTvDate, mTvContent, mTvDelete;
        View mUnread;

        ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_msg_title);
            mTvDate = itemView.findViewById(R.id.tv_msg_date);
            mTvContent = itemView.findViewById(R.id.tv_msg_content);
            mUnread = itemView.findViewById(R.id.view_unread);
            mTvDelete = itemView.findViewById(R.id.tv_msg_delete);
        }
    }

    public interface OnMenuClickListener {
        void onDeleteClick(View view, int position);
    }
}
