/*
 * Lays out TextView labels in a four-column GridLayout, each tagged with an Integer that its tap
 * reports and getDragArr returns, so the tag, not the child index, carries a label's identity.
 * setItems rebuilds every label; it uses the codes saved by setDragArrBySaveLocal, which must come
 * first. With dragging on, onInterceptTouchEvent takes over a gesture once it passes the touch
 * slop, and onTouchEvent moves the pressed label to the cell under the finger. cellAt assumes
 * every row is as tall as the first label.
 */
package cn.com.dordaza.tengyun.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import cn.com.dordaza.tengyun.R;

/**
 * A grid of tab labels, four to a row. Each label stands for a tab: in a fixed grid (mode 1) the
 * label at place i is tab i and reports i when tapped; in a draggable grid (mode 2) the labels
 * follow the three fixed tabs and each reports its code (3..8). Where dragging is allowed, a label
 * pressed and moved over another takes that one's place; getDragArr gives the codes in their
 * current order.
 */
public class DragGridLayout extends GridLayout {

    public interface OnDragItemClickListener {
        void onItemClick(int position, View view);
    }

    private static final int COLUMNS = 4;
    /** The tabs before those of a draggable grid. */
    private static final int FIXED_TABS = 3;

    /**
     * Must not be null: every tap calls it unchecked.
     */
    private final OnDragItemClickListener listener;
    /**
     * How far, in pixels, a finger must move before the gesture counts as a drag instead of a tap.
     */
    private final int touchSlop;
    private final List<Integer> savedCodes = new ArrayList<>();
    private boolean allowDrag;
    /**
     * 1 is a fixed grid; any other value is draggable, which changes the tags and the tab offset.
     */
    private int mode;
    /**
     * The label pressed at ACTION_DOWN; null when the press missed every label, and cleared when
     * the gesture ends.
     */
    private View dragged;
    private float downX, downY;

    public DragGridLayout(Context context, AttributeSet attrs, int defStyleAttr, OnDragItemClickListener listener) {
        super(context, attrs, defStyleAttr);
        this.listener = listener;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setColumnCount(COLUMNS);
        // A grid as wide as the panel it is added to, its four columns sharing that width.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setAllowDrag(boolean allowDrag) {
        this.allowDrag = allowDrag;
    }

    /** The codes of a draggable grid's labels, in the order setItems is given them. */
    public void setDragArrBySaveLocal(List<Integer> codes) {
        savedCodes.clear();
        savedCodes.addAll(codes);
    }

    public void setItems(List<String> labels, int mode, int selectedTab) {
        this.mode = mode;
        // Rebuilt from scratch, so any order dragged earlier is lost unless it comes back through
        // the saved codes.
        removeAllViews();
        int padding = UserUtils.dp2px(getContext(), 8);
        for (int i = 0; i < labels.size(); i++) {
            TextView label = new TextView(getContext());
            label.setText(labels.get(i));
            label.setGravity(Gravity.CENTER);
            label.setPadding(padding, padding, padding, padding);
            // In mode 1, label i is tagged i. Otherwise it takes savedCodes[i], or 3 + i when no
            // code was saved for it; with none saved, the third label is tagged 5.
            label.setTag(mode == 1 ? i : i < savedCodes.size() ? savedCodes.get(i) : FIXED_TABS + i);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick((Integer) v.getTag(), v);
                }
            });
            LayoutParams params = new LayoutParams(spec(UNDEFINED), spec(UNDEFINED, 1f));
            // Zero width plus column weight 1 splits the width equally among the four columns.
            params.width = 0;
            addView(label, params);
        }
        // Run after the labels exist, so each one gets its selected or normal color.
        setSelectedPosition(selectedTab);
    }

    /** Marks the label of the given tab. */
    public void setSelectedPosition(int tab) {
        // Matches by place, first + i, not by a label's tag; in mode 2, tab 5 marks the child at
        // place 2.
        int first = mode == 1 ? 0 : FIXED_TABS;
        for (int i = 0; i < getChildCount(); i++) {
            select((TextView) getChildAt(i), first + i == tab);
        }
    }

    /** Unmarks every label. */
    public void clear() {
        for (int i = 0; i < getChildCount(); i++) {
            select((TextView) getChildAt(i), false);
        }
    }

    /**
     * Reads tags in child order, which dragging rewrites, so the list follows the labels' current
     * places.
     */
    public List<Integer> getDragArr() {
        List<Integer> codes = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            codes.add((Integer) getChildAt(i).getTag());
        }
        return codes;
    }

    private void select(TextView label, boolean selected) {
        label.setSelected(selected);
        label.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.font_blue : R.color.font_normal));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!allowDrag) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                int place = cellAt(downX, downY);
                // Returns false so the label still gets the press and a plain tap stays a click.
                dragged = place < 0 ? null : getChildAt(place);
                return false;
            // Returning true sends the label a cancel, so its click does not fire, and later
            // events go to onTouchEvent.
            case MotionEvent.ACTION_MOVE:
                // Once the finger has moved, the gesture is a drag and no longer a tap.
                return dragged != null && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!allowDrag) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int to = cellAt(ev.getX(), ev.getY());
                // Removing first shifts later labels down. Dragging B from place 1 to 3 in
                // [A,B,C,D,E] gives [A,C,D,B,E].
                if (dragged != null && to >= 0 && to != indexOfChild(dragged)) {
                    removeView(dragged);
                    addView(dragged, to);
                }
                // Consumed so the grid keeps receiving the moves of this gesture.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared so a later gesture cannot move a stale label.
                dragged = null;
                return true;
            default:
                return true;
        }
    }

    /** The place of the cell under a point, or -1 where there is no label. */
    private int cellAt(float x, float y) {
        // Before layout, a zero width or row height would divide by zero, so no cell is reported.
        if (getChildCount() == 0 || getWidth() == 0 || getChildAt(0).getHeight() == 0) return -1;
        // With width 400 and x 250, col is 2; with rows 40 high and y 90, row is 2, giving place
        // 10.
        int col = (int) (x * COLUMNS / getWidth());
        int row = (int) (y / getChildAt(0).getHeight());
        int place = row * COLUMNS + col;
        // The int cast truncates -0.5 to 0, so negative points are rejected explicitly, as are
        // places past the last label.
        return x < 0 || y < 0 || col >= COLUMNS || place >= getChildCount() ? -1 : place;
    }
}
