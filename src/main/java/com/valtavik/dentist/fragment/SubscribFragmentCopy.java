/*
 * Shows the appointment screen, with today, tomorrow and later sections in a pinned-section list
 * with pull-to-refresh, built on BaseLceFragment. initViews reads the three lists from the local
 * SubscribDao table, fills empty ones with a placeholder row, sets up pull-to-refresh and the
 * adapter, and then calls loadSchedule. loadSchedule builds a signed request into requestModel and
 * requestModelTest. showSchedule passes a loaded SubjectToDayToMoreModel to setSchedule, which
 * saves the lists to the table before adding placeholders and rebuilding the adapter. Pull
 * gestures and EventBus appointment events call loadSchedule again.
 */
package com.valtavik.dentist.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valtavik.dentist.R;
import com.valtavik.dentist.adapter.SubscribAdapter;
import com.valtavik.dentist.api.ApiUtils;
import com.valtavik.dentist.api.AppConstants;
import com.valtavik.dentist.contract.PlainBaseView;
import com.valtavik.dentist.dao.SubscribDao;
import com.valtavik.dentist.model.EventBusModel;
import com.valtavik.dentist.model.RequestStringModel;
import com.valtavik.dentist.model.RequestStringModelTest;
import com.valtavik.dentist.model.SubjectToDayToMoreModel;
import com.valtavik.dentist.model.SubscribItem;
import com.valtavik.dentist.model.SubscribModel;
import com.valtavik.dentist.presenter.BlankPresenter;
import com.valtavik.dentist.view.listview.PinnedSectionListView;

import valtavik.beizhi.lib.base.BaseLceFragment;
import valtavik.beizhi.lib.prefs.SharedPrefs;
import valtavik.beizhi.lib.tools.DateUtil;
import valtavik.beizhi.lib.tools.DeviceUtil;
import valtavik.beizhi.lib.tools.Logger;
import valtavik.beizhi.lib.tools.Md5Util;
import valtavik.beizhi.lib.view.refresh.PtrRefreshFrameLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 预约界面
 */
public class SubscribFragmentCopy extends BaseLceFragment implements PlainBaseView {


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
    @Bind(R.id.listView)
    PinnedSectionListView listView;
    @Bind(R.id.contentView)
    PtrRefreshFrameLayout ptRefresh;
    /**
     * Both request fields are replaced on each loadSchedule call and end up with the same device,
     * dtype, version, token and secret.
     */
    RequestStringModel requestModel;
    RequestStringModelTest requestModelTest;
    /**
     * The three list fields are replaced by initViews and setSchedule, and initAdapter reads them
     * when it builds the adapter.
     */
    List<SubscribModel> todayList;
    List<SubscribModel> tomorrowList;
    List<SubscribModel> moreList;
    SubscribDao subscribDao;

