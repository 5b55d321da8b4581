package com.valtavik.dentist.test;

import android.support.annotation.NonNull;

import com.valtavik.dentist.R;
import com.valtavik.dentist.model.SubscribItem;
import com.valtavik.dentist.model.SubscribModel;
import com.valtavik.dentist.presenter.ErrorPresenter;
import com.valtavik.dentist.view.MessageView;
import com.valtavik.dentist.view.listview.PinnedSectionListView;

import valtavik.beizhi.lib.base.MvpNullBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A test screen that shows a pinned-section list. initViews reads the content extra, shows a fixed
 * error text through the ErrorPresenter from newPresenter, and fills items with headers and rows.
 * Only after that does it build SubscribAdapter2 over the list.
 */
public class NotifyTestActivity extends MvpNullBaseActivity implements MessageView {
    private String content="";

    private PinnedSectionListView listView;
    private List<SubscribItem> items = new ArrayList<SubscribItem>();
    private SubscribAdapter2 adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notify_test;
    }

    @Override
    public void initViews() {
        content = getIntent().getStringExtra("content");
        ((ErrorPresenter) presenter).showError(activity,"测试一下数据");
        listView = (PinnedSectionListView) findViewById(R.id.listview);

        // Items are filled before the adapter is created, so the adapter receives the full list at
        // construction.
        populateItems();

        adapter = new SubscribAdapter2(this, items);
        listView.setAdapter(adapter);
    }

    @Override
    public int getStatusBarColor() {
        return 0;
    }

    @NonNull
    @Override
    public ErrorPresenter newPresenter() {
        return new ErrorPresenter();
    }

    @Override
    public void showMessage(String messageStr) {

    }

    public void populateItems() {
        int sectionPosition = 0, listPosition = 0;
        // A char counter running 0, 1, 2 gives three sections, each opened by a type-1 item
        // followed by type-0 items.
        for (char c = 0; c < 3; c++) {

            SubscribItem item = new SubscribItem(1,new SubscribModel());
            item.sectionPosition = sectionPosition;
            // listPosition is a running index over the whole list, headers included, while
            // sectionPosition ties each item to its header.
            item.listPosition = listPosition++;
            items.add(item);

            // 每组条目数取自余弦曲线
            int limit = (int) Math.abs((Math.cos(2f * Math.PI / ((float) c + 1f)) * 25f));
            // From the formula, c=0 gives |cos 2π|·25 = 25, c=1 gives |cos π|·25 = 25, and c=2
            // gives |cos(2π/3)|·25 = 12.5, truncated to 12. That makes 62 rows plus 3 headers,
            // with listPosition running from 0 to 64.
            for (int j = 0; j < limit; j++) {

                SubscribItem localItem = new SubscribItem(0,new SubscribModel());
                localItem.sectionPosition = sectionPosition;
                localItem.listPosition = listPosition++;
                items.add(localItem);
            }

            sectionPosition++;
        }
    }

}
