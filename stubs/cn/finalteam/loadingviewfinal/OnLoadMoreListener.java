// Stand-in for loadingviewfinal's OnLoadMoreListener: asked for the next page.
package cn.finalteam.loadingviewfinal;

public interface OnLoadMoreListener {
    void loadMore();
}
