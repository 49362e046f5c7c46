/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), which no registry
 * here serves: a RecyclerView adapter that inflates one item layout and lets the subclass bind each
 * item through convert.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private final int layoutResId;
    private List<T> data;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(@NonNull K helper, T item);

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == FOOTER_VIEW) return (K) new BaseViewHolder(footerLayout(parent.getContext()));
        // The load-more row is a bare TextView with fixed text, unlike the library's LoadMoreView
        // layout with its loading and end views.
        if (viewType == LOADING_VIEW) return (K) new BaseViewHolder(new TextView(parent.getContext()));
        K holder = (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        holder.adapter = this;
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        int type = getItemViewType(position);
        if (type == LOADING_VIEW) {
            ((TextView) holder.itemView).setText(loadMoreEnd ? "没有更多数据" : "正在加载…");
            if (!loadMoreEnd && !loading) {
                loading = true;
                holder.itemView.post(loadMoreListener::onLoadMoreRequested);
            }
        } else if (type != FOOTER_VIEW) {
            convert(holder, data.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // No header rows or empty view are counted here, unlike the library, so the position of a
        // data row is always its index into data.
        return data.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    // Footers and load-more: one footer row holding the added footer views, then a load-more row that asks
    // the listener for the next page when it comes into view.

    private static final int FOOTER_VIEW = 0x00000333;
    private static final int LOADING_VIEW = 0x00000222;

    /** The context of the list the rows are shown in, set when the first row is made. */
    protected Context mContext;

    private LinearLayout footerLayout;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnable;
    private boolean loading;
    private boolean loadMoreEnd;
    private boolean loadMoreEndGone;

    @Override
    public int getItemViewType(int position) {
        if (position < data.size()) return super.getItemViewType(position);
        if (position - data.size() < getFooterLayoutCount()) return FOOTER_VIEW;
        return LOADING_VIEW;
    }

    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loading = false;
        loadMoreEnd = false;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        // Notifies the whole list, where the library notifies only the inserted range.
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        footerLayout(footer.getContext()).addView(footer);
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        if (footerLayout != null) footerLayout.removeAllViews();
        notifyDataSetChanged();
    }

    public int getFooterLayoutCount() {
        return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
    }

    private LinearLayout footerLayout(Context context) {
        if (footerLayout == null) {
            footerLayout = new LinearLayout(context);
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            footerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return footerLayout;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    /**
     * The RecyclerView argument is ignored here, whereas the library keeps it as the list it loads
     * more for.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        loadMoreEnable = true;
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnable = enable;
        notifyDataSetChanged();
    }

    /** The page asked for has come: the next one is asked for when the load-more row shows again. */
    public void loadMoreComplete() {
        loading = false;
        notifyDataSetChanged();
    }

    /** There are no more pages: the load-more row says so, or goes when gone is true. */
    public void loadMoreEnd(boolean gone) {
        loading = false;
        loadMoreEnd = true;
        loadMoreEndGone = gone;
        notifyDataSetChanged();
    }

    public int getLoadMoreViewCount() {
        if (loadMoreListener == null || !loadMoreEnable || data.isEmpty() || (loadMoreEnd && loadMoreEndGone)) return 0;
        return 1;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
