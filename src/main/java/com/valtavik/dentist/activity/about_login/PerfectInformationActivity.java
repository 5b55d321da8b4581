/*
 * Collects a new user's name, practice institution and treatment subjects, then sends them,
 * together with the mobile number and openid taken from the launching intent, as a signed
 * registration request through PerfectInfoPresenter. Subject choices arrive as EventBus events in
 * projectChoose, which stores the list and refreshes the label through updateSelectedProjects. The
 * register click calls that same method again to rebuild the id string it sends. The reply is
 * handled in onPerfectInfoResult, which either shows a dialog that closes the screen or saves the
 * token and opens the home screen. Both network actions first get a device id from
 * ApiUtils.fetchUuid and sign their parameters with it.
 */
package com.valtavik.dentist.activity.about_login;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.valtavik.dentist.activity.HomeActivity;
import com.valtavik.dentist.api.ApiUtils;
import com.valtavik.dentist.contract.WXView;
import com.valtavik.dentist.presenter.PerfectInfoPresenter;
import com.valtavik.dentist.model.DoctorProjectModel;
import com.valtavik.dentist.model.EventBusModel;
import com.valtavik.dentist.model.WXResultModel;
import com.valtavik.dentist.view.AlertDialogs2;
import com.valtavik.dentist.view.choose.DoctorProjectDialog;

