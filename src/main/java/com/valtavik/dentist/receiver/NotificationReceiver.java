/*
 * Turns a tap on a push notification into app navigation. onReceive reads the title and content
 * extras and hands them, with MyNotifyMessageActivity as the target, to openTarget. openTarget
 * checks whether the app process is running and, if so, whether the user is logged in, judged by
 * the token and phone_number preferences. Logged-in users get a HomeActivity-plus-target stack,
 * followed by three refresh events on the default EventBus. The title and content reach the
 * launched activity only on the relaunch path, where they ride in a Bundle on the package launch
 * intent.
 */
package com.valtavik.dentist.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.valtavik.dentist.activity.HomeActivity;
import com.valtavik.dentist.activity.about_login.LoginActivity;
import com.valtavik.dentist.activity.notify_message.MyNotifyMessageActivity;
import com.valtavik.dentist.model.EventBusModel;

import valtavik.beizhi.lib.prefs.SharedPrefs;
import valtavik.beizhi.lib.tools.ProcessUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 当app在后台存活，或者app已被杀，重新打开app
 */
public class NotificationReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {

        // getStringExtra yields null for a missing key, so either text can arrive here as null and
        // is passed on unchanged.
        openTarget(context,MyNotifyMessageActivity.class,
                intent.getStringExtra("title"),intent.getStringExtra("content"));
    }


    /**
     * description: 打开特定页面
     * @param context 调用者
     * @param activityClass 目标页面节点
     * @param title 传递参数
     * @param content 传递参数
     */

    public void openTarget(Context context,Class activityClass,String title,String content){
        // Three paths: process not running relaunches the app with the text in a bundle; running
        // (alive or not) opens the login page when logged out, else home then the target.
        if(ProcessUtils.isProcessRunning(context, ProcessUtils.getProcessName(context))){
            // The alive and not-alive branches below behave the same. The only difference is that
            // the alive branch returns right after opening the login page, while the other falls
            // through to the end of the method.
            boolean appAlive = ProcessUtils.isAppProcessAlive(context);
            if(appAlive){
                //app进程活着
                //先判断用户是否登陆了
                Log.i("NotificationReceiver", "the app process is alive");

                String token = SharedPrefs.getString(context, "token");
                String phoneNumber = SharedPrefs.getString(context, "phone_number");
                Intent startIntent;
                // A missing value in either preference counts as logged out, since
                // TextUtils.isEmpty is true for null as well as for "".
                if(TextUtils.isEmpty(token)||TextUtils.isEmpty(phoneNumber)){
                    //token ，或者ID号为空，说明没有登陆
                    startIntent = new Intent(context, LoginActivity.class);
                    // A BroadcastReceiver context is not an Activity, so starting an activity from
                    // it requires FLAG_ACTIVITY_NEW_TASK.
                    startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(startIntent);
                    return;
                }else{
                    startIntent = new Intent(context, HomeActivity.class);
                }
                Intent homeIntent = new Intent(context, HomeActivity.class);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // startActivities places the target on top of HomeActivity in one new task, so
                // pressing back from the target returns to the home page. The target intent
                // carries no title or content extras.
                context.startActivities(new Intent[]{homeIntent,new Intent(context,activityClass)});

                // These are plain (non-sticky) posts, so they reach only subscribers that are
                // registered when the post runs. Activities started just above are not yet created
                // at that moment.
                EventBus.getDefault().post(new EventBusModel("subscrib_refresh", "sucsess"));
                EventBus.getDefault().post(new EventBusModel("calendar_refresh", "sucsess"));
                EventBus.getDefault().post(new EventBusModel("home_refresh", "sucsess"));
            }else{

                String token = SharedPrefs.getString(context, "token");
                String phoneNumber = SharedPrefs.getString(context, "phone_number");
                Intent startIntent;
                if(TextUtils.isEmpty(token)||TextUtils.isEmpty(phoneNumber)){
                    //token ，或者ID号为空，说明没有登陆
                    startIntent = new Intent(context, LoginActivity.class);
                    // 从广播中启动页面需要新任务标记
                    startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Unlike the alive branch, nothing returns here; control simply leaves the
                    // if/else and the method ends.
                    context.startActivity(startIntent);

                }else{
                    startIntent = new Intent(context, HomeActivity.class);
                    startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // This builds the same two-activity stack as the alive branch: home
                    // underneath, target on top.
                    context.startActivities(new Intent[]{startIntent,new Intent(context,activityClass)});

                    EventBus.getDefault().post(new EventBusModel("subscrib_refresh", "sucsess"));
                    EventBus.getDefault().post(new EventBusModel("calendar_refresh", "sucsess"));
                    EventBus.getDefault().post(new EventBusModel("home_refresh", "sucsess"));
                }



            }

        }else {

            // Reached when ProcessUtils reports that the process is not running; the app is
            // cold-started through its launcher entry.
            Log.i("NotificationReceiver","the app process is dead");

            // The process name is used as the package name for the launcher-intent lookup.
            Intent mainIntent = context.getPackageManager().getLaunchIntentForPackage(ProcessUtils.getProcessName(context));
            // NEW_TASK together with RESET_TASK_IF_NEEDED starts the app the way the launcher icon
            // would, resetting any stale task.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("content", content);
            // The launched activity must read the nested Bundle under "extra_bundle" to get the
            // title and content; either value may be null.
            mainIntent.putExtra("extra_bundle", bundle);
            context.startActivity(mainIntent);
        }
    }

}
