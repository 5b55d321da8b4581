/*
 * Binds SubscribModel entries into item_subscuib_fragment rows for the shared recycler base
 * adapter. The base uses getLayoutId and createViewHolder to build a row, then onBindItemData to
 * fill it from the list entry at that position. Each row is either a message line or an
 * appointment block, chosen by the clinic id.
 */
package com.valtavik.dentist.adapter;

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
import com.valtavik.dentist.model.SubscribModel;

import java.util.List;

public class SubscribFragmentAdapter extends BaseRecyclerAdapter<SubscribModel> {

    protected SubscribFragmentAdapter() {
        super(null, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_subscuib_fragment;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemData(BaseViewHolder holder, int position, List<SubscribModel> list) {
        ViewHolder viewHolder = (ViewHolder) holder;
        SubscribModel model = list.get(position);

        // A clinic id of -1 marks a message-only entry: the message text is shown, and the content
        // block is hidden with INVISIBLE, which keeps its space in the layout. Any other id shows
        // the content block.
        if (model.getClinicid() == -1){
            viewHolder.tvNumMessage.setVisibility(View.VISIBLE);
            viewHolder.tvNumMessage.setText(model.getMessage());
            viewHolder.rlContent.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tvNumMessage.setVisibility(View.INVISIBLE);
            viewHolder.rlContent.setVisibility(View.VISIBLE);
        }
        // The fields from here on are filled whatever the clinic id is.
        viewHolder.tvTime.setText(model.getHour());
        viewHolder.tvState.setText(model.getOstatus());
        // Only the three status strings tested here pick a background colour. For any other status
        // no background is set, so the label keeps the one it had.
        if ("诊所".equals(model.getOstatus())){
            viewHolder.tvState.setBackgroundResource(R.color.calendar_week_name);
        } else if ("初诊".equals(model.getOstatus())){
            viewHolder.tvState.setBackgroundResource(R.color.text_first);
        } else if ("复诊".equals(model.getOstatus())){
            viewHolder.tvState.setBackgroundResource(R.color.text_reLook);
        }
        viewHolder.tvName.setText(model.getUname());
        // A sex value of 1 gives the boy icon; every other value gives the girl icon.
        if (1 == model.getUsex()){
            viewHolder.ivSex.setBackgroundResource(R.mipmap.gender_boy);
        }else{
            viewHolder.ivSex.setBackgroundResource(R.mipmap.gender_girl);
        }
        // ubirth is shown as it is, with a suffix appended; no age is computed from it.
        viewHolder.tvAge.setText(model.getUbirth() + "岁");
        viewHolder.tvTimeDay.setText(model.getDate());
        // Subject and clinic name are joined by a bar; for example, subject "A" and clinic "B"
        // give "A|B".
        viewHolder.tvAddress.setText(model.getSubject() + "|" + model.getClinicname());
    }

    /***
     * 子类的 ViewHolder必须实现此类
     */
    static class ViewHolder extends BaseViewHolder {
        @Bind(R.id.tv_num_message)
        TextView tvNumMessage;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_state)
        TextView tvState;
        @Bind(R.id.ll_pic)
        LinearLayout llPic;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_age)
        TextView tvAge;
        @Bind(R.id.iv_sex)
        ImageView ivSex;
        @Bind(R.id.tv_time_day)
        TextView tvTimeDay;
        @Bind(R.id.tv_address)
        TextView tvAddress;
        @Bind(R.id.iv_dis)
        ImageView ivDis;
        @Bind(R.id.rl_content)
        RelativeLayout rlContent;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
