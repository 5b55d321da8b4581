/*
 * Fragment base on Mosby's MvpFragment. The subclass inflates its view in createContentView,
 * initViews runs in onViewCreated after Mosby's super call, and onDestroyView unbinds ButterKnife
 * and leaves EventBus. Without an override, createPresenter yields a plain MvpBasePresenter cast
 * to P.
 */
package valtavik.beizhi.lib.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby.mvp.MvpFragment;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

import butterknife.ButterKnife;
import valtavik.beizhi.lib.event.EventBusHelper;

/**
 * Mosby fragment: the view comes from createContentView, initViews runs once the presenter is
 * attached, and the destroyed view is unbound and unregistered from EventBus.
 */
public abstract class BaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends MvpFragment<V, P> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding happens with the view rather than in onDestroy, because the fragment instance
        // can outlive its view, for example on the back stack.
        ButterKnife.unbind(this);
        // EventBusHelper checks registration first, so a fragment that never registered passes
        // through.
        EventBusHelper.getInstance().unregister(this);
    }

    @NonNull
    @Override
    public P createPresenter() {
        return newPresenter();
    }

    /** Presenter factory for fragments that do not override createPresenter. */
    @SuppressWarnings("unchecked")
    public P newPresenter() {
        // The cast is unchecked, so a subclass whose P is narrower than MvpBasePresenter must
        // override createPresenter or newPresenter.
        return (P) new MvpBasePresenter<V>();
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initViews();
}
