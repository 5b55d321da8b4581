/*
 * Shows appointments in three sections (today, tomorrow, later) in one RecyclerView, with a header
 * row before each section. At initViews it reads cached rows from SubscribDao by date, fills any
 * empty section with a "暂无预约" placeholder, flattens the sections into allList for the adapter,
 * then calls loadData. loadData gets a device id asynchronously, builds signed request parameters
 * and hands them to SubscribPresenter. The presenter answers through onScheduleLoaded, which
 * clears the local table and rebuilds the list, and through onScheduleLoadFinished, which ends
 * pull-to-refresh. Reloads also come from pull-to-refresh, EventBus tags and a five-minute age
 * check in onResume, while the notification button reflects the local unread count.
 */
package com.valtavik.dentist.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.valtavik.dentist.R;
import com.valtavik.dentist.activity.notify_message.MyNotifyMessageActivity;
import com.valtavik.dentist.api.ApiUtils;
import com.valtavik.dentist.contract.SubjectView;
import com.valtavik.dentist.dao.BinCaseMessageDao;
import com.valtavik.dentist.dao.SubscribDao;
import com.valtavik.dentist.dao.SubscribMessageDao;
import com.valtavik.dentist.model.BinCaseMessageModel;
import com.valtavik.dentist.model.EventBusModel;
import com.valtavik.dentist.model.SubjectToDayToMoreModel;
import com.valtavik.dentist.model.SubscribMessageModel;
import com.valtavik.dentist.model.SubscribModel;
import com.valtavik.dentist.presenter.SubscribPresenter;
import com.valtavik.dentist.recycler.BaseViewHolder;
import com.valtavik.dentist.recycler.MultiTypeSupport;
import com.valtavik.dentist.recycler.SimpleRecyclerAdapter;

import valtavik.beizhi.lib.base.BaseMvpFragment;
import valtavik.beizhi.lib.callback.ActionCallback;
import valtavik.beizhi.lib.callback.DataCallback;
import valtavik.beizhi.lib.tools.DateUtil;
import valtavik.beizhi.lib.tools.Logger;
import valtavik.beizhi.lib.tools.ToastUtil;
import valtavik.beizhi.lib.view.notifyButton.NotificationButton;
import valtavik.beizhi.lib.view.refresh.PtrRefreshFrameLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 预约页面
 */

public class SubscribFragmentCopyTwo extends BaseMvpFragment implements SubjectView {


    /**
     * Holds today's entries, or a single placeholder when there are none. initViews and
     * onScheduleLoaded reassign it, and appendSection reads it.
     */
    List<SubscribModel> todayList;

    List<SubscribModel> tomorrowList;

    List<SubscribModel> moreList;

    /**
     * The flat list the adapter shows: header, entries, header, entries, header, entries.
     * appendSection only appends, so it must be set to a new list before each rebuild.
     */
    List<SubscribModel> allList;


    @Bind(R.id.title_text)
    TextView titleText;

