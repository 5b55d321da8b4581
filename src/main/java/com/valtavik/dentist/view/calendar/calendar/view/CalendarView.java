/*
 * Shows one month as a grid and reports taps on its days; each showMonth builds a fresh
 * CalendarAdapter2, which then holds the selection and event points that the getters and setters
 * read and change. The owner sets the listener once, and must pass event days again after every
 * showMonth, since the new adapter starts without them.
 */
package com.valtavik.dentist.view.calendar.calendar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.valtavik.dentist.view.calendar.calendar.CalendarAdapter2;
import com.valtavik.dentist.view.calendar.calendar.bean.EventBean;
import com.valtavik.dentist.view.calendar.calendar.date.CalendarDay;
import com.valtavik.dentist.view.calendar.calendar.date.DateFormatter;

import java.util.Calendar;
import java.util.List;

/**
 * One month page: a seven-column grid of CalendarAdapter2 cells with event points, the selected
 * cell and today's mark.
 */
public class CalendarView extends GridView implements AdapterView.OnItemClickListener {
    private CalendarAdapter2 adapter;
    private OnCalendarClickListener onCalendarClickListener;

    /**
     * pageIndex is the view's slot in the pager's pool; the page starts on year and month
     * (zero-based), and the pager moves it with showMonth.
     */
    public CalendarView(Context context, int pageIndex, int year, int month) {
        super(context);
        setNumColumns(7);
        // A clear selector hides the grid's own press highlight, leaving only what the cells draw.
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setVerticalScrollBarEnabled(false);
        setOnItemClickListener(this);
        showMonth(context, 0, year, month);
    }

    /**
     * Shows the month offsetFromStart months away from year and month.
     */
    public void showMonth(Context context, int offsetFromStart, int year, int month) {
        // clear and day 1 before adding keep the month step exact: month 11 with offset 1 rolls to
        // month 0 of the next year, and a day 31 cannot spill into a later month.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        calendar.add(Calendar.MONTH, offsetFromStart);
        Calendar today = Calendar.getInstance();
        // 1 only when the shown month is today's month and year, 0 otherwise, the same flag
        // DayGenerator.generate takes.
        int isCurrMonth = calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && calendar.get(Calendar.MONTH) == today.get(Calendar.MONTH) ? 1 : 0;
        adapter = new CalendarAdapter2(context, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), isCurrMonth);
        setAdapter(adapter);
    }

    /**
     * Only days of the shown month can be picked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CalendarDay day = (CalendarDay) adapter.getItem(position);
        // Cells of the previous or next month (dayState -1 or 1) are ignored, so neither the
        // selection nor the listener changes.
        if (day.getDayState() != 0) {
            return;
        }
        // Selection is set before the listener runs, so the listener can read the new day through
        // getColorCurrentDay.
        adapter.setSelectedIndex(position);
        if (onCalendarClickListener != null) {
            onCalendarClickListener.onCalendarClick(position, day);
        }
    }

    public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
        this.onCalendarClickListener = onCalendarClickListener;
    }

    public int getColorDataPosition() {
        return adapter.getSelectedIndex();
    }

    public CalendarDay getCurrentDateBean() {
        return adapter.getCurrentDay();
    }

    public void setColorPosition(int position) {
        adapter.setSelectedIndex(position);
    }

    /**
     * The same as setColorPosition.
     */
    public void selectPosition(int position) {
        setColorPosition(position);
    }

    /**
     * The selected day as "yyyy-MM-dd".
     */
    public String getColorCurrentDay() {
        return DateFormatter.formatDay(getCurrentDateBean().getDate());
    }

    public void setEventDays(List<EventBean> eventDays) {
        adapter.setEventDays(eventDays);
    }

    public interface OnCalendarClickListener {
        void onCalendarClick(int position, CalendarDay calendarDay);
    }
}
