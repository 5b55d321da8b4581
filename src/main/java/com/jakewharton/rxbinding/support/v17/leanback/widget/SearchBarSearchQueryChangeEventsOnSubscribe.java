/*
 * Adapts a SearchBar's listener callbacks into an Observable of SearchBarSearchQueryEvent values.
 * Each subscription must happen on the UI thread. It installs one listener whose three callbacks
 * each emit an event holding the view, the query and a Kind of CHANGED, SUBMITTED or
 * KEYBOARD_DISMISSED. Unsubscribing sets the bar's listener back to null.
 */
package com.jakewharton.rxbinding.support.v17.leanback.widget;

import android.support.v17.leanback.widget.SearchBar;

import com.jakewharton.rxbinding.internal.Preconditions;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

final class SearchBarSearchQueryChangeEventsOnSubscribe implements Observable.OnSubscribe<SearchBarSearchQueryEvent>{

    final SearchBar view;

    SearchBarSearchQueryChangeEventsOnSubscribe(SearchBar view) {
        this.view = view;
    }

    @Override
    public void call(final Subscriber<? super SearchBarSearchQueryEvent> subscriber) {
        // Subscribing off the main thread fails here, before any listener is set.
        Preconditions.checkUiThread();

        SearchBar.SearchBarListener listener = new SearchBar.SearchBarListener() {
            @Override
            public void onSearchQueryChange(String query) {
                // Callbacks that arrive after unsubscription, but before the listener is cleared,
                // are dropped by this check.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(SearchBarSearchQueryEvent.create(view, query,
                            SearchBarSearchQueryEvent.Kind.CHANGED));
                }
            }

            @Override
            public void onSearchQuerySubmit(String query) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(SearchBarSearchQueryEvent.create(view, query,
                            SearchBarSearchQueryEvent.Kind.SUBMITTED));
                }
            }

            @Override
            public void onKeyboardDismiss(String query) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(SearchBarSearchQueryEvent.create(view, query,
                            SearchBarSearchQueryEvent.Kind.KEYBOARD_DISMISSED));
                }
            }
        };
        view.setSearchBarListener(listener);

        // MainThreadSubscription runs onUnsubscribe on the main thread, so the listener is cleared
        // there even when unsubscription happens on another thread.
        subscriber.add(new MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {
                view.setSearchBarListener(null);
            }
        });
    }
}
