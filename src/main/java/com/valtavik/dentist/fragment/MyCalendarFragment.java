/*
 * Shows a doctor's month calendar and the time-slot list for one selected day, and lets the user
 * add, open or close appointment slots. A ViewPager that starts at page 120 recycles three
 * CalendarView instances by position modulo 3. A page change is posted on EventBus and comes back
 * as selectPage, while a day click goes through DayClickListener. Both paths update the shared
 * selectedDate, monthText and dateText, read cached points and am/pm data from the two DAOs, and
 * then ask CalendarPresenter2 to load fresh schedule and appointment data. updateCalendarData
 * expands the day's am/pm entries into a full grid of time slots and merges the real entries into
 * it for the RecyclerView.
 */
package com.valtavik.dentist.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.valtavik.dentist.R;
import com.valtavik.dentist.activity.about_schedule.ChangeClinPlanActivityCopy;
import com.valtavik.dentist.adapter.CalendarAdapterCopy;
import com.valtavik.dentist.adapter.CalendarChooseAdapter;
import com.valtavik.dentist.adapter.CalendarChooseStateAdapter;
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
import com.valtavik.dentist.view.CalendarAddPopup;
import com.valtavik.dentist.view.CalendarChooseDialog;
import com.valtavik.dentist.view.calendar.calendar.bean.EventBean;
import com.valtavik.dentist.view.calendar.calendar.date.DateFormatter;
import com.valtavik.dentist.view.calendar.calendar.date.CalendarDay;
import com.valtavik.dentist.view.calendar.calendar.view.CalendarView;
import com.valtavik.dentist.view.calendar.calendar.view.ContainerLayout;

