/*
 * Drives a doctor's schedule screen: a paging month calendar of three reused views on top and a
 * list of hourly slots for the selected day below. Each date change (first load, day tap, page
 * swipe, return to today) updates selectedDate, currentMonth and currentDate. It then shows cached
 * month dots and day data from the two DAOs before asking CalendarDayPresenter for fresh data
 * through requests carrying a "secret" from ApiUtils.buildSign. The presenter answers through the
 * CalendarDayView methods, which paint event dots on calendarView and rebuild the slot adapter.
 * Page swipes, refresh signals and doctor updates arrive over EventBus, which is why initViews
 * registers the fragment.
 */
package com.valtavik.dentist.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.valtavik.dentist.R;
import com.valtavik.dentist.activity.about_schedule.ChangeClinPlanActivity;
import com.valtavik.dentist.adapter.CalendarCopyThreeAdapter;
import com.valtavik.dentist.adapter.calendar.CalendarPagerAdapter;
import com.valtavik.dentist.api.ApiUtils;
import com.valtavik.dentist.recycler.MultiTypeSupport;
import com.valtavik.dentist.contract.CalendarDayView;
import com.valtavik.dentist.dao.CalendarStringDao;
import com.valtavik.dentist.dao.DoctCalendarDao;
import com.valtavik.dentist.model.CalendarDayResultDataModel;
import com.valtavik.dentist.model.CalendarOrderData;
import com.valtavik.dentist.model.CalendarStringModel;
import com.valtavik.dentist.model.CalendatOpenDataItem;
import com.valtavik.dentist.model.DoctCalendarModel;
import com.valtavik.dentist.model.DoctorModel;
import com.valtavik.dentist.model.DoctorProjectModel;
import com.valtavik.dentist.model.EventBusModel;
import com.valtavik.dentist.presenter.CalendarDayPresenter;
import com.valtavik.dentist.view.DoctorInfoDialog;
import com.valtavik.dentist.view.calendar.calendar.bean.EventBean;
import com.valtavik.dentist.view.calendar.calendar.date.CalendarDay;
import com.valtavik.dentist.view.calendar.calendar.date.DateUtils;
import com.valtavik.dentist.view.calendar.calendar.view.CalendarView;
import com.valtavik.dentist.view.calendar.calendar.view.ContainerLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import valtavik.beizhi.lib.base.BaseMvpFragment;
import valtavik.beizhi.lib.callback.ActionCallback;
import valtavik.beizhi.lib.callback.DataCallback;
import valtavik.beizhi.lib.tools.JsonUtils;
import valtavik.beizhi.lib.tools.Logger;
import valtavik.beizhi.lib.tools.StringUtil;
import valtavik.beizhi.lib.tools.TimeUtils;
import valtavik.beizhi.lib.tools.ToastUtil;
import valtavik.beizhi.lib.view.notifyButton.NotificationButton;
import valtavik.beizhi.lib.view.viewpager.MyViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MyCalendarFragmentCopyThree extends BaseMvpFragment implements CalendarDayView  {
    CalendarStringDao stringDao;
    DoctCalendarDao calendarDao;
    List<DoctCalendarModel> doctCalendarList = new ArrayList<>();
    List<DoctorProjectModel> projectList = new ArrayList<>();
    @Bind(R.id.tv_line)
    TextView tvLine;
    @Bind(R.id.title_iv_left)
    TextView titleIvLeft;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_btn_right)
    TextView titleBtnRight;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.vp_calender)
    MyViewPager vpCalender;

    private Calendar calendar = Calendar.getInstance(Locale.getDefault());

    @Bind(R.id.tv_show_time)
    TextView tv_show_time;

    @Bind(R.id.rl_list)
    RecyclerView rl_list;

    private CommonAdapter<CalendatOpenDataItem> chooseAdapter;
    private CommonAdapter<CalendarOrderData> orderAdapter;
    private List<CalendarOrderData> orderList = new ArrayList<>();
    private String[] weekNames = {"日", "一", "二",
            "三", "四", "五", "六"};
    /**
     * The selected day. Comparing its time with todayMillis decides whether the day counts as
     * past, which hides the set-calendar button and is passed to the slot adapter.
     */
    private Date selectedDate;
    @Bind(R.id.tv_set_calendar)
    TextView tv_set_calendar;
    @Bind(R.id.ll_null)
    LinearLayout ll_null;
    @Bind(R.id.contentView)
    RelativeLayout contentView;
    private MultiItemTypeAdapter<CalendatOpenDataItem> wrapperAdapter;
    private MultiTypeSupport<CalendatOpenDataItem> multiTypeSupport;
    private List<CalendatOpenDataItem> openDataList = new ArrayList<>();
    /**
     * currentMonth ("yyyy-MM") keys the month open-date request and the local point cache.
     * currentDate ("yyyy-MM-dd") keys the appointment request, the day cache and the extras sent
     * to ChangeClinPlanActivity.
     */
    private String currentMonth;
    private String currentDate;
    private Activity activity;
    /**
     * View of the page now shown. Dots and the highlighted cell are drawn on it, and it is
     * reassigned to calendarViews.get(position % 3) whenever the page changes.
     */
    private CalendarView calendarView;
    private List<View> calendarViews = new ArrayList<>();
    private Intent intent;
    @Bind(R.id.ll_container)
    ContainerLayout ll_container;
    /**
     * Starting pager position. Since 120 % 3 is 0, the first page shown uses calendarViews.get(0).
     */
    private int centerPage = 120;
    @Bind(R.id.include_title)
    LinearLayout includeTitle;
    @Bind(R.id.container)
    LinearLayout container;
    @Bind(R.id.tv_top_line)
    TextView tvTopLine;
    @Bind(R.id.profile_image)
    CircleImageView profileImage;
    @Bind(R.id.rl_head_ifor)
    RelativeLayout rlHeadIfor;
    @Bind(R.id.rl_text)
    RelativeLayout rlText;
    @Bind(R.id.rl_line)
    RelativeLayout rlLine;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.iv_person_infor)
    ImageView ivPersonInfor;
    private DoctorModel doctor;
    @Bind(R.id.view_content)
    RelativeLayout viewContent;
    private CalendarCopyThreeAdapter copyAdapter;
    /**
     * Midnight of today in milliseconds, so any moment today compares as not past.
     */
    private long todayMillis;
    @Bind(R.id.notify_button)
    NotificationButton notifyButton;
    @Bind(R.id.iv_notify_icon)
    TextView ivNotifyIcon;
    @Bind(R.id.tv_notify_number)
    TextView tvNotifyNumber;

    @Bind(R.id.rl_notify)
    RelativeLayout rlNotify;
    @Bind(R.id.rl_skiring)
    RelativeLayout rlSkiring;

    /**
     * Later code casts presenter to CalendarDayPresenter, so newPresenter must keep returning that
     * type.
     */
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar_three, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        vpCalender.setNoScroll(false);

        // Needed for the pageChange, refreshData and refreshDatas subscribers; without it page
        // swipes never reach changeCalendarPage.
        EventBus.getDefault().register(this);
        selectedDate = new Date(System.currentTimeMillis());
        // Formats today as "yyyy-MM-dd" and parses it back, dropping the time of day. A start at
        // 14:35 today therefore yields today's midnight.
        todayMillis = TimeUtils.toMillis("yyyy-MM-dd", TimeUtils.format("yyyy-MM-dd", selectedDate));
        titleText.setText("日程");
        titleIvLeft.setText("今日");
        titleBtnRight.setText("修改接诊计划");
        currentMonth = TimeUtils.format("yyyy-MM", new Date(System.currentTimeMillis()));
        currentDate = TimeUtils.format("yyyy-MM-dd", new Date(System.currentTimeMillis()));
        tv_time.setText(TimeUtils.format("yyyy年MM月", selectedDate));
        openDataList = new ArrayList<>();
        // Maps item type to row layout: 0 to item_calendar_copy, 1 to item_calendar_button, and
        // any other type to 0.
        multiTypeSupport = new MultiTypeSupport<CalendatOpenDataItem>() {
            @Override
            public int getLayoutId(int type) {
                if (type == 0) {
                    return R.layout.item_calendar_copy;
                } else if (type == 1) {
                    return R.layout.item_calendar_button;
                }
                return 0;
            }

            @Override
            public int getItemType(int position, CalendatOpenDataItem item) {
                // 0 普通预约数据 1，无数据提示
                return item.getType();
            }
        };
        // Needs selectedDate and todayMillis set above, because setupAdapters reads
        // selectedDate.getTime(). It starts the list with no rows.
        setupAdapters(null, openDataList);
        // Must run before loadLocalPoints, which draws dots on calendarView, and this call is what
        // first assigns calendarView.
        initCalendarViews();
        setupClickListeners();
        // The DAOs must exist before the two cache loads below, which query them directly.
        calendarDao = new DoctCalendarDao(getActivity(), DoctCalendarModel.class);
        stringDao = new CalendarStringDao(getActivity(), CalendarStringModel.class);
        long start = System.currentTimeMillis();
        // Cached month dots and day data are shown first. refreshCalendar then asks the server,
        // and its results replace them through the presenter callbacks.
        loadLocalPoints();
        loadCalendarData();
        Logger.log("createTime==" + (System.currentTimeMillis() - start));
        refreshCalendar();
        loadUserInfo();
    }

    /**
     * All four handlers go through ApiUtils.setOnClickThrottled. Both launches of
     * ChangeClinPlanActivity pass currentDate as "currentTime". The empty-day button also passes
     * "dataChange" false and "fromData".
     */
    public void setupClickListeners() {
        // 修改接诊计划
        ApiUtils.setOnClickThrottled(titleBtnRight, new ActionCallback() {
            @Override
            public void onAction() {
                intent = new Intent(getActivity(), ChangeClinPlanActivity.class);
                intent.putExtra("currentTime", currentDate);
                getActivity().startActivity(intent);
            }
        });
        // 个人信息dialog
        ApiUtils.setOnClickThrottled(rlHeadIfor, new ActionCallback() {
            @Override
            public void onAction() {
                DoctorInfoDialog.showDoctorInfoDialog(
                        getActivity(), currentDate, doctor);
            }
        });
        // 回到今日
        ApiUtils.setOnClickThrottled(titleIvLeft, new ActionCallback() {
            @Override
            public void onAction() {
                resetToToday();
            }
        });
        // 跳转设置接诊日程
        ApiUtils.setOnClickThrottled(tv_set_calendar, new ActionCallback() {
            @Override
            public void onAction() {
                intent = new Intent(getActivity(), ChangeClinPlanActivity.class);
                intent.putExtra("dataChange", false);
                intent.putExtra("fromData", currentDate);
                intent.putExtra("currentTime", currentDate);
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * Returns the calendar and list to today. The order matters because the page change below can
     * lead to changeCalendarPage, which reads DateUtils.todayDayOfMonth.
     */
    public void resetToToday() {
        long millis = System.currentTimeMillis();
        selectedDate = new Date(millis);
        currentMonth = TimeUtils.format("yyyy-MM", selectedDate);
        currentDate = TimeUtils.format("yyyy-MM-dd", selectedDate);
        tv_time.setText(TimeUtils.format("yyyy年MM月", selectedDate));
        tv_show_time.setText(currentDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setTime(selectedDate);
        // Static value shared with changeCalendarPage, which uses it as the day to highlight on
        // any page it switches to. It is set before setCurrentItem so that a page event fired by
        // that call already sees today.
        DateUtils.todayDayOfMonth = calendar.get(Calendar.DATE);
        vpCalender.setCurrentItem(centerPage, true);

        int day = calendar.get(Calendar.DATE);
        calendar.set(Calendar.DATE, 1);
        // Grid index of the day in a Sunday-first 7-column grid, where DAY_OF_WEEK runs from
        // Sunday = 1. For a month starting on a Wednesday (4), day 10 gives 10 + 4 - 2 = 12, which
        // is row 12 / 7 = 1, column 5.
        int positionInMonth = day + calendar.get(Calendar.DAY_OF_WEEK) - 2;
        Logger.log("colorPosition===" + positionInMonth);
        Logger.log("getActualMaximum===" + calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendarView.setColorPosition(positionInMonth);
        // Highlight and reloads are done here whether or not setCurrentItem produced a page event.
        // loadAppointments(true) scrolls the list to the top when the day data arrives.
        loadMonthOpenDates();
        loadAppointments(true);
    }

    /**
     * Asynchronous: ApiUtils.fetchUuid supplies the device id to onResult, which builds the
     * request and hands it to the presenter. The presenter's answer comes back through
     * showDayCalendarData. firstShow travels with the request and decides whether showDayData
     * scrolls to the first row. onDenied shows the denied items in a toast and sends no request.
     */
    public void loadAppointments(final boolean firstShow) {
        ApiUtils.fetchUuid(getActivity(), new DataCallback() {
            @Override
            public void onResult(Object object) {
                String device = (String) object;
                Logger.log("device===" + device);
                HashMap<String, Object> map = new HashMap<>();
                map.put("date", currentDate);
                map.put("device", device);
                map.put("dtype", ApiUtils.getClientType());
                map.put("token", ApiUtils.getToken(getActivity()));
                map.put("version", ApiUtils.getVersion());
                // Built last, so buildSign receives the map with date, device, dtype, token and
                // version already in it, together with the "dtime/appoint-list" path.
                map.put("secret", ApiUtils.buildSign(getActivity(), "dtime/appoint-list", device, map));
                ((CalendarDayPresenter) presenter).loadDayCalendar(getActivity(), currentDate, map, firstShow);
            }

            @Override
            public void onDenied(List<String> objects) {
                ToastUtil.show(getActivity(), objects + "权限拒绝");
            }
        });
    }

    /**
     * Same request pattern as loadAppointments, keyed by currentMonth and signed with the
     * "dtime/open-date" path. Its result reaches showMonthCalendar, which draws the month dots.
     */
    public void loadMonthOpenDates() {
        ApiUtils.fetchUuid(getActivity(), new DataCallback() {
            @Override
            public void onResult(Object object) {
                String device = (String) object;
                Logger.log("device===" + device);
                HashMap<String, Object> map = new HashMap<>();
                map.put("date", currentMonth);
                map.put("device", device);
                map.put("dtype", ApiUtils.getClientType());
                map.put("token", ApiUtils.getToken(getActivity()));
                map.put("version", ApiUtils.getVersion());
                map.put("secret", ApiUtils.buildSign(getActivity(), "dtime/open-date", device, map));
                Logger.log("month-refreshMonth===" + currentMonth);
                ((CalendarDayPresenter) presenter).loadDayMonthCalendar(getActivity(), currentMonth, map);
            }

            @Override
            public void onDenied(List<String> objects) {
                ToastUtil.show(getActivity(), objects + "权限拒绝");
            }
        });
    }

    /**
     * Creates three CalendarView instances for the current year and month, indexed 0 to 2, and
     * hands them to CalendarPagerAdapter with centerPage. The container's row count is taken from
     * view 0's highlighted cell index divided by 7.
     */
    private void initCalendarViews() {
        DateUtils.refreshToday();
        Calendar calendar = Calendar.getInstance();
        tv_time.setText(TimeUtils.format("yyyy年MM月", selectedDate));

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        calendar.get(Calendar.DAY_OF_MONTH);

        for (int i = 0; i < 3; i++) {
            CalendarView view = new CalendarView(getActivity(), i, year, month);
            view.setOnCalendarClickListener(new DayClickListener());
            if (i == 0) {
                ll_container.setRowNum(view.getColorDataPosition() / 7);

            }
            calendarViews.add(view);
        }
        CalendarPagerAdapter pagerAdapter = new CalendarPagerAdapter(getActivity(), calendarViews, centerPage, calendar);
        vpCalender.setAdapter(pagerAdapter);
        // 设置起始界面
        vpCalender.setCurrentItem(centerPage, true);
        vpCalender.addOnPageChangeListener(new PageChangeListener());
        // Uses the same position % 3 mapping as changeCalendarPage, so calendarView always matches
        // the page shown.
        calendarView = (CalendarView) calendarViews.get(centerPage % 3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * ButterKnife.unbind nulls every bound view field through the ViewBinder.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Runs for every selected page, reached through PageChangeListener and the pageChange
     * subscriber. It keeps the same day of month highlighted across pages:
     * DateUtils.todayDayOfMonth, or today's day while it is -1. It then reloads everything for the
     * new date.
     */
    public void changeCalendarPage(int currItem) {
        calendarView = (CalendarView) calendarViews.get(currItem % 3);
        int num = 1;
        if (DateUtils.todayDayOfMonth == -1) {
            num = DateUtils.getTodayDayOfMonth();
        } else {
            num = DateUtils.todayDayOfMonth;
        }
        Calendar calendar = Calendar.getInstance();
        if (calendarView == null || calendarView.getCurrentDateBean() == null || calendarView.getCurrentDateBean().getDate() == null) {
            calendarView.setColorPosition(0);
        } else {
            Logger.log("changeMyPage===" + TimeUtils.format("yyyy-MM-dd", calendarView.getCurrentDateBean().getDate()));
            calendar.setTime(calendarView.getCurrentDateBean().getDate());
            int maximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

            // Clamps a day that the new month lacks. With todayDayOfMonth 31 and a 30-day month,
            // 31 > 30, so the highlight goes to index 0 and row 0. todayDayOfMonth becomes 1 for
            // later pages.
            if (num > maximum) {
                calendarView.setColorPosition(0);
                ll_container.setRowNum(0);
                num = 1;
                DateUtils.todayDayOfMonth = num;

            } else {
                calendar.set(Calendar.DATE, 1);
                // Same Sunday-first index as in resetToToday. Day 15 in a month whose first day is
                // a Monday (2) gives 15 + 2 - 2 = 15, which is row 2.
                int positionInMonth = num + calendar.get(Calendar.DAY_OF_WEEK) - 2;
                calendarView.setColorPosition(positionInMonth);
                try {
                    ll_container.setRowNum(positionInMonth / 7);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // The new selected date comes from the page's current date bean, so the month keys and
        // labels below follow the page.
        selectedDate = calendarView.getCurrentDateBean().getDate();
        tv_time.setText(calendarView.getColorCurrentDay());
        currentMonth = TimeUtils.format("yyyy-MM", selectedDate);
        currentDate = TimeUtils.format("yyyy-MM-dd", selectedDate);
        tv_time.setText(TimeUtils.format("yyyy年MM月", selectedDate));
        tv_show_time.setText(currentDate);
        long start = System.currentTimeMillis();
        // Same order as initViews: local month points and cached day data first, then both network
        // requests. false keeps the list's scroll position.
        loadLocalPoints();
        Logger.log("timeuse==" + (System.currentTimeMillis() - start));
        long dayLoadStart = System.currentTimeMillis();
        loadCalendarData();
        Logger.log("timeuse222==" + (System.currentTimeMillis() - dayLoadStart));
        loadMonthOpenDates();
        loadAppointments(false);
        Logger.log("timeuse222==" + (System.currentTimeMillis() - dayLoadStart));

    }

    /**
     * Receives every EventBusModel post, as does refreshDatas; each filters by tag. A "pageChange"
     * tag carries the page position as a decimal string in name. A "user_notify" tag carries a
     * DoctorModel, which is kept in doctor for the header dialog and shown at once.
     */
    @Subscribe
    public void pageChange(EventBusModel model) {
        if (model.getTag().equals("pageChange")) {
            changeCalendarPage(Integer.parseInt(model.getName()));
        } else if ("user_notify".equals(model.getTag())) {
            doctor = (DoctorModel) model.getObject();
            showDoctorInfo(doctor);
        }
    }

    /**
     * Maps each model's appoint count to a dot: 0 gives calendar_point_item_1, any positive count
     * gives calendar_point_item_2, and a negative count gives calendar_point_item_nomal. A null or
     * empty list skips setEventDays, so dots already on the view stay.
     */
    private void addEventDays(CalendarView calendarView, List<DoctCalendarModel> modelList) {
        List<EventBean> eventBeen = new ArrayList<>();
        if (modelList != null && modelList.size() > 0) {
            Logger.log("addEvent====" + modelList.size());
            for (int i = 0; i < modelList.size(); i++) {
                DoctCalendarModel model = modelList.get(i);

                EventBean eventBean = new EventBean();
                eventBean.setDayTime(model.getDate());
                if (model.getAppoint() == 0) {
                    eventBean.setState(R.drawable.calendar_point_item_1);
                } else if (model.getAppoint() > 0) {
                    eventBean.setState(R.drawable.calendar_point_item_2);
                } else {
                    eventBean.setState(R.drawable.calendar_point_item_nomal);
                }
                eventBeen.add(eventBean);
            }
            calendarView.setEventDays(eventBeen);
        }
    }

    /**
     * Day cache keyed by currentDate, holding the day result as JSON in the time field. When there
     * is no entry nothing changes, and the previous list stays until the network result arrives.
     */
    public void loadCalendarData() {
        // 开始加载
        CalendarStringModel model = stringDao.queryByDate(currentDate);
        if (model != null && !TextUtils.isEmpty(model.getTime())) {
            Logger.log("calendarDataModel==" + model.toString());
            showDayCalendarData(JsonUtils.fromJson(model.getTime(), CalendarDayResultDataModel.class), true);
        }
    }

    /**
     * Month cache keyed by currentMonth; the cached points go through the same showMonthCalendar
     * path as network results.
     */
    public void loadLocalPoints() {
        List<DoctCalendarModel> oldDate = calendarDao.queryByTag(currentMonth);
        if (oldDate != null) {
            Logger.log("qureOldPoint==" + oldDate.toString());
            showMonthCalendar(oldDate);
        }
    }


    /**
     * Rebuilds the slot adapter on every call over allLists; only copyAdapter is attached to
     * rl_list. hourPerApp falls back to 1 when no day model is given. The last argument is true
     * for days before today.
     */
    public void setupAdapters(CalendarDayResultDataModel calendarDataModel, final List<CalendatOpenDataItem> allLists) {
        Logger.log("mQuickAdapter-allLists===" + allLists.toString());

        int hourPerApp = calendarDataModel == null ? 1 : calendarDataModel.getPerHour();
        copyAdapter = new CalendarCopyThreeAdapter(allLists, getActivity(), currentDate, hourPerApp, contentView, (CalendarDayPresenter) presenter, selectedDate.getTime() < todayMillis);
        chooseAdapter = new CommonAdapter<CalendatOpenDataItem>(activity, R.layout.item_calendar_copy, allLists) {
            @Override
            protected void convert(ViewHolder holder, CalendatOpenDataItem calendatOpenDataItem, int position) {
                Logger.log("calendarChooseAdapter-calendatOpenDataItem===" + calendatOpenDataItem);
                Logger.log("calendarChooseAdapter-allLists===" + allLists.toString());
                rl_list.setAdapter(orderAdapter);
            }
        };
        wrapperAdapter = new MultiItemTypeAdapter<CalendatOpenDataItem>(activity, allLists);

        LinearLayoutManager linearLayoutmanager = new LinearLayoutManager(activity);
        rl_list.setLayoutManager(linearLayoutmanager);
        rl_list.setAdapter(copyAdapter);
    }


    public CalendarDayPresenter newPresenter() {
        return new CalendarDayPresenter();
    }

    /**
     * String events: only the exact text "refresh" triggers a reload.
     */
    @Subscribe
    public void refreshData(String refresh) {
        if ("refresh".equals(refresh)) {
            refreshCalendar();
        }
    }

    @Subscribe
    public void refreshDatas(EventBusModel model) {
        if (model.getTag().equals("calendar_refresh")) {
            refreshCalendar();
        }
    }


    /**
     * The month dots come first, then the day list with scroll to top. These are the same two
     * requests the other reload paths use.
     */
    public void refreshCalendar() {
        // 加载小红点
        loadMonthOpenDates();
        // 开始加载
        loadAppointments(true);
    }

    /**
     * Both the presenter result and the month cache end here, and the dots are drawn on whichever
     * view calendarView holds now.
     */
    @Override
    public void showMonthCalendar(List<DoctCalendarModel> doctCalendarModels) {
        if (doctCalendarModels != null) {
            Logger.log("showCalendar===" + doctCalendarModels.toString());
        }

        addEventDays(calendarView, doctCalendarModels);
    }

    @Override
    public void showDoctor(DoctorModel data) {
        showDoctorInfo(data);
    }

    @Override
    public void showDayCalendarData(CalendarDayResultDataModel calendarDataModel, boolean firstShow) {
        showDayData(calendarDataModel, firstShow);
    }

    /**
     * Reloads month dots and the day list without scrolling, so the list keeps its position.
     */
    @Override
    public void refreshCalendarDay() {
        loadMonthOpenDates();
        loadAppointments(false);
    }

    /**
     * Three outcomes. With a null model, the empty layout is shown and the list is left as it was.
     * With slots, the 15 hourly rows are built and updateEmptyState settles the empty layout. With
     * an empty slot list, the empty layout is shown and the set-calendar button appears only for
     * today or later. openDataList is replaced, not cleared, so the previous adapter keeps its old
     * list.
     */
    public void showDayData(CalendarDayResultDataModel calendarDataModel, boolean firstShow) {
        Logger.log("firstShow===" + firstShow);
        openDataList = new ArrayList<>();
        if (calendarDataModel != null) {
            ll_null.setVisibility(View.GONE);
            tvLine.setVisibility(View.GONE);
            Logger.log("请求结果-calendarDataModel===" + calendarDataModel.toString());
            List<CalendatOpenDataItem> allLists = calendarDataModel.getAppoint_list();
            if (allLists != null && allLists.size() > 0) {
                openDataList.addAll(buildTimeSlots(allLists));
                updateEmptyState(openDataList);
            } else {
                if (selectedDate.getTime() < todayMillis) {
                    tv_set_calendar.setVisibility(View.GONE);
                } else {
                    tv_set_calendar.setVisibility(View.VISIBLE);
                }
                ll_null.setVisibility(View.VISIBLE);
                tvLine.setVisibility(View.VISIBLE);
            }
            setupAdapters(calendarDataModel, openDataList);
            if (firstShow) {
                rl_list.scrollToPosition(0);
            }
        } else {
            ll_null.setVisibility(View.VISIBLE);
            tvLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts from 15 placeholder rows for hours 7 to 21, then puts each server item in place of
     * the row for its start hour. For example, start_time "09:30" gives hour 9 and replaces index
     * 9 - 7 = 2. Each hour must fall in 7 to 21 or remove fails with IndexOutOfBoundsException. A
     * later item with the same hour replaces an earlier one. Each input item's real start time is
     * rewritten to its whole hour.
     */
    public List<CalendatOpenDataItem> buildTimeSlots(List<CalendatOpenDataItem> allLists) {
        List<CalendatOpenDataItem> listData = new ArrayList<>();
        // 添加 7:00 - 21:00 每一小时的项目
        for (int i = 7; i < 22; ++i) {
            CalendatOpenDataItem item = new CalendatOpenDataItem();
            item.setReal_start_time(StringUtil.formatHour(i + "") + ":00");
            listData.add(item);
        }
        for (int i = 0; i < allLists.size(); ++i) {
            int index = Integer.parseInt(allLists.get(i).getStart_time().split(":")[0]);
            allLists.get(i).setReal_start_time(StringUtil.formatHour(index + "") + ":00");
            listData.remove(index - 7);
            listData.add(index - 7, allLists.get(i));
            if (allLists.get(i).getStatus() == 1) {
                // 可预约的
                continue;
            }
            if (allLists.get(i).getOrder() != null && allLists.get(i).getOrder().size() > 0) {
                // 有预约的
            }
        }
        Logger.log("allList===" + allLists.size() + "allListData==" + allLists.toString());
        Logger.log("listData===" + listData.size() + "listData==" + listData.toString());
        return listData;
    }

    /**
     * hasOrders is true when any row has orders; hasOpenSlots is true when any row has status 1.
     * allLists is changed in place.
     */
    public void updateEmptyState(List<CalendatOpenDataItem> allLists) {
        // 判断是否有有效订单 true 有 false 没有
        boolean hasOrders = false;
        // The flags are computed over a copy, so the type-1 row appended to allLists below is
        // never counted.
        List<CalendatOpenDataItem> pressData = new ArrayList<>();
        pressData.addAll(allLists);
        // 判断是否有可预约时间 true 有可预约 false 没有可预约
        boolean hasOpenSlots = false;
        if (pressData != null && pressData.size() > 0) {
            for (int i = 0; i < pressData.size(); i++) {
                CalendatOpenDataItem dataItem = pressData.get(i);
                if (dataItem != null && dataItem.getOrder() != null && dataItem.getOrder().size() > 0) {
                    hasOrders = true;
                }
                if (dataItem != null && dataItem.getStatus() == 1) {
                    hasOpenSlots = true;
                }

            }
            // The type-1 row is added only for today or later, when some slot has status 1 and no
            // slot has orders. A past day, or a day with orders, gets no extra row.
            if (selectedDate.getTime() < todayMillis) {
                // 过去的日期不处理
            } else {
                if (!hasOpenSlots) {
                    // 无可预约的
                } else if (hasOrders) {
                    // 当日有预约的 不加
                } else {
                    // 加empty头布局
                    CalendatOpenDataItem calendatOpenDataItem = new CalendatOpenDataItem();
                    calendatOpenDataItem.setType(1);
                    allLists.add(calendatOpenDataItem);
                }
            }
        } else {
            // 无数据先不管
        }
        // Settles the empty layout that showDayData first hid: it stays hidden if any slot has
        // orders or status 1, and is shown otherwise.
        if (hasOrders || hasOpenSlots) {
            ll_null.setVisibility(View.GONE);
            tvLine.setVisibility(View.GONE);
        } else {
            ll_null.setVisibility(View.VISIBLE);
            tvLine.setVisibility(View.VISIBLE);
        }
        Logger.log("setButtonData-b===" + hasOrders);
        Logger.log("setButtonData-a===" + hasOpenSlots);
    }

    /**
     * A null doctor becomes an empty DoctorModel, so the getters below run on it. Glide shows the
     * head image while loading and when loading fails. The loaded drawable is set on profileImage
     * by hand through a SimpleTarget.
     */
    public void showDoctorInfo(DoctorModel data) {
        if (data == null) {
            data = new DoctorModel();
        }
        Logger.log("data.getDicon()===" + data.getDicon());
        Glide.with(getActivity()).load(data.getDicon()).placeholder(R.mipmap.head).error(R.mipmap.head).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                profileImage.setImageDrawable(resource.getCurrent());
            }
        });
        tvName.setText(data.getDname());
    }

    /**
     * Same signed-request pattern as the calendar loads but without a date, using the "duser/info"
     * path. The presenter answers through showDoctor.
     */
    public void loadUserInfo() {
        ApiUtils.fetchUuid(getActivity(), new DataCallback() {
            @Override
            public void onResult(Object object) {
                String device = (String) object;
                Logger.log("device===" + device);
                HashMap<String, Object> map = new HashMap<>();
                map.put("device", device);
                map.put("dtype", ApiUtils.getClientType());
                map.put("token", ApiUtils.getToken(getActivity()));
                map.put("version", ApiUtils.getVersion());
                map.put("secret", ApiUtils.buildSign(getActivity(), "duser/info", device, map));
                ((CalendarDayPresenter) presenter).loadDoctor(getActivity(), map);
            }

            @Override
            public void onDenied(List<String> objects) {
                ToastUtil.show(getActivity(), objects + "权限拒绝");
            }
        });
    }

    /**
     * Only onPageSelected acts. It posts the position as a string so the work runs in the
     * pageChange subscriber rather than in the listener.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            EventBus.getDefault().post(new EventBusModel("pageChange", "" + position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * A tap updates the date state and the highlighted row, shows cached day data, then requests
     * appointments with scroll to top. Month dots are not reloaded here, unlike on a page change.
     */
    class DayClickListener implements CalendarView.OnCalendarClickListener {

        @Override
        public void onCalendarClick(int position, CalendarDay calendarDay) {
            selectedDate = calendarDay.getDate();
            currentMonth = TimeUtils.format("yyyy-MM", selectedDate);
            currentDate = TimeUtils.format("yyyy-MM-dd", selectedDate);
            tv_time.setText(TimeUtils.format("yyyy年MM月", selectedDate));
            tv_show_time.setText(currentDate);
            long start = System.currentTimeMillis();
            // 开始加载小红点
            ll_container.setRowNum(calendarView.getColorDataPosition() / 7);
            loadCalendarData();
            Logger.log("timeuse_piont==" + (System.currentTimeMillis() - start));
            loadAppointments(true);
        }
    }

}
