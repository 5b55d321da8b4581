/*
 * Sends signed calendar and appointment requests for the doctor's schedule screen and routes each
 * reply to the attached CalendarListView, a local DAO cache, or an EventBus event. Every request
 * is built the same way: the device id, the stored "token" and the app version are joined with the
 * call's fields into a parameter string. That string is hashed, combined with a minute timestamp
 * shifted by the stored "timeDiff", AppConstants.signKey, the endpoint URL and the device id, then
 * hashed again into the secret. Errcode 0 means success, while 10015, 10016 and 10017 all run the
 * same logout sequence that clears the session and returns to LoginActivity. Replies arrive
 * asynchronously, so every view call first checks getView() in case the view has detached.
 */
package com.valtavik.dentist.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.valtavik.dentist.R;
import com.valtavik.dentist.activity.about_login.LoginActivity;
import com.valtavik.dentist.api.ApiUtils;
import com.valtavik.dentist.api.AppConstants;
import com.valtavik.dentist.api.CalendarRepository;
import com.valtavik.dentist.check.ResultChecker;
import com.valtavik.dentist.contract.CalendarListView;
import com.valtavik.dentist.dao.CalendarSubscribDao;
import com.valtavik.dentist.dao.DatabaseHelper;
import com.valtavik.dentist.dao.DoctCalendarDao;
import com.valtavik.dentist.model.AddCalendarModel;
import com.valtavik.dentist.model.CalendarDataModel;
import com.valtavik.dentist.model.CalendarModelResult;
import com.valtavik.dentist.model.CalendarSubscribModel;
import com.valtavik.dentist.model.DoctCalendarModel;
import com.valtavik.dentist.model.DoctorProjectModel;
import com.valtavik.dentist.model.EventBusModel;
import com.valtavik.dentist.model.OpenCalendarModel;
import com.valtavik.dentist.model.RequeCalendarModel;
import com.valtavik.dentist.model.RequestStringModel;
import com.valtavik.dentist.model.ResultModel;
import com.igexin.sdk.PushManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import valtavik.beizhi.lib.prefs.SharedPrefs;
import valtavik.beizhi.lib.manager.AppManager;
import valtavik.beizhi.lib.tools.DeviceUtil;
import valtavik.beizhi.lib.tools.Logger;
import valtavik.beizhi.lib.tools.Md5Util;
import valtavik.beizhi.lib.tools.StringUtils;
import valtavik.beizhi.lib.tools.ToastUtil;

/**
 * Holds no fields of its own; all per-call state comes from the Activity argument and SharedPrefs,
 * so the methods can be called in any order. Without an attached view, the DAO caching in the two
 * load methods is skipped as well, because it sits inside the getView() check.
 */
public class CalendarPresenter2 extends MvpBasePresenter<CalendarListView> {


