/*
 * Loads a schedule split into today, tomorrow and more lists, passes it to the view, and mirrors
 * all three lists into one SubscribDao table. The loading flag is passed through from the caller.
 * Failures are only logged. The view is told through onScheduleLoadFinished when loading ends.
 */
package com.valtavik.dentist.presenter;

import android.content.Context;

import com.valtavik.dentist.api.RequestHelper;
import com.valtavik.dentist.api.RetrofitListener;
import com.valtavik.dentist.contract.SubjectView;
import com.valtavik.dentist.dao.SubscribDao;
import com.valtavik.dentist.model.SubjectToDayToMoreModel;
import com.valtavik.dentist.model.SubscribModel;

import valtavik.beizhi.lib.base.BasePresenter;
import valtavik.beizhi.lib.retrofit.convert.ResultJsonModel;
import valtavik.beizhi.lib.tools.JsonUtil;
import valtavik.beizhi.lib.tools.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubscribPresenter extends BasePresenter<SubjectView> {

    public void loadSubscribSchedule(final Context context, boolean showLoading, HashMap<String, Object> paramsMap) {
        RequestHelper.INSTANCE.schedule(context, showLoading, paramsMap,
                new RetrofitListener<ResultJsonModel>() {
                    @Override
                    public void onSuccess(ResultJsonModel resultModel) {
                        super.onSuccess(resultModel);
                        // Only null data is skipped; an empty string goes on to parseObject.
                        if (resultModel.getData() != null) {
                            SubjectToDayToMoreModel model = JsonUtil.parseObject(resultModel.getData(), SubjectToDayToMoreModel.class);
                            // Unlike the other presenters here, the view is called only for a
                            // non-null model. A null parse result therefore reaches neither the
                            // view nor the cache.
                            if (model != null) {
                                getView().onScheduleLoaded(model);
                                SubscribDao subscribDao = new SubscribDao(context, SubscribModel.class);
                                List<SubscribModel> today = model.getToday();
                                List<SubscribModel> tomorrow = model.getTomorrow();
                                List<SubscribModel> more = model.getMore();
                                // Each null group becomes an empty list so that every save below
                                // receives a list. For example, today with 2 items, tomorrow null
                                // and more with 1 item saves 3 records in total.
                                if (today == null)
                                    today = new ArrayList<>();
                                if (tomorrow == null)
                                    tomorrow = new ArrayList<>();
                                if (more == null)
                                    more = new ArrayList<>();
                                try {
                                    // The table is cleared once and then refilled by three saves.
                                    // An SQLException in a later save leaves in place the groups
                                    // saved before it, and the exception is only printed.
                                    subscribDao.deleteAll();
                                    subscribDao.save(today);
                                    subscribDao.save(tomorrow);
                                    subscribDao.save(more);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }

                    @Override
                    public void onFailed(ResultJsonModel resultModel) {
                        super.onFailed(resultModel);
                        // On failure there is no toast and no view callback; the message only goes
                        // to the log.
                        Logger.log("errorResultModel===" + resultModel.getErrmsg());
                    }

                    @Override
                    public void hideLoading(boolean cancelable, boolean isProgressing, Context context) {
                        super.hideLoading(cancelable, isProgressing, context);
                        // Runs after the base hideLoading has finished.
                        getView().onScheduleLoadFinished();
                    }
                });
    }
}
