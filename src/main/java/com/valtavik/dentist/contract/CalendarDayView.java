/*
 * Day-calendar screen contract driven by CalendarDayPresenter: it receives a parsed day result
 * with a refresh flag, month entries and the doctor record, plus a reload request after a slot
 * opens or closes.
 */
package com.valtavik.dentist.contract;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.valtavik.dentist.model.CalendarDayResultDataModel;
import com.valtavik.dentist.model.DoctCalendarModel;
import com.valtavik.dentist.model.DoctorModel;

import java.util.List;

public interface CalendarDayView extends MvpView {

    void showDayCalendarData(CalendarDayResultDataModel calendarModelResult,boolean refresh);

    void showMonthCalendar(List<DoctCalendarModel> calendarModelResult);

    void refreshCalendarDay();

    void showDoctor(DoctorModel doctorModel);
}
