/*
 * Shows a bottom-anchored list dialog whose fixed entries depend on the tag argument, lets the
 * user check entries, and reports the outcome on the default EventBus as an EventBusModel keyed
 * "choose_list" with this dialog as sender. onCreateDialog reads the newInstance arguments,
 * inflates the layout, runs initViews, sizes the window and then calls initAdapter, which ends
 * with loadItems. Check state lives on the items themselves, while selectedIndex and selectedModel
 * track the single checked entry in single-select mode. With clickFinish a tap posts the row and
 * closes at once; with singleClick at most one row is checked; otherwise rows toggle freely until
 * OK.
 */
package com.valtavik.dentist.view.choose;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavik.dentist.R;
import com.valtavik.dentist.recycler.BaseRecyclerAdapter;
import com.valtavik.dentist.recycler.BaseViewHolder;
import com.valtavik.dentist.recycler.SimpleRecyclerAdapter;
import com.valtavik.dentist.model.EventBusModel;

import valtavik.beizhi.lib.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseListDialog extends DialogFragment implements View.OnClickListener {


    private String title;
    private TextView titleView, cancelButton, okButton;
    private RecyclerView recyclerView;
    private SimpleRecyclerAdapter<EventBusModel> adapter;
    /**
     * Backing list read by the adapter's convert, the click listener and the OK handler; loadItems
     * swaps in a new list, so code must read the field at use time rather than keep a reference.
     */
    List<EventBusModel> items = new ArrayList<EventBusModel>();
    private LinearLayout titleLayout;
    private RelativeLayout buttonLayout;

    private EventBusModel selectedModel;

    /**
     * Index of the checked row in single-select mode, -1 until the first tap; previousIndex only
     * records what it held before the latest tap.
     */
    private int selectedIndex = -1;
    private int previousIndex = -1;
    private boolean singleClick = false;//是否单选，单选一定要有确定按钮，否则是点击后选择该条目
    private boolean clickFinish = false;
    private boolean showButton = false;
    private String tag = "";

    /**
     * Packs every option into the fragment arguments so they survive fragment re-creation;
     * onCreateDialog reads them back under the same keys.
     */
    public static ChooseListDialog newInstance(String title, String tag, boolean isSingle, boolean clickfinish, boolean showButton) {
        ChooseListDialog f = new ChooseListDialog();

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("tag", tag);
        args.putBoolean("singleClick", isSingle);
        args.putBoolean("click_finish", clickfinish);
        args.putBoolean("show_button", showButton);

        f.setArguments(args);

        return f;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // When getArguments() returns null the first read throws and the catch falls back to an
        // empty title and tag, while the other flags keep their false defaults; an empty tag makes
        // loadItems leave the list empty.
        try {

            title = getArguments().getString("title");
            tag = getArguments().getString("tag");
            singleClick = getArguments().getBoolean("singleClick");
            clickFinish = getArguments().getBoolean("click_finish");
            showButton = getArguments().getBoolean("show_button");

        } catch (Exception e) {

            title = "";
            tag = "";
            singleClick = false;

        }


        Dialog dialog = new Dialog(getActivity(), R.style.alertDialogView);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = View.inflate(getActivity(), R.layout.project_choose_list, null);

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        initViews(view);

        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int widthScreen = windowManager.getDefaultDisplay().getWidth();
        int heightScreen = windowManager.getDefaultDisplay().getHeight();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Bottom gravity, full width and half the screen height, e.g. a 1920-pixel-tall display
        // gives a 960-pixel dialog.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = heightScreen / 2;
        window.setAttributes(layoutParams);

        // Must follow initViews, because the adapter is attached to the recyclerView found there.
        initAdapter();

        return dialog;
    }

    //点击按钮的时候，应该会把选择的结果返回去
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_cacel:

                // Cancel posts a nested "cancel" model instead of closing; neither Cancel nor OK
                // dismisses the dialog here.
                EventBus.getDefault().post(new EventBusModel("choose_list", this, new EventBusModel("cancel", "cancel")));

                break;

            case R.id.tv_ok:

                // OK is refused while no row is checked; the toast text depends on the tag, and
                // any other tag returns without a message.
                if (!hasSelection(items)) {

                    if ("choose_date".equals(tag)) {

                        ToastUtil.show(getActivity(), "请选择日期");

                    } else if ("date_by_week".equals(tag)) {

                        ToastUtil.show(getActivity(), "请选择周的日期");

                    } else if ("repet_time".equals(tag)) {

                        ToastUtil.show(getActivity(), "请选择持续周期");

                    }


                    return;

                }


                // Single mode sends only the remembered selectedModel wrapped with its own tag;
                // multi mode sends the whole items list, checked and unchecked rows alike, tagged
                // with the first row's tag, which every row built by loadItems shares.
                if (singleClick) {

                    EventBusModel temp = new EventBusModel(selectedModel.getTag(), selectedModel);
                    EventBus.getDefault().post(new EventBusModel("choose_list", this, temp));

                } else {

                    EventBusModel temp = new EventBusModel(items.get(0).getTag(), items);
                    EventBus.getDefault().post(new EventBusModel("choose_list", this, temp));

                }


                break;

        }
    }


    public void initViews(View view) {

        titleView = (TextView) view.findViewById(R.id.tv_choose_title);
        cancelButton = (TextView) view.findViewById(R.id.tv_cacel);
        okButton = (TextView) view.findViewById(R.id.tv_ok);
        recyclerView = (RecyclerView) view.findViewById(R.id.lv_choose);
        titleLayout = (LinearLayout) view.findViewById(R.id.ll_title);
        buttonLayout = (RelativeLayout) view.findViewById(R.id.rl_button);

        // The OK/Cancel bar appears only when show_button was set; without it a row tap ends the
        // choice only in clickFinish mode.
        if (showButton) {

            buttonLayout.setVisibility(View.VISIBLE);

        } else {

            buttonLayout.setVisibility(View.GONE);

        }

        titleView.setText(title);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

    }


    public void initAdapter() {

        adapter = new SimpleRecyclerAdapter<EventBusModel>(getActivity(), R.layout.item_list_choo) {
            @Override
            protected void convert(BaseViewHolder holder, int position, EventBusModel item) {

                // The tv_end view is hidden on the last row only, measured against the current
                // items field.
                if (position == items.size() - 1) {

                    holder.setVisibility(R.id.tv_end, View.GONE);

                } else {

                    holder.setVisibility(R.id.tv_end, View.VISIBLE);

                }

                holder.setText(R.id.tv_project_name, item.getName());

                // The iv_choose mark mirrors each item's isCkick flag, so the full refresh after
                // each tap redraws every mark.
                if (item.isCkick()) {

                    holder.setVisibility(R.id.iv_choose, View.VISIBLE);

                } else {

                    holder.setVisibility(R.id.iv_choose, View.GONE);

                }

            }

        };

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {

                //直接点就一定是完成了的，没必要做什么判断了
                if (clickFinish) {

                    // The tapped item is posted as it is, without touching its check flag, and the
                    // dialog closes straight away.
                    EventBusModel temp = items.get(position);
                    EventBus.getDefault().post(new EventBusModel("choose_list", ChooseListDialog.this, temp));

                    dismiss();

                } else {

                    if (singleClick) {

                        //确认已经单选，需要把之前的选择过得记录下来，通过index判断
                        //如果也选过
                        if (selectedIndex != -1) {

                            // Unchecks the earlier row before the tapped one is flipped, keeping
                            // at most one row checked. Tapping the checked row again is harmless:
                            // with selectedIndex 2 and a tap on row 2, row 2 goes true to false
                            // here and back to true below.
                            previousIndex = selectedIndex;

                            EventBusModel model = items.get(previousIndex);
                            model.setCkick(!model.isCkick());

                        }

                        EventBusModel model = items.get(position);
                        model.setCkick(!model.isCkick());

                        selectedIndex = position;
                        selectedModel = items.get(selectedIndex);

                    } else {


                        // Multi mode only flips the tapped row; no index is kept, and hasSelection
                        // scans for checked rows later.
                        EventBusModel model = items.get(position);
                        model.setCkick(!model.isCkick());

                    }

                }

                // One full refresh covers all modes, since single mode can change two rows in one
                // tap.
                adapter.notifyDataSetChanged();


            }
        });

        // Runs last because loadItems hands its list to the adapter created above.
        loadItems();

    }


    public void loadItems() {

        // Each call starts a fresh list, and each branch gives all its entries the same tag; the
        // third argument carries a per-entry value, such as 1 to 7 for date_by_week or 14, 30, 60
        // and 90 for repet_time.
        items = new ArrayList<EventBusModel>();

        if ("choose_date".equals(tag)) {

            items.add(new EventBusModel("choose_date", "按周自定义"));
            items.add(new EventBusModel("choose_date", "每天"));
            items.add(new EventBusModel("choose_date", "从日历中选择"));

        } else if ("date_by_week".equals(tag)) {

            items.add(new EventBusModel("date_by_week", "周一", 1));
            items.add(new EventBusModel("date_by_week", "周二", 2));
            items.add(new EventBusModel("date_by_week", "周三", 3));
            items.add(new EventBusModel("date_by_week", "周四", 4));
            items.add(new EventBusModel("date_by_week", "周五", 5));
            items.add(new EventBusModel("date_by_week", "周六", 6));
            items.add(new EventBusModel("date_by_week", "周日", 7));

        } else if ("repet_time".equals(tag)) {

            items.add(new EventBusModel("repet_time", "两周", 14));
            items.add(new EventBusModel("repet_time", "一个月", 30));
            items.add(new EventBusModel("repet_time", "两个月", 60));
            items.add(new EventBusModel("repet_time", "三个月", 90));

        } else if ("choose_sex".equals(tag)) {

            items.add(new EventBusModel("choose_sex", "男", "1"));
            items.add(new EventBusModel("choose_sex", "女", "2"));

        } else {

            //未知的tag不更新列表
            return;

        }


        // Reached only for a known tag; an unknown tag returns first, leaving items empty and the
        // adapter untouched.
        adapter.replaceItems(items);

    }


    /**
     * True as soon as any entry's isCkick flag is set; an empty list yields false.
     */
    public boolean hasSelection(List<EventBusModel> items) {

        boolean result = false;

        StringBuffer codeStr = new StringBuffer();
        StringBuffer nameStr = new StringBuffer();

        for (int i = 0; i < items.size(); i++) {

            if (items.get(i).isCkick()) {

                result = true;

                codeStr.append(items.get(i).getId() + ",");
                nameStr.append(items.get(i).getName() + ",");

            }

        }


        return result;

    }


}
