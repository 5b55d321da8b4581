/*
 * Connects an InforProveActivity to the views in its layout. bind looks up each required view by
 * id through the Finder, casts it to the field's type and stores it on the target, and it also
 * wires the title back button to the activity's onclick method. unbind clears the same twelve
 * fields so the activity stops holding the views. bind must run before the activity reads any of
 * these fields, and both methods must cover the same set of fields.
 */
package com.valtavik.dentist.activity.about_myself;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtavik.dentist.R;

public class InforProveActivity$$ViewBinder<T extends InforProveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.title_iv_left, "field 'titleIvLeft' and method 'onclick'");
    target.titleIvLeft = finder.castView(view, R.id.title_iv_left, "field 'titleIvLeft'");
    // The debouncing listener collapses rapid repeated taps into one, so a double tap on back
    // calls onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.jiezhen_project, "field 'jiezhenProject'");
    target.jiezhenProject = finder.castView(view, R.id.jiezhen_project, "field 'jiezhenProject'");
    view = finder.findRequiredView(source, R.id.tv_jiezhen_project, "field 'tvJiezhenProject'");
    target.tvJiezhenProject = finder.castView(view, R.id.tv_jiezhen_project, "field 'tvJiezhenProject'");
    view = finder.findRequiredView(source, R.id.tv_good_project, "field 'tvGoodProject'");
    target.tvGoodProject = finder.castView(view, R.id.tv_good_project, "field 'tvGoodProject'");
    view = finder.findRequiredView(source, R.id.tv_job_name, "field 'tvJobName'");
    target.tvJobName = finder.castView(view, R.id.tv_job_name, "field 'tvJobName'");
    view = finder.findRequiredView(source, R.id.tv_job_year, "field 'tvJobYear'");
    target.tvJobYear = finder.castView(view, R.id.tv_job_year, "field 'tvJobYear'");
    view = finder.findRequiredView(source, R.id.tv_job_place, "field 'tvJobPlace'");
    target.tvJobPlace = finder.castView(view, R.id.tv_job_place, "field 'tvJobPlace'");
    view = finder.findRequiredView(source, R.id.tv_job_exp, "field 'tvJobExp'");
    target.tvJobExp = finder.castView(view, R.id.tv_job_exp, "field 'tvJobExp'");
    view = finder.findRequiredView(source, R.id.ll_project_self, "field 'llProjectSelf'");
    target.llProjectSelf = finder.castView(view, R.id.ll_project_self, "field 'llProjectSelf'");
    // The field is named webView, but it comes from the wb_job_exp id. Renaming either side breaks
    // this lookup.
    view = finder.findRequiredView(source, R.id.wb_job_exp, "field 'webView'");
    target.webView = finder.castView(view, R.id.wb_job_exp, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_line_webview, "field 'tvLineWebview'");
    target.tvLineWebview = finder.castView(view, R.id.tv_line_webview, "field 'tvLineWebview'");
  }

  /**
   * Sets every field that bind filled back to null, so no view stays reachable through the
   * activity.
   */
  @Override public void unbind(T target) {
    target.titleIvLeft = null;
    target.titleText = null;
    target.jiezhenProject = null;
    target.tvJiezhenProject = null;
    target.tvGoodProject = null;
    target.tvJobName = null;
    target.tvJobYear = null;
    target.tvJobPlace = null;
    target.tvJobExp = null;
    target.llProjectSelf = null;
    target.webView = null;
    target.tvLineWebview = null;
  }
}
