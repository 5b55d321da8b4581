/*
 * Hosts the main screen: four fragments in a pager that cannot be swiped, switched by a radio
 * group of tabs. initView runs the setup in a fixed order: push registration, EventBus
 * registration, the fragment list, then the pager and tab listener. The pager needs the fragment
 * list to be filled first. An EventBus event tagged "home_refresh" jumps back to the first page.
 * Two back presses within two seconds post a "cansal" event and exit the app.
 */
package com.valtavik.dentist.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.valtavik.dentist.R;
import com.valtavik.dentist.adapter.FragmentListAdapter;
import com.valtavik.dentist.contract.BaseMvpView;
import com.valtavik.dentist.presenter.DoctorProfilePresenter;
import com.valtavik.dentist.fragment.BinCaseFragmentCopy;
import com.valtavik.dentist.fragment.MyCalendarFragmentCopyThree;
import com.valtavik.dentist.fragment.MyselfFragment;
import com.valtavik.dentist.fragment.SubscribFragmentCopyTwo;
import com.valtavik.dentist.model.EventBusModel;
import com.valtavik.dentist.receiver.PushReceiver;
import com.igexin.sdk.PushManager;

import valtavik.beizhi.lib.prefs.SharedPrefs;
import valtavik.beizhi.lib.base.MvpNullBaseActivity;
import valtavik.beizhi.lib.manager.AppManager;
import valtavik.beizhi.lib.tools.Logger;
import valtavik.beizhi.lib.tools.ToastUtil;
import valtavik.beizhi.lib.view.viewpager.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeActivity extends MvpNullBaseActivity implements BaseMvpView {


    @Bind(R.id.contentView)
    MyViewPager viewpager;

    @Bind(R.id.me_0)
    RadioButton me0;
    @Bind(R.id.me_1)
    RadioButton me1;
    @Bind(R.id.me_2)
    RadioButton me2;
    @Bind(R.id.me_3)
    RadioButton me3;

    @Bind(R.id.main_select)
    RadioGroup mainSelect;
    @Bind(R.id.main_table_item)
    LinearLayout mainTableItem;

    /**
     * Created in initViewPager from the fragment list as it is at that moment.
     */
    private FragmentListAdapter pagerAdapter;
    /**
     * The list order is the page order, and the tab buttons' tags index into it.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return createHomePresenter();
    }
    @NonNull
    public DoctorProfilePresenter createHomePresenter() {
        return new DoctorProfilePresenter();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        setStatusBarColor(R.color.colorPrimary);
        initPush();
        // Registration lets push_refresh receive EventBusModel events posted anywhere in the app.
        EventBus.getDefault().register(this);
        initFragments();//初始化fragment
        // Pages then change only through the tab listener, not by swiping.
        viewpager.setNoScroll(true);//禁止左右滑动
        initViewPager();

        Bundle args = getIntent().getBundleExtra("extra_bundle");   //取到传过来的参数Bundle
        if (args != null) {
            String title = args.getString("title");
            String message = args.getString("content");

        }

    }

    /**
     * 推送后刷新首页
     *
     * @param model
     */
    @Subscribe
    public void push_refresh(EventBusModel model) {
        // Events with any other tag are ignored by this screen.
        if (model.getTag().equals("home_refresh")) {
            // Skips the update when the view fields are null, as they are after unbind.
            if (viewpager!=null) {
                viewpager.setCurrentItem(0);
                ((RadioButton) mainSelect.findViewById(R.id.me_0)).setChecked(true);
            }
        }
    }

    /**
     * Starts the push SDK and binds the stored "phone_number" as the push alias. The bind result
     * is stored under "cliend_bind", so a success is never retried and a failure is tried again on
     * the next launch.
     */
    public void initPush() {
        Log.d("GetuiSdkDemo", "initializing sdk...");
        PushManager.getInstance().initialize(getApplicationContext());
        if (!SharedPrefs.getBoolean(activity, "cliend_bind")) {
            boolean isSuccess = PushManager.getInstance().bindAlias(activity, SharedPrefs.getString(activity, "phone_number"));
            Logger.log("绑定是否成功==" + isSuccess);
            SharedPrefs.putBoolean(activity, "cliend_bind", isSuccess);

        } else {
            Logger.log("已经绑定过了==");
        }


        if (PushReceiver.logBuilder != null) {
        }
    }

    @Override
    public int getStatusBarColor() {
        return 0;
    }

    public void initFragments() {
        // Clearing first keeps a repeated call from adding the four pages twice.
        fragments.clear();
        fragments.add(new SubscribFragmentCopyTwo());
        fragments.add(new MyCalendarFragmentCopyThree());
        fragments.add(new BinCaseFragmentCopy());
        fragments.add(new MyselfFragment());
    }


    public void initViewPager() {
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        // With the limit equal to the page count (4), every fragment stays alive, so switching
        // tabs does not rebuild pages.
        viewpager.setOffscreenPageLimit(fragments.size());
        viewpager.setAdapter(pagerAdapter);

        mainSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab button's tag must be a String holding a page index. For example, tag
                // "2" selects page 2, BinCaseFragmentCopy. A tag that is not a String or not
                // numeric throws here. Passing false switches pages without the scroll animation.
                RadioButton radioButton = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
                String index = (String) radioButton.getTag();
                viewpager.setCurrentItem(Integer.parseInt(index), false);
            }
        });
    }


    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // 2秒内按两次退出应用
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtil.show(activity, "再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                EventBus.getDefault().post(new EventBusModel("cansal", "cansal"));
                AppManager.getInstance().exitApp(activity);
            }
            // Consuming the back key keeps the default handling from closing just this activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
