/*
 * Renders EventBusModel entries as item_project_choose_click rows that show just the model's name;
 * JiuZhenChooseAdapter uses the same layout. The protected constructor passes null for both
 * base-class arguments. The ViewHolder binds its views through ButterKnife when it is created.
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
import com.valtavik.dentist.model.EventBusModel;

import java.util.List;

public class RepitChooseAdapter extends BaseRecyclerAdapter<EventBusModel> {

    protected RepitChooseAdapter() {
        super(null, null);
    }

    /**
     * Reads the model from the items argument at position, which must be in range. llChooseProject
     * is bound but not written here.
     */
    @Override
    public void onBindItemData(BaseViewHolder baseHolder, int position, List<EventBusModel> items) {
        ViewHolder holder = (ViewHolder) baseHolder;
        final EventBusModel model=  items.get(position);
        holder.tvProjectName.setText(model.getName());
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_project_choose_click;
    }
    static class  ViewHolder extends BaseViewHolder {

        @Bind(R.id.tv_project_name)
        TextView tvProjectName;
        @Bind(R.id.ll_choose_project)
        RelativeLayout llChooseProject;
        ViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
