/*
 * Connects SubscribeNotifyActivity's annotated view fields to the views of its inflated layout and
 * sends the back arrow's clicks to the activity's onclick handler. bind looks up each view by
 * resource id through the Finder, casts it to the field's type and stores it on the target. unbind
 * later clears the same thirteen fields so the activity no longer holds those views. bind has to
 * run before the activity touches any of the fields.
 */
package com.valtavik.dentist.activity.notify_message;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtavik.dentist.R;

public class SubscribeNotifyActivity$$ViewBinder<T extends SubscribeNotifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so a missing
    // view shows up at bind time instead of as a null field later.
    view = finder.findRequiredView(source, R.id.title_iv_left, "field 'titleIvLeft' and method 'onclick'");
    target.titleIvLeft = finder.castView(view, R.id.title_iv_left, "field 'titleIvLeft'");
    // The debouncing listener ignores clicks fired in quick succession, so a fast double tap on
    // the back arrow reaches onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onclick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_btn_right, "field 'titleBtnRight'");
    target.titleBtnRight = finder.castView(view, R.id.title_btn_right, "field 'titleBtnRight'");
    view = finder.findRequiredView(source, R.id.notify_button, "field 'notifyButton'");
    target.notifyButton = finder.castView(view, R.id.notify_button, "field 'notifyButton'");
    view = finder.findRequiredView(source, R.id.iv_notify_icon, "field 'ivNotifyIcon'");
    target.ivNotifyIcon = finder.castView(view, R.id.iv_notify_icon, "field 'ivNotifyIcon'");
    view = finder.findRequiredView(source, R.id.tv_notify_number, "field 'tvNotifyNumber'");
    target.tvNotifyNumber = finder.castView(view, R.id.tv_notify_number, "field 'tvNotifyNumber'");
    view = finder.findRequiredView(source, R.id.rl_notify, "field 'rlNotify'");
    target.rlNotify = finder.castView(view, R.id.rl_notify, "field 'rlNotify'");
    view = finder.findRequiredView(source, R.id.rl_skiring, "field 'rlSkiring'");
    target.rlSkiring = finder.castView(view, R.id.rl_skiring, "field 'rlSkiring'");
    view = finder.findRequiredView(source, R.id.include_title, "field 'includeTitle'");
    target.includeTitle = finder.castView(view, R.id.include_title, "field 'includeTitle'");
    // The layout id contentView backs the recyclerView field, and the quoted text names the field,
    // so a failure message points at the field and not the id.
    view = finder.findRequiredView(source, R.id.contentView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.contentView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.empty_message, "field 'emptyMessage'");
    target.emptyMessage = finder.castView(view, R.id.empty_message, "field 'emptyMessage'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.pt_refresh, "field 'ptRefresh'");
    target.ptRefresh = finder.castView(view, R.id.pt_refresh, "field 'ptRefresh'");
  }

  /**
   * Sets every field bound above back to null, in the same order as bind. The target must not use
   * them again until it is bound once more.
   */
  @Override public void unbind(T target) {
    target.titleIvLeft = null;
    target.titleText = null;
    target.titleBtnRight = null;
    target.notifyButton = null;
    target.ivNotifyIcon = null;
    target.tvNotifyNumber = null;
    target.rlNotify = null;
    target.rlSkiring = null;
    target.includeTitle = null;
    target.recyclerView = null;
    target.emptyMessage = null;
    target.emptyView = null;
    target.ptRefresh = null;
  }
}
