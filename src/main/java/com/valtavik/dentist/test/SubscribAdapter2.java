/*
 * Feeds a pinned-section list whose rows come in two kinds, chosen by each item's type field. Type
 * 1 rows are section headers: they are inflated from a header layout, given red fixed title text
 * and reported as pinned. All other rows use a second layout and get no data bound.
 */
package com.valtavik.dentist.test;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valtavik.dentist.R;
import com.valtavik.dentist.model.SubscribItem;
import com.valtavik.dentist.view.listview.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class SubscribAdapter2 extends BaseAdapter implements
        PinnedSectionListView.PinnedSectionCallback {

    private Context context;
    /**
     * Replaced by the constructor argument, so the adapter reads the caller's list directly rather
     * than a copy.
     */
    private List<SubscribItem> items = new ArrayList<>();


    public SubscribAdapter2(Context context, List<SubscribItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        SubscribItem item = items.get(position);
        // A recycled view is only handed back for a row of the same view type, so a header's
        // holder always has titleView set and a normal row's holder is never asked for it.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // type 1 is the section header row
            if (item.type == 1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_test, null);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_test);
                convertView.setTag(viewHolder);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_subscuib_fragment, null);
                // The holder for a normal row stays empty; only the tag is set so the recycled
                // branch can cast it.
                convertView.setTag(viewHolder);
            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Header text and colour are reapplied on every bind, including recycled views; normal
        // rows keep whatever their layout shows.
        if (item.type == 1) {
            viewHolder.titleView.setTextColor(Color.RED);
            viewHolder.titleView.setText("这是标题");
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // BaseAdapter needs the type in 0..getViewTypeCount()-1, so each item's type must be 0 or
        // 1.
        return items.get(position).type;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 1;
    }

    public class ViewHolder {
        TextView titleView;
    }
}
