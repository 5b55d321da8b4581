/*
 * Edits a clinic reception schedule. The user picks a date mode (one calendar day, every day, or
 * chosen weekdays with a repeat period), a clinic, a morning time range and a slot length, and the
 * result is submitted through the presenter. onclick opens the dialogs, and their results come
 * back over EventBus to getRepitEvent, which writes shared fields such as dateMode, weekIdsJson,
 * repeatPeriod, clinicId and saveDateTime. On save, onclick validates these fields, fetches a
 * device id, and saveAppointment builds a signed parameter map from them. Intent extras read in
 * initViews can lock the date to a single day.
 */
package com.valtavik.dentist.activity.about_schedule;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valtavik.dentist.R;
import com.valtavik.dentist.api.ApiUtils;
import com.valtavik.dentist.contract.DentistBaseView;
import com.valtavik.dentist.presenter.CalendarPresenter3;
import com.valtavik.dentist.model.CalendarDayModelCopy;
import com.valtavik.dentist.model.ChangeScheduleModel;
import com.valtavik.dentist.model.DoctorProjectModel;
import com.valtavik.dentist.model.EventBusModel;
import com.valtavik.dentist.view.CalendarChoosePopup;
import com.valtavik.dentist.view.choose.ChooseListDialog;
import com.valtavik.dentist.view.choose.DoctorProjectDialog;
import com.valtavik.dentist.view.timechoosedialog.TimeRangeDialog;

import valtavik.beizhi.lib.base.MvpBaseActivity;
import valtavik.beizhi.lib.callback.DataCallback;
import valtavik.beizhi.lib.tools.DateUtils;
import valtavik.beizhi.lib.tools.Logger;
import valtavik.beizhi.lib.tools.ToastUtil;
import valtavik.beizhi.lib.view.notifyButton.NotificationButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改接诊计划
 */
