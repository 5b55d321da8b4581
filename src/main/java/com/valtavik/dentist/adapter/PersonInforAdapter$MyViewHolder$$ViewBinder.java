/*
 * Looks up the clinic name, the nested time list and the count text of a
 * PersonInforAdapter.MyViewHolder by id, and casts each to its field type. rl_list_string must be
 * a RecyclerView in the layout or the cast fails. A missing id fails with the quoted description,
 * and unbind nulls all three fields.
 */
package com.valtavik.dentist.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.valtavik.dentist.R;

public class PersonInforAdapter$MyViewHolder$$ViewBinder<T extends PersonInforAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_state_name, "field 'tv_state_name'");
    target.tv_state_name = finder.castView(view, R.id.tv_state_name, "field 'tv_state_name'");
    view = finder.findRequiredView(source, R.id.rl_list_string, "field 'rl_list_string'");
    target.rl_list_string = finder.castView(view, R.id.rl_list_string, "field 'rl_list_string'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
    target.tv_number = finder.castView(view, R.id.tv_number, "field 'tv_number'");
  }

  @Override public void unbind(T target) {
    target.tv_state_name = null;
    target.rl_list_string = null;
    target.tv_number = null;
  }
}
