/*
 * Drives the login screen, where both phone-and-password login and WeChat authorization end in a
 * signed request map handed to LoginPresenter. The presenter's answers come back through
 * onLoginResult and onWxLoginResult. Both paths first fetch a device id through
 * ApiUtils.fetchUuid, whose second callback reports denied permissions instead. The WeChat path
 * spans several steps: a click sends an auth request, the authorization code is taken from an
 * EventBus event tagged "weixin", it is exchanged over HTTP for an openid, and only then is the
 * server login made. The flags weixinDismissed and wxAuthPending let onResume tell whether that
 * round trip ended without a result.
 */
package com.valtavik.dentist.activity.about_login;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.valtavik.dentist.R;
import com.valtavik.dentist.activity.HomeActivity;
import com.valtavik.dentist.api.ApiUtils;
import com.valtavik.dentist.api.AppConstants;
import com.valtavik.dentist.api.CalendarRepository;
import com.valtavik.dentist.contract.LoginWXView;
import com.valtavik.dentist.model.EventBusModel;
import com.valtavik.dentist.model.LoginDataModel;
import com.valtavik.dentist.model.WXResultModel;
import com.valtavik.dentist.presenter.LoginPresenter;
import com.valtavik.dentist.view.AlertDialogs2;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import valtavik.beizhi.lib.callback.DataCallback;
import valtavik.beizhi.lib.callback.ActionCallback;
import valtavik.beizhi.lib.base.MvpNullBaseActivity;
import valtavik.beizhi.lib.manager.AppManager;
import valtavik.beizhi.lib.prefs.SharedPrefs;
import valtavik.beizhi.lib.tools.Logger;
import valtavik.beizhi.lib.tools.ToastUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends MvpNullBaseActivity implements LoginWXView{
    /**
     * Shared by every navigation in this class, so it always holds the last Intent built.
     */
    private Intent intent;
    @Bind(R.id.et_phonenumber)
    EditText etPhonenumber;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.tv_wxLog)
    TextView tvWxLog;
    @Bind(R.id.tv_regist)
    TextView tvRegist;
    @Bind(R.id.ll_wx_log)
    LinearLayout ll_wx_log;

    /**
     * Created and registered in initViews. Its install check decides both whether the WeChat row
     * shows and whether a click may send a request.
     */
    private IWXAPI wxApi;//微信

    /**
     * Time in milliseconds of the last back press that showed the exit hint. Because it starts at
     * 0, the first press always only shows the hint.
     */
    private long lastBackPressTime = 0;

    /**
     * Set when a "dismiss" event arrives and cleared again in every onResume.
     */
    private boolean weixinDismissed = false;

    /**
     * Set just before a WeChat auth request is sent and cleared in every onResume, so it marks one
     * outstanding request at a time.
     */
    private boolean wxAuthPending = false;

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        // The casts to LoginPresenter further down rely on this always returning a LoginPresenter.
        return createPresenterInstance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {
        setStatusBarColor(R.color.white);
        // Registration is what lets getWeixinCode receive events, so it must be in place before
        // any WeChat request is sent from a click.
        EventBus.getDefault().register(this);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // The result of registerApp is only logged and does not affect the flow.
        Logger.log("wx__login_registApp==" + wxApi.registerApp("YOUR_WX_APP_ID"));
        // Hides the WeChat entry when the app is absent. The click handler repeats the check at
        // click time.
        if (!wxApi.isWXAppInstalled()) {
            ll_wx_log.setVisibility(View.GONE);
        } else {
            ll_wx_log.setVisibility(View.VISIBLE);
        }
        setupListeners();
    }

    @Override
    public void onPreCreate() {
        super.onPreCreate();
    }

    @Override
    public int getStatusBarColor() {
        return R.color.white;
    }

    public void setupListeners() {
        ApiUtils.setOnClickThrottled(tvForgetPwd, new ActionCallback() {
            @Override
            public void onAction() {
                intent = new Intent(LoginActivity.this, ForgetActivity.class);
                startActivity(intent);
            }
        });
        // The keyboard's Done action on the password field triggers the same device-id fetch and
        // login as the login button.
        etPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only Done is consumed by returning true. Any other action returns false, so the
                // default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager manager = (InputMethodManager) etPwd.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The soft keyboard is hidden before the login request starts.
                    manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    ApiUtils.fetchUuid(activity, new DataCallback() {
                        @Override
                        public void onResult(Object result) {
                            // fetchUuid delivers the id as an Object, so it is cast to String
                            // here, as it is in the other two callers.
                            String device = (String) result;
                            Logger.log("device===" + device);
                            loginWithDevice(device);
                        }

                        @Override
                        public void onResult(List<String> denied) {
                            // Runs when fetchUuid reports denied permissions. No login is
                            // attempted in that case.
                            ToastUtil.show(activity, denied + "权限拒绝");
                        }
                    });


                    return true;
                }
                return false;
            }
        });
        ApiUtils.setOnClickThrottled(tvLogin, new ActionCallback() {
            @Override
            public void onAction() {
                ApiUtils.fetchUuid(activity, new DataCallback() {
                    @Override
                    public void onResult(Object result) {
                        String device = (String) result;
                        Logger.log("device===" + device);
                        loginWithDevice(device);
                    }

                    @Override
                    public void onResult(List<String> denied) {
                        ToastUtil.show(activity, denied + "权限拒绝");
                    }
                });

            }
        });
        ApiUtils.setOnClickThrottled(ll_wx_log, new ActionCallback() {
            @Override
            public void onAction() {
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtil.show(activity, "没有安装微信,请先下载安装");
                    return;
                }
                // When checkNetwork returns true, the click stops here: no request is sent and
                // wxAuthPending stays unset.
                if (CalendarRepository.INSTANCE.checkNetwork(activity)) {
                    return;
                }
                // Set before sendReq so that onResume can show the failure toast on return unless
                // a "dismiss" event arrives first.
                wxAuthPending = true;

                Logger.log("wx__click_before==");
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_beizhi_doctor";
                Logger.log("wx__click_after==");
                wxApi.sendReq(req);
                Logger.log("wx__click_send==");
            }
        });
        ApiUtils.setOnClickThrottled(tvRegist, new ActionCallback() {
            @Override
            public void onAction() {
                intent = new Intent(LoginActivity.this, RegistActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Checks the trimmed phone first, then the password, and an empty value stops with a toast;
     * for example, a password of three spaces counts as empty. Otherwise it builds the request map
     * with the trimmed values and passes it to the presenter's login.
     */
    public void loginWithDevice(String device) {
        if (TextUtils.isEmpty(etPhonenumber.getText().toString().trim())) {
            ToastUtil.show(activity, "请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(etPwd.getText().toString().trim())) {
            ToastUtil.show(activity, "请输入密码");
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("version", ApiUtils.getVersion());
        hashMap.put("dtype", ApiUtils.getClientType());
        hashMap.put("device", device);
        hashMap.put("mobile", etPhonenumber.getText().toString().trim());
        hashMap.put("passwd", etPwd.getText().toString().trim());
        // The secret must be added last, because buildSign receives the map with every other field
        // already in it.
        hashMap.put("secret", ApiUtils.buildSign(activity, "dlogin/login", device, hashMap));
        ((LoginPresenter) presenter).login(activity, hashMap);
    }


    /**
     * Finishes this activity after starting home, so pressing back from home does not return to
     * login.
     */
    public void navigateToHome() {
        intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * A back press exits only when it comes within 2000 ms of the last hinted press. Presses at
     * 10000 and 11500 are 1500 apart, so the second one exits. Presses at 10000 and 12500 are 2500
     * apart, so the second only shows the hint again and becomes the new reference time. The back
     * event is consumed either way, and other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - lastBackPressTime) > 2000L) {
                ToastUtil.show(activity, "再按一次退出程序");
                lastBackPressTime = currentTime;
            } else {
                // The "cansal" event is posted before AppManager exits, so subscribers receive it
                // while the app is still running.
                EventBus.getDefault().post(new EventBusModel("cansal", "cansal"));
                AppManager.getInstance().exit(activity);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Exchanges the authorization code for an openid with a GET to AppConstants.wxTokenUrl. Both
     * an HTTP error and a reply without an openid dismiss the loading indicator and show the same
     * failure dialog. Only a parsed openid goes on to loginWithOpenId.
     */
    private void requestWxAccessToken(String code) {
        String url = AppConstants.wxTokenUrl + "?appid=YOUR_WX_APP_ID"
                + "&secret=YOUR_WX_APP_SECRET"
                + "&code=" + code + "&grant_type=authorization_code";
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoading();
                AlertDialogs2.showConfirmDialog(activity, "登录失败", "微信登录失败", "确定", null);


            }

            @Override
            public void onResponse(String response) {
                // The empty start value is never sent, because a parse failure returns before
                // loginWithOpenId is called.
                String openid = "";
                try {
                    JSONObject object = new JSONObject(response);
                    openid = object.getString("openid");
                    Logger.log("openid===" + openid);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An error reply carries no openid: the login fails here, as on onError.
                    dismissLoading();
                    AlertDialogs2.showConfirmDialog(activity, "登录失败", "微信登录失败", "确定", null);
                    return;
                }
                loginWithOpenId(openid);


            }
        });
    }

    /**
     * Uses the same device-id step as the password path. It then signs a map of device, dtype,
     * openid and version against "dlogin/loginwx" and sends it through wxLogin. The secret again
     * goes in last. Denied permissions only show a toast.
     */
    private void loginWithOpenId(String openid) {
        ApiUtils.fetchUuid(activity, new DataCallback() {
            @Override
            public void onResult(Object result) {
                String device = (String) result;
                Logger.log("device===" + device);
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("device", device);
                hashMap.put("dtype", ApiUtils.getClientType());
                hashMap.put("openid", openid);
                hashMap.put("version", ApiUtils.getVersion());
                hashMap.put("secret", ApiUtils.buildSign(activity, "dlogin/loginwx", device, hashMap));
                ((LoginPresenter) presenter).wxLogin(activity, hashMap);
            }

            @Override
            public void onResult(List<String> denied) {
                ToastUtil.show(activity, denied + "权限拒绝");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the toast only when a request was sent and no "dismiss" event came since. For
        // example, sending the request and coming back with no event leaves wxAuthPending true and
        // weixinDismissed false, so the toast shows.
        if (!weixinDismissed && wxAuthPending && activity != null) {
            ToastUtil.show(activity, "微信登录失败");
        }
        // The loading indicator is dismissed on every resume and pause, whatever the flags say.
        dismissLoading();
        // Both flags are reset, so the check above applies once per sent request.
        weixinDismissed = false;
        wxAuthPending = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        dismissLoading();
    }

    /**
     * An EventBus subscriber that picks its action by tag. "weixin" carries the authorization code
     * in getName, "dismiss" marks the round trip as ended, and "finish" closes this screen. Other
     * tags are ignored. getTag must not be null, because equals is called on it.
     */
    @Subscribe
    public void getWeixinCode(EventBusModel eventBusModel) {
        if (eventBusModel.getTag().equals("weixin")) {
            requestWxAccessToken(eventBusModel.getName());
        } else if (eventBusModel.getTag().equals("dismiss")) {
            weixinDismissed = true;
        } else if (eventBusModel.getTag().equals("finish")) {
            finish();
        }
    }

    @NonNull
    public LoginPresenter createPresenterInstance() {
        return new LoginPresenter();
    }

    /**
     * Branches on getIswork. 0 shows an account-missing dialog and a toast, and 1 shows the
     * R.string.activite message. 2, 3 and 4 behave identically: they store the token and the
     * trimmed phone field in SharedPrefs and open home. Any other value does nothing.
     */
    @Override
    public void onLoginResult(LoginDataModel loginDataModel) {
        switch (loginDataModel.getIswork()) {
            case 0:
                AlertDialogs2.showConfirmDialog(activity, "帐号不存在", "帐号不存在，请先注册", "确定", null);
                ToastUtil.show(activity, "帐号不存在");
                break;
            case 1:
                AlertDialogs2.showConfirmDialog(activity, "登录失败", getResources().getString(R.string.activite), "确定", null);
                break;
            case 2:
                // finish inside navigateToHome does not end this method, so the stores below still
                // run and still read the phone field.
                navigateToHome();
                SharedPrefs.putString(activity, "token", loginDataModel.getToken());
                SharedPrefs.putString(activity, "phone_number", etPhonenumber.getText().toString().trim());
                ToastUtil.show(activity, "登录成功");
                break;
            case 3:
                navigateToHome();
                SharedPrefs.putString(activity, "token", loginDataModel.getToken());
                SharedPrefs.putString(activity, "phone_number", etPhonenumber.getText().toString().trim());
                ToastUtil.show(activity, "登录成功");
                break;
            case 4:
                navigateToHome();
                SharedPrefs.putString(activity, "token", loginDataModel.getToken());
                SharedPrefs.putString(activity, "phone_number", etPhonenumber.getText().toString().trim());
                ToastUtil.show(activity, "登录成功");
                break;
            default:
                break;
        }
    }

    /**
     * A null result does nothing. The checks run in order. An unbound account (isbind 0) goes to
     * BindPhoneActivity, and an unregistered one (isregi 0) goes to PerfectInformationActivity,
     * both with mobile and openid extras. Only a bound, registered account reaches the iswork
     * switch.
     */
    @Override
    public void onWxLoginResult(WXResultModel wxResultModel) {
        if (wxResultModel != null) {
            if (wxResultModel.getIsbind() == 0) {
                intent = new Intent(this, BindPhoneActivity.class);
                intent.putExtra("mobile", wxResultModel.getMobile());
                intent.putExtra("openid", wxResultModel.getOpenid());
                activity.startActivity(intent);

            } else if (wxResultModel.getIsregi() == 0) {
                intent = new Intent(activity, PerfectInformationActivity.class);
                intent.putExtra("mobile", wxResultModel.getMobile());
                intent.putExtra("openid", wxResultModel.getOpenid());
                activity.startActivity(intent);

            } else {
                switch (wxResultModel.getIswork()) {
                    case 0:
                        AlertDialogs2.showConfirmDialog(activity, "帐号不存在", "帐号不存在,请先注册", "确定", null);
                        ToastUtil.show(activity, "帐号不存在");
                        break;
                    case 1:
                        AlertDialogs2.showConfirmDialog(activity, getResources().getString(R.string.no_prove), getResources().getString(R.string.activite), "确定", null);
                        break;
                    case 2:
                        ToastUtil.show(activity, "登录成功");
                        // Unlike the password path, the stored phone number comes from the
                        // server's reply, not from the input field, and it is saved before
                        // navigating.
                        SharedPrefs.putString(activity, "token", wxResultModel.getToken());
                        SharedPrefs.putString(activity, "phone_number", wxResultModel.getMobile());
                        navigateToHome();
                        break;
                    case 3:
                        ToastUtil.show(activity, "登录成功");
                        SharedPrefs.putString(activity, "token", wxResultModel.getToken());
                        SharedPrefs.putString(activity, "phone_number", wxResultModel.getMobile());
                        navigateToHome();
                        break;
                    case 4:
                        ToastUtil.show(activity, "登录成功");
                        SharedPrefs.putString(activity, "token", wxResultModel.getToken());
                        SharedPrefs.putString(activity, "phone_number", wxResultModel.getMobile());
                        navigateToHome();
                        break;
                    default:
                        break;

                }
            }
        }
    }

}
