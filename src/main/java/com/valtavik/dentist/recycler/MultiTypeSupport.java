/*
 * Maps each item to a view type and each type to a layout.
 */
package com.valtavik.dentist.recycler;

public interface MultiTypeSupport<T> {
    int getLayoutId(int viewType);

    int getItemType(int position, T t);
}
