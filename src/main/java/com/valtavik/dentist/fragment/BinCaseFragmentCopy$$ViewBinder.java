/*
 * ButterKnife binder that fills the five view fields of BinCaseFragmentCopy from an inflated
 * layout and clears them again. bind must run after the layout exists, as createContentView does
 * through ButterKnife.bind, and unbind sets every field it filled back to null.
 */
package com.valtavik.dentist.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valtavik.dentist.R;

public class BinCaseFragmentCopy$$ViewBinder<T extends BinCaseFragmentCopy> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair finds the view by id, failing with the quoted field text if the layout lacks
        // it, then casts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.contentView, "field 'contentView'");
        target.contentView = finder.castView(view, R.id.contentView, "field 'contentView'");
        view = finder.findRequiredView(source, R.id.pt_refresh, "field 'ptRefresh'");
        target.ptRefresh = finder.castView(view, R.id.pt_refresh, "field 'ptRefresh'");
        view = finder.findRequiredView(source, R.id.empty_message, "field 'empty_message'");
        target.empty_message = finder.castView(view, R.id.empty_message, "field 'empty_message'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    }

    @Override
    public void unbind(T target) {
        target.titleText = null;
        target.contentView = null;
        target.ptRefresh = null;
        target.empty_message = null;
        target.emptyView = null;
    }
}
