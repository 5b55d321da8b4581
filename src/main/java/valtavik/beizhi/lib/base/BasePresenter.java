package valtavik.beizhi.lib.base;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

/**
 * Presenter base of the app: holds the attached view (getView()).
 */
public class BasePresenter<V extends MvpView> extends MvpBasePresenter<V> {
}
