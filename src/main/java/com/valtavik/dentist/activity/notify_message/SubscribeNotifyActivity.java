/*
 * Shows the user's appointment notifications as a scrolling list with pull-to-refresh and an
 * empty-state view. initViews first fills the list from the local database. It then gets the
 * device id from ApiUtils and passes a signed parameter map to SubscribMessagePresenter, and each
 * pull repeats that request. The presenter answers through onSubscribMessagesLoaded, which swaps
 * the adapter's items and toggles the empty view, and through onSubscribMessagesLoadFinished,
 * which ends the refresh animation. Both callbacks rely on the adapter and views set up in
 * initViews.
 */
package com.valtavik.dentist.activity.notify_message;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.valtavik.dentist.R;
import com.valtavik.dentist.recycler.BaseViewHolder;
import com.valtavik.dentist.recycler.SimpleRecyclerAdapter;
import com.valtavik.dentist.api.ApiUtils;
import com.valtavik.dentist.contract.SubscribeView;
import com.valtavik.dentist.dao.SubscribMessageListDao;
import com.valtavik.dentist.model.SubscribMessageDataModel;
import com.valtavik.dentist.model.SubscribMessageListModel;
import com.valtavik.dentist.presenter.SubscribMessagePresenter;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import valtavik.beizhi.lib.base.MvpNullBaseActivity;
import valtavik.beizhi.lib.callback.DataCallback;
import valtavik.beizhi.lib.tools.DensityUtil;
import valtavik.beizhi.lib.tools.Logger;
import valtavik.beizhi.lib.tools.ToastUtil;
import valtavik.beizhi.lib.view.notifyButton.NotificationButton;
import valtavik.beizhi.lib.view.refresh.PtrRefreshFrameLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubscribeNotifyActivity extends MvpNullBaseActivity implements SubscribeView {

    @Bind(R.id.title_iv_left)
    TextView titleIvLeft;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_btn_right)
    TextView titleBtnRight;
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
    @Bind(R.id.include_title)
    LinearLayout includeTitle;
    @Bind(R.id.contentView)
    RecyclerViewFinal recyclerView;
    @Bind(R.id.empty_message)
    TextView emptyMessage;
    @Bind(R.id.empty_view)
    FrameLayout emptyView;
    @Bind(R.id.pt_refresh)
    PtrRefreshFrameLayout ptRefresh;

    /**
     * Created in setupRecyclerView. The initial fill and each server answer replace its items.
     */
    private SimpleRecyclerAdapter<SubscribMessageListModel> adapter;
    /**
     * Starts as an empty list, so the empty-view check still works when the database read throws.
     */
    private List<SubscribMessageListModel> messages = new ArrayList<>();

    /**
     * Delegates to newPresenter. The later casts of presenter to SubscribMessagePresenter depend
     * on this returning that type.
     */
    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return newPresenter();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_subscrib_notify;
    }

    /**
     * Uses the bound views, so bindings must already be in place. The steps run in this order:
     * titles, cached read, list and refresh setup on the cached rows, empty-view toggle, then the
     * network load.
     */
    @Override
    public void initViews() {
        titleText.setText("预约通知");
        titleIvLeft.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.ic_arrow_back_white), null, null, null);
        emptyMessage.setText("暂无预约通知");

        SubscribMessageListDao recordDao = new SubscribMessageListDao(activity, SubscribMessageListModel.class);
        try {
            // If queryAll throws, messages keeps its empty initial list, so the screen starts with
            // the empty view showing.
            messages = recordDao.queryAll();

            if (messages == null) {
                messages = new ArrayList<>();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        setupRecyclerView();
        setupRefresh();
        if (messages.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        // The device id arrives through a callback, so the request is built inside it. true marks
        // this first load, while a pull passes false.
        ApiUtils.fetchUuid(activity, new DataCallback() {
            @Override
            public void onResult(Object data) {
                String device = (String) data;
                Logger.log("device===" + device);
                HashMap<String, Object> params = new HashMap<>();
                params.put("version", ApiUtils.getVersion());
                params.put("dtype", ApiUtils.getClientType());
                params.put("device", device);
                params.put("token", ApiUtils.getToken(activity));
                // The signature is built last, once version, dtype, device and token are already
                // in the map handed to buildSign. It is then stored in that same map under secret.
                params.put("secret", ApiUtils.buildSign(activity, "duser/msg_list", device, params));
                ((SubscribMessagePresenter) presenter).loadSubscribMessages(activity, true, params);
            }

            @Override
            public void onPermissionDenied(List<String> permissions) {
                // Only a toast here, because no refresh animation is running yet. The pull path
                // also has to end the refresh.
                ToastUtil.show(activity, permissions+"权限拒绝");
            }
        });

    }

    /**
     * Builds an adapter over messages that fills each row's text and round avatar, then attaches
     * it with a vertical linear layout manager.
     */
    public void setupRecyclerView() {
        adapter = new SimpleRecyclerAdapter<SubscribMessageListModel>(activity, R.layout.item_my_notify_message, messages) {
            @Override
            protected void convert(BaseViewHolder holder, int position, SubscribMessageListModel item) {
                NotificationButton notificationButton = holder.findView(R.id.notify_button);
                TextView addressContent = holder.getTextView(R.id.tv_address);
                LinearLayout contents = holder.findView(R.id.rl_contents);

                // Posted so the line count is read after the TextView has been laid out. Before
                // layout it reports zero lines, and every row would get the short height.
                addressContent.post(new Runnable() {
                    @Override
                    public void run() {
                        //地址超过一行时，内容区高度设为92dp，否则回到布局的72dp（行会被复用）
                        ViewGroup.LayoutParams layoutParams = contents.getLayoutParams();
                        layoutParams.height = DensityUtil.dip2px(context, addressContent.getLineCount() > 1 ? 92.0F : 72.0F);
                        contents.setLayoutParams(layoutParams);
                    }
                });

                holder.setVisibility(R.id.iv_sex, View.GONE);
                holder.setVisibility(R.id.iv_dis, View.GONE);


                notificationButton.setNotificationNumber(-1);
                // Row text: the message goes in the name slot, then the date, then time and clinic
                // joined by two spaces.
                holder.setText(R.id.tv_name, item.getMsg());
                holder.setText(R.id.tv_time_day, item.getDate());
                holder.setText(R.id.tv_address, item.getTime() + "  " + item.getClinic());

                // Loads the icon cropped to a circle, using the person placeholder while loading
                // and on error. The result is drawn as the notification button's background, not
                // into an ImageView.
                Glide.with(context).load(item.getIcon())
                        .placeholder(R.mipmap.ic_person_circle)
                        .error(R.mipmap.ic_person_circle)
                        .bitmapTransform(new CropCircleTransformation(context))
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                notificationButton.setBackground(glideDrawable.getCurrent());
                            }
                        });
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Hands the adapter a fresh copy of messages rather than the messages list itself.
        adapter.replaceItems(new ArrayList<>(messages));

        bindRefreshOnScroll(ptRefresh, recyclerView);
    }

    /**
     * 配置下拉刷新
     */
    public void setupRefresh() {
        // Each pull fetches the device id again and requests the list with false as the first-load
        // flag. The spinner stops through onSubscribMessagesLoadFinished, or right here if
        // permission is denied.
        ptRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ApiUtils.fetchUuid(activity, new DataCallback() {
                    @Override
                    public void onResult(Object data) {
                        String device = (String) data;
                        Logger.log("device===" + device);
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("version", ApiUtils.getVersion());
                        params.put("dtype", ApiUtils.getClientType());
                        params.put("device", device);
                        params.put("token", ApiUtils.getToken(activity));
                        params.put("secret", ApiUtils.buildSign(activity, "duser/msg_list", device, params));
                        ((SubscribMessagePresenter) presenter).loadSubscribMessages(activity, false, params);
                    }

                    @Override
                    public void onPermissionDenied(List<String> permissions) {
                        ToastUtil.show(activity, permissions + "权限拒绝");
                        ptRefresh.refreshComplete();
                    }
                });
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Always true, so this handler never refuses a pull gesture.
                return true;
            }
        });
        // Ties the header's last-update time to this activity.
        ptRefresh.setLastUpdateTimeRelateObject(this);
        // Load-more is turned off, so the whole list is reloaded only by pull-to-refresh.
        recyclerView.setHasLoadMore(false);
    }

    @OnClick({R.id.title_iv_left})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.title_iv_left:
                finish();
                break;
        }
    }

    @Override
    public int getStatusBarColor() {
        return 0;
    }

    @NonNull
    public SubscribMessagePresenter newPresenter() {
        return new SubscribMessagePresenter();
    }

    @Override
    public void onSubscribMessagesLoaded(SubscribMessageDataModel messages) {
        List<SubscribMessageListModel> mes = messages.getData();
        if (mes == null) {
            mes = new ArrayList<>();
        }
        adapter.replaceItems(mes);
        if (mes.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSubscribMessagesLoadFinished() {
        ptRefresh.refreshComplete();
    }

}
