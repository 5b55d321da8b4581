/*
 * Shows the certification details: consult skill, good-at skill, job title, working years,
 * workplace and an HTML brief in a WebView. initViews first fills the screen from the newest
 * locally stored InforProveModel through InforProveDao. It then fetches a device uuid, builds a
 * signed request and asks InforProvePresenter to load fresh data. The presenter answers through
 * onInforProveLoaded, which rebinds the views. bindModel is the only path from a model to the
 * views, so the cached record and the server record are shown the same way.
 */
package com.valtavik.dentist.activity.about_myself;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.valtavik.dentist.R;
import com.valtavik.dentist.api.ApiUtils;
import com.valtavik.dentist.contract.ProveInfoView;
import com.valtavik.dentist.dao.InforProveDao;
import com.valtavik.dentist.model.InforProveModel;
import com.valtavik.dentist.presenter.InforProvePresenter;

import valtavik.beizhi.lib.base.MvpNullBaseActivity;
import valtavik.beizhi.lib.callback.DataCallback;
import valtavik.beizhi.lib.tools.CommonUtils;
import valtavik.beizhi.lib.tools.Logger;
import valtavik.beizhi.lib.tools.ToastUtil;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

/**
 * 认证信息
 * 业务处理类
 */

public class InforProveActivity extends MvpNullBaseActivity implements ProveInfoView{

    @Bind(R.id.title_iv_left)
    TextView titleIvLeft;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.jiezhen_project)
    LinearLayout jiezhenProject;
    @Bind(R.id.tv_jiezhen_project)
    TextView tvJiezhenProject;
    @Bind(R.id.tv_good_project)
    TextView tvGoodProject;
    @Bind(R.id.tv_job_name)
    TextView tvJobName;
    @Bind(R.id.tv_job_year)
    TextView tvJobYear;
    @Bind(R.id.tv_job_place)
    TextView tvJobPlace;
    @Bind(R.id.tv_job_exp)
    TextView tvJobExp;
    @Bind(R.id.ll_project_self)
    LinearLayout llProjectSelf;
    @Bind(R.id.wb_job_exp)
    WebView webView;
    @Bind(R.id.tv_line_webview)
    TextView tvLineWebview;
    /**
     * Created in initViews and null before that runs.
     */
    InforProveDao dao;
    /**
     * Holds the model currently shown. It is first the last cached row, then replaced by the
     * server result.
     */
    private InforProveModel proveModel;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // Delegates so the presenter is always an InforProvePresenter, which the cast in the uuid
        // callback relies on.
        return createInforPresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_infor_prove;
    }

    @Override
    public void initViews() {
        titleText.setText("认证信息");
        titleIvLeft.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.ic_arrow_back_white), null, null, null);
        // Must come before bindModel below, so JavaScript and the client are set before any HTML
        // is loaded.
        initWebView();
        dao = new InforProveDao(activity, InforProveModel.class);
        try {
            // The last row of queryAll is treated as the newest. With a null or empty list nothing
            // is bound, and the views keep their layout defaults until the server answers.
            List<InforProveModel> list = dao.queryAll();
            if (list != null && list.size() > 0)  {
                proveModel = list.get(list.size() - 1);
                bindModel(proveModel);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The callback has two overloads: the Object one receives the uuid, and the List<String>
        // one receives what was refused, reported in a toast.
        ApiUtils.fetchUuid(activity, new DataCallback() {
            @Override
            public void onResult(Object result) {
                String uuid = (String) result;
                Logger.log("device===" + uuid);
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("device", uuid);
                hashMap.put("dtype", ApiUtils.getClientType());
                hashMap.put("token", ApiUtils.getToken(activity));
                hashMap.put("version", ApiUtils.getVersion());
                // The sign is built before "secret" is put in the map, so the map passed to
                // buildSign holds only device, dtype, token and version.
                String secret = ApiUtils.buildSign(activity, "duser/info_auth", uuid, hashMap);
                hashMap.put("secret", secret);
                ((InforProvePresenter) presenter).loadInforProve(activity, hashMap);
            }

            @Override
            public void onResult(List<String> result) {
                // The refused items are concatenated straight into the toast text.
                ToastUtil.show(activity, result+"权限拒绝");
            }
        });


    }

    public void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Only adds logging of the WebView's size once a page finishes, which is useful for
        // checking how the wrap_content height resolved.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.log("getHeight===" + view.getHeight());
                Logger.log("getWidth===" + view.getWidth());
            }
        });


    }

    @Override
    public int getStatusBarColor() {
        return 0;
    }

    @NonNull
    public InforProvePresenter createInforPresenter() {
        return new InforProvePresenter();
    }

    @Override
    public void onInforProveLoaded(InforProveModel model) {
        proveModel = model;
        bindModel(proveModel);
    }

    @OnClick({R.id.title_iv_left})
    void onclick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_left:
                finish();
                break;
        }
    }

    /**
     * A null model becomes an empty InforProveModel, so every setText below still runs with that
     * model's getter values.
     */
    public void bindModel(InforProveModel model) {
        if (model == null) model = new InforProveModel();
        tvJiezhenProject.setText(model.getCskill());
        // The line count is only known after layout, so the check runs just before the next draw.
        // The listener removes itself first so it fires once per bind, and returning true lets
        // that draw go ahead.
        tvJiezhenProject.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tvJiezhenProject.getViewTreeObserver().removeOnPreDrawListener(this);
                // Past two lines, for example three, the row's container switches to wrap_content
                // height so the text is not clipped. The text also gets 8 px top and bottom and 16
                // px right padding; these are raw pixels, not dp.
                if (tvJiezhenProject.getLineCount() > 2) {
                    jiezhenProject.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    tvJiezhenProject.setPadding(0, 8, 16, 8);

                }
                return true;
            }
        });
        tvGoodProject.setText(model.getMskill());
        // Same one-shot check for the good-at skill text, here resizing the llProjectSelf row.
        tvGoodProject.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tvGoodProject.getViewTreeObserver().removeOnPreDrawListener(this);
                if (tvGoodProject.getLineCount() > 2) {
                    llProjectSelf.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    tvGoodProject.setPadding(0, 8, 16, 8);

                }
                return true;
            }
        });
        tvJobName.setText(model.getSubject());
        tvJobYear.setText(model.getWorking());
        tvJobPlace.setText(model.getCompany());
        // With an empty or null brief, the WebView is given a fixed 50 dp height and nothing is
        // loaded.
        if (TextUtils.isEmpty(model.getBrife())) {
            webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(activity, 50.0F)));
        } else {
            webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // A null base URL means the HTML is loaded with no page origin, and the string is read
            // as UTF-8.
            webView.loadDataWithBaseURL(null, model.getBrife(), "text/html", "UTF-8", null);
        }
    }
}
