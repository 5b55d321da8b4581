/*
 * Wires each view field of BinCaseAdapter.ViewHolder to its view in a row layout, and later lets
 * those views go. The holder's constructor calls ButterKnife.bind(this, view), which reaches bind.
 * bind looks up all ten ids in the source view, casts each one to its field's declared type and
 * stores it. unbind sets the same ten fields back to null. Every view is required, so the layout
 * must contain each id with a compatible type.
 */
package com.valtavik.dentist.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.valtavik.dentist.R;

public class BinCaseAdapter$ViewHolder$$ViewBinder<T extends BinCaseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent and castView fails on a type mismatch; the
    // quoted field name is what the resulting error message reports.
    view = finder.findRequiredView(source, R.id.tv_num_message, "field 'tv_num_message'");
    target.tv_num_message = finder.castView(view, R.id.tv_num_message, "field 'tv_num_message'");
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profile_image'");
    target.profile_image = finder.castView(view, R.id.profile_image, "field 'profile_image'");
    view = finder.findRequiredView(source, R.id.ll_pic, "field 'll_pic'");
    target.ll_pic = finder.castView(view, R.id.ll_pic, "field 'll_pic'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tv_age'");
    target.tv_age = finder.castView(view, R.id.tv_age, "field 'tv_age'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
    target.iv_sex = finder.castView(view, R.id.iv_sex, "field 'iv_sex'");
    view = finder.findRequiredView(source, R.id.tv_time_day, "field 'tv_time_day'");
    target.tv_time_day = finder.castView(view, R.id.tv_time_day, "field 'tv_time_day'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.iv_dis, "field 'iv_dis'");
    target.iv_dis = finder.castView(view, R.id.iv_dis, "field 'iv_dis'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rl_content'");
    target.rl_content = finder.castView(view, R.id.rl_content, "field 'rl_content'");
  }

  /**
   * Clearing the fields lets the holder drop its references to the row's views.
   */
  @Override public void unbind(T target) {
    target.tv_num_message = null;
    target.profile_image = null;
    target.ll_pic = null;
    target.tv_name = null;
    target.tv_age = null;
    target.iv_sex = null;
    target.tv_time_day = null;
    target.tv_address = null;
    target.iv_dis = null;
    target.rl_content = null;
  }
}
