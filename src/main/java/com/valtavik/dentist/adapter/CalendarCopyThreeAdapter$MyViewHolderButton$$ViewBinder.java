/*
 * Binds the single close-button view of CalendarCopyThreeAdapter.MyViewHolderButton: bind finds
 * R.id.tv_close in source and casts it into tv_close, and unbind sets that field back to null.
 */
package com.valtavik.dentist.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.valtavik.dentist.R;

public class CalendarCopyThreeAdapter$MyViewHolderButton$$ViewBinder<T extends CalendarCopyThreeAdapter.MyViewHolderButton> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_close, "field 'tv_close'");
        target.tv_close = finder.castView(view, R.id.tv_close, "field 'tv_close'");
    }

    @Override
    public void unbind(T target) {
        target.tv_close = null;
    }
}
