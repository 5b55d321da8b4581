/*
 * Binds each view field of PerfectInformationActivity to the view with the matching resource id,
 * and clears those fields again on unbind. bind looks each id up in the given source through the
 * finder and casts the found view to the field's declared type. The quoted text passed with each
 * id describes the field for the library's error messages. unbind sets the same nine fields back
 * to null.
 */
package com.valtavik.dentist.activity.about_login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtavik.dentist.R;

public class PerfectInformationActivity$$ViewBinder<T extends PerfectInformationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, which in ButterKnife throws rather than returning null
   * when the id is absent from the source. A layout missing any of these nine ids therefore stops
   * binding at that field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_iv_left, "field 'titleIvLeft'");
    target.titleIvLeft = finder.castView(view, R.id.title_iv_left, "field 'titleIvLeft'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.tv_project, "field 'tvProject'");
    target.tvProject = finder.castView(view, R.id.tv_project, "field 'tvProject'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.rl_project_choose, "field 'rlProjectChoose'");
    target.rlProjectChoose = finder.castView(view, R.id.rl_project_choose, "field 'rlProjectChoose'");
    view = finder.findRequiredView(source, R.id.et_job_pattner, "field 'etJobPattner'");
    target.etJobPattner = finder.castView(view, R.id.et_job_pattner, "field 'etJobPattner'");
    view = finder.findRequiredView(source, R.id.tv_regist, "field 'tvRegist'");
    target.tvRegist = finder.castView(view, R.id.tv_regist, "field 'tvRegist'");
  }

  /**
   * This must null each field that bind assigns, so the target keeps no view references after
   * unbinding. A field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.titleIvLeft = null;
    target.titleText = null;
    target.rlTitle = null;
    target.etName = null;
    target.tvProject = null;
    target.ivLeft = null;
    target.rlProjectChoose = null;
    target.etJobPattner = null;
    target.tvRegist = null;
  }
}
