/*
 * Calendar screen contract used by CalendarPresenter: parsed calendar data with a refresh flag,
 * month entries, and a reload request after slot or appointment changes.
 */
package com.valtavik.dentist.contract;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.valtavik.dentist.model.CalendarDataModel;
import com.valtavik.dentist.model.DoctCalendarModel;

import java.util.List;

public interface CalendarView2 extends MvpView {

    void showCalendarData(CalendarDataModel calendarModelResult, boolean refresh);

    void showMonthCalendar(List<DoctCalendarModel> calendarModelResult);

    void refreshCalendar();
}
