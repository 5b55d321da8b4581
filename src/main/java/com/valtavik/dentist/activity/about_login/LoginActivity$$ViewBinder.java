/*
 * Binds the login screen's seven view fields by resource id. bind looks up each view in the source
 * and casts it to the field's declared type, and unbind nulls the same fields so the activity
 * stops holding them. Every id is required, so a layout missing any of them makes bind fail
 * instead of leaving a field null. The quoted field name only labels that failure.
 */
package com.valtavik.dentist.activity.about_login;

import android.view.View;

import butterknife.ButterKnife;

import com.valtavik.dentist.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: find the view, then cast it. castView reports a type mismatch
    // using the same id and field name.
    view = finder.findRequiredView(source, R.id.et_phonenumber, "field 'etPhonenumber'");
    target.etPhonenumber = finder.castView(view, R.id.et_phonenumber, "field 'etPhonenumber'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd'");
    target.tvForgetPwd = finder.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view = finder.findRequiredView(source, R.id.tv_wxLog, "field 'tvWxLog'");
    target.tvWxLog = finder.castView(view, R.id.tv_wxLog, "field 'tvWxLog'");
    view = finder.findRequiredView(source, R.id.tv_regist, "field 'tvRegist'");
    target.tvRegist = finder.castView(view, R.id.tv_regist, "field 'tvRegist'");
    view = finder.findRequiredView(source, R.id.ll_wx_log, "field 'll_wx_log'");
    target.ll_wx_log = finder.castView(view, R.id.ll_wx_log, "field 'll_wx_log'");
  }

  @Override public void unbind(T target) {
    // Clears exactly the fields that bind sets, so both lists must change together when a view is
    // added or removed.
    target.etPhonenumber = null;
    target.etPwd = null;
    target.tvForgetPwd = null;
    target.tvLogin = null;
    target.tvWxLog = null;
    target.tvRegist = null;
    target.ll_wx_log = null;
  }
}
