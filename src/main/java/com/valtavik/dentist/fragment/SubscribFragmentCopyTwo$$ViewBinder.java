/*
 * Binds the fragment's five view fields (title text, right title button, list, refresh layout and
 * notification button) to their views by id, and clears them again on unbind. bind looks up each
 * id under source and casts the view to the field's type. unbind sets the same five fields back to
 * null.
 */
package com.valtavik.dentist.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valtavik.dentist.R;

public class SubscribFragmentCopyTwo$$ViewBinder<T extends com.valtavik.dentist.fragment.SubscribFragmentCopyTwo> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails for a missing id, and the quoted text names the field in that error,
    // so every one of these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_btn_right, "field 'titleBtnRight'");
    target.titleBtnRight = finder.castView(view, R.id.title_btn_right, "field 'titleBtnRight'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // The id here is contentView while the field is ptRefresh; the text passed in names the field,
    // not the id.
    view = finder.findRequiredView(source, R.id.contentView, "field 'ptRefresh'");
    target.ptRefresh = finder.castView(view, R.id.contentView, "field 'ptRefresh'");
    view = finder.findRequiredView(source, R.id.notify_button, "field 'notify_button'");
    target.notify_button = finder.castView(view, R.id.notify_button, "field 'notify_button'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field lets the fragment drop its view references after the view is torn down.
    target.titleText = null;
    target.titleBtnRight = null;
    target.recyclerView = null;
    target.ptRefresh = null;
    target.notify_button = null;
  }
}
