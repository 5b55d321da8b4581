/*
 * Fills the nine view fields of a SubscribFragmentCopy from a layout source and clears them again.
 * Each id is found through ButterKnife's Finder, which fails with the quoted field description if
 * the view is missing, and the view is then cast to the field's type. unbind sets all nine fields
 * back to null, which the ButterKnife.unbind call in SubscribFragmentCopy.onDestroyView relies on.
 */
package com.valtavik.dentist.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtavik.dentist.R;
import com.valtavik.dentist.view.listview.PinnedSectionListView;

import valtavik.beizhi.lib.view.refresh.PtrRefreshFrameLayout;

public class SubscribFragmentCopy$$ViewBinder<T extends com.valtavik.dentist.fragment.SubscribFragmentCopy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_iv_left, "field 'titleIvLeft'");
    target.titleIvLeft = finder.castView(view, R.id.title_iv_left, "field 'titleIvLeft'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_btn_right, "field 'titleBtnRight'");
    target.titleBtnRight = finder.castView(view, R.id.title_btn_right, "field 'titleBtnRight'");
    view = finder.findRequiredView(source, R.id.rl_skiring, "field 'rlSkiring'");
    target.rlSkiring = finder.castView(view, R.id.rl_skiring, "field 'rlSkiring'");
    // include_title is bound as a LinearLayout and rl_skiring as a RelativeLayout. The layout's
    // view types must match these fields, or the casts fail.
    view = finder.findRequiredView(source, R.id.include_title, "field 'includeTitle'");
    target.includeTitle = finder.castView(view, R.id.include_title, "field 'includeTitle'");
    view = finder.findRequiredView(source, R.id.errorView, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.errorView, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    // This layout names its list listView, while contentView again maps to the ptRefresh field.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.contentView, "field 'ptRefresh'");
    target.ptRefresh = finder.castView(view, R.id.contentView, "field 'ptRefresh'");
  }

  @Override public void unbind(T target) {
    target.titleIvLeft = null;
    target.titleText = null;
    target.titleBtnRight = null;
    target.rlSkiring = null;
    target.includeTitle = null;
    target.errorView = null;
    target.loadingView = null;
    target.listView = null;
    target.ptRefresh = null;
  }
}
