/*
 * Shows a bottom popup with a swipeable month calendar, marks days from schedule data, and passes
 * the picked date as yyyy-MM-dd to a ConfirmCallback. The ViewPager recycles three CalendarView
 * pages; the page shown is pageViews[position % 3], starting at position 120. Each time a month is
 * shown (on show() and on every page change), it first draws marks from the local DoctCalendarDao
 * rows tagged with that month. It then requests the month from the server, draws the reply if that
 * month is still shown, and stores the reply under the month's tag. Confirm rejects dates before
 * today and days that already have appointments.
 */
package com.valtavik.dentist.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtavik.dentist.R;
import com.valtavik.dentist.adapter.calendar.CalendarPagerAdapter;
import com.valtavik.dentist.api.ApiUtils;
import com.valtavik.dentist.api.RequestHelper;
import com.valtavik.dentist.api.RetrofitListener;
import com.valtavik.dentist.dao.DoctCalendarDao;
import com.valtavik.dentist.model.CalendarModelResult;
import com.valtavik.dentist.model.DoctCalendarModel;
import com.valtavik.dentist.view.calendar.calendar.bean.EventBean;
import com.valtavik.dentist.view.calendar.calendar.date.CalendarDay;
import com.valtavik.dentist.view.calendar.calendar.date.DateUtils;
import com.valtavik.dentist.view.calendar.calendar.view.CalendarView;

