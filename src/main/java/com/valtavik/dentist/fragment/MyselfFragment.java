/*
 * Shows the signed-in doctor's profile page and handles its actions: profile details, identity
 * check, logout and a hidden tap gesture. initViews first reads the stored phone number, shows the
 * newest locally saved DoctorModel for it, wires the click handlers and then asks DoctorPresenter
 * for fresh data, which returns through onDoctorLoaded. Each server call first obtains a device id
 * through ApiUtils.fetchUuid, builds a request map with token, version and client type, and adds a
 * signature last. Logout either runs locally when no token is stored or goes through the server,
 * whose answer in onLogoutResult leads to the same local logout.
 */
package com.valtavik.dentist.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.valtavik.dentist.activity.about_login.LoginActivity;
import com.valtavik.dentist.activity.about_myself.InforProveActivity;
import com.valtavik.dentist.activity.about_myself.SelfInforActivity;
import com.valtavik.dentist.api.ApiUtils;
import com.valtavik.dentist.api.AppConstants;
import com.valtavik.dentist.contract.DoctorView;
import com.valtavik.dentist.dao.DatabaseHelper;
import com.valtavik.dentist.dao.DoctorDao;
import com.valtavik.dentist.model.DoctorModel;
import com.valtavik.dentist.model.EventBusModel;
import com.valtavik.dentist.model.ResultModel;
import com.valtavik.dentist.presenter.DoctorPresenter;
import com.valtavik.dentist.test.TestActivity;
import com.valtavik.dentist.view.AlertDialogs2;
import com.igexin.sdk.PushManager;

import de.hdodenhof.circleimageview.CircleImageView;

