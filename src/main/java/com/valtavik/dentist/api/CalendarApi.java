/*
 * Calendar endpoints that return Retrofit Call objects instead of the Observables used by
 * ApiService. Callers must execute or enqueue each call, and the response arrives already typed as
 * CalendarModelResult or ResultModel through the Retrofit converter. Most methods post a typed
 * model as the body.
 */
package com.valtavik.dentist.api;

import com.valtavik.dentist.model.AddCalendarModel;
import com.valtavik.dentist.model.CalendarModelResult;
import com.valtavik.dentist.model.OpenCalendarModel;
import com.valtavik.dentist.model.RequeCalendarModel;
import com.valtavik.dentist.model.RequestAddCalendarDayTimeModel;
import com.valtavik.dentist.model.RequestAddCalendarWeekTimeModel;
import com.valtavik.dentist.model.RequestStringModel;
import com.valtavik.dentist.model.ResultModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CalendarApi {
    /*查询日历*/
    @POST("dtime/calendar")
    Call<CalendarModelResult> getCalendar(@Body RequestStringModel requestStringModel);

    /*添加排诊时间*/
    @POST("dtime/appoint_add")
    Call<ResultModel> addAppoint(@Body AddCalendarModel addCalendarModel);

    /*打开周约诊开关*/
    @POST("dtime/appoint_open")
    Call<ResultModel> openAppoint(@Body OpenCalendarModel openCalendarModel);

    /*平移排诊时间*/
    @POST("dtime/schedule_move")
    Call<ResultModel> moveSchedule(@Body RequeCalendarModel requeCalendarModel);

    /**
     * setAppoint is the one calendar endpoint that posts a loose map instead of a typed model.
     */
    @POST("dtime/set-appoint")
    Call<ResultModel> setAppoint(@Body Map<String, Object> map);

    /**
     * The week variant posts to schedule_adds, and the day variant below posts to schedule_add.
     */
    @POST("dtime/schedule_adds")
    Call<ResultModel> addScheduleWeek(@Body RequestAddCalendarWeekTimeModel requestScheduleWeek);

    @POST("dtime/schedule_add")
    Call<ResultModel> addScheduleDay(@Body RequestAddCalendarDayTimeModel requestScheduleDay);

}
