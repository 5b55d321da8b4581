/*
 * Fills the eleven view fields of a SubscribFragmentAdapter.ViewHolder from an item layout, and
 * clears them again. ButterKnife.bind, called in the holder's constructor, finds this class by the
 * holder's binary name plus $$ViewBinder, so this class name must follow the holder's name and
 * package. bind looks up each id in the source view, casts the view to the field's declared type
 * and stores it. unbind sets the same fields to null.
 */
package com.valtavik.dentist.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.valtavik.dentist.R;

public class SubscribFragmentAdapter$ViewHolder$$ViewBinder<T extends SubscribFragmentAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws when the id is not in the layout, and the quoted field name goes
        // into that error. castView fails in the same way if the view's class does not fit the
        // field.
        target.tvNumMessage = finder.castView((View) finder.findRequiredView(
                        source, R.id.tv_num_message, "field 'tvNumMessage'"), R.id.tv_num_message,
                "field 'tvNumMessage'");
        target.tvTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_time,
                "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        target.tvState = finder.castView((View) finder.findRequiredView(source, R.id.tv_state,
                "field 'tvState'"), R.id.tv_state, "field 'tvState'");
        target.llPic = finder.castView((View) finder.findRequiredView(source, R.id.ll_pic, "field 'llPic'"),
                R.id.ll_pic, "field 'llPic'");
        target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"),
                R.id.tv_name, "field 'tvName'");
        target.tvAge = finder.castView((View) finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'"),
                R.id.tv_age, "field 'tvAge'");
        target.ivSex = finder.castView((View) finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'"),
                R.id.iv_sex, "field 'ivSex'");
        target.tvTimeDay = finder.castView((View) finder.findRequiredView(source, R.id.tv_time_day,
                "field 'tvTimeDay'"), R.id.tv_time_day, "field 'tvTimeDay'");
        target.tvAddress = finder.castView((View) finder.findRequiredView(source, R.id.tv_address,
                "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
        target.ivDis = finder.castView((View) finder.findRequiredView(source, R.id.iv_dis, "field 'ivDis'"),
                R.id.iv_dis, "field 'ivDis'");
        target.rlContent = finder.castView((View) finder.findRequiredView(source, R.id.rl_content,
                "field 'rlContent'"), R.id.rl_content, "field 'rlContent'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is nulled here, so a field added to one method has to be added
        // to the other.
        target.tvNumMessage = null;
        target.tvTime = null;
        target.tvState = null;
        target.llPic = null;
        target.tvName = null;
        target.tvAge = null;
        target.ivSex = null;
        target.tvTimeDay = null;
        target.tvAddress = null;
        target.ivDis = null;
        target.rlContent = null;
    }
}
