/*
 * Shows a pinned-section list of appointments split into today, tomorrow and later, with a
 * notification badge in the header. initViews first fills the three lists from the local
 * SubscribDao table, puts a placeholder row into any empty list and shows them at once. loadData
 * signs a request and hands it to the SubscribPresenter, and results come back through
 * onScheduleLoaded, which replaces the lists, clears the table and rebuilds the adapter. A load
 * starts in onResume once more than five minutes have passed since initViews, or on EventBus
 * events, which also drive the badge count read from two message tables.
 */
package com.valtavik.dentist.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valtavik.dentist.R;
import com.valtavik.dentist.adapter.SubscribAdapter;
import com.valtavik.dentist.api.ApiUtils;
import com.valtavik.dentist.contract.SubjectView;
import com.valtavik.dentist.dao.BinCaseMessageDao;
import com.valtavik.dentist.dao.SubscribDao;
import com.valtavik.dentist.dao.SubscribMessageDao;
import com.valtavik.dentist.model.BinCaseMessageModel;
import com.valtavik.dentist.model.EventBusModel;
import com.valtavik.dentist.model.SubjectToDayToMoreModel;
import com.valtavik.dentist.model.SubscribItem;
import com.valtavik.dentist.model.SubscribMessageModel;
import com.valtavik.dentist.model.SubscribModel;
import com.valtavik.dentist.presenter.SubscribPresenter;
import com.valtavik.dentist.view.listview.PinnedSectionListView;

