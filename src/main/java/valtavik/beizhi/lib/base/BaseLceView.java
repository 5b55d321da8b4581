/*
 * Every hook has a default that does nothing, so a view implements only the callbacks its
 * presenter calls; showDoctCalendars and onDataLoaded forward data to a BaseLceFragment's
 * onDataReceived.
 */
package valtavik.beizhi.lib.base;

import com.hannesdorfmann.mosby.mvp.MvpView;

/**
 * View of a load-content-error screen with data of type M. Every hook is optional.
 */
public interface BaseLceView<M> extends MvpView {

    /** Data arrived: handed to onDataLoaded. */
    default void showDoctCalendars(M data) {
        onDataLoaded(data);
    }

    /** Takes loaded data; on a BaseLceFragment it goes to onDataReceived. */
    @SuppressWarnings("unchecked")
    default void onDataLoaded(M data) {
        // An implementer that is not a BaseLceFragment drops the data unless it overrides this
        // method.
        if (this instanceof BaseLceFragment) {
            ((BaseLceFragment<?, M, ?, ?>) this).onDataReceived(data);
        }
    }

    default void onCalendarDataLoaded() {
    }

    default void showSchedule(M data) {
    }

    default void showOldPoints(M data) {
    }

    default void loadData(boolean pullToRefresh) {
    }

    default void loadSchedule(boolean pullToRefresh) {
    }

    default void reloadCalendar(boolean pullToRefresh) {
    }

    default void onLoadingChanged(boolean loading) {
    }
}
