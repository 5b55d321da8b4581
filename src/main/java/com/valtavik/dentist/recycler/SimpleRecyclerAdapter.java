package com.valtavik.dentist.recycler;

import android.content.Context;
import android.support.annotation.LayoutRes;

import java.util.List;

// 使用BaseViewHolder的简单Adapter
public abstract class SimpleRecyclerAdapter<T> extends BaseRecyclerAdapter<T, BaseViewHolder> {

    /**
     * 构造
     *
     * @param context  画面上下文
     * @param layoutId 布局id
     */
    public SimpleRecyclerAdapter(Context context, @LayoutRes int layoutId) {
        super(context, layoutId);
    }

    /**
     * 构造
     *
     * @param context  画面上下文
     * @param layoutId 布局id
     * @param items    数据
     */
    public SimpleRecyclerAdapter(Context context, @LayoutRes int layoutId, List<T> items) {
        super(context, layoutId, items);
    }

    protected SimpleRecyclerAdapter(Context context, MultiTypeSupport<T> multiTypeSupport) {
        super(context, multiTypeSupport);
    }

}
