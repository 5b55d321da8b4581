/*
 * Declares the MVP view contract for showing a text message.
 */
package com.valtavik.dentist.view;

import com.hannesdorfmann.mosby.mvp.MvpView;

/**
 * MVP消息通知接口
 */
public interface MessageView extends MvpView {

    void showMessage(String msg);

}
