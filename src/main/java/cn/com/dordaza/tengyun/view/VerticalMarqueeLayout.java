package cn.com.dordaza.tengyun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A vertical column that holds the notice rows of the home ticker.
 */
public class VerticalMarqueeLayout extends LinearLayout {

    public VerticalMarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
