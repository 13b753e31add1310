// Stand-in for com.srx.widget.PullToLoadView of the PullLoadView library (com.github.tosslife:pullloadview),
// which is not served here: a RecyclerView inside a SwipeRefreshLayout. Pulling down refreshes; scrolling down to
// the last row loads more, one load at a time until setComplete().
package com.srx.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PullToLoadView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private PullCallback pullCallback;
    private boolean loadMoreEnabled;
    private boolean loading;

    public PullToLoadView(Context context) {
        this(context, null);
    }

    public PullToLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(swipeRefreshLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy <= 0 || !loadMoreEnabled || loading || pullCallback == null
                        || pullCallback.isLoading() || pullCallback.hasLoadedAllItems()) {
                    return;
                }
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                if (manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
                    loading = true;
                    pullCallback.onLoadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void isLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setPullCallback(PullCallback callback) {
        pullCallback = callback;
    }

    // The first load, shown and made as a refresh.
    public void initLoad() {
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    // The owner's answer to the last refresh or load-more has come.
    public void setComplete() {
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    // Called by the SwipeRefreshLayout when a pull down is let go.
    @Override
    public void onRefresh() {
        loading = true;
        if (pullCallback != null) {
            pullCallback.onRefresh();
        }
    }
}
