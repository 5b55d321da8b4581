/*
 * Loading-content-error view over a list of DoctCalendarModel entries that adds callbacks for
 * showOldPoints, hiding the list and showing a CalendarDataModel.
 */
package com.valtavik.dentist.contract;

import com.valtavik.dentist.model.CalendarDataModel;
import com.valtavik.dentist.model.DoctCalendarModel;

import valtavik.beizhi.lib.base.BaseLceView;

import java.util.List;

public interface CalendarListView  extends BaseLceView<List<DoctCalendarModel>> {
    //显示
    void showOldPoints(List<DoctCalendarModel> data);

    void hideCalendarList();

    void showCalendarData(CalendarDataModel calendarModelResult);
}
