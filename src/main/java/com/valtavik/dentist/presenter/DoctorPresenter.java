/*
 * Loads a doctor profile, caches it locally, and sends logout requests. loadDoctor calls userInfo
 * with the loading flag false and parses the JSON data string into a DoctorModel. It hands that
 * model to the view and then replaces the stored row for the model's dmobile. logout shows the
 * server message and, on success, also reports the result to the view.
 */
package com.valtavik.dentist.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.valtavik.dentist.api.RequestHelper;
import com.valtavik.dentist.api.RetrofitListener;
import com.valtavik.dentist.contract.DoctorView;
import com.valtavik.dentist.dao.DoctorDao;
import com.valtavik.dentist.model.DoctorModel;
import com.valtavik.dentist.model.ResultModel;

import valtavik.beizhi.lib.base.BasePresenter;
import valtavik.beizhi.lib.retrofit.convert.ResultJsonModel;
import valtavik.beizhi.lib.tools.JsonUtil;
import valtavik.beizhi.lib.tools.Logger;
import valtavik.beizhi.lib.tools.ToastUtil;

import java.sql.SQLException;
import java.util.HashMap;

public class DoctorPresenter extends BasePresenter<DoctorView> {
  public void loadDoctor(final Activity activity, HashMap<String, Object> paramsMap) {
    RequestHelper.INSTANCE.userInfo(activity, false, paramsMap,
        new RetrofitListener<ResultJsonModel>() {
          @Override public void onSuccess(ResultJsonModel resultModel) {
            super.onSuccess(resultModel);
            // An empty data string ends the callback here: the view gets nothing and the cache is
            // left unchanged.
            if (!TextUtils.isEmpty(resultModel.getData())) {
              DoctorModel model = JsonUtil.parseObject(resultModel.getData(), DoctorModel.class);
              // The view is told before the null check. A null parse result therefore still
              // reaches onDoctorLoaded, while nothing is stored.
              getView().onDoctorLoaded(model);
              if (model != null) {
                DoctorDao doctorDaoImp = new DoctorDao(activity, DoctorModel.class);
                try {
                  // Only rows whose dmobile matches are deleted before the save. Each mobile keeps
                  // a single row, and rows for other doctors stay. A failing SQL step is only
                  // printed.
                  doctorDaoImp.delete("dmobile",model.getDmobile());
                  Logger.log("doctorDaoImp===" + doctorDaoImp.save(model));
                } catch (SQLException e) {
                  e.printStackTrace();
                }
              }
            }
          }

          // Failure adds nothing beyond the base listener, so no toast is shown, unlike logout.
          @Override public void onFailed(ResultJsonModel resultModel) {
            super.onFailed(resultModel);
          }
        });
  }

  /**
   * Sends paramsMap through the logout request. On success errmsg is shown as a toast, then
   * onLogoutResult gets the result.
   */
  public void logout(final Activity activity, HashMap<String, Object> paramsMap) {
    RequestHelper.INSTANCE.logout(activity, true, paramsMap, new RetrofitListener<ResultModel>() {
      @Override public void onSuccess(ResultModel resultModel) {
        super.onSuccess(resultModel);
        ToastUtil.show(activity, resultModel.getErrmsg());
        getView().onLogoutResult(resultModel);
      }

      @Override public void onFailed(ResultJsonModel resultModel) {
        super.onFailed(resultModel);
        // On failure onLogoutResult is not called, so the view only learns of success.
        ToastUtil.show(activity, resultModel.getErrmsg());
      }
    });
  }
}
