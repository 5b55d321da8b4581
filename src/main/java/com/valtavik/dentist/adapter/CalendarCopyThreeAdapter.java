/*
 * Renders one day's calendar as a RecyclerView of time-slot rows plus a close-day button row, and
 * sends open, close and close-day requests for them. getItemViewType reads each item's type,
 * createItemViewHolder inflates the matching layout, and bindViewHolder sizes each slot row to its
 * orders, wires the edit texts and builds a nested order list. Clicks lead to openTimeSlot, to
 * showCloseDialog and then closeTimeSlot, or to a confirm dialog and then closeDay. Each of these
 * first fetches a device id asynchronously, then builds a signed parameter map and hands it to the
 * shared presenter.
 */
package com.valtavik.dentist.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.valtavik.dentist.R;
import com.valtavik.dentist.api.ApiUtils;
import com.valtavik.dentist.recycler.BaseRecyclerAdapter;
import com.valtavik.dentist.recycler.SimpleRecyclerAdapter;
import com.valtavik.dentist.recycler.BaseViewHolder;
import com.valtavik.dentist.model.CalendarOrderData;
import com.valtavik.dentist.model.CalendatOpenDataItem;
import com.valtavik.dentist.presenter.CalendarDayPresenter;
import com.valtavik.dentist.view.AlertDialogs2;
import com.valtavik.dentist.view.CalendarOrderDialog;
import com.valtavik.dentist.view.recycleview.CustomGridLayoutManager;

import de.hdodenhof.circleimageview.CircleImageView;

