/*
 * The fullest activity base. onPreCreate runs before Mosby's onCreate, then the ScreenSupport
 * create steps run, then the optional hooks initViews, initView and initData in that fixed order.
 * createPresenter falls back to newPresenter, a plain MvpBasePresenter, so a screen without logic
 * of its own needs no presenter class. It also offers a status-bar setter, a HUD dismiss and a
 * helper that ties pull-to-refresh to a list's scroll position.
 */
package valtavik.beizhi.lib.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.hannesdorfmann.mosby.mvp.MvpActivity;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import valtavik.beizhi.lib.permission.PermissionManager;

/**
 * Mosby activity with the screen lifecycle: onPreCreate, presenter, layout, view binding, status
 * bar, then initViews/initView and initData. The presenter comes from createPresenter, which
 * defaults to newPresenter.
 */
public abstract class MvpNullBaseActivity<V extends MvpView, P extends MvpPresenter<V>> extends MvpActivity<V, P> {

    protected AppCompatActivity activity;
    protected boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so it can adjust the window or theme before the presenter
        // exists and before the content view is set; neither views nor presenter are available
        // here.
        onPreCreate();
        super.onCreate(savedInstanceState);
        activity = this;
        ScreenSupport.create(this, getLayoutId(), getStatusBarColor());
        initViews();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ScreenSupport.destroy(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @NonNull
    @Override
    public P createPresenter() {
        return newPresenter();
    }

    /** Presenter factory for screens that do not override createPresenter. */
    @NonNull
    @SuppressWarnings("unchecked")
    public P newPresenter() {
        // The cast is unchecked, so a subclass whose P is narrower than MvpBasePresenter must
        // override createPresenter or newPresenter.
        return (P) new MvpBasePresenter<V>();
    }

    public abstract int getLayoutId();

    /** Colour resource for the status bar; 0 leaves it alone. */
    public abstract int getStatusBarColor();

    public void onPreCreate() {
    }

    public void initViews() {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void setStatusBarColor(int colorResId) {
        // Unlike the colour given at create, 0 is not skipped here; it reaches
        // ContextCompat.getColor, which needs a real colour resource.
        ScreenSupport.setStatusBarColor(this, colorResId);
    }

    /** Hides the progress HUD, if one is showing. */
    public void dismissLoading() {
        if (SVProgressHUD.isShowing(this)) {
            SVProgressHUD.dismiss(this);
        }
    }

    /** Lets the layout refresh only while the list is scrolled to its top. */
    public void bindRefreshOnScroll(final PtrFrameLayout refreshLayout, RecyclerView list) {
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(-1) is false only at the top, so refresh is enabled there
                // and disabled anywhere lower; the state changes only on scroll events, so until
                // the first scroll the layout keeps its own setting.
                refreshLayout.setEnabled(!recyclerView.canScrollVertically(-1));
            }
        });
    }
}
