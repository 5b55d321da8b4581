/*
 * Presenter with no members of its own, typed to BaseMvpView through BasePresenter.
 */
package com.valtavik.dentist.presenter;

import com.valtavik.dentist.contract.BaseMvpView;

import valtavik.beizhi.lib.base.BasePresenter;

public class DoctorProfilePresenter extends BasePresenter<BaseMvpView> {

}
