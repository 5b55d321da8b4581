/*
 * View contract for the subscription screen; declares no methods.
 */
package com.valtavik.dentist.test.b;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface SubscribView extends MvpView {
}
