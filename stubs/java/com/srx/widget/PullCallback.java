// Stand-in for com.srx.widget.PullCallback of the PullLoadView library (com.github.tosslife:pullloadview),
// which is not served here: what PullToLoadView asks its owner and tells it.
package com.srx.widget;

public interface PullCallback {

    void onLoadMore();

    void onRefresh();

    boolean isLoading();

    boolean hasLoadedAllItems();
}
