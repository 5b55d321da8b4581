/*
 * Drives CalendarView2: closing and opening time slots, adding an appointment, loading calendar
 * data and a month's open dates, and removing a day. Slot and appointment changes call
 * refreshCalendar. Adding also posts an EventBusModel keyed addCalendar on the default EventBus,
 * while removing a day posts the string "refresh" instead of calling the view. Loaded results go
 * to the view first and are then cached by tag, with cache errors only printed. Each request's
 * failure toasts the server errmsg.
 */
package com.valtavik.dentist.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.valtavik.dentist.R;
import com.valtavik.dentist.api.RequestHelper;
import com.valtavik.dentist.api.RetrofitListener;
import com.valtavik.dentist.contract.CalendarView2;
import com.valtavik.dentist.dao.CalendarSubscribDao;
import com.valtavik.dentist.dao.DoctCalendarDao;
import com.valtavik.dentist.model.CalendarDataModel;
import com.valtavik.dentist.model.CalendarModelResult;
import com.valtavik.dentist.model.CalendarSubscribModel;
import com.valtavik.dentist.model.DoctCalendarModel;
import com.valtavik.dentist.model.EventBusModel;
import com.valtavik.dentist.model.ResultModel;

import valtavik.beizhi.lib.base.BasePresenter;
import valtavik.beizhi.lib.retrofit.convert.ResultJsonModel;
import valtavik.beizhi.lib.tools.JsonUtil;
import valtavik.beizhi.lib.tools.Logger;
import valtavik.beizhi.lib.tools.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

public class CalendarPresenter extends BasePresenter<CalendarView2> {

    /**
     * Closes the slot described by map; the Activity parameter is named context and is used for
     * the toast.
     */
    public void closeTimeSlot(final Activity context, HashMap<String, Object> map) {

        RequestHelper.INSTANCE.closeTime(context, false, map, new RetrofitListener<ResultModel>() {

            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                // The reload runs before the toast; a failure skips the reload and only toasts.
                getView().refreshCalendar();
                ToastUtil.show(context, "关闭时段成功");
            }


            @Override
            public void onFailed(ResultJsonModel resultJsonModel) {
                super.onFailed(resultJsonModel);
                ToastUtil.show(context,resultJsonModel.getErrmsg());

            }
        });
    }

    /**
     * Same flow as closeTimeSlot; the success toast appends a fixed suffix to the
     * calendar_open_time string resource.
     */
    public void openTimeSlot(final Activity activity, HashMap<String, Object> map) {

        RequestHelper.INSTANCE.openTime(activity, false, map, new RetrofitListener<ResultModel>() {

            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                getView().refreshCalendar();
                ToastUtil.show(activity,activity.getResources().getString(R.string.calendar_open_time)+"成功");
            }

            @Override
            public void onFailed(ResultJsonModel resultJsonModel) {
                super.onFailed(resultJsonModel);
                ToastUtil.show(activity,resultJsonModel.getErrmsg());
            }
        });
    }

    /**
     * Adds an appointment. Success has three effects in order: a view reload, an EventBusModel
     * post on the default bus, and a toast of the server errmsg.
     */
    public void addCalendar(final Activity activity, HashMap<String, Object> map) {

        RequestHelper.INSTANCE.addAppoint(activity, false, map, new RetrofitListener<ResultModel>() {

            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                getView().refreshCalendar();
                // Posted after refreshCalendar, so this screen's reload is already requested
                // before any other subscriber reacts.
                EventBus.getDefault().post(new EventBusModel("addCalendar", "sucsess"));
                ToastUtil.show(activity, resultModel.getErrmsg());
            }

            @Override
            public void onFailed(ResultJsonModel model) {
                super.onFailed(model);
                ToastUtil.show(activity, model.getErrmsg());

            }
        });
    }

    //加载数据
    public void loadCalendarData(final Activity activity, final String tag, HashMap<String, Object> map, final boolean refresh) {

        // Loads calendar data for one key. tag keys the cache row, and refresh passes through
        // unchanged to showCalendarData.
        RequestHelper.INSTANCE.appoint(activity, false, map, new RetrofitListener<ResultJsonModel>() {

            @Override
            public void onSuccess(ResultJsonModel result) {
                super.onSuccess(result);
                // Unlike loadDayCalendar, both empty and null data strings are skipped. A
                // non-empty string that parses to null still reaches the view but is not cached.
                if (!TextUtils.isEmpty(result.getData())) {
                    CalendarDataModel calendarModelResult = JsonUtil.fromJson(result.getData(), CalendarDataModel.class);
                    getView().showCalendarData(calendarModelResult, refresh);
                    if (calendarModelResult != null) {
                        CalendarSubscribDao calendarSubscribDao = new CalendarSubscribDao(activity, CalendarSubscribModel.class);
                        try {
                            if (calendarSubscribDao == null) {
                                ToastUtil.show(activity, "Subject tab created faild");
                            } else {
                                // Here the parsed CalendarDataModel is stored under tag, rather
                                // than the raw JSON string.
                                calendarSubscribDao.replaceByDate(tag, calendarModelResult);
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
    public void loadMonthCalendar(final Activity activity, final String tag, HashMap<String, Object> map) {
        // Same flow as loadDayMonthCalendar: a null list skips everything; otherwise the view gets
        // the list, and each entry is tagged before replaceByTag is given that tag.
        RequestHelper.INSTANCE.openDate(activity, false, map, new RetrofitListener<CalendarModelResult>() {

            @Override
            public void onSuccess(CalendarModelResult calendarModelResult) {
                super.onSuccess(calendarModelResult);
                List<DoctCalendarModel> data = calendarModelResult.getData();
                if (data != null) {
                    getView().showMonthCalendar(calendarModelResult.getData());
                    DoctCalendarDao doctCalendarDao = new DoctCalendarDao(activity, DoctCalendarModel.class);
                    try {
                        if (doctCalendarDao == null) {
                            ToastUtil.show(activity, "Subject tab created faild");
                        } else {
                            Logger.log("getData===" + data.toString());
                            if (data != null) {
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
                ToastUtil.show(activity, model.getErrmsg());

            }
        });

    }

    /**
     * Removes a day. Success toasts the errmsg and posts "refresh" on the default EventBus rather
     * than calling refreshCalendar, so any reload depends on an EventBus subscriber.
     */
    public void removeCalendarSlot(final Context context, HashMap<String, Object> map) {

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

}
