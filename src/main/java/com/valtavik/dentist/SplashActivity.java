/*
 * initViews clears any leftover APK, reads the stored token and phone number, and calls
 * checkDevice, whose device id feeds requestBootInfo. The boot response saves the
 * server-minus-local clock difference and may open an optional or a forced update dialog;
 * hideLoading then calls navigateToNext unless the forced dialog exists. Accepting an update goes
 * through downloadWithPermission to startDownload, which shows a notification and queues the
 * download; the finished APK is installed only if its signatures match the installed app's. The
 * fields updateDialog, forceUpdate, downloadId, notificationHelper and installStarted carry state
 * between these callbacks.
 */
package com.valtavik.dentist;

import android.Manifest;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.valtavik.dentist.activity.HomeActivity;
import com.valtavik.dentist.activity.about_login.LoginActivity;
import com.valtavik.dentist.api.ApiUtils;
import com.valtavik.dentist.api.RequestHelper;
import com.valtavik.dentist.api.RetrofitListener;
import com.valtavik.dentist.model.BootLoginModel;
import com.valtavik.dentist.model.DoctorProjectModel;
import com.valtavik.dentist.model.EventBusModel;
import com.valtavik.dentist.receiver.AppDownReceiver;
import com.valtavik.dentist.view.AlertDialogs;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListener;
import com.thin.downloadmanager.ThinDownloadManager;

import valtavik.beizhi.lib.base.BaseActivity;
import valtavik.beizhi.lib.callback.DataCallback;
import valtavik.beizhi.lib.prefs.SharedPrefs;
import valtavik.beizhi.lib.manager.AppManager;
import valtavik.beizhi.lib.permission.PermissionCallback;
import valtavik.beizhi.lib.permission.PermissionHelper;
import valtavik.beizhi.lib.permission.request.PermissionRequest;
import valtavik.beizhi.lib.retrofit.convert.ResultJsonModel;
import valtavik.beizhi.lib.tools.ApkUtils;
import valtavik.beizhi.lib.tools.JsonUtils;
import valtavik.beizhi.lib.tools.Logger;
import valtavik.beizhi.lib.tools.NotificationHelper;
import valtavik.beizhi.lib.tools.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Launch screen: asks the boot endpoint whether an update is offered or required, then opens login
 * or home from stored credentials unless the update is required, and downloads and installs the
 * APK if the user accepts.
 */
public class SplashActivity extends BaseActivity {

    private List<DoctorProjectModel> doctorProjects = new ArrayList<>();
    Intent targetIntent;
    /**
     * Read from shared preferences in initViews; navigateToNext sends the user to login when
     * either this or phoneNumber is empty.
     */
    String token = "";
    String phoneNumber = "";
    /**
     * Local clock in epoch seconds, taken at the first boot response that carries a time; 0 means
     * it has not been taken yet.
     */
    private long startTimeSeconds = 0;

    /**
     * Id returned by the download manager for the current request; onDownloadComplete installs
     * only when the finished id equals this one.
     */
    int downloadId = 0;
    /**
     * Set in initViews to sample.apk under the external cache directory; the file is deleted on
     * launch, before each download, and in onDestroy unless installation has started.
     */
    private String apkPath = "";
    /**
     * Request code for the notification's cancel broadcast; the int cast keeps only the low 32
     * bits of the uptime at construction.
     */
    private int notificationRequestCode = (int) SystemClock.uptimeMillis();

    /**
     * Created only for a forced update; while it is non-null hideLoading does not navigate, and a
     * failed forced download shows it again.
     */
    private Dialog updateDialog;
    /**
     * Set before the forced dialog is dismissed on accept, so its dismiss listener does not cancel
     * the download and close the app.
     */
    private boolean forceUpdate = false;
    private ThinDownloadManager downloadManager;
    private DownloadRequest downloadRequest;
    /**
     * Set by createDownloadNotification once the notification is shown; cancelled on completion,
     * on failure, on the cansal event, or when the forced dialog is dismissed without accepting.
     */
    private NotificationHelper notificationHelper;
    /** Set once the installer has the APK, which it still reads after this screen is gone. */
    private boolean installStarted = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews() {
        // Registers this screen so that cansal below receives EventBus events.
        EventBus.getDefault().register(activity);
        // 设置下载的并发数
        // 下载管理器
        downloadManager = new ThinDownloadManager(1);
        apkPath = getExternalCacheDir().toString() + "/sample.apk";
        //如果存在，先删除（每次启动APP,都删除APK）
        File file = new File(apkPath);
        if (file != null && file.exists()) {
            file.delete();
        }

        phoneNumber = SharedPrefs.getString(activity, "phone_number");
        Logger.d("sp_phoneNunber===" + phoneNumber);
        token = SharedPrefs.getString(activity, "token");

        // The boot request, and through it the navigation, starts only from here.
        checkDevice();
    }

