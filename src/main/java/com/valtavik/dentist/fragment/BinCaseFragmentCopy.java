/*
 * Lists the user's cases in a RecyclerView with pull-to-refresh and load-more paging. initViews
 * first shows whatever BinCaseDao holds locally, wires the refresh and scroll listeners, then
 * requests page 1 from the server. Pull-to-refresh resets page to 1 and load-more increments it;
 * both call loadCases, which signs a request and hands it to BinCasePresenter. The presenter
 * answers through showBinCases and hideProgress, and the page field decides whether a result
 * replaces the list or is appended to it.
 */
package com.valtavik.dentist.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.valtavik.dentist.R;
import com.valtavik.dentist.adapter.BinCaseAdapter;
import com.valtavik.dentist.api.ApiUtils;
import com.valtavik.dentist.contract.BinCaseView;
import com.valtavik.dentist.dao.BinCaseDao;
import com.valtavik.dentist.model.BinCaseModel;
import com.valtavik.dentist.presenter.BinCasePresenter;

import valtavik.beizhi.lib.base.BaseMvpFragment;
import valtavik.beizhi.lib.callback.DataCallback;
import valtavik.beizhi.lib.tools.Logger;
import valtavik.beizhi.lib.tools.ToastUtil;
import valtavik.beizhi.lib.view.refresh.PtrRefreshFrameLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Function:我的病例
 */

public class BinCaseFragmentCopy extends BaseMvpFragment implements BinCaseView {

    @Bind(R.id.empty_view)
    FrameLayout emptyView;
    @Bind(R.id.empty_message)
    TextView empty_message;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.contentView)
    RecyclerViewFinal contentView;
    @Bind(R.id.pt_refresh)
    PtrRefreshFrameLayout ptRefresh;

    /**
     * One list object is shared with the adapter; after initViews it is only cleared and appended,
     * never reassigned.
     */
    List<BinCaseModel> cases;//从本地拿数据
    BinCaseDao caseDao;
    /**
     * Page number sent with the next request, and also read in showBinCases to tell a first page
     * from a later one.
     */
    private int page = 1;
    private BinCaseAdapter adapter;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bin_case_copy, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void initViews() {
        cases = new ArrayList<BinCaseModel>();

        caseDao = new BinCaseDao(getActivity(), BinCaseModel.class);
        try {
            cases = caseDao.queryAll();
            // queryAll may return null, and on a SQLException cases keeps the empty list made
            // above.
            if(cases == null){
                cases = new ArrayList<BinCaseModel>();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        titleText.setText("病例");

        adapter = new BinCaseAdapter(cases,getActivity());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        contentView.setLayoutManager(layoutManager);
        contentView.setAdapter(adapter);
        // The empty view reflects local data until the first server answer arrives.
        if(cases.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        setupRefresh();
        setScrollListener(contentView);

        // Always fetches page 1 here: a recreated view starts from the first page again.
        page = 1;
        loadCases(false);
    }

    //设置滑
    public void setScrollListener(RecyclerView recyclerView) {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Uses the top of the first visible child, so pull-to-refresh is enabled only
                // while that row is fully in view: a top of -40 px after scrolling disables it,
                // and no children gives 0 and enables it.
                int topRowVerticalPosition = recyclerView == null || recyclerView.getChildCount() == 0 ?
                        0 : recyclerView.getChildAt(0).getTop();
                ptRefresh.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    //设置下拉刷新
    public void setupRefresh() {
        ptRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                loadCases(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                // Refresh is always allowed here; only the scroll listener gates it, by toggling
                // ptRefresh.setEnabled.
                return true;
            }
        });
        ptRefresh.setLastUpdateTimeRelateObject(this);
        contentView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The page is advanced before the request, and showBinCases then appends the
                // result.
                page++;
                loadCases(false);
            }
        });
    }

    public BinCasePresenter newPresenter() {

        return new BinCasePresenter();
    }

    @Override
    public void hideProgress() {

        // Called by the presenter after a request; stops both the refresh header and the load-more
        // footer, whichever was running.
        ptRefresh.refreshComplete();
        contentView.onLoadMoreComplete();
    }

    @Override
    public void showBinCases(List<BinCaseModel> data) {

        // Page 1 replaces the list. Only an empty non-null result shows the empty view and stops
        // load-more; a null result takes the else branch and leaves load-more on.
        if (page == 1) {

            cases.clear();

            if (data != null && data.size() == 0) {

                emptyView.setVisibility(View.VISIBLE);
                contentView.setHasLoadMore(false);
            } else {

                emptyView.setVisibility(View.GONE);
                contentView.setHasLoadMore(true);
            }

        } else {

            if (data != null && data.size() == 0) {

                emptyView.setVisibility(View.GONE);
                // A later page that comes back empty ends paging with a toast and keeps the
                // existing rows visible.
                ToastUtil.show(getContext(), "没有更多数据了");
                contentView.setHasLoadMore(false);
            } else {

                emptyView.setVisibility(View.GONE);
                contentView.setHasLoadMore(true);
            }
        }

        // Rows are added for any non-empty page; a null or empty page only changes the flags
        // above.
        if (data != null && data.size() > 0) {

            cases.addAll(data);
        }

        contentView.getAdapter().notifyDataSetChanged();
    }


    /**
     * isDisplayProgress is passed to the presenter unchanged; every call in this class passes
     * false.
     */
    public void loadCases(final boolean isDisplayProgress) {

        ApiUtils.fetchUuid(getActivity(), new DataCallback() {

            @Override
            public void onResult(Object object) {

                String uuid = (String) object;
                Logger.log("device===" + uuid);

                final HashMap<String, Object> body = new HashMap<String, Object>();
                body.put("page", page);
                body.put("rows", ApiUtils.getPageSize());
                body.put("token", ApiUtils.getToken(getActivity()));
                body.put("type", 0);
                body.put("device", uuid);
                body.put("dtype", ApiUtils.getClientType());
                body.put("version", ApiUtils.getVersion());

                String apiKey = "dtime/cases";
                // The signature is built once all other fields are in the map, and is added under
                // secret afterward.
                body.put("secret", ApiUtils.buildSign(getActivity(), apiKey, uuid, body));

                ((BinCasePresenter) presenter).loadBinCases(getActivity(), isDisplayProgress, body);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {

                ToastUtil.show(getActivity(), deniedPermissions + "权限拒绝");
            }
        });
    }
}
