/*
 * Lists the actions allowed for one calendar slot, like the resource-based choose adapter but with
 * fixed literal labels and the item_calendar_choose_state row layout. The constructor picks the
 * labels from the slot's appoint value. getView inflates a row only when no recycled view is
 * passed in, caches its text view in a tagged ViewHolder and writes the label for the position.
 * getItem and getLabel return the same label text.
 */
package com.valtavik.dentist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valtavik.dentist.R;
import com.valtavik.dentist.model.CalendarSubscribModel;

public class CalendarChooseStateAdapter extends BaseAdapter {
    String[] choiceLabels;
    CalendarSubscribModel model;
    Context context;

    @Override
    public Object getItem(int position) {
        return getLabel(position);
    }

    /**
     * appoint 0 gives one label, 1 gives two, and any other value, 2 included, gives an empty list.
     * The labels do not follow later changes to the model.
     */
    public CalendarChooseStateAdapter(CalendarSubscribModel model, Context context) {
        // Only model is dereferenced here. context is stored for getView to inflate rows with, so
        // it must be non-null by then.
        if (model.getAppoint() == 0) {
            choiceLabels = new String[]{"开放预约"};
        } else if (model.getAppoint()== 1) {
            choiceLabels = new String[]{"添加预约", "关闭时段"};
        } else {
            choiceLabels = new String[]{ };
        }
        this.model = model;
        this.context = context;
    }

    @Override
    public int getCount() {
        return choiceLabels.length;
    }

    public String getLabel(int i) {
        // Out-of-range positions throw ArrayIndexOutOfBoundsException. appoint 2 leaves no valid
        // position.
        return choiceLabels[i];
    }



    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_calendar_choose_state, null);
            holder = new ViewHolder(view);
            holder.tv_choose = (TextView) view.findViewById(R.id.tv_choose);
            view.setTag(holder);
        }else {
            holder=(ViewHolder)view.getTag();
        }

        holder.tv_choose.setText(choiceLabels[position]);
        return view;
    }


    static class ViewHolder {
        @Bind(R.id.tv_choose)
        TextView tv_choose;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
