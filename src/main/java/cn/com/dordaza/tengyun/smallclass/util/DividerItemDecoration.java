/*
 * Two passes use the same Divider for a row. getItemOffsets reserves the space, and onDraw paints
 * exactly that space. The subclass's getItemDivider is asked for the same position in both passes,
 * so it must give the same answer each time.
 */
package cn.com.dordaza.tengyun.smallclass.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces each row of a list by the paddings its Divider gives (in pixels) and paints those spaces
 * in the Divider's color. The subclass says which Divider each position gets.
 */
public abstract class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * One Paint reused for every row; only its color changes per row.
     */
    private final Paint paint = new Paint();

    /**
     * Must not return null, since both passes read its fields directly.
     */
    public abstract Divider getItemDivider(int position);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position, such as ones being removed, get no space.
        if (position == RecyclerView.NO_POSITION) return;
        Divider divider = getItemDivider(position);
        outRect.set(divider.paddingLeft, divider.paddingTop, divider.paddingRight, divider.paddingBottom);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            Divider divider = getItemDivider(position);
            paint.setColor(divider.color);
            // Left and right reach into the side paddings, so the top and bottom bands also fill
            // the corners.
            int left = child.getLeft() - divider.paddingLeft, right = child.getRight() + divider.paddingRight;
            // With the row at x 100..300, top 50 and all paddings 10, this top band covers x
            // 90..310, y 40..50.
            canvas.drawRect(left, child.getTop() - divider.paddingTop, right, child.getTop(), paint);
            canvas.drawRect(left, child.getBottom(), right, child.getBottom() + divider.paddingBottom, paint);
            // The side strips span only the row's height, since the bands above and below already
            // cover the corners.
            canvas.drawRect(left, child.getTop(), child.getLeft(), child.getBottom(), paint);
            canvas.drawRect(child.getRight(), child.getTop(), right, child.getBottom(), paint);
        }
    }

    /** The space around a row, in pixels, and its color. */
    public static class Divider {
        /**
         * Fields start at 0, which means no space and a transparent color.
         */
        public int paddingTop;
        public int paddingBottom;
        public int paddingLeft;
        public int paddingRight;
        public int color;
    }

    /** A Divider filled in field by field. */
    public static class Builder extends Divider {
    }
}
