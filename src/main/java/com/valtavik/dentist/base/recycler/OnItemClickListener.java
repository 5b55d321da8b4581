/*
 * Receives a clicked row's view and the position it was bound at.
 */
package com.valtavik.dentist.base.recycler;

import android.view.View;

public  interface OnItemClickListener {
    void onItemClick(View view, int position);
}
