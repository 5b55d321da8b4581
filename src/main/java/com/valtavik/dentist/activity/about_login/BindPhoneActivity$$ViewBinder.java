package com.valtavik.dentist.activity.about_login;

import android.view.View;

import butterknife.ButterKnife;

import com.valtavik.dentist.R;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
        // castView casts to the field type, so et_phonenumber and et_encode must be EditText
        // views.
        view = finder.findRequiredView(source, R.id.et_phonenumber, "field 'etPhonenumber'");
        target.etPhonenumber = finder.castView(view, R.id.et_phonenumber, "field 'etPhonenumber'");
        view = finder.findRequiredView(source, R.id.et_encode, "field 'etEncode'");
        target.etEncode = finder.castView(view, R.id.et_encode, "field 'etEncode'");
        view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend'");
        target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
        view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk'");
        target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
        view = finder.findRequiredView(source, R.id.title_iv_left, "field 'titleIvLeft'");
        target.titleIvLeft = finder.castView(view, R.id.title_iv_left, "field 'titleIvLeft'");
    }

    @Override
    public void unbind(T target) {
        // All view fields are null after unbind.
        target.titleText = null;
        target.etPhonenumber = null;
        target.etEncode = null;
        target.tvSend = null;
        target.tvOk = null;
        target.titleIvLeft = null;
    }
}
