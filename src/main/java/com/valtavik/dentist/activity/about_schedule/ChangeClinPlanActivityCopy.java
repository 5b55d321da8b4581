/*
 * Collects a date or weekday pattern, a clinic, morning and afternoon time ranges and a slot
 * length, checks them, and submits them as a schedule request. onclick opens list dialogs, a
 * clinic picker or time dialogs. Most answers come back as EventBus events to getRepitEvent, which
 * writes them into shared fields such as dateMode, selectedDate, weekIdsJson, repeatPeriod and
 * clinicId. On save, onclick checks those fields and fetches the device id, then saveAppointment
 * builds a signed single-day or weekly request, chosen by dateMode, and hands it to
 * CalendarPresenter3. The EventBus registration made in initViews is removed in onDestroy.
 */
package com.valtavik.dentist.activity.about_schedule;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valtavik.dentist.R;
import com.valtavik.dentist.api.ApiUtils;
import com.valtavik.dentist.api.AppConstants;
import com.valtavik.dentist.api.CalendarRepository;
import com.valtavik.dentist.contract.DentistBaseView;
import com.valtavik.dentist.model.CalendarDayModel;
import com.valtavik.dentist.model.ChangeScheduleModel;
import com.valtavik.dentist.model.DoctorProjectModel;
import com.valtavik.dentist.model.EventBusModel;
import com.valtavik.dentist.model.RequestAddCalendarDayTimeModel;
import com.valtavik.dentist.model.RequestAddCalendarWeekTimeModel;
import com.valtavik.dentist.presenter.CalendarPresenter3;
import com.valtavik.dentist.view.CalendarChoosePopup;
import com.valtavik.dentist.view.choose.ChooseListDialog;
import com.valtavik.dentist.view.choose.DoctorProjectDialog;
import com.valtavik.dentist.view.timechoosedialog.TimeChooseDialog;

