/*
 * Generic RecyclerView adapter that keeps its items in a list and turns raw item clicks into
 * position callbacks. Each created holder is stored as its item view's tag and given one shared
 * click listener. That listener reads the tag back for the adapter position and item id and
 * forwards them to the registered OnItemClickListener, if any. Subclasses create holders and bind
 * a typed item, and the list helpers change mItems and send the matching fine-grained
 * notification.
 */
package com.welnonia.box.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 需要使用OnItemClickListener的地方直接实现setOnItemClickListener就行了
 * <p>
 * 1、item可能需要点击的地方最好直接设置监听，不要忽略已消费事件，不然也不会接受到响应事件了 2、recyclerView的item点击事件需要重写onClick(int position, long id)就行了
 */

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

    /**
     * Backing list read by getItemCount and onBindViewHolder; change it through the helpers so
     * RecyclerView is notified.
     */
    protected List<T> mItems = new ArrayList<>();
    protected LayoutInflater mInflater;

    public BaseRecyclerAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        // Built once per adapter and shared by the rows. It looks up onItemClickListener at click
        // time, so a listener set later still receives clicks.
        onClickListener = new OnClickListener() {
            @Override
            public void onClick(int position, long id) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, id);
                }
            }
        };
    }

    protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // A null holder from the subclass is returned without the tag or click listener.
        RecyclerView.ViewHolder holder = onCreateDefaultViewHolder(viewGroup, viewType);
        if (holder != null) {
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(onClickListener);
        }
        return holder;
    }

    protected abstract void onBindViewHolder(RecyclerView.ViewHolder viewHolder, T data, int position);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Passes the item at this position to the typed bind method.
        onBindViewHolder(viewHolder, mItems.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    private OnItemClickListener onItemClickListener;

    void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    void addAll(List<T> data) {
        if (data != null && data.size() > 0) {
            // The insert is announced as a range starting at the old size; for example, 3 items
            // plus 2 gives notifyItemRangeInserted(3, 2). Null or empty input changes nothing.
            int start = mItems.size();
            mItems.addAll(data);
            notifyItemRangeInserted(start, data.size());
        }
    }

    final void addItem(T data) {
        if (data != null) {
            mItems.add(data);
            notifyItemInserted(mItems.size() - 1);
        }
    }

    final List<T> getItems() {
        return mItems;
    }

    /**
     * Returns null instead of throwing for an out-of-range position.
     */
    final T getItem(int position) {
        if (position >= 0 && position < mItems.size()) {
            return mItems.get(position);
        }
        return null;
    }

    public final void removeItem(T data) {
        if (mItems.contains(data)) {
            // The index is taken before removal because it can't be found afterwards; with
            // duplicates, the first equal item is the one removed.
            int position = mItems.indexOf(data);
            mItems.remove(data);
            notifyItemRemoved(position);
        }
    }

    public final void removeAllItem() {
        // Empties the list and redraws everything, the same effect as clear.
        mItems.removeAll(mItems);
        notifyDataSetChanged();
    }

    protected final void removeItem(int position) {
        // Only positions below the item count are removed.
        if (getItemCount() > position) {
            mItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    protected final void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    interface OnItemClickListener {
        void onItemClick(int position, long id);
    }

    abstract static class OnClickListener implements View.OnClickListener {
        public abstract void onClick(int position, long id);

        @Override
        public void onClick(View v) {
            // The tag is the holder set in onCreateViewHolder, so the adapter position is current
            // even after inserts or removals have shifted the row.
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) v.getTag();
            onClick(viewHolder.getAdapterPosition(), viewHolder.getItemId());
        }
    }

    private OnClickListener onClickListener;
}
