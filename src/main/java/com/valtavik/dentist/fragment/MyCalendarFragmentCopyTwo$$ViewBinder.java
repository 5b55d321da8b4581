/*
 * Looks up twelve views by resource ID in whatever source the finder searches, stores each in a
 * matching field of a calendar fragment, and clears those same fields on unbind. The fields are
 * state shared by the two methods: bind must run before the fragment touches them, and unbind
 * drops the view references so they are not held after the layout is gone. The ID, the field name
 * and the description string in each lookup must stay in step.
 */
package com.valtavik.dentist.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtavik.dentist.R;
import com.valtavik.dentist.view.calendar.calendar.view.ContainerLayout;

import valtavik.beizhi.lib.view.viewpager.MyViewPager;

/**
 * Typed to the fragment, so each field is written directly on target, which means those fields
 * cannot be private.
 */
public class MyCalendarFragmentCopyTwo$$ViewBinder<T extends MyCalendarFragmentCopyTwo> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup, and each find-then-cast pair fills exactly one
        // field.
        View view;
        // This is a required lookup: ButterKnife throws when the ID is absent and names the field
        // from the description string, and castView fails the same way if the view does not fit
        // the field's type.
        view = finder.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
        target.tvLine = finder.castView(view, R.id.tv_line, "field 'tvLine'");
        view = finder.findRequiredView(source, R.id.title_iv_left, "field 'titleIvLeft'");
        target.titleIvLeft = finder.castView(view, R.id.title_iv_left, "field 'titleIvLeft'");
        view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.title_btn_right, "field 'titleBtnRight'");
        target.titleBtnRight = finder.castView(view, R.id.title_btn_right, "field 'titleBtnRight'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        view = finder.findRequiredView(source, R.id.vp_calender, "field 'vpCalender'");
        target.vpCalender = finder.castView(view, R.id.vp_calender, "field 'vpCalender'");
        view = finder.findRequiredView(source, R.id.tv_show_time, "field 'tv_show_time'");
        target.tv_show_time = finder.castView(view, R.id.tv_show_time, "field 'tv_show_time'");
        view = finder.findRequiredView(source, R.id.rl_list, "field 'rl_list'");
        target.rl_list = finder.castView(view, R.id.rl_list, "field 'rl_list'");
        view = finder.findRequiredView(source, R.id.tv_set_calendar, "field 'tv_set_calendar'");
        target.tv_set_calendar = finder.castView(view, R.id.tv_set_calendar, "field 'tv_set_calendar'");
        view = finder.findRequiredView(source, R.id.ll_null, "field 'll_null'");
        target.ll_null = finder.castView(view, R.id.ll_null, "field 'll_null'");
        view = finder.findRequiredView(source, R.id.contentView, "field 'contentView'");
        target.contentView = finder.castView(view, R.id.contentView, "field 'contentView'");
        view = finder.findRequiredView(source, R.id.ll_container, "field 'll_container'");
        target.ll_container = finder.castView(view, R.id.ll_container, "field 'll_container'");
    }

    /**
     * Clears exactly the fields that bind sets, so a field added to bind should be nulled here
     * too.
     */
    @Override
    public void unbind(T target) {
        target.tvLine = null;
        target.titleIvLeft = null;
        target.titleText = null;
        target.titleBtnRight = null;
        target.tv_time = null;
        target.vpCalender = null;
        target.tv_show_time = null;
        target.rl_list = null;
        target.tv_set_calendar = null;
        target.ll_null = null;
        target.contentView = null;
        target.ll_container = null;
    }
}
