/*
 * Fills the view fields of DocktorChooseAdapter.ViewHolder from an item view, and clears them
 * again on unbind. bind looks up each id with findRequiredView, which fails with the quoted field
 * description when the id is absent. It then casts the view to the field's declared type. unbind
 * nulls all five fields so the holder drops its view references.
 */
package com.valtavik.dentist.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.valtavik.dentist.R;

public class DocktorChooseAdapter$ViewHolder$$ViewBinder<T extends DocktorChooseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_project_name, "field 'tvProjectName'");
    target.tvProjectName = finder.castView(view, R.id.tv_project_name, "field 'tvProjectName'");
    view = finder.findRequiredView(source, R.id.iv_choose, "field 'ivChoose'");
    target.ivChoose = finder.castView(view, R.id.iv_choose, "field 'ivChoose'");
    view = finder.findRequiredView(source, R.id.ll_choose_project, "field 'llChooseProject'");
    target.llChooseProject = finder.castView(view, R.id.ll_choose_project, "field 'llChooseProject'");
    view = finder.findRequiredView(source, R.id.tv_top, "field 'tv_top'");
    target.tv_top = finder.castView(view, R.id.tv_top, "field 'tv_top'");
    view = finder.findRequiredView(source, R.id.tv_end, "field 'tv_end'");
    target.tv_end = finder.castView(view, R.id.tv_end, "field 'tv_end'");
  }

  /**
   * Resets exactly the five fields that bind assigns, so a field added to bind must also be
   * cleared here.
   */
  @Override public void unbind(T target) {
    target.tvProjectName = null;
    target.ivChoose = null;
    target.llChooseProject = null;
    target.tv_top = null;
    target.tv_end = null;
  }
}
