/*
 * Base for screens without a presenter. onCreate registers the activity, sets the layout, binds
 * the views and colours the status bar through ScreenSupport, then calls initViews, so the
 * subclass already sees bound views there. onDestroy undoes the registration and the binding, and
 * permission answers are passed on to PermissionManager so that its pending requests complete.
 */
package valtavik.beizhi.lib.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import valtavik.beizhi.lib.activity.ActivityStack;
import valtavik.beizhi.lib.permission.PermissionManager;

/**
 * Activity without a presenter: layout, view binding, status bar, then initViews.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected AppCompatActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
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
        // Without this call, listeners of requests that PermissionManager made for this activity
        // never receive an answer.
        PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    /** Colour resource for the status bar; 0 leaves it alone. */
    public abstract int getStatusBarColor();

    /** Closes every screen once the installer has been started, so the update can replace the app. */
    public void finishAfterInstall() {
        // Finishes this activity as well, since finishAll keeps no class.
        ActivityStack.getInstance().finishAll();
    }
}
