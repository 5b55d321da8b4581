/*
 * Gives subclasses a RecyclerView adapter in which they only fill views in convert.
 * onCreateViewHolder inflates either the single layoutId or the layout that MultiTypeSupport
 * returns for the view type, and makes the adapter itself the click and long-click listener of
 * every item view. onBindViewHolder tags the item view with its position and calls convert, and
 * the click handlers read that tag back to report positions to the registered listeners. The data
 * lives in items and is changed in place by replaceItems.
 */
package com.valtavik.dentist.recycler;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView的基类Adapter
 */
public abstract class BaseRecyclerAdapter<T, H extends BaseViewHolder>
        extends RecyclerView.Adapter
        implements View.OnClickListener, View.OnLongClickListener {

    protected static final String TAG = BaseRecyclerAdapter.class.getSimpleName();
    protected final List<T> items;
    protected final Context context;

    /**
     * Used only when multiTypeSupport is null.
     */
    protected int layoutId;

    /**
     * When set, picks the view type for each item and the layout for each type, overriding
     * layoutId.
     */
    protected MultiTypeSupport<T> multiTypeSupport;

    /**
     * @param context  画面上下文
     * @param layoutId 布局id
     * @param items    数据
     */
    protected BaseRecyclerAdapter(Context context, @LayoutRes int layoutId, List<T> items) {
        // Keeps the caller's list object, so changes made through either reference are shared;
        // null becomes a new empty list.
        this.items = items == null ? new ArrayList<T>() : items;
        this.context = context;
        this.layoutId = layoutId;
    }

    protected BaseRecyclerAdapter(Context context, MultiTypeSupport<T> multiTypeSupport, List<T> items) {
        this.context = context;
        // Unlike the layoutId constructor, this copies the list, so later changes to the caller's
        // list are not seen.
        this.items = items == null ? new ArrayList<T>() : new ArrayList<>(items);
        this.multiTypeSupport = multiTypeSupport;
    }

    /**
     * @param context  画面上下文
     * @param layoutId 布局id
     */
    protected BaseRecyclerAdapter(Context context, @LayoutRes int layoutId) {
        this(context, layoutId, null);
    }

    protected BaseRecyclerAdapter(Context context, MultiTypeSupport<T> multiTypeSupport) {
        this(context, multiTypeSupport, null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        // A position past the end gives null instead of throwing; a negative position still throws
        // from List.get.
        return position >= items.size() ? null : items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (multiTypeSupport != null) {
            return multiTypeSupport.getItemType(position, getItem(position));
        } else {
            // Without multiTypeSupport every item gets RecyclerView's default type 0, so one
            // layout serves all rows.
            return super.getItemViewType(position);
        }
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (multiTypeSupport != null) {
            int itemLayoutId = multiTypeSupport.getLayoutId(viewType);
            itemView = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        }
        // One shared listener serves all rows; each row's position comes from the tag set in
        // bindViewHolder.
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        return new BaseViewHolder(itemView);
    }

    /**
     * 绑定holder
     *
     * @param holder   ViewHolder
     * @param position position
     */
    public void bindViewHolder(BaseViewHolder holder, int position) {
        // The tag is refreshed on every bind, so a recycled view reports its current position.
        holder.itemView.setTag(position);
        convert((H) holder, position, getItem(position));
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The tag unboxes to the position stored at bind time.
            onItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    private OnItemLongClickListener onItemLongClickListener = null;

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public boolean onLongClick(View v) {
        if (onItemLongClickListener != null) {
            onItemLongClickListener.onItemLongClick(v, (int) v.getTag());
        }
        // Returning true consumes the long press even when no listener is set, so no click follows
        // it.
        return true;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void replaceItems(List<T> data) {
        // Copied before clearing, so passing items itself keeps them. Null data throws.
        data = new ArrayList<>(data);
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 绑定数据
     *
     * @param holder   ViewHolder
     * @param position position
     * @param item     item
     */
    protected abstract void convert(H holder, int position, T item);
}