import valtavik.beizhi.lib.base.BaseLceFragment;
import com.valtavik.dentist.view.calendar.calendar.date.DateUtils;
import valtavik.beizhi.lib.tools.Logger;
import valtavik.beizhi.lib.tools.ViewPagerUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyCalendarFragment extends BaseLceFragment implements CalendarListView {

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
    @Bind(R.id.tv_show_time)
    TextView tv_show_time;
    @Bind(R.id.rl_text)
    RelativeLayout rlText;//时间布局
    @Bind(R.id.rl_list)
    RecyclerView rl_list;//排班列表
    @Bind(R.id.tv_set_calendar)
    TextView tv_set_calendar;//添加排班按钮
    @Bind(R.id.ll_null)
    LinearLayout ll_null;//暂无约诊
    @Bind(R.id.contentView)
    RelativeLayout contentView;
    @Bind(R.id.ll_container)
    ContainerLayout container;
    /**
     * Holds the day whose data is shown; it is compared against todayTime to decide whether the
     * add-schedule button is offered.
     */
    private Date selectedDate;
    /**
     * monthText is yyyy-MM and keys both the cached calendar points and the schedule request;
     * dateText is yyyy-MM-dd and keys the day's am/pm cache and the appointment request.
     */
    private String monthText, dateText;
    /**
     * Refers to the pager's visible view, taken from calendarViews by page modulo 3; calendar
     * points and cell selection act on it.
     */
    CalendarView currentCalendarView;
    private CalendarAddPopup addTimeDialog;
    DoctCalendarDao doctCalendarDao;//日历时间点 本地缓存数据库对象
    CalendarSubscribDao calendarSubscribDao;//预约信息 本地缓存数据库对象
    /**
     * Holds the real morning entries of the selected day; it is reassigned to the data model's
     * list whenever the morning has entries.
     */
    private List<CalendarSubscribModel> amList;//上午
    private List<CalendarSubscribModel> pmList;//下午
    //全天列表
    private List<CalendarSubscribModel> allList;
    //上午所有时间
    private List<CalendarSubscribModel> amAllList;
    //下午所有时间
    private List<CalendarSubscribModel> pmAllList;
    /**
     * Stores midnight of the current day in millis, obtained by formatting now as yyyy-MM-dd and
     * parsing it back.
     */
    private long todayTime;
    private CalendarAdapterCopy calendarAdapter;
    /**
     * Slot length in minutes, taken from the first morning entry; it is 0 when that entry is
     * absent or its value is not positive.
     */
    private int amSpace;// 上午排班间隔
    private int pmSpace = 0;// 下午排班间隔


    /**
     * Stores the list the presenter delivers; the cast assumes data is a List of
     * DoctCalendarModel.
     */
    @Override
    public void onDataReceived(Object data) {
        setDoctCalendars((List<DoctCalendarModel>) data);
    }

    @Override
    public MvpPresenter onCreatePresenter() {
        return createPresenter();
    }


    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        // Binding right after inflation fills the view fields that the rest of the fragment reads.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return null;
    }


    private Intent intent;

    /**
     * A single handler serves three views, which it tells apart by id.
     */
    @OnClick({R.id.tv_set_calendar, R.id.title_iv_left, R.id.title_btn_right})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_set_calendar://设置排班
                // Opens the plan editor starting from the selected day: dataChange is false, and
                // fromData carries dateText in yyyy-MM-dd form.
                intent = new Intent(getActivity(), ChangeClinPlanActivityCopy.class);
                intent.putExtra("dataChange", false);//不是日期更改
                intent.putExtra("fromData", dateText);//从某天开始设置
                getActivity().startActivity(intent);
                break;
            case R.id.title_iv_left:
                // Jumps back to today: it resets the dates, returns the pager to initialPage,
                // marks today's cell and reloads from the presenter.
                selectedDate = new Date(System.currentTimeMillis());
                monthText = DateUtils.formatDate("yyyy-MM", new Date(System.currentTimeMillis()));
                dateText = DateUtils.formatDate("yyyy-MM-dd", new Date(System.currentTimeMillis()));
                tv_time.setText(DateUtils.formatDate("yyyy年MM月", selectedDate));
                tv_show_time.setText(dateText);
                vpCalender.setCurrentItem(initialPage, true);
                // Today's day of month is also stored in DateUtils.todayDayOfMonth, which
                // selectPage reuses on later page changes.
                Calendar c=Calendar.getInstance();
                c.setTime(selectedDate);
                //获取当前日
                DateUtils.todayDayOfMonth = c.get(Calendar.DAY_OF_MONTH);
                int todayDayOfMonth = DateUtils.todayDayOfMonth;
                c.set(Calendar.DAY_OF_MONTH, 1);
                // Computes a cell index in a Sunday-first grid counted from 0, using DAY_OF_WEEK
                // of the 1st (Sunday = 1). For a month starting on Wednesday (4), day 15 lands at
                // 15 + 4 - 2 = 17, which is row 2, column 3.
                int colorPosition = todayDayOfMonth + c.get(Calendar.DAY_OF_WEEK) - 2;
                Logger.log("colorPosition===" + colorPosition);
                Logger.log("getActualMaximum===" + c.getActualMaximum(Calendar.DAY_OF_MONTH));
                // A cell index past the grid's last cell falls back to cell 0.
                if (colorPosition >= currentCalendarView.getCount()) {
                    currentCalendarView.selectPosition(0);
                } else {
                    currentCalendarView.selectPosition(colorPosition);
                }
                // Replaces the yyyy年MM月 text set above with the view's own label for the marked
                // day.
                tv_time.setText(currentCalendarView.getColorCurrentDay());
                ((CalendarPresenter2) presenter).loadCalendar(getActivity(), monthText);// 排班信息
                ((CalendarPresenter2) presenter).loadAppointments(getActivity(), dateText);// 预约信息
                break;
            case R.id.title_btn_right:
                // Opens the plan editor without any extras.
                intent = new Intent(getActivity(), ChangeClinPlanActivityCopy.class);
                getActivity().startActivity(intent);
                break;
        }
    }

    @Override
    protected void initViews() {
        // Registering first lets the pageChange and refresh subscribers receive events as soon as
        // the pager is live.
        EventBus.getDefault().register(this);
        selectedDate = new Date(System.currentTimeMillis());
        todayTime = DateUtils.parseMillis("yyyy-MM-dd", DateUtils.formatDate("yyyy-MM-dd", selectedDate));
        titleText.setText("日程");
        titleIvLeft.setText("今日");
        titleBtnRight.setText("修改接诊计划");
        monthText = DateUtils.formatDate("yyyy-MM", new Date(System.currentTimeMillis()));
        dateText = DateUtils.formatDate("yyyy-MM-dd", new Date(System.currentTimeMillis()));
        // Both texts go into tv_time, and initCalendarViews replaces them again.
        tv_time.setText(monthText);
        tv_time.setText(dateText);
        // The lists must exist before the adapter is built, because allList is handed to it and
        // later refilled in place.
        pmList = new ArrayList<>();
        amList = new ArrayList<>();
        amAllList = new ArrayList<>();
        pmAllList = new ArrayList<>();
        allList = new ArrayList<>();
        // 排班列表
        calendarAdapter = new CalendarAdapterCopy(allList, getActivity(), new CalendarAdapterCopy.OnEditListener() {
            @Override
            public void onEditClick(View view, final CalendarSubscribModel calendarModel) {
                // Both adapters are built from the tapped entry; the dialog shows chooseAdapter
                // and hands the chosen label to onChooseAction.
                stateAdapter = new CalendarChooseStateAdapter(calendarModel, getActivity());
                chooseAdapter = new CalendarChooseAdapter(calendarModel, getActivity());
                CalendarChooseDialog.showCalendarChooseDialog(getActivity(), chooseAdapter, new CalendarChooseDialog.OnCalendarChosenListener() {
                    @Override
                    public void onItemChosen(CalendarSubscribModel calendarModel, String text) {
                        onChooseAction(calendarModel, text);
                    }
                });
            }

        });
        // The order matters: the RecyclerView needs calendarAdapter, loadOldPoints needs
        // currentCalendarView from initCalendarViews, and both loads need the DAOs created next.
        initRecyclerView();
        initCalendarViews();
        doctCalendarDao = new DoctCalendarDao(getActivity(), DoctCalendarModel.class);
        calendarSubscribDao = new CalendarSubscribDao(getActivity(), CalendarSubscribModel.class);
        long times = System.currentTimeMillis();
        // Cached data fills the calendar and the list at once, and reloadCalendar then asks the
        // presenter for fresh data.
        loadOldPoints();
        loadDayData();// 获取当天信息
        Logger.log("createTime==" + (System.currentTimeMillis() - times));
        reloadCalendar(false);//获取 排班 和 预约信息
    }
    private CalendarChooseAdapter chooseAdapter;
    private CalendarChooseStateAdapter stateAdapter;

    public void onChooseAction(final CalendarSubscribModel calendarModel, String text) {
        // Picks the action by comparing the chosen label with three string resources; a label that
        // matches none of them does nothing.
        if (getActivity().getResources().getString(R.string.calendar_open_time).equals(text)) {
            ((CalendarPresenter2) presenter).openAppointTime(getActivity(), calendarModel);
        } else if (getActivity().getResources().getString(R.string.calendar_add_time).equals(text)) {
            addTimeDialog = new CalendarAddPopup(getActivity(), contentView, getActivity().getResources().getString(R.string.calendar_add_time),
                    new CalendarAddPopup.SubmitCallback() {
                        @Override
                        public void onSubmit(String patientName, String ageText, String sex, DoctorProjectModel project, PopupWindow window, String subjectId) {
                            // Empty sex or age become 0, while non-numeric text makes
                            // Integer.parseInt throw NumberFormatException before the presenter is
                            // called.
                            int patientSex = 0;
                            if (!TextUtils.isEmpty(sex))
                                patientSex = Integer.parseInt(sex);
                            int age = 0;
                            if (!TextUtils.isEmpty(ageText))
                                age = Integer.parseInt(ageText);
                            ((CalendarPresenter2) presenter).addAppointment(getActivity(), project, calendarModel, patientName, patientSex, age);
                            window.dismiss();
                        }

                    });
            addTimeDialog.show(contentView);
        } else if (getActivity().getResources().getString(R.string.calendar_close_time).equals(text)) {
            ((CalendarPresenter2) presenter).moveSchedule(getActivity(), calendarModel.getAppointid());
        }
    }


    private Calendar calendar = Calendar.getInstance(Locale.getDefault());
    private String[] weekNames = {"日", "一", "二", "三", "四", "五", "六"};
    private List<View> calendarViews = new ArrayList<>();

    /**
     * 初始化日历
     */
    private void initCalendarViews() {
        //初始化头文件上当前年月
        Calendar c = Calendar.getInstance();
        tv_time.setText(DateFormatter.formatDay(c.getTime()));

        // Each CalendarView gets its index (0 to 2) and the current year and month. Only view 0
        // sets the container's row, from its getColorDataPosition divided by 7.
        int currentYear = c.get(Calendar.YEAR);
        int currentMonth = c.get(Calendar.MONTH);
        int currentDay = c.get(Calendar.DATE);
        //产生三个日历
        for (int i = 0; i < 3; i++) {
            CalendarView calendarItem = new CalendarView(getActivity(), i, currentYear, currentMonth);
            calendarItem.setOnCalendarClickListener(new DayClickListener());
            if (i == 0) {
                container.setRowNum(calendarItem.getColorDataPosition() / 7);
            }
            calendarViews.add(calendarItem);
        }
        // Starting at page 120 leaves 120 earlier pages reachable; since 120 % 3 = 0, view 0 is
        // the first current view.
        CalendarPagerAdapter adapter = new CalendarPagerAdapter(getActivity(), calendarViews, initialPage, c);
        ViewPagerUtils.configure(vpCalender);
        vpCalender.setAdapter(adapter);
        vpCalender.setCurrentItem(initialPage, true);
        // Page changes travel through EventBus and arrive at pageChange rather than going straight
        // to selectPage.
        vpCalender.addOnPageChangeListener(new PageChangeListener());
        currentCalendarView = (CalendarView) calendarViews.get(initialPage % 3);
    }

    /**
     * Called from pageChange with the new pager position, and reuses view position % 3; for
     * example, page 121 maps to view 1.
     */
    public void selectPage(int position) {
        int todayDayOfMonth;
        currentCalendarView = (CalendarView) calendarViews.get(position % 3);
        // A value of -1 means no day has been remembered yet, so today's day of month is used
        // instead.
        if (DateUtils.todayDayOfMonth == -1) {
            todayDayOfMonth = DateUtils.getTodayDayOfMonth();
        } else {
            todayDayOfMonth = DateUtils.todayDayOfMonth;
        }

        int todayOffset = DateUtils.offset;
        int clickOffset = 0;
        Calendar c = Calendar.getInstance();
        if (currentCalendarView == null) {
            currentCalendarView.selectPosition(clickOffset);
        } else if (currentCalendarView.getCurrentDateBean() == null || currentCalendarView.getCurrentDateBean().getDate() == null) {
            // When the view has no current date, cell 0 is selected and the container row is left
            // as it was.
            currentCalendarView.selectPosition(clickOffset);
        } else {
            // The view's current date gives the month being shown, whose length is then checked
            // against the remembered day.
            c.setTime(currentCalendarView.getCurrentDateBean().getDate());
            //月份天数
            int daysLel=c.getActualMaximum(Calendar.DAY_OF_MONTH);
            // With a remembered 31 and a 30-day month the day cannot exist, so cell 0 and row 0
            // are chosen and the remembered day becomes 1.
            if (todayDayOfMonth > daysLel) {
                currentCalendarView.selectPosition(0);
                //设置日历加粗线的显示
                container.setRowNum(0);
                DateUtils.todayDayOfMonth = 1;
            } else {
                //设置为当月第一天
                c.set(Calendar.DAY_OF_MONTH, 1);
                // Uses the same Sunday-first cell formula as the today button, and the container
                // row is the cell index divided by 7.
                int colorPosition = todayDayOfMonth + c.get(Calendar.DAY_OF_WEEK) - 2;
                currentCalendarView.selectPosition(colorPosition);
                //设置日历线的显示
                container.setRowNum(colorPosition / 7);
            }
        }
        // The date is read back from the view after selection, so the texts and loads below follow
        // whatever the view marked.
        selectedDate = currentCalendarView.getCurrentDateBean().getDate();// 选择日期
        tv_time.setText(currentCalendarView.getColorCurrentDay());
        monthText = DateUtils.formatDate("yyyy-MM", selectedDate);
        dateText = DateUtils.formatDate("yyyy-MM-dd", selectedDate);
        tv_time.setText(DateUtils.formatDate("yyyy年MM月", selectedDate));
        tv_show_time.setText(dateText);
        long times = System.currentTimeMillis();
        // Cached points and day data are shown first from the DAOs, followed by the presenter
        // requests for the new month and day.
        loadOldPoints();// 获取日历标记点
        Logger.log("timeuse==" + (System.currentTimeMillis() - times));
        long dayLoadStart = System.currentTimeMillis();
        loadDayData();// 获取单天信息
        Logger.log("timeuse222==" + (System.currentTimeMillis() - dayLoadStart));
        ((CalendarPresenter2) presenter).loadCalendar(getActivity(), monthText);// 排班信息
        ((CalendarPresenter2) presenter).loadAppointments(getActivity(), dateText);// 预约信息
        Logger.log("timeuse222==" + (System.currentTimeMillis() - dayLoadStart));
    }

    /**
     * 点击日期触发
     */
    class DayClickListener implements CalendarView.OnCalendarClickListener {

        @Override
        public void onCalendarClick(int position, CalendarDay bean) {
            selectedDate = bean.getDate();
            monthText = DateUtils.formatDate("yyyy-MM", selectedDate);
            dateText = DateUtils.formatDate("yyyy-MM-dd", selectedDate);
            tv_time.setText(DateUtils.formatDate("yyyy年MM月", selectedDate));
            tv_show_time.setText(dateText);
            long times = System.currentTimeMillis();
            loadDayData();// 获取当天信息
            ((CalendarPresenter2) presenter).loadAppointments(getActivity(), dateText);// 预约信息
            Logger.log("timeuse_piont==" + (System.currentTimeMillis() - times));
        }
    }


    /**
     * 监听翻页事件,通过EventBus通知页面切换
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The position travels as a string in the event's name and is parsed back in
            // pageChange.
            EventBus.getDefault().post(new EventBusModel("pageChange", position + ""));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Starting page of the pager; with three recycled views, page p uses calendarViews.get(p % 3).
     */
    private int initialPage = 120;

    @Subscribe
    public void pageChange(EventBusModel dataSynEvent) {
        if (dataSynEvent.getTag().equals("pageChange")) {
            selectPage(Integer.parseInt(dataSynEvent.getName()));
        }
    }

    List<DoctCalendarModel> doctCalendars = new ArrayList<>();

    /**
     * 给日历上点
     */
    private void addEventDays(CalendarView calendarGridView, List<DoctCalendarModel> doctCalendarModels) {
        // An appoint value of 1 or 2 gets its own dot drawable, and any other value gets the
        // normal one. With a null or empty list setEventDays is not called, so the view keeps its
        // earlier points.
        List<EventBean> eventBeens = new ArrayList<>();
        if (doctCalendarModels != null && doctCalendarModels.size() > 0) {
            Logger.log("addEvent====" + doctCalendarModels.size());
            for (int i = 0; i < doctCalendarModels.size(); i++) {
                DoctCalendarModel doctCalendarModel = doctCalendarModels.get(i);
                EventBean eventBean = new EventBean();
                eventBean.setDayTime(doctCalendarModel.getDate());
                if (1 == doctCalendarModel.getAppoint()) {
                    eventBean.setState(R.drawable.calendar_point_item_1);
                } else if (2 == doctCalendarModel.getAppoint()) {
                    eventBean.setState(R.drawable.calendar_point_item_2);
                } else {
                    eventBean.setState(R.drawable.calendar_point_item_nomal);
                }
                eventBeens.add(eventBean);
            }
            calendarGridView.setEventDays(eventBeens);
        }
    }

    /**
     * 展示 排班 预约信息
     */
    public void loadDayData() {
        // Reads the day's am/pm data from the local cache by dateText and pushes it straight into
        // the list.
        CalendarDataModel calendarDataModel = calendarSubscribDao.queryAmPm(dateText);
        Logger.log("calendarDataModel==" + calendarDataModel.toString());
        showCalendarData(calendarDataModel);
    }

    public void loadOldPoints() {
        // Cached points for the shown month, keyed by monthText, are drawn on the current calendar
        // view.
        List<DoctCalendarModel> doctCalendarModels = doctCalendarDao.queryByTag(monthText);
        Logger.log("qureOldPoint==" + doctCalendarModels.toString());
        if (doctCalendarModels != null) {
            showOldPoints(doctCalendarModels);
        }
    }

    @Override
    public void showOldPoints(List<DoctCalendarModel> doctCalendarModels) {
        addEventDays(currentCalendarView, doctCalendarModels);
    }


    /**
     * 展示初始 排班 预约信息
     */
    @Override
    public void showCalendarData(CalendarDataModel calendarDataModel) {
        updateCalendarData(calendarDataModel);
        Logger.log(calendarDataModel.toString());
    }

    // 预约列表
    public void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rl_list.setLayoutManager(layoutManager);
        rl_list.setAdapter(calendarAdapter);
    }


    public CalendarPresenter2 createPresenter() {
        return new CalendarPresenter2();
    }

    public void setDoctCalendars(List<DoctCalendarModel> doctCalendars) {
        this.doctCalendars = doctCalendars;
    }

    /**
     * Requests the month's schedule and the day's appointments from the presenter again.
     */
    @Override
    public void hideCalendarList() {
        ((CalendarPresenter2) presenter).loadCalendar(getActivity(), monthText);// 排班信息
        ((CalendarPresenter2) presenter).loadAppointments(getActivity(), dateText);// 预约信息
    }

    @Subscribe
    public void refreshData(String msg) {
        if ("refresh".equals(msg)) {
            reloadCalendar(true);
        }
    }

    @Subscribe
    public void refreshDatas(EventBusModel dataSynEvent) {
        if (dataSynEvent.getTag().equals("calendar_refresh")) {
            reloadCalendar(true);
        }
    }

    /**
     * 重新加载排班和约诊信息
     */
    @Override
    public void reloadCalendar(boolean reloadCaldend) {
        ((CalendarPresenter2) presenter).loadCalendar(getActivity(), monthText);//重新加载排班信息
        ((CalendarPresenter2) presenter).loadAppointments(getActivity(), dateText);//重新加载约诊信息
    }

    List<DoctorProjectModel> doctProjects = new ArrayList<>();

    // 数据更新
    public void updateCalendarData(CalendarDataModel calendarDataModel) {
        // allList is cleared in place because the adapter holds this instance, while amAllList and
        // pmAllList are rebuilt below.
        allList.clear();
        amAllList.clear();
        pmAllList.clear();
        int clinicid = 0;
        String date = "";
        // Slot length, clinic id and date come from the first entry of each half; when both halves
        // have entries, the afternoon's clinic id and date win.
        if (calendarDataModel.getAm() != null && calendarDataModel.getAm().size() > 0) {
            amList = calendarDataModel.getAm();
            CalendarSubscribModel subscribModel = amList.get(0);
            amSpace = (subscribModel.getSpace()) <= 0 ? 0 : subscribModel.getSpace();
            clinicid = subscribModel.getClinicid();
            date = subscribModel.getDate();
        } else {
            amList.clear();//上午没有数据时清空
            amSpace = 0;
        }
        if (calendarDataModel.getPm() != null && calendarDataModel.getPm().size() > 0) {
            pmList = calendarDataModel.getPm();
            CalendarSubscribModel subscribModel = pmList.get(0);
            pmSpace = (subscribModel.getSpace()) <= 0 ? 0 : subscribModel.getSpace();
            clinicid = subscribModel.getClinicid();
            date = subscribModel.getDate();
            Logger.log("pmStap_befor===" + pmSpace);
        } else {
            pmList.clear();//下午没有数据时清空
            pmSpace = 0;
        }
        Logger.log("amList===" + amList);
        Logger.log("pmList===" + pmList);
        // With no entries at all, the empty state is shown. The add-schedule button is hidden only
        // for days before today, that is, when selectedDate is earlier than todayTime.
        if (pmList.size() == 0 && amList.size() == 0) {
            if (selectedDate.getTime() < todayTime) {
                tv_set_calendar.setVisibility(View.GONE);
            } else {
                tv_set_calendar.setVisibility(View.VISIBLE);
            }
            ll_null.setVisibility(View.VISIBLE);
            tvLine.setVisibility(View.VISIBLE);
        } else {
            // When entries exist but neither half has a positive interval, the same empty state as
            // above is shown.
            if (pmSpace <= 0 && amSpace <= 0) {
                if (selectedDate.getTime() < todayTime) {
                    tv_set_calendar.setVisibility(View.GONE);
                } else {
                    tv_set_calendar.setVisibility(View.VISIBLE);
                }
                ll_null.setVisibility(View.VISIBLE);
                tvLine.setVisibility(View.VISIBLE);
            } else {
                ll_null.setVisibility(View.GONE);
                tvLine.setVisibility(View.GONE);
                // A half with no interval borrows the other's, so both grids share a step and
                // fillTimeSlots never divides 60 by 0.
                if (amSpace <= 0 && pmSpace > 0) {
                    amSpace = pmSpace;
                }
                if (pmSpace <= 0 && amSpace > 0) {
                    pmSpace = amSpace;
                }
                Logger.log("amStap===" + amSpace);
                Logger.log("pmStap===" + pmSpace);

                // The morning covers hours 7 to 12 starting at 07:00, and the afternoon covers 12
                // to 19 starting at 12:00; fillTimeSlots shows the resulting counts.
                fillTimeSlots(7, 12, amAllList, amList, amSpace, "am", clinicid, date, amSpace);
                fillTimeSlots(12, 19, pmAllList, pmList, pmSpace, "pm", clinicid, date, pmSpace);
                Logger.log("amAllList===" + amAllList.size());
                Logger.log("pmAllList===" + pmAllList.size());
                allList.addAll(amAllList);
                allList.addAll(pmAllList);
                List<CalendarSubscribModel> tempCalendarSubscribModels = new ArrayList<>();
                tempCalendarSubscribModels.addAll(amList);//添加上下午排班时间段
                tempCalendarSubscribModels.addAll(pmList);//添加上下午排班时间段
                // Each generated slot whose hour matches a real entry is replaced in place by that
                // entry. If several entries share an hour the last one wins, and entries whose
                // hour is not on the grid are not shown.
                for (int k = 0; k < allList.size(); k++) {
                    String tagHour = allList.get(k).getHour();
                    for (int l = 0; l < tempCalendarSubscribModels.size(); l++) {
                        if (tempCalendarSubscribModels.get(l).getHour().equals(tagHour)) {
                            allList.remove(k);
                            allList.add(k, tempCalendarSubscribModels.get(l));
                        }
                    }
                }
                Logger.log("allList===" + allList.size());
                // Notifying after the merge makes the list show the real entries in their slots.
                calendarAdapter.notifyDataSetChanged();
                // 从第一行开始显示
                rl_list.scrollToPosition(0);
            }
        }
    }

    /**
     * 补全排班信息
     *
     * @param begin        开始的小时
     * @param end          结束的小时
     * @param tempList     生成的空白时间段集合
     * @param completeList 原始排班
     * @param spaceMinute  间隔时间
     * @param am           上午或下午标记
     * @param clinicid     诊所id
     * @param date         日期
     * @param space        时间段的间隔
     */
    public void fillTimeSlots(int begin, int end, List<CalendarSubscribModel> tempList, List<CalendarSubscribModel> completeList, int spaceMinute, String am, int clinicid, String date, int space) {
        // index counts every slot made, so the offset grows by space minutes per slot regardless
        // of i; i only sets how many hours' worth of slots are produced.
        int index = 0;
        //循环开始时间到结束时间加上所有排班时间段
        for (int i = begin; i <= end; i++) {
            // Makes 60 / spaceMinute slots per hour using integer division: 30 gives 2, 45 gives
            // 1, and anything above 60 gives none.
            for (int j = 0; j < 60 / spaceMinute; j++) {
                CalendarSubscribModel slotModel = new CalendarSubscribModel();
                slotModel.setTag(am);
                slotModel.setClinicid(clinicid);
                slotModel.setDate(date);
                slotModel.setSpace(space);
                String dateStr = "07:00";
                if (!"am".equals(am)) {
                    dateStr = "12:00";
                }
                long prestime = DateUtils.parseMillis("yyyy-MM-dd HH:mm", slotModel.getDate() + " " + dateStr);
                // For am with space 30, hours 7 to 12 give 12 slots, 07:00 to 12:30, and the two
                // 12: slots are dropped, leaving 07:00 to 11:30. For pm with space 30 there are 16
                // slots, 12:00 to 19:30, and none is dropped.
                String allDate = DateUtils.formatMillis("HH:mm", prestime + space * index * 1000 * 60);
                slotModel.setHour(allDate);
                index++;
                // Only morning slots are filtered, and only those whose text contains 12:.
                if (!am.equals("am") || !allDate.contains("12:")) {
                    tempList.add(slotModel);
                }
            }
        }
    }

}
