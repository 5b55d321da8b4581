/*
 * Builds one list row per appointment-slot entry in subscribList. getView inflates item_calendar
 * only when no recycled view is passed in, and caches its child views in a ViewHolder stored as
 * the view's tag. It then fills in time, name, age, sex icon, status and the subject with the
 * clinic name. The entry's appoint value decides which panels are shown. getCount, getItem and
 * getView all read the same list.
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
import com.valtavik.dentist.model.SubscribModel;

import java.util.List;

public class CalendarAdapterCopyTwo extends BaseAdapter {

    /**
     * context and subscribList must both be set before the list asks for rows, because getCount
     * and getView dereference them.
     */
    Context context;
    List<SubscribModel> subscribList;

    @Override
    public int getCount() {
        return subscribList.size();
    }

    @Override
    public Object getItem(int position) {
        return subscribList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it does not follow an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_calendar, null);
            // The constructor already binds all twelve fields through ButterKnife. The lookups
            // below assign most of the same fields again from the same ids, and rl_content is set
            // only by that binding.
            holder = new ViewHolder(view);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_age = (TextView) view.findViewById(R.id.tv_age);
            holder.iv_sex = (ImageView) view.findViewById(R.id.iv_sex);
            holder.tv_state = (TextView) view.findViewById(R.id.tv_state);
            holder.tv_address = (TextView) view.findViewById(R.id.tv_address);
            holder.iv_edit = (ImageView) view.findViewById(R.id.iv_edit);

            holder.tv_null = (TextView) view.findViewById(R.id.tv_null);
            holder.rl_content_message = (RelativeLayout) view.findViewById(R.id.rl_content_message);
            holder.rl_all = (RelativeLayout) view.findViewById(R.id.rl_all);
            holder.ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
            // The tag carries the holder, so a recycled row skips the lookups. The cast in the
            // else branch relies on every recycled view having come from this method.
            view.setTag(holder);
        }else {
            holder=(ViewHolder)view.getTag();
        }

        SubscribModel subscribModel = subscribList.get(position);
        holder.tv_time.setText(subscribModel.getHour());
        holder.tv_name.setText(subscribModel.getUname());
        // A birth value of 0 is treated as unknown and clears the text. Both branches write the
        // text because a recycled row still shows the previous entry's age. For example, 35 is
        // shown as "35".
        if (subscribModel.getUbirth()!=0){
            holder.tv_age.setText(subscribModel.getUbirth()+"");
        }else {
            holder.tv_age.setText("");
        }
        // Sex 1 and 2 pick the boy and girl icons. Any other value hides the icon with INVISIBLE,
        // which keeps its space in the row.
        if (subscribModel.getUsex() == 1) {
            holder.iv_sex.setVisibility(View.VISIBLE);
            holder.iv_sex.setBackgroundResource(R.mipmap.gender_boy);
        } else if (subscribModel.getUsex() == 2) {
            holder.iv_sex.setVisibility(View.VISIBLE);
            holder.iv_sex.setBackgroundResource(R.mipmap.gender_girl);
        }else {
            holder.iv_sex.setVisibility(View.INVISIBLE);
        }
        holder.tv_state.setText(subscribModel.getOstatus());
        holder.tv_address.setText(subscribModel.getSubject() + "|" + subscribModel.getClinicname());
        // appoint chooses the row mode. 0 and 1 hide the details and show a message in tv_null,
        // with 0 on the base background and 1 on white. 2 shows the details and removes tv_null
        // with GONE. Any other value shows the details but leaves tv_null taking up space. Each
        // branch sets every panel because recycled rows keep their earlier visibility.
        if (subscribModel.getAppoint()==0){
            holder.rl_content_message.setVisibility(View.INVISIBLE);
            holder.ll_content.setVisibility(View.INVISIBLE);
            holder.tv_null.setVisibility(View.VISIBLE);
            holder.tv_null.setText("当前时段未开发");
            holder.rl_all.setBackgroundResource(R.color.activity_background_base);
        }else  if (subscribModel.getAppoint()== 1) {
            holder.rl_content_message.setVisibility(View.INVISIBLE);
            holder.ll_content.setVisibility(View.INVISIBLE);
            holder.tv_null.setVisibility(View.VISIBLE);
            holder.tv_null.setText("当前时段暂无预约");
            holder.rl_all.setBackgroundResource(R.color.white);

        }else  if (subscribModel.getAppoint()== 2) {
            holder.rl_content_message.setVisibility(View.VISIBLE);
            holder.ll_content.setVisibility(View.VISIBLE);
            holder.tv_null.setVisibility(View.GONE);
            holder.rl_all.setBackgroundResource(R.color.white);
        } else {
            holder.rl_content_message.setVisibility(View.VISIBLE);
            holder.tv_null.setVisibility(View.INVISIBLE);
            holder.ll_content.setVisibility(View.VISIBLE);
            holder.rl_all.setBackgroundResource(R.color.white);
        }

        return view;
    }

    /**
     * ButterKnife requires the annotated fields to be non-private so the generated binder can
     * assign them.
     */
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
