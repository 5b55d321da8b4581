/*
 * Wires the activity's view fields and its click handling to a laid-out view tree. bind finds each
 * id in source through the finder, casts the view to the field's declared type and stores it on
 * target. For ten of those ids it also attaches a debouncing click listener whose doClick passes
 * the view to target.onclick, and that method switches on the view id. unbind clears the same
 * fields, so bind must run before the activity reads any bound field.
 */
package com.valtavik.dentist.activity.about_schedule;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtavik.dentist.R;

public class ChangeClinPlanActivityCopy$$ViewBinder<T extends com.valtavik.dentist.activity.about_schedule.ChangeClinPlanActivityCopy> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for every lookup, so each setOnClickListener call must
   * follow the findRequiredView for its own id; moving a listener block below the next lookup
   * would attach it to the wrong view.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only names the field and method in the failure message, because a
    // required view that is missing makes the lookup fail instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.title_iv_left, "field 'titleIvLeft' and method 'onclick'");
    target.titleIvLeft = finder.castView(view, R.id.title_iv_left, "field 'titleIvLeft'");
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap reaches onclick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // Views bound without a listener are only stored on the target, and their clicks are never
    // routed to onclick.
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_btn_right, "field 'titleBtnRight'");
    target.titleBtnRight = finder.castView(view, R.id.title_btn_right, "field 'titleBtnRight'");
    view = finder.findRequiredView(source, R.id.rl_skiring, "field 'rlSkiring'");
    target.rlSkiring = finder.castView(view, R.id.rl_skiring, "field 'rlSkiring'");
    view = finder.findRequiredView(source, R.id.include_title, "field 'includeTitle'");
    target.includeTitle = finder.castView(view, R.id.include_title, "field 'includeTitle'");
    view = finder.findRequiredView(source, R.id.tv_time_select, "field 'tvTimeSelect'");
    target.tvTimeSelect = finder.castView(view, R.id.tv_time_select, "field 'tvTimeSelect'");
    view = finder.findRequiredView(source, R.id.rl_time, "field 'rlTime' and method 'onclick'");
    target.rlTime = finder.castView(view, R.id.rl_time, "field 'rlTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_zhensuo, "field 'tvZhensuo'");
    target.tvZhensuo = finder.castView(view, R.id.tv_zhensuo, "field 'tvZhensuo'");
    view = finder.findRequiredView(source, R.id.rl_zhensuo, "field 'rlZhensuo' and method 'onclick'");
    target.rlZhensuo = finder.castView(view, R.id.rl_zhensuo, "field 'rlZhensuo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_amtime, "field 'tvAmtime'");
    target.tvAmtime = finder.castView(view, R.id.tv_amtime, "field 'tvAmtime'");
    view = finder.findRequiredView(source, R.id.rl_amtime, "field 'rlAmtime' and method 'onclick'");
    target.rlAmtime = finder.castView(view, R.id.rl_amtime, "field 'rlAmtime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pmtime, "field 'tvPmtime'");
    target.tvPmtime = finder.castView(view, R.id.tv_pmtime, "field 'tvPmtime'");
    view = finder.findRequiredView(source, R.id.rl_pmtime, "field 'rlPmtime' and method 'onclick'");
    target.rlPmtime = finder.castView(view, R.id.rl_pmtime, "field 'rlPmtime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // The three interval views share the single onclick method with the clickable rows, and
    // onclick tells them apart only by view id.
    view = finder.findRequiredView(source, R.id.tv_15, "field 'tv_15' and method 'onclick'");
    target.tv_15 = finder.castView(view, R.id.tv_15, "field 'tv_15'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_30, "field 'tv_30' and method 'onclick'");
    target.tv_30 = finder.castView(view, R.id.tv_30, "field 'tv_30'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_60, "field 'tv_60' and method 'onclick'");
    target.tv_60 = finder.castView(view, R.id.tv_60, "field 'tv_60'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onclick'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.errorView, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.errorView, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.contentView, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.contentView, "field 'contentView'");
    // tv_time_select_copy is just stored, and its text is later set from the chosen repeat period;
    // only the surrounding rl_copy_time row reacts to clicks.
    view = finder.findRequiredView(source, R.id.tv_time_select_copy, "field 'tvTimeSelectCopy'");
    target.tvTimeSelectCopy = finder.castView(view, R.id.tv_time_select_copy, "field 'tvTimeSelectCopy'");
    view = finder.findRequiredView(source, R.id.rl_copy_time, "field 'rlCopyTime' and method 'onclick'");
    target.rlCopyTime = finder.castView(view, R.id.rl_copy_time, "field 'rlCopyTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  /**
   * Sets every field that bind assigned back to null. The click listeners are left on the views
   * themselves, so a view kept alive elsewhere can still call onclick on this target.
   */
  @Override
  public void unbind(T target) {
    target.titleIvLeft = null;
    target.titleText = null;
    target.titleBtnRight = null;
    target.rlSkiring = null;
    target.includeTitle = null;
    target.tvTimeSelect = null;
    target.rlTime = null;
    target.tvZhensuo = null;
    target.rlZhensuo = null;
    target.tvAmtime = null;
    target.rlAmtime = null;
    target.tvPmtime = null;
    target.rlPmtime = null;
    target.tv_15 = null;
    target.tv_30 = null;
    target.tv_60 = null;
    target.tvSave = null;
    target.errorView = null;
    target.loadingView = null;
    target.contentView = null;
    target.tvTimeSelectCopy = null;
    target.rlCopyTime = null;
  }
}
