/*
 * Shows a bottom-anchored dialog listing projects fetched through RequestHelper and reports the
 * user's choice on the default EventBus as EventBusModel events with this dialog as sender. The
 * tag picks getSubject or getClinic, and the params map given to newInstance goes to that request
 * unchanged. onCreateDialog reads the arguments, inflates the layout, runs initViews, sizes the
 * window and calls initAdapter, which builds the adapter, binds an empty-state view and starts
 * loadProjects. Rows keep their own isclick flag, while selectedIndex and selectedProject track
 * the single checked row in single-select mode. Event keys name the outcome: cancel, single, mult
 * or click_finish.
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
import com.valtavik.dentist.base.recycler.OnItemClickListener;
import com.valtavik.dentist.adapter.DocktorChooseAdapter;
import com.valtavik.dentist.api.RequestHelper;
import com.valtavik.dentist.api.RetrofitListener;
import com.valtavik.dentist.model.DoctorProjectModel;
import com.valtavik.dentist.model.EventBusModel;
import com.valtavik.dentist.model.UndefindProjectModel;

import valtavik.beizhi.lib.retrofit.convert.ResultJsonModel;
import valtavik.beizhi.lib.tools.ToastUtil;
import valtavik.beizhi.lib.view.listEmptyView.TViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择就诊科目的对话框
 */
public class DoctorProjectDialog extends DialogFragment implements View.OnClickListener {

    private String title;
    private TextView titleView, cancelButton, okButton;
    private RecyclerView recyclerView;
    private DocktorChooseAdapter adapter;
    /**
     * Rows shown and clicked; loadProjects replaces this with a new list that the response
     * callbacks fill, so listeners read the field at click time.
     */
    List<DoctorProjectModel> projects = new ArrayList<DoctorProjectModel>();
    private LinearLayout titleLayout;
    private RelativeLayout buttonLayout;
    private DoctorProjectModel selectedProject;
    /**
     * Index of the checked row in single-select mode, -1 until the first tap; previousIndex only
     * keeps the value before the latest tap.
     */
    private int selectedIndex = -1;
    private int previousIndex = -1;
    private boolean singleClick = false;//是否单选，单选一定要有确定按钮，否则是点击后选择该条目
    private boolean clickFinish = false;
    private boolean showButton = false;
    /**
     * Request parameters from newInstance, stored as a Serializable argument and passed unchanged
     * to the project request.
     */
    private HashMap<String, Object> params = new HashMap<String, Object>();
    private String tag = "";

    /**
     * Bundles every option, including the params map, so it survives fragment re-creation;
     * onCreateDialog reads them back under the same keys.
     */
    public static DoctorProjectDialog newInstance(String title, String tag, boolean isSingle, boolean clickfinish, boolean showButton, HashMap<String, Object> params) {
        DoctorProjectDialog f = new DoctorProjectDialog();

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("tag", tag);
        args.putBoolean("singleClick", isSingle);
        args.putBoolean("click_finish", clickfinish);
        args.putBoolean("show_button", showButton);
        args.putSerializable("map", params);

        f.setArguments(args);

        return f;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null argument bundle makes the first read throw; the catch sets an empty title while
        // tag keeps its "" default, so loadProjects sends no request and the list stays empty.
        try {

            title = getArguments().getString("title");
            tag = getArguments().getString("tag");
            singleClick = getArguments().getBoolean("singleClick");
            clickFinish = getArguments().getBoolean("click_finish");
            showButton = getArguments().getBoolean("show_button");
            params = (HashMap<String, Object>) getArguments().get("map");

        } catch (Exception e) {

            title = "";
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
        // Bottom gravity, full width and half the screen height, e.g. a 1280-pixel-tall display
        // gives a 640-pixel dialog.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = heightScreen / 2;
        window.setAttributes(layoutParams);

        initAdapter();

        return dialog;
    }

    //点击按钮的时候，应该是返回 项目的id和名称
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_cacel:

                // Cancel posts a plain "cancel" string payload under its own key; the dialog is
                // not dismissed here.
                EventBus.getDefault().post(new EventBusModel("undefind_project_cancel", this, "cancel"));

                break;

            case R.id.tv_ok:

                // OK needs at least one checked row; single mode posts the remembered
                // selectedProject, and multi mode posts the whole projects list, so the receiver
                // reads each row's isclick flag.
                if (!hasSelection(projects)) {

                    ToastUtil.show(getActivity(), "请选择就诊科目");

                    return;

                } else {

                    if (singleClick) {

                        EventBus.getDefault().post(new EventBusModel("undefind_project_single", this, selectedProject));

                    } else {

                        EventBus.getDefault().post(new EventBusModel("undefind_project_mult", this, projects));

                    }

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

        if (!showButton) {

            buttonLayout.setVisibility(View.VISIBLE);

        } else {

            buttonLayout.setVisibility(View.GONE);

        }

        titleView.setText(title);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

    }


    public void initAdapter() {


        // The adapter starts from the list present now and receives loaded rows later through
        // replaceItems; showButton is handed on to it.
        adapter = new DocktorChooseAdapter(projects, getActivity(), showButton);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // Attaches an empty-state text to the recycler before any data arrives, since projects
        // starts empty and fills only after a request answers.
        setEmptyView(recyclerView);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {

                //只有单选直接返回的处理
                if (clickFinish) {

                    // Posts the tapped row unchanged without flipping its flag; this path does not
                    // call dismiss.
                    DoctorProjectModel model = projects.get(position);
                    EventBus.getDefault().post(new EventBusModel("undefind_project_click_finish", DoctorProjectDialog.this, model));

                } else {


                    if (singleClick) {

                        //确认已经单选，需要把之前的选择过得记录下来，通过index判断
                        //如果也选过
                        if (selectedIndex != -1) {

                            // Unchecks the earlier row before the tapped one is flipped, so at
                            // most one row is checked; tapping row 3 again while selectedIndex is
                            // 3 flips it off and then on, leaving it checked.
                            previousIndex = selectedIndex;

                            DoctorProjectModel model = projects.get(previousIndex);
                            model.setIsclick(!model.isclick());

                        }

                        DoctorProjectModel model = projects.get(position);
                        model.setIsclick(!model.isclick());

                        selectedIndex = position;
                        selectedProject = projects.get(selectedIndex);

                    } else {


                        // Multi mode only flips the tapped row; hasSelection finds the checked
                        // rows later.
                        DoctorProjectModel model = projects.get(position);
                        model.setIsclick(!model.isclick());

                    }

                }


                // One full refresh, since single mode can change two rows in one tap.
                adapter.notifyDataSetChanged();


            }
        });

