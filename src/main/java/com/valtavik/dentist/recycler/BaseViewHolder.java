/*
 * Caches the views found under an item view by id in a SparseArray so that each lookup runs
 * findViewById once, and offers setters that return the holder for chaining, as in
 * setText(...).setTextColor(...).
 */
package com.valtavik.dentist.recycler;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views = new SparseArray<>();

    /**
     * @param itemView each item's view
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * On a miss, the result of findViewById is stored; a null result is stored too but is looked
     * up again next time, since null counts as a miss. The unchecked cast means a wrong view type
     * fails with ClassCastException where the caller assigns the result.
     */
    protected <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public <T extends View> T findView(int id) {
        return getView(id);
    }

    public BaseViewHolder setText(int id, String text) {
        TextView textView = getView(id);
        textView.setText(text);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int id, int color) {
        View view = getView(id);
        view.setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setBackgroundResource(int id, int resId) {
        View view = getView(id);
        view.setBackgroundResource(resId);
        return this;
    }

    public BaseViewHolder setTextColor(int id, int color) {
        TextView tv = getView(id);
        tv.setTextColor(color);
        return this;
    }

    public BaseViewHolder setVisibility(int id, int visible) {
        View view = getView(id);
        view.setVisibility(visible);
        return this;
    }

    public BaseViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        View view = getView(id);
        view.setOnClickListener(listener);
        return this;
    }

    public TextView getTextView(int id) {
        return getView(id);
    }
}