import valtavik.beizhi.lib.base.MvpBaseActivity;
import valtavik.beizhi.lib.callback.DataCallback;
import valtavik.beizhi.lib.prefs.SharedPrefs;
import valtavik.beizhi.lib.tools.Logger;
import valtavik.beizhi.lib.tools.Md5Util;
import valtavik.beizhi.lib.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeClinPlanActivityCopy extends MvpBaseActivity<DentistBaseView, CalendarPresenter3> implements DentistBaseView {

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

    /**
     * Holds whichever list dialog was opened last; each open replaces the reference, and results
     * arrive through getRepitEvent, not through this field.
     */
    private ChooseListDialog chooseDialog;
    private CalendarChoosePopup calendarPopup;

    //时间段选择器
    private TimeChooseDialog timeDialog;
    //上下午最小时间
    private int slotType = 60;
    //持续周期
    private int repeatPeriod = 0;
    //选择的诊所id
    private int clinicId = 0;
    //当前为上午下午是那一段
    private int amTimeIndex = 0;
    /**
     * Duration in minutes of the chosen afternoon range as reported by the time dialog; 0 after
     * clearing, and compared against slotType on save.
     */
    private int pmTimeIndex = 0;
    //week_ids按周创建时候使用
    private String weekIdsJson = "";
    //week_names按周创建进行使用
    private String weekNames = "";
    //日历中进行选择的日期
    private String selectedDate = "";
    //添加方式
    private String dateMode = "";

    //上午开始时间开始分钟
    private String amStartTime = "";
    //上午结束
    private String amEndTime = "";
    //下午开始
    private String pmStartTime = "";
    //下午结束
    private String pmEndTime = "";
    //当前时间段处于上午下午状态
    private String amStartHour = "7时";
    /**
     * These hour and minute label strings, with the afternoon ones below, are passed to
     * selectTimeTexts whenever a period dialog reopens, and each listener overwrites them with the
     * dialog's latest choice.
     */
    private String amStartMinute = "00分";
    private String amEndHour = "7时";
    private String amEndMinute = "00分";
    private String pmStartHour = "12时";
    private String pmStartMinute = "00分";
    private String pmEndHour = "12时";
    private String pmEndMinute = "00分";

    //编辑状态
    private boolean dataChange = true;
    //传递过来的时间
    private String fromData = "";

    private List<String> dialogItems = new ArrayList<>();

    /**
     * Casts whatever the presenter delivers to ChangeScheduleModel, so any other data type throws
     * ClassCastException before showSchedule runs.
     */
    @Override
    public void onDataLoaded(Object data) {
        showSchedule((ChangeScheduleModel) data);
    }

    /**
     * Delegates to newPresenter, so every call returns a fresh CalendarPresenter3.
     */
    @Override
    @NonNull
    public CalendarPresenter3 createPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_schedule_copy;
    }

    /**
     * Registration here must stay paired with the unregister in onDestroy. Posts that arrive
     * before this call reach no handler.
     */
    @Override
    public void initViews() {
        EventBus.getDefault().register(this);

        // A missing extra defaults to true, which leaves the date editable.
        dataChange = getIntent().getBooleanExtra("dataChange", true);
        fromData = getIntent().getStringExtra("fromData");

        // With dataChange false the date comes fixed from fromData and dateMode becomes
        // dayCalendar, so saving takes the single-day path. The arrow drawable is removed and
        // rl_time clicks do nothing until an "addAgen" event sets dataChange back to true.
        if(!dataChange){
            dateMode = "dayCalendar";
            tvTimeSelect.setText(fromData);
            selectedDate = fromData;
            tvTimeSelect.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        titleIvLeft.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.ic_arrow_back_white), null, null, null);
        titleText.setText("修改接诊计划");
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public int getStatusBarColor() {
        return 0;
    }

    /**
     * The id list must match the ids that get listeners in the view binder; one method serves them
     * all by switching on getId.
     */
    @OnClick({R.id.title_iv_left, R.id.rl_time, R.id.rl_zhensuo, R.id.rl_amtime, R.id.rl_pmtime, R.id.tv_15, R.id.tv_30
            , R.id.tv_60, R.id.tv_save, R.id.rl_copy_time})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.rl_time:
                // The choice made in this list returns as a "choose_list" event whose inner tag is
                // "choose_date".
                if(dataChange){
                    tvTimeSelect.setTextColor(getResources().getColor(R.color.text_color));
                    tvTimeSelect.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.mipmap.disclosureindicator), null);
                    chooseDialog = ChooseListDialog.newInstance("选择日期", "choose_date", true, true, false);
                    chooseDialog.show(getSupportFragmentManager(), "ChangeClinPlanActivityCopy");
                }
                break;

            case R.id.rl_copy_time:
                // The chosen period returns as a "choose_list" event with inner tag "repet_time",
                // which sets repeatPeriod.
                chooseDialog = ChooseListDialog.newInstance("持续周期", "repet_time", true, true, false);
                chooseDialog.show(getSupportFragmentManager(), "ChangeClinPlanActivityCopy");

                break;

            case R.id.rl_zhensuo:
                //跳转选择诊所
                ApiUtils.fetchUuid(activity, new DataCallback() {
                    @Override
                    public void onResult(Object data) {
                        String device = (String) data;
                        Logger.log("device===" + device);

                        HashMap<String, Object> params = new HashMap<>();

                        params.put("device", device);
                        params.put("dtype", ApiUtils.getClientType());
                        params.put("version", ApiUtils.getVersion());
                        params.put("token", ApiUtils.getToken(activity));
                        String sign = ApiUtils.buildSign(activity, "dtime/dclinic", device, params);
                        // secret is added only after buildSign has run over the other four
                        // entries, so the signature never covers itself. The chosen clinic comes
                        // back as an "undefind_project_click_finish" event.
                        params.put("secret", sign);

                        FragmentManager fm = activity.getSupportFragmentManager();
                        DoctorProjectDialog tableDialog = DoctorProjectDialog.newInstance("选择诊所", "clid_project", true, true, true,params );
                        tableDialog.show(fm, "ChangeClinPlanActivity");
                    }

                    @Override
                    public void onResult(List<String> missingPermissions) {
                        ToastUtil.show(activity, missingPermissions + "权限拒绝");

                    }
                });

                break;

            //选择时间段
            case R.id.rl_amtime:
                // The morning case passes true and the afternoon case at 426 passes false;
                // otherwise the two cases differ only in which fields they read and write.
                timeDialog = new TimeChooseDialog(this,true);
                Logger.log("first==" + amStartHour + "second==" + amStartMinute + "third==" + amEndHour + "fourth==" + amEndMinute);
                timeDialog.selectTimeTexts(amStartHour,amStartMinute,amEndHour,amEndMinute);
                timeDialog.setOnTimeChosenListener(new TimeChooseDialog.OnTimeChosenListener() {
                    @Override
                    public void onTimeChosen(String startTime, String endTime,int durationMinutes,String startHourText,String startMinuteText,String endHourText,String endMinuteText) {
                        // A startTime equal to "不选择" clears the morning range. The empty start and
                        // end then make amSelected false on save, and the label strings are set so
                        // the dialog reopens in its cleared state.
                        if ("不选择".equals(startTime)) {
                            amStartTime = "";
                            amEndTime = "";
                            amTimeIndex = 0;
                            tvAmtime.setText("未选择时段");

                            amStartHour = "不选择";
                            amStartMinute = "";
                            amEndHour = "";
                            amEndMinute = "30分";
                        }else {
                            // durationMinutes is stored for the save check. For example, a
                            // 45-minute range with a 60-minute slot fails that check, while a
                            // 30-minute slot passes.
                            amTimeIndex = durationMinutes;
                            amStartTime = startTime;
                            amEndTime = endTime;
                            tvAmtime.setText(startTime + "-" + endTime);


                            amStartHour = startHourText;
                            amStartMinute = startMinuteText;
                            amEndHour = endHourText;
                            amEndMinute = endMinuteText;
                        }


                    }
                });
                timeDialog.show(rlAmtime);
                break;

            case R.id.rl_pmtime:
                timeDialog = new TimeChooseDialog(this, false);

                Logger.log("first==" + pmStartHour + "second==" + pmStartMinute + "third==" + pmEndHour + "fourth==" + pmEndMinute);
                timeDialog.selectTimeTexts(pmStartHour,pmStartMinute,pmEndHour,pmEndMinute);
                timeDialog.setOnTimeChosenListener(new TimeChooseDialog.OnTimeChosenListener() {
                    @Override
                    public void onTimeChosen(String startTime, String endTime,int durationMinutes,String startHourText,String startMinuteText,String endHourText,String endMinuteText) {
                        Logger.log("first==" + startHourText + "second==" + startMinuteText + "third==" + endHourText + "fourth==" + endMinuteText);

                        if ("不选择".equals(startTime)) {
                            pmStartTime = "";
                            pmEndTime = "";
                            pmTimeIndex = 0;
                            tvPmtime.setText("未选择时段");

                            pmStartHour = "不选择";
                            pmStartMinute = "";
                            pmEndHour = "";
                            pmEndMinute = "30分";
                        }else {
                            pmTimeIndex = durationMinutes;
                            pmStartTime = startTime;
                            pmEndTime = endTime;
                            tvPmtime.setText(startTime + "-" + endTime);

                            pmStartHour = startHourText;
                            pmStartMinute = startMinuteText;
                            pmEndHour = endHourText;
                            pmEndMinute = endMinuteText;
                        }
                    }
                });
                timeDialog.show(rlPmtime);
                break;

            //选择最小时间段
            case R.id.tv_15:
                // The three interval views behave like a radio group: each case styles its own
                // view as selected, resets the other two, and then sets slotType.
                tv_15.setBackgroundResource(R.drawable.design_round_select);
                tv_15.setTextColor(getResources().getColor(R.color.white));

                tv_30.setBackgroundResource(R.drawable.design_round_noselect);
                tv_30.setTextColor(getResources().getColor(R.color.color_dark));

                tv_60.setBackgroundResource(R.drawable.design_round_noselect);
                tv_60.setTextColor(getResources().getColor(R.color.color_dark));

                slotType = 15;
                break;

            case R.id.tv_30:
                tv_15.setBackgroundResource(R.drawable.design_round_noselect);
                tv_15.setTextColor(getResources().getColor(R.color.color_dark));

                tv_30.setBackgroundResource(R.drawable.design_round_select);
                tv_30.setTextColor(getResources().getColor(R.color.white));

                tv_60.setBackgroundResource(R.drawable.design_round_noselect);
                tv_60.setTextColor(getResources().getColor(R.color.color_dark));

                slotType = 30;
                break;

            case R.id.tv_60:
                tv_15.setBackgroundResource(R.drawable.design_round_noselect);
                tv_15.setTextColor(getResources().getColor(R.color.color_dark));

                tv_30.setBackgroundResource(R.drawable.design_round_noselect);
                tv_30.setTextColor(getResources().getColor(R.color.color_dark));

                tv_60.setBackgroundResource(R.drawable.design_round_select);
                tv_60.setTextColor(getResources().getColor(R.color.white));

                slotType = 60;
                break;

            //保存添加日程接口
            case R.id.tv_save:
                // Checks run in this order, and each failure shows a toast and breaks out before
                // any request: date for the current mode, clinic, at least one period, then each
                // period's length against slotType.
                if(dateMode.equals("dayCalendar")){
                    if (TextUtils.isEmpty(selectedDate)) {
                        ToastUtil.show(activity, "请先选择日期");
                        break;
                    }
                }else {
                    if (TextUtils.isEmpty(weekIdsJson)) {
                        ToastUtil.show(activity, "请先选择日期");
                        break;
                    }
                }

                // clinicId is set only from the clinic picker event, so 0 here means no clinic has
                // been picked yet.
                if (clinicId == 0) {
                    ToastUtil.show(activity, "请先选择持诊所");
                    break;
                }
                //持续时间
                boolean amSelected = false;
                boolean pmSelected = false;

                // A period counts as chosen only when both its start and its end are non-empty.
                if(!TextUtils.isEmpty(amStartTime) && !TextUtils.isEmpty(amEndTime)){
                    amSelected = true;
                }else{
                    amSelected = false;
                }

                if(!TextUtils.isEmpty(pmStartTime) && !TextUtils.isEmpty(pmEndTime)){
                    pmSelected = true;
                }else{
                    pmSelected = false;
                }

                if(!amSelected && !pmSelected){
                    ToastUtil.show(activity, "请先选择持接诊时间");
                    break;
                }

                // A period that was not chosen passes automatically, and a chosen one needs
                // duration ≥ slotType. Example: slotType 30 with a 60-minute morning and no
                // afternoon gives isAmBigger and isPmBigger both true, so the save goes ahead.
                boolean isAmBigger = false;
                boolean isPmBigger = false;
                boolean isTimeRight = false;
                //对时间段进行生产内容
                if(amSelected){
                    if(slotType <= amTimeIndex){
                        isAmBigger = true;
                    }
                }else{
                    isAmBigger = true;
                }
                if(pmSelected){
                    if(slotType <= pmTimeIndex){
                        isPmBigger = true;
                    }
                }else{
                    isPmBigger = true;
                }
                //有一个为false 表示没有达到标准
                if(!pmSelected || !amSelected){
                    if( isPmBigger && isAmBigger){
                        isTimeRight = true;
                    }else{
                        isTimeRight = false;
                    }
                }else{
                    if( isPmBigger && isAmBigger){
                        isTimeRight = true;
                    }else{
                        isTimeRight = false;
                    }
                }


                if (!isTimeRight) {
                    ToastUtil.show(activity, "时间范围需大于接诊间隔");
                    break;
                }
                // amSelected and pmSelected are reassigned above, so they are not effectively
                // final; these final copies let the anonymous callback capture their values.
                final boolean amChosen = amSelected;
                final boolean pmChosen =pmSelected;

                // saveAppointment runs only once the device id arrives; a permission refusal ends
                // the save with a toast.
                ApiUtils.fetchUuid(activity, new DataCallback() {
                    @Override
                    public void onResult(Object data) {
                        String device = (String) data;
                        Logger.log("device===" + device);

                        saveAppointment(device,amChosen,pmChosen);
                    }

                    @Override
                    public void onResult(List<String> missingPermissions) {
                        ToastUtil.show(activity, missingPermissions + "权限拒绝");

                    }
                });

                break;

            case R.id.title_iv_left:
                finish();
                break;
        }
    }

    /**
     * Builds the morning and afternoon JSON and the signed request for the current dateMode, then
     * passes it to the presenter. The weekly path checks repeatPeriod only here, after the device
     * id has already been fetched.
     */
    public void saveAppointment(String device,boolean amSelected,boolean pmSelected){

        //构建全天时间
        CalendarDayModel dtAmModel = new CalendarDayModel();

        CalendarDayModel dtPmModel = new CalendarDayModel();

        JSONObject amJson = new JSONObject();

        JSONObject pmJson = new JSONObject();

        //赋值数据
        try {
            // Both objects are filled even for a period that was not chosen; the branches below
            // swap in an empty object for such a period.
            amJson.put("btime", amStartTime);
            amJson.put("etime", amEndTime);
            amJson.put("space", slotType);
            amJson.put("clinicid", clinicId);

            pmJson.put("btime", pmStartTime);
            pmJson.put("etime", pmEndTime);
            pmJson.put("space", slotType);
            pmJson.put("clinicid", clinicId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        dtAmModel.setBtime(amStartTime);
        dtAmModel.setEtime(amEndTime);
        dtAmModel.setSpace(slotType);
        dtAmModel.setClinicid(clinicId);

        Logger.log("ammodel===" + new Gson().toJson(dtAmModel));
        Logger.log("ammodelJson===" + amJson.toString());


        dtPmModel.setBtime(pmStartTime);
        dtPmModel.setEtime(pmEndTime);
        dtPmModel.setSpace(slotType);
        dtPmModel.setClinicid(clinicId);

        String token = SharedPrefs.getString(activity,"token");
        String version = ApiUtils.getVersion();

        //按日日历方式进行创建接诊安排
        if(dateMode.equals("dayCalendar")){
            RequestAddCalendarDayTimeModel model = new RequestAddCalendarDayTimeModel();

            JSONObject jsonObject = new JSONObject();

            try {
                // specific carries the single selected date under key "0".
                jsonObject.put("0", selectedDate);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String pamers = "";
            //存在上午下午
            model.setAm(amJson.toString());
            model.setPm(pmJson.toString());
            // The string being signed must use exactly the values placed in the model, with the
            // same empty "{}" for an unchosen period. Keys appear in alphabetical order; any
            // change to order or values changes the MD5 and the resulting secret.
            if(amSelected){
                //上午下午都存在
                if(pmSelected){
                    model.setAm(amJson.toString());
                    model.setPm(pmJson.toString());
                    pamers = "am=" + amJson.toString() + "&device=" + device + "&dtype=3" + "&pm=" + pmJson.toString() + "&specific=" + jsonObject.toString() + "&token="+ token +"&version="+version;
                }else{
                    model.setAm(amJson.toString());
                    model.setPm(new JSONObject().toString());
                    pamers = "am=" + amJson.toString() + "&device=" + device + "&dtype=3" + "&pm=" + new JSONObject().toString() + "&specific=" + jsonObject.toString() + "&token="+ token +"&version="+version;
                }
            //仅仅存在下午
            }else{
                model.setAm(new JSONObject().toString());
                model.setPm(pmJson.toString());
                pamers = "am=" + new JSONObject().toString() + "&device=" + device + "&dtype=3" + "&pm=" + pmJson.toString() + "&specific=" + jsonObject.toString() + "&token="+ token +"&version="+version;
            }

            Logger.log("Md5pamers===" + Md5Util.md5(pamers));

            // secret = md5(参数) + 时间 + signKey + baseUrl + 接口 + 设备号
            String dt = (System.currentTimeMillis()/60/1000 + SharedPrefs.getLong(activity,"timeDiff")) + "";
            // The endpoint text in this string is "dtime/schedule_add" for the day request, while
            // the weekly branch uses "dtime/schedule_adds".
            String secret = Md5Util.md5(pamers) + dt + AppConstants.signKey + AppConstants.baseUrl + "dtime/schedule_add" + device;

            model.setSpecific(jsonObject.toString());
            model.setDevice(device);
            model.setDtype(3);
            model.setToken(token);
            model.setVersion(version + "");
            // The secret sent is the MD5 of the concatenation, whose first part is itself the MD5
            // of the parameter string.
            model.setSecret(Md5Util.md5(secret));


            Logger.log("model===" + model.toString());

            if (CalendarRepository.INSTANCE.checkNetwork(activity)) {
            } else {
                mvpPresenter.addCalendarDayTime(activity,model);
            }
        }else {
            // Both weekly modes, perDay and weekDesign, need a repeat period; 0 means none has
            // been chosen through the "repet_time" list.
            if(repeatPeriod == 0){
                ToastUtil.show(activity,"请先选择持续周期");
            }else{
                RequestAddCalendarWeekTimeModel model = new RequestAddCalendarWeekTimeModel();
                model.setAm(amJson.toString());
                model.setPm(pmJson.toString());

                String pamers = "";
                //存在上午下午
                if(amSelected){
                    //上午下午都存在
                    if(pmSelected){
                        model.setAm(amJson.toString());
                        model.setPm(pmJson.toString());
                        // day carries the weekday id JSON from perDay or buildWeekParams, and days
                        // carries repeatPeriod.
                        pamers = "am=" + amJson.toString() + "&day=" + weekIdsJson + "&days=" + repeatPeriod + "&device=" + device + "&dtype=3" + "&pm=" + pmJson.toString() + "&token="+ token +"&version="+version;
                    }else{
                        model.setAm(amJson.toString());
                        model.setPm(new JSONObject().toString());
                        pamers = "am=" + amJson.toString() + "&day=" + weekIdsJson + "&days=" + repeatPeriod + "&device=" + device + "&dtype=3" + "&pm=" + new JSONObject().toString() + "&token="+ token +"&version="+version;
                    }
                //仅仅存在下午
                }else{
                    model.setAm(new JSONObject().toString());
                    model.setPm(pmJson.toString());
                    pamers = "am=" + new JSONObject().toString() + "&day=" + weekIdsJson + "&days=" + repeatPeriod + "&device=" + device + "&dtype=3" + "&pm=" + pmJson.toString() + "&token="+ token +"&version="+version;
                }

                Logger.log("Md5pamers===" + Md5Util.md5(pamers));

                // Same minute count as in the day branch, so both requests use the same time unit
                // in their secret.
                String dt =  (System.currentTimeMillis()/60/1000 +  SharedPrefs.getLong(activity,"timeDiff")) + "";
                String secret = Md5Util.md5(pamers) + dt + AppConstants.signKey + AppConstants.baseUrl + "dtime/schedule_adds" + device;

                model.setDay(weekIdsJson);
                model.setDays(repeatPeriod);
                model.setDevice(device);
                model.setDtype(3);
                model.setToken(token);
                model.setVersion(version+"");
                model.setSecret(Md5Util.md5(secret));


                Logger.log("model===" + model.toString());



                if (CalendarRepository.INSTANCE.checkNetwork(activity)) {

                } else {
                    mvpPresenter.addCalendarWeekTime(activity,model);
                }
            }




        }
    }



    /**
     * Handles every event this activity receives. It touches views directly, so these events have
     * to be posted from the main thread under EventBus's default delivery on the posting thread.
     */
    @Subscribe
    public void getRepitEvent(EventBusModel event) {
        // "choose_list" events wrap an inner EventBusModel whose own tag names the list that
        // produced it.
        if ("choose_list".equals(event.getTag())) {
            EventBusModel model = (EventBusModel) event.getObject();
            //接收选择持续周期
            if ("repet_time".equals(model.getTag())) {
                //复制周期
                repeatPeriod = model.getId();
                tvTimeSelectCopy.setText(model.getName());
            }

            else if("choose_date".equals(model.getTag())){
                String name = model.getName();

                // These names must equal the item texts of the "choose_date" list exactly, or no
                // branch runs and dateMode stays as it was.
                if (name.equals("按周自定义")) {
                    dateMode = "weekDesign";
                    chooseDialog = ChooseListDialog.newInstance("按周自定义", "date_by_week", false, false, true);
                    chooseDialog.show(getSupportFragmentManager(), "ChangeClinPlanActivityCopy");
                } else if(name.equals("每天")){
                    //设置按每天进行提交
                    dateMode = "perDay";

                    tvTimeSelect.setText("每天");
                    rlCopyTime.setVisibility(View.VISIBLE);

                    JSONObject jsonObject = new JSONObject();
                    //设置默认为7天
                    for(int i = 0;i<7;i++){
                        try {
                            jsonObject.put("" + i, "" + (i+1));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    Logger.log("week_ids===" + jsonObject.toString());
                    weekIdsJson = jsonObject.toString();
                } else if(name.equals("从日历中选择")){
                    dateMode = "dayCalendar";
                    // The calendar path hides the copy-period row, since a single-day save never
                    // reads repeatPeriod.
                    calendarPopup = new CalendarChoosePopup(activity ,new CalendarChoosePopup.ConfirmCallback() {
                        @Override
                        public void onConfirm(String date, PopupWindow popupWindow) {
                            selectedDate = date;
                            tvTimeSelect.setText(selectedDate);
                            rlCopyTime.setVisibility(View.GONE);
                            popupWindow.dismiss();
                        }
                    });
                    calendarPopup.show(rlTime);
                }
            } else if ("date_by_week".equals(model.getTag())) {

                // The list carried by the event holds every weekday item, and buildWeekParams
                // keeps only the checked ones.
                ChooseListDialog dialog = (ChooseListDialog) event.getDialogFragment();

                List<EventBusModel> models = (List<EventBusModel>)model.getObject();

                String[] params = buildWeekParams(models);
                weekIdsJson = params[0];
                weekNames = params[1];
                tvTimeSelect.setText("每周" + weekNames);

                rlCopyTime.setVisibility(View.VISIBLE);

                if (dialog != null) dialog.dismiss();
            } else if ("cancel".equals(model.getTag())) {
                ChooseListDialog dialog = (ChooseListDialog) event.getDialogFragment();
                if (dialog != null) dialog.dismiss();
            }
        } else if ("finish".equals(event.getTag())) {
            finish();
        } else if ("addAgen".equals(event.getTag())) {

            tvTimeSelect.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.mipmap.disclosureindicator), null);
            tvTimeSelect.setTextColor(getResources().getColor(R.color.red));
            //清空打开方式
            fromData = "";
            dataChange = true;
            tvTimeSelect.setText("未选择日期");
            selectedDate = "";
            weekIdsJson = "";
        } else if ("undefind_project_click_finish".equals(event.getTag())) {
            // A null project leaves clinicId unchanged, and the dialog is still dismissed.
            DoctorProjectModel projectModel = (DoctorProjectModel)event.getObject();

            if(projectModel != null){
                clinicId = projectModel.getId();
                tvZhensuo.setText(projectModel.getName());
            }

            if(event.getDialogFragment() != null){
                event.getDialogFragment().dismiss();
            }
        }
    }

    /**
     * 构建按周进行参数
     */
    public String[] buildWeekParams(List<EventBusModel> model){
        // Returns the checked items' ids as a JSON object keyed "0", "1", … in list order, plus
        // their names joined with every "周" removed. For example, checked items with ids 1 and 3
        // give {"0":"1","1":"3"}.
        String ids = "";
        List<String> idList = new ArrayList<>();
        String[] params = new String[2];
        StringBuffer buffer = new StringBuffer();
        StringBuffer names = new StringBuffer();
        for(int i = 0; i<model.size() ; i++){
            // Only items whose isCkick is true are kept; if none are checked the result is "{}"
            // with empty names.
            if(model.get(i).isCkick()){
                idList.add(model.get(i).getId() + "");
                //7,6,5 模式
                buffer.append(model.get(i).getId() + ",");
                names.append(model.get(i).getName());
            }
        }

        ids = buffer.toString();
        String week_names = names.toString();

        if(ids.endsWith(",")){
            ids.substring(0, ids.length() - 1);
        }
        JSONObject jsonObject = new JSONObject();

        for(int i = 0;i<idList.size();i++){
            try {
                jsonObject.put("" + i,idList.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ids = jsonObject.toString();
        //去除文字周
        week_names = week_names.replace("周","");
        Logger.log("week_ids===" + ids);
        Logger.log("week_names===" + week_names);

        params[0] = ids;
        params[1] = week_names;
        return params;
    }


    public void showSchedule(ChangeScheduleModel data) {
    }

    /**
     * Unregistering here keeps the EventBus from holding and calling into a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a new presenter on each call; createPresenter relies on it.
     */
    @NonNull
    public CalendarPresenter3 newPresenter() {
        return new CalendarPresenter3();
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return null;
    }


}
