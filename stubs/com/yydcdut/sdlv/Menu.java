// Stand-in for sdlv 0.5.x Menu: the buttons shown for rows of one adapter view type.
package com.yydcdut.sdlv;

import java.util.ArrayList;
import java.util.List;

public class Menu {
    final int menuViewType;
    final List<MenuItem> items = new ArrayList<>();

    /** The two flags are the real list's dragging and drawing options; this list does not drag rows. */
    public Menu(boolean wannaTransparentWhileDragging, boolean wannaOver, int menuViewType) {
        this.menuViewType = menuViewType;
    }

    public void addItem(MenuItem item) {
        items.add(item);
    }
}
