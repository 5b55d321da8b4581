/*
 * Folds a month grid down to one week by shrinking its own measured height and sliding the grid
 * up. foldOffset is the only fold state: touch handling changes it, onMeasure cuts it from the
 * height and onLayout turns it and rowNum into the grid's shift.
 */
package com.valtavik.dentist.view.calendar.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Wraps the month pager (its first child, six rows of days, height wrap_content). A vertical drag
 * folds the month up to the single row set by setRowNum, and a drag down opens it again.
 */
public class ContainerLayout extends FrameLayout {
    private int rowNum = 0;
    /**
     * How far the month is folded, from 0 (open) to five rows (one week left).
     */
    private int foldOffset = 0;
    private int downOffset;
    private float downX;
    private float downY;
    private final int touchSlop;

    public ContainerLayout(Context context) {
        this(context, null);
    }

    public ContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Row (cell / 7) of the selected day, the one that stays in sight when folded.
     */
    public void setRowNum(int row) {
        // Clamped to rows 0 to 5, so a cell index divided by 7 outside the grid still picks an
        // edge row.
        rowNum = Math.max(0, Math.min(5, row));
        requestLayout();
    }

    /**
     * Assumes exactly six rows of equal height; before the child is measured this is 0, which
     * makes the fold limit 0.
     */
    private int rowHeight() {
        return getChildCount() == 0 ? 0 : getChildAt(0).getMeasuredHeight() / 6;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        foldOffset = Math.min(foldOffset, rowHeight() * 5);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - foldOffset);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // With rows 100 px high, rowNum 3 and a full fold of 500, the grid moves up 300 so row 3
        // fills the 100 px left; at half fold, 250, it moves 150.
        if (getChildCount() > 0) {
            // Moves the month up in step with the fold, so the row ends at the top when folded.
            getChildAt(0).setTranslationY(-foldOffset * rowNum / 5f);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Down is recorded here because once a move is intercepted, onTouchEvent gets the
                // rest of the gesture but not this down event.
                downOffset = foldOffset;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Takes the gesture only for a move past the touch slop that is more vertical than
                // horizontal, leaving sideways swipes to the pager.
                return Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int max = rowHeight() * 5;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downOffset = foldOffset;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging up makes dy negative and so raises the fold; setFoldOffset clamps it
                // between 0 and five rows.
                setFoldOffset(downOffset - (int) (ev.getY() - downY), max);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the fold snaps: past half the limit it closes fully, otherwise it
                // opens.
                setFoldOffset(foldOffset > max / 2 ? max : 0, max);
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void setFoldOffset(int offset, int max) {
        foldOffset = Math.max(0, Math.min(max, offset));
        requestLayout();
    }
}
