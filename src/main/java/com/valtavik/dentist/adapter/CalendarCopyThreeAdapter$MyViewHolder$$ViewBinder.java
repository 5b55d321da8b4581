/*
 * Connects the ten view fields of CalendarCopyThreeAdapter.MyViewHolder to the views of one slot
 * row. bind looks up each view by its resource id in source and casts it into the matching holder
 * field. unbind clears the same fields to null, so the holder stops referencing the views.
 * ButterKnife.bind in the holder's constructor is what runs this binder.
 */
package com.valtavik.dentist.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.valtavik.dentist.R;

public class CalendarCopyThreeAdapter$MyViewHolder$$ViewBinder<T extends CalendarCopyThreeAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted description
        // names the holder field in that failure. castView then converts the view to the field's
        // declared type, so a layout whose view class differs from the field's breaks at bind
        // time.
        view = finder.findRequiredView(source, R.id.tv_top_line, "field 'tv_top_line'");
        target.tv_top_line = finder.castView(view, R.id.tv_top_line, "field 'tv_top_line'");
        view = finder.findRequiredView(source, R.id.tv_time_start, "field 'tv_time_start'");
        target.tv_time_start = finder.castView(view, R.id.tv_time_start, "field 'tv_time_start'");
        view = finder.findRequiredView(source, R.id.rl_all_content, "field 'rl_all_content'");
        target.rl_all_content = finder.castView(view, R.id.rl_all_content, "field 'rl_all_content'");
        view = finder.findRequiredView(source, R.id.ll_bac_top, "field 'll_bac_top'");
        target.ll_bac_top = finder.castView(view, R.id.ll_bac_top, "field 'll_bac_top'");
        view = finder.findRequiredView(source, R.id.ll_bac_mid, "field 'll_bac_mid'");
        target.ll_bac_mid = finder.castView(view, R.id.ll_bac_mid, "field 'll_bac_mid'");
        view = finder.findRequiredView(source, R.id.ll_bac_button, "field 'll_bac_button'");
        target.ll_bac_button = finder.castView(view, R.id.ll_bac_button, "field 'll_bac_button'");
        view = finder.findRequiredView(source, R.id.tv_top_edit, "field 'tv_top_edit'");
        target.tv_top_edit = finder.castView(view, R.id.tv_top_edit, "field 'tv_top_edit'");
        view = finder.findRequiredView(source, R.id.tv_mid_edit, "field 'tv_mid_edit'");
        target.tv_mid_edit = finder.castView(view, R.id.tv_mid_edit, "field 'tv_mid_edit'");
        view = finder.findRequiredView(source, R.id.tv_button_edit, "field 'tv_button_edit'");
        target.tv_button_edit = finder.castView(view, R.id.tv_button_edit, "field 'tv_button_edit'");
        view = finder.findRequiredView(source, R.id.rl_list, "field 'rl_list'");
        target.rl_list = finder.castView(view, R.id.rl_list, "field 'rl_list'");
    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the ten fields that bind sets. A field added to bind without a matching
        // line here would keep its view after unbinding.
        target.tv_top_line = null;
        target.tv_time_start = null;
        target.rl_all_content = null;
        target.ll_bac_top = null;
        target.ll_bac_mid = null;
        target.ll_bac_button = null;
        target.tv_top_edit = null;
        target.tv_mid_edit = null;
        target.tv_button_edit = null;
        target.rl_list = null;
    }
}
