/*
 * Runs the forgotten-password screen: the user enters a phone number, requests an SMS code, then
 * submits a new password with that code through a UserInfoPresenter. Both buttons first obtain a
 * device id asynchronously, validate the fields, build a parameter map, sign it and hand it to the
 * presenter. The presenter reports back through the LoginView callbacks: onResetCodeSent starts a
 * per-second countdown that keeps the send button disabled, and onPasswordReset picks a dialog
 * from the account state. The countdown Timer is shared between onResetCodeSent, its tick and
 * onDestroy.
 */
package com.valtavik.dentist.activity.about_login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.valtavik.dentist.R;
import com.valtavik.dentist.activity.HomeActivity;
import com.valtavik.dentist.api.ApiUtils;
import com.valtavik.dentist.contract.LoginView;
import com.valtavik.dentist.presenter.UserInfoPresenter;
import com.valtavik.dentist.model.EventBusModel;
import com.valtavik.dentist.model.LoginDataModel;
import com.valtavik.dentist.model.ResultModel;
import com.valtavik.dentist.view.AlertDialogs2;

import valtavik.beizhi.lib.callback.ActionCallback;
import valtavik.beizhi.lib.callback.DataCallback;
import valtavik.beizhi.lib.base.MvpNullBaseActivity;
import valtavik.beizhi.lib.prefs.SharedPrefs;
import valtavik.beizhi.lib.tools.Logger;
import valtavik.beizhi.lib.tools.ToastUtil;
import valtavik.beizhi.lib.tools.ValidateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 忘记密码
 */