import valtavik.beizhi.lib.callback.DataCallback;
import valtavik.beizhi.lib.retrofit.convert.ResultJsonModel;
import valtavik.beizhi.lib.tools.BackgroundUtil;
import valtavik.beizhi.lib.tools.DateFormatUtil;
import valtavik.beizhi.lib.tools.Logger;
import valtavik.beizhi.lib.tools.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CalendarChoosePopup implements View.OnClickListener {

    Activity context;

    /**
     * The page now shown, set in initCalendarPages and in onPageSelected, and the target of every
     * addEventDays call.
     */
    CalendarView currentCalendar;
    private DoctCalendarDao dataStore;

    private TextView titleView, confirmView, cancelView;
    private LinearLayout mainLayout;
    private ViewPager viewPager;
    private String currentMonth, currentDate;
    /**
     * Day bean of the selected cell; confirm checks its background to see whether that day already
     * has appointments.
     */
    private CalendarDay selectedDateBean;
    private String[] weekNames = new String[]{"日", "一", "二", "三", "四", "五", "六"};
    private List<View> pageViews = new ArrayList<>();
    /**
     * At 120 there are 120 positions to the left for swiping back, and 120 % 3 = 0 selects
     * pageViews[0].
     */
    private int initialPage = 120;
    private PopupWindow popup;
    private int screenWidth;
    private int screenHeight;
    /**
     * Holds the date last picked by a click or a page change; only at show() is it the current
     * moment.
     */
    private Date today;
    /**
     * Start of the current day in milliseconds, found by formatting now as yyyy-MM-dd and parsing
     * it back. Confirm therefore compares whole days, and any time on an earlier day falls below
     * it.
     */
    private long todayMillis;
    private ConfirmCallback callback;

    public CalendarChoosePopup(Activity context, ConfirmCallback callback) {
        this.context = context;
        this.callback = callback;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        // Opened once per popup and used by loadLocalEvents; loadRemoteEvents opens its own
        // instance for writing.
        dataStore = new DoctCalendarDao(context, DoctCalendarModel.class);
    }

    public void show(View view) {
        View diagView = View.inflate(context, R.layout.choose_time_calendar_project_copy, null);
        popup = new PopupWindow(diagView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        bindViews(diagView);
        popup.setAnimationStyle(android.R.style.Animation_InputMethod);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        BackgroundUtil.setBackgroundAlpha(0.4f, context);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popup.setOnDismissListener(new ChoosePopupDismissListener());
        // Runs after bindViews so that titleView and viewPager already exist.
        initData();
    }

    public void bindViews(View view) {
        confirmView = (TextView) view.findViewById(R.id.tv_ok);
        cancelView = (TextView) view.findViewById(R.id.tv_cacel);
        titleView = (TextView) view.findViewById(R.id.tv_choose_title);
        mainLayout = (LinearLayout) view.findViewById(R.id.rl_main);
        viewPager = (ViewPager) view.findViewById(R.id.vp_calender);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    public void initData() {
        weekNames = new String[]{"日", "一", "二", "三", "四", "五", "六"};
        currentMonth = DateFormatUtil.format("yyyy-MM", new Date(System.currentTimeMillis()));
        currentDate = DateFormatUtil.format("yyyy-MM-dd", new Date(System.currentTimeMillis()));
        today = new Date(System.currentTimeMillis());
        todayMillis = DateFormatUtil.parseToMillis("yyyy-MM-dd", DateFormatUtil.format("yyyy-MM-dd", today));
        // This title is replaced at once by the yyyy年MM月 title that initCalendarPages sets.
        titleView.setText(currentMonth);
        DateUtils.refreshToday();
        // Must run before loadLocalEvents, which draws onto the currentCalendar that this call
        // sets.
        initCalendarPages();
        loadLocalEvents();
        // The local cache is drawn first, and the same month is drawn again from the server reply
        // once it arrives.
        loadRemoteEvents(context, currentMonth);
    }

    private void initCalendarPages() {
        Calendar calendar = Calendar.getInstance();
        titleView.setText(DateFormatUtil.format("yyyy年MM月", today));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Cleared so that a repeated show() starts with exactly three pages.
        pageViews.clear();
        for (int i = 0; i < 3; i++) {
            // Each page is built for the current year and month with its index 0 to 2. The adapter
            // then receives the pages, initialPage and the current Calendar.
            CalendarView calendarView = new CalendarView(context, i, year, month);
            calendarView.setOnCalendarClickListener(new DateSelectListener());
            pageViews.add(calendarView);
        }
        CalendarPagerAdapter adapter = new CalendarPagerAdapter(context, pageViews, initialPage, calendar);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(initialPage);
        viewPager.addOnPageChangeListener(new CalendarPageChangeListener());
        // Position 120 maps to pageViews[0], and that page's current date bean becomes the
        // starting selection.
        currentCalendar = (CalendarView) pageViews.get(initialPage % 3);
        selectedDateBean = currentCalendar.getCurrentDateBean();
    }

    class DateSelectListener implements CalendarView.OnCalendarClickListener {

        @Override
        public void onCalendarClick(int clickCalendarPosition, CalendarDay calendarDay) {
            // A click changes the selected date, the date string and the title, but not
            // currentMonth, so no events are reloaded.
            today = calendarDay.getDate();
            currentDate = DateFormatUtil.format("yyyy-MM-dd", today);
            titleView.setText(DateFormatUtil.format("yyyy-MM", today));
            selectedDateBean = calendarDay;
        }
    }

    class ChoosePopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            BackgroundUtil.setBackgroundAlpha(1f, context);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:

                // todayMillis is midnight of the current day, so a date on any earlier day falls
                // below it and is rejected, while any time on the current day passes.
                if (today.getTime() < todayMillis) {
                    ToastUtil.show(context, "您选择的是过期时间，请重新选择");
                    return;
                }
                // calendar_point_item_2 is the drawable that addEventDays assigns to days whose
                // appoint is above 0.
                if (selectedDateBean != null && selectedDateBean.getBackgroundRes() == R.drawable.calendar_point_item_2) {
                    ToastUtil.show(context, "当日已有预约，无法修改接诊计划");
                    return;
                }
                // The popup stays open; the callback receives it and dismisses it.
                callback.onConfirm(currentDate, popup);
                break;

            case R.id.tv_cacel:
                if (popup != null) {
                    // Dismissing runs ChoosePopupDismissListener, which removes the dim.
                    popup.dismiss();
                }
                break;
        }
    }


    public interface ConfirmCallback {
        /**
         * date is in yyyy-MM-dd form, and popup is still showing when this is called.
         */
        void onConfirm(String date, PopupWindow popup);
    }

    class CalendarPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The pages are recycled, so position % 3 picks the view now shown; for example,
            // position 121 gives pageViews[1].
            currentCalendar = (CalendarView) pageViews.get(position % 3);
            selectedDateBean = currentCalendar.getCurrentDateBean();
            // -1 means no day is cached yet, so today's day of the month is used. todayDay is the
            // day number that each newly shown month selects.
            int todayDay = DateUtils.todayDayOfMonth == -1 ? DateUtils.getTodayDayOfMonth() : DateUtils.todayDayOfMonth;
            int todayOffset = DateUtils.offset;
            Calendar calendar = Calendar.getInstance();
            if (currentCalendar != null && currentCalendar.getCurrentDateBean() != null && currentCalendar.getCurrentDateBean().getDate() != null) {
                calendar.setTime(currentCalendar.getCurrentDateBean().getDate());
                // If the new month is shorter than that day, e.g. day 31 in a 30-day month, the
                // cell of day 1 is picked and the cached day becomes 1. Later pages then also start
                // on day 1.
                if (todayDay > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    calendar.set(Calendar.DATE, 1);
                    currentCalendar.selectPosition(calendar.get(Calendar.DAY_OF_WEEK) - 1);
                    DateUtils.todayDayOfMonth = 1;
                } else {
                    calendar.set(Calendar.DATE, 1);
                    // The cells start on Sunday, so day 1 sits at DAY_OF_WEEK - 1 and day n at n +
                    // DAY_OF_WEEK - 2. For example, in a month starting on a Wednesday
                    // (DAY_OF_WEEK 4), day 15 lands in cell 17.
                    int cellPosition = (todayDay + calendar.get(Calendar.DAY_OF_WEEK) - 2);
                    currentCalendar.selectPosition(cellPosition);
                }
            } else {
                // When there is no date bean, the first cell is selected.
                currentCalendar.selectPosition(0);
            }
            // The selection made above sets the date, the month and the title. The new month's
            // events are then loaded, first from the cache and then from the server.
            today = currentCalendar.getCurrentDateBean().getDate();
            currentMonth = DateFormatUtil.format("yyyy-MM", today);
            currentDate = DateFormatUtil.format("yyyy-MM-dd", today);
            titleView.setText(currentMonth);
            loadLocalEvents();
            loadRemoteEvents(context, currentMonth);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * currentMonth is in yyyy-MM form. fetchUuid supplies the device id asynchronously; if it
     * reports denied permissions, only a toast shows and nothing is requested.
     */
    public void loadRemoteEvents(Context context, String currentMonth) {
        ApiUtils.fetchUuid(context, new DataCallback() {
            @Override
            public void onResult(Object o) {
                String device = (String) o;
                Logger.log("device===" + device);
                HashMap<String, Object> param = new HashMap<>();
                // The request and the cached rows below both take the argument's month.
                param.put("date", currentMonth);
                param.put("device", device);
                param.put("dtype", ApiUtils.getClientType());
                param.put("token", ApiUtils.getToken(context));
                param.put("version", ApiUtils.getVersion());
                // secret is built from the map before it is put into it, so it must stay the last
                // entry added.
                param.put("secret", ApiUtils.buildSign(context,"dtime/open-date", device, param));
                RequestHelper.INSTANCE.openDate(context, false, param, new RetrofitListener<CalendarModelResult>() {
                    @Override
                    public void onSuccess(CalendarModelResult result) {
                        super.onSuccess(result);
                        List<DoctCalendarModel> data = result.getData();
                        if (data != null) {
                            // Server results are drawn only while their month is still shown.
                            if (currentMonth.equals(CalendarChoosePopup.this.currentMonth)) {
                                addEventDays(currentCalendar, data);
                            }
                            // A DAO instance separate from dataStore, opened for this write.
                            DoctCalendarDao dataStore = new DoctCalendarDao(context, DoctCalendarModel.class);
                            try {
                                if (dataStore == null) {
                                    ToastUtil.show(context, "Subject tab created faild");
                                } else {
                                    Logger.log("getData===" + data.toString());
                                    if (data != null) {
                                        // Each row is tagged with its month so that replaceByTag
                                        // here and queryByTag in loadLocalEvents use the same
                                        // month key.
                                        for (int i = 0; i < data.size(); i++) {
                                            data.get(i).setTag(currentMonth);
                                        }
                                        dataStore.replaceByTag(currentMonth, data);
                                    }
                                }
                            } catch (Exception e) {
                                // Database errors are printed and swallowed, and the marks already
                                // drawn stay.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailed(ResultJsonModel jsonModel) {
                        super.onFailed(jsonModel);
                        // A server failure only shows its errmsg, and the cached marks drawn
                        // earlier remain.
                        ToastUtil.show(context, jsonModel.getErrmsg());
                    }
                });
            }

            @Override
            public void onDenied(List<String> list) {
                ToastUtil.show(context, list + "权限拒绝");
            }
        });
    }

    public void loadLocalEvents() {
        try {
            if (dataStore == null) {
                ToastUtil.show(context, "Subject tab created faild");
            } else {
                // Reads the rows stored under the currentMonth field, so that field must already
                // hold the month being shown.
                List<DoctCalendarModel> data = dataStore.queryByTag(currentMonth);
                Logger.log("qureOldPoint==" + data.toString());
                if (data != null) {
                    addEventDays(currentCalendar, data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each row's appoint to a mark: 0 gives calendar_point_item_1, above 0 gives
     * calendar_point_item_2 (which confirm blocks), and below 0 gives calendar_point_item_nomal.
     * An empty or null list makes no setEventDays call and leaves the page unchanged.
     */
    private void addEventDays(CalendarView currentCalendar, List<DoctCalendarModel> eventInfos) {
        List<EventBean> beans = new ArrayList<>();
        if (eventInfos != null && eventInfos.size() > 0) {
            Logger.log("addEvent====" + eventInfos.size());
            for (int i = 0; i < eventInfos.size(); i++) {
                DoctCalendarModel model = eventInfos.get(i);
                EventBean bean = new EventBean();
                bean.setDayTime(model.getDate());
                if (model.getAppoint() == 0) {
                    bean.setState(R.drawable.calendar_point_item_1);
                } else if (model.getAppoint() > 0) {
                    bean.setState(R.drawable.calendar_point_item_2);
                } else {
                    bean.setState(R.drawable.calendar_point_item_nomal);
                }
                beans.add(bean);
            }
            currentCalendar.setEventDays(beans);
        }
    }
}
