/*
 * Shows a list of strings in item_project_choose_click rows, one string per row in the
 * project-name text view. It works through the shared recycler base adapter's layout, holder and
 * bind hooks.
 */
package com.valtavik.dentist.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valtavik.dentist.R;
import com.valtavik.dentist.base.recycler.BaseRecyclerAdapter;
import com.valtavik.dentist.base.recycler.BaseViewHolder;

import java.util.List;

public class TimeChooseAdapter extends BaseRecyclerAdapter<String> {
    protected TimeChooseAdapter() {
        super(null, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_project_choose_click;
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemData(BaseViewHolder holder, int position, List<String> list) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // The entry is set as it is, with no formatting.
        viewHolder.tvProjectName.setText(list.get(position));
    }

    /***
     * 子类的 ViewHolder必须实现此类
     */
    static class ViewHolder extends BaseViewHolder {
        @Bind(R.id.tv_project_name)
        TextView tvProjectName;
        @Bind(R.id.ll_choose_project)
        RelativeLayout llChooseProject;

        ViewHolder(View itemView) {
            super(itemView);
            // Because binding happens in the constructor, each holder's views are looked up once,
            // when the row is built, not on every bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