    /**
     * Sends the slot identified by id to "dtime/schedule_move"; on success it hides the calendar
     * list and shows a confirmation toast. The Activity is captured by the callback so the logout
     * path can start LoginActivity from it and finish it.
     */
    public void moveSchedule(final Activity context,int id) {
        RequeCalendarModel requeCalendarModel = new RequeCalendarModel();
        String device = DeviceUtil.getDeviceId(context);
        String token = SharedPrefs.getString(context, "token");
        String version = ApiUtils.getVersion();
        // Keys are in alphabetical order and carry the same values set on requeCalendarModel
        // below; the secret is derived from this string, so a value changed in one place but not
        // the other gives a secret computed from different data than the body sent.
        String pamers = "appointid=" + id + "&device=" + device + "&dtype=3"
                + "&token=" + token + "&version=" + version;
        Logger.log("Md5pamers===" + Md5Util.md5(pamers));
        // Minutes since the epoch plus the stored offset, added as longs before the empty string
        // turns the sum into text: 180000 ms gives 180000 / 60 / 1000 = 3, and a timeDiff of 2
        // yields "5". Because of minute granularity, a request built just before a minute boundary
        // carries the earlier minute.
        String timepmaers = System.currentTimeMillis() / 60 / 1000 + SharedPrefs.getLong(context, "timeDiff") + "";
        // The endpoint path is part of the signed text, so each method signs with its own path;
        // buildRequest produces the same layout for the date-only endpoints.
        String secret = Md5Util.md5(pamers) + timepmaers + AppConstants.signKey + AppConstants.baseUrl + "dtime/schedule_move" + device;
        requeCalendarModel.setAppointid(id);
        requeCalendarModel.setDevice(device);
        requeCalendarModel.setDtype(3);
        requeCalendarModel.setToken(token);
        requeCalendarModel.setVersion(version);
        // Only this second hash is sent; the hash of the parameter string is just one input to it.
        requeCalendarModel.setSecret(Md5Util.md5(secret));

        CalendarRepository.INSTANCE.moveSchedule(requeCalendarModel).enqueue(new Callback<ResultModel>() {
            @Override
            public void onResponse(Call<ResultModel> call, Response<ResultModel> response) {
                // Each nested check silently ends handling when it fails, so a null body or any
                // HTTP code other than 200 produces no toast and no view change.
                if (response != null) {
                    if (response.body() != null) {
                        if (response.code() == 200) {
                            Logger.log(response.body().toString());
                            ResultModel resultModel = response.body();
                            if (resultModel != null) {
                                if (resultModel.getErrcode() == 0) {
                                    if (getView() != null) {
                                        // Success only hides the list and reloads nothing; any
                                        // refresh has to come from a separate loadCalendar or
                                        // loadAppointments call.
                                        getView().hideCalendarList();
                                    }
                                    ToastUtil.show(context, "关闭时段成功");
                                } else {
                                    // Session no longer valid: clear it and return to login
                                    if (resultModel.getErrcode() == 10015 || resultModel.getErrcode() == 10016 || resultModel.getErrcode() == 10017) {
                                        // Logout order: LoginActivity is started first and then
                                        // every other tracked activity is finished, so the login
                                        // screen survives the sweep; the database helper is closed
                                        // before the session keys are cleared.
                                        Intent i = new Intent(context, LoginActivity.class);
                                        context.startActivity(i);
                                        AppManager.getInstance().finishAllExcept(LoginActivity.class);
                                        DatabaseHelper.getInstance(context).close();
                                        // The phone number is read before it is blanked because it
                                        // is the alias used for the push unbind below; reading it
                                        // after the putString would return the empty string and
                                        // skip the unbind.
                                        String phone = SharedPrefs.getString(context, "phone_number");
                                        SharedPrefs.putString(context, "token", "");
                                        SharedPrefs.putString(context, "phone_number", "");
                                        if (!TextUtils.isEmpty(phone)) {
                                            // Runs only when a phone number was stored; the
                                            // boolean result is only logged, so a failed unbind
                                            // does not stop the rest of the logout.
                                            boolean unbindAlias = PushManager.getInstance().unBindAlias(context, phone, true);
                                            Logger.log("unBind===" + unbindAlias);
                                        }
                                        SharedPrefs.putBoolean(context, "cliend_bind", false);
                                        // The current activity is finished last, after every other
                                        // step in the sequence has used context.
                                        context.finish();
                                    }
                                    // Shows the server's errmsg for every nonzero errcode,
                                    // including the three session codes, after the logout sequence
                                    // has run.
                                    ToastUtil.show(context, resultModel.getErrmsg());
                                }
                            }
                        }

                    }
                }
            }

            // Transport failures are ignored: no toast and no view change.
            @Override
            public void onFailure(Call<ResultModel> call, Throwable t) {

            }
        });
    }

