// Stand-in for SuperListView (library not served): a ListView inside a SwipeRefreshLayout that
// asks its OnMoreListener for more rows when the user scrolls near the end, showing a progress row
// until hideMoreProgress().
package com.quentindommerc.superlistview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

public class SuperListView extends FrameLayout {

    private final SwipeRefreshLayout swipeToRefresh;
    private final ListView list;
    private final ProgressBar moreProgress;
    private OnMoreListener moreListener;
    private int itemsLeftToLoadMore;
    private boolean loadingMore;

    public SuperListView(Context context) {
        this(context, null);
    }

    public SuperListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeToRefresh = new SwipeRefreshLayout(context);
        swipeToRefresh.setEnabled(false);
        list = new ListView(context);
        moreProgress = new ProgressBar(context);
        moreProgress.setVisibility(GONE);
        swipeToRefresh.addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeToRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(moreProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL));
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int lastVisible = firstVisibleItem + visibleItemCount;
                if (moreListener != null && !loadingMore && totalItemCount > 0
                        && totalItemCount - lastVisible <= itemsLeftToLoadMore) {
                    loadingMore = true;
                    moreProgress.setVisibility(VISIBLE);
                    moreListener.onMoreAsked(totalItemCount, itemsLeftToLoadMore, lastVisible);
                }
            }
        });
    }

    public ListView getList() {
        return list;
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return swipeToRefresh;
    }

    /**
     * Only forwards to the inner list; this stub has no empty view and no loading indicator,
     * whereas SuperListView shows a progress bar until an adapter is set and an empty view when
     * the adapter has no rows.
     */
    public void setAdapter(ListAdapter adapter) {
        list.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        list.setOnItemClickListener(listener);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeToRefresh.setEnabled(true);
        swipeToRefresh.setOnRefreshListener(listener);
    }

    public void setupMoreListener(OnMoreListener listener, int max) {
        moreListener = listener;
        itemsLeftToLoadMore = max;
    }

    public void removeMoreListener() {
        moreListener = null;
    }

    public void hideMoreProgress() {
        loadingMore = false;
        moreProgress.setVisibility(GONE);
    }
}
