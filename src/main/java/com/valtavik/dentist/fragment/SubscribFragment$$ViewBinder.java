/*
 * Fills the five view fields of a SubscribFragment from a layout source and clears them again.
 * bind looks up each id with ButterKnife's Finder, which fails with the quoted field description
 * when the view is missing, and then casts the view into the field. unbind nulls the same five
 * fields, after which the fragment must not touch them.
 */
package com.valtavik.dentist.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtavik.dentist.R;
import com.valtavik.dentist.view.listview.PinnedSectionListView;

import valtavik.beizhi.lib.view.notifyButton.NotificationButton;
import valtavik.beizhi.lib.view.refresh.PtrRefreshFrameLayout;

public class SubscribFragment$$ViewBinder<T extends com.valtavik.dentist.fragment.SubscribFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_btn_right, "field 'titleBtnRight'");
    target.titleBtnRight = finder.castView(view, R.id.title_btn_right, "field 'titleBtnRight'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    // The contentView id is bound to the ptRefresh field, so the layout's refresh container must
    // keep this id.
    view = finder.findRequiredView(source, R.id.contentView, "field 'ptRefresh'");
    target.ptRefresh = finder.castView(view, R.id.contentView, "field 'ptRefresh'");
    view = finder.findRequiredView(source, R.id.notify_button, "field 'notify_button'");
    target.notify_button = finder.castView(view, R.id.notify_button, "field 'notify_button'");
  }

  @Override public void unbind(T target) {
    target.titleText = null;
    target.titleBtnRight = null;
    target.listView = null;
    target.ptRefresh = null;
    target.notify_button = null;
  }
}
