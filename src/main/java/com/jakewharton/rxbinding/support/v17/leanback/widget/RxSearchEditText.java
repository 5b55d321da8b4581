/*
 * Static entry point that turns keyboard dismissals of a leanback SearchEditText into an RxJava
 * Observable, with subscription work handed to SearchEditTextKeyboardDismissOnSubscribe.
 */
package com.jakewharton.rxbinding.support.v17.leanback.widget;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.v17.leanback.widget.SearchEditText;

import com.jakewharton.rxbinding.internal.Preconditions;

import rx.Observable;

public final class RxSearchEditText {
    /**
     * Create an observable which emits when the keyboard of {@code view} is dismissed.
     */
    @CheckResult @NonNull
    public static Observable<Void> keyboardDismisses(@NonNull SearchEditText view) {
        // A null view fails here, when the Observable is built, not later at subscribe time.
        Preconditions.checkNotNull(view, "view == null");
        return Observable.create(new SearchEditTextKeyboardDismissOnSubscribe(view));
    }

    private RxSearchEditText() {
        throw new AssertionError("No instances.");
    }
}
