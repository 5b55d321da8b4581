/*
 * Shows a dialog with a list of calendar entries backed by a caller-supplied adapter, and reports
 * the chosen entry through a listener. A tap takes the adapter's current model and the label at
 * the tapped position, closes the dialog, then calls the listener. The dialog closes on an outside
 * touch and is sized to three quarters of the screen width with a content-wrapping height.
 */
package com.valtavik.dentist.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valtavik.dentist.R;
import com.valtavik.dentist.adapter.CalendarChooseAdapter;
import com.valtavik.dentist.model.CalendarSubscribModel;

public class CalendarChooseDialog {

    public static Dialog showCalendarChooseDialog(Activity mContext, CalendarChooseAdapter adapter, OnCalendarChosenListener listener) {
        final Dialog mAlertDialog = new Dialog(mContext, R.style.alertDialogView);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.dialog_calendar_listview, null);
        final ListView chooseListView = (ListView) v.findViewById(R.id.lv_calendar);
        chooseListView.setAdapter(adapter);
        chooseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener, taps do nothing and the dialog stays open.
                if (listener != null) {
                    // The model comes from the adapter as a whole and does not depend on the
                    // tapped position; only the label is looked up by position.
                    CalendarSubscribModel clinic = adapter.getModel();
                    String label = adapter.getLabel(position);
                    // Dismissed before the listener runs, so the listener can open another dialog
                    // without this one still showing.
                    mAlertDialog.dismiss();
                    listener.onItemChosen(clinic, label);
                }
            }
        });
        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.setContentView(v);
        mAlertDialog.show();

        final Display display = mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mAlertDialog.getWindow().getAttributes();
        // Width is 75% of the display width, e.g. 1080 px gives 810 px; height wraps the list.
        lp.width = (int) (display.getWidth() * 0.75);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(lp);
        return mAlertDialog;
    }

    public interface OnCalendarChosenListener {

        void onItemChosen(CalendarSubscribModel clinic, String label);

    }
}
