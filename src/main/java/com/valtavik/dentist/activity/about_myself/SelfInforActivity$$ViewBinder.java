/*
 * Connects a SelfInforActivity to the views in its layout. bind finds each required id, casts it
 * to the field's type, stores it on the target and routes clicks on the title back button to
 * onclick. unbind clears the same fields. Each profile entry comes as a pair: a RelativeLayout row
 * and the TextView showing its value.
 */
package com.valtavik.dentist.activity.about_myself;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtavik.dentist.R;

public class SelfInforActivity$$ViewBinder<T extends SelfInforActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, and the message names the field and method bound
    // to it.
    view = finder.findRequiredView(source, R.id.title_iv_left, "field 'titleIvLeft' and method 'onclick'");
    target.titleIvLeft = finder.castView(view, R.id.title_iv_left, "field 'titleIvLeft'");
    // Repeated fast taps are debounced, so onclick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    // username (a TextView) and userName (the RelativeLayout below it) differ only in case and
    // come from different ids. Keep them apart when editing.
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.tv_user_sex, "field 'tvUserSex'");
    target.tvUserSex = finder.castView(view, R.id.tv_user_sex, "field 'tvUserSex'");
    // Only the title button gets a click listener. The row layouts are bound as plain fields.
    view = finder.findRequiredView(source, R.id.user_sex, "field 'userSex'");
    target.userSex = finder.castView(view, R.id.user_sex, "field 'userSex'");
    view = finder.findRequiredView(source, R.id.tv_card, "field 'tvCard'");
    target.tvCard = finder.castView(view, R.id.tv_card, "field 'tvCard'");
    view = finder.findRequiredView(source, R.id.user_id_number, "field 'userIdNumber'");
    target.userIdNumber = finder.castView(view, R.id.user_id_number, "field 'userIdNumber'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.user_phone_number, "field 'userPhoneNumber'");
    target.userPhoneNumber = finder.castView(view, R.id.user_phone_number, "field 'userPhoneNumber'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.user_email, "field 'userEmail'");
    target.userEmail = finder.castView(view, R.id.user_email, "field 'userEmail'");
  }

  /**
   * Clears every field that bind set, leaving none holding a view.
   */
  @Override public void unbind(T target) {
    target.titleIvLeft = null;
    target.titleText = null;
    target.username = null;
    target.userName = null;
    target.tvUserSex = null;
    target.userSex = null;
    target.tvCard = null;
    target.userIdNumber = null;
    target.tvPhone = null;
    target.userPhoneNumber = null;
    target.tvEmail = null;
    target.userEmail = null;
  }
}