    /**
     * Opens an appointment window through "dtime/appoint_open" for the slot's clinic, starting at
     * the slot's date and hour and lasting its space in minutes; the slot's tag is sent as moraft.
     */
    public void openAppointTime(final Activity context, final CalendarSubscribModel subscribModel) {
        OpenCalendarModel openCalendarModel = new OpenCalendarModel();
        String device = DeviceUtil.getDeviceId(context);
        String token = SharedPrefs.getString(context, "token");
        String version = ApiUtils.getVersion();
        // Slot length in minutes; it is the only input to the end time sent as etime.
        int space = subscribModel.getSpace();
        subscribModel.getHour().split(":");
        String startDateTime = subscribModel.getDate()+" "+subscribModel.getHour();
        // End time is the start time plus the slot length in minutes
        long endTimes = space*1000*60+ StringUtils.getStringToDate("yyyy-MM-dd HH:mm", startDateTime);
        // Worked example: hour "09:00" with space 30 adds 30 * 1000 * 60 = 1,800,000 ms, giving
        // "09:30"; the product is int arithmetic, exact for spaces up to 35791 minutes. Only the
        // clock part is kept, so a window that crosses midnight yields an etime earlier than btime
        // while specific still names the start day.
        String endTime= StringUtils.getDateToString("HH:mm",endTimes);
        Logger.log("endTime==="+endTime);
        // Alphabetical keys again; btime is the raw hour string and etime the computed one, and
        // both must stay identical to the values set on openCalendarModel for the secret to
        // correspond to the body.
        String pamers = "btime=" + subscribModel.getHour() + "&clinicid=" + subscribModel.getClinicid()
                + "&device=" + device + "&dtype=3" + "&etime=" + endTime
                + "&moraft=" + subscribModel.getTag() + "&specific=" + subscribModel.getDate()
                + "&token=" + token + "&version=" + version;
        Logger.log("Md5pamers===" + Md5Util.md5(pamers));
        String timepmaers = System.currentTimeMillis() / 60 / 1000 + SharedPrefs.getLong(context, "timeDiff") + "";
        String secret = Md5Util.md5(pamers) + timepmaers + AppConstants.signKey + AppConstants.baseUrl + "dtime/appoint_open" + device;
        openCalendarModel.setBtime(subscribModel.getHour());
        openCalendarModel.setClinicid(subscribModel.getClinicid());
        openCalendarModel.setDevice(device);
        openCalendarModel.setDtype(3);
        openCalendarModel.setEtime(endTime);
        openCalendarModel.setMoraft(subscribModel.getTag());
        openCalendarModel.setSpecific(subscribModel.getDate());
        openCalendarModel.setToken(token);
        openCalendarModel.setVersion(version);
        openCalendarModel.setSecret(Md5Util.md5(secret));

        // Outcome handling matches moveSchedule; the success toast appends a literal suffix to the
        // R.string.calendar_open_time text.
        CalendarRepository.INSTANCE.openAppoint(openCalendarModel).enqueue(new Callback<ResultModel>() {
            @Override
            public void onResponse(Call<ResultModel> call, Response<ResultModel> response) {
                if (response != null) {
                    if (response.body() != null) {
                        if (response.code() == 200) {
                            Logger.log(response.body().toString());
                            ResultModel resultModel = response.body();
                            if (resultModel != null) {
                                if (resultModel.getErrcode() == 0) {
                                    if (getView() != null) {
                                        getView().hideCalendarList();
                                    }
                                    ToastUtil.show(context, context.getResources().getString(R.string.calendar_open_time) + "成功");
                                } else {
                                    // Session no longer valid: clear it and return to login
                                    if (resultModel.getErrcode() == 10015 || resultModel.getErrcode() == 10016 || resultModel.getErrcode() == 10017) {
                                        Intent i = new Intent(context, LoginActivity.class);
                                        context.startActivity(i);
                                        AppManager.getInstance().finishAllExcept(LoginActivity.class);
                                        DatabaseHelper.getInstance(context).close();
                                        String phone = SharedPrefs.getString(context, "phone_number");
                                        SharedPrefs.putString(context, "token", "");
                                        SharedPrefs.putString(context, "phone_number", "");
                                        if (!TextUtils.isEmpty(phone)) {
                                            boolean unbindAlias = PushManager.getInstance().unBindAlias(context, phone, true);
                                            Logger.log("unBind===" + unbindAlias);
                                        }
                                        SharedPrefs.putBoolean(context, "cliend_bind", false);
                                        context.finish();
                                    }
                                    ToastUtil.show(context, resultModel.getErrmsg());
                                }
                            }
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<ResultModel> call, Throwable t) {

            }
        });
    }


    /**
     * Books a patient into the schedule slot whose id is appointModel.getAppointid(), for the
     * given treatment project, through "dtime/appoint_add". Success is announced with an EventBus
     * "addCalendar" event rather than a presenter call, so any subscriber on the default bus can
     * react.
     */
    public void addAppointment(final Activity context, DoctorProjectModel project, CalendarSubscribModel appointModel,
                               String patientName, int patientSex, int patientAge) {
        AddCalendarModel addCalendarModel = new AddCalendarModel();
        String device = DeviceUtil.getDeviceId(context);
        String token = SharedPrefs.getString(context, "token");
        String version = ApiUtils.getVersion();
        // patientName and project.getName() are concatenated raw, without URL encoding, into the
        // hashed string; atype is fixed at 0 both here and in setAtype below. Keys are
        // alphabetical, as in the other methods.
        String pamers = "age=" + patientAge + "&atype=0" + "&device=" + device + "&dtype=3" + "&name=" + patientName
                + "&scheduleid=" + appointModel.getAppointid() + "&sex=" + patientSex + "&subject=" + project.getName()
                + "&subjectid=" + project.getId() + "&token=" + token + "&version=" + version;
        Logger.log("Md5pamers===" + Md5Util.md5(pamers));
        String timepmaers = System.currentTimeMillis() / 60 / 1000 + SharedPrefs.getLong(context, "timeDiff") + "";
        String secret = Md5Util.md5(pamers) + timepmaers + AppConstants.signKey + AppConstants.baseUrl + "dtime/appoint_add" + device;

        addCalendarModel.setDevice(device);
        addCalendarModel.setDtype(3);
        addCalendarModel.setToken(token);
        addCalendarModel.setVersion(version);
        addCalendarModel.setAge(patientAge);
        addCalendarModel.setName(patientName);
        addCalendarModel.setScheduleid(appointModel.getAppointid());
        addCalendarModel.setSex(patientSex);
        addCalendarModel.setSubject(project.getName());
        addCalendarModel.setSubjectid(project.getId());
        addCalendarModel.setSecret(Md5Util.md5(secret));
        addCalendarModel.setAtype(0);

        CalendarRepository.INSTANCE.addAppoint(addCalendarModel).enqueue(new Callback<ResultModel>() {
            @Override
            public void onResponse(Call<ResultModel> call, Response<ResultModel> response) {
                if (response != null) {
                    if (response.body() != null) {
                        if (response.code() == 200) {
                            Logger.log(response.body().toString());
                            ResultModel resultModel = response.body();
                            if (resultModel != null) {
                                if (resultModel.getErrcode() == 0) {
                                    if (getView() != null) {
                                        getView().hideCalendarList();
                                    }
                                    // Posted only on errcode 0; the payload is the literal pair
                                    // "addCalendar" and "sucsess", so subscribers that match on
                                    // these strings must use the same spelling.
                                    EventBus.getDefault().post(new EventBusModel("addCalendar", "sucsess"));

                                } else {
                                    // Session no longer valid: clear it and return to login
                                    if (resultModel.getErrcode() == 10015 || resultModel.getErrcode() == 10016 || resultModel.getErrcode() == 10017) {
                                        Intent i = new Intent(context, LoginActivity.class);
                                        context.startActivity(i);
                                        AppManager.getInstance().finishAllExcept(LoginActivity.class);
                                        DatabaseHelper.getInstance(context).close();
                                        String phone = SharedPrefs.getString(context, "phone_number");
                                        SharedPrefs.putString(context, "token", "");
                                        SharedPrefs.putString(context, "phone_number", "");
                                        if (!TextUtils.isEmpty(phone)) {
                                            boolean unbindAlias = PushManager.getInstance().unBindAlias(context, phone, true);
                                            Logger.log("unBind===" + unbindAlias);
                                        }
                                        SharedPrefs.putBoolean(context, "cliend_bind", false);
                                        context.finish();
                                    }
                                }
                                // This toast sits outside the errcode branch, so the server's
                                // errmsg is shown after a success as well as after an error.
                                ToastUtil.show(context, resultModel.getErrmsg());
                            }
                        }
                    }
                }
            }

            // Transport failures are ignored.
            @Override
            public void onFailure(Call<ResultModel> call, Throwable t) {

            }
        });

    }


    /**
     * Loads the appointments for one date with a form POST through OkHttpUtils instead of the
     * Retrofit repository, shows them on the view and caches them by date. The signature comes
     * from buildRequest with the same endpoint path used in the URL, so the two strings have to
     * stay in step.
     */
    public void loadAppointments(final Activity context, final String date) {
        RequestStringModel request = buildRequest(context, date, "dtime/appoint");
        // Form fields mirror the RequestStringModel built above; dtype is converted to text
        // because addParams takes strings.
        OkHttpUtils.post().url(AppConstants.baseUrl + "dtime/appoint").addParams("date", date)
                .addParams("device", request.getDevice())
                .addParams("dtype", request.getDtype() + "")
                .addParams("token", request.getToken())
                .addParams("version", request.getVersion())
                .addParams("secret", request.getSecret())
                .build().execute(new com.zhy.http.okhttp.callback.Callback() {
            @Override
            public Object parseNetworkResponse(okhttp3.Response response) throws Exception {
                // Returns either a ResultModel or a CalendarDataModel as a plain Object for
                // onResponse to tell apart; a null response returns null, which onResponse
                // ignores.
                Object mModel = null;
                if (response == null) {
                    return null;
                } else {
                    // OkHttp's ResponseBody.string() consumes the body, so the text is kept once
                    // and parsed twice: as a JSONObject to inspect "data", and again by Gson. If
                    // "data" is absent, JSONObject.get throws JSONException.
                    String string = response.body().string();
                    Logger.log("response===" + string);
                    JSONObject jsonObject = new JSONObject(string);
                    String content = jsonObject.get("data").toString();
                    Logger.log("jsonObject===" + jsonObject.toString());
                    Logger.log("data===" + jsonObject.toString());
                    Gson gson = new Gson();
                    // An array in "data" means an error result; an object holds the calendar data
                    if (content.startsWith("[")) {
                        // For the error shape the whole reply is parsed, so errcode and errmsg
                        // come from the top level. Example:
                        // {"errcode":10015,"errmsg":"x","data":[]} becomes a ResultModel with
                        // errcode 10015.
                        mModel = gson.fromJson(string, ResultModel.class);
                    } else {
                        // For the success shape, only the "data" object becomes the
                        // CalendarDataModel; the top-level fields are dropped.
                        mModel = gson.fromJson(content, CalendarDataModel.class);

                    }
                }
                return mModel;
            }

            @Override
            public void onError(okhttp3.Call call, Exception e) {
                // Shows a generic retry toast for any failure OkHttpUtils reports; nothing is
                // shown on the view or cached.
                Logger.log(e.toString());
                ToastUtil.show(context, "加载数据有误，请稍后重试");
            }

            @Override
            public void onResponse(Object response) {
                if (response != null) {
                    // ResultChecker decides whether parseNetworkResponse produced the error shape;
                    // anything else is cast to CalendarDataModel, which holds because those are
                    // the only two non-null values it returns.
                    if (ResultChecker.isResultModel(response)) {
                        ResultModel resultModel = (ResultModel) response;
                        Logger.log(resultModel.toString());
                        // The errmsg toast is shown before the logout check, for every error code.
                        ToastUtil.show(context, resultModel.getErrmsg());
                        // Session no longer valid: clear it and return to login
                        if (resultModel.getErrcode() == 10015 || resultModel.getErrcode() == 10016 || resultModel.getErrcode() == 10017) {
                            Intent i = new Intent(context, LoginActivity.class);
                            context.startActivity(i);
                            AppManager.getInstance().finishAllExcept(LoginActivity.class);
                            DatabaseHelper.getInstance(context).close();
                            String phone = SharedPrefs.getString(context, "phone_number");
                            SharedPrefs.putString(context, "token", "");
                            SharedPrefs.putString(context, "phone_number", "");
                            if (!TextUtils.isEmpty(phone)) {
                                boolean unbindAlias = PushManager.getInstance().unBindAlias(context, phone, true);
                                Logger.log("unBind===" + unbindAlias);
                            }
                            SharedPrefs.putBoolean(context, "cliend_bind", false);
                            context.finish();
                        }

                    } else {
                        CalendarDataModel calendarData = (CalendarDataModel) response;
                        if (getView() != null) {
                            // Shows the data and then signals that loading finished. Both run only
                            // while a view is attached, and the cache write below is inside the
                            // same check, so a detached view means the reply is neither shown nor
                            // cached.
                            getView().showCalendarData(calendarData);
                            getView().onCalendarDataLoaded();
                            CalendarSubscribDao calendarSubscribDao = new CalendarSubscribDao(context, CalendarSubscribModel.class);
                            try {
                                if (calendarSubscribDao == null) {
                                    ToastUtil.show(context, "Subject tab created faild");
                                } else {
                                    // Replaces the cached subscription rows for this date with the
                                    // new data. Any exception from the DAO is printed and
                                    // swallowed, so the view keeps the fresh data even when
                                    // caching fails.
                                    calendarSubscribDao.replaceByDate(date, calendarData);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            }
        });

    }

    /**
     * Fetches the doctor's calendar entries for a date through the Retrofit repository, shows them
     * and caches them tagged with that date. Other errcodes show errmsg and, for the session
     * codes, run the logout first.
     */
    public void loadCalendar(final Activity context, final String date) {
        RequestStringModel request = buildRequest(context, date, "dtime/calendar");
        CalendarRepository.INSTANCE.getCalendar(request).enqueue(new Callback<CalendarModelResult>() {
            @Override
            public void onResponse(Call<CalendarModelResult> call, Response<CalendarModelResult> response) {
                // Only the body is checked here; a null body ends handling without any message.
                if (response.body() != null) {
                    Logger.log(response.body().toString());
                    if (response.body().getErrcode() == 0) {
                        if (getView() != null) {
                            // The view receives the list before the cache step runs; a null list
                            // is still passed to the view but is not cached.
                            getView().showDoctCalendars(response.body().getData());
                            DoctCalendarDao doctCalendarDao = new DoctCalendarDao(context, DoctCalendarModel.class);
                            try {
                                if (doctCalendarDao == null) {
                                    ToastUtil.show(context, "Subject tab created faild");
                                } else {
                                    List<DoctCalendarModel> mlist = response.body().getData();
                                    Logger.log("getData===" + mlist);
                                    if (mlist != null) {
                                        for (int i = 0; i < mlist.size(); i++) {
                                            // Each entry is stamped with the requested date, the
                                            // same value passed as the tag to replaceByTag, so the
                                            // stored rows and the tag argument agree. With a null
                                            // list nothing is replaced, and whatever was cached
                                            // before for that date stays.
                                            mlist.get(i).setTag(date);
                                        }
                                        doctCalendarDao.replaceByTag(date, mlist);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Session no longer valid: clear it and return to login
                        if (response.body().getErrcode() == 10015 || response.body().getErrcode() == 10016 || response.body().getErrcode() == 10017) {
                            Intent i = new Intent(context, LoginActivity.class);
                            context.startActivity(i);
                            AppManager.getInstance().finishAllExcept(LoginActivity.class);
                            DatabaseHelper.getInstance(context).close();
                            String phone = SharedPrefs.getString(context, "phone_number");
                            SharedPrefs.putString(context, "token", "");
                            SharedPrefs.putString(context, "phone_number", "");
                            if (!TextUtils.isEmpty(phone)) {
                                boolean unbindAlias = PushManager.getInstance().unBindAlias(context, phone, true);
                                Logger.log("unBind===" + unbindAlias);
                            }
                            SharedPrefs.putBoolean(context, "cliend_bind", false);
                            context.finish();
                        }
                        // Shown for every nonzero errcode, after the logout sequence when one ran.
                        ToastUtil.show(context, response.body().getErrmsg());
                    }
                }
            }

            // Transport failures are ignored.
            @Override
            public void onFailure(Call<CalendarModelResult> call, Throwable t) {

            }
        });
    }

    /**
     * Builds the signed request for endpoints whose only business field is a date; api is the
     * endpoint path appended to AppConstants.baseUrl inside the signature. Callers pass the same
     * path they send to, as loadAppointments does for its URL, and loadCalendar relies on it too.
     */
    public RequestStringModel buildRequest(Context context, String date, String api) {
        String device = DeviceUtil.getDeviceId(context);
        String token = SharedPrefs.getString(context, "token");
        String version = ApiUtils.getVersion();
        // The key order date, device, dtype, token, version is alphabetical, matching the other
        // methods; a null date becomes the text "null" in the hash, while setDate stores null.
        String pamers = "date=" + date + "&device=" + device + "&dtype=3"
                + "&token=" + token + "&version=" + version;
        Logger.log("Md5pamers===" + Md5Util.md5(pamers));
        // Signature: hash of the parameters, server-adjusted minute timestamp, sign key, endpoint URL and device
        String timepmaers = System.currentTimeMillis() / 60 / 1000 + SharedPrefs.getLong(context, "timeDiff") + "";
        String secret = Md5Util.md5(pamers) + timepmaers + AppConstants.signKey + AppConstants.baseUrl + api + device;
        RequestStringModel requestStringModel = new RequestStringModel();
        requestStringModel.setDate(date);
        requestStringModel.setDevice(device);
        requestStringModel.setDtype(3);
        requestStringModel.setToken(token);
        requestStringModel.setVersion(version);
        requestStringModel.setSecret(Md5Util.md5(secret));
        // The timestamp minute is fixed in the secret when the model is built, so a model held and
        // sent later is still signed with the minute it was built.
        return requestStringModel;
    }
}