    @Bind(R.id.title_btn_right)
    TextView titleBtnRight;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.contentView)
    PtrRefreshFrameLayout ptRefresh;


    SubscribDao subscribDao ;

    private SimpleRecyclerAdapter<SubscribModel> adapter;

    private Intent intent;


    @Bind(R.id.notify_button)
    NotificationButton notify_button;

    private int page = 0;

    private int count = 0;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_subscrib_copy_two, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {

        //注册订阅
        EventBus.getDefault().register(this);

        // Recorded here so that onResume reloads only after more than five minutes have passed
        // since this point.
        lastRefreshTime = System.currentTimeMillis();

        todayList = new ArrayList<>();
        // One instance is shared by every empty section below, so the same object may appear in
        // allList up to three times.
        SubscribModel placeholder = new SubscribModel();
        placeholder.setMessage("暂无预约");




        tomorrowList = new ArrayList<>();
        moreList = new ArrayList<>();



        subscribDao = new SubscribDao(getActivity(),SubscribModel.class);

        // Dates are compared as "yyyy-MM-dd" strings, the form the "date" column is queried with.
        String todayTime = DateUtil.format("yyyy-MM-dd",new Date(System.currentTimeMillis()));

        // Adds 60*60*24*1000 = 86,400,000 ms (24 hours) to now to get tomorrow's date string.
        String tommorTime = DateUtil.format("yyyy-MM-dd",new Date(System.currentTimeMillis()+(60*60*24*1000)));
        Logger.log("todayTime==="+todayTime);
        Logger.log("tommorTime==="+tommorTime);

        //当数据库没有插值的时候给数据
        try {
            todayList =  subscribDao.query("date",todayTime);
            tomorrowList =  subscribDao.query("date",tommorTime);
            // "Later" means rows after the millisecond value of tomorrow's date string parsed back
            // with the same pattern.
            moreList = subscribDao.querySubscribAfter(DateUtil.parse(tommorTime,"yyyy-MM-dd").getTime());

            // A null or empty result becomes a new list holding only the placeholder, so each
            // section still has one row under its header.
            if (todayList==null||todayList.size()==0){
                todayList = new ArrayList<>();
                todayList.add(placeholder);
            }

            if (tomorrowList==null||tomorrowList.size()==0){
                tomorrowList = new ArrayList<>();
                tomorrowList.add(placeholder);
            }

            if (moreList==null||moreList.size()==0){
                moreList = new ArrayList<>();
                moreList.add(placeholder);
            }

            Logger.log("todayList==="+todayList.toString());
            Logger.log("tomorrowList==="+tomorrowList.toString());
            Logger.log("moreList==="+moreList.toString());


        } catch (SQLException e) {
            // Lists keep whatever was assigned before the failing query, without placeholders.
            e.printStackTrace();
        }





        titleText.setText("预约");
        titleBtnRight.setVisibility(View.GONE);



        notify_button.setVisibility(View.VISIBLE);
        notify_button.setBackgroundResource(R.mipmap.notifications);
        // Sets the initial unread indicator from the local message table.
        updateNotifyButton(notify_button);


        //下拉刷新
        setupPullRefresh();
        //recyclerView初始化
        setupRecyclerView();

        setupNotifyClick();


        // Runs after setupRecyclerView because onScheduleLoaded needs adapter to exist.
        loadData(false);



    }

    private long lastRefreshTime = 0;

    /**
     * 60 * 1000 * 5 = 300,000 ms, i.e. five minutes.
     */
    private final long refreshTime = 60 * 1000 * 5;

    @Override
    public void onResume() {
        super.onResume();

        // Elapsed time since the value recorded in initViews; anything over 300,000 ms triggers a
        // reload.
        long differTime = System.currentTimeMillis() - lastRefreshTime;
        if (differTime > refreshTime) {
            Logger.log("time=====五分钟时间刷新数据");
            loadData(false);
        }
    }

    public void setupPullRefresh() {
        ptRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pulling down reloads without forcing the network.
                loadData(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Always allowing refresh here is fine because the scroll listener enables or
                // disables the whole layout.
                return true;
            }
        });
        ptRefresh.setLastUpdateTimeRelateObject(this);
    }


    /**
     * loadData casts presenter to SubscribPresenter, so createPresenter must keep returning this
     * type.
     */
    public SubscribPresenter newPresenter() {
        return new SubscribPresenter();
    }
    //presenter返回的预约数据
    @Override
    public void onScheduleLoaded(SubjectToDayToMoreModel subscribModel) {
        //当返回数据为空的时候造假数据 (copies: the presenter caches the model's lists, which must not get the placeholders)
        todayList = subscribModel.getToday() == null ? new ArrayList<>() : new ArrayList<>(subscribModel.getToday());
        // A null section from the model becomes an empty list, which addEmptyPlaceholder then
        // fills.
        tomorrowList = subscribModel.getTomorrow() == null ? new ArrayList<>() : new ArrayList<>(subscribModel.getTomorrow());
        moreList = subscribModel.getMore() == null ? new ArrayList<>() : new ArrayList<>(subscribModel.getMore());

        try {
            // A failed delete is only logged; the list below is still rebuilt from the fresh data.
            subscribDao.deleteAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }



        // Placeholders go into the copied lists, after copying, so the model's own lists stay
        // unchanged.
        addEmptyPlaceholder(todayList);
        addEmptyPlaceholder(tomorrowList);
        addEmptyPlaceholder(moreList);


        //更新数据
        allList = new ArrayList<>();


        // The order of these calls sets the on-screen order: today, tomorrow, later.
        appendSection(todayList,"今日预约");
        appendSection(tomorrowList,"明日预约");
        appendSection(moreList,"以后");

        //更新数据
        adapter.replaceItems(allList);

    }

    /**
     * forceNetwork is only passed on to the presenter. All callers in this class pass false.
     */
    public void loadData(final boolean forceNetwork) {
        ApiUtils.fetchUuid(getActivity(), new DataCallback() {
            @Override
            public void onResult(Object data) {
                // The first callback form delivers the device id as a String.
                String device = (String) data;
                Logger.log("device===" + device);
                HashMap<String, Object> paramsmap = new HashMap<>();
                paramsmap.put("device", device);
                paramsmap.put("dtype", ApiUtils.getClientType());
                paramsmap.put("token", ApiUtils.getToken(getActivity()));
                paramsmap.put("version", ApiUtils.getVersion());
                // buildSign receives the map already holding device, dtype, token and version. The
                // secret is added only after it is computed, so it is not part of its own input.
                paramsmap.put("secret", ApiUtils.buildSign(getActivity(), "dtime/schedule", device, paramsmap));


                ((SubscribPresenter) presenter).loadSubscribSchedule(getActivity(), forceNetwork, paramsmap);

            }

            @Override
            public void onResult(List<String> strings) {
                // The second callback form gets a list of strings, which is shown in a toast
                // followed by "权限拒绝".
                ToastUtil.show(getActivity(), strings + "权限拒绝");
            }
        });

    }


    //EventBus
    @Subscribe
    public void refresh(EventBusModel myModel) {
        //判断标签是不是addCalendar
        if (myModel.getTag().equals("addCalendar")||myModel.getTag().equals("subscrib_refresh")){
            // Both the "addCalendar" and "subscrib_refresh" tags reload the schedule. getTag()
            // must not be null, because this first test calls equals on it.
            loadData(false);
        } else if (myModel.getTag().equals("all_read")) {
            if (notify_button != null) {
                // The null check covers events that arrive while the view fields are unbound. -1
                // is the value updateNotifyButton uses when there is no unread count.
                notify_button.setNotificationNumber(-1);
            }
        } else if ("notify_number_refresh".equals(myModel.getTag())) {
            if (notify_button != null) {
                // 0 is the value updateNotifyButton uses when the unread count is positive.
                notify_button.setNotificationNumber(0);
            }
        }else if ("read_change".equals(myModel.getTag())) {
            if (notify_button != null) {
                updateNotifyButton(notify_button);
            }
        }


    }



    //预约消息
    public void updateNotifyButton(NotificationButton notifyButton) {
        //未读预约通知
        SubscribMessageDao subscribMessageDao = new SubscribMessageDao(getActivity(), SubscribMessageModel.class);

        //评测结果消息
        BinCaseMessageDao binCaseMessageDao = new BinCaseMessageDao(getActivity(), BinCaseMessageModel.class);


        // Only the first row's num is counted. For example, a first row with num 3 gives num 3 and
        // then setNotificationNumber(0). No rows, or a num of 0, gives -1.
        int num = 0;
        try {

            List<SubscribMessageModel> queryAll = subscribMessageDao.queryAll();

            if (queryAll != null && queryAll.size() > 0 && queryAll.get(0).getNum() > 0) {
                num += queryAll.get(0).getNum();
            }

            if (num <= 0) {
                notifyButton.setNotificationNumber(-1);
            } else {
                notifyButton.setNotificationNumber(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();

            // A query failure shows the same state as no unread messages.
            notifyButton.setNotificationNumber(-1);
        }


    }

    // 生成RVAdapter并进行数据设置初始化
    public void setupRecyclerView() {
        // 复杂的RecyclerView

        MultiTypeSupport<SubscribModel> multiTypeSupport = new MultiTypeSupport<SubscribModel>() {
            @Override
            public int getLayoutId(int viewType) {
                //绑定布局文件
                return viewType == 1 ? R.layout.item_subscrib_session : viewType == 0 ? R.layout.item_subscuib_fragment : 0;
            }

            @Override
            public int getItemType(int position, SubscribModel item) {
                // The type comes from the item itself, and appendSection sets it.
                return item.getType();
            }
        };

        adapter = new SimpleRecyclerAdapter<SubscribModel>(getActivity(), multiTypeSupport) {
            @Override
            protected void convert(BaseViewHolder vh, int position, SubscribModel model) {

                switch (vh.getItemViewType()) {
                    case 0:

                        // A clinic id of -1 turns the row into a message line. Using INVISIBLE
                        // rather than GONE for rl_content keeps its space in the row.
                        if (model.getClinicid()==-1){

                            vh.setVisibility(R.id.tv_num_message,View.VISIBLE);

                            vh.setText(R.id.tv_num_message,model.getMessage());

                            vh.setVisibility(R.id.rl_content,View.INVISIBLE);

                        }else {

                            vh.setVisibility(R.id.tv_num_message,View.INVISIBLE);

                            vh.setVisibility(R.id.rl_content,View.VISIBLE);

                        }


                        // These fields are filled for both kinds of row, including message rows.
                        vh.setText(R.id.tv_time,model.getHour());

                        vh.setText(R.id.tv_state,model.getOstatus());





                        //判断状态
                        if ("诊所".equals(model.getOstatus())){

                            vh.setBackgroundResource(R.id.tv_state, R.color.calendar_week_name);

                        }else if ("初诊".equals(model.getOstatus())){

                            vh.setBackgroundResource(R.id.tv_state, R.color.text_first);

                        }else if ("复诊".equals(model.getOstatus())){

                            vh.setBackgroundResource(R.id.tv_state, R.color.text_reLook);

                        }

                        vh.setText(R.id.tv_name,model.getUname());

                        // A usex of 1 or 2 picks an icon; any other value hides the icon but keeps
                        // its space.
                        if (1 ==model.getUsex()) {

                            vh.setVisibility(R.id.iv_sex,View.VISIBLE);

                            vh.setBackgroundResource(R.id.iv_sex,R.mipmap.gender_boy);

                        } else if (2 == model.getUsex()){

                            vh.setVisibility(R.id.iv_sex,View.VISIBLE);

                            vh.setBackgroundResource(R.id.iv_sex,R.mipmap.gender_girl);

                        }else {

                            vh.setVisibility(R.id.iv_sex,View.INVISIBLE);

                        }

                        // Values of zero or less show nothing. A value such as 30 shows as "30岁".
                        vh.setText(R.id.tv_age,model.getUbirth()<=0? "" : model.getUbirth()+"岁");

                        vh.setText(R.id.tv_time_day,model.getDate());

                        // Shows subject and clinic name joined by "|".
                        vh.setText(R.id.tv_address,model.getSubject()+"|"+model.getClinicname());

                        break;

                    case 1:
                        // For header rows, message holds the section name that appendSection set.
                        vh.setText(R.id.tv_title_today,model.getMessage());

                        //隐藏标题的分割线
                        vh.setVisibility(R.id.tv_linetop, View.GONE);

                        break;
                }

            }
        };

        // 对线性布局设置设置Layout Manager
        final LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);

        // Builds the first list from the sections loaded in initViews, which runs the database
        // reads before calling this method.
        allList = new ArrayList<>();

        appendSection(todayList,"今日预约");
        appendSection(tomorrowList,"明日预约");
        appendSection(moreList,"以后");

        adapter.replaceItems(allList);

        // 添加滚动监听
        setupScrollListener(recyclerView);
    }

    /**
     * Appends a header row (type 1, message = sessionName) and then each item, which it changes in
     * place to type 0. allList must already be non-null.
     */
    public void appendSection(List<SubscribModel> subjectList, String sessionName) {

        SubscribModel sectionHeader = new SubscribModel();
        sectionHeader.setType(1);
        sectionHeader.setMessage(sessionName);
        allList.add(sectionHeader);

        for (int i = 0; i < subjectList.size(); i++) {
            SubscribModel model = subjectList.get(i);
            model.setType(0);
            allList.add(model);
        }


    }

    // 根据第一个子view的top值决定是否允许下拉刷新
    public void setupScrollListener(RecyclerView recyclerView) {
        // Turns the refresh layout on only while the first attached child's top is at or below the
        // list's top edge. For example, top -40 after scrolling disables it, and with no children
        // top counts as 0, so it stays enabled.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int firstCompletelyVisibleItemPosition = 0;

                // 拿到第一个子view，然后找出它的top
                View firstCompletelyVisibleItemView = null;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    firstCompletelyVisibleItemView = recyclerView.getChildAt(firstCompletelyVisibleItemPosition);
                }
                int top = firstCompletelyVisibleItemView == null ? 0 : firstCompletelyVisibleItemView.getTop();

                ptRefresh.setEnabled(top >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }



    /**
     * Adds a new placeholder only to an empty list. Unlike initViews, each call creates its own
     * instance.
     */
    public void addEmptyPlaceholder(List<SubscribModel> list) {
        SubscribModel model;
        if (list.size() <= 0) {
            model = new SubscribModel();
            model.setMessage("暂无预约");
            list.add(model);
        }
    }


    public void setupNotifyClick() {
        // The click is throttled through ApiUtils and opens MyNotifyMessageActivity.
        ApiUtils.setOnClickThrottled(notify_button, new ActionCallback() {
            @Override
            public void onAction() {
                intent = new Intent(getActivity(), MyNotifyMessageActivity.class);
                getActivity().startActivity(intent);
            }
        });

    }




    @Override
    public void onScheduleLoadFinished() {
        // Ends the pull-to-refresh animation whether or not onScheduleLoaded ran.
        ptRefresh.refreshComplete();
    }

}
