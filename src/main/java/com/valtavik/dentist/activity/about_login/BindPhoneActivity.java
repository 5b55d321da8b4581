/*
 * Binds a phone number to the account given by the intent's "openid". The send button requests an
 * SMS code, and the confirm button submits phone, code and openid to BindPresenter. Each button
 * first fetches a device id through ApiUtils.fetchUuid, checks the inputs inside that callback,
 * then signs the parameters for its own endpoint path. showBindAccount shows the server message
 * and starts a 60-second resend countdown. showBindWeChat routes the bind result to profile
 * completion, a notice that closes the screen, or login and HomeActivity.
 */
package com.valtavik.dentist.activity.about_login;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.valtavik.dentist.R;
import com.valtavik.dentist.activity.HomeActivity;
import com.valtavik.dentist.api.ApiUtils;
import com.valtavik.dentist.contract.BindAccountView;
import com.valtavik.dentist.model.ResultModel;
import com.valtavik.dentist.model.WXResultModel;
import com.valtavik.dentist.presenter.BindPresenter;
import com.valtavik.dentist.view.AlertDialogs2;

import valtavik.beizhi.lib.callback.ActionCallback;
import valtavik.beizhi.lib.callback.DataCallback;
import valtavik.beizhi.lib.base.MvpNullBaseActivity;
import valtavik.beizhi.lib.prefs.SharedPrefs;
import valtavik.beizhi.lib.tools.Logger;
import valtavik.beizhi.lib.tools.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BindPhoneActivity extends MvpNullBaseActivity implements BindAccountView {

    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.et_phonenumber)
    EditText etPhonenumber;
    @Bind(R.id.et_encode)
    EditText etEncode;
    @Bind(R.id.tv_send)
    TextView tvSend;
    @Bind(R.id.tv_ok)
    TextView tvOk;
    @Bind(R.id.title_iv_left)
    ImageView titleIvLeft;
    /**
     * Holds the intent's "openid" extra from initView onward.
     */
    private String openId="";

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return createBindPresenter();
    }


    @NonNull
    public BindPresenter createBindPresenter() {
        return new BindPresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_bind;
    }


    @Override
    public void initView() {
        // getStringExtra returns null when the extra is absent, and that null is then sent as the
        // openid parameter.
        openId = getIntent().getStringExtra("openid");
        titleText.setText("手机号绑定");
        setupListeners();
    }

    @Override
    public int getStatusBarColor() {
        return R.color.white;
    }


    public void setupListeners() {
        // Clicks go through ApiUtils.setOnClickThrottled instead of a plain listener.
        ApiUtils.setOnClickThrottled(titleIvLeft, new ActionCallback() {
            @Override
            public void onAction() {
                finish();
            }
        });
        ApiUtils.setOnClickThrottled(tvOk, new ActionCallback() {
            @Override
            public void onAction() {

                // The device id arrives asynchronously; input checks and the request run only in
                // onResult, so a permission denial sends nothing.
                ApiUtils.fetchUuid(activity, new DataCallback() {
                    @Override
                    public void onResult(Object data) {
                        String device = (String) data;
                        Logger.log("device===" + device);

                        // The phone is checked before the code, so only the first missing field
                        // gets a toast.
                        if (TextUtils.isEmpty(etPhonenumber.getText().toString().trim())) {
                            ToastUtil.show(activity, "请输入手机号码");
                        } else if (TextUtils.isEmpty(etEncode.getText().toString().trim())) {
                            ToastUtil.show(activity, "请输入验证码");
                        } else {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("device", device);
                            params.put("dtype", ApiUtils.getClientType());
                            params.put("mobile", etPhonenumber.getText().toString().trim());
                            params.put("openid",openId);
                            params.put("smcode", etEncode.getText().toString().trim());
                            params.put("version", ApiUtils.getVersion());
                            // "secret" is added last, so the map passed to buildSign already holds
                            // every other request field; the endpoint path "dlogin/bindwx" is part
                            // of the signature input.
                            params.put("secret", ApiUtils.buildSign(activity,"dlogin/bindwx",device, params));
                            ((BindPresenter) presenter).bindWeChat(activity, params);

                        }
                    }

                    @Override
                    public void onPermissionDenied(List<String> requestPermissions) {
                        // The toast text is the denied permission list's string form followed by
                        // the denial message.
                        ToastUtil.show(activity, requestPermissions+"权限拒绝");
                    }
                });
            }
        });
        ApiUtils.setOnClickThrottled(tvSend, new ActionCallback() {
            @Override
            public void onAction() {
                ApiUtils.fetchUuid(activity, new DataCallback() {
                    @Override
                    public void onResult(Object data) {
                        String device = (String) data;
                        Logger.log("device===" + device);
                        // Only the phone number is needed to request a code; the code field is not
                        // checked here.
                        if (TextUtils.isEmpty(etPhonenumber.getText().toString().trim())) {
                            ToastUtil.show(activity, "请输入手机号码");
                        }else {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("device", device);
                            params.put("dtype", ApiUtils.getClientType());
                            params.put("mobile", etPhonenumber.getText().toString().trim());
                            params.put("version", ApiUtils.getVersion());
                            // Signed with the "dlogin/wxcode" path, unlike the bind request.
                            params.put("secret", ApiUtils.buildSign(activity,"dlogin/wxcode",device, params));
                            ((BindPresenter) presenter).bindAccount(activity, params);
                        }
                    }

                    @Override
                    public void onPermissionDenied(List<String> requestPermissions) {
                        ToastUtil.show(activity, requestPermissions+"权限拒绝");
                    }
                });
            }
        });

    }

    @Override
    public void showBindAccount(ResultModel model) {
        ToastUtil.show(activity,model.getErrmsg());
        // Reset on each call, so every code request restarts the countdown at 60.
        countdownSeconds = 60;
        countdownTimer = new Timer();
        countdownTask =new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's thread, so view changes are posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Trace: the first tick (delay 0) shows 59 and disables the button. Each
                        // second lowers it by one. On the 61st tick the value is -1, the timer is
                        // cancelled, and the button shows "重发" and is clickable again.
                        countdownSeconds--;
                        tvSend.setText(countdownSeconds + "");
                        tvSend.setClickable(false);
                        if (countdownSeconds < 0) {
                            countdownTimer.cancel();
                            tvSend.setText("重发");
                            tvSend.setClickable(true);
                            resumed = false;
                        }
                    }
                });
            }
        };
        // Delay 0 ms and period 1000 ms give one tick per second, starting at once.
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    /**
     * Shared by showBindAccount, the timer's ticks and onDestroy, which cancels the timer.
     */
    Timer countdownTimer;
    TimerTask countdownTask;
    private int countdownSeconds = 60;

    private Intent intent ;
    @Override
    public void showBindWeChat(final WXResultModel model) {
        // Hides the loading indicator before any result dialog is shown.
        dismissLoading();

        // isregi 0 leads to PerfectInformationActivity with the returned mobile and openid, opened
        // only once the confirm dialog is dismissed.
        if (model.getIsregi()==0) {
            AlertDialogs2.showConfirmDialog(activity, "手机号绑定成功", "请继续完善资料", "确定", null)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            intent = new Intent(activity,PerfectInformationActivity.class);
                            intent.putExtra("mobile",model.getMobile());
                            intent.putExtra("openid",model.getOpenid());
                        startActivity(intent);
                            finish();
                        }
                    });
        } else {
            // By iswork: 0 shows "account does not exist" and closes; 1 shows the
            // R.string.activite text and closes; 2 to 4 log in. Any other value shows nothing
            // further and the screen stays open.
            switch (model.getIswork()) {
                case 0:
                    AlertDialogs2.showConfirmDialog(activity, "帐号不存在", "帐号不存在，请先注册", "确定", null)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {

                                    finish();
                                }
                            });
                    break;
                case 1:
                    AlertDialogs2.showConfirmDialog(activity, "手机号绑定成功", getResources().getString(R.string.activite), "确定", null)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    finish();
                                }
                            });
                    break;
                case 2:
                case 3:
                case 4:
                    loginAndGoHome(model);
                    break;
            }
        }

    }

    /**
     * Stores the token and phone number before opening HomeActivity; HomeActivity.initPush reads
     * this "phone_number" as the push alias.
     */
    public void loginAndGoHome(WXResultModel model){
        ToastUtil.show(activity, "登录成功");
        SharedPrefs.putString(activity, "token", model.getToken());
        SharedPrefs.putString(activity, "phone_number", model.getMobile());
        intent = new Intent(activity, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown left running would tick into the unbound views of the closed screen.
        if (countdownTimer != null) countdownTimer.cancel();
    }
}
