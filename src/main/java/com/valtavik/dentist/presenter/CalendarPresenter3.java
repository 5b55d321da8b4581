/*
 * Sends consultation-plan changes to the server and acts on the calling activity when the answer
 * arrives. The weekly and daily add methods each build a Retrofit call from CalendarRepository and
 * share addSchedule. updateCalendarWeekTime sends a parameter map through setAppoint and handles
 * the answer with its own copy of that logic. Every path first dismisses the activity's progress.
 * Errcode 0 opens a two-button dialog whose callbacks post EventBus events. Errcode 10015, 10016
 * or 10017 clears the stored session data and moves to LoginActivity.
 */
package com.valtavik.dentist.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.valtavik.dentist.activity.about_login.LoginActivity;
import com.valtavik.dentist.api.CalendarRepository;
import com.valtavik.dentist.contract.DentistBaseView;
import com.valtavik.dentist.dao.DatabaseHelper;
import com.valtavik.dentist.model.EventBusModel;
import com.valtavik.dentist.model.RequestAddCalendarDayTimeModel;
import com.valtavik.dentist.model.RequestAddCalendarWeekTimeModel;
import com.valtavik.dentist.model.ResultModel;
import com.valtavik.dentist.view.AlertDialogs2;
import com.igexin.sdk.PushManager;

import valtavik.beizhi.lib.base.MvpBaseActivity;
import valtavik.beizhi.lib.manager.AppActivityManager;
import valtavik.beizhi.lib.prefs.SharedPrefs;
import valtavik.beizhi.lib.tools.Logger;
import valtavik.beizhi.lib.tools.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 接诊计划
 */
public class CalendarPresenter3 extends MvpBasePresenter<DentistBaseView> {
  /**
   * Weekly variant: addScheduleWeek builds the request, and addSchedule handles the answer exactly
   * as it does for the day variant.
   */
  public void addCalendarWeekTime(final MvpBaseActivity activity,
      final RequestAddCalendarWeekTimeModel model) {
    addSchedule(activity, CalendarRepository.INSTANCE.addScheduleWeek(model));
  }

  /** The one-day plan of day-calendar mode (dtime/schedule_add), answered as the weekly one. */
  public void addCalendarDayTime(final MvpBaseActivity activity,
      final RequestAddCalendarDayTimeModel model) {
    addSchedule(activity, CalendarRepository.INSTANCE.addScheduleDay(model));
  }

  /**
   * Enqueues the call and returns at once. Every outcome, network failure included, ends in
   * dismissProgress on the activity passed in.
   */
  private void addSchedule(final MvpBaseActivity activity, Call<ResultModel> schedule) {
    schedule.enqueue(
        new Callback<ResultModel>() {
          @Override public void onResponse(Call<ResultModel> call,
              Response<ResultModel> response) {
            // A null response, a null body or any status other than 200 dismisses progress and
            // returns: no message is shown.
            if (response == null
                || response.body() == null
                || response.code() != 200) {
              activity.dismissProgress();
              return;
            }
            ResultModel resultModel = response.body();
            activity.dismissProgress();
            if (resultModel == null) {
              return;
            }
            // The SVProgressHUD overlay is separate from the activity's own progress, so it is
            // dismissed here as well, but only while it is still showing.
            if (SVProgressHUD.isShowing(activity)) {
              SVProgressHUD.dismiss(activity);
            }
            Logger.log(resultModel.toString());
            // On errcode 0 both dialog callbacks post the String "refresh" first. The first
            // callback then posts an addAgen EventBusModel, and the second posts a finish one.
            if(resultModel.getErrcode() == 0){
              AlertDialogs2.showTwoButtonDialog(activity, "提示", "修改接诊计划成功，是否继续设置？", "继续添加", "返回日程", new AlertDialogs2.ClickCallback() {
                @Override
                public void onConfirm() {
                  EventBus.getDefault().post("refresh");
                  EventBus.getDefault().post(new EventBusModel("addAgen", "addAgen"));
                }
              }, new AlertDialogs2.ClickCallback() {
                @Override
                public void onConfirm() {
                  EventBus.getDefault().post("refresh");
                  EventBus.getDefault().post(new EventBusModel("finish", "finish"));
                }
              }).setCancelable(false);
            }else if (resultModel.getErrcode() == 10015
                || resultModel.getErrcode() == 10016
                || resultModel.getErrcode() == 10017) {
              // Errcodes 10015, 10016 and 10017 end the session locally. LoginActivity is started,
              // every other activity tracked by AppActivityManager is finished, and the database
              // helper is closed.
              Intent intent = new Intent(activity, LoginActivity.class);
              activity.startActivity(intent);
              AppActivityManager.getInstance().finishAllExcept(LoginActivity.class);
              DatabaseHelper.getInstance(activity).close();
              // The alias must be read before phone_number is blanked two lines below. In the
              // reverse order it would already be empty, and the unbind would be skipped.
              String cid_alias =
                  SharedPrefs.getString(activity, "phone_number");
              SharedPrefs.putString(activity, "token", "");
              SharedPrefs.putString(activity, "phone_number", "");
              // Unbinding is skipped when no phone number was stored, so PushManager never
              // receives an empty alias.
              if (!TextUtils.isEmpty(cid_alias)) {
                boolean unbindAlias = PushManager.getInstance()
                    .unBindAlias(activity, cid_alias, true);
                Logger.log("unBind===" + unbindAlias);
              }
              // cliend_bind is set to false whether or not an alias existed to unbind.
              SharedPrefs.putBoolean(activity, "cliend_bind", false);
              activity.finish();
            }
            // This runs for every errcode, including 0 and the three logout codes, so the server
            // message is toasted on top of the dialog or the login screen.
            ToastUtil.show(activity, resultModel.getErrmsg());
          }

          // A transport failure is only logged. The user sees nothing beyond the progress
          // disappearing.
          @Override public void onFailure(Call<ResultModel> call, Throwable t) {
            Logger.log(t.toString());
            activity.dismissProgress();
          }
        });
  }

