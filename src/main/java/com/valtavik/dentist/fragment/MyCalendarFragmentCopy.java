/*
 * Shows a doctor's schedule: a swipeable month calendar above a slide-menu list of the selected
 * day's time slots. The Today title button, page swipes (PageChangeListener) and day taps
 * (DateClickListener) each change the date. Each one updates selectedDate, monthText and dateText,
 * reloads local DAO data and asks CalendarPresenter2 for the month and the day. Local slot data
 * goes through loadSubscribData into fillCalendar, which builds a full grid of empty slots, swaps
 * in existing ones and refreshes the adapter. Swiping a row opens a menu whose buttons call
 * presenter actions or open dialogs. EventBus messages trigger a full reload.
 */
package com.valtavik.dentist.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valtavik.dentist.R;
import com.valtavik.dentist.activity.about_schedule.ChangeClinPlanActivityCopy;
import com.valtavik.dentist.adapter.CalendarAdapter;
import com.valtavik.dentist.adapter.calendar.CalendarPagerAdapter;
import com.valtavik.dentist.contract.CalendarListView;
import com.valtavik.dentist.dao.CalendarSubscribDao;
import com.valtavik.dentist.dao.DoctCalendarDao;
import com.valtavik.dentist.model.CalendarDataModel;
import com.valtavik.dentist.model.CalendarSubscribModel;
import com.valtavik.dentist.model.DoctCalendarModel;
import com.valtavik.dentist.model.DoctorProjectModel;
import com.valtavik.dentist.model.EventBusModel;
import com.valtavik.dentist.presenter.CalendarPresenter2;
import com.valtavik.dentist.view.AlertDialogs2;
import com.valtavik.dentist.view.CalendarAddPopup;
import com.valtavik.dentist.view.calendar.calendar.bean.EventBean;
import com.valtavik.dentist.view.calendar.calendar.date.CalendarDay;
import com.valtavik.dentist.view.calendar.calendar.date.DateFormatter;
import com.valtavik.dentist.view.calendar.calendar.date.DateUtils;
import com.valtavik.dentist.view.calendar.calendar.view.CalendarView;
import com.yydcdut.sdlv.SlideAndDragListView;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.MenuItem;

import valtavik.beizhi.lib.base.BaseLceFragment;
import valtavik.beizhi.lib.tools.Logger;
import valtavik.beizhi.lib.tools.TimeUtil;
import valtavik.beizhi.lib.tools.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 我的日程
 */
