/*
 * Binds 28 views of the calendar fragment's layout to the fragment's package-visible fields and
 * clears them again. ButterKnife.bind(this, view) in the fragment reaches bind, which looks up
 * each id in the inflated view and casts it to the declared field type. ButterKnife.unbind reaches
 * unbind, which sets the same fields back to null.
 */
package com.valtavik.dentist.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtavik.dentist.R;
import com.valtavik.dentist.view.calendar.calendar.view.ContainerLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import valtavik.beizhi.lib.view.notifyButton.NotificationButton;
import valtavik.beizhi.lib.view.viewpager.MyViewPager;

public class MyCalendarFragmentCopyThree$$ViewBinder<T extends MyCalendarFragmentCopyThree> implements ButterKnife.ViewBinder<T> {
    /**
     * Binds in pairs: findRequiredView fails with an error naming the quoted field when the id is
     * missing from source, and castView then casts the view to the type of the field it is
     * assigned to. Every binding is required, so the fragment's layout must contain all 28 ids or
     * binding stops at the first missing one. The pairs run in the same order as the fields are
     * nulled in unbind.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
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
        view = finder.findRequiredView(source, R.id.notify_button, "field 'notifyButton'");
        target.notifyButton = finder.castView(view, R.id.notify_button, "field 'notifyButton'");
        // ivNotifyIcon is declared as a TextView in the fragment, so the view with this id must be
        // a TextView in the layout or castView fails. A change of either the layout widget or the
        // field type needs the other to match.
        view = finder.findRequiredView(source, R.id.iv_notify_icon, "field 'ivNotifyIcon'");
        target.ivNotifyIcon = finder.castView(view, R.id.iv_notify_icon, "field 'ivNotifyIcon'");
        view = finder.findRequiredView(source, R.id.tv_notify_number, "field 'tvNotifyNumber'");
        target.tvNotifyNumber = finder.castView(view, R.id.tv_notify_number, "field 'tvNotifyNumber'");
        view = finder.findRequiredView(source, R.id.rl_notify, "field 'rlNotify'");
        target.rlNotify = finder.castView(view, R.id.rl_notify, "field 'rlNotify'");
        // rlSkiring and the other RelativeLayout fields take whatever RelativeLayout the layout
        // holds under these ids. Because castView infers the type from the target field, changing
        // a field's declared type here and in the fragment is enough on the Java side.
        view = finder.findRequiredView(source, R.id.rl_skiring, "field 'rlSkiring'");
        target.rlSkiring = finder.castView(view, R.id.rl_skiring, "field 'rlSkiring'");
        view = finder.findRequiredView(source, R.id.include_title, "field 'includeTitle'");
        target.includeTitle = finder.castView(view, R.id.include_title, "field 'includeTitle'");
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = finder.castView(view, R.id.container, "field 'container'");
        view = finder.findRequiredView(source, R.id.tv_top_line, "field 'tvTopLine'");
        target.tvTopLine = finder.castView(view, R.id.tv_top_line, "field 'tvTopLine'");
        view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
        target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
        view = finder.findRequiredView(source, R.id.rl_head_ifor, "field 'rlHeadIfor'");
        target.rlHeadIfor = finder.castView(view, R.id.rl_head_ifor, "field 'rlHeadIfor'");
        view = finder.findRequiredView(source, R.id.rl_text, "field 'rlText'");
        target.rlText = finder.castView(view, R.id.rl_text, "field 'rlText'");
        view = finder.findRequiredView(source, R.id.rl_line, "field 'rlLine'");
        target.rlLine = finder.castView(view, R.id.rl_line, "field 'rlLine'");
        view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
        target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
        view = finder.findRequiredView(source, R.id.view_content, "field 'viewContent'");
        target.viewContent = finder.castView(view, R.id.view_content, "field 'viewContent'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.iv_person_infor, "field 'ivPersonInfor'");
        target.ivPersonInfor = finder.castView(view, R.id.iv_person_infor, "field 'ivPersonInfor'");
    }

    /**
     * Nulls every field that bind assigned, so the fragment no longer holds the destroyed view
     * hierarchy. Any fragment code that reaches these fields after unbind sees null.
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
        target.notifyButton = null;
        target.ivNotifyIcon = null;
        target.tvNotifyNumber = null;
        target.rlNotify = null;
        target.rlSkiring = null;
        target.includeTitle = null;
        target.container = null;
        target.tvTopLine = null;
        target.profileImage = null;
        target.rlHeadIfor = null;
        target.rlText = null;
        target.rlLine = null;
        target.tvMessage = null;
        target.viewContent = null;
        target.tvName = null;
        target.ivPersonInfor = null;
    }
}
