/*
 * Message list view: it receives a page of messages, is told to stop refreshing, or shows an empty
 * state.
 */
package com.valtavik.dentist.contract;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.valtavik.dentist.model.MessageListDataModel;

public interface MessageView  extends MvpView{
    //获取信息
    void showMessageList(MessageListDataModel messageListModelResult);

    void stopRefresh();

    void showMessageEmpty();

}
