/*
 * Builds its own views in code: a SwipeRefreshLayout around a column of the RecyclerView and a
 * footer, with an empty-view holder stacked on top in the same FrameLayout. Three flags drive
 * paging: loading is set when a refresh or load-more starts and cleared by complete; noMore stops
 * load-more until the next refresh; loadMoreEnable turns load-more off altogether. The
 * OnLoadListener is only told to fetch. It must end with showPage, showNoMore, setErrorMessage or
 * complete, or loading stays true and no further page is ever asked for. The adapter must be set
 * before showPage, which reads it.
 */
package cn.com.dordaza.tengyun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

/**
 * A list with pull-to-refresh and load-more: pulling down, or setRefreshing(true), asks the
 * OnLoadListener to refresh; reaching the last row asks it for more, until showNoMore: by a scroll,
 * or by a layout that leaves the list unable to scroll further (a full page that fits the screen),
 * which RecyclerView reports as a scroll of 0. An empty adapter shows the empty view in place of the list.
 */
public class SwipeRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private final TextView footer;
    private final FrameLayout emptyHolder;
    private OnLoadListener onLoadListener;
    /**
     * Checked only by loadMore; pull-to-refresh is switched separately by setRefreshEnable.
     */
    private boolean loadMoreEnable = true;
    /**
     * True from the start of a refresh or load-more until complete, which showPage, showNoMore and
     * setErrorMessage all call. While it is true loadMore does nothing, so each bottom scroll asks
     * for at most one page.
     */
    private boolean loading;
    /**
     * Set by showNoMore and cleared only by refresh, so load-more stays off after a short page
     * until the list is refreshed.
     */
    private boolean noMore;

    public SwipeRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Height 0 with weight 1 gives the list all the height the footer leaves, keeping the
        // footer below it on screen.
        column.addView(recyclerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 16, 0, 16);
        // Hidden until showNoMore or setErrorMessage gives it text; refresh hides it again.
        footer.setVisibility(GONE);
        column.addView(footer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyHolder = new FrameLayout(context);
        emptyHolder.setVisibility(GONE);
        // Added after the refresh layout, so when visible it lies on top and covers the list.
        addView(emptyHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // A negative dy means scrolling up and is ignored. canScrollVertically(1) is false
                // once the last row is fully shown.
                if (dy >= 0 && !view.canScrollVertically(1)) loadMore();
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setAdapter(final RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        // Every insert, removal or full change re-checks the count, so the empty view follows the
        // data without callers acting. Range changes and moves keep the count and are not watched.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                showEmpty(adapter.getItemCount() == 0);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                showEmpty(adapter.getItemCount() == 0);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                showEmpty(adapter.getItemCount() == 0);
            }
        });
        // The observer fires only on later changes, so the current count is applied once here.
        showEmpty(adapter.getItemCount() == 0);
    }

    public void setEmptyView(View emptyView) {
        emptyHolder.removeAllViews();
        emptyHolder.addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // An empty view set after the adapter checks the count now, since no adapter event may
        // follow; set before an adapter, it stays hidden until setAdapter runs.
        if (recyclerView.getAdapter() != null) showEmpty(recyclerView.getAdapter().getItemCount() == 0);
    }

    private void showEmpty(boolean empty) {
        // With no empty view set, the holder stays gone even for an empty list.
        emptyHolder.setVisibility(empty && emptyHolder.getChildCount() > 0 ? VISIBLE : GONE);
    }

    public void setRefreshEnable(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    /**
     * Shows the refresh spinner; true also starts a refresh.
     */
    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
        // Setting SwipeRefreshLayout to refreshing in code does not call its own refresh listener,
        // so refresh is called here to start the load a pull would.
        if (refreshing) refresh();
    }

    private void refresh() {
        // Cleared so that a list which had ended can page again after reloading.
        noMore = false;
        footer.setVisibility(GONE);
        // Set even when no listener is registered, and then only complete clears it.
        loading = true;
        if (onLoadListener != null) onLoadListener.onRefresh();
    }

    private void loadMore() {
        // Any of these stops the call: load-more off, a refresh or page still loading, the list
        // already ended, or the refresh spinner showing.
        if (!loadMoreEnable || loading || noMore || swipeRefreshLayout.isRefreshing()) return;
        loading = true;
        if (onLoadListener != null) onLoadListener.onLoadMore();
    }

    /**
     * Ends the refresh or load in progress.
     */
    public void complete() {
        loading = false;
        // Also stops the spinner, so the same call ends either a refresh or a load-more.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Ends loading for good, with the given text under the last row, until the next refresh.
     */
    public void showNoMore(String text) {
        complete();
        noMore = true;
        footer.setText(text);
        footer.setVisibility(VISIBLE);
    }

    /**
     * Puts a page in the list (the first in place of the rows held) and ends the load, for good
     * after a short page.
     */
    public <T> void showPage(List<T> rows, List<T> page, boolean first, int pageSize) {
        // first = true clears rows before adding, so a refresh replaces the list rather than
        // appending to it. rows must be the list the adapter shows, or the notify below shows
        // nothing new.
        if (first) rows.clear();
        rows.addAll(page);
        // Fires the observer's onChanged, which updates the empty view for the new count.
        recyclerView.getAdapter().notifyDataSetChanged();
        // With pageSize 10, a page of 7 ends paging and shows the footer. A page of 10 only
        // completes, so the next bottom scroll asks again, and if that page has 0 rows paging ends
        // then.
        if (page.size() < pageSize) {
            showNoMore("已经全部加载完毕！");
        } else {
            complete();
        }
    }

    public interface OnLoadListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Whether a load of the next page (not a refresh) is in progress.
     */
    public boolean isLoadingMore() {
        // loading alone cannot tell the two apart, so the spinner decides: a refresh shows it and
        // a load-more does not.
        return loading && !swipeRefreshLayout.isRefreshing();
    }

    public boolean isRefreshing() {
        return swipeRefreshLayout.isRefreshing();
    }

    /**
     * Ends the load in progress, with the given text under the last row; scrolling down tries again.
     */
    public void setErrorMessage(String text) {
        complete();
        // Unlike showNoMore it leaves noMore false, so the footer stays but the next bottom scroll
        // retries the page.
        footer.setText(text);
        footer.setVisibility(VISIBLE);
    }

    /**
     * Whether a refresh or a load of the next page is in progress.
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * Starts a refresh, with the spinner, as a pull does.
     */
    public void startRefresh() {
        setRefreshing(true);
    }
}