import valtavik.beizhi.lib.callback.ActionCallback;
import valtavik.beizhi.lib.callback.DataCallback;
import valtavik.beizhi.lib.tools.Logger;
import valtavik.beizhi.lib.tools.TimeUtils;
import valtavik.beizhi.lib.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CalendarCopyThreeAdapter extends RecyclerView.Adapter {
    /**
     * Backs getItemCount and getItemViewType; adapter positions index straight into this list.
     */
    List<CalendatOpenDataItem> items;
    FragmentActivity context;
    int          mode;
    View         view;
    /**
     * Sent as the date parameter by openTimeSlot and closeDay.
     */
    String       date;
    CalendarDayPresenter presenter;
    /**
     * Replaced on each bind of a slot row, so it only refers to the adapter of the row bound most
     * recently; each row's nested list keeps its own instance.
     */
    private SimpleRecyclerAdapter<CalendarOrderData> orderAdapter;
    private boolean readOnly = false; // 只允许查看,不可编辑

    /**
     * mCurrentCheckedView is kept only to resolve state text colors in the order rows. readOnly
     * stops the top, middle and bottom edit texts from getting click listeners.
     */
    public CalendarCopyThreeAdapter(List<CalendatOpenDataItem> mItemDataList, FragmentActivity activity, String date, int mode, View
            mCurrentCheckedView, CalendarDayPresenter presenter, boolean readOnly) {
        this.items = mItemDataList;
        this.context = activity;
        this.mode = mode;
        this.view = mCurrentCheckedView;
        this.date = date;
        this.presenter = presenter;
        this.readOnly = readOnly;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both holder classes extend BaseViewHolder, so this cast holds for either view type.
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // The type value picks both the layout in createItemViewHolder and the branch in
        // bindViewHolder, so the two must agree.
        return items.get(position).getType();
    }


    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View                view = null;
        BaseViewHolder holder = null;
        // Only nomalType and buttonType get a layout; for any other viewType holder stays null and
        // null is returned.
        switch (viewType) {
            case CalendatOpenDataItem.nomalType:
                view = LayoutInflater.from(this.context).inflate(R.layout.item_calendar_copy, parent, false);
                holder = new MyViewHolder(view);
                break;
            case CalendatOpenDataItem.buttonType:
                view = LayoutInflater.from(this.context).inflate(R.layout.item_calendar_button, parent, false);
                holder = new MyViewHolderButton(view);
                break;
        }
        return holder;
    }

    public void bindViewHolder(BaseViewHolder baseHolder, final int position) {
        final CalendatOpenDataItem itemdata = items.get(position);
        String             timeStart = itemdata.getStart_time();
        String             timeEnd = itemdata.getEnd_time();
        Logger.log("onViewShow-position===" + position);
        Logger.log("onViewShow-mItemDataList===" + items.toString());
        List<CalendarOrderData> orderDatas    = new ArrayList<>();
        List<CalendarOrderData> orderDatasNew = itemdata.getOrder();
        // A missing order list is replaced by an empty one, so the size checks and the nested
        // adapter below never see null.
        if (orderDatasNew == null) {
            orderDatasNew = orderDatas;
        }
        // Button rows only need a throttled click on tv_close; confirming the styled dialog calls
        // closeDay for the adapter's date.
        if (this.items.get(position).getType() == CalendatOpenDataItem.buttonType) {
            MyViewHolderButton holder = (MyViewHolderButton) baseHolder;
            ApiUtils.setOnClickThrottled(holder.tv_close, new ActionCallback() {
                @Override
                public void onAction() {
                    AlertDialogs2.showStyledDialog(context, "关闭日程", "您确定要关闭全天日程安排吗?",
                            R.drawable.login_btn_white_selector, R.drawable.login_btn_selector,
                            new AlertDialogs2.ClickCallback() {

                                @Override
                                public void onConfirm() {
                                    closeDay(context);
                                }
                            });
                }
            });
        } else if (this.items.get(position).getType() == CalendatOpenDataItem.nomalType) {
            MyViewHolder holder      = (MyViewHolder) baseHolder;
            int          top_heigh   = (int) this.context.getResources().getDimension(R.dimen.calendar_item_height);
            // One row of a slot is calendar_item_height pixels tall; every height set below is a
            // whole multiple of it.
            int          item_height = (int) this.context.getResources().getDimension(R.dimen.calendar_item_height);
            Logger.log("dip2px-heights===" + item_height);
            Logger.log("dip2px-hei===" + top_heigh);
            ViewGroup.LayoutParams params = holder.rl_all_content.getLayoutParams();
            // Height rule: with no orders the slot gets one row. With orders, admission_number <=
            // numbers hides the middle edit text and fits exactly the order rows; otherwise one
            // extra row is added for that text. Example: 2 orders, admission_number 3 and numbers
            // 2 give 3 * item_height.
            if (orderDatasNew.size() == 0) {
                params.height = item_height;
                setEditVisibility(itemdata, holder, View.VISIBLE);
            } else {
                if (itemdata.getAdmission_number() <= itemdata.getNumbers()) {
                    holder.tv_mid_edit.setVisibility(View.GONE);
                    params.height = orderDatasNew.size() * item_height;
                } else {
                    setEditVisibility(itemdata, holder, View.VISIBLE);

                    params.height = (orderDatasNew.size() + 1) * item_height;
                }
            }
            holder.rl_all_content.setLayoutParams(params);
            holder.tv_time_start.setText(itemdata.getReal_start_time());
            holder.tv_top_line.setVisibility(View.GONE);
            // Status 1 marks an opened slot, which gets a white background and the edit label; any
            // other status gets the closed background and the open label.
            if (itemdata.getStatus() == 1) {
                holder.ll_bac_mid.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.tv_mid_edit.setText(context.getResources().getString(R.string.callendar_edit));
            } else {
                holder.ll_bac_mid.setBackgroundColor(context.getResources().getColor(R.color.calendar_item_bac));
                holder.tv_mid_edit.setText(context.getResources().getString(R.string.callendar_open));
            }
            int pixel = (int) context.getResources().getDimension(R.dimen.calendar_left);
            // A top padding of orders * item_height pushes the middle text below the order rows,
            // into the extra row. With 2 orders it starts 2 rows down.
            holder.tv_mid_edit.setPadding(pixel, orderDatasNew.size() * item_height, 0, 0);
            if (!readOnly) {
                holder.tv_top_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // End time is the start hour plus one, on the hour: "09:30" splits to
                        // "09", becomes 10 and yields "10:00". Minutes are dropped, and a start
                        // hour of 23 gives 24 with no wrap. A start time with no numeric part
                        // before ':' makes parseInt throw.
                        String end_time = TimeUtils.padTwoDigits((Integer.parseInt(itemdata
                                .getReal_start_time().split(":")[0]) + 1) + "") + ":00";
                        openTimeSlot(date, itemdata.getReal_start_time(), end_time, itemdata);
                    }
                });
                holder.tv_mid_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opened slots (status 1) offer closing through the action sheet; other
                        // slots are opened for one hour, with the end time computed as in the top
                        // text's listener.
                        if (itemdata.getStatus()==1){
                            showCloseDialog(itemdata);
                        }else{
                            String end_time = TimeUtils.padTwoDigits((Integer.parseInt(itemdata
                                    .getReal_start_time().split(":")[0]) + 1) + "") + ":00";
                            openTimeSlot(date, itemdata.getReal_start_time(), end_time, itemdata);
                        }

                    }
                });
                holder.tv_button_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same one-hour open request as the top text sends.
                        String end_time = TimeUtils.padTwoDigits((Integer.parseInt(itemdata
                                .getReal_start_time().split(":")[0]) + 1) + "") + ":00";
                        openTimeSlot(date, itemdata.getReal_start_time(), end_time, itemdata);
                    }
                });
            }
            orderAdapter = new SimpleRecyclerAdapter<CalendarOrderData>(context, R.layout
                    .item_item_calendar_copy, orderDatasNew) {
                @Override
                protected void convert(BaseViewHolder viewHolder, int position, final
                CalendarOrderData item) {
                    RelativeLayout li_content = (RelativeLayout) viewHolder.findView(R.id.ll_item_content);
                    // Each order row is forced to item_height, so n rows fill the n * item_height
                    // reserved for them in the parent's height.
                    RelativeLayout.LayoutParams linearparams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams
                            .MATCH_PARENT,
                            item_height);
                    li_content.setLayoutParams(linearparams);

                    final ImageView    iv_sex      = (ImageView) viewHolder
                            .findView(R.id.iv_sex);
                    final CircleImageView profile_image = (CircleImageView) viewHolder
                            .findView(R.id.profile_image);
                    String headUrl = item.getImg();
                    // Status -1 entries, labelled as the clinic, get a white head line; all others
                    // use the primary color.
                    if (item.getStatus() == -1) {
                        viewHolder.setBackgroundResource(R.id.tv_head_line, R.color.white);
                    } else {
                        viewHolder.setBackgroundResource(R.id.tv_head_line, R.color.colorPrimary);
                    }
                    // The placeholder and error image are both the default head, so a failing load
                    // still shows an avatar. The loaded drawable's current frame is set directly
                    // on profile_image.
                    Glide.with(context).load(headUrl).placeholder(R.mipmap.head)
                            .error(R.mipmap.head).into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource,
                                      GlideAnimation<? super GlideDrawable> transition) {
                            profile_image.setImageDrawable(resource.getCurrent());
                        }
                    });
                    viewHolder.setText(R.id.tv_name, item.getReal_name());
                    // Age 0 counts as unknown and leaves the field empty; otherwise, for example,
                    // 35 shows "35岁".
                    viewHolder.setText(R.id.tv_year, item.getAge() == 0 ? "" : (item.getAge() + "岁"));
                    // Sex values 1 and 2 pick the boy and girl icons; any other value hides the
                    // icon.
                    if (1 == item.getSex()) {
                        iv_sex.setVisibility(View.VISIBLE);
                        iv_sex.setBackgroundResource(R.mipmap.gender_boy);
                    } else if (2 == item.getSex()) {
                        iv_sex.setVisibility(View.VISIBLE);
                        iv_sex.setBackgroundResource(R.mipmap.gender_girl);
                    } else {
                        iv_sex.setVisibility(View.GONE);
                    }
                    // Maps the order status to its label. Only status 1 gets the first_subscrib
                    // color, and an unknown status shows an empty label. Colors are resolved
                    // through the view passed to the constructor.
                    switch (item.getStatus()) {
                        case -1:
                            viewHolder.setText(R.id.tv_state, "诊所");
                            viewHolder.setTextColor(R.id.tv_state, view.getResources().getColor(R.color.text_color));
                            break;
                        case 0:
                            viewHolder.setText(R.id.tv_state, "未接诊");
                            viewHolder.setTextColor(R.id.tv_state, view.getResources().getColor(R.color.text_color));
                            break;
                        case 1:
                            viewHolder.setText(R.id.tv_state, "初诊");
                            viewHolder.setTextColor(R.id.tv_state, view.getResources().getColor(R.color
                                    .first_subscrib));
                            break;
                        case 2:
                            viewHolder.setText(R.id.tv_state, "方案");
                            viewHolder.setTextColor(R.id.tv_state, view.getResources().getColor(R.color.text_color));
                            break;
                        case 3:
                            viewHolder.setText(R.id.tv_state, "治疗中");
                            viewHolder.setTextColor(R.id.tv_state, view.getResources().getColor(R.color.text_color));
                            break;
                        case 4:
                            viewHolder.setText(R.id.tv_state, "完成");
                            viewHolder.setTextColor(R.id.tv_state, view.getResources().getColor(R.color.text_color));
                            break;
                        default:
                            viewHolder.setText(R.id.tv_state, "");
                            viewHolder.setTextColor(R.id.tv_state, view.getResources().getColor(R.color.text_color));
                            break;
                    }
                }

            };
            CustomGridLayoutManager mAccountLayoutManager = new CustomGridLayoutManager(context);
            // The nested list does not scroll; its visible size comes from the height already set
            // on rl_all_content.
            mAccountLayoutManager.setScrollEnabled(false);
            holder.rl_list.setLayoutManager(mAccountLayoutManager);
            holder.rl_list.setAdapter(orderAdapter);
            // A final copy is needed because orderDatasNew is reassigned above, so the anonymous
            // listener cannot capture it.
            final List<CalendarOrderData> finalOrderDatasNew = orderDatasNew;
            orderAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    CalendarOrderData orderDBData = finalOrderDatasNew.get(position);
                    // Statuses -1 and -2 open no dialog; other orders show their details together
                    // with the slot's open_id.
                    if (orderDBData.getStatus() != -1 && orderDBData.getStatus() != -2) {
                        CalendarOrderDialog.showOrderInfoDialog(context, finalOrderDatasNew.get(position),
                                itemdata.getOpen_id());
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holder for the close-day button row; ButterKnife.bind fills tv_close through its view
     * binder.
     */
    public static class MyViewHolderButton extends BaseViewHolder {
        @Bind(R.id.tv_close)
        TextView   tv_close;

        public MyViewHolderButton(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for a slot row; ButterKnife.bind fills every field in the constructor, so each id
     * must exist in item_calendar_copy.
     */
    public static class MyViewHolder extends BaseViewHolder {
        @Bind(R.id.tv_top_line)
        TextView   tv_top_line;
        @Bind(R.id.tv_time_start)
        TextView   tv_time_start;
        @Bind(R.id.rl_all_content)
        RelativeLayout rl_all_content;
        @Bind(R.id.ll_bac_top)
        LinearLayout ll_bac_top;
        @Bind(R.id.ll_bac_mid)
        LinearLayout ll_bac_mid;
        @Bind(R.id.ll_bac_button)
        LinearLayout ll_bac_button;
        @Bind(R.id.tv_top_edit)
        TextView   tv_top_edit;
        @Bind(R.id.tv_mid_edit)
        TextView tv_mid_edit;
        @Bind(R.id.tv_button_edit)
        TextView   tv_button_edit;
        @Bind(R.id.rl_list)
        RecyclerView    rl_list;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * When either count is -1, the caller's visibility is applied unchanged. Otherwise the middle
     * text shows only while admission_number exceeds numbers; if not, it turns INVISIBLE and still
     * takes its space. Example: 5 and 5 give INVISIBLE, 6 and 5 give VISIBLE.
     */
    public void setEditVisibility(CalendatOpenDataItem itemdata, MyViewHolder holder, int visible) {
        if (itemdata.getAdmission_number() == -1 || itemdata.getNumbers() == -1) {
            holder.tv_mid_edit.setVisibility(visible);
            return;
        }
        if (itemdata.getAdmission_number() > itemdata.getNumbers()) {
            holder.tv_mid_edit.setVisibility(View.VISIBLE);
        } else {
            holder.tv_mid_edit.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Shows a one-entry action sheet. Choosing entry 0 sends closeTimeSlot for this slot, and the
     * sheet is dismissed after any selection.
     */
    public void showCloseDialog(final CalendatOpenDataItem itemdata){
        final String[] stringItems_add = {"关闭时段"};
        final ActionSheetDialog dialog       = new ActionSheetDialog(this.context, stringItems_add, null);
        dialog.title("选择您要选择的操作").layoutAnimation(null).titleTextSize_SP(14.5f).show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = stringItems_add[position];
                switch (position) {
                    case 0:
                        closeTimeSlot(itemdata);
                        break;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 打开时段内任务
     */
    public void openTimeSlot(final String date, final String startTime, final String endTime, final
    CalendatOpenDataItem item) {
        // fetchUuid answers asynchronously. The Object overload carries the device id and builds
        // the request. The List overload shows a toast of the list followed by a permission-denied
        // message and sends nothing.
        ApiUtils.fetchUuid(context, new DataCallback() {
            @Override
            public void onResult(Object device) {
                String                   devices = (String) device;
                Logger.log("device===" + devices);
                final HashMap<String, Object> params  = new HashMap<>();
                params.put("date", date);
                params.put("start_time", startTime);
                params.put("end_time", endTime);
                params.put("open_id", item.getOpen_id());
                params.put("device", devices);
                params.put("dtype", ApiUtils.getClientType());
                params.put("token", ApiUtils.getToken(context));
                params.put("version", ApiUtils.getVersion());
                // secret is put last, after every other entry; buildSign receives the endpoint
                // path, the device id and the map as filled up to that point.
                params.put("secret", ApiUtils.buildSign(context, "dtime/open-time", devices,
                        params));
                presenter.openDayTimeSlot(context, params);
            }

            @Override
            public void onResult(List<String> obj) {
                ToastUtil.show(context, obj + "权限拒绝");
            }
        });
    }

    /**
     * 关闭时段内任务
     */
    public void closeTimeSlot(final CalendatOpenDataItem item) {
        // Same signed-request flow as openTimeSlot, but only open_id identifies the slot, and the
        // path is dtime/close-time.
        ApiUtils.fetchUuid(context, new DataCallback() {
            @Override
            public void onResult(Object device) {
                String                   devices = (String) device;
                Logger.log("device===" + devices);
                final HashMap<String, Object> params  = new HashMap<>();
                params.put("open_id", item.getOpen_id());
                params.put("device", devices);
                params.put("dtype", ApiUtils.getClientType());
                params.put("token", ApiUtils.getToken(context));
                params.put("version", ApiUtils.getVersion());
                params.put("secret", ApiUtils.buildSign(context,
                        "dtime/close-time", devices, params));
                presenter.closeDayTimeSlot(context, params);
            }

            @Override
            public void onResult(List<String> obj) {
                ToastUtil.show(context, obj + "权限拒绝");
            }
        });
    }

    /**
     * 关闭一天日程
     */
    public void closeDay(final Context context) {
        // Uses the adapter's date field rather than any row, so it closes the whole day given to
        // the constructor. The context parameter shadows the field and is the one used for the
        // token, the signature and the toast.
        ApiUtils.fetchUuid(context, new DataCallback() {
            @Override
            public void onResult(Object device) {
                String          devices = (String) device;
                Logger.log("device===" + device);
                HashMap<String, Object> params  = new HashMap<>();
                params.put("version", ApiUtils.getVersion());
                params.put("dtype", ApiUtils.getClientType());
                params.put("device", devices);
                params.put("token", ApiUtils.getToken(context));
                params.put("date", date);
                // Signed over dtime/close-day once all other entries are in the map; the result
                // goes to presenter.removeDayCalendarSlot.
                params.put("secret", ApiUtils.buildSign(context, "dtime/close-day", devices,
                        params));
                presenter.removeDayCalendarSlot(context, params);
            }

            @Override
            public void onResult(List<String> obj) {
                ToastUtil.show(context, obj + "权限拒绝");
            }
        });

    }


}
