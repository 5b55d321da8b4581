/*
 * Handles broadcasts from the push SDK, switching on the int "action" extra. For action 10001, the
 * payload bytes are decoded into a string and shown as a notification. Tapping that notification
 * broadcasts to NotificationReceiver with the JSON title and desc. When the process is not
 * reported alive and a HomeActivity is found in ActivityStack, four refresh events are also
 * posted. For action 10002, the stored phone number is bound as the push alias until a bind
 * succeeds, and the result is remembered in the cliend_bind preference.
 */
package com.valtavik.dentist.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.valtavik.dentist.R;
import com.valtavik.dentist.activity.HomeActivity;
import com.valtavik.dentist.model.EventBusModel;
import com.igexin.sdk.PushManager;

import valtavik.beizhi.lib.prefs.SharedPrefs;
import valtavik.beizhi.lib.manager.ActivityStack;
import valtavik.beizhi.lib.tools.Logger;
import valtavik.beizhi.lib.tools.NotificationBuilder;
import valtavik.beizhi.lib.tools.ProcessUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * description: 个推广播
 */
public class PushReceiver extends BroadcastReceiver {
  public static StringBuilder logBuilder = new StringBuilder();
  /**
   * Set once per receiver instance from the uptime clock. PendingIntents that share this request
   * code and an equal intent are updated in place because of FLAG_UPDATE_CURRENT, so a later
   * notification replaces the extras of an earlier one.
   */
  private int requestCode = (int) SystemClock.uptimeMillis();
  private NotificationBuilder notificationBuilder;
  @Override
  public void onReceive(Context context, Intent intent) {

    Bundle bundle = intent.getExtras();
    Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

    // Only action codes 10001 (pass-through data) and 10002 (client ID) are handled; any other
    // action is ignored.
    switch (bundle.getInt("action")) {
      case 10001:
        // 获取透传数据
        byte[] payload = bundle.getByteArray("payload");


        String taskid = bundle.getString("taskid");
        String messageid = bundle.getString("messageid");

        if (payload != null) {
          // Decodes with the platform default charset.
          String data = new String(payload);
          Logger.log("data=="+data);

          //收到穿透消息后
          if(ProcessUtils.isAppProcessAlive(context)){
              showNotification(context,"示例应用",data);

          }else{
              showNotification(context,"示例应用",data);
              if(null!=ActivityStack.getActivity(HomeActivity.class)){
                  //发送通知，需要刷新界面内容
                  EventBus.getDefault().post(new EventBusModel("subscrib_refresh","sucsess"));
                  EventBus.getDefault().post(new EventBusModel("calendar_refresh", "sucsess"));
                  EventBus.getDefault().post(new EventBusModel("home_refresh", "sucsess"));
                  EventBus.getDefault().post(new EventBusModel("notify_number_refresh", "sucsess"));
              }
          }

        }
          break;
      case 10002:
        // 获取ClientID(CID)
        String cid = bundle.getString("clientid");
        // The flag makes binding happen once. Because the stored value is the bindAlias result, a
        // failed bind is retried on the next client-ID broadcast.
        boolean cliend_bind = SharedPrefs.getBoolean(context, "cliend_bind");
        if(!cliend_bind) {
          String phoneNumber = SharedPrefs.getString(context, "phone_number");
          // The alias is whatever phone_number is stored; before any login that value may be
          // empty.
          boolean bound = PushManager.getInstance().bindAlias(context, phoneNumber);
          Logger.log("获取ClientID=="+cid+"绑定=="+bound);
          SharedPrefs.putBoolean(context,"cliend_bind",bound);
        }
        break;

      default:
      break;
    }
  }
  /**
   * 展示普通消息通知到通知栏
   * @param context 调用者
   * @param notificationTitle 通知标题
   * @param content 透传的json数据
   */
  private void showNotification(Context context,String notificationTitle,String content) {
    try {
      // The content must be a JSON object with an int apptype and string title and desc. Bad JSON
      // or any missing key throws, the catch below swallows it, and no notification is configured.
      JSONObject jsonObject = new JSONObject(content);
      int apptype = jsonObject.getInt("apptype");
      String title = jsonObject.getString("title");
      String desc = jsonObject.getString("desc");

        // An explicit intent to NotificationReceiver; desc travels under the "content" key that
        // the receiver reads.
        Intent clickIntent = new Intent(context, NotificationReceiver.class);
        clickIntent.putExtra("title",title);
        clickIntent.putExtra("content",desc);
        PendingIntent pIntent = PendingIntent.getBroadcast(context, requestCode, clickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);


      // The JSON title goes only into the tap intent. configure receives the caller's fixed
      // notificationTitle together with desc.
      NotificationBuilder builder = new NotificationBuilder(context,2);
      builder.configure(pIntent, R.mipmap.icon, "您有一条新通知", notificationTitle,
              desc, true,
              true, false);
      notificationBuilder = builder;

    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
