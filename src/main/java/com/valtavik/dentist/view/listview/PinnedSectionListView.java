/*
 * Draws a copy of the current section header over the top of the list while it scrolls. The
 * internal scroll listener forwards each scroll to the caller's listener, then updatePinnedView
 * finds the header, builds and measures its view once per section and works out how far the next
 * header pushes it; dispatchDraw paints that copy over the children. Nothing is pinned unless the
 * adapter implements PinnedSectionCallback.
 */
package com.valtavik.dentist.view.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the header row of the section in view pinned at its top. Rows whose view
 * type the adapter's PinnedSectionCallback reports as pinned are section headers; the next header
 * pushes the pinned one up.
 */
public class PinnedSectionListView extends ListView {
    private OnScrollListener delegateScrollListener;
    private View pinnedView;
    private int pinnedPosition = -1;
    private int pinnedTranslateY;

    private final OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (delegateScrollListener != null) {
                delegateScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (delegateScrollListener != null) {
                delegateScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            updatePinnedView(firstVisibleItem, visibleItemCount);
        }
    };

    public PinnedSectionListView(Context context) {
        this(context, null);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The listener goes to super because this class's setOnScrollListener only stores the
        // caller's listener for forwarding; replacing the internal one would stop pinning.
        super.setOnScrollListener(scrollListener);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        delegateScrollListener = l;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old pinned view came from the old adapter, so it is dropped rather than handed back
        // as a convertView.
        pinnedView = null;
        pinnedPosition = -1;
        super.setAdapter(adapter);
    }

    public interface PinnedSectionCallback {
        boolean isItemViewTypePinned(int viewType);
    }

    private boolean isPinned(ListAdapter adapter, int position) {
        // Only called after updatePinnedView has checked that the adapter implements
        // PinnedSectionCallback.
        return ((PinnedSectionCallback) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
    }

    private void updatePinnedView(int firstVisibleItem, int visibleItemCount) {
        ListAdapter adapter = getAdapter();
        int section = -1;
        if (adapter instanceof PinnedSectionCallback && getChildCount() > 0) {
            // Walks back from the first visible row to the nearest header at or above it; the min
            // keeps the start inside the adapter when the count has shrunk.
            for (int i = Math.min(firstVisibleItem, adapter.getCount() - 1); i >= 0; i--) {
                if (isPinned(adapter, i)) {
                    section = i;
                    break;
                }
            }
        }
        // A header still wholly in its place needs no copy over it.
        if (section < 0 || (section == firstVisibleItem && getChildAt(0).getTop() >= getPaddingTop())) {
            if (pinnedPosition != -1) {
                pinnedPosition = -1;
                invalidate();
            }
            return;
        }
        if (section != pinnedPosition || pinnedView == null) {
            // The old pinned view is passed as convertView, so the adapter may rebind it instead
            // of inflating a new one.
            pinnedView = adapter.getView(section, pinnedView, this);
            // Width matches the list's inner width; height is unbounded unless the row's layout
            // params give a fixed pixel height.
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            ViewGroup.LayoutParams lp = pinnedView.getLayoutParams();
            if (lp != null && lp.height > 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            }
            pinnedView.measure(widthSpec, heightSpec);
            // Laid out at 0,0 because it is never added to the list; dispatchDraw positions it by
            // translating the canvas.
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
            pinnedPosition = section;
        }
        // The next header, once it reaches the pinned one, pushes it up.
        pinnedTranslateY = 0;
        for (int i = 1; i < visibleItemCount && firstVisibleItem + i < adapter.getCount(); i++) {
            if (isPinned(adapter, firstVisibleItem + i) && getChildAt(i) != null) {
                int nextTop = getChildAt(i).getTop() - getPaddingTop();
                // A pinned header 40 px high with the next header 25 px below the top gives -15,
                // lifting it 15 px; at 40 or more it stays at 0.
                pinnedTranslateY = Math.min(0, nextTop - pinnedView.getHeight());
                break;
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedPosition != -1 && pinnedView != null) {
            // Saved and restored so the clip and translation do not leak; the clip keeps the copy
            // out of the padding.
            int save = canvas.save();
            canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedTranslateY);
            pinnedView.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
