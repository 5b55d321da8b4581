/*
 * Builds the calendar slot rows for a recycler list, bound from CalendarSubscribModel records
 * through BaseRecyclerAdapter. It fills the same fields as CalendarAdapter, but it picks the
 * layout branch directly from appoint rather than from a view type. It also resets the status
 * background for unknown labels. Each row gets an edit click that reports the row's model to the
 * OnEditListener given at construction, and onBindItemData casts to the holder that
 * createViewHolder supplies.
 */
package com.valtavik.dentist.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valtavik.dentist.R;
import com.valtavik.dentist.base.recycler.BaseRecyclerAdapter;
import com.valtavik.dentist.base.recycler.BaseViewHolder;
import com.valtavik.dentist.model.CalendarSubscribModel;

import java.util.List;

public class CalendarAdapterCopy extends BaseRecyclerAdapter<CalendarSubscribModel> {
    List<CalendarSubscribModel> models;
    Activity activity;

    /**
     * 编辑
     */
    OnEditListener listener;


    public CalendarAdapterCopy(List<CalendarSubscribModel> models, Activity activity, OnEditListener listener) {
        super(models, activity);
        this.models = models;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_calendar;
    }

    @Override
    public void onBindItemData(BaseViewHolder baseHolder, final int position, List<CalendarSubscribModel> list) {
        // The cast requires a holder made by createViewHolder, and position must be a valid index
        // into list.
        ViewHolder holder = (ViewHolder) baseHolder;
        final CalendarSubscribModel model = list.get(position);
        holder.tv_time.setText(model.getHour());

        holder.tv_name.setText(model.getUname());
        // A positive ubirth shows as, for example, 8岁. Otherwise the text is cleared, so a reused
        // row loses its previous age.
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
            // GONE removes the icon's space when gender is neither 1 nor 2.
            holder.iv_sex.setVisibility(View.GONE);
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
        } else {
            // Resource 0 removes the background, so a recycled row that showed a known status does
            // not keep its colour for an unknown one.
            holder.tv_state.setBackgroundResource(0);
        }


        //现根据view的类型判断类型
        if (model.getAppoint() == 0) {
            holder.rl_content_message.setVisibility(View.INVISIBLE);
            holder.ll_content.setVisibility(View.INVISIBLE);
            holder.tv_null.setVisibility(View.VISIBLE);
            holder.tv_null.setText("当前时间段未开放");
            holder.rl_all.setBackgroundResource(R.color.activity_gray);
            holder.iv_edit.setVisibility(View.VISIBLE);
        } else if (model.getAppoint() == 1) {
            holder.rl_content_message.setVisibility(View.INVISIBLE);
            holder.ll_content.setVisibility(View.INVISIBLE);
            holder.tv_null.setVisibility(View.VISIBLE);
            holder.tv_null.setText("当前时间段暂无预约");
            holder.rl_all.setBackgroundResource(R.color.white);
            holder.iv_edit.setVisibility(View.VISIBLE);
        } else if (model.getAppoint() == 2) {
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
        // A new listener is set on each bind and captures this call's final model. A recycled icon
        // therefore reports the model it currently shows rather than an earlier row's model.
        holder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEditClick(v, model);
            }
        });
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    static class ViewHolder extends BaseViewHolder {
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_null)
        TextView tv_null;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_age)
        TextView tv_age;
        @Bind(R.id.iv_sex)
        ImageView iv_sex;
        @Bind(R.id.rl_content_message)
        RelativeLayout rl_content_message;
        @Bind(R.id.tv_state)
        TextView tv_state;
        @Bind(R.id.tv_address)
        TextView tv_address;
        @Bind(R.id.ll_content)
        LinearLayout ll_content;
        @Bind(R.id.rl_content)
        RelativeLayout rl_content;
        @Bind(R.id.iv_edit)
        ImageView iv_edit;
        @Bind(R.id.rl_all)
        RelativeLayout rl_all;
        @Bind(R.id.tv_line)
        TextView tv_line;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnEditListener {
        /**
         * 点击编辑
         *
         * @param view  原控件
         * @param model 返回的内容
         */
        void onEditClick(View view, CalendarSubscribModel model);
    }
}
