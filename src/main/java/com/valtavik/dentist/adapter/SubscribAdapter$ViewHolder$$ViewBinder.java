/*
 * Assigns all twelve SubscribAdapter.ViewHolder fields from one source view by id, casting each to
 * its declared type; unbind clears the same twelve fields. Because findRequiredView fails when an
 * id is absent, the source must hold every id at once, tv_title_today together with the
 * appointment views. SubscribAdapter.getView instead fills its holders by hand, using only the
 * views of the row's own layout.
 */
package com.valtavik.dentist.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.valtavik.dentist.R;

public class SubscribAdapter$ViewHolder$$ViewBinder<T extends SubscribAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A cast fails with the quoted field description when a view's real class differs from the
    // field type. For example, ll_pic must be a LinearLayout and rl_content a RelativeLayout.
    view = finder.findRequiredView(source, R.id.tv_num_message, "field 'tvNumMessage'");
    target.tvNumMessage = finder.castView(view, R.id.tv_num_message, "field 'tvNumMessage'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.ll_pic, "field 'llPic'");
    target.llPic = finder.castView(view, R.id.ll_pic, "field 'llPic'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'");
    target.ivSex = finder.castView(view, R.id.iv_sex, "field 'ivSex'");
    view = finder.findRequiredView(source, R.id.tv_time_day, "field 'tvTimeDay'");
    target.tvTimeDay = finder.castView(view, R.id.tv_time_day, "field 'tvTimeDay'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.iv_dis, "field 'ivDis'");
    target.ivDis = finder.castView(view, R.id.iv_dis, "field 'ivDis'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
    view = finder.findRequiredView(source, R.id.tv_title_today, "field 'tv_title_today'");
    target.tv_title_today = finder.castView(view, R.id.tv_title_today, "field 'tv_title_today'");
  }

  /**
   * Every field that bind sets is nulled here, so adding a field means editing both methods.
   */
  @Override public void unbind(T target) {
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
    target.tv_title_today = null;
  }
}
