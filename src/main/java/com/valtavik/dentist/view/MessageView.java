package com.valtavik.dentist.view;

/**
 * MVP消息通知接口
 */
public interface MessageView extends com.hannesdorfmann.mosby.mvp.MvpView {

    /**
     * Lets the presenter pass a text message to the view for display.
     */
    void showMessage(String msg);

}
