// Stand-in for rxbinding-leanback-v17 0.4.0 SearchBarSearchQueryEvent: a SearchBar query event of one kind.
package com.jakewharton.rxbinding.support.v17.leanback.widget;

import android.support.v17.leanback.widget.SearchBar;

import com.jakewharton.rxbinding.view.ViewEvent;

/**
 * Unlike rxbinding's event classes, this one does not override equals or hashCode.
 */
public final class SearchBarSearchQueryEvent extends ViewEvent<SearchBar> {
    public enum Kind { CHANGED, SUBMITTED, KEYBOARD_DISMISSED }

    private final String searchQuery;
    private final Kind kind;

    public static SearchBarSearchQueryEvent create(SearchBar view, String searchQuery, Kind kind) {
        return new SearchBarSearchQueryEvent(view, searchQuery, kind);
    }

    private SearchBarSearchQueryEvent(SearchBar view, String searchQuery, Kind kind) {
        super(view);
        this.searchQuery = searchQuery;
        this.kind = kind;
    }

    public String searchQuery() {
        return searchQuery;
    }

    public Kind kind() {
        return kind;
    }
}
