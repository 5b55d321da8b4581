/*
 * Binds the views of RegistActivity's registration layout to its fields, and clears them again,
 * through ButterKnife's ViewBinder contract. bind looks up each id in source and casts the view to
 * the type of the matching field. unbind nulls the same thirteen fields, so the activity stops
 * holding its views.
 */
package com.valtavik.dentist.activity.about_login;

import android.view.View;

import butterknife.ButterKnife;

import com.valtavik.dentist.R;

/**
 * Fields are written directly on target, so each bound field in RegistActivity must be visible to
 * this class rather than private.
 */
public class RegistActivity$$ViewBinder<T extends com.valtavik.dentist.activity.about_login.RegistActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Each pair of lines reuses view. findRequiredView fails with the quoted field description
    // when the id is absent from source, and castView casts the found view to the target field's
    // type, failing if the view has a different class.
    View view;
    view = finder.findRequiredView(source, R.id.title_iv_left, "field 'titleIvLeft'");
    target.titleIvLeft = finder.castView(view, R.id.title_iv_left, "field 'titleIvLeft'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.et_job_pattner, "field 'etJobPattner'");
    target.etJobPattner = finder.castView(view, R.id.et_job_pattner, "field 'etJobPattner'");
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_set_pwd, "field 'etSetPwd'");
    target.etSetPwd = finder.castView(view, R.id.et_set_pwd, "field 'etSetPwd'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
    view = finder.findRequiredView(source, R.id.tv_regist, "field 'tvRegist'");
    target.tvRegist = finder.castView(view, R.id.tv_regist, "field 'tvRegist'");
    view = finder.findRequiredView(source, R.id.rl_project_choose, "field 'rlProjectChoose'");
    target.rlProjectChoose = finder.castView(view, R.id.rl_project_choose, "field 'rlProjectChoose'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tv_project, "field 'tvProject'");
    target.tvProject = finder.castView(view, R.id.tv_project, "field 'tvProject'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind sets, so a field added to bind must also be cleared here.
    target.titleIvLeft = null;
    target.titleText = null;
    target.rlTitle = null;
    target.etName = null;
    target.ivLeft = null;
    target.etJobPattner = null;
    target.etPhoneNumber = null;
    target.etSetPwd = null;
    target.tvSend = null;
    target.tvRegist = null;
    target.rlProjectChoose = null;
    target.etCode = null;
    target.tvProject = null;
  }
}
