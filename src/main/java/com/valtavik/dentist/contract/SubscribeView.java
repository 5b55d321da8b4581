/*
 * View contract that receives SubscribMessageDataModel data, plus a separate callback once that
 * load finishes.
 */
package com.valtavik.dentist.contract;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.valtavik.dentist.model.SubscribMessageDataModel;

public interface SubscribeView extends MvpView {

    //获取订阅消息
    void onSubscribMessagesLoaded(SubscribMessageDataModel subscribMessageDataModel);

    void onSubscribMessagesLoadFinished();
}
