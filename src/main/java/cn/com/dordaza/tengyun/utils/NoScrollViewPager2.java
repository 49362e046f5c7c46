/*
 * Two touch overrides that always return false turn swiping off. The pager neither takes drags
 * from its pages nor acts on touches of its own, while setCurrentItem still changes pages.
 */
package cn.com.dordaza.tengyun.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that the user cannot swipe: its pages change only through setCurrentItem (e.g. the
 * TabLayout it is set up with).
 */
public class NoScrollViewPager2 extends ViewPager {

    public NoScrollViewPager2(Context context) {
        super(context);
    }

    public NoScrollViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
