/*
 * Binds the views of MyCalendarFragmentCopy's layout to its fields and wires three of them to its
 * onclick handler, following ButterKnife's ViewBinder contract. bind looks up each id in source
 * through the Finder, casts the view to the field's declared type and stores it on target. unbind
 * clears the same eighteen fields. The fields stay null until bind runs and are null again after
 * unbind.
 */
package com.valtavik.dentist.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtavik.dentist.R;
import com.yydcdut.sdlv.SlideAndDragListView;

public class MyCalendarFragmentCopy$$ViewBinder<T extends com.valtavik.dentist.fragment.MyCalendarFragmentCopy> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is not found in source, and the quoted description names
   * the field in the error. Binding stops at that view, and fields assigned before it keep their
   * values.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
    // castView converts to the field's generic type and throws, with the same description, when
    // the view's class does not fit that type.
    target.tvLine = finder.castView(view, R.id.tv_line, "field 'tvLine'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    // The description names both the field and the method because this view serves both. The same
    // view reference is reused just below for the click listener.
    view = finder.findRequiredView(source, R.id.title_iv_left, "field 'titleIvLeft' and method 'onclick'");
    target.titleIvLeft = finder.castView(view, R.id.title_iv_left, "field 'titleIvLeft'");
    // DebouncingOnClickListener drops rapid repeat clicks and then calls doClick. doClick forwards
    // the clicked view, so onclick can branch on its id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onclick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    // Same forwarding as the left title view: all three click views share one handler in the
    // fragment and are told apart there by id.
    view = finder.findRequiredView(source, R.id.title_btn_right, "field 'titleBtnRight' and method 'onclick'");
    target.titleBtnRight = finder.castView(view, R.id.title_btn_right, "field 'titleBtnRight'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onclick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_skiring, "field 'rlSkiring'");
    target.rlSkiring = finder.castView(view, R.id.rl_skiring, "field 'rlSkiring'");
    view = finder.findRequiredView(source, R.id.include_title, "field 'includeTitle'");
    target.includeTitle = finder.castView(view, R.id.include_title, "field 'includeTitle'");
    view = finder.findRequiredView(source, R.id.errorView, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.errorView, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.vp_calender, "field 'vpCalender'");
    target.vpCalender = finder.castView(view, R.id.vp_calender, "field 'vpCalender'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.tv_show_time, "field 'tv_show_time'");
    target.tv_show_time = finder.castView(view, R.id.tv_show_time, "field 'tv_show_time'");
    view = finder.findRequiredView(source, R.id.rl_text, "field 'rlText'");
    target.rlText = finder.castView(view, R.id.rl_text, "field 'rlText'");
    view = finder.findRequiredView(source, R.id.rl_list, "field 'rl_list'");
    target.rl_list = finder.castView(view, R.id.rl_list, "field 'rl_list'");
    // Third and last view that gets both a field and the shared onclick listener.
    view = finder.findRequiredView(source, R.id.tv_set_calendar, "field 'tv_set_calendar' and method 'onclick'");
    target.tv_set_calendar = finder.castView(view, R.id.tv_set_calendar, "field 'tv_set_calendar'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onclick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_null, "field 'll_null'");
    target.ll_null = finder.castView(view, R.id.ll_null, "field 'll_null'");
    view = finder.findRequiredView(source, R.id.contentView, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.contentView, "field 'contentView'");
  }

  /**
   * Sets every field assigned in bind back to null so the target keeps no view references. The
   * click listeners attached in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.tvLine = null;
    target.tvMessage = null;
    target.titleIvLeft = null;
    target.titleText = null;
    target.titleBtnRight = null;
    target.rlSkiring = null;
    target.includeTitle = null;
    target.errorView = null;
    target.loadingView = null;
    target.tv_time = null;
    target.vpCalender = null;
    target.container = null;
    target.tv_show_time = null;
    target.rlText = null;
    target.rl_list = null;
    target.tv_set_calendar = null;
    target.ll_null = null;
    target.contentView = null;
  }
}
