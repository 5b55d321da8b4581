/*
 * Shows the user's message inbox: an optional appointment message pinned as the first row,
 * followed by case messages, with pull-to-refresh and a mark-all-read button. initViews first
 * fills the shared cases list and the appointment field from the local DAOs, builds the adapter on
 * that list, then attaches listeners and asks MessagePresenter for the server copy. Every server
 * call first fetches the device id, then builds a parameter map passed through ApiUtils.buildSign.
 * While appointment is set, an empty BinCaseMessageModel sits at index 0 of cases as a
 * placeholder, and the adapter renders that row from appointment instead.
 */
package com.valtavik.dentist.activity.notify_message;

import android.content.Intent;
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
import com.valtavik.dentist.recycler.BaseRecyclerAdapter;
import com.valtavik.dentist.recycler.BaseViewHolder;
import com.valtavik.dentist.recycler.SimpleRecyclerAdapter;
import com.valtavik.dentist.api.ApiUtils;
import com.valtavik.dentist.contract.MessageView;
import com.valtavik.dentist.dao.BinCaseMessageDao;
import com.valtavik.dentist.dao.SubscribMessageDao;
import com.valtavik.dentist.model.BinCaseMessageModel;
import com.valtavik.dentist.model.MessageListDataModel;
import com.valtavik.dentist.model.SubscribMessageModel;
import com.valtavik.dentist.presenter.MessagePresenter;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import valtavik.beizhi.lib.base.MvpNullBaseActivity;
import valtavik.beizhi.lib.callback.ActionCallback;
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

public class MyNotifyMessageActivity extends MvpNullBaseActivity implements MessageView {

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
    private SimpleRecyclerAdapter<BinCaseMessageModel> adapter;
    /**
     * Shared by initViews, initAdapter and the row binder. Its index order must match the
     * adapter's rows, because convert reads case rows from here by position.
     */
    private List<BinCaseMessageModel> cases = new ArrayList<>();
    private Intent intent;

    /**
     * The pinned appointment message; null means no pinned row and no placeholder in cases. It is
     * set from the local cache in initViews and replaced by every showMessageList.
     */
    SubscribMessageModel appointment;

