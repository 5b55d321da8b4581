/*
 * Central path for the ApiService endpoints. Each business method takes a parameter map, gets an
 * Observable and hands it, with a RetrofitListener, to execute or executeWithType. Both first call
 * checkNetwork, then subscribe on the io scheduler and deliver results on the main thread. The
 * errcode chooses the outcome: 10015, 10016 and 10017 force a logout through exitToLogin, 0 goes
 * to onSuccess, -1 is dropped and any other code goes to onFailed. hideLoading runs after
 * completion, after an error, or at once when offline.
 */
package com.valtavik.dentist.api;

import android.content.Context;
import android.content.Intent;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.valtavik.dentist.R;
import com.valtavik.dentist.activity.about_login.LoginActivity;
import com.valtavik.dentist.dao.DatabaseHelper;
import com.valtavik.dentist.model.BincaseResultModel;
import com.valtavik.dentist.model.CalendarModelResult;
import com.valtavik.dentist.model.ResultModel;
import com.valtavik.dentist.model.SubscribMessageDataModel;
import com.valtavik.dentist.model.UndefindProjectModel;

import valtavik.beizhi.lib.activity.ActivityStack;
import valtavik.beizhi.lib.retrofit.RetrofitMaker;
import valtavik.beizhi.lib.retrofit.convert.ResultJsonModel;
import valtavik.beizhi.lib.prefs.SharedPrefs;
import valtavik.beizhi.lib.tools.Logger;
import valtavik.beizhi.lib.tools.NetworkUtils;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RequestHelper {
    /**
     * Shared instance created at class load. Building another instance creates a second ApiService
     * proxy.
     */
    public static RequestHelper INSTANCE = new RequestHelper();
    public ApiService apiService;

    public RequestHelper() {
        apiService = RetrofitMaker.creeatApis(ApiService.class, AppConstants.baseUrl,"");
    }

    /*无网络时返回true*/
    public boolean checkNetwork(Context context, boolean hasLoading) {
        boolean isNetWork = false;
        if (!NetworkUtils.isConnected(context)) {
            SVProgressHUD.showWithStatus(context, context.getResources().getString(R.string.netWork_no), SVProgressHUD.SVProgressHUDMaskType.Clear);
            isNetWork = true;
        } else {
            if (hasLoading) {
                SVProgressHUD.showWithMaskType(context, SVProgressHUD.SVProgressHUDMaskType.Clear);
            }
        }
        return isNetWork;
    }

    /**
     * LoginActivity is started before every other tracked activity is finished, so the login
     * screen remains. The database is then closed and the stored token and phone number are reset
     * to "".
     */
    public void exitToLogin(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
        ActivityStack.getInstance().finishAllExcept(LoginActivity.class);
        DatabaseHelper.getInstance(context).close();
        SharedPrefs.getString(context, "phone_number");
        SharedPrefs.putString(context, "token", "");
        SharedPrefs.putString(context, "phone_number", "");
    }

    /*************业务********************************************************/
    /*loading、成功、失败 统一ui显示*/
    public void boot(Context context, boolean hasLoading, HashMap<String,Object> map, RetrofitListener<ResultJsonModel> listener) {
        Observable<ResultJsonModel> observable = apiService.boot(map);
        execute(context, hasLoading, observable, listener);
    }

    public void login(Context context, boolean hasLoading, HashMap<String,Object> map, RetrofitListener<ResultJsonModel> listener) {
        Observable<ResultJsonModel> observable = apiService.login(map);
        execute(context, hasLoading, observable, listener);
    }

    public void loginWx(Context context, boolean hasLoading, HashMap<String,Object> map, RetrofitListener<ResultJsonModel> listener) {
        Observable<ResultJsonModel> observable = apiService.loginWx(map);
        execute(context, hasLoading, observable, listener);
    }

    /**
     * The password-reset code is converted to ResultModel, as are the other simple action
     * endpoints below.
     */
    public void sendFcode(Context context, boolean hasLoading, HashMap<String,Object> map, RetrofitListener<ResultModel> listener) {
        Observable<ResultJsonModel> observable = apiService.sendFcode(map);
        executeWithType(context, hasLoading, observable, ResultModel.class, listener);
    }

    public void changePassword(Context context, boolean hasLoading, HashMap<String,Object> map, RetrofitListener<ResultJsonModel> listener) {
        Observable<ResultJsonModel> observable = apiService.changePassword(map);
        execute(context, hasLoading, observable, listener);
    }

    /**
     * getSubject and getClinic both convert to UndefindProjectModel, so both responses must fit
     * that class.
     */
    public void getSubject(Context context, boolean hasLoading, HashMap<String,Object> map, RetrofitListener<UndefindProjectModel> listener) {
        Observable<ResultJsonModel> observable = apiService.getSubject(map);
        executeWithType(context, hasLoading, observable, UndefindProjectModel.class, listener);
    }

    public void getClinic(Context context, boolean hasLoading, HashMap<String,Object> map, RetrofitListener<UndefindProjectModel> listener) {
        Observable<ResultJsonModel> observable = apiService.getClinic(map);
        executeWithType(context, hasLoading, observable, UndefindProjectModel.class, listener);
    }

    public void closeTime(Context context, boolean hasLoading, HashMap<String,Object> map, RetrofitListener<ResultModel> listener) {
        Observable<ResultJsonModel> observable = apiService.closeTime(map);
        executeWithType(context, hasLoading, observable, ResultModel.class, listener);
    }

    public void openTime(Context context, boolean hasLoading, HashMap<String,Object> map, RetrofitListener<ResultModel> listener) {
        Observable<ResultJsonModel> observable = apiService.openTime(map);
        executeWithType(context, hasLoading, observable, ResultModel.class, listener);
    }

    public void addAppoint(Context context, boolean hasLoading, HashMap<String,Object> map, RetrofitListener<ResultModel> listener) {
        Observable<ResultJsonModel> observable = apiService.addAppoint(map);
        executeWithType(context, hasLoading, observable, ResultModel.class, listener);
    }


    public void appoint(Context context, boolean hasLoading, HashMap<String,Object> map, RetrofitListener<ResultJsonModel> listener) {
        Observable<ResultJsonModel> observable = apiService.appoint(map);
        execute(context, hasLoading, observable, listener);
    }

    /**
     * openDate converts to CalendarModelResult, the same type CalendarApi.getCalendar returns.
     */
    public void openDate(Context context, boolean hasLoading, HashMap<String,Object> map, RetrofitListener<CalendarModelResult> listener) {
        Observable<ResultJsonModel> observable = apiService.openDate(map);
        executeWithType(context, hasLoading, observable, CalendarModelResult.class, listener);
    }

    public void getMsgBox(Context context, boolean hasLoading, HashMap<String,Object> map, RetrofitListener<ResultJsonModel> listener) {
        Observable<ResultJsonModel> observable = apiService.getMsgBox(map);
        execute(context, hasLoading, observable, listener);
    }

    public void getMsgList(Context context, boolean hasLoading, HashMap<String,Object> map, RetrofitListener<SubscribMessageDataModel> listener) {
        Observable<ResultJsonModel> observable = apiService.getMsgList(map);
        executeWithType(context, hasLoading, observable, SubscribMessageDataModel.class, listener);
    }

    public void appointInfo(Context context, boolean hasLoading, HashMap<String,Object> map, RetrofitListener<ResultJsonModel> listener) {
        Observable<ResultJsonModel> observable = apiService.appointInfo(map);
        execute(context, hasLoading, observable, listener);
    }

    public void scheduleDay(Context context, boolean hasLoading, HashMap<String,Object> map, RetrofitListener<ResultJsonModel> listener) {
        Observable<ResultJsonModel> observable = apiService.scheduleDay(map);
        execute(context, hasLoading, observable, listener);
    }

    public void sendRcode(Context context, boolean hasLoading, HashMap<String,Object> map, RetrofitListener<ResultModel> listener) {
        Observable<ResultJsonModel> observable = apiService.sendRcode(map);
        executeWithType(context, hasLoading, observable, ResultModel.class, listener);
    }

    public void register(Context context, boolean hasLoading, HashMap<String,Object> map, RetrofitListener<ResultModel> listener) {
        Observable<ResultJsonModel> observable = apiService.register(map);
        executeWithType(context, hasLoading, observable, ResultModel.class, listener);
    }

    public void getWxCode(Context context, boolean hasLoading, HashMap<String,Object> map, RetrofitListener<ResultModel> listener) {
        Observable<ResultJsonModel> observable = apiService.getWxCode(map);
        executeWithType(context, hasLoading, observable, ResultModel.class, listener);
    }

    public void bindWx(Context context, boolean hasLoading, HashMap<String,Object> map, RetrofitListener<ResultJsonModel> listener) {
        Observable<ResultJsonModel> observable = apiService.bindWx(map);
        execute(context, hasLoading, observable, listener);
    }

    public void registerWx(Context context, boolean hasLoading, HashMap<String,Object> map, RetrofitListener<ResultJsonModel> listener) {
        Observable<ResultJsonModel> observable = apiService.registerWx(map);
        execute(context, hasLoading, observable, listener);
    }

    public void submitInfoAuth(Context context,boolean hasLoading,HashMap<String, Object> map, RetrofitListener<ResultJsonModel> listener) {
        Observable<ResultJsonModel> observable = apiService.submitInfoAuth(map);
        execute(context,hasLoading, observable, listener);
    }

    public void schedule(Context context,boolean hasLoading,HashMap<String, Object> map, RetrofitListener<ResultJsonModel> listener) {
        Observable<ResultJsonModel> observable = apiService.schedule(map);
        execute(context, hasLoading, observable,  listener);
    }

    /**
     * cases is converted to BincaseResultModel, while the neighbouring schedule and userInfo stay
     * raw.
     */
    public void cases(Context context,boolean hasLoading,HashMap<String, Object> map, RetrofitListener<BincaseResultModel> listener) {
        Observable<ResultJsonModel> observable = apiService.cases(map);
        executeWithType(context,hasLoading, observable, BincaseResultModel.class, listener);
    }

    public void userInfo(Context context,boolean hasLoading,HashMap<String, Object> map, RetrofitListener<ResultJsonModel> listener) {
        Observable<ResultJsonModel> observable = apiService.userInfo(map);
        execute(context,hasLoading, observable,  listener);
    }

    /**
     * logout only posts the request. It does not clear the token; that happens in exitToLogin,
     * which runs only for the 10015 to 10017 errcodes.
     */
    public void logout(Context context,boolean hasLoading,HashMap<String, Object> map, RetrofitListener<ResultModel> listener) {
        Observable<ResultJsonModel> observable = apiService.logout(map);
        executeWithType(context,hasLoading, observable, ResultModel.class, listener);
    }

    public void msgRead(Context context,boolean hasLoading,HashMap<String, Object> map, RetrofitListener<ResultModel> listener) {
        Observable<ResultJsonModel> observable = apiService.msgRead(map);
        executeWithType(context,hasLoading, observable, ResultModel.class, listener);
    }

    public void closeDay(Context context,boolean hasLoading,HashMap<String, Object> map, RetrofitListener<ResultModel> listener) {
        Observable<ResultJsonModel> observable = apiService.closeDay(map);
        executeWithType(context,hasLoading, observable, ResultModel.class, listener);
    }

    public void appointList(Context context,boolean hasLoading,HashMap<String, Object> map, RetrofitListener<ResultJsonModel> listener) {
        Observable<ResultJsonModel> observable = apiService.appointList(map);
        execute(context,hasLoading, observable,  listener);
    }


    /*执行请求*/
    public <T> void executeWithType(final Context context, final boolean hasLoading, Observable<ResultJsonModel> observable, final Class<T> typeClass, final RetrofitListener<T> listener) {
        // When offline, this returns before subscribing, so the request is never sent and the
        // listener gets neither onSuccess nor onFailed.
        if (checkNetwork(context, hasLoading)) {
            listener.hideLoading(hasLoading, false, context);
            return;
        }
        // The network call runs on an io thread and the callbacks run on the main thread, so
        // listeners may touch views directly.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object resultModel) {
                        handleResult((ResultJsonModel) resultModel);

                    }

                    private void handleResult(ResultJsonModel resultModel) {
                        Logger.log("onNext===" + resultModel.toString());
                        // Session errcodes fall through to one exitToLogin call. No listener
                        // callback runs for them, but hideLoading still runs when the stream
                        // completes.
                        switch (resultModel.getErrcode()) {
                            case 10015://用户登录失效
                            case 10016://用户登录失效
                            case 10017://用户登录失效
                                exitToLogin(context);
                                break;

                            case 0:
                                Gson gson = new Gson();
                                // The typed result is parsed from resultModel.toString(). If Gson
                                // throws on that text, RxJava 1 routes the exception to the error
                                // action, so the listener gets hideLoading but no onSuccess or
                                // onFailed.
                                T result = gson.fromJson(resultModel.toString(), typeClass);
                                listener.onSuccess(result);
                                break;
                            // -1 gets no callback at all, and only the completion handler
                            // dismisses the HUD.
                            case -1:
                                break;
                            default:
                                // Any other code, such as 10014 or 1, passes the whole model so
                                // the listener can read its errmsg.
                                listener.onFailed(resultModel);
                                break;
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);

                    }

                    // Network and conversion errors reach the listener only through hideLoading
                    // with isInter true, which dismisses the HUD.
                    private void handleError(Throwable throwable) {
                        listener.hideLoading(hasLoading, true, context);
                        Logger.log("onError===" + throwable.toString());
                    }
                }, new Action0() {
                    // onError and onCompleted are mutually exclusive, so hideLoading runs once per
                    // request, after onSuccess, onFailed or a logout.
                    @Override
                    public void call() {
                        listener.hideLoading(hasLoading, true, context);
                    }
                });
    }

    /**
     * Mirrors executeWithType but passes the ResultJsonModel to onSuccess without conversion. A
     * new session errcode must be added to both switches.
     */
    public void execute(final Context context, final boolean hasLoading, Observable<ResultJsonModel> observable, final RetrofitListener<ResultJsonModel> listener) {
        if (checkNetwork(context, hasLoading)) {
            listener.hideLoading(hasLoading, false, context);
            return;
        }
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object resultModel) {
                        handleResult((ResultJsonModel) resultModel);

                    }

                    private void handleResult(ResultJsonModel resultModel) {
                        Logger.log("onNext===" + resultModel.toString());
                        switch (resultModel.getErrcode()) {
                            case 10015://用户登录失效
                            case 10016://用户登录失效
                            case 10017://用户登录失效
                                exitToLogin(context);
                                break;

                            case 0:
                                listener.onSuccess(resultModel);
                                break;
                            case -1:
                                break;
                            default:
                                listener.onFailed(resultModel);
                                break;
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);

                    }

                    private void handleError(Throwable throwable) {
                        listener.hideLoading(hasLoading, true, context);
                        Logger.log("onError===" + throwable.toString());
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        listener.hideLoading(hasLoading, true, context);
                    }
                });
    }
}
