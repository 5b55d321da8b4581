/*
 * Measures a list to the full size of all its rows by creating, measuring and recycling every
 * item, then adding padding and honoring only exact specs.
 */
package com.valtavik.dentist.view.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Linear manager that measures every row, so a list nested in another list shows all its items
 * instead of only those that fit.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Auto-measure off makes RecyclerView call the onMeasure below instead of its default
     * measuring.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        boolean vertical = getOrientation() == VERTICAL;
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int width = 0;
        int height = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            // Creates or rebinds a view for every position, so measuring cost grows with the item
            // count.
            View view = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            int horizontalMargin = p.leftMargin + p.rightMargin;
            int verticalMargin = p.topMargin + p.bottomMargin;
            // Along the list axis the spec is unspecified, so each row takes its full size; across
            // it the parent's spec applies, less padding and margins.
            view.measure(ViewGroup.getChildMeasureSpec(vertical ? widthSpec : unspecified, getPaddingLeft() + getPaddingRight() + horizontalMargin, p.width),
                    ViewGroup.getChildMeasureSpec(vertical ? unspecified : heightSpec, getPaddingTop() + getPaddingBottom() + verticalMargin, p.height));
            int w = view.getMeasuredWidth() + horizontalMargin;
            int h = view.getMeasuredHeight() + verticalMargin;
            // Returned to the recycler so layout can reuse it.
            recycler.recycleView(view);
            if (vertical) {
                // Vertical rows of 50 and 70 px, 200 and 180 px wide with no margins, give 200 by
                // 120 before padding.
                width = Math.max(width, w);
                height += h;
            } else {
                width += w;
                height = Math.max(height, h);
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // Only EXACTLY specs replace the sums; under AT_MOST or UNSPECIFIED the summed size
        // stands.
        if (View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.EXACTLY) {
            width = View.MeasureSpec.getSize(widthSpec);
        }
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
            height = View.MeasureSpec.getSize(heightSpec);
        }
        setMeasuredDimension(width, height);
    }
}
