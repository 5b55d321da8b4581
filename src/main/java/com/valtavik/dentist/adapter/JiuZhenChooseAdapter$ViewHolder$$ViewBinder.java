/*
 * Looks up the name text and the row container of a JiuZhenChooseAdapter.ViewHolder by id and
 * casts each to its field type. A missing id fails with the quoted field description, and unbind
 * nulls both fields.
 */
package com.valtavik.dentist.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.valtavik.dentist.R;

public class JiuZhenChooseAdapter$ViewHolder$$ViewBinder<T extends JiuZhenChooseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_project_name, "field 'tvProjectName'");
    target.tvProjectName = finder.castView(view, R.id.tv_project_name, "field 'tvProjectName'");
    view = finder.findRequiredView(source, R.id.ll_choose_project, "field 'llChooseProject'");
    target.llChooseProject = finder.castView(view, R.id.ll_choose_project, "field 'llChooseProject'");
  }

  @Override public void unbind(T target) {
    target.tvProjectName = null;
    target.llChooseProject = null;
  }
}
