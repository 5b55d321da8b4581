/*
 * Copies the eight views that ForgetActivity displays out of its inflated layout into the
 * activity's fields in bind, and clears the same eight fields in unbind. Binding follows layout
 * inflation, and unbinding drops the references so that the screen's views are no longer held.
 */
package com.valtavik.dentist.activity.about_login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtavik.dentist.R;

public class ForgetActivity$$ViewBinder<T extends ForgetActivity> implements ButterKnife.ViewBinder<T>
{
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source)
	{
		// Each lookup is required: if the id is absent from the layout, the finder throws.
		// castView then converts the found View to the field's declared type, so an id on a widget
		// of another type also fails here rather than later.
		target.titleText = finder.castView((View) finder.findRequiredView(source, R.id.title_text, "field 'titleText'"), R.id.title_text, "field 'titleText'");
		target.etPhonenumber = finder.castView((View) finder.findRequiredView(source, R.id.et_phonenumber, "field 'etPhonenumber'"), R.id.et_phonenumber, "field 'etPhonenumber'");
		target.etPwd = finder.castView((View) finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'"), R.id.et_pwd, "field 'etPwd'");
		target.etEncode = finder.castView((View) finder.findRequiredView(source, R.id.et_encode, "field 'etEncode'"), R.id.et_encode, "field 'etEncode'");
		target.tvSend = finder.castView((View) finder.findRequiredView(source, R.id.tv_send, "field 'tvSend'"), R.id.tv_send, "field 'tvSend'");
		target.titleIvLeft = finder.castView((View) finder.findRequiredView(source, R.id.title_iv_left, "field 'titleIvLeft'"), R.id.title_iv_left, "field 'titleIvLeft'");
		target.rlTitle = finder.castView((View) finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'"), R.id.rl_title, "field 'rlTitle'");
		target.tvOk = finder.castView((View) finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk'"), R.id.tv_ok, "field 'tvOk'");
	}

	@Override
	public void unbind(T target)
	{
		// Every field assigned in bind is reset here, so a view added to one method has to be
		// added to the other.
		target.titleText = null;
		target.etPhonenumber = null;
		target.etPwd = null;
		target.etEncode = null;
		target.tvSend = null;
		target.titleIvLeft = null;
		target.rlTitle = null;
		target.tvOk = null;

	}
}
