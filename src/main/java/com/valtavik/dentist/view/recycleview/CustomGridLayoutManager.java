/*
 * Wraps LinearLayoutManager with one switch that stops vertical scrolling while keeping its
 * layout.
 */
package com.valtavik.dentist.view.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical list manager whose scrolling can be switched off, for a list nested in another list.
 */
public class CustomGridLayoutManager extends LinearLayoutManager {
    private boolean isScrollEnabled = true;

    public CustomGridLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // False while switched off, so the RecyclerView does not scroll vertically on drags or
        // flings.
        return isScrollEnabled && super.canScrollVertically();
    }
}
