/*
 * Feeds a PinnedSectionListView with three groups of appointments (today, tomorrow and later),
 * each under a pinned header row. The constructor flattens the three lists once into items, a list
 * of SubscribItem rows that each carry a type, a group index and a list position. Adding to or
 * removing from the passed lists afterwards does not change items. getView inflates one of two
 * layouts by row type, caches a ViewHolder in the view's tag, and fills either the header title or
 * the appointment fields.
 */
package com.valtavik.dentist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.valtavik.dentist.R;
import com.valtavik.dentist.model.SubscribItem;
import com.valtavik.dentist.model.SubscribModel;
import com.valtavik.dentist.view.listview.PinnedSectionListView.PinnedSectionCallback;

import java.util.ArrayList;
import java.util.List;

public class SubscribAdapter extends BaseAdapter implements PinnedSectionCallback {
    List<SubscribItem> items = new ArrayList<>();
    List<SubscribModel> todayModels, tomorrowModels, laterModels;
    Context context;

    /**
     * All three lists must be non-null, since size() is called on each. An empty list still gets
     * its header, so items always has at least three rows.
     */
    public SubscribAdapter(Context context, List<SubscribModel> todayModels, List<SubscribModel> tomorrowModels, List<SubscribModel> laterModels) {
        this.todayModels = todayModels;
        this.tomorrowModels = tomorrowModels;
        this.laterModels = laterModels;
        this.context = context;
        // position is the index the next header takes in the flattened list, and each group
        // advances it by its size plus one for its header. With 2 today, 0 tomorrow and 1 later
        // entry, the headers get 0, 3 and 4, the entries get 1, 2 and 5, and items holds 6 rows.
        int position = 0;
        //今日预约
        SubscribItem item = new SubscribItem(SubscribItem.SECTION, new SubscribModel());
        item.sectionPosition = 0;
        item.listPosition = position;
        items.add(item);
        for (int j = 0; j < todayModels.size(); j++) {
            item = new SubscribItem(SubscribItem.ITEM, todayModels.get(j));
            item.sectionPosition = 0;
            item.listPosition = position + j + 1;
            items.add(item);
        }
        position = position + todayModels.size() + 1;
        //明日预约
        item = new SubscribItem(SubscribItem.SECTION, new SubscribModel());
        item.sectionPosition = 1;
        item.listPosition = position;
        items.add(item);
        for (int j = 0; j < tomorrowModels.size(); j++) {
            item = new SubscribItem(SubscribItem.ITEM, tomorrowModels.get(j));
            item.sectionPosition = 1;
            item.listPosition = position + j + 1;
            items.add(item);
        }
        position = position + tomorrowModels.size() + 1;
        //以后
        item = new SubscribItem(SubscribItem.SECTION, new SubscribModel());
        item.sectionPosition = 2;
        item.listPosition = position;
        items.add(item);
        for (int j = 0; j < laterModels.size(); j++) {
            item = new SubscribItem(SubscribItem.ITEM, laterModels.get(j));
            item.sectionPosition = 2;
            item.listPosition = position + j + 1;
            items.add(item);
        }
    }


    public int getCount() {
        return items.size();
    }


    public Object getItem(int position) {
        return items.get(position);
    }


    public long getItemId(int position) {
        return position;
    }


