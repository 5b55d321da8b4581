/*
 * Fragment base for load-content-error layouts. The chain createPresenter, onCreatePresenter,
 * newPresenter lets a subclass override at any step and otherwise ends in a plain
 * MvpBasePresenter. Loaded data reaches onDataReceived through BaseLceView.onDataLoaded, and
 * stopRefreshing switches the three views with Mosby's LceAnimator.
 */
package valtavik.beizhi.lib.base;

import android.support.annotation.NonNull;
import android.view.View;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.hannesdorfmann.mosby.mvp.R;
import com.hannesdorfmann.mosby.mvp.lce.LceAnimator;

/**
 * Fragment over a layout with loadingView, contentView (of type CV) and errorView, whose data
 * is an M. The presenter comes from createPresenter, onCreatePresenter or newPresenter.
 */
public abstract class BaseLceFragment<CV extends View, M, V extends MvpView, P extends MvpPresenter<V>> extends BaseMvpFragment<V, P> {

    @NonNull
    @Override
    public P createPresenter() {
        return onCreatePresenter();
    }

    public P onCreatePresenter() {
        return newPresenter();
    }

    /** Takes the loaded data. */
    public void onDataReceived(M data) {
    }

    /** Ends loading: the content shows, the loading and error views hide. */
    public void stopRefreshing() {
        View root = getView();
        // getView is null before onCreateView and after the view is destroyed, and in that case
        // the call does nothing.
        if (root != null) {
            // The views are looked up by Mosby's R ids, so the layout must use exactly the ids
            // loadingView, contentView and errorView.
            LceAnimator.showContent(root.findViewById(R.id.loadingView), root.findViewById(R.id.contentView),
                    root.findViewById(R.id.errorView));
        }
    }

    /** Ending a calendar load shows the content. */
    public void onCalendarDataLoaded() {
        stopRefreshing();
    }

    /** Text shown for a failed load. */
    protected abstract String getErrorMessage(Throwable e, boolean pullToRefresh);
}
