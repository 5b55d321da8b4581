/*
 * Base RecyclerView adapter for lists that use a single item layout. Subclasses supply the layout
 * id, a holder for an inflated row and the per-row binding. This class keeps the item list,
 * inflates rows with the activity's inflater and attaches a click listener to each row. One
 * debounce timestamp is shared by all rows.
 */
package com.valtavik.dentist.base.recycler;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<ItemDataType> extends RecyclerView.Adapter{
    /**
     * The constructor replaces this initial list with the caller's list object.
     */
    protected List<ItemDataType> items = new ArrayList<>();
    public Activity activity;
    protected int layoutId;
    /**
     * Time of the last delivered item click. Kept per adapter, so the one-second debounce spans
     * all rows.
     */
    protected long lastClickTime=0;
    protected int clickIntervalMillis = 1000;    //在一秒内连续点击屏蔽
    public abstract void onBindItemData(BaseViewHolder viewHolder,int position,List<ItemDataType> items);
    public abstract int getLayoutId();
    public abstract BaseViewHolder createViewHolder(View view);
    /**
     * Keeps the caller's list itself, so changes the caller makes appear after a notify call.
     */
    public BaseRecyclerAdapter(List<ItemDataType> items,Activity activity) {
        this.activity = activity;
        this.items = items;
    }

    public void replaceItems(List<ItemDataType> items) {
        // Copied first, so passing back the adapter's own list keeps its items.
        items = new ArrayList<>(items);
        this.items.clear();
        if (items.size() > 0) {
            this.items.addAll(items);
        }
        // Refreshes the whole list, not single rows.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder,position );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    /**
     * The listener captures the position at bind time, and onItemClick reports that position.
     */
    public void bindItem(BaseViewHolder holder, final int position) {
        onBindItemData(holder, position, items);
        holder.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, clicks are dropped and the timestamp is unchanged.
                // Example: a click at t=4500 is delivered; one at t=5000 on any row gives 500,
                // which is not above 1000, so it is ignored.
                if (itemClickListener != null && System.currentTimeMillis()-lastClickTime>clickIntervalMillis) {
                    itemClickListener.onItemClick(view, position);
                    lastClickTime=System.currentTimeMillis();
                }
            }
        });
    }


    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row is inflated from the same layout id.
        layoutId = getLayoutId();
        return createViewHolder(LayoutInflater.from(activity).inflate(layoutId, parent, false));
    }


    OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }



}