    /**
     * 检测设备
     */
    public void checkDevice() {
        // The first onResult receives the device id; the second receives the list of permissions
        // that were refused.
        ApiUtils.fetchUuid(activity, new DataCallback() {
            @Override
            public void onResult(Object obj) {
                // Navigation waits for the boot response (see hideLoading in requestBootInfo), so a
                // forced update can keep the user on this screen.
                String device = obj.toString();
                Logger.d("device===" + device);
                requestBootInfo(device);
            }

            @Override
            public void onResult(List<String> deniedPermission) {
                ToastUtil.show(activity, deniedPermission + "权限拒绝");
                // No boot request can be sent without the device id; the next screen asks again.
                navigateToNext();
            }
        });
    }
    /**
     * Sends the device id, client type, app version and stype value to the boot endpoint; the
     * response decides whether an update dialog appears, and hideLoading then decides whether to
     * navigate.
     */
    public void requestBootInfo(String device) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("device", device);
        params.put("dtype", ApiUtils.getClientType());
        params.put("version", ApiUtils.getVersion());
        params.put("stype", ApiUtils.getDeviceId());
        RequestHelper.INSTANCE.boot(activity, false, params, new RetrofitListener<ResultJsonModel>() {
            @Override
            public void onSuccess(ResultJsonModel response) {
                super.onSuccess(response);

                // Empty data or a null parsed model skips both the clock difference and the update
                // dialogs, and hideLoading still navigates.
                if (!TextUtils.isEmpty(response.getData())) {
                    BootLoginModel bootInfoModel = JsonUtils.fromJson(response.getData(), BootLoginModel.class);
                    if (bootInfoModel != null) {
                        String time = bootInfoModel.getTime();
                        int update = bootInfoModel.getUpdate();

                        if (!TextUtils.isEmpty(time)) {
                            // The local reference time is taken at the first response that has a
                            // time and is reused afterwards.
                            if (startTimeSeconds == 0) {
                                startTimeSeconds = System.currentTimeMillis() / 1000;
                            }
                            // 服务器时间与本地时间之差（分钟）
                            long timeDiff = (Long.parseLong(time) - startTimeSeconds) / 60;
                            Logger.d("time__currentLong===" + startTimeSeconds);
                            Logger.d("time__time===" + time);
                            Logger.d("time__timeDiff===" + timeDiff);
                            // Stored as whole minutes: server 1000 s and local 880 s give 120 / 60
                            // = 2; integer division drops the remainder toward zero, so a
                            // 59-second lead stores 0. A non-numeric time makes parseLong throw
                            // NumberFormatException.
                            SharedPrefs.putLong(activity, "timeDiff", timeDiff);
                        }

                        final String url = bootInfoModel.getUrl();
                        Logger.d("update===" + update);
                        Logger.d("down_url===" + url);
                        switch (update) {
//                            提醒更新
                            case 1:
                                // This dialog is not kept in updateDialog, so it does not stop
                                // hideLoading from navigating; accepting starts a download without
                                // the progress overlay.
                                AlertDialogs.showAlertDialog(activity, true, "发现新版本", "优化产品体验，修复一些问题，更新后更好用哦。", "立即更新", "以后再说", new AlertDialogs.DialogCallback() {
                                    @Override
                                    public void onAction(Dialog dialog) {
                                        downloadWithPermission(url, false);
                                        dialog.dismiss();
                                    }
                                }, new AlertDialogs.DialogCallback() {
                                    @Override
                                    public void onAction(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                });
                                break;
                            case 2://强制更新
                                // Kept in updateDialog so hideLoading does not navigate; the leave
                                // button closes every activity through AppManager.
                                updateDialog = AlertDialogs.showAlertDialog(activity, false, "发现新版本", "请更新至最新版本，否则将无法继续使用。", "立即更新", "退出", new AlertDialogs.DialogCallback() {
                                    @Override
                                    public void onAction(Dialog dialog) {
                                        // Must be set before dismiss() below, because the dismiss
                                        // listener closes the app whenever forceUpdate is still
                                        // false.
                                        forceUpdate = true;
                                        downloadWithPermission(url, true);
                                        dialog.dismiss();
                                    }
                                }, new AlertDialogs.DialogCallback() {
                                    @Override
                                    public void onAction(Dialog dialog) {
                                        AppManager.getInstance().finishAll(activity);
                                    }
                                });
                                // A dismissal without acceptance cancels downloads and the
                                // notification and then closes all activities; a dismissal after
                                // acceptance, including the one on download completion, does
                                // nothing here.
                                updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        if (!forceUpdate) {
                                            //取消下载
                                            if (downloadManager != null) {
                                                downloadManager.cancelAll();
                                            }
                                            if (notificationHelper != null) {
                                                notificationHelper.cancel();
                                            }
                                            AppManager.getInstance().finishAll(activity);
                                        }
                                    }
                                });
                                break;
                            // Any update value other than 1 or 2 shows no dialog, so hideLoading
                            // navigates right away.
                            default:
                                break;
                        }
                    }
                }
            }

