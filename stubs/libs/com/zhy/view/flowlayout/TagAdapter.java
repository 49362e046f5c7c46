/*
 * Stand-in for hongyang's FlowLayout (com.zhy.view.flowlayout), which no registry here serves:
 * the adapter that makes one tag view per item of a list for a TagFlowLayout, and holds which tags
 * are selected. Only what the app uses, written from its callers.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> datas;
    final Set<Integer> selected = new LinkedHashSet<>();
    private TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    /** The view of the tag at position, showing item t. */
    public abstract View getView(FlowLayout parent, int position, T t);

    /** Selects the tags at these positions, and only those. */
    public void setSelectedList(int... positions) {
        selected.clear();
        for (int position : positions) selected.add(position);
        if (layout != null) layout.showSelection();
    }

    int getCount() {
        return datas == null ? 0 : datas.size();
    }

    T getItem(int position) {
        return datas.get(position);
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}