import valtavik.beizhi.lib.base.BaseMvpFragment;
import valtavik.beizhi.lib.callback.DataCallback;
import valtavik.beizhi.lib.tools.DateUtil;
import valtavik.beizhi.lib.tools.Logger;
import valtavik.beizhi.lib.tools.ToastUtil;
import valtavik.beizhi.lib.view.notifyButton.NotificationButton;
import valtavik.beizhi.lib.view.refresh.PtrRefreshFrameLayout;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SubscribFragment extends BaseMvpFragment implements SubjectView {

    /**
     * Set only in initViews and compared against in onResume. Once more than five minutes have
     * passed since the view was set up, every resume starts a load.
     */
    private long lastRefreshTime = 0;

    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_btn_right)
    TextView titleBtnRight;

    @Bind(R.id.listview)
    PinnedSectionListView listView;

    @Bind(R.id.contentView)
    PtrRefreshFrameLayout ptRefresh;

    @Bind(R.id.notify_button)
    NotificationButton notify_button;
    /**
     * When the queries in initViews succeed, or after onScheduleLoaded, each list holds at least
     * one row, a placeholder when there is no appointment, because the adapter gets all three.
     */
    List<SubscribModel> todayList;
    List<SubscribModel> tomorrowList;
    List<SubscribModel> moreList;
    SubscribDao subscribDao;

    private SubscribAdapter adapter;


    /**
     * loadData casts presenter to SubscribPresenter, so this must keep returning that type.
     */
    @Override
    public SubscribPresenter newPresenter() {
        return new SubscribPresenter();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_subscrib, container, false);
        // Fills the @Bind fields through SubscribFragment$$ViewBinder; they stay null until this
        // runs.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initViews() {
        // Registers for the @Subscribe refresh method, so events posted on the default bus arrive
        // there from now on.
        EventBus.getDefault().register(this);

        lastRefreshTime = System.currentTimeMillis();
        todayList = new ArrayList<>();
        //无预约时，给集合加个默认值
        SubscribModel model = new SubscribModel();
        model.setMessage("暂无预约");
        tomorrowList = new ArrayList<>();
        moreList = new ArrayList<>();
        subscribDao = new SubscribDao(getActivity(), SubscribModel.class);
        String todayTime = DateUtil.format("yyyy-MM-dd", new Date(System.currentTimeMillis()));
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day, which still fits in an int. Both dates are
        // queried against the date column as yyyy-MM-dd strings.
        String tommorTime = DateUtil.format("yyyy-MM-dd", new Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000));
        Logger.log("todayTime===" + todayTime);
        Logger.log("tommorTime===" + tommorTime);
        try {
            todayList = subscribDao.query("date", todayTime);
            tomorrowList = subscribDao.query("date", tommorTime);
            Logger.log("lis====" + subscribDao.queryAll().toString());
            // Later appointments are looked up by the millisecond value parsed back from
            // tomorrow's date string, not by a date string.
            moreList = subscribDao.querySubscribAfter(DateUtil.parse(tommorTime, "yyyy-MM-dd").getTime());
            //集合为空时，就添加一个暂无预约的默认值
            if (todayList == null || todayList.size() == 0) {
                todayList = new ArrayList<>();
                todayList.add(model);
            }
            if (tomorrowList == null || tomorrowList.size() == 0) {
                tomorrowList = new ArrayList<>();
                tomorrowList.add(model);
            }
            if (moreList == null || moreList.size() == 0) {
                moreList = new ArrayList<>();
                moreList.add(model);
            }
            Logger.log("todayList===" + todayList.toString());
            Logger.log("tomorrowList===" + tomorrowList.toString());
            Logger.log("moreList===" + moreList.toString());
        } catch (SQLException e) {
            e.printStackTrace();
        }

        titleText.setText("预约");
        titleBtnRight.setVisibility(View.GONE);

        // The badge is counted straight away from the message tables, before any event arrives.
        notify_button.setVisibility(View.VISIBLE);
        notify_button.setBackgroundResource(R.mipmap.notifications);
        updateNotifyBadge(notify_button);

        // Shows the cached lists until a load replaces them.
        refreshAdapter();

        setupScrollListener(listView);
    }


    /**
     * Enables pull-to-refresh only while the first visible child starts at or below the list's top
     * edge, so a downward drag inside a scrolled list scrolls it instead. The check runs only on
     * scroll-state changes; onScroll does nothing.
     */
    public void setupScrollListener(final ListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // A null or empty list counts as top 0, which enables refresh.
                int top = (absListView == null || absListView.getChildCount() == 0) ?
                        0 : absListView.getChildAt(0).getTop();
                ptRefresh.setEnabled(top >= 0);
            }


            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }


    private int sectionCount = 0;
    private int listCount = 0;

    /**
     * Appends three section headers to the given list, each followed by a computed number of
     * items. It uses local counters, not the fields of the same names. Header rows are built with
     * type 1 and item rows with type 0, each carrying a blank SubscribModel.
     */
    public void buildItemList(List<SubscribItem> list) {
        int sectionCount = 0;
        int listCount = 0;

        for (int i = 0; i < 3; i++) {
            SubscribItem sectionItem = new SubscribItem(1, new SubscribModel());
            sectionItem.sectionPosition = sectionCount;
            // listPosition counts every row across all sections, while sectionPosition is the
            // header's 0-based index, shared by its items.
            sectionItem.listPosition = listCount++;
            list.add(sectionItem);

            //Number of sub items for each section, derived from a cosine function
            int subItemCount = (int) Math.abs(Math.cos((2.0 * Math.PI) / (i + 1.0f)) * 25);

            for (int j = 0; j < subItemCount; j++) {
                SubscribItem listItem = new SubscribItem(0, new SubscribModel());
                listItem.sectionPosition = sectionCount;
                listItem.listPosition = listCount++;
                list.add(listItem);
            }
            sectionCount++;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        //超过五分钟则刷新数据
        if (System.currentTimeMillis() - lastRefreshTime > 5 * 60 * 1000) {
            Logger.log("time=====" + "五分钟时间刷新数据");
            loadData(false);
        }

    }

    /**
     * The request needs the device id first, so the map is built inside fetchUuid's callback.
     * pullToRefresh is passed on to the presenter unchanged.
     */
    public void loadData(final boolean pullToRefresh) {
        ApiUtils.fetchUuid(getActivity(), new DataCallback() {
            @Override
            public void onResult(Object result) {
                // The single-object overload carries the uuid as a String; any other type fails
                // this cast.
                String uuid = (String) result;
                Logger.log("device===" + uuid);
                HashMap maplist = new HashMap<String, Object>();
                maplist.put("device", uuid);
                maplist.put("dtype", ApiUtils.getClientType());
                maplist.put("token", ApiUtils.getToken(getActivity()));
                maplist.put("version", ApiUtils.getVersion());

                // The map holds only device, dtype, token and version when buildSign runs, and
                // buildSign is also given the path and uuid. secret is added to the map only
                // afterwards.
                String secrect = ApiUtils.buildSign(getActivity(), "dtime/schedule", uuid, maplist);

                maplist.put("secret", secrect);
                //发送请求数据；
                ((SubscribPresenter) presenter).loadSubscribSchedule(getActivity(), pullToRefresh, maplist);
            }

            @Override
            public void onResult(List<String> result) {
                ToastUtil.show(getActivity(), result + "权限拒绝");
            }
        });

    }


    @Override
    public void onScheduleLoaded(SubjectToDayToMoreModel data) {
        // Null sections from the server become empty lists, so ensureNonEmpty can add to them.
        // The others are copied: the presenter caches the model's lists, which must not get the
        // placeholder.
        todayList = data.getToday() != null ? new ArrayList<SubscribModel>(data.getToday()) : new ArrayList<SubscribModel>();
        tomorrowList = data.getTomorrow() != null ? new ArrayList<SubscribModel>(data.getTomorrow()) : new ArrayList<SubscribModel>();
        moreList = data.getMore() != null ? new ArrayList<SubscribModel>(data.getMore()) : new ArrayList<SubscribModel>();
        try {
            // The local table is cleared on each successful load, and this method does not write
            // the new lists back. A failed delete is only logged, and the screen still updates.
            subscribDao.deleteAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Placeholders are added after the delete, and only to the copies made above.
        ensureNonEmpty(todayList);
        ensureNonEmpty(tomorrowList);
        ensureNonEmpty(moreList);
        // A new adapter is needed because SubscribAdapter receives the lists in its constructor,
        // and these fields now point at new lists.
        refreshAdapter();
    }


    /**
     * 预约更新时刷新数据，消息变化时修改小红点数值
     */
    @Subscribe
    public void refresh(EventBusModel message) {
        // Appointment changes reload the schedule. "all_read" sets -1, the same value
        // updateNotifyBadge uses for no count. The two message-change tags recount the badge.
        if (message.getTag().equals("addCalendar") || message.getTag().equals("subscrib_refresh")) {
            loadData(false);
        } else if (message.getTag().equals("all_read")) {
            notify_button.setNotificationNumber(-1);
        } else if ("notify_number_refresh".equals(message.getTag()) || "read_change".equals(message.getTag())) {
            if (notify_button != null) {
                updateNotifyBadge(notify_button);
            }
        }

    }

    /**
     * 根据预约表和病例表计算小红点数值
     */
    public void updateNotifyBadge(NotificationButton notify_button) {
        // Adds the first subscrib-message row's num when it is positive, plus one for each
        // case-message row whose num is exactly 1. For example, a first num of 3 and case nums 1,
        // 0, 1 give 5. A total of zero or less, or a database error, sets -1. Both DAOs are
        // created anew on each call, and the parameter shadows the field, so the caller picks the
        // button.
        int number = 0;
        SubscribMessageDao subscribMessageDao = new SubscribMessageDao(getActivity(), SubscribMessageModel.class);
        BinCaseMessageDao binCaseMessageDao = new BinCaseMessageDao(getActivity(), BinCaseMessageModel.class);
        try {
            //获取预约
            List<SubscribMessageModel> subsMessageLists = subscribMessageDao.queryAll();
            // Only the first row is read; later rows never add to the count.
            if (subsMessageLists != null && subsMessageLists.size() > 0 && subsMessageLists.get(0).getNum() > 0) {
                number = number + subsMessageLists.get(0).getNum();
            }
            //获取病历
            List<BinCaseMessageModel> binCaseLists = binCaseMessageDao.queryAll();
            if (binCaseLists == null) {
                binCaseLists = new ArrayList<BinCaseMessageModel>();
            } else {
                for (int i = 0; i < binCaseLists.size(); i++) {
                    if (binCaseLists.get(i).getNum() == 1) {
                        number++;
                    }
                }
            }
            if (number <= 0) {
                notify_button.setNotificationNumber(-1);
            } else {
                notify_button.setNotificationNumber(number);
            }

        } catch (SQLException e) {
            e.printStackTrace();
            notify_button.setNotificationNumber(-1);
        }
    }

    /**
     * Builds a fresh adapter over the current list fields on every call; listView must already be
     * bound.
     */
    public void refreshAdapter() {
        adapter = new SubscribAdapter(getActivity(), todayList, tomorrowList, moreList);
        listView.setAdapter(adapter);
    }


    /**
     * Requires a non-null list. An empty one gets its own new placeholder row, so its section
     * always has a row to show.
     */
    public void ensureNonEmpty(List<SubscribModel> dataList) {
        if (dataList.size() <= 0) {
            SubscribModel model = new SubscribModel();
            model.setMessage("暂无预约");
            dataList.add(model);
        }
    }


    @Override
    public void onScheduleLoadFinished() {
        ptRefresh.refreshComplete();
    }

}
