// Stand-in for sdlv 0.5.x SlideAndDragListView: a ListView whose rows slide left to reveal their menu buttons.
package com.yydcdut.sdlv;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SlideAndDragListView extends ListView {
    /** The listener's answer that slides the row back closed. */
    private static final int ITEM_SCROLL_BACK = 1;
    private List<Menu> menus = new ArrayList<>();
    private OnMenuItemClickListener onMenuItemClickListener;

    public interface OnMenuItemClickListener {
        int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction);
    }

    public SlideAndDragListView(Context context) {
        super(context);
    }

    public SlideAndDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenu(List<Menu> menus) {
        this.menus = menus;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new RowAdapter(adapter));
    }

    private Menu menuFor(int viewType) {
        for (Menu menu : menus) {
            if (menu.menuViewType == viewType) {
                return menu;
            }
        }
        return null;
    }

    private class RowAdapter implements WrapperListAdapter {
        final ListAdapter adapter;

        RowAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
            row.bind(adapter.getView(position, row.item, parent), menuFor(adapter.getItemViewType(position)), position);
            return row;
        }

        @Override public ListAdapter getWrappedAdapter() { return adapter; }
        @Override public boolean areAllItemsEnabled() { return adapter.areAllItemsEnabled(); }
        @Override public boolean isEnabled(int position) { return adapter.isEnabled(position); }
        @Override public void registerDataSetObserver(DataSetObserver observer) { adapter.registerDataSetObserver(observer); }
        @Override public void unregisterDataSetObserver(DataSetObserver observer) { adapter.unregisterDataSetObserver(observer); }
        @Override public int getCount() { return adapter.getCount(); }
        @Override public Object getItem(int position) { return adapter.getItem(position); }
        @Override public long getItemId(int position) { return adapter.getItemId(position); }
        @Override public boolean hasStableIds() { return adapter.hasStableIds(); }
        @Override public int getItemViewType(int position) { return adapter.getItemViewType(position); }
        @Override public int getViewTypeCount() { return adapter.getViewTypeCount(); }
        @Override public boolean isEmpty() { return adapter.isEmpty(); }
    }

    /** A row: the adapter's view, and its menu bar just beyond the right edge, sliding in as the row is dragged left. */
    private class Row extends FrameLayout {
        final LinearLayout bar;
        final int touchSlop;
        View item;
        Menu menu;
        int position, menuWidth;
        float downX, downY, startOffset;
        boolean dragging;

        Row(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            bar = new LinearLayout(context);
            // Every button goes in this one bar at the right edge whatever its direction, so rows
            // only slide left; sdlv also puts left-direction buttons at the row's left, shown by
            // sliding right.
            addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        }

        void bind(View view, Menu newMenu, int newPosition) {
            position = newPosition;
            if (view != item) {
                if (item != null) {
                    removeView(item);
                }
                item = view;
                addView(item);
            }
            if (newMenu != menu) {
                menu = newMenu;
                bar.removeAllViews();
                menuWidth = 0;
                for (int i = 0; menu != null && i < menu.items.size(); i++) {
                    addButton(menu.items.get(i), i);
                }
            }
            setOffset(0);
        }

        private void addButton(final MenuItem menuItem, final int index) {
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(menuItem.text);
            button.setTextColor(menuItem.textColor);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, menuItem.textSize);
            button.setBackground(menuItem.background);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMenuItemClickListener != null
                            && onMenuItemClickListener.onMenuItemClick(v, position, index, menuItem.direction) == ITEM_SCROLL_BACK) {
                        setOffset(0);
                    }
                }
            });
            bar.addView(button, new LinearLayout.LayoutParams(menuItem.width, LinearLayout.LayoutParams.MATCH_PARENT));
            menuWidth += menuItem.width;
        }

        void setOffset(float offset) {
            offset = Math.max(-menuWidth, Math.min(0, offset));
            item.setTranslationX(offset);
            bar.setTranslationX(menuWidth + offset);
        }

        private boolean track(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    startOffset = item.getTranslationX();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - downX;
                    if (!dragging && menuWidth > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                        dragging = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (dragging) {
                        setOffset(startOffset + dx);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        // Past half the menu it stays open, otherwise it closes.
                        setOffset(item.getTranslationX() < -menuWidth / 2f ? -menuWidth : 0);
                    } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        if (startOffset != 0) {
                            setOffset(0);
                        } else {
                            performItemClick(this, position, getItemIdAtPosition(position));
                        }
                    }
                    dragging = false;
                    break;
                default:
                    break;
            }
            return dragging;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            int action = ev.getActionMasked();
            // Up and cancel reach the child that took the touch; the row only keeps its own state.
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                return track(ev);
            }
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            track(ev);
            return true;
        }
    }
}
