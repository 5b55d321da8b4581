/*
 * Looks up the tv_project_name and ll_choose_project views in an item layout and stores them, cast
 * to their field types, in a TimeChooseAdapter.ViewHolder. unbind sets both fields back to null.
 * ButterKnife.bind in the holder's constructor reaches this class through its name, so the class
 * name must stay matched to the holder's name and package.
 */
package com.valtavik.dentist.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.valtavik.dentist.R;

public class TimeChooseAdapter$ViewHolder$$ViewBinder<T extends TimeChooseAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvProjectName = finder.castView((View) finder.findRequiredView(
                        source, R.id.tv_project_name, "field 'tvProjectName'"), R.id.tv_project_name,
                "field 'tvProjectName'");
        target.llChooseProject = finder.castView((View) finder.findRequiredView(source,
                R.id.ll_choose_project, "field 'llChooseProject'"), R.id.ll_choose_project,
                "field 'llChooseProject'");
    }

    @Override
    public void unbind(T target) {
        target.tvProjectName = null;
        target.llChooseProject = null;
    }
}
