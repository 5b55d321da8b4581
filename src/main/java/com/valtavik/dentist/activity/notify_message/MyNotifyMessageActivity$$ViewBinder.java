/*
 * Wires the views of MyNotifyMessageActivity's layout to its fields and clears them again. bind
 * looks up each id in the source through the ButterKnife Finder, casts the view to the field's
 * type and assigns it. It also puts a debounced click listener on the back view, which forwards to
 * the activity's onclick. unbind sets the same thirteen fields back to null.
 */
package com.valtavik.dentist.activity.notify_message;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtavik.dentist.R;

public class MyNotifyMessageActivity$$ViewBinder<T extends MyNotifyMessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws instead of returning null when the id is absent, so every id
        // here must exist in the inflated layout. The description string only feeds that error
        // message, and castView likewise fails if the view is not of the field's type.
        view = finder.findRequiredView(source, R.id.title_iv_left, "field 'titleIvLeft' and method 'onclick'");
        target.titleIvLeft = finder.castView(view, R.id.title_iv_left, "field 'titleIvLeft'");
        // DebouncingOnClickListener drops clicks that arrive before it has re-enabled itself on
        // the main thread, so a quick double tap on back reaches onclick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclick(clicked);
            }
        });
        target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_text, "field 'titleText'"), R.id.title_text, "field 'titleText'");
        target.titleBtnRight = finder.castView(finder.findRequiredView(source, R.id.title_btn_right, "field 'titleBtnRight'"), R.id.title_btn_right, "field 'titleBtnRight'");
        target.notifyButton = finder.castView(finder.findRequiredView(source, R.id.notify_button, "field 'notifyButton'"), R.id.notify_button, "field 'notifyButton'");
        target.ivNotifyIcon = finder.castView(finder.findRequiredView(source, R.id.iv_notify_icon, "field 'ivNotifyIcon'"), R.id.iv_notify_icon, "field 'ivNotifyIcon'");
        target.tvNotifyNumber = finder.castView(finder.findRequiredView(source, R.id.tv_notify_number, "field 'tvNotifyNumber'"), R.id.tv_notify_number, "field 'tvNotifyNumber'");
        target.rlNotify = finder.castView(finder.findRequiredView(source, R.id.rl_notify, "field 'rlNotify'"), R.id.rl_notify, "field 'rlNotify'");
        target.rlSkiring = finder.castView(finder.findRequiredView(source, R.id.rl_skiring, "field 'rlSkiring'"), R.id.rl_skiring, "field 'rlSkiring'");
        target.includeTitle = finder.castView(finder.findRequiredView(source, R.id.include_title, "field 'includeTitle'"), R.id.include_title, "field 'includeTitle'");
        // The recyclerView field is looked up under the contentView id, not an id matching its own
        // name, so the layout must keep that id on the list.
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.contentView, "field 'recyclerView'"), R.id.contentView, "field 'recyclerView'");
        target.emptyMessage = finder.castView(finder.findRequiredView(source, R.id.empty_message, "field 'emptyMessage'"), R.id.empty_message, "field 'emptyMessage'");
        target.emptyView = finder.castView(finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'"), R.id.empty_view, "field 'emptyView'");
        target.ptRefresh = finder.castView(finder.findRequiredView(source, R.id.pt_refresh, "field 'ptRefresh'"), R.id.pt_refresh, "field 'ptRefresh'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listener stays on the view. After unbind every
        // field here reads null, so any code touching these views must stop before it runs.
        target.titleIvLeft = null;
        target.titleText = null;
        target.titleBtnRight = null;
        target.notifyButton = null;
        target.ivNotifyIcon = null;
        target.tvNotifyNumber = null;
        target.rlNotify = null;
        target.rlSkiring = null;
        target.includeTitle = null;
        target.recyclerView = null;
        target.emptyMessage = null;
        target.emptyView = null;
        target.ptRefresh = null;
    }
}
