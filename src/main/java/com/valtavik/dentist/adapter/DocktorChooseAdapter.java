/*
 * Shows DoctorProjectModel entries as rows with the entry's name and a check mark on clicked
 * entries, built on BaseRecyclerAdapter. The subclass supplies the row layout id, a ViewHolder
 * that binds its views with ButterKnife when created, and the per-row binding in onBindItemData.
 * The showEndLine flag is fixed at construction and changes how the bottom connector view is
 * shown.
 */
package com.valtavik.dentist.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valtavik.dentist.R;
import com.valtavik.dentist.base.recycler.BaseRecyclerAdapter;
import com.valtavik.dentist.base.recycler.BaseViewHolder;
import com.valtavik.dentist.model.DoctorProjectModel;

import java.util.List;

public class DocktorChooseAdapter extends BaseRecyclerAdapter<DoctorProjectModel> {
    List<DoctorProjectModel> projects;
    Activity activity;
    boolean showEndLine;
    public DocktorChooseAdapter(List<DoctorProjectModel> items, Activity activity, boolean showEndLine) {
        super(items, activity);
        projects=items;
        this.activity=activity;
        this.showEndLine=showEndLine;

    }

    @Override
    public void onBindItemData(BaseViewHolder baseHolder, int position, List<DoctorProjectModel> items) {
        ViewHolder holder = (ViewHolder) baseHolder;
        DoctorProjectModel model=  items.get(position);
        holder.tvProjectName.setText(model.getName());
        // The check mark uses GONE rather than INVISIBLE, so rows that are not clicked collapse
        // its space.
        if(model.isclick()){
            holder.ivChoose.setVisibility(View.VISIBLE);
        }else{
            holder.ivChoose.setVisibility(View.GONE);
        }
        // The top and bottom connector views are first hidden on the first and last rows, but the
        // two steps after this decide their final state. When showEndLine is true, tv_end is
        // forced visible even on the last row. tv_top ends up GONE on every row, whatever the
        // position.
        if(position==0){
            holder.tv_top.setVisibility(View.INVISIBLE);
        }else{
            holder.tv_top.setVisibility(View.VISIBLE);
        }
        if(position==items.size()-1){
            holder.tv_end.setVisibility(View.INVISIBLE);
        }else{
            holder.tv_end.setVisibility(View.VISIBLE);
        }
       if(showEndLine)
           holder.tv_end.setVisibility(View.VISIBLE);
        holder.tv_top.setVisibility(View.GONE);
    }

    @Override
    public BaseViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_project_choo;
    }
    static class  ViewHolder extends BaseViewHolder {

        @Bind(R.id.tv_project_name)
        TextView tvProjectName;
        @Bind(R.id.iv_choose)
        ImageView ivChoose;
        @Bind(R.id.ll_choose_project)
        RelativeLayout llChooseProject;
        @Bind(R.id.tv_top)
        TextView tv_top;
        @Bind(R.id.tv_end)
        TextView tv_end;
        ViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
