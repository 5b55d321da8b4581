/*
 * Turns a SearchEditText's keyboard-dismiss callback into an Observable of Void. Subscribing on
 * the UI thread installs a listener that emits on each dismissal. Unsubscribing swaps in a
 * listener that does nothing.
 */
package com.jakewharton.rxbinding.support.v17.leanback.widget;

import android.support.v17.leanback.widget.SearchEditText;

import com.jakewharton.rxbinding.internal.Preconditions;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

final class SearchEditTextKeyboardDismissOnSubscribe implements Observable.OnSubscribe<Void> {
    final SearchEditText view;

    public SearchEditTextKeyboardDismissOnSubscribe(SearchEditText view) {
        this.view = view;
    }

    @Override
    public void call(final Subscriber<? super Void> subscriber) {
        // Fails for subscriptions made off the main thread.
        Preconditions.checkUiThread();

        SearchEditText.OnKeyboardDismissListener listener = new SearchEditText.OnKeyboardDismissListener() {
            @Override
            public void onKeyboardDismiss() {
                if (!subscriber.isUnsubscribed()) {
                    // Void carries no value, so each dismissal is signalled by emitting null.
                    subscriber.onNext(null);
                }
            }
        };
        view.setOnKeyboardDismissListener(listener);

        subscriber.add(new MainThreadSubscription() {
            @Override protected void onUnsubscribe() {
                // A no-op listener, rather than null, replaces ours so that later dismissals no
                // longer reach this subscriber.
                view.setOnKeyboardDismissListener(new SearchEditText.OnKeyboardDismissListener() {
                    @Override
                    public void onKeyboardDismiss() {

                    }
                });
            }
        });
    }
}