public class ChangeClinPlanActivity extends MvpBaseActivity implements DentistBaseView {
    /**
     * These fields are filled by ButterKnife.bind in onCreate. They are null before that call.
     */
    @Bind(R.id.title_iv_left)
    TextView titleIvLeft;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_btn_right)
    TextView titleBtnRight;
    @Bind(R.id.rl_skiring)
    RelativeLayout rlSkiring;
    @Bind(R.id.include_title)
    LinearLayout includeTitle;
    @Bind(R.id.tv_time_select)
    TextView tvTimeSelect;
    @Bind(R.id.rl_time)
    RelativeLayout rlTime;
    @Bind(R.id.tv_zhensuo)
    TextView tvZhensuo;
    @Bind(R.id.rl_zhensuo)
    RelativeLayout rlZhensuo;
    @Bind(R.id.tv_amtime)
    TextView tvAmtime;
    @Bind(R.id.rl_amtime)
    RelativeLayout rlAmtime;
    @Bind(R.id.tv_pmtime)
    TextView tvPmtime;
    @Bind(R.id.rl_pmtime)
    RelativeLayout rlPmtime;
    @Bind(R.id.tv_15)
    TextView tv_15;
    @Bind(R.id.tv_30)
    TextView tv_30;
    @Bind(R.id.tv_60)
    TextView tv_60;
    @Bind(R.id.tv_save)
    TextView tvSave;
    @Bind(R.id.errorView)
    TextView errorView;
    @Bind(R.id.loadingView)
    TextView loadingView;
    @Bind(R.id.contentView)
    LinearLayout contentView;
    @Bind(R.id.tv_time_select_copy)
    TextView tvTimeSelectCopy;
    @Bind(R.id.rl_copy_time)
    RelativeLayout rlCopyTime;
    @Bind(R.id.notify_button)
    NotificationButton notifyButton;
    @Bind(R.id.iv_notify_icon)
    TextView ivNotifyIcon;
    @Bind(R.id.tv_notify_number)
    TextView tvNotifyNumber;
    @Bind(R.id.rl_notify)
    RelativeLayout rlNotify;
    @Bind(R.id.tv_80)
    TextView tv80;

    //类别
    private int slotType = 4;

    //持续周期
    private int repeatPeriod = 0;

    //选择的诊所id
    private int clinicId = 0;

    //上午时间选项
    private int amTimeIndex = 0;

    //下午时间选项
    private int pmTimeIndex = 0;

    //点击周几json字符串
    private String weekIdsJson = "";
    //点击周几名字拼接的字符串
    private String weekNames = "";

    //具体日期
    private String selectedDate = "";

    //选择时间的模式
    private String dateMode = "";

    //第一次选择上午的事件
    private String amStartTime = "";
    //第一次选择上午结束的时间
    private String amEndTime = "";

    //第一次选择下午开始时间
    private String pmStartTime = "";
    /**
     * pmEndTime pairs with pmStartTime for the afternoon range.
     */
    private String pmEndTime = "";

    //上午开始的第一个时间Item
    private String amStartHour = "7时";
    /**
     * The hour and minute strings below are the preselection handed to the time dialog. They start
     * at fixed defaults, and each confirmed range overwrites them so the dialog reopens on the
     * last choice.
     */
    private String amStartMinute = "00分";

    //上午结束的第一个时间Item
    private String amEndHour = "7时";
    private String amEndMinute = "00分";

    //下午开始的时间Item
    private String pmStartHour = "12时";
    private String pmStartMinute = "00分";

    //下午结束的时间Item
    private String pmEndHour = "12时";
    private String pmEndMinute = "00分";

    //上传服务器的时间
    private String saveDateTime = "";

    //提交事件的上午开始时间或下午开始时间内容
    private String startTime = "";

    //提交事件的上午结束时间或下午结束时间内容
    private String endTime = "";

    //获取当前时间
    private String currentTime = "";

    //判断时间是否可以选择 true 可以选择  false 不能选择
    private boolean dataChange = true;

    //接收数据选择的时间
    private String fromData = "";

    /**
     * chooseDialog is reused for the date-mode, repeat-period and weekday lists. Each new dialog
     * replaces the reference to the previous one.
     */
    private ChooseListDialog chooseDialog;

    /**
     * timeDialog is recreated on every tap of the morning row.
     */
    private TimeRangeDialog timeDialog;

    /**
     * calendarPopup holds the calendar used when the date mode is a single day.
     */
    private CalendarChoosePopup calendarPopup;

    //构建的周列表
    private List<String> weekList = new ArrayList<>();

    /**
     * saveAppointment casts presenter to CalendarPresenter3, so it relies on this method returning
     * that type.
     */
    @NonNull
    @Override
    public CalendarPresenter3 createPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id that the ViewBinder requires, or binding fails.
        return R.layout.activity_change_schedule;
    }

    @Override
    public void initViews() {
        // Registering here lets getRepitEvent receive dialog results. onDestroy undoes it.
        EventBus.getDefault().register(this);
        // dataChange defaults to true when the extra is absent. Only an explicit false locks the
        // date.
        dataChange = getIntent().getBooleanExtra("dataChange", true);
        fromData = getIntent().getStringExtra("fromData");
        currentTime = getIntent().getStringExtra("currentTime");
        // With the date locked, the mode is forced to dayCalendar and fromData becomes the date to
        // save. The arrow icon is removed because taps on rl_time are ignored while dataChange is
        // false.
        if (!dataChange) {
            dateMode = "dayCalendar";
            tvTimeSelect.setText(fromData);
            selectedDate = fromData;
            tvTimeSelect.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            saveDateTime = fromData;
        }
        titleIvLeft.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.ic_arrow_back_white), null, null, null);
        titleText.setText("修改接诊计划");
    }

    @Override
    public int getStatusBarColor() {
        return 0;
    }

    /**
     * One handler serves every listed id. The id on the view decides which branch runs.
     */
    @OnClick({R.id.rl_time, R.id.rl_copy_time, R.id.rl_zhensuo, R.id.rl_amtime, R.id.rl_pmtime, R.id.tv_15, R.id.tv_30, R.id.tv_60, R.id.tv_80, R.id.tv_save, R.id.title_iv_left})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.rl_time:
                // The date picker opens only while dataChange is true. An addAgen event sets it
                // back to true.
                if (dataChange) {
                    tvTimeSelect.setTextColor(getResources().getColor(R.color.text_color));
                    tvTimeSelect.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.mipmap.disclosureindicator), null);
                    // getRepitEvent handles nested models tagged choose_date and uses their name
                    // to set dateMode.
                    chooseDialog = ChooseListDialog.newInstance("选择日期", "choose_date", true, true, false);
                    chooseDialog.show(getSupportFragmentManager(), "ChangeClinPlanActivityCopy");
                }
                break;

            case R.id.rl_copy_time:
                // The nested model tagged repet_time that getRepitEvent handles carries the chosen
                // period as its id.
                chooseDialog = ChooseListDialog.newInstance("持续周期", "repet_time", true, true, false);
                chooseDialog.show(getSupportFragmentManager(), "ChangeClinPlanActivityCopy");
                break;

            case R.id.rl_zhensuo:
                // fetchUuid delivers a device id to onGranted, or the list of refused permissions
                // to onDenied. The clinic list request needs that id before it can be signed.
                ApiUtils.fetchUuid(activity, new DataCallback() {
                    @Override
                    public void onGranted(Object result) {
                        String device = (String) result;
                        Logger.log("device===" + device);
                        String url = "dtime/dclinic";
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("device", device);
                        map.put("dtype", ApiUtils.getClientType());
                        map.put("version", ApiUtils.getVersion());
                        map.put("token", ApiUtils.getToken(activity));
                        // The signature is computed over url, device and the map before secret is
                        // added, so the secret is not part of its own input.
                        String sign = ApiUtils.buildSign(activity, url, device, map);
                        map.put("secret", sign);
                        DoctorProjectDialog.newInstance("选择诊所", "clid_project", true, true, true, map).show(activity.getSupportFragmentManager(), "ChangeClinPlanActivity");
                    }

                    @Override
                    public void onDenied(List<String> denied) {
                        ToastUtil.show(activity, denied + "权限拒绝");
                    }
                });
                break;

            case R.id.rl_amtime:  //修改时间
                // The dialog is preselected with the stored hour and minute strings so it shows
                // the previous range.
                timeDialog = new TimeRangeDialog(this);
                Logger.log("first==" + amStartHour + "second==" + amStartMinute + "third==" + amEndHour + "fourth==" + amEndMinute);
                timeDialog.setDefaultSelection(amStartHour, amStartMinute, amEndHour, amEndMinute);
                timeDialog.setListener(new TimeRangeDialog.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelected(String startTime, String endTime, int selectedIndex, String startHour, String startMinute, String endHour, String endMinute) {
                        // The start value 不选择 means the user cleared the morning range. Both times
                        // become empty and the label shows that no period is chosen.
                        if ("不选择".equals(startTime)) {
                            amStartTime = "";
                            amEndTime = "";
                            amTimeIndex = 0;
                            tvAmtime.setText("未选择时段");
                            amStartHour = "不选择";
                            amStartMinute = "";
                            amEndHour = "";
                            amEndMinute = "30分";
                            // The fields need the outer-class qualifier because the callback's
                            // startTime and endTime parameters shadow them.
                            ChangeClinPlanActivity.this.startTime = "";
                            ChangeClinPlanActivity.this.endTime = "";
                        } else {
                            // A real selection updates the label, the indices, the dialog
                            // preselection and the startTime and endTime later sent by
                            // saveAppointment.
                            amTimeIndex = selectedIndex;
                            amStartTime = startTime;
                            amEndTime = endTime;
                            tvAmtime.setText(startTime + "-" + endTime);
                            amStartHour = startHour;
                            amStartMinute = startMinute;
                            amEndHour = endHour;
                            amEndMinute = endMinute;
                            ChangeClinPlanActivity.this.startTime = startTime;
                            ChangeClinPlanActivity.this.endTime = endTime;
                        }
                    }
                });
                timeDialog.show(rlAmtime);
                break;

            // Each duration button highlights itself, resets the other three and sets slotType
            // from 1 to 4. For example, tapping tv_60 sets slotType to 3, which is sent as number
            // "3".
            case R.id.tv_15:  //接诊计划 每个时间的长短
                tv_15.setBackgroundResource(R.drawable.design_round_select);
                tv_15.setTextColor(getResources().getColor(R.color.white));

                tv_30.setBackgroundResource(R.drawable.design_round_noselect);
                tv_30.setTextColor(getResources().getColor(R.color.color_dark));

                tv_60.setBackgroundResource(R.drawable.design_round_noselect);
                tv_60.setTextColor(getResources().getColor(R.color.color_dark));

                tv80.setBackgroundResource(R.drawable.design_round_noselect);
                tv80.setTextColor(getResources().getColor(R.color.color_dark));
                slotType = 1;
                break;

            case R.id.tv_30:
                tv_15.setBackgroundResource(R.drawable.design_round_noselect);
                tv_15.setTextColor(getResources().getColor(R.color.color_dark));

                tv_30.setBackgroundResource(R.drawable.design_round_select);
                tv_30.setTextColor(getResources().getColor(R.color.white));

                tv_60.setBackgroundResource(R.drawable.design_round_noselect);
                tv_60.setTextColor(getResources().getColor(R.color.color_dark));

                tv80.setBackgroundResource(R.drawable.design_round_noselect);
                tv80.setTextColor(getResources().getColor(R.color.color_dark));

                slotType = 2;
                break;

            case R.id.tv_60:
                tv_15.setBackgroundResource(R.drawable.design_round_noselect);
                tv_15.setTextColor(getResources().getColor(R.color.color_dark));

                tv_30.setBackgroundResource(R.drawable.design_round_noselect);
                tv_30.setTextColor(getResources().getColor(R.color.color_dark));

                tv_60.setBackgroundResource(R.drawable.design_round_select);
                tv_60.setTextColor(getResources().getColor(R.color.white));

                tv80.setBackgroundResource(R.drawable.design_round_noselect);
                tv80.setTextColor(getResources().getColor(R.color.color_dark));

                slotType = 3;
                break;

            case R.id.tv_80:
                tv_15.setBackgroundResource(R.drawable.design_round_noselect);
                tv_15.setTextColor(getResources().getColor(R.color.color_dark));

                tv_30.setBackgroundResource(R.drawable.design_round_noselect);
                tv_30.setTextColor(getResources().getColor(R.color.color_dark));

                tv_60.setBackgroundResource(R.drawable.design_round_noselect);
                tv_60.setTextColor(getResources().getColor(R.color.color_dark));

                tv80.setBackgroundResource(R.drawable.design_round_select);
                tv80.setTextColor(getResources().getColor(R.color.white));
                slotType = 4;
                break;

            case R.id.tv_save:
                // Only dayCalendar mode skips the repeat period and takes selectedDate directly.
                // Every other mode needs repeatPeriod to be nonzero.
                if (dateMode.equals("dayCalendar")) {
                    saveDateTime = selectedDate;
                } else {
                    if (repeatPeriod == 0) {
                        ToastUtil.show(activity, "请先选择持续周期");
                        return;
                    } else {
                        String timeType = "perDay";
                        if (dateMode != "weekDesign") {
                            if ("perDay".equals(dateMode)) {
                                timeType = "perDay";
                            }
                        }

                        // getDateList returns date strings starting from now and covering
                        // repeatPeriod. joinSelected combines them with the weekday ids into the
                        // date value that is saved. In perDay mode weekIdsJson holds all seven
                        // ids.
                        List<String> timeList = DateUtils.getDateList(System.currentTimeMillis(), repeatPeriod);
                        saveDateTime = ApiUtils.joinSelected(timeList, weekIdsJson);
                        Logger.log("list-time===" + timeList.toString());
                    }
                }

                // The checks run in a fixed order: repeat period, then clinic, then date. The
                // first check that fails shows a toast and stops the save.
                if (clinicId == 0) {
                    ToastUtil.show(activity, "请先选择持诊所");
                    return;
                }

                // saveDateTime is still empty in dayCalendar mode when no date has been confirmed.
                if (TextUtils.isEmpty(saveDateTime)) {
                    ToastUtil.show(activity, "请先选择持接诊时间");
                    return;
                }
                Logger.log("save-dataTime===" + saveDateTime);
                // A fresh device id is fetched for each save. The request goes out only if
                // onGranted runs.
                ApiUtils.fetchUuid(activity, new DataCallback() {
                    @Override
                    public void onGranted(Object result) {
                        String device = (String) result;
                        Logger.log("device===" + device);
                        saveAppointment(device);
                    }

                    @Override
                    public void onDenied(List<String> denied) {
                        ToastUtil.show(activity, denied + "权限拒绝");
                    }
                });
                break;

            case R.id.title_iv_left:
                finish();
                break;
        }
    }


    /**
     * Puts the shared selections into a map, with numbers converted to strings, and hands it to
     * the presenter. start_time and end_time come from the morning dialog and are empty when no
     * range was chosen.
     */
    public void saveAppointment(String device) {
        String url = "dtime/set-appoint";
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("date", saveDateTime);
        map.put("start_time", startTime);
        map.put("end_time", endTime);
        map.put("number", slotType + "");
        map.put("clinic_id", clinicId + "");
        map.put("device", device);
        map.put("dtype", "" + ApiUtils.getClientType());
        map.put("token", ApiUtils.getToken(activity));
        map.put("version", ApiUtils.getVersion());
        // The signature covers every entry that is already in the map, so any parameter added
        // after this line would not be signed.
        String sign = ApiUtils.buildSign(activity, url, device, map);
        map.put("secret", sign);
        Logger.log("modelCopy-map===" + map.toString());
        ((CalendarPresenter3) presenter).updateCalendarWeekTime(activity, map);
        CalendarDayModelCopy dayModel = new CalendarDayModelCopy();
        dayModel.setDate(saveDateTime);
        dayModel.setStart_time(startTime);
        dayModel.setEnd_time(endTime);
        dayModel.setNumber(slotType + "");
        dayModel.setClinic_id(clinicId + "");
        dayModel.setDevice(device);
        dayModel.setDtype("" + ApiUtils.getClientType());
        dayModel.setToken(ApiUtils.getToken(activity));
        dayModel.setVersion(ApiUtils.getVersion());
        dayModel.setSecret(sign);
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return null;
    }

    @Override
    public void loadData(boolean pullToRefresh) {

    }

    /**
     * 接受弹窗事件
     */

    @Subscribe
    public void getRepitEvent(EventBusModel model) {
        // Dialog results arrive with the tag choose_list. The nested EventBusModel in getObject
        // carries a second tag that identifies which list produced the result.
        if ("choose_list".equals(model.getTag())) {
            EventBusModel eventBusModel = (EventBusModel) model.getObject();
            if ("repet_time".equals(eventBusModel.getTag())) {
                // The label shows the period name followed by (至 and the last generated date. A
                // null or empty list shows the name alone.
                repeatPeriod = eventBusModel.getId();
                List<String> time = DateUtils.getDateList(System.currentTimeMillis(), repeatPeriod);
                if (time != null && time.size() > 0) {
                    String endDate = time.get(time.size() - 1);
                    tvTimeSelectCopy.setText(eventBusModel.getName() + "(至" + endDate + ")");
                } else {
                    tvTimeSelectCopy.setText(eventBusModel.getName());
                }
            } else if ("choose_date".equals(eventBusModel.getTag())) {
                String dataName = eventBusModel.getName();
                // The three date modes are recognised by their exact display names.
                if (dataName.equals("按周自定义")) {
                    dateMode = "weekDesign";
                    // The weekday selection comes back as a date_by_week event.
                    chooseDialog = ChooseListDialog.newInstance("按周自定义", "date_by_week", false, false, true);
                    chooseDialog.show(getSupportFragmentManager(), "ChangeClinPlanActivityCopy");
                } else if (dataName.equals("每天")) {
                    // Every day is encoded in the same JSON shape that buildWeekParams produces,
                    // mapping "0" to "1" through "6" to "7", so save treats it like all seven
                    // weekdays being chosen.
                    dateMode = "perDay";
                    tvTimeSelect.setText("每天");
                    rlCopyTime.setVisibility(View.VISIBLE);
                    JSONObject object = new JSONObject();
                    for (int i = 0; i < 7; i++) {
                        try {
                            object.put(i + "", (i + 1) + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    String week_ids = object.toString();
                    Logger.log("week_ids===" + week_ids);
                    weekIdsJson = week_ids;
                } else if (dataName.equals("从日历中选择")) {
                    // A single calendar day does not use a repeat period, so the repeat row is
                    // hidden once a date is confirmed.
                    dateMode = "dayCalendar";
                    calendarPopup = new CalendarChoosePopup(activity, new CalendarChoosePopup.ConfirmCallback() {
                        @Override
                        public void onConfirm(String selectDate, PopupWindow window) {
                            selectedDate = selectDate;
                            saveDateTime = selectDate;
                            tvTimeSelect.setText(selectedDate);
                            rlCopyTime.setVisibility(View.GONE);
                            window.dismiss();
                        }
                    });
                    calendarPopup.show(rlTime);
                }
            } else if ("date_by_week".equals(eventBusModel.getTag())) {
                // The dialog arrives on the outer model and the checked weekday items on the
                // nested one.
                ChooseListDialog dialog = (ChooseListDialog) model.getDialogFragment();
                List<EventBusModel> list = (List<EventBusModel>) eventBusModel.getObject();
                String[] weekData = buildWeekParams(list);
                weekIdsJson = weekData[0];
                weekNames = weekData[1];
                tvTimeSelect.setText("每周" + weekNames);
                rlCopyTime.setVisibility(View.VISIBLE);
                if (dialog != null) {
                    dialog.dismiss();
                }
            } else if ("cancel".equals(eventBusModel.getTag())) {
                // Cancel only closes the dialog and leaves the earlier choices as they were.
                ChooseListDialog dialog = (ChooseListDialog) model.getDialogFragment();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        } else if ("finish".equals(model.getTag())) {
            finish();
        } else if ("addAgen".equals(model.getTag())) {  //接收到时间标志  改变时间的箭头图标和font
            // The date is reset to unselected and the picker is unlocked. Red text marks the date
            // as missing.
            tvTimeSelect.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.mipmap.disclosureindicator), null);
            tvTimeSelect.setTextColor(getResources().getColor(R.color.red));
            fromData = "";
            dataChange = true;
            tvTimeSelect.setText("未选择日期");
            selectedDate = "";
            weekIdsJson = "";
        } else if ("undefind_project_click_finish".equals(model.getTag())) { //诊所事件
            // A null project leaves clinicId unchanged. The dialog is dismissed in either case.
            DoctorProjectModel projectModel = (DoctorProjectModel) model.getObject();
            if (projectModel != null) {
                clinicId = projectModel.getId();
                tvZhensuo.setText(projectModel.getName());
            }
            /*与activity相关的取消销毁*/
            if (model.getDialogFragment() != null) {
                model.getDialogFragment().dismiss();
            }
        }
    }

    /**
     * 构建周用于选择
     */
    public String[] buildWeekParams(List<EventBusModel> model) {
        // Collects the ids and names of checked items in list order. For example, checked items
        // with ids 1 and 3 and names 周一 and 周三 give the JSON {"0":"1","1":"3"} and the names 一三.
        List<String> idList = new ArrayList<>();
        String[] strings = new String[2];
        StringBuffer idBuffer = new StringBuffer();
        StringBuffer nameBuffer = new StringBuffer();
        for (int z = 0; z < model.size(); z++) {
            if (model.get(z).isCkick()) {
                idList.add(model.get(z).getId() + "");
                idBuffer.append(model.get(z).getId() + ",");
                nameBuffer.append(model.get(z).getName());
            }
        }
        String week_ids = idBuffer.toString();
        String week_names = nameBuffer.toString();
        if (week_ids.endsWith(",")) {
            week_ids.substring(0, week_ids.length() - 1);
        }

        // The JSON keys are positions in the selection, not the weekday ids.
        JSONObject object = new JSONObject();
        for (int i = 0; i < idList.size(); i++) {
            try {
                object.put(i + "", idList.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String weekIds = object.toString();
        // 周 is stripped so the label 每周 followed by the names does not repeat it.
        String weekNames = week_names.replace("周", "");
        Logger.log("week_ids===" + weekIds);
        Logger.log("week_names===" + weekNames);
        strings[0] = weekIds;
        strings[1] = weekNames;
        return strings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields and attaches the click listeners through the generated
        // ViewBinder.
        ButterKnife.bind(this);
    }

    @NonNull
    public CalendarPresenter3 newPresenter() {
        // Each call returns a new presenter instance.
        return new CalendarPresenter3();
    }

    public void setData(ChangeScheduleModel model) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in initViews. Without it, the bus would keep
        // delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
