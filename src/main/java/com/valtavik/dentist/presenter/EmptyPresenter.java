/*
 * Mosby presenter with no members of its own, typed to PlainMvpView.
 */
package com.valtavik.dentist.presenter;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.valtavik.dentist.contract.PlainMvpView;

public class EmptyPresenter extends MvpBasePresenter<PlainMvpView> {

}
