/*
 * Runs a doctor sign-up screen where the user enters name, practice institution, phone, password
 * and SMS code, requests the code with the send button, and picks consulted subjects in a
 * DoctorProjectDialog. Each network step first fetches a device id through ApiUtils.fetchUuid,
 * then builds a parameter map, signs it with buildSign and hands it to RegisterPresenter. Subject
 * choices arrive as EventBus events in projectChoose, which stores them in projectList.
 * updateSelectedProjects turns the checked entries into subjectIds, which submitRegister sends,
 * and subjectNames for the label. The ResultActionView callbacks drive a 60-second resend
 * countdown on a Timer and close the screen after a success dialog.
 */
package com.valtavik.dentist.activity.about_login;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.valtavik.dentist.R;
import com.valtavik.dentist.api.ApiUtils;
import com.valtavik.dentist.contract.ResultActionView;
import com.valtavik.dentist.presenter.RegisterPresenter;
import com.valtavik.dentist.model.DoctorProjectModel;
import com.valtavik.dentist.model.EventBusModel;
import com.valtavik.dentist.model.ResultModel;
import com.valtavik.dentist.view.AlertDialogs2;
import com.valtavik.dentist.view.choose.DoctorProjectDialog;

import valtavik.beizhi.lib.callback.ActionCallback;
import valtavik.beizhi.lib.callback.DataCallback;
import valtavik.beizhi.lib.base.MvpNullBaseActivity;
import valtavik.beizhi.lib.tools.Logger;
import valtavik.beizhi.lib.tools.PhoneUtils;
import valtavik.beizhi.lib.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RegistActivity extends MvpNullBaseActivity implements ResultActionView {
    @Bind(R.id.title_iv_left)
    ImageView titleIvLeft;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.et_job_pattner)
    EditText etJobPattner;
    @Bind(R.id.et_phone_number)
    EditText etPhoneNumber;
    @Bind(R.id.et_set_pwd)
    EditText etSetPwd;
    @Bind(R.id.tv_send)
    TextView tvSend;
    @Bind(R.id.tv_regist)
    TextView tvRegist;
    @Bind(R.id.tv_project)
    TextView tvProject;
    @Bind(R.id.rl_project_choose)
    RelativeLayout rlProjectChoose;
    @Bind(R.id.et_code)
    EditText etCode;

    /**
     * Seconds left on the resend countdown. startCountdown resets it to 60, and each tick
     * decrements it before it is displayed.
     */
    private int countdown = 60;
    Timer timer;
    TimerTask timerTask;
    /**
     * Comma-joined ids of the checked subjects, sent as the subject field. It is null until
     * updateSelectedProjects first runs.
     */
    private String subjectIds;
    /**
     * Comma-joined names of the same subjects, shown in tvProject.
     */
    private String subjectNames;
    List<DoctorProjectModel> projectList;//选择确定接诊科目model集合

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // The casts of presenter to RegisterPresenter in the click handlers depend on this method
        // returning a RegisterPresenter.
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    public void initViews() {
        // Registering here is what lets projectChoose receive subject selections posted on the
        // default bus.
        EventBus.getDefault().register(this);
        titleText.setText("注册");
        // Starts empty, so pressing register before any subject is chosen fails the subject check.
        projectList = new ArrayList<>();
        setListeners();
    }

    @Override
    public int getStatusBarColor() {
        return R.color.white;
    }

    public void setListeners() {
        //返回
        ApiUtils.setOnClickThrottled(titleIvLeft, new ActionCallback() {
            @Override
            public void onAction() {
                activity.finish();
            }
        });

        //注册
        ApiUtils.setOnClickThrottled(tvRegist, new ActionCallback() {
            @Override
            public void onAction() {
                // Fields are checked top to bottom on trimmed text, and only the first empty one
                // is reported. A value made only of spaces counts as empty.
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    ToastUtil.show(activity, "请输入您的姓名");
                } else if (TextUtils.isEmpty(etJobPattner.getText().toString().trim())) {
                    ToastUtil.show(activity, "请输入您的执业机构");
                } else if (TextUtils.isEmpty(etPhoneNumber.getText().toString().trim())) {
                    ToastUtil.show(activity, "请输入您的手机号码");
                } else if (TextUtils.isEmpty(etSetPwd.getText().toString().trim())) {
                    ToastUtil.show(activity, "请输入您的密码");
                } else if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                    ToastUtil.show(activity, "请输入验证码");
                } else {

                    //判断接诊科目是否已经选择
                    if (!updateSelectedProjects(projectList)) {
                        ToastUtil.show(activity, "请选择接诊科目");
                    } else {
                        submitRegister();
                    }
                }

            }
        });


        //选择接诊科目
        ApiUtils.setOnClickThrottled(rlProjectChoose, new ActionCallback() {
            @Override
            public void onAction() {
                // fetchUuid reports either a device id through onResult(Object) or the denied
                // permissions through onResult(List). The request is built only in the first case.
                ApiUtils.fetchUuid(activity, new DataCallback() {
                    @Override
                    public void onResult(Object result) {
                        // The cast assumes fetchUuid delivers the device id as a String.
                        String device = (String) result;
                        Logger.log("device===" + device);
                        HashMap<String, Object> values = new HashMap<String, Object>();
                        values.put("device", device);
                        values.put("dtype", ApiUtils.getClientType());
                        values.put("version", ApiUtils.getVersion());
                        // secret is put last, so buildSign receives the map with every other field
                        // already in it. A field added after this line would be absent at signing
                        // time.
                        values.put("secret", ApiUtils.buildSign(activity, "dlogin/subject", device, values));

                        FragmentManager fm = getSupportFragmentManager();
                        // The map signed for the dlogin/subject path is handed to the dialog
                        // rather than sent from here.
                        DoctorProjectDialog projectDialog = DoctorProjectDialog.newInstance("请选择接诊科目", "defind_project", false, false, false, values);
                        projectDialog.show(fm, "RegistActivity");
                    }

                    @Override
                    public void onResult(List<String> noPermissions) {
                        // The denied permissions are shown as the list's string form followed by
                        // the refusal text, and no request is made.
                        ToastUtil.show(activity, noPermissions + "权限拒绝");
                    }
                });


            }
        });

        //发送短信获取注册验证码
        ApiUtils.setOnClickThrottled(tvSend, new ActionCallback() {
            @Override
            public void onAction() {
                ApiUtils.fetchUuid(activity, new DataCallback() {
                    @Override
                    public void onResult(Object result) {
                        String device = (String) result;
                        Logger.log("device===" + device);
                        if (TextUtils.isEmpty(etPhoneNumber.getText().toString().trim())) {
                            ToastUtil.show(activity, "请输入手机号码");
                            resumed = false;
                        } else if (!PhoneUtils.isMobileNumber(etPhoneNumber.getText().toString().trim())) {
                            ToastUtil.show(activity, getResources().getString(R.string.mobile_check));
                        } else {
                            HashMap<String, Object> values = new HashMap<String, Object>();
                            values.put("device", device);
                            values.put("dtype", ApiUtils.getClientType());
                            values.put("mobile", etPhoneNumber.getText().toString().trim());
                            values.put("version", ApiUtils.getVersion());
                            values.put("secret", ApiUtils.buildSign(activity, "dlogin/rcode", device, values));
                            ((RegisterPresenter) presenter).sendRegisterCode(activity, values);
                        }
                    }

                    @Override
                    public void onResult(List<String> noPermissions) {
                        ToastUtil.show(activity, noPermissions + "权限拒绝");
                    }
                });

            }
        });

    }


    /**
     * 接收接诊科目选择结果
     *
     * @param event
     */
    @Subscribe
    public void projectChoose(EventBusModel event) {
        Logger.log("projectChoose===" + event.toString());
        // Only two tags are handled, and any other tag is ignored. A multi-select result replaces
        // projectList and refreshes the label. A cancel only dismisses the dialog. A null list
        // keeps the earlier selection but still dismisses the dialog.
        if ("undefind_project_mult".equals(event.getTag())) {//多选
            // Unchecked cast: the event object is assumed to be a list of DoctorProjectModel
            // items.
            List<DoctorProjectModel> list = (List<DoctorProjectModel>) event.getObject();
            if (list != null) {
                projectList = list;
                updateSelectedProjects(projectList);
            }
            if (event.getDialogFragment() != null) {
                event.getDialogFragment().dismiss();
            }
        } else if ("undefind_project_cancel".equals(event.getTag())) {
            if (event.getDialogFragment() != null) {
                event.getDialogFragment().dismiss();
            }
        }

    }

    /**
     * 提交注册
     */
    public void submitRegister() {
        // Builds the dlogin/register request from the trimmed form fields plus subjectIds. The
        // password is trimmed too, so spaces typed at either end of it are not sent.
        ApiUtils.fetchUuid(activity, new DataCallback() {
            @Override
            public void onResult(Object result) {
                String device = (String) result;
                Logger.log("device===" + device);
                HashMap<String, Object> values = new HashMap<String, Object>();
                values.put("company", etJobPattner.getText().toString().trim());
                values.put("device", device);
                values.put("dtype", ApiUtils.getClientType());
                values.put("mobile", etPhoneNumber.getText().toString().trim());
                values.put("name", etName.getText().toString().trim());
                values.put("passwd", etSetPwd.getText().toString().trim());
                values.put("smcode", etCode.getText().toString().trim());
                values.put("subject", subjectIds);
                values.put("version", ApiUtils.getVersion());
                values.put("secret", ApiUtils.buildSign(activity, "dlogin/register", device, values));
                ((RegisterPresenter) presenter).registerWithFeedback(activity, values);
            }

            @Override
            public void onResult(List<String> noPermissions) {
                ToastUtil.show(activity, noPermissions + "权限拒绝");
            }
        });

    }


    /**
     * 更新选择的科目
     */
    public boolean updateSelectedProjects(List<DoctorProjectModel> dataList) {
        // Collects the items whose isclick() is true, appending each id and name followed by a
        // comma, then strips the final comma. Example: checked items with ids 3 and 7 named A and
        // B give subjectIds "3,7" and subjectNames "A,B". With nothing checked, both become empty
        // strings and false is returned.
        boolean wasSelectedAnyProject = false;
        StringBuffer idStringBuffer = new StringBuffer();
        StringBuffer nameStringBuffer = new StringBuffer();
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isclick()) {
                idStringBuffer.append(dataList.get(i).getId() + ",");
                nameStringBuffer.append(dataList.get(i).getName() + ",");
                wasSelectedAnyProject = true;
            }
        }
        subjectIds = idStringBuffer.toString();
        subjectNames = nameStringBuffer.toString();
        if (subjectIds.endsWith(","))
            subjectIds = subjectIds.substring(0, subjectIds.length() - 1);
        if (subjectNames.endsWith(","))
            subjectNames = subjectNames.substring(0, subjectNames.length() - 1);
        // Runs even when nothing is checked, which blanks the label.
        tvProject.setText(subjectNames);
        return wasSelectedAnyProject;
    }


    @Override
    public void startCountdown(ResultModel resultModel) {
        // Shows the server's errmsg from resultModel before the countdown starts.
        ToastUtil.show(activity, resultModel.getErrmsg());
        // Each call stops an earlier Timer before creating a new one.
        countdown = 60;
        if (timer != null) timer.cancel();
        timer = new Timer();
        // Timer runs the task on its own background thread, so each tick posts its work to the UI
        // thread, where countdown and tvSend are touched.
        timerTask = new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The decrement comes before display, so the ticks show 59 down to 0. On
                        // the 61st tick countdown becomes -1, the timer stops and the label
                        // switches to the resend text.
                        countdown--;
                        tvSend.setText("" + countdown);
                        if (countdown < 0) {
                            timer.cancel();
                            tvSend.setText("重发");
                            resumed = false;
                        }
                    }
                });
            }
        };
        // A zero delay makes the first tick immediate, and later ticks follow every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    public void showRegisterSuccess(ResultModel resultModel) {
        // finish is tied to dismissal rather than to the button, so the screen closes however the
        // dialog is dismissed.
        AlertDialogs2.showConfirmDialog(activity, "注册成功", "请等待客服进行审核", "确定",null).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                RegistActivity.this.finish();
            }
        });
    }

    @NonNull
    public RegisterPresenter newPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown left running would tick into the unbound views of the closed screen.
        if (timer != null) timer.cancel();
    }
}
