/*
 * Emits the SearchBar's query text each time it changes, as an Observable of String. Subscription
 * must happen on the UI thread and sets a listener on the bar. Unsubscribing clears that listener
 * to null.
 */
package com.jakewharton.rxbinding.support.v17.leanback.widget;

import android.support.v17.leanback.widget.SearchBar;

import com.jakewharton.rxbinding.internal.Preconditions;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

final class SearchBarSearchQueryChangesOnSubscribe implements Observable.OnSubscribe<String>{

    final SearchBar view;

    SearchBarSearchQueryChangesOnSubscribe(SearchBar view) {
        this.view = view;
    }

    @Override
    public void call(final Subscriber<? super String> subscriber) {
        Preconditions.checkUiThread();

        SearchBar.SearchBarListener listener = new SearchBar.SearchBarListener() {
            @Override
            public void onSearchQueryChange(String query) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(query);
                }
            }

            // Submit and keyboard-dismiss callbacks are ignored, so a submitted query is not
            // emitted unless it also arrived as a change.
            @Override
            public void onSearchQuerySubmit(String query) {
            }

            @Override
            public void onKeyboardDismiss(String query) {
            }
        };
        view.setSearchBarListener(listener);

        // Clearing the listener on unsubscription stops further callbacks from reaching this
        // subscriber.
        subscriber.add(new MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {
                view.setSearchBarListener(null);
            }
        });
    }
}