public class ForgetActivity extends MvpNullBaseActivity implements LoginView {
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.et_phonenumber)
    EditText etPhonenumber;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.et_encode)
    EditText etEncode;
    @Bind(R.id.tv_send)
    TextView tvSend;
    @Bind(R.id.title_iv_left)
    ImageView titleIvLeft;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.tv_ok)
    TextView tvOk;
    /**
     * Kept as a field but only assigned just before HomeActivity is started.
     */
    private Intent intent;
    //发送验证码倒计时
    private int countdownSeconds = 60;
    /**
     * A new Timer is created on every onResetCodeSent call. The tick cancels it once the count drops
     * below zero.
     */
    Timer timer;
    /**
     * Holds the task scheduled on timer; each onResetCodeSent replaces it with a new one.
     */
    TimerTask timerTask;

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        // The instance returned here becomes presenter, which the click handlers cast to
        // UserInfoPresenter, so that cast holds only while this method returns that type.
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initViews() {
        //设置标题的内容
        titleText.setText("忘记密码");

        // 初始化OnClickListener
        initListeners();
    }

    @Override
    public int getStatusBarColor() {
        return R.color.white;
    }

    /**
     * Called from initViews once the views are bound, since every listener here refers to the
     * bound fields.
     */
    public void initListeners() {
        //给返回监听
        ApiUtils.setOnClickThrottled(titleIvLeft, new ActionCallback() {
            @Override
            public void onAction() {
                //关闭当前界面
                activity.finish();
            }
        });
        ApiUtils.setOnClickThrottled(tvOk, new ActionCallback() {
            @Override
            public void onAction() {
                // The device id arrives in a callback; when permissions are refused, the second
                // onResult runs instead and no request is made.
                ApiUtils.fetchUuid(activity, new DataCallback() {

                    @Override
                    public void onResult(Object data) {
                        //返回设备编号
                        String device = (String) data;
                        Logger.log("device===" + device);
                        // Checks run in order and only the first empty field is reported. The
                        // password is only checked for being non-empty, with no length or format
                        // rule.
                        if (TextUtils.isEmpty(etPhonenumber.getText().toString().trim())) {
                            ToastUtil.show(activity, "请输入手机号码");
                        } else if (TextUtils.isEmpty(etPwd.getText().toString().trim())) {
                            ToastUtil.show(activity, "请输入密码");
                        } else if (TextUtils.isEmpty(etEncode.getText().toString().trim())) {
                            ToastUtil.show(activity, "请输入验证码");
                        } else {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("device", device);
                            params.put("dtype", ApiUtils.getClientType());
                            params.put("mobile", etPhonenumber.getText().toString().trim());
                            params.put("passwd", etPwd.getText().toString().trim());
                            // The code is only checked for being non-empty and is sent as typed, so
                            // a leading zero is kept and the server judges any other text.
                            params.put("smcode", etEncode.getText().toString().trim());
                            params.put("version", ApiUtils.getVersion());
                            // buildSign receives the map as filled so far, so the secret depends
                            // on every key above it, and a key put after this line would not be
                            // part of what it was given.
                            params.put("secret", ApiUtils.buildSign(activity, "dlogin/passwd", device, params));
                            ((UserInfoPresenter) presenter).resetPassword(activity, params);
                        }
                    }

                    @Override
                    public void onResult(List<String> deniedPermissions) {
                        ToastUtil.show(activity, deniedPermissions + "权限拒绝");
                    }
                });
            }
        });
        //点击发送
        ApiUtils.setOnClickThrottled(tvSend, new ActionCallback() {
            @Override
            public void onAction() {
                ApiUtils.fetchUuid(activity, new DataCallback() {

                    @Override
                    public void onResult(Object data) {
                        //返回设备编号
                        String device = (String) data;
                        Logger.log("device===" + device);
                        if (TextUtils.isEmpty(etPhonenumber.getText().toString().trim())) {
                            ToastUtil.show(activity, "请输入手机号码");
                        } else if (!ValidateUtil.isMobile(etPhonenumber.getText().toString().trim())) {
                            ToastUtil.show(activity, getResources().getString(R.string.mobile_check));
                        } else {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("device", device);
                            params.put("dtype", ApiUtils.getClientType());
                            params.put("mobile", etPhonenumber.getText().toString().trim());
                            params.put("version", ApiUtils.getVersion());
                            // The same map layout as the reset request, minus passwd and smcode,
                            // signed under a different path string.
                            params.put("secret", ApiUtils.buildSign(activity, "dlogin/fcode", device, params));
                            ((UserInfoPresenter) presenter).sendResetCode(activity, params);
                        }
                    }

                    @Override
                    public void onResult(List<String> deniedPermissions) {
                        ToastUtil.show(activity, deniedPermissions + "权限拒绝");
                    }
                });
            }
        });


    }

    @Override
    public void onPasswordReset(LoginDataModel model) {
        resumed = false;
        //判断返回值
        if (model != null) {
            // Cases 0 and 1 show a dialog whose dismissal only closes this screen. Cases 2, 3 and
            // 4 all go through showResetSuccess, which stores the token and opens HomeActivity.
            // Any other value, or a null model, shows nothing.
            switch (model.getIswork()) {
                case 0:
                    //弹出提示框
                    Dialog notFoundDialog = AlertDialogs2.showConfirmDialog(activity, "帐号不存在", "密码修改成功,但是帐号不存在", "确定", null);
                    notFoundDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            //关闭当前界面
                            finish();
                        }
                    });
                    break;
                case 1:
                    //弹出提示框
                    Dialog inReviewDialog = AlertDialogs2.showConfirmDialog(activity, "密码修改成功", getResources().getString(R.string.activite), "确定", null);
                    inReviewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            //关闭当前界面
                            finish();
                        }
                    });
                    break;
                case 2:
                    showResetSuccess(model);
                    break;
                case 3:
                    showResetSuccess(model);
                    break;
                case 4:
                    showResetSuccess(model);
                    break;
            }
        }
    }

    /**
     * All work waits for the dialog's dismissal: post the event, store the token and the trimmed
     * phone number, start HomeActivity, then finish. The phone field is read before finish runs.
     */
    public void showResetSuccess(LoginDataModel model){
        Dialog successDialog = AlertDialogs2.showConfirmDialog(activity, "修改成功", "密码修改成功", "确定", null);
        successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //发送消息
                EventBus.getDefault().post(new EventBusModel("finish", "finish"));

                SharedPrefs.putString(activity, "token", model.getToken());
                SharedPrefs.putString(activity, "phone_number", etPhonenumber.getText().toString().trim());

                intent = new Intent(activity, HomeActivity.class);
                startActivity(intent);
                //关闭当前界面
                finish();
            }
        });
    }

    @Override
    public void onResetCodeSent(ResultModel model) {
        // The server's message is shown as given, whatever it says.
        ToastUtil.show(activity, model.getErrmsg());
        // Reset on each call, so a new code request always restarts from 60.
        countdownSeconds = 60;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own background thread, so the view updates are
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The decrement comes before display. The first tick fires at once, giving
                        // 59, then one per second down to 0. The tick at about 60 seconds brings
                        // the count to -1, and the branch below ends the countdown.
                        countdownSeconds--;
                        tvSend.setText(countdownSeconds + "");
                        tvSend.setClickable(false);
                        // The check follows setText, so -1 is written and then replaced within the
                        // same UI-thread run by the resend label before anything is drawn.
                        // Clickable is turned back on only here.
                        if (countdownSeconds < 0) {
                            timer.cancel();
                            tvSend.setText("重发");
                            tvSend.setClickable(true);
                            resumed = false;
                        }

                    }
                });
            }
        };
        // Zero delay and a 1000 ms period, so the button is disabled on the first tick instead of
        // a second later.
        timer.schedule(timerTask, 0, 1000);
    }

    @NonNull
    public UserInfoPresenter newPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown left running would tick into the unbound views of the closed screen.
        if (timer != null) timer.cancel();
    }
}
