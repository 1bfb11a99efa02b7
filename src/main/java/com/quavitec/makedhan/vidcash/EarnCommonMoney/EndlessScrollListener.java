package com.quavitec.makedhan.vidcash.EarnCommonMoney;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore with the next page number when the last items of the list come into view,
 * once for each time the list has grown since the last call.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    // How many items before the end count as "the last items"
    private static final int VISIBLE_THRESHOLD = 2;

    private final LinearLayoutManager layoutManager;
    private int currentPage = 0;
    private int loadedCount = -1;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore(int page);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int itemCount = layoutManager.getItemCount();
        if (itemCount < loadedCount) {
            // The list was replaced by a shorter one: start counting pages again
            currentPage = 0;
            loadedCount = -1;
        }
        if (itemCount > 0 && itemCount > loadedCount && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= itemCount) {
            loadedCount = itemCount;
            currentPage++;
            onLoadMore(currentPage);
        }
    }
}
