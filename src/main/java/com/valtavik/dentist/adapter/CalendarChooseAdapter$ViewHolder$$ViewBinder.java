/*
 * Assigns the holder's single tv_choose field from the view with the same id when the holder
 * binds. It fails if that view is missing or of another type, and sets the field back to null on
 * unbind.
 */
package com.valtavik.dentist.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.valtavik.dentist.R;

public class CalendarChooseAdapter$ViewHolder$$ViewBinder<T extends CalendarChooseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_choose, "field 'tv_choose'");
        target.tv_choose = finder.castView(view, R.id.tv_choose, "field 'tv_choose'");
    }

    @Override
    public void unbind(T target) {
        target.tv_choose = null;
    }
}