            @Override
            public void onFailed(ResultJsonModel errorResult) {
                // Only the base handling runs; navigation is still decided in hideLoading.
                super.onFailed(errorResult);
            }

            @Override
            public void hideLoading(boolean success, boolean configDialog, Context context) {
                super.hideLoading(success, configDialog, context);
                // Runs once the boot request ends, whatever its outcome. Only the forced-update
                // dialog holds the user here.
                if (updateDialog == null) {
                    navigateToNext();
                }
            }
        });
    }


    //接收EventBus通知,并做具体操作
    @Subscribe
    public void cansal(EventBusModel bus) {
        // Cancels the notification and every queued download when an event tagged cansal arrives;
        // other tags are ignored, and a null tag throws NullPointerException.
        if (bus.getTag().equals("cansal")) {
            if (notificationHelper != null) {
                notificationHelper.cancel();
            }
            if (downloadManager != null) {
                downloadManager.cancelAll();
            }
        }
    }

    /**
     * Downloads only after WRITE_EXTERNAL_STORAGE is granted; a refusal shows a toast and starts
     * nothing.
     */
    public void downloadWithPermission(final String url, final boolean force) {
        PermissionHelper.with(activity)
                .request(new PermissionRequest().addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).build(), new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        startDownload(url, force);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        ToastUtil.show(activity, deniedPermission.toString() + "权限拒绝");
                    }
                });
    }

    /**
     * Steps run in order: delete any old APK, reject an empty url, show the overlay for a forced
     * update, show the notification, then queue the request and remember its id.
     */
    public void startDownload(String url, boolean force) {
        //如果存在，先删除
        File file = new File(apkPath);
        // Removes the file from an earlier attempt so the new download starts with an empty
        // destination.
        if (file != null && file.exists()) {
            file.delete();
        }

        if (TextUtils.isEmpty(url)) {
            ToastUtil.show(activity, "下载失败,请稍后重试");
        } else {
            //强制更新的时候，屏幕中央弹出正在更新提示
            if (force) {
                // The overlay is shown on whichever activity is current, which may be a different
                // one from this screen.
                SVProgressHUD.showWithStatus(AppManager.getInstance().getCurrentActivity(), "正在下载...");
            }
            //创建下载通知栏
            createDownloadNotification();

            Uri downloadUri = Uri.parse(url);
            Uri apkUri = Uri.parse(apkPath);
            ToastUtil.show(activity, "已开始下载");
            downloadRequest = new DownloadRequest(downloadUri).setDestinationURI(apkUri)
                    .setPriority(DownloadRequest.Priority.HIGH)
                    .setDownloadListener(new DownloadStatusListener() {

                        @Override
                        public void onDownloadComplete(int id) {
                            ToastUtil.show(activity,"下载完成了");
                            // Only the request whose id was stored in downloadId dismisses the
                            // dialog and installs; the toast above shows for any id.
                            if (id == downloadId) {
                                //下载完成，去掉更新对话框和通知栏
                                if (updateDialog != null) {
                                    updateDialog.dismiss();
                                }
                                if (notificationHelper != null) {
                                    notificationHelper.cancel();
                                }
                                File apkFile = new File(apkPath);
                                // An APK whose package name or set of signatures differs from this
                                // app's is deleted instead of installed.
                                if (!hasSameSignerAsInstalled(apkFile)) {
                                    apkFile.delete();
                                    ToastUtil.show(activity, "下载失败,请稍后重试");
                                    return;
                                }
                                installStarted = true;
                                ApkUtils.install(apkFile, activity);
                                finishAfterInstall();
                            }
                        }

                        @Override
                        public void onDownloadFailed(int id, int errorCode, String errorMessage) {
                            ToastUtil.show(activity, "下载失败,请稍后重试");
                            if (notificationHelper != null) {
                                notificationHelper.cancel();
                            }
                            // A forced update takes its overlay down and offers its dialog again:
                            // retry or leave the app.
                            if (force) {
                                SVProgressHUD.dismiss(AppManager.getInstance().getCurrentActivity());
                                updateDialog.show();
                            }
                        }

                        @Override
                        public void onProgress(int id, long totalBytes, long downloadedBytes, int progress) {
                            // Relies on createDownloadNotification having run before the request
                            // was queued.
                            notificationHelper.updateProgress(progress);
                        }
                    });
            //下载开始
            if (downloadManager != null) {
                // The returned id is the one onDownloadComplete matches against.
                downloadId = downloadManager.add(downloadRequest);
            }
        }
    }

    /**
     * Returns false when the archive has no signatures or a different package name, when the
     * installed app cannot be found, or when its signatures are null. Signatures are compared as
     * sets, so order and repeats do not matter: archive {A, B} against installed {B, A} gives
     * true, and {A} against {A, B} gives false.
     */
    private boolean hasSameSignerAsInstalled(File apkFile) {
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installedInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Builds two broadcasts to AppDownReceiver, one for tapping the notification and one for
     * cancelling it, and keeps the helper so that progress updates and cancels reach the same
     * notification.
     */
    private void createDownloadNotification() {
        //点击通知执行的操作,自己写这个Receive
        Intent itDownLoad = new Intent(this, AppDownReceiver.class);
        itDownLoad.setAction("notification_clicked");
        itDownLoad.putExtra("type", -1);
        // Request code 0 with FLAG_ONE_SHOT, so this PendingIntent can be sent only once.
        PendingIntent pendingDownload = PendingIntent.getBroadcast(this,
                0, itDownLoad, PendingIntent.FLAG_ONE_SHOT);


        //取消通知的广播
        Intent btLoadIntent = new Intent(activity, AppDownReceiver.class);
        btLoadIntent.setAction("notification_cancelled");
        btLoadIntent.putExtra("type", -1);
        btLoadIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent with this
        // one's.
        PendingIntent btnCancel = PendingIntent.getBroadcast(
                activity, notificationRequestCode,
                btLoadIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationHelper helper = new NotificationHelper(activity, 7);
        helper.show(pendingDownload, btnCancel, R.mipmap.icon, "您有一条新通知", "示例应用下载", "正在下载中", false, false, false, 0);
        // Assigned after show, so onProgress and the cancel paths act on the notification that was
        // just shown.
        notificationHelper = helper;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.transparency;
    }

    public void navigateToNext() {
        // Home opens only when both the token and the phone number are present; otherwise login
        // opens. Any extra_bundle from the launching intent is passed on to whichever screen
        // opens.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(phoneNumber)) {
            targetIntent = new Intent(activity, LoginActivity.class);
            if (getIntent().getBundleExtra("extra_bundle") != null) {
                targetIntent.putExtra("extra_bundle", getIntent().getBundleExtra("extra_bundle"));
            }
            startActivity(targetIntent);
        } else {
            targetIntent = new Intent(activity, HomeActivity.class);
            if (getIntent().getBundleExtra("extra_bundle") != null) {
                targetIntent.putExtra("extra_bundle", getIntent().getBundleExtra("extra_bundle"));
            }
            startActivity(targetIntent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //如果存在，先删除
        File file = new File(apkPath);
        // Keeps the APK once installation has started; otherwise a downloaded or partial file is
        // removed when this screen goes away.
        if (!installStarted && file != null && file.exists()) {
            file.delete();
        }
    }
}
