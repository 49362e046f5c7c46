/*
 * Adds a fixed top offset to every row after the first, taking the height in pixels as given, with
 * no dp conversion.
 */
package cn.com.dordaza.tengyun.radar.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of the given pixels between the rows of a vertical list, none above the first.
 */
public class LinearDividerDecoration extends RecyclerView.ItemDecoration {

    private final int height;

    public LinearDividerDecoration(int heightPx) {
        height = heightPx;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Position 0 gets no gap, and neither does a view whose adapter position is unknown (-1).
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = height;
    }
}
