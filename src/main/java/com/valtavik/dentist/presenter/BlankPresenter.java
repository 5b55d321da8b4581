/*
 * Presenter with no members of its own, bound to PlainBaseView through the BasePresenter base.
 */
package com.valtavik.dentist.presenter;

import com.valtavik.dentist.contract.PlainBaseView;

import valtavik.beizhi.lib.base.BasePresenter;

public class BlankPresenter extends BasePresenter<PlainBaseView>{
}