import valtavik.beizhi.lib.base.MvpNullBaseActivity;
import valtavik.beizhi.lib.callback.ActionCallback;
import valtavik.beizhi.lib.callback.DataCallback;
import valtavik.beizhi.lib.prefs.SharedPrefs;
import valtavik.beizhi.lib.tools.Logger;
import valtavik.beizhi.lib.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PerfectInformationActivity extends MvpNullBaseActivity implements WXView {

    @Bind(R.id.title_iv_left)
    ImageView titleIvLeft;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.tv_project)
    TextView tvProject;
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.rl_project_choose)
    RelativeLayout rlProjectChoose;
    @Bind(R.id.et_job_pattner)
    EditText etJobPattner;
    @Bind(R.id.tv_regist)
    TextView tvRegist;
    private Intent homeIntent;
    /**
     * Read once in initViews from the "mobile" extra. It is null if the extra is absent, and the
     * register map then carries null.
     */
    private String mobile;
    private String openId;
    /**
     * Starts as an empty list in initViews and is replaced as a whole by each list received in
     * projectChoose. Items whose isclick() is true count as selected.
     */
    List<DoctorProjectModel> doctorProjects;
    /**
     * Comma-joined ids of the selected projects, rewritten on every updateSelectedProjects call;
     * this is the value sent as "subject".
     */
    private String subjectIds;
    private String subjectNames;

    /**
     * Delegates to buildPresenter, so the presenter is a PerfectInfoPresenter; the register click
     * relies on that when it casts presenter back to this type.
     */
    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_perfect_infor;
    }

    /**
     * Registering with EventBus here lets projectChoose receive the dialog's events. Setting
     * doctorProjects to an empty list means a register click before any choice finds nothing
     * selected and shows the subject prompt instead of iterating a null list.
     */
    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        mobile = getIntent().getStringExtra("mobile");
        openId = getIntent().getStringExtra("openid");
        titleText.setText("完善个人资料");
        doctorProjects = new ArrayList<DoctorProjectModel>();
        setupListeners();
    }

    @Override
    public int getStatusBarColor() {
        return R.color.white;
    }

    @NonNull
    public PerfectInfoPresenter buildPresenter() {
        return new PerfectInfoPresenter();
    }

    public void setupListeners() {

        ApiUtils.setOnClickThrottled(titleIvLeft, new ActionCallback() {
            @Override
            public void onAction() {
                activity.finish();
            }
        });
        ApiUtils.setOnClickThrottled(tvRegist, new ActionCallback() {
            @Override
            public void onAction() {
                // Validation runs inside this callback, only after the device id has been
                // delivered.
                ApiUtils.fetchUuid(activity, new DataCallback() {
                    @Override
                    public void onResult(Object result) {
                        String device = (String) result;
                        Logger.log("device===" + device);
                        // The checks run in this order: name, institution, subjects. The first one
                        // that fails shows its toast and returns without sending. Values are
                        // trimmed, so input that is only whitespace counts as empty.
                        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                            ToastUtil.show(activity, "请输入您的姓名");
                            return;
                        }
                        if (TextUtils.isEmpty(etJobPattner.getText().toString().trim())) {
                            ToastUtil.show(activity, "请输入您的执业机构");
                            return;
                        }
                        // Besides checking, this call rewrites subjectIds from the current list,
                        // so the request carries the ids selected at the moment of the click.
                        if (!updateSelectedProjects(doctorProjects)) {
                            ToastUtil.show(activity, "请选择接诊科目");
                            return;
                        }

                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("company", etJobPattner.getText().toString().trim());
                        map.put("device", device);
                        map.put("dtype", ApiUtils.getClientType());
                        map.put("mobile", mobile);
                        map.put("name", etName.getText().toString().trim());
                        map.put("openid", openId);
                        map.put("subject", subjectIds);
                        map.put("version", ApiUtils.getVersion());
                        // buildSign receives the path, the device id and the map holding all eight
                        // parameters; "secret" is put into the map only after the signature is
                        // built.
                        String signature = ApiUtils.buildSign(activity, "dlogin/registerwx", device, map);
                        map.put("secret", signature);
                        ((PerfectInfoPresenter) presenter).perfectInfo(activity, map);
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        ToastUtil.show(activity, deniedPermissions + "权限拒绝");
                    }
                });

            }
        });

        // Signs a "dlogin/subject" request and hands the signed map to DoctorProjectDialog.
        // Nothing comes back to this callback; the chosen subjects are handled in projectChoose.
        ApiUtils.setOnClickThrottled(rlProjectChoose, new ActionCallback() {
            @Override
            public void onAction() {
                ApiUtils.fetchUuid(activity, new DataCallback() {
                    @Override
                    public void onResult(Object result) {
                        String device = (String) result;
                        Logger.log("device===" + device);

                        HashMap<String, Object> map = new HashMap<>();
                        map.put("device", device);
                        map.put("dtype", ApiUtils.getClientType());
                        map.put("version", ApiUtils.getVersion());
                        String signature = ApiUtils.buildSign(activity, "dlogin/subject", device, map);
                        map.put("secret", signature);
                        FragmentManager supportFragmentManager = getSupportFragmentManager();
                        DoctorProjectDialog.newInstance("请选择接诊科目", "defind_project", false, false, false, map)
                                .show(supportFragmentManager, "PerfectInformationActivity");
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        ToastUtil.show(activity, deniedPermissions + "权限拒绝");
                    }
                });
            }
        });
    }

    /**
     * Only the "undefind_project_mult" and "undefind_project_cancel" tags are acted on; events
     * with any other tag are ignored. A non-null list replaces doctorProjects outright rather than
     * merging with it, while a null list keeps the previous selection. Either tag dismisses the
     * dialog fragment carried in the event when there is one.
     */
    @Subscribe
    public void projectChoose(EventBusModel eventBus) {
        Logger.log("projectChoose===" + eventBus.toString());
        if ("undefind_project_mult".equals(eventBus.getTag())) {
            List<DoctorProjectModel> model = (List<DoctorProjectModel>) eventBus.getObject();
            if (model != null) {
                this.doctorProjects = model;
                updateSelectedProjects(doctorProjects);
            }
            if (eventBus.getDialogFragment() != null) {
                eventBus.getDialogFragment().dismiss();
            }
        } else if ("undefind_project_cancel".equals(eventBus.getTag())) {
            if (eventBus.getDialogFragment() != null) {
                eventBus.getDialogFragment().dismiss();
            }
        }
    }

    /**
     * 拼接已选中项目的 id 和名称，显示名称，返回是否有选中的项目
     */
    public boolean updateSelectedProjects(List<DoctorProjectModel> doctorProjects) {
        StringBuffer sb = new StringBuffer();
        StringBuffer sb_name = new StringBuffer();
        boolean isSelected = false;
        // For example, projects with ids 3 and 7 clicked and 5 not clicked build "3,7,", which the
        // trim below turns into "3,7". The names are built the same way. With nothing selected,
        // both strings stay empty, the label is cleared and the method returns false.
        for (int i = 0; i < doctorProjects.size(); i++) {
            if (doctorProjects.get(i).isclick()) {
                sb.append(doctorProjects.get(i).getId() + ",");
                sb_name.append(doctorProjects.get(i).getName() + ",");
                isSelected = true;
            }
        }
        subjectIds = sb.toString();
        subjectNames = sb_name.toString();
        // Only a single trailing comma is removed, and that comma is present whenever at least one
        // item was appended.
        if (subjectIds.endsWith(",")) {
            subjectIds = subjectIds.substring(0, subjectIds.length() - 1);
        }
        if (subjectNames.endsWith(",")) {
            subjectNames = subjectNames.substring(0, subjectNames.length() - 1);
        }
        tvProject.setText(subjectNames);
        return isSelected;
    }


    /**
     * dismissLoading runs first, so the loading indicator closes whichever branch follows. For 0
     * and 1, finish runs only when the confirm dialog is dismissed, so the screen stays visible
     * until then. Values 2, 3 and 4 all save the login in the same way. Any other value shows
     * nothing further and leaves the screen open.
     */
    @Override
    public void onPerfectInfoResult(WXResultModel model) {
        dismissLoading();
        switch (model.getIswork()) {
            case 0://帐号不存在
                AlertDialogs2.showConfirmDialog(activity, "资料完善", "资料完善成功,但是帐号不存在", "确定", null).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
                return;
            case 1://帐号已经完善资料
                AlertDialogs2.showConfirmDialog(activity, "资料已完善", getResources().getString(R.string.activite), "确定", null).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
                return;
            case 2:
                ToastUtil.show(activity, "登录成功");
                saveLoginAndGoHome(model);
                return;
            case 3:
                ToastUtil.show(activity, "登录成功");
                saveLoginAndGoHome(model);
                return;
            case 4:
                ToastUtil.show(activity, "登录成功");
                saveLoginAndGoHome(model);
                return;
            default:
                break;
        }
    }

    /**
     * Stores the reply's token and mobile under "token" and "phone_number". The stored number
     * comes from the reply, not from the intent extra. Calling finish after starting HomeActivity
     * takes this screen off the back stack, so going back from the home screen does not return
     * here.
     */
    public void saveLoginAndGoHome(WXResultModel model) {
        SharedPrefs.putString(activity,"token",model.getToken());
        SharedPrefs.putString(activity,"phone_number",model.getMobile());
        homeIntent = new Intent(activity, HomeActivity.class);
        startActivity(homeIntent);
        finish();
    }

}
