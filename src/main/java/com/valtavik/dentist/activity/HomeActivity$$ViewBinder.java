/*
 * Connects HomeActivity's annotated view fields to its layout. bind looks up each id in the
 * source, casts the view to the field's type and stores it on the target. unbind clears the same
 * seven fields so the activity stops holding its views. The quoted field description is the text
 * ButterKnife reports when a required view is missing or has the wrong type.
 */
package com.valtavik.dentist.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valtavik.dentist.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The pager field is filled from the contentView id, so field names and ids do not always
        // match.
        view = finder.findRequiredView(source, R.id.contentView, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.contentView, "field 'viewpager'");
        view = finder.findRequiredView(source, R.id.me_0, "field 'me0'");
        target.me0 = finder.castView(view, R.id.me_0, "field 'me0'");
        view = finder.findRequiredView(source, R.id.me_1, "field 'me1'");
        target.me1 = finder.castView(view, R.id.me_1, "field 'me1'");
        view = finder.findRequiredView(source, R.id.me_2, "field 'me2'");
        target.me2 = finder.castView(view, R.id.me_2, "field 'me2'");
        view = finder.findRequiredView(source, R.id.me_3, "field 'me3'");
        target.me3 = finder.castView(view, R.id.me_3, "field 'me3'");
        view = finder.findRequiredView(source, R.id.main_select, "field 'mainSelect'");
        target.mainSelect = finder.castView(view, R.id.main_select, "field 'mainSelect'");
        view = finder.findRequiredView(source, R.id.main_table_item, "field 'mainTableItem'");
        target.mainTableItem = finder.castView(view, R.id.main_table_item, "field 'mainTableItem'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind must be nulled here; a field bound above without a matching line
        // would keep its view after unbind.
        target.viewpager = null;
        target.me0 = null;
        target.me1 = null;
        target.me2 = null;
        target.me3 = null;
        target.mainSelect = null;
        target.mainTableItem = null;
    }
}
