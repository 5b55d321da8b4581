/*
 * Shows a placeholder text view in place of an empty RecyclerView. EmptyViewBuilder collects the
 * text, size, color and icon choices through chained setters. bindView then creates the view,
 * inserts it into the list's parent and registers an adapter observer that toggles which of the
 * two is visible. bindView must run after the adapter is set on the list, because it reads the
 * adapter once when binding.
 */
package valtavik.beizhi.lib.view.listEmptyView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TViewUtil {

    /**
     * Puts an "empty" view (text and/or icon) in a RecyclerView's place while its adapter has no
     * items.
     */
    public static class EmptyViewBuilder {

        private final Context context;
        /**
         * Null unless set, in which case the view shows no text.
         */
        private String emptyText;
        private int textSize = 14;
        /**
         * Opaque mid grey in ARGB.
         */
        private int textColor = 0xff999999;
        private boolean showText = true;
        private boolean showIcon = true;

        /**
         * Private, so instances come only from getInstance.
         */
        private EmptyViewBuilder(Context context) {
            this.context = context;
        }

        public static EmptyViewBuilder getInstance(Context context) {
            return new EmptyViewBuilder(context);
        }

        public EmptyViewBuilder setEmptyText(String emptyText) {
            this.emptyText = emptyText;
            return this;
        }

        /**
         * @param textSize in sp
         */
        public EmptyViewBuilder setEmptyTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public EmptyViewBuilder setEmptyTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public EmptyViewBuilder setShowText(boolean showText) {
            this.showText = showText;
            return this;
        }

        public EmptyViewBuilder setShowIcon(boolean showIcon) {
            this.showIcon = showIcon;
            return this;
        }

        /**
         * Adds the empty view next to recyclerView in its parent, with the same layout params, and
         * shows either one as the adapter's item count changes.
         */
        public void bindView(final RecyclerView recyclerView) {
            // A new view is made on each call, so binding the same list twice adds two empty
            // views.
            final TextView emptyView = new TextView(context);
            emptyView.setGravity(Gravity.CENTER);
            // With showText off, no text, size or color is applied, and the view keeps the
            // TextView defaults.
            if (showText) {
                emptyView.setText(emptyText);
                emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                emptyView.setTextColor(textColor);
            }
            if (showIcon) {
                // The system info icon is drawn above the text at its own intrinsic size.
                emptyView.setCompoundDrawablesWithIntrinsicBounds(0, android.R.drawable.ic_menu_info_details, 0, 0);
            }
            ViewGroup parent = (ViewGroup) recyclerView.getParent();
            // Without a parent, the empty view is not added to any layout.
            if (parent != null) {
                // Sharing the list's layout params puts the empty view in the same slot, right
                // after the list in child order.
                parent.addView(emptyView, parent.indexOfChild(recyclerView) + 1, recyclerView.getLayoutParams());
            }
            final RecyclerView.Adapter adapter = recyclerView.getAdapter();
            RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // A null adapter counts as empty.
                    boolean empty = adapter == null || adapter.getItemCount() == 0;
                    emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                    recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
                }

                // Inserts and removes can change whether the list is empty, so they repeat the
                // check; the other range events keep the item count and have no override here.
                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    onChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    onChanged();
                }
            };
            if (adapter != null) {
                adapter.registerAdapterDataObserver(observer);
            }
            // Runs the check once now so the starting visibility matches the current item count:
            // an adapter with 0 items shows the empty view and hides the list.
            observer.onChanged();
        }
    }
}
