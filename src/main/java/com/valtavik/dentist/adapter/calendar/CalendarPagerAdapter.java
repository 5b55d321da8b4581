/*
 * Pages a calendar over a small ring of reused CalendarView pages. The pager sees 2 × halfCount +
 * 1 positions, with the middle position standing for the start month, while only views.size()
 * views exist. Each position takes the view at position modulo that size and, after the first
 * call, redraws it for its month offset.
 */
package com.valtavik.dentist.adapter.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.valtavik.dentist.view.calendar.calendar.view.CalendarView;

import valtavik.beizhi.lib.tools.Logger;

import java.util.Calendar;
import java.util.List;

public class CalendarPagerAdapter extends PagerAdapter {

    private Context context;
    private List<View> views;
    private int viewCount = 3;
    private int halfCount;      //  一半的个数
    private int year;
    private int month;
    private int day;

    boolean first = true;       //  第一次进入

    public CalendarPagerAdapter(Context context, List<View> views, int halfCount, Calendar calendar) {
        this.context = context;
        this.views = views;
        viewCount = views.size();
        this.halfCount = halfCount;

        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public int getCount() {
        return halfCount * 2 + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // The page views are reused, so nothing is removed here.
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Logger.log("time-position==" + position);
        View view = views.get(position % viewCount);
        CalendarView calendarView = (CalendarView) view;

        if (calendarView != null) {
            // The first call adds its view without calling showMonth, so that page shows whatever
            // the view already holds.
            if (first) {
                first = false;
            } else {
                // The offset is position minus halfCount. For example, with halfCount 2 and three
                // views, position 4 uses view 1 with offset 2 from the stored year and month.
                calendarView.showMonth(context, position - halfCount, year, month);
                views.remove(position % viewCount);
                views.add(position % viewCount, calendarView);
                // The view is detached from the container before being added back, because a view
                // that still has a parent cannot be added.
                container.removeView(view);
            }
            container.addView(calendarView);
        }
        return calendarView;
    }
}
