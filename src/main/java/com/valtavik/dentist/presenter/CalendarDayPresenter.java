/*
 * Drives the day-calendar screen through CalendarDayView: opening or closing a time slot, removing
 * a day, loading a day's appointments and a month's open dates, and fetching the doctor profile.
 * Every request passes false as its second argument to RequestHelper. Slot changes end in
 * refreshCalendarDay so the view reloads, while day removal instead posts the string "refresh" on
 * the default EventBus. Loaded day and month data go to the view first and are then cached locally
 * by tag through CalendarStringDao and DoctCalendarDao, and cache errors are only printed.
 */
package com.valtavik.dentist.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.valtavik.dentist.R;
import com.valtavik.dentist.api.RequestHelper;
import com.valtavik.dentist.api.RetrofitListener;
import com.valtavik.dentist.contract.CalendarDayView;
import com.valtavik.dentist.dao.CalendarStringDao;
import com.valtavik.dentist.dao.DoctCalendarDao;
import com.valtavik.dentist.model.CalendarDayResultDataModel;
import com.valtavik.dentist.model.CalendarModelResult;
import com.valtavik.dentist.model.CalendarStringModel;
import com.valtavik.dentist.model.DoctCalendarModel;
import com.valtavik.dentist.model.DoctorModel;
import com.valtavik.dentist.model.ResultModel;

import valtavik.beizhi.lib.base.BasePresenter;
import valtavik.beizhi.lib.retrofit.convert.ResultJsonModel;
import valtavik.beizhi.lib.tools.JsonUtil;
import valtavik.beizhi.lib.tools.Logger;
import valtavik.beizhi.lib.tools.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

public class CalendarDayPresenter extends BasePresenter<CalendarDayView> {


