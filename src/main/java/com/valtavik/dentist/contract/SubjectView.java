/*
 * View contract that receives a SubjectToDayToMoreModel schedule and a signal once loading
 * finishes.
 */
package com.valtavik.dentist.contract;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.valtavik.dentist.model.SubjectToDayToMoreModel;

public interface SubjectView extends MvpView {

    void onScheduleLoaded(SubjectToDayToMoreModel list);

    void onScheduleLoadFinished();
}
