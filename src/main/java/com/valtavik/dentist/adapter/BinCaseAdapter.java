/*
 * Fills the rows of a recycler list from BinCaseModel records, one patient entry per row. The
 * constructor hands the list and activity to BaseRecyclerAdapter and keeps its own references to
 * both. getLayoutId names the row layout and createViewHolder wraps an inflated row in the nested
 * ViewHolder. onBindItemData then copies one model's avatar, name, age, gender, date and
 * subject/clinic into that holder.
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

import com.bumptech.glide.Glide;
import com.valtavik.dentist.R;
import com.valtavik.dentist.base.recycler.BaseRecyclerAdapter;
import com.valtavik.dentist.base.recycler.BaseViewHolder;
import com.valtavik.dentist.model.BinCaseModel;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import java.util.List;

public class BinCaseAdapter extends BaseRecyclerAdapter<BinCaseModel> {
    List<BinCaseModel> models;
    Activity activity;

    public BinCaseAdapter(List<BinCaseModel> models, Activity activity) {
        super(models, activity);
        this.models = models;
        this.activity = activity;
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_bin_case;
    }

    @Override
    public void onBindItemData(BaseViewHolder baseHolder, final int position, List<BinCaseModel> list) {
        BinCaseModel model = list.get(position);
        ViewHolder holder = (ViewHolder) baseHolder;

        // Glide loads the avatar under the activity's lifecycle, shows the round person icon while
        // loading and when loading fails, and crops the image to a circle.
        Glide.with(activity).load(model.getUicon()).placeholder(R.mipmap.ic_person_circle).error(R.mipmap.ic_person_circle).bitmapTransform(new CropCircleTransformation(activity)).into(holder.profile_image);

        holder.tv_name.setText(model.getUname());
        // A zero or negative ubirth leaves the age blank; otherwise the value gets the 岁 suffix,
        // so 30 becomes 30岁.
        holder.tv_age.setText(model.getUbirth() <= 0 ? "" : model.getUbirth() + "岁");
        // Gender 1 and gender 2 each pick an icon; any other value hides the icon with GONE, so it
        // takes up no space.
        if (1 == model.getUsex()) {
            holder.iv_sex.setVisibility(View.VISIBLE);
            holder.iv_sex.setBackgroundResource(R.mipmap.gender_boy);
        } else if (2 == model.getUsex()) {
            holder.iv_sex.setVisibility(View.VISIBLE);
            holder.iv_sex.setBackgroundResource(R.mipmap.gender_girl);
        } else {
            holder.iv_sex.setVisibility(View.GONE);
        }
        holder.tv_time_day.setText(model.getDate());
        holder.tv_address.setText(model.getSubject() + "|" + model.getClinicname());

    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    static class ViewHolder extends BaseViewHolder {
        @Bind(R.id.tv_num_message)
        TextView tv_num_message;
        @Bind(R.id.profile_image)
        ImageView profile_image;
        @Bind(R.id.ll_pic)
        LinearLayout ll_pic;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_age)
        TextView tv_age;
        @Bind(R.id.iv_sex)
        ImageView iv_sex;
        @Bind(R.id.tv_time_day)
        TextView tv_time_day;
        @Bind(R.id.tv_address)
        TextView tv_address;
        @Bind(R.id.iv_dis)
        ImageView iv_dis;
        @Bind(R.id.rl_content)
        RelativeLayout rl_content;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