    /**
     * Closes the slot described by map. On success the view is asked to reload before the fixed
     * confirmation toast appears; on failure the server errmsg is toasted and nothing reloads.
     */
    public void closeDayTimeSlot(final Activity activity, HashMap<String, Object> map) {

        RequestHelper.INSTANCE.closeTime(activity, false, map, new RetrofitListener<ResultModel>() {

            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                getView().refreshCalendarDay();
                ToastUtil.show(activity, "关闭时段成功");

            }

            @Override
            public void onFailed(ResultJsonModel resultJsonModel) {
                super.onFailed(resultJsonModel);
                ToastUtil.show(activity,resultJsonModel.getErrmsg());

            }
        });
    }

    /**
     * Same flow as closeDayTimeSlot; the success toast joins the calendar_open_time string
     * resource with a fixed suffix.
     */
    public void openDayTimeSlot(final Activity activity, HashMap<String, Object> map) {

        RequestHelper.INSTANCE.openTime(activity, false, map, new RetrofitListener<ResultModel>() {

            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                getView().refreshCalendarDay();
                ToastUtil.show(activity, activity.getResources().getString(R.string.calendar_open_time)+"成功");
            }

            @Override
            public void onFailed(ResultJsonModel resultJsonModel) {
                super.onFailed(resultJsonModel);
                ToastUtil.show(activity,resultJsonModel.getErrmsg());

            }
        });

    }

    /**
     * Loads one day's appointments. tag is the cache key for the stored row, and refresh is passed
     * through unchanged to showDayCalendarData.
     */
    public void loadDayCalendar(final Activity activity, final String tag, HashMap<String, Object> map, final boolean refresh) {

        RequestHelper.INSTANCE.appointList(activity, false, map, new RetrofitListener<ResultJsonModel>() {

            @Override
            public void onSuccess(ResultJsonModel result) {
                super.onSuccess(result);

                // Only a null data string is rejected here, so an empty string still goes to
                // fromJson. The view is called even when parsing yields null, but caching then
                // happens only for a non-null model.
                if (result.getData()!=null) {
                    CalendarDayResultDataModel calendarDayResultModel = JsonUtil.fromJson(result.getData(), CalendarDayResultDataModel.class);
                    if (calendarDayResultModel!=null)
                        Logger.log("calendarDayResultModel==="+calendarDayResultModel.toString());
                    getView().showDayCalendarData(calendarDayResultModel, refresh);
                    if (calendarDayResultModel != null) {
                        // The raw JSON string is stored, not the parsed model: tag goes into
                        // setData and the JSON into setTime, and replaceByDate is given tag as its
                        // key.
                        CalendarStringDao calendarStringDao = new CalendarStringDao(activity, CalendarStringModel.class);
                        try {
                            if (calendarStringDao == null) {
                                ToastUtil.show(activity, "Subject tab created faild");
                            } else {
                                CalendarStringModel calendarStringModel = new CalendarStringModel();
                                calendarStringModel.setData(tag);
                                calendarStringModel.setTime(result.getData());
                                // An exception from replaceByDate lands in the catch and is only
                                // printed; by then the view already has the data.
                                calendarStringDao.replaceByDate(tag, calendarStringModel);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailed(ResultJsonModel model) {
                super.onFailed(model);
                ToastUtil.show(activity, model.getErrmsg());

            }
        });


    }

    //加载月份数据
    public void loadDayMonthCalendar(final Activity activity, final String tag, HashMap<String, Object> map) {
        // Loads a month's open dates. Each entry is stamped with tag before replaceByTag is given
        // that same tag and the whole list.
        RequestHelper.INSTANCE.openDate(activity, false, map, new RetrofitListener<CalendarModelResult>() {

            @Override
            public void onSuccess(CalendarModelResult calendarModelResult) {
                super.onSuccess(calendarModelResult);
                // A null list skips both the view and the cache. An empty list still reaches the
                // view and is passed to replaceByTag.
                List<DoctCalendarModel> data = calendarModelResult.getData();
                if (data != null) {
                    Logger.log( "month-loadDataCalendar===" + data.toString());
                    getView().showMonthCalendar(calendarModelResult.getData());
                    DoctCalendarDao doctCalendarDao = new DoctCalendarDao(activity, DoctCalendarModel.class);
                    try {
                        if (doctCalendarDao == null) {
                            ToastUtil.show(activity, "Subject tab created faild");
                        } else {
                            Logger.log( "getData===" + data.toString());
                            if (data != null) {
                                // Every entry carries tag before saving, matching the tag passed
                                // to replaceByTag.
                                for (int i = 0; i < data.size(); i++) {

                                    data.get(i).setTag(tag);
                                }
                                doctCalendarDao.replaceByTag(tag, data);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(ResultJsonModel model) {
                super.onFailed(model);
                ToastUtil.show(activity,model.getErrmsg());

            }
        });

    }

    /**
     * Unlike the slot methods, success does not call the view: it toasts the server errmsg and
     * posts the string "refresh" on the default EventBus, so any reload depends on an EventBus
     * subscriber.
     */
    public void removeDayCalendarSlot(final Context context, HashMap<String, Object> map) {

        RequestHelper.INSTANCE.closeDay(context, false, map, new RetrofitListener<ResultModel>() {

            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                ToastUtil.show(context, resultModel.getErrmsg());
                EventBus.getDefault().post("refresh");

            }

            @Override
            public void onFailed(ResultJsonModel resultJsonModel) {
                super.onFailed(resultJsonModel);
                ToastUtil.show(context,resultJsonModel.getErrmsg());


            }
        });
    }

    //获取用户信息
    public void loadDoctor(final Activity activity,  HashMap<String, Object> map) {

        // Fetches user info and parses non-empty data into DoctorModel for showDoctor. Failures
        // get only the base listener's handling, with no toast.
        RequestHelper.INSTANCE.userInfo(activity, false, map, new RetrofitListener<ResultJsonModel>() {
                    @Override
                    public void onSuccess(ResultJsonModel result) {
                        super.onSuccess(result);
                        if (!TextUtils.isEmpty(result.getData())) {
                            DoctorModel doctor = JsonUtil.fromJson(result.getData(), DoctorModel.class);
                            getView().showDoctor(doctor);
                        }
                    }

                    @Override
                    public void onFailed(ResultJsonModel model) {
                        super.onFailed(model);
                    }
                }
        );
    }

}
