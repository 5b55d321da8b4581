/*
 * Fetches the message box and marks messages read. loadMessages splits the response data into an
 * appoint object and a cases list and gives both to the view in one MessageListDataModel. It then
 * replaces the two local caches and posts a read_change EventBus event. markMessageRead sends
 * msgRead and tells the view on success. Both methods toast the server errmsg on failure.
 */
package com.valtavik.dentist.presenter;

import android.content.Context;

import com.valtavik.dentist.api.RequestHelper;
import com.valtavik.dentist.api.RetrofitListener;
import com.valtavik.dentist.contract.MessageView;
import com.valtavik.dentist.dao.BinCaseMessageDao;
import com.valtavik.dentist.dao.SubscribMessageDao;
import com.valtavik.dentist.model.BinCaseMessageModel;
import com.valtavik.dentist.model.EventBusModel;
import com.valtavik.dentist.model.MessageListDataModel;
import com.valtavik.dentist.model.ResultModel;
import com.valtavik.dentist.model.SubscribMessageModel;

import valtavik.beizhi.lib.base.BasePresenter;
import valtavik.beizhi.lib.retrofit.convert.ResultJsonModel;
import valtavik.beizhi.lib.tools.JsonUtil;
import valtavik.beizhi.lib.tools.Logger;
import valtavik.beizhi.lib.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MessagePresenter extends BasePresenter<MessageView> {

  public void loadMessages(final Context context, boolean showLoading,
      HashMap<String, Object> paramsMap) {
    RequestHelper.INSTANCE.getMsgBox(context, showLoading, paramsMap,
        new RetrofitListener<ResultJsonModel>() {
          @Override public void onSuccess(ResultJsonModel resultModel) {
            super.onSuccess(resultModel);
            Logger.log("ResultJsonModel===" + resultModel);
            // Only null data is skipped. An empty string reaches the JSONObject constructor,
            // throws, and is caught below, so the view still gets an empty MessageListDataModel.
            if (resultModel.getData() != null) {
              MessageListDataModel dataModel = new MessageListDataModel();
              String data = resultModel.getData();
              JSONObject jsonObject;
              try {
                            jsonObject = new JSONObject(data);
                            // get throws when a key is absent. For example, with "appoint" present
                            // but "cases" missing, neither setter runs, and the view receives a
                            // model with no appoint and no cases.
                            String subscribJson = jsonObject.get("appoint")
                                .toString();
                            String binCaseJson = jsonObject.get("cases")
                                .toString();
              SubscribMessageModel subscribMessageModel =
                                JsonUtil.parseObject(subscribJson, SubscribMessageModel.class);
              ArrayList<BinCaseMessageModel> binCaseMessageModels =
                                JsonUtil.parseList(binCaseJson, BinCaseMessageModel.class);
                          // The model is filled before any caching, so a failing DAO step below
                          // does not change what the view receives.
                          dataModel.setAppoint(subscribMessageModel);
                          dataModel.setCases(binCaseMessageModels);
                          // Each cache is cleared and rewritten only when its parsed value is
                          // non-null. A null part leaves the old cached rows in place.
                          if (subscribMessageModel != null) {
                            SubscribMessageDao subscribMessageDao =
                                new SubscribMessageDao(context, SubscribMessageModel.class);
                            subscribMessageDao.deleteAll();
                            subscribMessageDao.save(subscribMessageModel);
                          }
                          if (binCaseMessageModels != null) {
                            BinCaseMessageDao binCaseMessageDao =
                                new BinCaseMessageDao(context, BinCaseMessageModel.class);
                            binCaseMessageDao.deleteAll();
                            binCaseMessageDao.save(binCaseMessageModels);
                          }
                        }catch (Exception e){
                // One catch covers both JSON and SQL errors. A failure while saving the appoint
                // cache therefore also skips the update of the cases cache.
                e.printStackTrace();
              }
              // Both the view update and the read_change event run whenever data was non-null,
              // even after an exception above.
              getView().showMessageList(dataModel);
              EventBus.getDefault().post(new EventBusModel("read_change", "read_change"));
            }
          }

          @Override public void onFailed(ResultJsonModel resultModel) {
            super.onFailed(resultModel);
            ToastUtil.show(context, resultModel.getErrmsg());
          }

          // stopRefresh runs after the base hideLoading has finished.
          @Override public void hideLoading(boolean cancelable, boolean isProgressing,
              Context context) {
            super.hideLoading(cancelable, isProgressing, context);
            getView().stopRefresh();
          }
        });
  }

  /**
   * type has no effect on the result. Success always calls showMessageEmpty.
   */
  public void markMessageRead(final Context context, boolean showLoading, final String type,
      HashMap<String, Object> paramsMap) {
    RequestHelper.INSTANCE.msgRead(context, showLoading, paramsMap,
        new RetrofitListener<ResultModel>() {
          @Override public void onSuccess(ResultModel resultModel) {
            super.onSuccess(resultModel);
            getView().showMessageEmpty();
            if ("yuyue".equals(type) || "bin_case".equals(type) || !"all_message".equals(type)) {
            }
          }

          // On failure the view is not called. Only the base handling and the toast run.
          @Override public void onFailed(ResultJsonModel resultModel) {
            super.onFailed(resultModel);
            ToastUtil.show(context, resultModel.getErrmsg());
          }
        });
  }
}
