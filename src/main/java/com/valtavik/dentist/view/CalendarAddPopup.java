/*
 * Shows a bottom popup form for a name, an age, a sex and a treatment subject, and hands the
 * values to a SubmitCallback when the user confirms. The sex and subject pickers are
 * DialogFragments, and while one is open the form body (rootLayout) is hidden. The pick comes back
 * as an EventBusModel handled by projectChoose, which stores it and shows the form again. The
 * popup subscribes to EventBus in show() and unsubscribes in its dismiss listener, so picks only
 * arrive while it is showing. Confirming does not close the popup; the popup is passed to the
 * callback, which dismisses it.
 */
package com.valtavik.dentist.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtavik.dentist.R;
import com.valtavik.dentist.api.ApiUtils;
import com.valtavik.dentist.model.DoctorProjectModel;
import com.valtavik.dentist.model.EventBusModel;
import com.valtavik.dentist.view.choose.ChooseListDialog;
import com.valtavik.dentist.view.choose.DoctorProjectDialog;

import valtavik.beizhi.lib.callback.DataCallback;
import valtavik.beizhi.lib.tools.BackgroundUtil;
import valtavik.beizhi.lib.tools.Logger;
import valtavik.beizhi.lib.tools.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CalendarAddPopup implements View.OnClickListener {

    FragmentActivity activity;

    //项目选择
    DoctorProjectModel selectedProject;
    private ChooseListDialog sexDialog;

    private TextView titleView, confirmView, projectView, sexView;
    private EditText nameEdit, ageEdit;
    private String title = "";
    private String name = "";
    /**
     * sexCode stays "0" when no sex is picked. age is replaced from the edit text on every submit,
     * so it can arrive as an empty string.
     */
    private String age = "0";
    private String sexCode = "0";
    /**
     * String form of the picked subject's id, passed to onSubmit as subjectId alongside the model
     * itself.
     */
    private String projectId = "";
    private String projectName = "";
    private SubmitCallback callback;
    private PopupWindow popup;
    View contentView;
    private List<String> projectList = new ArrayList<>();
    private int screenWidth;
    private int screenHeight;
    private LinearLayout rootLayout;

    public CalendarAddPopup(FragmentActivity activity, View view, String title, SubmitCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.title = title;
        this.contentView = view;
        WindowManager windowManager=(WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        screenWidth=windowManager.getDefaultDisplay().getWidth();
        screenHeight=windowManager.getDefaultDisplay().getHeight();
    }

    public void show(View view) {
        View diagView = View.inflate(activity, R.layout.calendar_add_view, null);
        // Focusable so the name and age fields can take keyboard input. The window spans the full
        // width and is as tall as its content.
        popup = new PopupWindow(diagView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        bindViews(diagView);
        popup.setAnimationStyle(android.R.style.Animation_InputMethod);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // A background drawable together with outside touch lets a tap outside the popup dismiss
        // it, and that also runs the dismiss listener.
        popup.setBackgroundDrawable(new BitmapDrawable());
        // Dims the activity to 40%; AddPopupDismissListener sets it back to 1 on any dismissal.
        BackgroundUtil.setBackgroundAlpha(0.4f, activity);
        // Resize mode lets the soft keyboard push the form up instead of covering the inputs.
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // show() must not be called again before the popup is dismissed, because EventBus throws
        // when the same subscriber registers twice.
        popup.setOnDismissListener(new AddPopupDismissListener());
        // Registered on every show() and unregistered on dismiss.
        EventBus.getDefault().register(this);
    }

    public void bindViews(View view) {
        confirmView = (TextView) view.findViewById(R.id.tv_ok);
        titleView = (TextView) view.findViewById(R.id.tv_choose_title);
        nameEdit = (EditText) view.findViewById(R.id.et_name);
        ageEdit = (EditText) view.findViewById(R.id.et_age);
        sexView = (TextView) view.findViewById(R.id.tv_sex);
        projectView = (TextView) view.findViewById(R.id.tv_project_choose);
        rootLayout=(LinearLayout)view.findViewById(R.id.rl_all);

        titleView.setText(title);
        confirmView.setOnClickListener(this);
        sexView.setOnClickListener(this);
        projectView.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // The name must be non-blank after trimming and a subject must be picked. Age and
                // sex are not checked.
                if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                    ToastUtil.show(activity, "请填写姓名");
                    return;
                } else if (selectedProject == null) {
                    ToastUtil.show(activity, "请选择就诊科目");
                    return;
                }

                name = nameEdit.getText().toString().trim();
                age = ageEdit.getText().toString().trim();
                callback.onSubmit(name, age, sexCode, selectedProject, popup, projectId);
                break;
            case R.id.tv_sex:
                // The form is hidden while the picker is up and comes back only when a choose_list
                // event with the inner tag choose_sex arrives. setCancelable(false) keeps the back
                // key and outside taps from closing the picker.
                rootLayout.setVisibility(View.GONE);
                sexDialog = ChooseListDialog.newInstance("选择性别", "choose_sex", true, true, false);
                sexDialog.show(activity.getSupportFragmentManager(), "CalendarAddView");
                sexDialog.setCancelable(false);
                break;
            case R.id.tv_project_choose:
                // The subject dialog needs a device id, so it opens only after fetchUuid returns
                // one. If permissions are denied, only a toast shows and the form stays visible.
                ApiUtils.fetchUuid(activity, new DataCallback() {
                    @Override
                    public void onResult(Object o) {
                        String device = (String) o;
                        Logger.log("device===" + device);
                        HashMap<String, Object> param = new HashMap<>();
                        param.put("device", device);
                        param.put("dtype", ApiUtils.getClientType());
                        param.put("version", ApiUtils.getVersion());
                        // secret is built from the map before it is put into it, so it stays the
                        // last entry added.
                        param.put("secret", ApiUtils.buildSign(activity,"dlogin/subject", device, param));
                        rootLayout.setVisibility(View.GONE);
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        DoctorProjectDialog chooseDiagnose = DoctorProjectDialog.newInstance("请选择接诊科目", "defind_project", true, false, false, param);
                        chooseDiagnose.setCancelable(false);
                        chooseDiagnose.show(fragmentManager, "CalendarAddView");
                    }

                    @Override
                    public void onDenied(List<String> list) {
                        ToastUtil.show(activity, list + "权限拒绝");
                    }
                });
                break;
            default:
                popup.dismiss();
                break;
        }
    }

    /**
     * Receives every EventBusModel posted while the popup is registered and filters them by tag.
     * Under EventBus's default posting thread mode it runs on the poster's thread, so these view
     * updates rely on the events being posted from the main thread.
     */
    @Subscribe
    public void projectChoose(EventBusModel model) {
        Logger.log("projectChoose===" + model.toString());
        if ("undefind_project_single".equals(model.getTag())) {
            // A null project keeps the previous pick, but the picker is still dismissed and the
            // form is shown again.
            DoctorProjectModel project = (DoctorProjectModel) model.getObject();
            if (project != null) {
                selectedProject = project;
                projectId = project.getId() + "";
                projectName = project.getName();
                projectView.setText(projectName);
            }
            if (model.getDialogFragment() != null) {
                model.getDialogFragment().dismiss();
            }
            rootLayout.setVisibility(View.VISIBLE);
        } else if ("undefind_project_cancel".equals(model.getTag())) {
            if (model.getDialogFragment() != null) {
                model.getDialogFragment().dismiss();
            }
            rootLayout.setVisibility(View.VISIBLE);
        } else if ("undefind_project_dismiss".equals(model.getTag())) {
            // No dialog is dismissed for this tag; only the form is shown again.
            rootLayout.setVisibility(View.VISIBLE);
        } else if ("choose_list".equals(model.getTag())) {
            // choose_list wraps a second EventBusModel. Its tag names the list, its object holds
            // the code and its name holds the label. Only choose_sex is handled.
            EventBusModel chooseModel = (EventBusModel) model.getObject();
            if ("choose_sex".equals(chooseModel.getTag())) {
                sexCode = chooseModel.getObject().toString();
                sexView.setText(chooseModel.getName());
                rootLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface SubmitCallback {
        /**
         * sex is the picked sex code ("0" if none was picked), subjectId is project's id as a
         * string, and popup is the still-open window for the receiver to dismiss.
         */
        void onSubmit(String name, String age, String sex, DoctorProjectModel project, PopupWindow popup, String subjectId);
    }

    class AddPopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            BackgroundUtil.setBackgroundAlpha(1f, activity);
            // Pairs with the register call in show(), so a dismissed popup no longer receives
            // events and is no longer held by EventBus.
            EventBus.getDefault().unregister(CalendarAddPopup.this);
        }
    }


}