    private SubscribAdapter adapter;
    private int sectionCount = 0;
    private int listCount = 0;
    private List<SubscribItem> subscribItems = new ArrayList<>();

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_subscrib_copy, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Gives no message for any error.
     */
    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return null;
    }


    @Override
    protected void initViews() {
        // Registers for the @Subscribe refresh method below.
        EventBus.getDefault().register(this);
        todayList = new ArrayList<>();
        //无预约时，给集合加个默认值
        SubscribModel model = new SubscribModel();
        model.setMessage("暂无预约");
        tomorrowList = new ArrayList<>();
        moreList = new ArrayList<>();
        subscribDao = new SubscribDao(getActivity(), SubscribModel.class);
        String todayTime = DateUtil.format("yyyy-MM-dd", new Date(System.currentTimeMillis()));
        // One day is 86,400,000 ms, which fits in an int, so the product does not overflow.
        String tommorTime = DateUtil.format("yyyy-MM-dd", new Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000));
        Logger.log("todayTime===" + todayTime);
        Logger.log("tommorTime===" + tommorTime);
        try {
            todayList = subscribDao.query("date", todayTime);
            tomorrowList = subscribDao.query("date", tommorTime);
            // Later appointments are found by the millisecond value parsed back from tomorrow's
            // date string.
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
        // Pull-to-refresh and the adapter are set up before the first loadSchedule call.
        initPullToRefresh();
        initAdapter();
        loadSchedule(false);

    }


    public void initPullToRefresh() {
        ptRefresh.setPtrHandler(new PtrHandler() {
                                    @Override
                                    public void onRefreshBegin(PtrFrameLayout frame) {
                                        loadSchedule(true);
                                    }

                                    @Override
                                    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                                        return true;
                                    }
                                }

        );
        ptRefresh.setLastUpdateTimeRelateObject(this);
    }


    @Override
    public BlankPresenter newPresenter() {
        return new BlankPresenter();
    }


    public void setSchedule(SubjectToDayToMoreModel data) {
        // A null model or a null section becomes an empty list; non-null sections are used as they
        // are, not copied.
        todayList = data != null && data.getToday() != null ? data.getToday() : new ArrayList<SubscribModel>();
        tomorrowList = data != null && data.getTomorrow() != null ? data.getTomorrow() : new ArrayList<SubscribModel>();
        moreList = data != null && data.getMore() != null ? data.getMore() : new ArrayList<SubscribModel>();
        Logger.log("setData==todayList===" + todayList.toString());
        Logger.log("setData==tomorrowList===" + tomorrowList.toString());
        Logger.log("setData==moreList===" + moreList.toString());
        try {
            //存数据库
            subscribDao.deleteAll();
            int today = subscribDao.save(todayList);
            int tommor = subscribDao.save(tomorrowList);
            int more = subscribDao.save(moreList);
            Logger.log("setData==today===" + today);
            Logger.log("setData==tommor===" + tommor);
            Logger.log("setData==more===" + more);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Placeholders are added only after saving, so they never reach the table.
        ensureNonEmpty(todayList);
        ensureNonEmpty(tomorrowList);
        ensureNonEmpty(moreList);
        // The adapter reads the lists only when it is built, so a new one shows these.
        initAdapter();

    }


    @Override
    public void stopRefreshing() {
        // After the base handling, the pull-to-refresh header is closed as well.
        super.stopRefreshing();
        ptRefresh.refreshComplete();
    }


    @Override
    public void loadSchedule(boolean pullToRefresh) {
        // Builds the schedule request; pullToRefresh is not read here.
        requestModel = new RequestStringModel();
        requestModel.setDevice(DeviceUtil.getDeviceId(getActivity()));
        requestModel.setDtype(3);
        requestModel.setVersion(ApiUtils.getVersion());
        requestModel.setToken(SharedPrefs.getString(getActivity(),"token"));

        // The keys are in alphabetical order (device, dtype, token, version). The string is hashed
        // as a whole, so any change in order or format changes the secret.
        String paramer = "device="+requestModel.getDevice()+"&dtype="+requestModel.getDtype()+"&token="+requestModel.getToken()+"&version="+requestModel.getVersion();
        Logger.log("Md5pamers===" + Md5Util.md5(paramer));

        // Minutes since the epoch plus the stored timeDiff, as a decimal string. For example,
        // 1,200,000 ms gives 20 minutes, and a timeDiff of 2 gives "22".
        String time = (System.currentTimeMillis() / 60 / 1000 + SharedPrefs.getLong(getActivity(),"timeDiff")) + "";
        // The secret is the MD5 of md5(params), time, signKey, baseUrl, "dtime/schedule" and
        // device, concatenated in exactly this order.
        String secret = Md5Util.md5(paramer)+time+ AppConstants.signKey+AppConstants.baseUrl+"dtime/schedule"+requestModel.getDevice();
        Logger.log("time="+time);
        requestModel.setSecret(Md5Util.md5(secret));

        requestModelTest = new RequestStringModelTest();
        requestModelTest.setDevice(DeviceUtil.getDeviceId(getActivity()));
        requestModelTest.setDtype(3);
        requestModelTest.setVersion(ApiUtils.getVersion());
        requestModelTest.setToken(SharedPrefs.getString(getActivity(),"token"));
        // Both models carry the same hashed secret.
        requestModelTest.setSecret(Md5Util.md5(secret));
    }

    @Subscribe
    public void refresh(EventBusModel message) {
        // Only the two appointment-change tags trigger a reload; every other tag is ignored.
        if (message.getTag().equals("addCalendar") || message.getTag().equals("subscrib_refresh")) {
            loadSchedule(false);
        }
    }

    public void initAdapter() {
        // Builds a fresh adapter over the current list fields; listView must already be bound.
        adapter = new SubscribAdapter(getActivity(), todayList, tomorrowList, moreList);
        listView.setAdapter(adapter);
    }


    /**
     * Needs a non-null list; an empty one gets its own new placeholder row.
     */
    public void ensureNonEmpty(List<SubscribModel> dataList) {
        if (dataList.size() <= 0) {
            SubscribModel model = new SubscribModel();
            model.setMessage("暂无预约");
            dataList.add(model);
        }
    }


    @Override
    public void showSchedule(Object data) {
        // data must be a SubjectToDayToMoreModel or null; any other type fails the cast.
        setSchedule((SubjectToDayToMoreModel) data);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view, and the @Bind fields are then filled from it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields after the base teardown, so no code may use those fields
        // after this.
        ButterKnife.unbind(this);
    }
}
