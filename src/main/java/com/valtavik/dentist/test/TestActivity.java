/*
 * A test screen with a title bar and a RecyclerView of 20 CalendarSubscribModel rows. Each row's
 * layout and binding is chosen by the model's getType. Type 0 rows get a three-band background
 * sized from calendar_item_height and a nested, non-scrolling list of two items. Type 1 rows wire
 * tv_close to a confirm dialog that only shows a toast. ButterKnife.bind in onCreate fills the
 * annotated fields, and the title-bar back button finishes the activity.
 */
package com.valtavik.dentist.test;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valtavik.dentist.R;
import com.valtavik.dentist.recycler.BaseViewHolder;
import com.valtavik.dentist.recycler.MultiTypeSupport;
import com.valtavik.dentist.recycler.SimpleRecyclerAdapter;
import com.valtavik.dentist.api.ApiUtils;
import com.valtavik.dentist.model.CalendarSubscribModel;
import com.valtavik.dentist.test.a.SubscribPresenter;
import com.valtavik.dentist.test.b.SubscribView;
import com.valtavik.dentist.view.AlertDialogs2;
import com.valtavik.dentist.view.recycleview.CustomGridLayoutManager;

import valtavik.beizhi.lib.base.MvpNullBaseActivity;
import valtavik.beizhi.lib.callback.ActionCallback;
import valtavik.beizhi.lib.tools.Logger;
import valtavik.beizhi.lib.tools.ToastUtil;
import valtavik.beizhi.lib.view.notifyButton.NotificationButton;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends MvpNullBaseActivity implements SubscribView {

    @Bind(R.id.title_iv_left)
    TextView titleIvLeft;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_btn_right)
    TextView titleBtnRight;
    @Bind(R.id.notify_button)
    NotificationButton notifyButton;
    @Bind(R.id.iv_notify_icon)
    TextView ivNotifyIcon;
    @Bind(R.id.tv_notify_number)
    TextView tvNotifyNumber;
    @Bind(R.id.rl_notify)
    RelativeLayout rlNotify;
    @Bind(R.id.rl_skiring)
    RelativeLayout rlSkiring;
    @Bind(R.id.include_title)
    LinearLayout includeTitle;
    @Bind(R.id.rl_list)
    RecyclerView rlList;
    private SimpleRecyclerAdapter<CalendarSubscribModel> listAdapter;
    /**
     * Reassigned on every type-0 bind, so it refers to the nested adapter of the most recently
     * bound row.
     */
    private SimpleRecyclerAdapter<CalendarSubscribModel> itemAdapter;
    private List<CalendarSubscribModel> listItems = new ArrayList<>();
    /**
     * A single list shared by every nested adapter made in convert. It is cleared and refilled
     * with two new models on each type-0 bind.
     */
    private List<CalendarSubscribModel> innerItems = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @Bind field and the @OnClick handler from the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_;
    }

    @Override
    public void initViews() {
        titleText.setText("测试界面");
        titleIvLeft.setCompoundDrawablesWithIntrinsicBounds(
                activity.getResources().getDrawable(R.mipmap.ic_arrow_back_white), null, null, null);

        // The adapters must exist before items are handed to listAdapter below.
        setupAdapters();


        // Twenty default models; which layout each uses depends on the value getType returns for a
        // new model.
        for (int i = 0; i < 20; i++) {
            listItems.add(new CalendarSubscribModel());

        }
        listAdapter.replaceItems(listItems);
    }
    public void setupAdapters() {
        MultiTypeSupport<CalendarSubscribModel> multiTypeSupport = new MultiTypeSupport<CalendarSubscribModel>() {
            @Override
            public int getLayoutId(int viewType) {
                // Types other than 0 or 1 leave the layout id at 0.
                int layoutId = 0;
                switch (viewType) {
                    case 0://普通样式
                        layoutId = R.layout.item_calendar_copy;
                        break;
                    case 1://按钮样式
                        layoutId = R.layout.item_calendar_button;
                        break;

                }
                return layoutId;
            }

            @Override
            public int getItemType(int position, CalendarSubscribModel calendarSubscribModel) {
                // The view type is taken straight from the model, which links getLayoutId and the
                // switch in convert.
                return calendarSubscribModel.getType();
            }
        };
        listAdapter = new SimpleRecyclerAdapter<CalendarSubscribModel>(activity, multiTypeSupport) {
            @Override
            protected void convert(BaseViewHolder holder, final int position, CalendarSubscribModel calendarSubscribModel) {
                // holder.getItemViewType returns the value getItemType produced for this position.
                switch (holder.getItemViewType()){
                    case 0:
                        RelativeLayout rlAllContent = holder.findView(R.id.rl_all_content);
                        LinearLayout llBacTop = holder.findView(R.id.ll_bac_top);
                        LinearLayout llBacMid = holder.findView(R.id.ll_bac_mid);
                        LinearLayout llBacButton = holder.findView(R.id.ll_bac_button);
                        RecyclerView rlist = holder.findView(R.id.rl_list);
                        //设置背景的高度
                        //高度以实际条目的1/4为单位
                        int heightDefault = (int) TestActivity.this.getResources().getDimension(R.dimen.calendar_item_height);
                        // This reads the same dimension as heightDefault, so the two logged values
                        // are always equal.
                        final int heights =  (int) TestActivity.this.getResources().getDimension(R.dimen.calendar_item_height);
                        Logger.log("dip2px-heights==="+heights);
                        Logger.log("dip2px-hei==="+heightDefault);

                        //时间轴顶部线条
                        if(position!=0){
                            // Only the first row, at position 0, shows the top line of the
                            // timeline.
                            holder.setVisibility(R.id.tv_top_line,View.GONE);
                        }else{
                            holder.setVisibility(R.id.tv_top_line,View.VISIBLE);
                        }
                        // The top and bottom bands use calendar_item_bac, and the middle band is
                        // white.
                        holder.setBackgroundColor(R.id.ll_bac_top, TestActivity.this.getResources().getColor(R.color.calendar_item_bac));

                        holder.setBackgroundColor(R.id.ll_bac_mid, TestActivity.this.getResources().getColor(R.color.white));

                        holder.setBackgroundColor(R.id.ll_bac_button, TestActivity.this.getResources().getColor(R.color.calendar_item_bac));


                        // Integer division runs before the multiply, so heights=150 gives 150/4=37
                        // and a top band of (int)(37·0.5)=18. The middle band is 37·3=111 and the
                        // bottom band 18, for a total of 147 instead of 150.
                        llBacTop.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                (int) (heights/4*0.5)));
                        llBacMid.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                (heights/4*3 )));
                        llBacButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                (int) (heights/4*0.5 )));

                        // Refilled on every bind, so each nested list always shows exactly two
                        // placeholder items.
                        innerItems.clear();
                        for (int i =0;i<2;i++){
                            innerItems.add(new CalendarSubscribModel());
                        }
                        // A new inner adapter is built on each bind, including when the holder is
                        // recycled.
                        itemAdapter = new SimpleRecyclerAdapter<CalendarSubscribModel>(context,
                                R.layout.item_item_calendar_copy,innerItems) {

                            @Override
                            protected void convert(BaseViewHolder holder, int position, CalendarSubscribModel calendarSubscribModel) {
                            RelativeLayout rlItemContent = holder.findView(R.id.ll_item_content);

                                // Each inner item is heights/4 tall, 37 px when heights is 150.
                                // With the 37 px top padding below, two items add up to 111, the
                                // middle band's height.
                                rlItemContent.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                        (int) (heights/4  )));

                                // This position is the inner list's own index, shadowing the outer
                                // one; the line is hidden on the first inner item.
                                if(position==0){
                                    holder.setVisibility(R.id.tv_button_line_line,View.GONE);
                                }else{
                                    holder.setVisibility(R.id.tv_button_line_line,View.VISIBLE);
                                }
                            }
                        };
                        // The top padding is one quarter of the item height, matching the size of
                        // one inner row.
                        rlist.setPadding(0,(int) (heights/4),0,0);
                        CustomGridLayoutManager customGridLayoutManager = new CustomGridLayoutManager(context);
                        // Scrolling is switched off on this nested layout manager before it is
                        // attached to rlist.
                        customGridLayoutManager.setScrollEnabled(false);
                        rlist.setLayoutManager(customGridLayoutManager);
                        rlist.setAdapter(itemAdapter);

                        break;
                    case 1:
                        // ApiUtils.setOnClickThrottled registers the callback on the tv_close view
                        // of type-1 rows.
                        ApiUtils.setOnClickThrottled(holder.getTextView(R.id.tv_close), new ActionCallback() {
                            @Override
                            public void onAction() {
                                // Confirming only shows a toast; no model or list state changes.
                                AlertDialogs2.showStyledDialog(TestActivity.this,
                                        "关闭日程", "您确定要关闭全天日程安排吗?",
                                        R.drawable.login_btn_white_selector,
                                        R.drawable.login_btn_selector ,new AlertDialogs2.ClickCallback() {
                                            @Override
                                            public void onConfirm() {
                                                ToastUtil.showToast(TestActivity.this,"点击了关闭日程");
                                            }
                                        });
                            }
                        });
                        break;
                }

            }
        };
        // LinearLayoutManager defaults to a vertical orientation, so the rows stack top to bottom.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        rlList.setLayoutManager(linearLayoutManager);
        rlList.setAdapter(listAdapter);
    }



    @Override
    public int getStatusBarColor() {
        return 0;
    }

    @NonNull
    @Override
    public SubscribPresenter newPresenter() {
        return new SubscribPresenter();
    }

    @OnClick({R.id.title_iv_left})
    void onclick(View v){
        switch (v.getId()){
            case R.id.title_iv_left:
                finish();
                break;
        }
    }
}
