/*
 * Pull-to-refresh container built on the cube ptr library's classic header.
 */
package valtavik.beizhi.lib.view.refresh;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Pull-to-refresh layout with the classic header; it ignores horizontal drags (it sits in pagers).
 */
public class PtrRefreshFrameLayout extends PtrClassicFrameLayout {

    public PtrRefreshFrameLayout(Context context) {
        this(context, null);
    }

    public PtrRefreshFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Horizontal moves then go to child views instead of starting a pull, so sideways swipes
        // in nested views keep working.
        disableWhenHorizontalMove(true);
    }
}
