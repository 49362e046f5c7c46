/*
 * A vertical LinearLayout whose rows are replaced as a whole set by setViewList.
 */
package cn.com.dordaza.tengyun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A vertical column that holds the notice rows of the home ticker.
 */
public class VerticalMarqueeLayout extends LinearLayout {

    public VerticalMarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows these rows, in order, in place of the ones shown before. */
    public void setViewList(List<View> views) {
        // Clearing first keeps the child count equal to the list's size; a view that still has
        // another parent makes addView throw IllegalStateException.
        removeAllViews();
        for (View view : views) addView(view);
    }
}
