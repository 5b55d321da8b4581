/*
 * Lists ClinicBean entries, each row showing a clinic name, a per-hour count and a nested vertical
 * list of its time strings. RecyclerView's create and bind calls forward to createClinicHolder and
 * bindClinicHolder. Binding builds a fresh CommonAdapter over the row's times and installs it,
 * with a FullyLinearLayoutManager, on the nested RecyclerView. The clinics list is stored by
 * reference and read on every bind and count.
 */
package com.valtavik.dentist.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valtavik.dentist.R;
import com.valtavik.dentist.base.recycler.BaseViewHolder;
import com.valtavik.dentist.model.ClinicBean;
import com.valtavik.dentist.view.recycleview.FullyLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import valtavik.beizhi.lib.tools.Logger;

import java.util.ArrayList;
import java.util.List;

public class PersonInforAdapter extends RecyclerView.Adapter {
    List<ClinicBean> clinics;
    FragmentActivity activity;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindClinicHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createClinicHolder(parent, viewType);
    }
    public PersonInforAdapter(List<ClinicBean> clinics, FragmentActivity activity) {
        this.clinics = clinics;
        this.activity = activity;
    }

    public BaseViewHolder createClinicHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_person_infor, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * The holder must be a MyViewHolder, which createClinicHolder always returns. For example, a
     * bean whose getPerHour is 4 shows "4人". A null time list becomes an empty list, so the nested
     * list shows no rows instead of failing.
     */
    public void bindClinicHolder(BaseViewHolder baseHolder, int position) {
        MyViewHolder holder = (MyViewHolder) baseHolder;
        final ClinicBean bean = clinics.get(position);
        holder.tv_number.setText(bean.getPerHour()+"人");
        holder.tv_state_name.setText(bean.getClinic_name());
        List<String> itemList = new ArrayList<>();
        itemList = bean.getTime();
        if(itemList == null){
            itemList = new ArrayList<>();
        }
        Logger.log("item-itemList===" + itemList.toString());

        // The nested adapter and layout manager are replaced on every bind, so a recycled row
        // never keeps the previous clinic's times. The timeAdapter field just ends up holding the
        // adapter of the most recently bound row.
        timeAdapter = new CommonAdapter<String>(activity, R.layout.item_person_string_copy, itemList) {
            @Override
            protected void convert(ViewHolder holder, final String s, int position) {
                holder.setText(R.id.tv_time1, s);
                Logger.log("item-string===" + s);

            }
        };
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        holder.rl_list_string.setLayoutManager(layoutManager);

        holder.rl_list_string.setAdapter(timeAdapter);

    }
    @Override
    public int getItemCount() {
        return clinics.size();
    }

    private CommonAdapter<String> timeAdapter;

    public static class MyViewHolder extends BaseViewHolder {
        @Bind(R.id.tv_state_name)
        TextView tv_state_name;
        @Bind(R.id.rl_list_string)
        RecyclerView rl_list_string;
        @Bind(R.id.tv_number)
        TextView tv_number;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
