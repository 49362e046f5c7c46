/*
 * Wraps its inflated children and adds a spinner and an empty-text view after them. setViewState
 * then shows exactly one group: the spinner, the empty text, or every other child as content.
 */
package cn.com.dordaza.tengyun.smallclass.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows one of its states: its content (the views it holds), a loading spinner, or the empty text
 * "暂无数据".
 */
public class MultiStateView extends FrameLayout {

    public enum ViewState {CONTENT, LOADING, EMPTY}

    /**
     * Built in the constructor but added only once inflation has finished.
     */
    private final View loadingView;
    private final TextView emptyView;

    /**
     * Only the two-argument constructor exists, so the view is meant to come from a layout file.
     */
    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        emptyView = new TextView(context);
        emptyView.setText("暂无数据");
        emptyView.setGravity(Gravity.CENTER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the inflated children, so every child that is neither of these two counts as
        // content.
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts in CONTENT, so the spinner and empty text are hidden until a caller asks for
        // them.
        setViewState(ViewState.CONTENT);
    }

    public void setViewState(ViewState state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // For EMPTY, emptyView becomes visible while loadingView and all content children
            // become GONE.
            boolean shown = child == loadingView ? state == ViewState.LOADING
                    : child == emptyView ? state == ViewState.EMPTY : state == ViewState.CONTENT;
            child.setVisibility(shown ? VISIBLE : GONE);
        }
    }
}