  /**
   * Sends paramsMap through setAppoint. Unlike addSchedule, it toasts errmsg before branching and
   * never touches the SVProgressHUD overlay.
   */
  public void updateCalendarWeekTime(final MvpBaseActivity activity,
      HashMap<String, Object> paramsMap) {
    CalendarRepository.INSTANCE.setAppoint(paramsMap).enqueue(
        new Callback<ResultModel>() {
          @Override public void onResponse(Call<ResultModel> call,
              Response<ResultModel> response) {
            if (response == null
                || response.body() == null
                || response.code() != 200) {
              activity.dismissProgress();
              return;
            }
            ResultModel resultModel = response.body();
            activity.dismissProgress();
            if (resultModel == null) {
              return;
            }
            Logger.log(resultModel.toString());

            ToastUtil.show(activity, resultModel.getErrmsg());
            if(resultModel.getErrcode() == 0){
              AlertDialogs2.showTwoButtonDialog(activity, "提示", "修改接诊计划成功，是否继续设置？", "继续添加", "返回日程", new AlertDialogs2.ClickCallback() {
                @Override
                public void onConfirm() {
                  EventBus.getDefault().post("refresh");
                  EventBus.getDefault().post(new EventBusModel("addAgen", "addAgen"));
                }
              }, new AlertDialogs2.ClickCallback() {
                @Override
                public void onConfirm() {
                  // Here finish is posted before refresh, which is the reverse of the order in
                  // addSchedule's second callback.
                  EventBus.getDefault().post(new EventBusModel("finish", "finish"));
                  EventBus.getDefault().post("refresh");
                }
              }).setCancelable(false);
            }else if (resultModel.getErrcode() == 10015
                || resultModel.getErrcode() == 10016
                || resultModel.getErrcode() == 10017) {
              Intent intent = new Intent(activity, LoginActivity.class);
              activity.startActivity(intent);
              AppActivityManager.getInstance().finishAllExcept(LoginActivity.class);
              DatabaseHelper.getInstance(activity).close();
              String cid_alias =
                  SharedPrefs.getString(activity, "phone_number");
              SharedPrefs.putString(activity, "token", "");
              SharedPrefs.putString(activity, "phone_number", "");
              if (!TextUtils.isEmpty(cid_alias)) {
                boolean unbindAlias = PushManager.getInstance()
                    .unBindAlias(activity, cid_alias, true);
                Logger.log("unBind===" + unbindAlias);
              }
              SharedPrefs.putBoolean(activity, "cliend_bind", false);
              activity.finish();
            }
          }

          // A failure only dismisses progress, and nothing is logged.
          @Override public void onFailure(Call<ResultModel> call, Throwable t) {
            activity.dismissProgress();
          }
        });
  }

}
