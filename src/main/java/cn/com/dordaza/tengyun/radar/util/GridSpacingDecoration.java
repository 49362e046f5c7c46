/*
 * Works as FilterGridSpacingThreeColumns does, but reads the column count from the RecyclerView's
 * layout manager on every call, so a change of span count takes effect on the next layout.
 */
package cn.com.dordaza.tengyun.radar.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.dordaza.tengyun.utils.UserUtils;

/**
 * Even gaps of the given dp between the cells of a grid, as many columns as its GridLayoutManager
 * has, none at its outer edges.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public GridSpacingDecoration(Context context, int spacingDp) {
        spacing = UserUtils.dp2px(context, spacingDp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The layout manager must be a GridLayoutManager or this cast throws; each item is taken
        // as one span wide.
        int columns = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        int column = position % columns;
        // With 16px and two columns, the left cell gets a right offset of 8 and the right cell a
        // left offset of 8.
        outRect.left = column * spacing / columns;
        outRect.right = spacing - (column + 1) * spacing / columns;
        if (position >= columns) outRect.top = spacing;
    }
}