        // Runs last because the response callbacks call into adapter, which must already exist.
        loadProjects();

    }


    public void setEmptyView(RecyclerView recyclerView) {

        TViewUtil.EmptyViewBuilder.getInstance(getContext())
                .setEmptyText("没有数据")
                .setEmptyTextSize(16)
                .setEmptyTextColor(getActivity().getResources().getColor(R.color.text_color))
                .setShowText(true)
                .setShowIcon(false)
                .bindView(recyclerView);

    }


    public void loadProjects() {


        // The new list is what the callbacks fill and what the click listener reads; the adapter
        // receives it on success through replaceItems.
        projects = new ArrayList<DoctorProjectModel>();

        // defind_project asks getSubject and clid_project asks getClinic, both with the same
        // params; any other tag sends nothing and leaves the list empty.
        if ("defind_project".equals(tag)) {

            RequestHelper.INSTANCE.getSubject(getActivity(), false, params, new RetrofitListener<UndefindProjectModel>() {
                @Override
                public void onSuccess(UndefindProjectModel model) {
                    super.onSuccess(model);

                    // A null data field leaves the list as it is; otherwise the rows are replaced
                    // in the same list object and pushed to the adapter.
                    if (model.getData() != null) {

                        projects.clear();
                        projects.addAll(model.getData());

                        adapter.replaceItems(projects);
                        adapter.notifyDataSetChanged();

                    }

                }

                @Override
                public void onFailed(ResultJsonModel baseResult) {
                    super.onFailed(baseResult);

                    // On failure only the server's errmsg is shown; the list stays as it was and
                    // the dialog stays open.
                    ToastUtil.show(getActivity(), baseResult.getErrmsg());

                }
            });

        } else if ("clid_project".equals(tag)) {

            RequestHelper.INSTANCE.getClinic(getActivity(), false, params, new RetrofitListener<UndefindProjectModel>() {
                @Override
                public void onSuccess(UndefindProjectModel model) {
                    super.onSuccess(model);


                    // Same handling as the subject request: rows are replaced in place only when
                    // data is present.
                    if (model.getData() != null) {

                        projects.clear();
                        projects.addAll(model.getData());

                        adapter.replaceItems(projects);
                        adapter.notifyDataSetChanged();

                    }


                }


                @Override
                public void onFailed(ResultJsonModel baseResult) {
                    super.onFailed(baseResult);

                    ToastUtil.show(getActivity(), baseResult.getErrmsg());

                }


            });

        }


    }


    /**
     * Returns true when any row's isclick flag is set, and false for an empty list.
     */
    public boolean hasSelection(List<DoctorProjectModel> items) {

        boolean result = false;

        StringBuffer codeStr = new StringBuffer();
        StringBuffer nameStr = new StringBuffer();

        for (int i = 0; i < items.size(); i++) {

            if (items.get(i).isclick()) {

                result = true;

                codeStr.append(items.get(i).getId() + ",");
                nameStr.append(items.get(i).getName() + ",");

            }

        }


        return result;

    }


}
