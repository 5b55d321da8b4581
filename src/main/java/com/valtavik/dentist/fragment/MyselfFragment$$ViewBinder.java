/*
 * ButterKnife binder that copies seven views of the profile layout into MyselfFragment's fields
 * and clears the same seven fields on unbind. The fragment's click handlers in setListeners and
 * showDoctor use these fields, so bind must have run before either.
 */
package com.valtavik.dentist.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valtavik.dentist.R;

public class MyselfFragment$$ViewBinder<T extends MyselfFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field text when the id is missing from the layout;
    // castView converts the view to the field's type, here TextView, CircleImageView or
    // RelativeLayout.
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.profile_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.profile_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.self_info, "field 'selfInfo'");
    target.selfInfo = finder.castView(view, R.id.self_info, "field 'selfInfo'");
    view = finder.findRequiredView(source, R.id.self_info_prove, "field 'selfInfoProve'");
    target.selfInfoProve = finder.castView(view, R.id.self_info_prove, "field 'selfInfoProve'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_exit, "field 'tv_exit'");
    target.tv_exit = finder.castView(view, R.id.tv_exit, "field 'tv_exit'");
    view = finder.findRequiredView(source, R.id.tv_loginOut, "field 'tvLoginOut'");
    target.tvLoginOut = finder.castView(view, R.id.tv_loginOut, "field 'tvLoginOut'");
  }

  @Override
  public void unbind(T target) {
    // After this the fields are null, so any later use of them in the fragment fails.
    target.titleText = null;
    target.imageView = null;
    target.selfInfo = null;
    target.selfInfoProve = null;
    target.tv_name = null;
    target.tv_exit = null;
    target.tvLoginOut = null;
  }
}
