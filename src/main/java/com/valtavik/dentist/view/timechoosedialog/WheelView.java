/*
 * Draws a vertical list of strings around a fixed center band and scrolls it by drag or fling.
 * position is the single scroll state: touch moves change it directly, the OverScroller drives it
 * in computeScroll during flings and snaps, and settle rounds it to an item and commits
 * selectedIndex. The listener hears user choices from settle and programmatic ones from setItems.
 */
package com.valtavik.dentist.view.timechoosedialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolling picker: shows offset items above and below the selected one, settles on an item and
 * reports it through OnWheelViewListener.
 */
public class WheelView extends View {
    private final List<String> items = new ArrayList<>();
    private int selectedIndex = 0;
    /**
     * With offset 1 the view is three items tall; offset 2 makes it five.
     */
    private int offset = 1;
    private int textColorNormal = 0xffbbbbbb;
    private int textColorFocus = 0xff0288ce;
    private boolean lineVisible = true;
    private int lineColor = 0xff83cde6;
    /**
     * One paint serves both the item text and the two lines, so each draw sets its color first.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Scroll position in pixels: item i is selected at i * itemHeight().
     */
    private int position = 0;
    private float lastY;
    /**
     * True while the scroller runs a fling or snap; computeScroll uses it to settle once the
     * motion ends.
     */
    private boolean settling = false;
    private OnWheelViewListener onWheelViewListener;

    public WheelView(Context context) {
        super(context);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(20);
    }

    /**
     * Size in sp.
     */
    public void setTextSize(int size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        // Item height follows the text size, so the scroll position is rebuilt to keep the same
        // item selected.
        position = selectedIndex * itemHeight();
        requestLayout();
    }

    public void setTextColor(int normal, int focus) {
        textColorNormal = normal;
        textColorFocus = focus;
        invalidate();
    }

    public void setLineVisible(boolean lineVisible) {
        this.lineVisible = lineVisible;
        invalidate();
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        invalidate();
    }

    /**
     * Number of items shown on each side of the selected one.
     */
    public void setOffset(int offset) {
        this.offset = offset;
        requestLayout();
    }

    /**
     * Replaces the items and selects index; the listener then hears of the selection, with
     * isUserScroll false.
     */
    public void setItems(List<String> list, int index) {
        items.clear();
        items.addAll(list);
        // A running fling or snap is stopped so it cannot settle on an index from the old list.
        scroller.forceFinished(true);
        settling = false;
        // Clamped into the list; with an empty list min gives -1 and max lifts it to 0, though no
        // item exists.
        selectedIndex = Math.max(0, Math.min(items.size() - 1, index));
        position = selectedIndex * itemHeight();
        requestLayout();
        invalidate();
        // Posted so the callback runs after the current message, by which time a listener set
        // right after setItems is in place.
        post(new Runnable() {
            @Override
            public void run() {
                if (onWheelViewListener != null && !items.isEmpty()) {
                    onWheelViewListener.onSelected(false, selectedIndex, items.get(selectedIndex));
                }
            }
        });
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    private int itemHeight() {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Each item gets twice the text height: ascent -20 and descent 5 give 25, so 50 px per
        // item.
        return (fm.descent - fm.ascent) * 2;
    }

    private int maxPosition() {
        // The last item's scroll position: five items of 50 px give 200.
        return Math.max(0, items.size() - 1) * itemHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (String item : items) {
            textWidth = Math.max(textWidth, paint.measureText(item));
        }
        int width = (int) textWidth + itemHeight() + getPaddingLeft() + getPaddingRight();
        int height = itemHeight() * (offset * 2 + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        // Centers the band of offset * 2 + 1 items inside the padded height when the view is
        // taller than needed.
        int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight * (offset * 2 + 1)) / 2;
        int centerTop = top + offset * itemHeight;
        // The item nearest the center gets the focus color: position 130 with 50 px items rounds
        // 2.6 to 3.
        int focus = Math.round(position / (float) itemHeight);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < items.size(); i++) {
            int itemTop = centerTop + i * itemHeight - position;
            if (itemTop + itemHeight < 0 || itemTop > getHeight()) {
                continue;
            }
            paint.setColor(i == focus ? textColorFocus : textColorNormal);
            // The baseline is set so the text's ascent-to-descent box sits centered in its row.
            canvas.drawText(items.get(i), x, itemTop + (itemHeight - fm.ascent - fm.descent) / 2f, paint);
        }
        if (lineVisible) {
            paint.setColor(lineColor);
            paint.setStrokeWidth(2);
            // The two lines bound the center row and span the middle two thirds of the width.
            float inset = getWidth() / 6f;
            canvas.drawLine(inset, centerTop, getWidth() - inset, centerTop, paint);
            canvas.drawLine(inset, centerTop + itemHeight, getWidth() - inset, centerTop + itemHeight, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                settling = false;
                lastY = event.getY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag once the wheel has the
                    // down event.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging down shows earlier items, so position falls by the finger's movement
                // and is clamped to the list.
                position = Math.max(0, Math.min(maxPosition(), position - (int) (event.getY() - lastY)));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    // Velocity is negated for the same reason as the drag, and the fling is
                    // bounded to 0 through maxPosition.
                    scroller.fling(0, position, 0, -velocity, 0, 0, 0, maxPosition());
                    settling = true;
                    invalidate();
                } else {
                    settle();
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Runs on each redraw; while the scroller moves, position follows it and another frame is
        // asked for.
        if (scroller.computeScrollOffset()) {
            position = scroller.getCurrY();
            invalidate();
        } else if (settling) {
            settling = false;
            settle();
        }
    }

    /**
     * Scrolls to the nearest item, then reports it as chosen by the user if it changed.
     */
    private void settle() {
        int itemHeight = itemHeight();
        // Rounds to the nearest item and clamps into the list, so a fling that stops between items
        // still lands on one.
        int index = Math.max(0, Math.min(items.size() - 1, Math.round(position / (float) itemHeight)));
        int target = index * itemHeight;
        if (position != target) {
            // Snaps over 200 ms; the selection is only committed when computeScroll calls settle
            // again at the end.
            scroller.startScroll(0, position, 0, target - position, 200);
            settling = true;
            invalidate();
            return;
        }
        if (index == selectedIndex) {
            return;
        }
        selectedIndex = index;
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(true, index, items.get(index));
        }
    }

    public interface OnWheelViewListener {
        void onSelected(boolean isUserScroll, int selectedIndex, String item);
    }
}
