package com.valtavik.dentist.presenter;

import com.valtavik.dentist.contract.PlainMvpView;

/**
 * Declares no members. It only fixes PlainMvpView as the view type.
 */
public class EmptyPresenter extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<PlainMvpView> {

}
