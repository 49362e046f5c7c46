package cn.com.dordaza.tengyun.radar.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.dordaza.tengyun.utils.UserUtils;

/**
 * Even gaps of the given dp between the cells of a five-column grid, none at its outer edges.
 */
public class FilterGridSpacingFiveColumns extends RecyclerView.ItemDecoration {

    private static final int COLUMNS = 5;
    private final int spacing;

    public FilterGridSpacingFiveColumns(Context context, int spacingDp) {
        spacing = UserUtils.dp2px(context, spacingDp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % COLUMNS;
        outRect.left = column * spacing / COLUMNS;
        outRect.right = spacing - (column + 1) * spacing / COLUMNS;
        if (position >= COLUMNS) outRect.top = spacing;
    }
}
