/*
 * Connects the schedule-editing activity to its layout. bind looks up each view by id in source,
 * casts it to its field's type and stores it on target. Clickable views also get a debounced
 * listener that passes the tap to target.onclick. unbind sets every field back to null. The fields
 * are only usable between a bind call and the matching unbind.
 */
package com.valtavik.dentist.activity.about_schedule;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtavik.dentist.R;

import valtavik.beizhi.lib.view.notifyButton.NotificationButton;

/**
 * T is any subclass of the activity, so one binder serves them all. The fields are written
 * directly, which works because they are package-private in the same package.
 */
public class ChangeClinPlanActivity$$ViewBinder<T extends ChangeClinPlanActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		//@formatter:off
		View view;
		// When the id is absent, findRequiredView fails with this description. The description
		// names both the field and the onclick method so the error shows every use of the missing
		// view.
		view = (View) finder.findRequiredView(source, R.id.title_iv_left,"field 'titleIvLeft' and method 'onclick'");
		target.titleIvLeft = finder.castView(view, R.id.title_iv_left,"field 'titleIvLeft'");
		// A DebouncingOnClickListener drops a click that arrives while an earlier debounced click
		// is still being handled, so a fast double tap does not run onclick twice.
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				// Every clickable view sends its tap to the same onclick method, which tells the
				// views apart by switching on the view id.
				target.onclick(p0);
			}
		});
		// Views that only need a field are found and cast in a single expression. castView checks
		// that the view matches the declared field type.
		target.titleText = finder.castView((View) finder.findRequiredView(source, R.id.title_text,"field 'titleText'"), R.id.title_text,"field 'titleText'");
		target.titleBtnRight = finder.castView((View) finder.findRequiredView(source, R.id.title_btn_right,"field 'titleBtnRight'"), R.id.title_btn_right,"field 'titleBtnRight'");
		// rlSkiring, includeTitle and the text views around this line are bound for display only
		// and get no click listener.
		target.rlSkiring = finder.castView((View) finder.findRequiredView(source, R.id.rl_skiring,"field 'rlSkiring'"), R.id.rl_skiring,"field 'rlSkiring'");
		target.includeTitle = finder.castView((View) finder.findRequiredView(source, R.id.include_title,"field 'includeTitle'"), R.id.include_title,"field 'includeTitle'");
		target.tvTimeSelect = finder.castView((View) finder.findRequiredView(source, R.id.tv_time_select,"field 'tvTimeSelect'"), R.id.tv_time_select,"field 'tvTimeSelect'");
		view = (View) finder.findRequiredView(source, R.id.rl_time,"field 'rlTime' and method 'onclick'");
		target.rlTime = finder.castView(view, R.id.rl_time,"field 'rlTime'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.onclick(p0);
			}
		});
		target.tvZhensuo = finder.castView((View) finder.findRequiredView(source, R.id.tv_zhensuo,"field 'tvZhensuo'"), R.id.tv_zhensuo,"field 'tvZhensuo'");
		view = (View) finder.findRequiredView(source, R.id.rl_zhensuo,"field 'rlZhensuo' and method 'onclick'");
		target.rlZhensuo = finder.castView(view, R.id.rl_zhensuo,"field 'rlZhensuo'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.onclick(p0);
			}
		});
		target.tvAmtime = finder.castView((View) finder.findRequiredView(source, R.id.tv_amtime,"field 'tvAmtime'"), R.id.tv_amtime,"field 'tvAmtime'");
		view = (View) finder.findRequiredView(source, R.id.rl_amtime,"field 'rlAmtime' and method 'onclick'");
		target.rlAmtime = finder.castView(view, R.id.rl_amtime,"field 'rlAmtime'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.onclick(p0);
			}
		});
		target.tvPmtime = finder.castView((View) finder.findRequiredView(source, R.id.tv_pmtime,"field 'tvPmtime'"), R.id.tv_pmtime,"field 'tvPmtime'");
		view = (View) finder.findRequiredView(source, R.id.rl_pmtime,"field 'rlPmtime' and method 'onclick'");
		target.rlPmtime = finder.castView(view, R.id.rl_pmtime,"field 'rlPmtime'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.onclick(p0);
			}
		});
		// The three duration buttons here and tv_80 further down share one handler, which treats
		// them as a single-choice group.
		view = (View) finder.findRequiredView(source, R.id.tv_15,"field 'tv_15' and method 'onclick'");
		target.tv_15 = finder.castView(view, R.id.tv_15,"field 'tv_15'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.onclick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_30,"field 'tv_30' and method 'onclick'");
		target.tv_30 = finder.castView(view, R.id.tv_30,"field 'tv_30'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.onclick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_60,"field 'tv_60' and method 'onclick'");
		target.tv_60 = finder.castView(view, R.id.tv_60,"field 'tv_60'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.onclick(p0);
			}
		});
		// The save button also goes through onclick, where validation and submission happen.
		view = (View) finder.findRequiredView(source, R.id.tv_save,"field 'tvSave' and method 'onclick'");
		target.tvSave = finder.castView(view, R.id.tv_save,"field 'tvSave'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.onclick(p0);
			}
		});
		// errorView, loadingView and contentView are the state views that the base activity
		// switches between.
		target.errorView = finder.castView((View) finder.findRequiredView(source, R.id.errorView,"field 'errorView'"), R.id.errorView,"field 'errorView'");
		target.loadingView = finder.castView((View) finder.findRequiredView(source, R.id.loadingView,"field 'loadingView'"), R.id.loadingView,"field 'loadingView'");
		target.contentView = finder.castView((View) finder.findRequiredView(source, R.id.contentView,"field 'contentView'"), R.id.contentView,"field 'contentView'");
		target.tvTimeSelectCopy = finder.castView((View) finder.findRequiredView(source, R.id.tv_time_select_copy,"field 'tvTimeSelectCopy'"), R.id.tv_time_select_copy,"field 'tvTimeSelectCopy'");
		view = (View) finder.findRequiredView(source, R.id.rl_copy_time,"field 'rlCopyTime' and method 'onclick'");
		target.rlCopyTime = finder.castView(view, R.id.rl_copy_time,"field 'rlCopyTime'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.onclick(p0);
			}
		});
		// The notification views are bound so the activity can reach them, but none of them gets a
		// listener.
		target.notifyButton = finder.castView((View) finder.findRequiredView(source, R.id.notify_button,"field 'notifyButton'"), R.id.notify_button,"field 'notifyButton'");
		target.ivNotifyIcon = finder.castView((View) finder.findRequiredView(source, R.id.iv_notify_icon,"field 'ivNotifyIcon'"), R.id.iv_notify_icon,"field 'ivNotifyIcon'");
		target.tvNotifyNumber = finder.castView((View) finder.findRequiredView(source, R.id.tv_notify_number,"field 'tvNotifyNumber'"), R.id.tv_notify_number,"field 'tvNotifyNumber'");
		target.rlNotify = finder.castView((View) finder.findRequiredView(source, R.id.rl_notify,"field 'rlNotify'"), R.id.rl_notify,"field 'rlNotify'");
		// tv_80 is the fourth duration option and is wired the same way as tv_15, tv_30 and tv_60.
		view = (View) finder.findRequiredView(source, R.id.tv_80,"field 'tv80' and method 'onclick'");
		target.tv80 = finder.castView(view, R.id.tv_80,"field 'tv80'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View p0) {
				target.onclick(p0);
			}
		});
	}

	/**
	 * Clearing each field stops the activity from holding on to its views after unbind. The click
	 * listeners stay attached to the views and still point at target.
	 */
	@Override
	public void unbind(T target) {
		target.titleIvLeft = null;
		target.titleText = null;
		target.titleBtnRight = null;
		target.rlSkiring = null;
		target.includeTitle = null;
		target.tvTimeSelect = null;
		target.rlTime = null;
		target.tvZhensuo = null;
		target.rlZhensuo = null;
		target.tvAmtime = null;
		target.rlAmtime = null;
		target.tvPmtime = null;
		target.rlPmtime = null;
		target.tv_15 = null;
		target.tv_30 = null;
		target.tv_60 = null;
		target.tvSave = null;
		target.errorView = null;
		target.loadingView = null;
		target.contentView = null;
		target.tvTimeSelectCopy = null;
		target.rlCopyTime = null;
		target.notifyButton = null;
		target.ivNotifyIcon = null;
		target.tvNotifyNumber = null;
		target.rlNotify = null;
		target.tv80 = null;
	}

}
