/*
 * Keeps a row's root view as contentView; BaseRecyclerAdapter uses it as the click target for the
 * whole item.
 */
package com.valtavik.dentist.base.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 *
 * @describe 描述======================此抽象类是置支持带点击事件的item===============
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    private View contentView;
    public BaseViewHolder(View itemView) {
        super(itemView);
        contentView=itemView;
    }

    public View getContentView() {
        return contentView;
    }


}
