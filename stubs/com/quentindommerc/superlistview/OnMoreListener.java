// Stand-in for SuperListView's OnMoreListener (library not served).
package com.quentindommerc.superlistview;

public interface OnMoreListener {
    void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition);
}