    /**
     * The casts of presenter to MessagePresenter throughout this class hold only as long as this
     * keeps returning newPresenter's result.
     */
    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_notify_message;
    }

    @Override
    public void initViews() {
        titleText.setText("我的消息");
        titleIvLeft.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.ic_arrow_back_white), null, null, null);
        titleBtnRight.setText("全部已读");
        emptyMessage.setText("暂无消息");
        SubscribMessageDao subscribDao = new SubscribMessageDao(activity, SubscribMessageModel.class);
        BinCaseMessageDao binCaseDao = new BinCaseMessageDao(activity, BinCaseMessageModel.class);
        // A SQLException leaves cases as it was at that point. If the case query fails, the screen
        // starts from the initial empty list with no placeholder, even when appointment was
        // already set.
        try {
            /*将预约消息添加到病例第一行*/
            List<SubscribMessageModel> list = subscribDao.queryAll();
            if (list != null && list.size() > 0) {
                // Only the first stored appointment message is kept; any further ones are ignored.
                appointment = list.get(0);
            }
            cases = binCaseDao.queryAll();
            if (cases == null) {
                cases = new ArrayList<>();
            }
            // The placeholder carries no data; it only shifts the real cases down one index so row
            // 0 can show the appointment. For example, two cached cases plus an appointment give
            // three rows, with the cases at indices 1 and 2.
            if (appointment != null) {
                cases.add(0, new BinCaseMessageModel());
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        // initAdapter must run before initListeners, which registers the item click listener on
        // adapter and would otherwise find it null.
        initAdapter();
        initListeners();
        // The empty view shows only when there is neither a case nor an appointment placeholder.
        if (cases.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        // The cached list is shown at once; this request then asks the presenter for the server
        // copy, and this view takes the answer only through its MessageView methods.
        ApiUtils.fetchUuid(activity, new DataCallback() {
            @Override
            public void onResult(Object result) {
                // The Object overload receives the device id and casts it to String.
                String device = (String) result;
                Logger.log("device===" + device);
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("version", ApiUtils.getVersion());
                map.put("dtype", ApiUtils.getClientType());
                map.put("device", device);
                map.put("token", ApiUtils.getToken(activity));
                // buildSign is handed the map before secret is put into it, so any parameter it
                // must see has to be added above this line. It also receives the msgbox path and
                // the device id.
                map.put("secret", ApiUtils.buildSign(activity, "duser/msgbox", device, map));

                ((MessagePresenter) presenter).loadMessages(activity, false, map);

            }

            // This List overload runs instead of the first when permissions are denied; it only
            // shows a toast, and no request is made.
            @Override
            public void onResult(List<String> deniedPermissions) {
                ToastUtil.show(activity,deniedPermissions+"权限拒绝");
            }
        });


    }

    public void initAdapter() {
        // The adapter is built on the cases list itself. For case rows convert ignores its model
        // argument and reads MyNotifyMessageActivity.this.cases at the same position.
        adapter = new SimpleRecyclerAdapter<BinCaseMessageModel>(activity, R.layout.item_my_notify_message, cases) {
            @Override
            protected void convert(BaseViewHolder holder, final int position, BinCaseMessageModel model) {
                final LinearLayout contents = holder.findView(R.id.rl_contents);
                final TextView address = holder.getTextView(R.id.tv_address);

                // Enlarge the item once the address wraps onto more than one line, and give a
                // recycled row its layout height of 72dp back otherwise
                address.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.LayoutParams params = contents.getLayoutParams();
                        params.height = DensityUtil.dp2px(context, address.getLineCount() > 1 ? 92f : 72f);
                        contents.setLayoutParams(params);
                    }
                });

                // Row 0 takes the appointment branch only while appointment is non-null; otherwise
                // it is bound as an ordinary case row.
                if (position == 0) {
                    if (appointment != null) {
                        NotificationButton notifyBut = holder.findView(R.id.notify_button);
                        holder.setText(R.id.tv_name, context.getResources().getString(R.string.subscrib_notify));
                        holder.setText(R.id.tv_time_day, appointment.getTime());
                        holder.setText(R.id.tv_address, appointment.getMsg());
                        // These two icons are shown here and hidden in bindCaseItem, so a recycled
                        // holder has them reset by whichever branch runs.
                        holder.setVisibility(R.id.iv_sex, View.VISIBLE);
                        holder.setVisibility(R.id.iv_dis, View.VISIBLE);
                        notifyBut.setBackgroundResource(R.mipmap.yuyue);

                        // A positive count is passed through as the badge number; zero or a
                        // negative count passes -1 to the button.
                        if (appointment.getNum() > 0) {
                            notifyBut.setNotificationNumber(appointment.getNum());
                        } else {
                            notifyBut.setNotificationNumber(-1);
                        }
                    } else {
                        NotificationButton notifyBut = holder.findView(R.id.notify_button);
                        final BinCaseMessageModel caseModel = MyNotifyMessageActivity.this.cases.get(position);
                        bindCaseItem(holder, caseModel, notifyBut);
                    }
                } else {
                    NotificationButton notifyBut = holder.findView(R.id.notify_button);
                    final BinCaseMessageModel caseModel = MyNotifyMessageActivity.this.cases.get(position);
                    bindCaseItem(holder, caseModel, notifyBut);
                }

            }
        };

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        // replaceItems is given a copy of cases rather than the list itself.
        adapter.replaceItems(new ArrayList<>(cases));
        bindRefreshOnScroll(ptRefresh, recyclerView);
    }

    /**
     * Binds a plain case row and resets everything the appointment branch changes: both icons are
     * hidden, the name, time and message come from the case, and the badge and avatar are
     * replaced.
     */
    public void bindCaseItem(BaseViewHolder holder, BinCaseMessageModel caseModel, final NotificationButton notifyBut) {
        holder.setVisibility(R.id.iv_sex, View.GONE);
        holder.setVisibility(R.id.iv_dis, View.GONE);
        holder.setText(R.id.tv_name, caseModel.getName());
        holder.setText(R.id.tv_time_day, caseModel.getTime());
        holder.setText(R.id.tv_address, caseModel.getMsg());

        // Only a num of exactly 1 maps to 0. Every other value, including counts above 1, maps to
        // -1, the same value the appointment row uses for a non-positive count.
        if (caseModel.getNum() == 1) {
            notifyBut.setNotificationNumber(0);
        } else {
            notifyBut.setNotificationNumber(-1);
        }
        // The circle-cropped icon is drawn as the notify button's background, taken from
        // getCurrent() of the loaded drawable, rather than loaded into an ImageView.
        Glide.with(activity)
                .load(caseModel.getIcon())
                .placeholder(R.mipmap.ic_person_circle)
                .error(R.mipmap.ic_person_circle)
                .bitmapTransform(new CropCircleTransformation(activity))
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        notifyBut.setBackground(glideDrawable.getCurrent());
                    }
                });
    }

    public void initListeners() {
        // Pull-to-refresh repeats the msgbox request, built the same way as in initViews.
        ptRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ApiUtils.fetchUuid(activity, new DataCallback() {
                    @Override
                    public void onResult(Object result) {
                        String device = (String) result;
                        Logger.log("device===" + device);
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("version", ApiUtils.getVersion());
                        map.put("dtype", ApiUtils.getClientType());
                        map.put("device", device);
                        map.put("token", ApiUtils.getToken(activity));
                        map.put("secret", ApiUtils.buildSign(activity, "duser/msgbox", device, map));

                        ((MessagePresenter) presenter).loadMessages(activity, false, map);

                    }

                    @Override
                    public void onResult(List<String> deniedPermissions) {
                        ToastUtil.show(activity,deniedPermissions+"权限拒绝");
                        // No request is made when permissions are denied, so the header is closed
                        // here directly. After a request is sent, the header stays open until
                        // stopRefresh is called.
                        ptRefresh.refreshComplete();
                    }
                });


            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Returning true lets a pull start a refresh whatever the list's scroll state.
                return true;
            }

        });
        // Keys the header's stored last-update time to this activity.
        ptRefresh.setLastUpdateTimeRelateObject(this);

        // Load-more is turned off, so only pull-to-refresh reloads the list.
        recyclerView.setHasLoadMore(false);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Only row 0 reacts, and only while the appointment is pinned; case rows do
                // nothing on click.
                switch (position) {
                    case 0:
                        if (appointment != null) {

                            ApiUtils.fetchUuid(activity, new DataCallback() {
                                @Override
                                public void onResult(Object result) {
                                    String device = (String) result;
                                    Logger.log("device===" + device);
                                    HashMap<String, Object> map = new HashMap<String, Object>();
                                    map.put("version", ApiUtils.getVersion());
                                    map.put("dtype", ApiUtils.getClientType());
                                    map.put("device", device);
                                    map.put("token", ApiUtils.getToken(activity));
                                    // type 2 and msg_type 1 are put before buildSign is called, so
                                    // it sees them along with the common parameters.
                                    map.put("type", 2);
                                    map.put("msg_type", 1);
                                    map.put("secret", ApiUtils.buildSign(activity, "duser/msg_read", device, map));

                                    ((MessagePresenter) presenter).markMessageRead(activity, false, "yuyue", map);

                                    // The notify screen opens right after markMessageRead is
                                    // called, inside the device-id callback, so it doesn't open
                                    // when permissions are denied.
                                    intent = new Intent(activity, SubscribeNotifyActivity.class);
                                    activity.startActivity(intent);


                                }

                                @Override
                                public void onResult(List<String> deniedPermissions) {
                                    ToastUtil.show(activity,deniedPermissions+"权限拒绝");
                                }
                            });


                        }
                        break;
                    default:
                        break;
                }
            }
        });


        // setOnClickThrottled wraps this click. The mark-all request takes type 1 and no msg_type,
        // and passes the all_message tag with true as its second argument, where every other
        // presenter call here passes false.
        ApiUtils.setOnClickThrottled(titleBtnRight, new ActionCallback() {
            @Override
            public void onAction() {

                ApiUtils.fetchUuid(activity, new DataCallback() {
                    @Override
                    public void onResult(Object result) {
                        String device = (String) result;
                        Logger.log("device===" + device);
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("version", ApiUtils.getVersion());
                        map.put("dtype", ApiUtils.getClientType());
                        map.put("device", device);
                        map.put("token", ApiUtils.getToken(activity));
                        map.put("type", 1);
                        map.put("secret", ApiUtils.buildSign(activity, "duser/msg_read", device, map));
                        ((MessagePresenter) presenter).markMessageRead(activity, true, "all_message", map);
                    }

                    @Override
                    public void onResult(List<String> deniedPermissions) {
                        ToastUtil.show(activity,deniedPermissions+"权限拒绝");
                    }
                });


            }
        });
    }


    @Override
    public int getStatusBarColor() {
        return 0;
    }

    /**
     * The only source of createPresenter's result, so it must keep returning a MessagePresenter.
     */
    @NonNull
    public MessagePresenter newPresenter() {
        return new MessagePresenter();
    }

    @OnClick({R.id.title_iv_left})
    void onclick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_left:
                activity.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showMessageList(MessageListDataModel messageListDataModel) {
        // A null appointment from the server removes the pinned row, because no placeholder is
        // inserted below.
        appointment = messageListDataModel.getAppoint();
        // This local list shadows the field cases; replaceItems below refills the field's list,
        // which the adapter holds, from it.
        List<BinCaseMessageModel> cases = messageListDataModel.getCases();
        if (cases == null) {
            cases = new ArrayList<>();
        }
        if (appointment != null) {
            // Inserting mutates the list taken from the model. For example, three server cases and
            // an appointment become four rows: the appointment at 0 and the cases at 1 to 3.
            cases.add(0, new BinCaseMessageModel());
        }

        adapter.replaceItems(cases);

        // The placeholder is counted too, so an appointment alone hides the empty view.
        if (cases.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }


    @Override
    public void stopRefresh() {
        // Closes the pull-to-refresh header that onRefreshBegin left open.
        ptRefresh.refreshComplete();
    }

    @Override
    public void showMessageEmpty() {
        // Leaves the empty view untouched and sends the same msgbox request again, built the same
        // way as in initViews.
        ApiUtils.fetchUuid(activity, new DataCallback() {
            @Override
            public void onResult(Object result) {
                String device = (String) result;
                Logger.log("device===" + device);
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("version", ApiUtils.getVersion());
                map.put("dtype", ApiUtils.getClientType());
                map.put("device", device);
                map.put("token", ApiUtils.getToken(activity));
                map.put("secret", ApiUtils.buildSign(activity, "duser/msgbox", device, map));
                ((MessagePresenter) presenter).loadMessages(activity, false, map);

            }

            @Override
            public void onResult(List<String> deniedPermissions) {
                ToastUtil.show(activity,deniedPermissions+"权限拒绝");
            }
        });

    }
}