    /**
     * ListView needs every getItemViewType result to lie in 0..1 here, so SubscribItem.SECTION and
     * SubscribItem.ITEM must be those two values.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }


    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }


    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == SubscribItem.SECTION;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled convertView comes from a row of the same view type, so its tagged holder has
        // the fields this row needs. Header holders carry only tv_title_today, and appointment
        // holders carry all the other fields.
        if (convertView == null) {
            holder = new ViewHolder();
            if (items.get(position).type == SubscribItem.SECTION) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_subscrib_session, null);
                holder.tv_title_today = (TextView) convertView.findViewById(R.id.tv_title_today);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_subscuib_fragment, null);
                holder.tvNumMessage = (TextView) convertView.findViewById(R.id.tv_num_message);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tvState = (TextView) convertView.findViewById(R.id.tv_state);
                holder.llPic = (LinearLayout) convertView.findViewById(R.id.ll_pic);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tvAge = (TextView) convertView.findViewById(R.id.tv_age);
                holder.ivSex = (ImageView) convertView.findViewById(R.id.iv_sex);
                holder.tvTimeDay = (TextView) convertView.findViewById(R.id.tv_time_day);
                holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
                holder.ivDis = (ImageView) convertView.findViewById(R.id.iv_dis);
                holder.rlContent = (RelativeLayout) convertView.findViewById(R.id.rl_content);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SubscribModel model = items.get(position).subscribModel;
        if (items.get(position).type == SubscribItem.SECTION) {

            // The constructor only sets group indexes 0 to 2. Any other value would leave a
            // recycled title unchanged.
            switch (items.get(position).sectionPosition) {
                case 0:
                    holder.tv_title_today.setText("今日预约");
                    break;
                case 1:
                    holder.tv_title_today.setText("明日预约");
                    break;
                case 2:
                    holder.tv_title_today.setText("以后");
                    break;

            }

            //头标题

        } else {
            // a clinic id of -1 marks a row that only shows a message
            if (model.getClinicid() == -1) {
                // The content block is made INVISIBLE rather than GONE, so the row keeps its
                // height. The fields below are still filled for message-only rows.
                holder.tvNumMessage.setVisibility(View.VISIBLE);
                holder.tvNumMessage.setText(model.getMessage());
                holder.rlContent.setVisibility(View.INVISIBLE);
            } else {
                holder.tvNumMessage.setVisibility(View.INVISIBLE);
                holder.rlContent.setVisibility(View.VISIBLE);
            }
            // Time, status, name, age, date and address are written on every appointment row, so a
            // recycled view never shows the previous row's values.
            holder.tvTime.setText(model.getHour());
            holder.tvState.setText(model.getOstatus());
            // Statuses other than these three get the layout's own background.
            if ("诊所".equals(model.getOstatus())) {
                holder.tvState.setBackgroundResource(R.color.calendar_week_name);
            } else if ("初诊".equals(model.getOstatus())) {
                holder.tvState.setBackgroundResource(R.color.text_first);
            } else if ("复诊".equals(model.getOstatus())) {
                holder.tvState.setBackgroundResource(R.color.text_reLook);
            } else {
                // Any other status, including null, gets the same calendar_week_name color as the
                // first branch. Each equals is called on the constant, so a null status reaches
                // this branch without failing.
                holder.tvState.setBackgroundResource(R.color.calendar_week_name);
            }

      holder.tvName.setText(model.getUname());
            // Sex code 1 shows the boy icon and 2 the girl icon; any other code hides the icon
            // with INVISIBLE, keeping its space. Every branch sets visibility explicitly, so a
            // recycled icon does not stay visible.
            if (1 == (model.getUsex())) {
                holder.ivSex.setVisibility(View.VISIBLE);
                holder.ivSex.setBackgroundResource(R.mipmap.gender_boy);
            } else if (2 == (model.getUsex())) {
                holder.ivSex.setVisibility(View.VISIBLE);
                holder.ivSex.setBackgroundResource(R.mipmap.gender_girl);
            } else {
                holder.ivSex.setVisibility(View.INVISIBLE);
            }
            // The suffix is appended to whatever getUbirth returns, so a value of 30 shows as
            // "30岁".
            holder.tvAge.setText(model.getUbirth() + "岁");
            holder.tvTimeDay.setText(model.getDate());

            // Subject and clinic name are joined by a bar, so "A" and "B" show as "A|B".
            holder.tvAddress.setText(model.getSubject() + "|" + model.getClinicname());

        }

        return convertView;
    }

    /**
     * Holds the views of either row layout. getView fills it with findViewById rather than through
     * ButterKnife, so a header holder has only tv_title_today set.
     */
    static class ViewHolder {
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_state)
        TextView tvState;
        @Bind(R.id.ll_pic)
        LinearLayout llPic;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_time_day)
        TextView tvTimeDay;
        @Bind(R.id.tv_address)
        TextView tvAddress;
        @Bind(R.id.iv_dis)
        ImageView ivDis;
        @Bind(R.id.rl_content)
        RelativeLayout rlContent;
        @Bind(R.id.tv_age)
        TextView tvAge;
        @Bind(R.id.iv_sex)
        ImageView ivSex;
        @Bind(R.id.tv_num_message)
        TextView tvNumMessage;
        @Bind(R.id.tv_title_today)
        TextView tv_title_today;
    }

}
