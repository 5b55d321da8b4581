/*
 * Declares the Retrofit endpoints that RequestHelper and CalendarRepository turn into requests
 * against AppConstants.baseUrl. Each method takes a string-keyed map and returns an RxJava 1
 * Observable that emits a ResultJsonModel. RequestHelper subscribes to that Observable, switches
 * on its errcode and, for some endpoints, converts it with Gson into a typed model. Nothing is
 * sent until the Observable is subscribed. Login alone is form-encoded, with each map entry sent
 * as a form field; every other method sends the whole map as the request body.
 */
package com.valtavik.dentist.api;

import valtavik.beizhi.lib.retrofit.convert.ResultJsonModel;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Paths have no leading slash, so Retrofit resolves them under the base URL's api/ segment. A
 * leading slash would resolve them from the host root instead.
 */
public interface ApiService {
    /*关闭当天约诊*/
    @POST("dtime/close-day")
    Observable<ResultJsonModel> closeDay(@Body Map<String, Object> map);

    /**
     * RequestHelper.appointList uses execute, so its listener receives this ResultJsonModel
     * unconverted.
     */
    @POST("dtime/appoint-list")
    Observable<ResultJsonModel> appointList(@Body Map<String, Object> map);

    @POST("dtime/schedule-day")
    Observable<ResultJsonModel> scheduleDay(@Body Map<String, Object> map);

    /*登录*/
    @FormUrlEncoded
    @POST("dlogin/login")
    Observable<ResultJsonModel> login(@FieldMap Map<String, Object> map);

    /**
     * Boot, like login and loginWx, reaches the listener as a raw ResultJsonModel, and only its
     * errcode decides whether onSuccess or onFailed runs.
     */
    @POST("dlogin/boot")
    Observable<ResultJsonModel> boot(@Body Map<String, Object> map);

    @POST("dlogin/loginwx")
    Observable<ResultJsonModel> loginWx(@Body Map<String, Object> map);

    /*获取验证码(找回密码)*/
    @POST("dlogin/fcode")
    Observable<ResultJsonModel> sendFcode(@Body Map<String, Object> map);

    /**
     * The registration code is converted to ResultModel, the same conversion used for the
     * password-reset code above it.
     */
    @POST("dlogin/rcode")
    Observable<ResultJsonModel> sendRcode(@Body Map<String, Object> map);

    @POST("dlogin/register")
    Observable<ResultJsonModel> register(@Body Map<String, Object> map);

    /*忘记密码*/
    @POST("dlogin/passwd")
    Observable<ResultJsonModel> changePassword(@Body Map<String, Object> map);

    /*项目检查*/
    @POST("dlogin/subject")
    Observable<ResultJsonModel> getSubject(@Body Map<String, Object> map);

    /*检所*/
    @POST("dtime/dclinic")
    Observable<ResultJsonModel> getClinic(@Body Map<String, Object> map);

    /*关闭时段*/
    @POST("dtime/close-time")
    Observable<ResultJsonModel> closeTime(@Body Map<String, Object> map);

    /*打开时段*/
    @POST("dtime/open-time")
    Observable<ResultJsonModel> openTime(@Body Map<String, Object> map);

    /*申请加诊*/
    @POST("dtime/add-appoint")
    Observable<ResultJsonModel> addAppoint(@Body Map<String, Object> map);

    /*同意约诊*/
    @POST("dtime/appoint")
    Observable<ResultJsonModel> appoint(@Body Map<String, Object> map);

    /*开启当天约诊*/
    @POST("dtime/open-date")
    Observable<ResultJsonModel> openDate(@Body Map<String, Object> map);


    @POST("duser/msgbox")
    Observable<ResultJsonModel> getMsgBox(@Body Map<String, Object> map);

    /**
     * Message paths under duser use underscores while most dtime paths use hyphens. Retrofit sends
     * each string exactly as written, so it must match the route character for character.
     */
    @POST("duser/msg_list")
    Observable<ResultJsonModel> getMsgList(@Body Map<String, Object> map);

    @POST("dtime/appoint-info")
    Observable<ResultJsonModel> appointInfo(@Body Map<String, Object> map);

    @POST("dlogin/wxcode")
    Observable<ResultJsonModel> getWxCode(@Body Map<String, Object> map);

    @POST("dlogin/bindwx")
    Observable<ResultJsonModel> bindWx(@Body Map<String, Object> map);

    @POST("dlogin/registerwx")
    Observable<ResultJsonModel> registerWx(@Body Map<String, Object> map);

    @POST("duser/info_auth")
    Observable<ResultJsonModel> submitInfoAuth(@Body Map<String, Object> map);

    /**
     * schedule is read raw, while cases below is converted to BincaseResultModel by RequestHelper.
     */
    @POST("dtime/schedule")
    Observable<ResultJsonModel> schedule(@Body Map<String, Object> map);

    @POST("dtime/cases")
    Observable<ResultJsonModel> cases(@Body Map<String, Object> map);

    @POST("duser/info")
    Observable<ResultJsonModel> userInfo(@Body Map<String, Object> map);

    @POST("dlogin/logout")
    Observable<ResultJsonModel> logout(@Body Map<String, Object> map);

    @POST("duser/msg_read")
    Observable<ResultJsonModel> msgRead(@Body Map<String, Object> map);
}
