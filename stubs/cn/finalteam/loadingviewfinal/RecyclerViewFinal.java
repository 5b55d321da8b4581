// Stand-in for loadingviewfinal's RecyclerViewFinal: a RecyclerView that asks for more when scrolled to its end while load-more is on.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RecyclerViewFinal extends RecyclerView {
    private boolean hasLoadMore;
    private boolean loadingMore;
    private OnLoadMoreListener onLoadMoreListener;

    public RecyclerViewFinal(Context context) {
        this(context, null);
    }

    public RecyclerViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added, not set, so the app's own setOnScrollListener does not replace it.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a scroll down to the end asks, not the layout pass of a list that fits the screen.
                if (dy > 0 && hasLoadMore && !loadingMore && onLoadMoreListener != null && !canScrollVertically(1)) {
                    // One request at a time: the next waits for onLoadMoreComplete.
                    loadingMore = true;
                    onLoadMoreListener.loadMore();
                }
            }
        });
    }

    /**
     * Only gates the scroll check: no loading footer is added, shown or hidden, unlike
     * loadingviewfinal's RecyclerViewFinal, which shows one at the end of the list.
     */
    public void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void onLoadMoreComplete() {
        loadingMore = false;
    }
}
