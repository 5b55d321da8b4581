/*
 * Requests proof information through submitInfoAuth with the loading flag false and parses the
 * JSON data string into an InforProveModel for the view. A non-null model then replaces the whole
 * InforProveDao table. Because deleteAll runs before save, a successful pass leaves only this one
 * record. An empty data string skips both the view callback and the store.
 */
package com.valtavik.dentist.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.valtavik.dentist.api.RequestHelper;
import com.valtavik.dentist.api.RetrofitListener;
import com.valtavik.dentist.contract.ProveInfoView;
import com.valtavik.dentist.dao.InforProveDao;
import com.valtavik.dentist.model.InforProveModel;

import valtavik.beizhi.lib.retrofit.convert.ResultJsonModel;
import valtavik.beizhi.lib.tools.JsonUtil;

import java.sql.SQLException;
import java.util.HashMap;

public class InforProvePresenter extends MvpBasePresenter<ProveInfoView> {

  public void loadInforProve(final Context context, HashMap<String, Object> paramsMap) {
    RequestHelper.INSTANCE.submitInfoAuth(context, false, paramsMap,
        new RetrofitListener<ResultJsonModel>() {
          @Override public void onSuccess(ResultJsonModel resultModel) {
            super.onSuccess(resultModel);
            if (!TextUtils.isEmpty(resultModel.getData())) {
              InforProveModel model =
                  JsonUtil.parseObject(resultModel.getData(), InforProveModel.class);
              // The view is told before the null check, so a null parse result still reaches
              // onInforProveLoaded but is not stored.
              getView().onInforProveLoaded(model);
              if (model != null) {
                InforProveDao inforProveDao = new InforProveDao(context, InforProveModel.class);
                try {
                  inforProveDao.deleteAll();
                  inforProveDao.save(model);
                } catch (SQLException e) {
                  e.printStackTrace();
                }
              }

            }
          }

          // Failure adds nothing beyond the base listener: no toast and no view callback.
          @Override public void onFailed(ResultJsonModel resultModel) {
            super.onFailed(resultModel);
          }
        });
  }
}