import valtavik.beizhi.lib.base.BaseMvpFragment;
import valtavik.beizhi.lib.callback.ActionCallback;
import valtavik.beizhi.lib.callback.DataCallback;
import valtavik.beizhi.lib.manager.ActivityStack;
import valtavik.beizhi.lib.prefs.SharedPrefs;
import valtavik.beizhi.lib.tools.Logger;
import valtavik.beizhi.lib.tools.ToastUtil;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyselfFragment extends BaseMvpFragment implements DoctorView {

    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.profile_image)
    CircleImageView imageView;
    @Bind(R.id.self_info)
    RelativeLayout selfInfo;
    @Bind(R.id.self_info_prove)
    RelativeLayout selfInfoProve;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_exit)
    TextView tv_exit;
    @Bind(R.id.tv_loginOut)
    TextView tvLoginOut;

    /**
     * Reused by every click handler; each handler overwrites it before starting its activity.
     */
    private Intent intent;
    private String phoneNumber = "";
    DoctorDao doctorDao;
    private DoctorModel doctor;
    /**
     * Tap count and window start for the hidden five-tap gesture on the avatar; both are reset in
     * initViews.
     */
    private int clickCount = 0;
    private long lastClickTime = System.currentTimeMillis();
    /**
     * Set after the first loaded profile is broadcast and never cleared, so each fragment instance
     * posts user_notify at most once.
     */
    private boolean notified = false;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_self, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void initViews() {

        phoneNumber = SharedPrefs.getString(getActivity(), "phone_number");
        doctor = new DoctorModel();

        titleText.setText("");

        clickCount = 0;
        lastClickTime = System.currentTimeMillis();

        // Without a stored phone number no cached doctor is looked up, and the blank DoctorModel
        // stays in doctor until the server answers.
        if (!TextUtils.isEmpty(phoneNumber)) {

            doctorDao = new DoctorDao(getActivity(), DoctorModel.class);

            try {

                List<DoctorModel> doctors = doctorDao.query("dmobile", phoneNumber);

                if (doctors != null && doctors.size() > 0) {

                    // When several rows match the number, the last one in the returned list is
                    // used.
                    doctor = doctors.get(doctors.size() - 1);

                    Logger.log("DoctorModel===" + doctor.toString());
                    // Cached data is shown first; loadUserInfo below may later replace it with
                    // server data.
                    showDoctor(doctor);
                }

            } catch (SQLException sql) {
                // A database error only skips the cached view; listeners and the server load still
                // run.
                sql.printStackTrace();
            }
        }

        setListeners();
        loadUserInfo();
    }

    public DoctorPresenter newPresenter() {

        return new DoctorPresenter();
    }

    public void loadUserInfo() {

        ApiUtils.fetchUuid(getActivity(), new DataCallback() {

            @Override
            public void onResult(Object object) {

                String uuid = (String) object;
                Logger.log("device===" + uuid);

                final HashMap<String, Object> body = new HashMap<String, Object>();
                body.put("device", uuid);
                body.put("dtype", ApiUtils.getClientType());
                body.put("token", ApiUtils.getToken(getActivity()));
                body.put("version", ApiUtils.getVersion());

                String apiKey = "duser/info";
                // The signature is built once device, dtype, token and version are in the map, and
                // is added to it after the call.
                String secret = ApiUtils.buildSign(getActivity(), apiKey, uuid, body);
                body.put("secret", secret);

                ((DoctorPresenter) presenter).loadDoctor(getActivity(), body);

            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                ToastUtil.show(getActivity(), deniedPermissions + "权限拒绝");
            }
        });
    }

    @Override
    public void onDoctorLoaded(DoctorModel data) {

        // The server result replaces the cached doctor, so later clicks on the info row pass this
        // object.
        doctor = data;

        if (!notified) {

            EventBus.getDefault().post(new EventBusModel("user_notify", data));
            notified = true;
        }

        showDoctor(doctor);
    }

    /**
     * 监听事件
     */
    public void setListeners() {

        /**
         * 退出登录
         */
        ApiUtils.setOnClickThrottled(tvLoginOut, new ActionCallback() {

            @Override
            public void onAction() {

                AlertDialogs2.showStyledDialog(getActivity(), "退出登录", "您确认要退出当前帐号吗?", R.drawable.login_btn_white_selector, R.drawable.login_btn_selector, new AlertDialogs2.ClickCallback() {

                    @Override
                    public void onConfirm() {

                        // With no stored token there is no session to end on the server, so only
                        // the local cleanup runs; otherwise the server's logout answer arrives in
                        // onLogoutResult.
                        if (TextUtils.isEmpty(SharedPrefs.getString(getActivity(), "token"))) {

                            logout();

                        } else {

                            ApiUtils.fetchUuid(getActivity(), new DataCallback() {

                                @Override
                                public void onResult(Object object) {

                                    String uuid = (String) object;
                                    Logger.log("device===" + uuid);

                                    final HashMap<String, Object> body = new HashMap<String, Object>();
                                    body.put("device", uuid);
                                    body.put("dtype", ApiUtils.getClientType());
                                    body.put("token", ApiUtils.getToken(getActivity()));
                                    body.put("version", ApiUtils.getVersion());

                                    String apiKey = "dlogin/logout";
                                    String secret = ApiUtils.buildSign(getActivity(), apiKey, uuid, body);
                                    body.put("secret", secret);

                                    ((DoctorPresenter) presenter).logout(getActivity(), body);
                                }

                                @Override
                                public void onPermissionDenied(List<String> deniedPermissions) {
                                    ToastUtil.show(getActivity(), deniedPermissions + "权限拒绝");
                                }
                            });


                        }
                    }

                });
            }

        });

        /**
         * 我的信息
         */
        ApiUtils.setOnClickThrottled(selfInfo, new ActionCallback() {

            @Override
            public void onAction() {

                intent = new Intent(getActivity(), SelfInforActivity.class);
                // doctor may still be the blank model when neither the cache nor the server has
                // supplied one.
                intent.putExtra("doctorModel", doctor);
                getActivity().startActivity(intent);
            }
        });

        /**
         * 信息认证
         */
        ApiUtils.setOnClickThrottled(selfInfoProve, new ActionCallback() {

            @Override
            public void onAction() {

                intent = new Intent(getActivity(), InforProveActivity.class);
                getActivity().startActivity(intent);
            }

        });

         /**隐藏的功能*/
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new counting window starts when the count has passed five or the current
                // window is older than AppConstants.timeoutMillis; lastClickTime marks the window
                // start, not the last tap. With a timeout of 3000 ms and a window begun at the
                // first tap, taps at 0, 500, 1000, 1500 and 2000 ms reach five inside it and open
                // TestActivity, while a fifth tap at 3200 ms instead restarts the count at one.
                if (clickCount > 5 || System.currentTimeMillis() - lastClickTime > AppConstants.timeoutMillis) {

                    lastClickTime = System.currentTimeMillis();
                    clickCount = 0;
                }

                clickCount++;

                // After opening, both counters restart, so five fresh taps are needed again.
                if (clickCount == 5 && (System.currentTimeMillis() - lastClickTime) <= AppConstants.timeoutMillis) {

                    intent = new Intent(getActivity(), TestActivity.class);
                    startActivity(intent);
                    lastClickTime = System.currentTimeMillis();
                    clickCount = 0;
                }
            }
        });
    }

    public void logout() {

        // Read again from preferences rather than from the field, and used to remove the push
        // alias bound to that number.
        String phoneNumber = SharedPrefs.getString(getActivity(), "phone_number");
        if(!TextUtils.isEmpty(phoneNumber)){
            boolean result_unBind = PushManager.getInstance().unBindAlias(getActivity(), phoneNumber, true);
            Logger.log("unBind===" + result_unBind);
        }
        // LoginActivity is started before the database helper is closed and preferences are
        // cleared; the empty token written below sends any later logout down the local-only path.
        intent = new Intent(getActivity(), LoginActivity.class);
        getActivity().startActivity(intent);
        DatabaseHelper.getInstance(getActivity()).close();
        SharedPrefs.putString(getActivity(), "token", "");//注销意味着以后拿到的是空token
        SharedPrefs.putString(getActivity(), "phone_number", "");//本省手机号设置为空
        SharedPrefs.putBoolean(getActivity(),"cliend_bind",false);//注销的时候表示未绑定
        ActivityStack.getInstance().finishActivities(LoginActivity.class);
        getActivity().finish();
    }

    public void showDoctor(DoctorModel data) {

        // A null profile is swapped for a blank model so the getters below still have an object.
        if (data == null) {
            data = new DoctorModel();
        }

        Logger.log("data.getDicon()===" + data.getDicon());

        // Glide shows the head image while loading and when loading fails; the result goes to a
        // SimpleTarget that copies the drawable into the avatar view itself.
        Glide.with(getActivity()).load(data.getDicon())
                .placeholder(R.mipmap.head)
                .error(R.mipmap.head)
                .into(new SimpleTarget<GlideDrawable>() {

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {

                        imageView.setImageDrawable(resource.getCurrent());

                    }
                });
        tv_name.setText(data.getDname());
    }

    @Override
    public void onLogoutResult(ResultModel data) {
        logout();
    }
}
