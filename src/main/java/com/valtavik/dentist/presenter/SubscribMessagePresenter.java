/*
 * Requests getMsgList, whose answer arrives already typed as SubscribMessageDataModel. The whole
 * result goes to the view, and then the SubscribMessageListDao cache is replaced with its data
 * list. Failures toast errmsg. After the base hideLoading, the view is told that loading has
 * ended.
 */
package com.valtavik.dentist.presenter;

import android.content.Context;

import com.valtavik.dentist.api.RequestHelper;
import com.valtavik.dentist.api.RetrofitListener;
import com.valtavik.dentist.contract.SubscribeView;
import com.valtavik.dentist.dao.SubscribMessageListDao;
import com.valtavik.dentist.model.SubscribMessageDataModel;
import com.valtavik.dentist.model.SubscribMessageListModel;

import valtavik.beizhi.lib.base.BasePresenter;
import valtavik.beizhi.lib.retrofit.convert.ResultJsonModel;
import valtavik.beizhi.lib.tools.ToastUtil;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

/**
 * 预约消息
 */

public class SubscribMessagePresenter extends BasePresenter<SubscribeView> {
  public void loadSubscribMessages(final Context context, boolean showLoading,HashMap<String, Object> paramsMap) {
    RequestHelper.INSTANCE.getMsgList(context,showLoading, paramsMap, new RetrofitListener<SubscribMessageDataModel>() {
      @Override public void onSuccess(SubscribMessageDataModel resultModel) {
        super.onSuccess(resultModel);
        // The view gets the result before caching, so a cache failure, which is only printed,
        // never hides the list.
        getView().onSubscribMessagesLoaded(resultModel);
        List<SubscribMessageListModel> data = resultModel.getData();
        // A non-null but empty list still runs deleteAll and leaves the cache empty. A null list
        // keeps the old rows.
        if (data != null) {
          SubscribMessageListDao messageListDao = new SubscribMessageListDao(context,SubscribMessageListModel.class);
          try {
            messageListDao.deleteAll();
            messageListDao.save(data);
          } catch (SQLException e) {
            e.printStackTrace();
          }
        }
      }

      @Override public void onFailed(ResultJsonModel resultModel) {
        super.onFailed(resultModel);
        ToastUtil.show(context,resultModel.getErrmsg());
      }

      @Override
      public void hideLoading(boolean cancelable, boolean isProgressing, Context context) {
        super.hideLoading(cancelable, isProgressing, context);
        // Called after the base hideLoading has finished, so the view's end-of-load handling
        // follows the shared loading cleanup.
        getView().onSubscribMessagesLoadFinished();
      }
    });
  }
}
