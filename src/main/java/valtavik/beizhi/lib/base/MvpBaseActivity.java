/*
 * Activity base on Mosby's MvpActivity that runs the same ScreenSupport create and destroy steps
 * as BaseActivity. Mosby's onCreate builds the presenter, so the presenter is copied into
 * mvpPresenter after the super call. Permission answers are passed on to PermissionManager, and
 * dismissProgress hides the SVProgressHUD.
 */
package valtavik.beizhi.lib.base;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.hannesdorfmann.mosby.mvp.MvpActivity;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

import valtavik.beizhi.lib.permission.PermissionManager;

/**
 * Mosby activity for load-content-error screens: presenter, layout, view binding, status bar,
 * then initViews. mvpPresenter is the presenter typed as P.
 */
public abstract class MvpBaseActivity<V extends MvpView, P extends MvpPresenter<V>> extends MvpActivity<V, P> {

    /**
     * A raw type that refers to this same instance once onCreate has run.
     */
    protected MvpBaseActivity activity;
    protected P mvpPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Read after super.onCreate, where Mosby has created the presenter; read any earlier, it
        // would still be null.
        mvpPresenter = presenter;
        ScreenSupport.create(this, getLayoutId(), getStatusBarColor());
        initViews();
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

    public abstract int getLayoutId();

    public abstract void initViews();

    /** Colour resource for the status bar; 0 leaves it alone. */
    public abstract int getStatusBarColor();

    /** Text shown for a failed load. */
    protected abstract String getErrorMessage(Throwable e, boolean pullToRefresh);

    /** Hides the progress HUD, if one is showing. */
    public void dismissProgress() {
        // Checking first means dismiss is called only while a HUD is actually shown for this
        // activity.
        if (SVProgressHUD.isShowing(this)) {
            SVProgressHUD.dismiss(this);
        }
    }
}
