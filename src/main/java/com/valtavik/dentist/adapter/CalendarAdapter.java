/*
 * Supplies the rows for a list-view calendar of time slots, one CalendarSubscribModel per slot.
 * getView reuses a recycled row through the ViewHolder stored as its tag. It fills in the time,
 * patient name, age, gender icon, status label and subject/clinic, then switches the row's layout
 * by the slot's appoint value. That same appoint value is returned as the view type, and
 * getViewTypeCount declares three types, so appoint is expected to stay within 0, 1 and 2. The
 * list passed to the constructor is read directly, not copied.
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
import butterknife.ButterKnife;

import com.valtavik.dentist.R;
import com.valtavik.dentist.model.CalendarSubscribModel;

import java.util.List;

/**
 * 日历界面的adapter
 */
public class CalendarAdapter extends BaseAdapter {
    //预约的类
    List<CalendarSubscribModel> models;
    Context context;


    /**
     * models must be non-null, since getCount, getItem and getView all read it directly.
     */
    public CalendarAdapter(List<CalendarSubscribModel> models, Context context) {
        this.models = models;
        this.context = context;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the id, so ids do not stay stable when the list changes.
        return position;
    }

    /**
     * 返回当前的view类型  skip 未开放， null 没有预约  content
     */
    @Override
    public int getItemViewType(int position) {
        // The slot's appoint code serves as the view type: 0 means not open, 1 means open with no
        // booking, 2 means booked.
        return models.get(position).getAppoint();
    }

    /**
     * 返回view类型的数量
     */
    @Override
    public int getViewTypeCount() {
        // Three matches the appoint codes 0 to 2; the list view uses view types as indexes below
        // this count.
        return 3;
    }


    /**
     * 获取布局
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is given. The holder is then stored as
        // the row's tag, so later calls fetch it with getTag instead of searching the views again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar, null);
            holder = new ViewHolder(convertView);
            // These lookups reassign the same fields that the holder constructor has already bound
            // by id.
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_age = (TextView) convertView.findViewById(R.id.tv_age);
            holder.iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.iv_edit = (ImageView) convertView.findViewById(R.id.iv_edit);
            holder.tv_null = (TextView) convertView.findViewById(R.id.tv_null);
            holder.rl_content_message = (RelativeLayout) convertView.findViewById(R.id.rl_content_message);
            holder.rl_all = (RelativeLayout) convertView.findViewById(R.id.rl_all);
            holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CalendarSubscribModel model = models.get(position);
        //int appoint (0：不可以预约，1：可以预约未预约，2已预约)
        holder.tv_time.setText(model.getHour());

        holder.tv_name.setText(model.getUname());
        // A positive ubirth becomes an age such as 45岁. Zero or less clears the text, which a
        // reused row needs so that an old age does not remain.
        if (model.getUbirth() > 0) {
            holder.tv_age.setText(model.getUbirth() + "岁");
        } else {
            holder.tv_age.setText("");
        }
        if (model.getUsex() == 1) {
            holder.iv_sex.setVisibility(View.VISIBLE);
            holder.iv_sex.setBackgroundResource(R.mipmap.gender_boy);
        } else if (model.getUsex() == 2) {
            holder.iv_sex.setVisibility(View.VISIBLE);
            holder.iv_sex.setBackgroundResource(R.mipmap.gender_girl);
        } else {
            // Unlike GONE, INVISIBLE keeps the icon's space, so the rest of the line does not
            // shift.
            holder.iv_sex.setVisibility(View.INVISIBLE);
        }
        holder.tv_state.setText(model.getOstatus());
        holder.tv_address.setText(model.getSubject() + "|" + model.getClinicname());
        //状态
        if ("诊所".equals(model.getOstatus())) {
            holder.tv_state.setBackgroundResource(R.color.calendar_week_name);
        } else if ("初诊".equals(model.getOstatus())) {
            holder.tv_state.setBackgroundResource(R.color.text_first);
        } else if ("复诊".equals(model.getOstatus())) {
            holder.tv_state.setBackgroundResource(R.color.text_reLook);
        }


        //现根据view的类型判断类型
        if (getItemViewType(position) == 0) {
            holder.rl_content_message.setVisibility(View.INVISIBLE);
            holder.ll_content.setVisibility(View.INVISIBLE);
            holder.tv_null.setVisibility(View.VISIBLE);
            holder.tv_null.setText("当前时间段未开放");
            holder.rl_all.setBackgroundResource(R.color.activity_gray);
            holder.iv_edit.setVisibility(View.VISIBLE);
        } else if (getItemViewType(position) == 1) {
            holder.rl_content_message.setVisibility(View.INVISIBLE);
            holder.ll_content.setVisibility(View.INVISIBLE);
            holder.tv_null.setVisibility(View.VISIBLE);
            holder.tv_null.setText("当前时间段暂无预约");
            holder.rl_all.setBackgroundResource(R.color.white);
            holder.iv_edit.setVisibility(View.VISIBLE);
        } else if (getItemViewType(position) == 2) {
            holder.rl_content_message.setVisibility(View.VISIBLE);
            holder.ll_content.setVisibility(View.VISIBLE);
            holder.tv_null.setVisibility(View.GONE);
            holder.rl_all.setBackgroundResource(R.color.white);
            holder.iv_edit.setVisibility(View.GONE);
        } else {
            holder.rl_content_message.setVisibility(View.VISIBLE);
            holder.tv_null.setVisibility(View.INVISIBLE);
            holder.ll_content.setVisibility(View.VISIBLE);
            holder.rl_all.setBackgroundResource(R.color.white);
            holder.iv_edit.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_age)
        TextView tv_age;
        @Bind(R.id.iv_sex)
        ImageView iv_sex;
        @Bind(R.id.tv_state)
        TextView tv_state;
        @Bind(R.id.tv_address)
        TextView tv_address;
        @Bind(R.id.rl_content)
        RelativeLayout rl_content;
        @Bind(R.id.iv_edit)
        ImageView iv_edit;
        @Bind(R.id.tv_null)
        TextView tv_null;
        @Bind(R.id.rl_content_message)
        RelativeLayout rl_content_message;
        @Bind(R.id.rl_all)
        RelativeLayout rl_all;
        @Bind(R.id.ll_content)
        LinearLayout ll_content;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
