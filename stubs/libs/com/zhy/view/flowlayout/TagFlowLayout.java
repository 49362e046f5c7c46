/*
 * Stand-in for hongyang's FlowLayout (com.zhy.view.flowlayout), which no registry here serves:
 * a FlowLayout whose children are the tags a TagAdapter makes. Tapping a tag selects or unselects
 * it (within the maximum selection count; with a maximum of 1 a tap moves the selection) and then
 * reports the tap to the OnTagClickListener. A selected tag's view is in the selected state.
 * Only what the app uses, written from its callers.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;
    /** How many tags may be selected at once; -1 for no limit, 0 for no selection. */
    private int maxSelectCount = -1;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(tagView(adapter, i));
        }
        showSelection();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    private <T> View tagView(TagAdapter<T> adapter, final int position) {
        final View view = adapter.getView(this, position, adapter.getItem(position));
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tapped(v, position);
            }
        });
        return view;
    }

    private void tapped(View view, int position) {
        if (maxSelectCount != 0) {
            if (adapter.selected.contains(position)) {
                adapter.selected.remove(position);
            } else if (maxSelectCount == 1) {
                adapter.selected.clear();
                adapter.selected.add(position);
            } else if (maxSelectCount < 0 || adapter.selected.size() < maxSelectCount) {
                adapter.selected.add(position);
            }
            showSelection();
        }
        if (onTagClickListener != null) onTagClickListener.onTagClick(view, position, this);
    }

    void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            // Only the selected state is set, on the adapter's own view; hongyang's TagFlowLayout
            // wraps each tag in a checkable TagView whose state the tag view duplicates, so
            // selectors keyed on state_checked do not change here.
            getChildAt(i).setSelected(adapter.selected.contains(i));
        }
    }
}