public class MyCalendarFragmentCopy
        extends BaseLceFragment<RelativeLayout,List<DoctCalendarModel>,CalendarListView,CalendarPresenter2> implements CalendarListView,SlideAndDragListView.OnMenuItemClickListener {
    @Bind(R.id.tv_line)
    TextView tvLine;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.title_iv_left)
    TextView titleIvLeft;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_btn_right)
    TextView titleBtnRight;
    @Bind(R.id.rl_skiring)
    RelativeLayout rlSkiring;
    @Bind(R.id.include_title)
    LinearLayout includeTitle;
    @Bind(R.id.errorView)
    TextView errorView;
    @Bind(R.id.loadingView)
    TextView loadingView;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.vp_calender)
    ViewPager vpCalender;

    @Bind(R.id.container)
    LinearLayout container;
    /**
     * Replaced wholesale by setOldPoints with the list handed to onDataLoaded.
     */
    List<DoctCalendarModel> doctCalendarList = new ArrayList<>();
    List<DoctorProjectModel> doctorProjectList = new ArrayList<>();
    /**
     * Both DAOs are created in initViews. loadOldPoints checks this one for null, but
     * loadSubscribData uses calendarSubscribDao directly.
     */
    DoctCalendarDao doctCalendarDao;
    CalendarSubscribDao calendarSubscribDao;

    @Override
    public void onDataLoaded(List<DoctCalendarModel> data) {
        setOldPoints(data);
    }

    @Override
    public CalendarPresenter2 createPresenter() {
        // Delegates to buildPresenter, which returns a new CalendarPresenter2 on each call.
        return buildPresenter();
    }

    @Bind(R.id.tv_show_time)
    TextView tv_show_time;
    @Bind(R.id.rl_text)
    RelativeLayout rlText;
    @Bind(R.id.rl_list)
    SlideAndDragListView rl_list;
    @Bind(R.id.tv_set_calendar)
    TextView tv_set_calendar;
    @Bind(R.id.ll_null)
    LinearLayout ll_null;

    @Bind(R.id.contentView)
    RelativeLayout contentView;
    private Calendar calendar = Calendar.getInstance(Locale.getDefault());
    private String monthText, dateText;
    private CalendarAddPopup addAppointDialog;
    /**
     * Minutes per afternoon slot. It starts at 60, is replaced by the first afternoon record's
     * space in fillCalendar, and 0 is mapped back to 60 before use.
     */
    private int pmSpace = 60;// 一轮分钟(1小时)
    private List<Menu> menuItems;
    private Date selectedDate;
    /**
     * Midnight of the day initViews ran, in millis. fillCalendar compares selectedDate against it
     * to hide tv_set_calendar for past days.
     */
    private long today;
    /**
     * Minutes per morning slot, taken from the first morning record. A value of 0 is read as 60.
     */
    private int amSpace;// 每轮分钟
    /**
     * CalendarView of the visible pager page, reassigned as calendarViews.get(position % 3) in
     * initCalendarViews and onPageSelected.
     */
    CalendarView currentCalendarView;
    private String[] weekNames = new String[]{"日", "一", "二", "三", "四", "五", "六"};
    public MyCalendarFragmentCopy() {
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar_copy, container, false);
        // Fills the @Bind fields from this layout. Every view access elsewhere in this class
        // depends on them.
        ButterKnife.bind(this, view);
        return view;
    }

    private Intent intent;

    @Override
    protected void initViews() {
        // Registers this fragment for its two @Subscribe methods, refreshData and refreshDatas.
        EventBus.getDefault().register(this);
        // The menus must exist before rl_list.setMenu below reads menuItems.
        initMenu();//初始化左滑菜单控件
        selectedDate = new Date(System.currentTimeMillis());
        // Truncates now to midnight by formatting to yyyy-MM-dd and parsing back. For example,
        // 14:35 on a day becomes 00:00 of that day.
        today = TimeUtil.toMillis("yyyy-MM-dd", TimeUtil.formatDate("yyyy-MM-dd", selectedDate));
        titleText.setText("日程");
        titleIvLeft.setText("今日");
        titleBtnRight.setText("修改接诊计划");
        monthText = TimeUtil.formatDate("yyyy-MM", new Date(System.currentTimeMillis()));
        dateText = TimeUtil.formatDate("yyyy-MM-dd", new Date(System.currentTimeMillis()));
        tv_time.setText(monthText);
        tv_time.setText(dateText);
        // These lists must exist before the adapter is built on allList, and before fillCalendar
        // clears and refills them.
        pmList = new ArrayList<>();
        amList = new ArrayList<>();
        amAllList = new ArrayList<>();
        pmAllList = new ArrayList<>();
        allList = new ArrayList<>();
        // fillCalendar refills allList in place instead of replacing it, then calls
        // notifyDataSetChanged on this adapter.
        adapter = new CalendarAdapter(allList, getActivity());
        rl_list.setMenu(menuItems);                             // 设置menu
        rl_list.setAdapter(adapter);
        rl_list.setOnMenuItemClickListener(this);
        // Must run before loadOldPoints, which draws dots on the currentCalendarView set inside
        // this call.
        initCalendarViews();
        // The DAOs are created before the two local loads below, which query them.
        doctCalendarDao = new DoctCalendarDao(getActivity(), DoctCalendarModel.class);
        calendarSubscribDao = new CalendarSubscribDao(getActivity(), CalendarSubscribModel.class);
        long timeBefore = System.currentTimeMillis();
        // Local month dots and day slots are shown first. loadData then asks the presenter for the
        // same month and day.
        loadOldPoints();
        loadSubscribData();
        Logger.log("createTime==" + (System.currentTimeMillis() - timeBefore));
        loadData(false);

    }
    /**
     * Builds three menus numbered 0, 1 and 2, the same numbers onMenuItemClick reads from
     * adapter.getItemViewType. Menu 0 has one open-booking button. Menu 1 has add-booking and
     * close-slot buttons, at positions 0 and 1. Menu 2 has a single zero-width view button.
     */
    public void initMenu() {
        menuItems = new ArrayList<>();
        Menu openItem = new Menu(true, false, 0);
        openItem.addItem(new MenuItem.Builder().setWidth((int) getResources().getDimension(R.dimen.list_right_scroll))
                .setBackground(new ColorDrawable(getResources().getColor(R.color.color_yellow))).setText("开放预约").setDirection(-1).setTextColor(getResources().getColor(R.color.white)).setTextSize(20).build());
        Menu addItem = new Menu(true, false, 1);
        addItem.addItem(new MenuItem.Builder().setWidth((int) getResources().getDimension(R.dimen.list_right_scroll))
                .setBackground(new ColorDrawable(getResources().getColor(R.color.colorPrimary))).setText("添加预约").setDirection(-1).setTextColor(getResources().getColor(R.color.white)).setTextSize(20).build());
        addItem.addItem(new MenuItem.Builder().setWidth((int) getResources().getDimension(R.dimen.list_right_scroll))
                .setBackground(new ColorDrawable(getResources().getColor(R.color.tab_button_text_color))).setText("关闭时段").setDirection(-1).setTextColor(getResources().getColor(R.color.white)).setTextSize(20).build());
        Menu viewItem = new Menu(true,false,2);
        viewItem.addItem(new MenuItem.Builder().setWidth(0).setBackground(new ColorDrawable(getResources().getColor(R.color.color_yellow))).setText("查看详情").setDirection(-1).setTextColor(getResources().getColor(R.color.white)).setTextSize(20).build());

        menuItems.add(openItem);
        menuItems.add(addItem);
        menuItems.add(viewItem);
    }
    /**
     * 初始化日历视图
     */
    private void initCalendarViews() {
        Calendar calendar = Calendar.getInstance();
        tv_time.setText(DateFormatter.formatDay(calendar.getTime()));

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Only three CalendarView instances exist. The pager listeners map any position p to
        // calendarViews.get(p % 3), so pages reuse them in rotation.
        for (int i = 0; i < 3; i++) {
            CalendarView calendarView = new CalendarView(getActivity(), i, year, month);
            calendarView.setOnCalendarClickListener(new DateClickListener());
            calendarViews.add(calendarView);
        }

        CalendarPagerAdapter pagerAdapter = new CalendarPagerAdapter(getActivity(), calendarViews, centerPosition, calendar);
        vpCalender.setAdapter(pagerAdapter);
        // Starting at page 120 leaves room to swipe backwards. Because 120 % 3 is 0, the first
        // view is current at start.
        vpCalender.setCurrentItem(centerPosition);
        vpCalender.addOnPageChangeListener(new PageChangeListener());

        currentCalendarView = (CalendarView) calendarViews.get((centerPosition % 3));
    }
    private CalendarAdapter adapter;
    /**
     * Single handler for the three views wired in the binder. It branches on the clicked id.
     */
    @OnClick({R.id.title_iv_left,  R.id.tv_set_calendar,R.id.title_btn_right})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_set_calendar:   // 修改接诊计划
                // Opens the plan screen with dataChange false and the selected date string as
                // fromData.
                intent = new Intent(getActivity(), ChangeClinPlanActivityCopy.class);
                intent.putExtra("dataChange", false);
                intent.putExtra("fromData",dateText);
                getActivity().startActivity(intent);
                break;
            case R.id.title_iv_left: // 今日
                // Today resets the date fields to now and jumps the pager back to its starting
                // page.
                selectedDate = new Date(System.currentTimeMillis());
                monthText = TimeUtil.formatDate("yyyy-MM", new Date(System.currentTimeMillis()));
                dateText = TimeUtil.formatDate("yyyy-MM-dd", new Date(System.currentTimeMillis()));
                tv_time.setText(TimeUtil.formatDate("yyyy年MM月", selectedDate));
                tv_show_time.setText(dateText);
                vpCalender.setCurrentItem(centerPosition);
                Calendar todayCalendar = Calendar.getInstance();
                todayCalendar.setTime(selectedDate);
                // Stores today's day of month in DateUtils so onPageSelected can reuse it after
                // later swipes.
                DateUtils.todayDayOfMonth = todayCalendar.get(Calendar.DAY_OF_MONTH);//1~31
                int todayDayOfMonth = DateUtils.todayDayOfMonth;
                todayCalendar.set(Calendar.DAY_OF_MONTH, 1);
                int todayDayOfWeek = todayCalendar.get(Calendar.DAY_OF_WEEK) - 1;//0~6
                // Cell index for today is the day of month plus the weekday of the 1st (Sunday 0)
                // minus 1. For example, the 15th of a month starting on Wednesday (3) gives 15 + 2
                // = 17.
                int colorPosition = (todayDayOfMonth + (todayDayOfWeek - 1));
                Logger.log("colorPosition===" + colorPosition);
                Logger.log("getActualMaximum===" + todayCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                // When the index is past the grid's last cell, cell 0 is highlighted instead.
                if (colorPosition >= currentCalendarView.getCount()) {
                    currentCalendarView.setColorPosition(0);
                } else {
                    currentCalendarView.setColorPosition(colorPosition);
                }
                // Replaces the month text set above with the highlighted day's text from the
                // calendar view.
                tv_time.setText(currentCalendarView.getColorCurrentDay());
                // Reloads month and day only through the presenter. Unlike the pager and day
                // listeners, this branch skips the local DAO loads.
                presenter.loadCalendar(getActivity(), monthText);
                presenter.loadAppointments(getActivity(), dateText);
                break;
            case R.id.title_btn_right:
                // Opens the same plan screen as tv_set_calendar, but with no extras.
                intent = new Intent(getActivity(), ChangeClinPlanActivityCopy.class);
                getActivity().startActivity(intent);
                break;
        }
    }
    /**
     * Starting page of the pager. initCalendarViews and the Today button both move the pager to
     * it.
     */
    private int centerPosition = 120;

    private List<View> calendarViews = new ArrayList<>();

    /**
     * Slots that already exist for the selected day, split into morning and afternoon.
     * fillCalendar either reassigns them from loaded data or clears them.
     */
    private List<CalendarSubscribModel> amList, pmList;

    // 上午时间段
    private List<CalendarSubscribModel> amAllList;
    // 下午
    private List<CalendarSubscribModel> pmAllList;
    // 所有
    private List<CalendarSubscribModel> allList;

    /**
     * Only onPageSelected acts. It moves the highlight to the same day of month on the new page's
     * calendar and reloads everything for that date.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            currentCalendarView = (CalendarView) calendarViews.get(position % 3);


            int todayDayOfMonth = -1;

            // A value of -1 in DateUtils.todayDayOfMonth means no day is stored yet, so the
            // current day of month is computed.
            if (DateUtils.todayDayOfMonth == -1) {
                todayDayOfMonth = DateUtils.getTodayDayOfMonth();
            } else {
                todayDayOfMonth = DateUtils.todayDayOfMonth;
            }
            int offset = DateUtils.offset;
            Calendar monthCalendar = Calendar.getInstance();
            if (currentCalendarView == null || currentCalendarView.getCurrentDateBean() == null || currentCalendarView.getCurrentDateBean().getDate() == null) {
                currentCalendarView.setColorPosition(0);
            } else {
                monthCalendar.setTime(currentCalendarView.getCurrentDateBean().getDate());
                // The stored day is too large for the target month, for example the 31st when
                // swiping to a 30-day month. Cell 0 is highlighted, and the stored day becomes 1
                // for later swipes.
                if (todayDayOfMonth > monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    currentCalendarView.setColorPosition(0);
                    DateUtils.todayDayOfMonth = 1;
                } else {
                    monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
                    int todayDayOfWeek = monthCalendar.get(Calendar.DAY_OF_WEEK) - 1;//0~6
                    // Same cell formula as the Today branch. For example, the 1st of a month
                    // starting on Sunday (0) gives 1 + (0 - 1) = cell 0.
                    int colorPosition = (todayDayOfMonth + (todayDayOfWeek - 1));
                    currentCalendarView.setColorPosition(colorPosition);
                }
            }
            // selectedDate is read from the view after the highlight is set. The month and date
            // strings below are derived from it.
            selectedDate = currentCalendarView.getCurrentDateBean().getDate();
            tv_time.setText(currentCalendarView.getColorCurrentDay());
            monthText = TimeUtil.formatDate("yyyy-MM", selectedDate);
            dateText = TimeUtil.formatDate("yyyy-MM-dd", selectedDate);
            // Replaces the day text written two lines up with the year and month.
            tv_time.setText(TimeUtil.formatDate("yyyy年MM月", selectedDate));
            tv_show_time.setText(dateText);
            long timeBefore = System.currentTimeMillis();
            // Both local loads read monthText and dateText, so they must follow the assignments
            // above.
            loadOldPoints();
            Logger.log("timeuse==" + (System.currentTimeMillis() - timeBefore));
            long dayLoadStart = System.currentTimeMillis();
            loadSubscribData();
            Logger.log("timeuse222==" + (System.currentTimeMillis() - dayLoadStart));
            presenter.loadCalendar(getActivity(), monthText);
            presenter.loadAppointments(getActivity(), dateText);
            Logger.log("timeuse222==" + (System.currentTimeMillis() - dayLoadStart));

        }
    }
    /**
     * A tap inside the month changes only the day, so only that day's slots and appointments
     * reload. The month dots stay as they are, and colorPosition is not used.
     */
    public class DateClickListener implements CalendarView.OnCalendarClickListener
    {
        @Override
        public void onCalendarClick(int colorPosition, CalendarDay date) {
            selectedDate = date.getDate();
            monthText = TimeUtil.formatDate("yyyy-MM", selectedDate);
            dateText = TimeUtil.formatDate("yyyy-MM-dd", selectedDate);
            tv_time.setText(TimeUtil.formatDate("yyyy年MM月", selectedDate));
            tv_show_time.setText(dateText);
            long timeBefore = System.currentTimeMillis();
            loadSubscribData();
            presenter.loadAppointments(getActivity(), dateText);
            Logger.log("timeuse_piont==" + (System.currentTimeMillis() - timeBefore));

        }
    }
    /**
     * 加载本地预约数据
     */
    public void loadSubscribData() {
        // Reads the stored morning and afternoon slots for dateText and renders them through
        // showCalendarData into fillCalendar.
        CalendarDataModel calendarDataModel = calendarSubscribDao.queryAmPm(dateText);
        Logger.log("calendarDataModel==" + calendarDataModel.toString());
        showCalendarData(calendarDataModel);
    }

    /**
     * Reads this month's stored day markers by the monthText tag and draws them as dots. Any
     * exception from the query or the drawing is caught and printed, so the caller continues.
     */
    public void loadOldPoints() {
        try {
            if (doctCalendarDao == null) {
                // Shows a toast instead of querying when initViews has not yet created the DAO.
                ToastUtil.show(getActivity(), "Subject tab created faild");
                return;
            } else {
                List<DoctCalendarModel> oldList = doctCalendarDao.queryByTag(monthText);
                Logger.log("qureOldPoint==" + oldList.toString());
                if (oldList != null) {
                    showOldPoints(oldList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void refreshData(String name) {

        if ("refresh".equals(name)) {
            loadData(true);
        }
    }
    @Subscribe
    public void refreshDatas(EventBusModel model) {
        // A model tagged calendar_refresh triggers the reload. The tag is compared with equals, so
        // a null tag throws here.
        if (model.getTag().equals("calendar_refresh")) {
            loadData(true);
        }
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return null;
    }

    public CalendarPresenter2 buildPresenter() {
        return new CalendarPresenter2();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // Requests the current month's calendar and the selected day's appointments. pullToRefresh
        // is ignored, so the first load and EventBus refreshes make the same calls.
        presenter.loadCalendar(getActivity(), monthText);
        presenter.loadAppointments(getActivity(), dateText);
    }

    public void setOldPoints(List<DoctCalendarModel> data) {
        doctCalendarList = data;
    }

    @Override
    public void showOldPoints(List<DoctCalendarModel> data) {
        // Dots go only onto currentCalendarView, the visible page.
        addEventDays(currentCalendarView, data);
    }

    @Override
    public void showCalendarData(CalendarDataModel datas) {
        fillCalendar(datas);
        Logger.log(datas.toString());
    }

    @Override
    public void hideCalendarList() {
        presenter.loadCalendar(getActivity(), monthText);
        presenter.loadAppointments(getActivity(), dateText);
    }

    /**
     * Maps each day record to an EventBean: appoint values 1 and 2 get their own dot drawables,
     * and any other value gets the normal one. A null or empty list skips setEventDays, leaving
     * the view's existing events as they were.
     */
    private void addEventDays(CalendarView calendarView, List<DoctCalendarModel> allDays) {
        List<EventBean> eventList = new ArrayList<>();
        if (allDays != null && allDays.size() > 0) {
            Logger.log("addEvent====" + allDays.size());
            for (int i = 0; i < allDays.size(); i++) {
                DoctCalendarModel day = allDays.get(i);
                EventBean event = new EventBean();
                event.setDayTime(day.getDate());
                if (1 == day.getAppoint()) {
                    event.setState(R.drawable.calendar_point_item_1);
                } else if (2 == day.getAppoint()) {
                    event.setState(R.drawable.calendar_point_item_2);
                } else {
                    event.setState(R.drawable.calendar_point_item_nomal);
                }
                eventList.add(event);

            }
            calendarView.setEventDays(eventList);
        }
    }

    /**
     * Rebuilds allList for one day. Slot length, clinic id and date come from the first morning
     * and first afternoon records, and the afternoon values win for clinic id and date. It then
     * either shows the empty state or generates every slot and overlays the existing ones.
     */
    public void fillCalendar(CalendarDataModel data) {
        allList.clear();// 清空显示列表
        amAllList.clear();// 清空显示列表
        pmAllList.clear();// 清空显示列表
        String date = "";
        int clinicid;
        if (data.getAm() != null && data.getAm().size() > 0) {
            amList = data.getAm();// 原始接单列表
            CalendarSubscribModel first = amList.get(0);
            amSpace = first.getSpace();// 上午每轮分钟
            clinicid = first.getClinicid();
            date = first.getDate();
        } else {
            amList.clear();// 原始接单列表归零
            // Without morning data, clinicid starts at 0 and date stays empty unless afternoon
            // data supplies them.
            clinicid = 0;
        }
        if (data.getPm() != null && data.getPm().size() > 0) {
            pmList = data.getPm();
            CalendarSubscribModel first = pmList.get(0);
            pmSpace = first.getSpace();// 下午每轮分钟
            clinicid = first.getClinicid();
            date = first.getDate();
        } else {
            pmList.clear();// 原始接单列表归零
        }
        Logger.log("amList===" + amList);
        Logger.log("pmList===" + pmList);
        if (pmList.size() == 0 && amList.size() == 0) {
            // Past days hide the set-plan button, while today and later days show it.
            if (selectedDate.getTime() < today) {
                tv_set_calendar.setVisibility(View.GONE);
            } else {
                tv_set_calendar.setVisibility(View.VISIBLE);
            }
            ll_null.setVisibility(View.VISIBLE);
            tvLine.setVisibility(View.VISIBLE);
        } else {
            ll_null.setVisibility(View.GONE);
            tvLine.setVisibility(View.GONE);
            // A value of 0 becomes 60, so the 60 / space division in fillTimeSlots cannot divide
            // by zero and gives one slot per hour.
            amSpace = amSpace == 0 ? 60 : amSpace;
            pmSpace = pmSpace == 0 ? 60 : pmSpace;
            Logger.log("amStap===" + amSpace);
            Logger.log("pmStap===" + pmSpace);
            // Morning covers hours 7 through 12 and afternoon 13 through 19, both inclusive. With
            // 30-minute slots, the morning gives 6 hours × 2 = 12 slots.
            fillTimeSlots(7, 12, amAllList, amList, amSpace, "am", clinicid, date, amSpace);
            fillTimeSlots(13, 19, pmAllList, pmList, pmSpace, "pm", clinicid, date, pmSpace);
            Logger.log("amAllList===" + amAllList.size());
            Logger.log("pmAllList===" + pmAllList.size());

            allList.addAll(amAllList);
            allList.addAll(pmAllList);

            // 已有的时段替换对应的空时段
            List<CalendarSubscribModel> existingList = new ArrayList<>();
            existingList.addAll(amList);
            existingList.addAll(pmList);
            // Each generated slot is replaced in place by an existing record with the same hour
            // string, so the list length does not change. When several existing records share an
            // hour, the last one checked wins. Matching is exact string equality, for example
            // "07:00" against "07:00".
            for (int i = 0; i < allList.size(); i++) {
                String hour = allList.get(i).getHour();
                for (int j = 0; j < existingList.size(); j++) {
                    if (existingList.get(j).getHour().equals(hour)) {
                        allList.remove(i);
                        allList.add(i, existingList.get(j));
                    }
                }
            }
            Logger.log("allList===" + allList.size());


            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 填充全部时间段数据
     *
     * @param start           开始小时
     * @param end             结束小时(包含)
     * @param list            填充数据集合
     * @param busylist        日程数据
     * @param space           每轮分钟
     * @param tag             时段标记
     * @param clinicid        诊所id
     * @param date            日期
     * @param amOrpmSpaceTaps 写入每个时段的每轮分钟
     */
    public void fillTimeSlots(int start, int end, List<CalendarSubscribModel> list, List<CalendarSubscribModel> busylist,
                              int space, String tag, int clinicid, String date, int amOrpmSpaceTaps) {
        String min = "";
        // Each hour from start to end inclusive gets 60 / space slots, and slot j starts at minute
        // j × space. Minute 0 is written "00" and any other minute as its plain number; for
        // example, space 20 gives 00, 20 and 40.
        for (int i = start; i <= end; i++) {
            for (int j = 0; j < 60 / space; j++) {
                CalendarSubscribModel slotModel = new CalendarSubscribModel();
                slotModel.setTag(tag);
                slotModel.setClinicid(clinicid);
                slotModel.setDate(date);
                // Every slot records amOrpmSpaceTaps as its space. fillCalendar passes the same
                // value as space.
                slotModel.setSpace(amOrpmSpaceTaps);
                switch (j * space) {
                    case 0:
                        min = "00";
                        break;
                    case 60:
                        min = "";
                        break;
                    default:
                        min = "" + j * space;
                        break;
                }
                // Hours 7 to 9 are zero-padded by hand, and other hours print as they are. For
                // example, hour 13 with minute 30 gives "13:30".
                switch (i) {
                    case 7:
                        slotModel.setHour("07:" + min);
                        break;
                    case 8:
                        slotModel.setHour("08:" + min);
                        break;
                    case 9:
                        slotModel.setHour("09:" + min);
                        break;
                    default:
                        slotModel.setHour(i + ":" + min);
                }
                list.add(slotModel);

            }
        }

    }

    @Override
    public int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction) {
        Logger.log("onMenuItemClick   " + itemPosition + "   " + buttonPosition + "   " + direction);
        // itemPosition indexes allList, the list the adapter shows. The row's view type decides
        // what each button position means.
        final CalendarSubscribModel subscribModel = allList.get(itemPosition);
        int itemType = adapter.getItemViewType(itemPosition);
        switch (itemType) {
            case 1://添加约诊
                switch (buttonPosition) {
                    case 0:// 添加预约
                        addAppointDialog = new CalendarAddPopup(getActivity(), v, "添加预约", new CalendarAddPopup.SubmitCallback() {
                            @Override
                            public void onSubmit(String userName, String age, String sex,
                                                 DoctorProjectModel doctorProjectModel, PopupWindow popupWindow,String subjectId) {
                                // An empty age or sex becomes 0. Any other text goes through
                                // Integer.parseInt, which throws on non-numeric input.
                                int sexInt = !TextUtils.isEmpty(sex) ? Integer.parseInt(sex) : 0;
                                int ageInt = !TextUtils.isEmpty(age) ? Integer.parseInt(age) : 0;
                                presenter.addAppointment(getActivity(),doctorProjectModel,subscribModel,userName,sexInt,ageInt);
                                popupWindow.dismiss();
                            }
                        });
                        addAppointDialog.show(v);

                        break;
                    case 1://关闭
                        // After confirmation, the slot's appointid is sent to
                        // presenter.moveSchedule.
                        AlertDialogs2.showCancelDialog(getActivity(), "关闭时段", "您确定要" + "关闭当前时段" + "吗？", "关闭", "取消", new AlertDialogs2.ClickCallback() {
                            @Override
                            public void onConfirm() {
                                presenter.moveSchedule(getActivity(),subscribModel.getAppointid());
                            }
                        });
                        break;
                }
                break;
            case 2:
                break;
            // For type 0 and any other type, the only button opens the slot for booking through
            // the presenter.
            default: // 开放接诊
                switch (buttonPosition) {
                    case 0:// 开放预约
                        presenter.openAppointTime(getActivity(),subscribModel);
                        break;
                }
                break;
        }
        return 1;
    }
}
