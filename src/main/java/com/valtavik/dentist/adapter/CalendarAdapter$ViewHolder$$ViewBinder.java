/*
 * Wires each view field of CalendarAdapter.ViewHolder to its view in the calendar row layout, and
 * later lets those views go. ButterKnife.bind(this, view) in the holder's constructor is what
 * reaches bind. bind looks up all twelve ids in the source view, casts each view to its field's
 * type and assigns it. unbind resets the same twelve fields to null.
 */
package com.valtavik.dentist.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.valtavik.dentist.R;

public class CalendarAdapter$ViewHolder$$ViewBinder<T extends CalendarAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: findRequiredView fails if the id is absent, and castView fails if
    // the view is not the field's type, with the field named in the error.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tv_age'");
    target.tv_age = finder.castView(view, R.id.tv_age, "field 'tv_age'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
    target.iv_sex = finder.castView(view, R.id.iv_sex, "field 'iv_sex'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rl_content'");
    target.rl_content = finder.castView(view, R.id.rl_content, "field 'rl_content'");
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'iv_edit'");
    target.iv_edit = finder.castView(view, R.id.iv_edit, "field 'iv_edit'");
    view = finder.findRequiredView(source, R.id.tv_null, "field 'tv_null'");
    target.tv_null = finder.castView(view, R.id.tv_null, "field 'tv_null'");
    view = finder.findRequiredView(source, R.id.rl_content_message, "field 'rl_content_message'");
    target.rl_content_message = finder.castView(view, R.id.rl_content_message, "field 'rl_content_message'");
    view = finder.findRequiredView(source, R.id.rl_all, "field 'rl_all'");
    target.rl_all = finder.castView(view, R.id.rl_all, "field 'rl_all'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_content = finder.castView(view, R.id.ll_content, "field 'll_content'");
  }

  /**
   * Nulling the fields means a holder kept after its row is gone no longer references those views.
   * It also means the fields must be bound again before they are read.
   */
  @Override public void unbind(T target) {
    target.tv_time = null;
    target.tv_name = null;
    target.tv_age = null;
    target.iv_sex = null;
    target.tv_state = null;
    target.tv_address = null;
    target.rl_content = null;
    target.iv_edit = null;
    target.tv_null = null;
    target.rl_content_message = null;
    target.rl_all = null;
    target.ll_content = null;
  }
}
