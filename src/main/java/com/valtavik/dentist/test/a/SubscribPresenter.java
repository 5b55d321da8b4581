/*
 * Presenter for the subscription screen, with no behaviour of its own.
 */
package com.valtavik.dentist.test.a;

import com.valtavik.dentist.test.b.SubscribView;

import valtavik.beizhi.lib.base.BasePresenter;

public class SubscribPresenter extends BasePresenter<SubscribView> {
}
