/*
 * Creates one shared instance that builds a CalendarApi and an ApiService proxy against
 * AppConstants.baseUrl and passes calendar requests straight through to CalendarApi. Each method
 * returns an unexecuted Call, so the caller runs it, reads the response and dismisses any HUD that
 * checkNetwork showed.
 */
package com.valtavik.dentist.api;

import android.content.Context;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.valtavik.dentist.R;
import com.valtavik.dentist.model.AddCalendarModel;
import com.valtavik.dentist.model.CalendarModelResult;
import com.valtavik.dentist.model.OpenCalendarModel;
import com.valtavik.dentist.model.RequeCalendarModel;
import com.valtavik.dentist.model.RequestAddCalendarDayTimeModel;
import com.valtavik.dentist.model.RequestAddCalendarWeekTimeModel;
import com.valtavik.dentist.model.RequestStringModel;
import com.valtavik.dentist.model.ResultModel;

import valtavik.beizhi.lib.retrofit.RetrofitMaker;
import valtavik.beizhi.lib.tools.NetworkUtils;

import java.util.HashMap;

import retrofit2.Call;

public class CalendarRepository {
    /**
     * Created eagerly at class load. The constructor is public, so any further instance builds its
     * own proxies.
     */
    public static CalendarRepository INSTANCE = new CalendarRepository();
    public CalendarApi calendarApi;
    public ApiService apiService;

    public CalendarRepository() {
        calendarApi = RetrofitMaker.creeatApi(CalendarApi.class,AppConstants.baseUrl);
        apiService = RetrofitMaker.creeatApis(ApiService.class,AppConstants.baseUrl, "");
    }

    /**
     * Returns true when offline, after showing the offline message. Otherwise it always calls
     * SVProgressHUD.show(context), with no hasLoading switch as in RequestHelper.
     */
    public boolean checkNetwork(Context context) {
        boolean isNetWork = false;
        if (!NetworkUtils.isConnected(context)) {
            // The offline message here uses mask type None, whereas RequestHelper.checkNetwork
            // uses Clear.
            SVProgressHUD.showWithStatus(context, context.getResources().getString(R.string.netWork_no), SVProgressHUD.SVProgressHUDMaskType.None);
            isNetWork = true;
        } else {
            SVProgressHUD.show(context);
        }
        return isNetWork;
    }

    /**
     * A Retrofit Call can run only once. Retrying needs clone() or a new call from this method.
     */
    public Call<CalendarModelResult> getCalendar(RequestStringModel mode) {
        return calendarApi.getCalendar(mode);
    }

    public Call<ResultModel> addAppoint(AddCalendarModel mode) {
        return calendarApi.addAppoint(mode);
    }

    public Call<ResultModel> openAppoint(OpenCalendarModel mode) {
        return calendarApi.openAppoint(mode);
    }

    public Call<ResultModel> moveSchedule(RequeCalendarModel mode) {
        return calendarApi.moveSchedule(mode);
    }

    /**
     * The HashMap is posted as the body without conversion, so its keys become the body field
     * names.
     */
    public Call<ResultModel> setAppoint(HashMap<String, Object> map) {
        return calendarApi.setAppoint(map);
    }

    public Call<ResultModel> addScheduleWeek(RequestAddCalendarWeekTimeModel requestScheduleWeek) {
        return calendarApi.addScheduleWeek(requestScheduleWeek);
    }

    public Call<ResultModel> addScheduleDay(RequestAddCalendarDayTimeModel requestScheduleDay) {
        return calendarApi.addScheduleDay(requestScheduleDay);
    }
}
