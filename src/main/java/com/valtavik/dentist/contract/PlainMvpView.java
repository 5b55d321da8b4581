/*
 * Marker view type: a Mosby MvpView that declares no methods of its own.
 */
package com.valtavik.dentist.contract;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface PlainMvpView extends MvpView {
}
