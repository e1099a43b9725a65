package com.jallarix.loan.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.jallarix.loan.MainActivity;
import com.jallarix.loan.R;
import com.jallarix.loan.ui.H5Activity;
import com.jallarix.loan.ui.order.OrderDetailActivity;
import com.jallarix.loan.util.AppUtils;
import com.jallarix.loan.util.IntentRouter;
import com.jallarix.loan.util.Logger;
import com.jallarix.loan.util.ReportUtil;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 推送消息接收类
 */
public class PushReceiver extends BroadcastReceiver {

    /**
     * Post-incremented for each notification, so ids start at 10000 and no new post replaces an
     * earlier one. The static value restarts with the process.
     */
    private static int notificationId = 10000;

    /**
     * Every payload of action 10001 is appended with a newline, including ones that fail to parse.
     */
    public static StringBuilder payloadLog = new StringBuilder();

    //删除一个未读消息ID
    public static void removeUnreadMessageId(Context context, String msgId) {
        // Removes msgId from the stored list and saves the list back; with nothing stored, null is
        // written under the key. Exceptions are swallowed.
        try {
            Object object1 = AppUtils.readObject(context, "_unread_msg_.ids");
            ArrayList<String> ids = null;
            if (object1 != null && object1 instanceof ArrayList) {
                ids = (ArrayList<String>) object1;
            }
            if (ids != null && ids.size() > 0) {
                // remove(Object) drops only the first match, so an id saved twice stays unread
                // once.
                ids.remove(msgId);
                Logger.debug("======删除一条消息ID,当前未读消息数:" + ids.size());
            }
            AppUtils.saveObject(context, "_unread_msg_.ids", ids);
        } catch (Exception e) {
            //ignore
        }
    }

    //是否有未读消息
    public static boolean hasUnreadMessages(Context context) {
        // True only when a stored list exists and is non-empty.
        Object object1 = AppUtils.readObject(context, "_unread_msg_.ids");
        Logger.debug("======读取是否有未读消息:" + object1);
        if (object1 != null && object1 instanceof ArrayList) {
            ArrayList<String> ids = (ArrayList<String>) object1;
            return ids.size() > 0;
        }
        return false;
    }

    //清空未读消息
    public static void clearUnreadMessageIds(Context context) {
        // Saves an empty list, or null when nothing was stored.
        try {
            Object object1 = AppUtils.readObject(context, "_unread_msg_.ids");
            ArrayList<String> ids = null;
            if (object1 != null && object1 instanceof ArrayList) {
                ids = (ArrayList<String>) object1;
                ids.clear();
            }
            AppUtils.saveObject(context, "_unread_msg_.ids", ids);
        } catch (Exception e) {
            //ignore
        }
    }

    //保存未读消息ID
    private void saveUnreadMessageId(Context context, String msgId) {
        // Appends without a duplicate check, so a repeated msg_id adds a second entry.
        try {
            Object object1 = AppUtils.readObject(context, "_unread_msg_.ids");
            ArrayList<String> ids = null;
            if (object1 != null && object1 instanceof ArrayList) {
                ids = (ArrayList<String>) object1;
            }
            if (ids == null) {
                ids = new ArrayList<>();
            }
            ids.add(msgId);
            Logger.debug("======保存未读消息ID,当前未读消息数:" + ids.size());
            AppUtils.saveObject(context, "_unread_msg_.ids", ids);
        } catch (Exception e) {
            //ignore
        }
    }

    @TargetApi(11)
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Log.d("PushReceiver", "onReceive() action=" + bundle.getInt("action"));

            // Action 10001 carries payload data and 10002 the client id; other actions are
            // ignored.
            switch (bundle.getInt("action")) {
                case 10001:
                    // 获取透传数据
                    byte[] payload = bundle.getByteArray("payload");
                    if (payload != null) {
                        // Decoded with the platform default charset, which is UTF-8 on Android.
                        String data = new String(payload);
                        try {
                            JSONObject result = new JSONObject(data);
                            Log.d("PushReceiver", result.toString());

                            // action, title and body are required: a missing key throws, and the
                            // catch below drops the push without a notification.
                            int action = result.getInt("action");
                            String title = result.getString("title");
                            String content = result.getString("body");
                            String link = "";
                            JSONObject extra = null;
                            if (!result.isNull("extradata")) {
                                // getString also returns an object's JSON text, so extradata may
                                // be a nested object or a JSON-encoded string.
                                String extradata = result.getString("extradata");
                                extra = new JSONObject(extradata);
                            }
                            //消息ID
                            String msgId = result.optString("msg_id");

                            Intent temp;
                            Log.d("PushReceiver", "receiver action : " + action);
                            // Actions 1 and 4 read from extra, so without extradata they throw and
                            // nothing is posted.
                            switch (action) {
                                case 1: //订单详情
                                    link = extra.optString("orderid");
                                    String pre_order_id = extra.optString("pre_order_id");
                                    temp = new Intent(context, OrderDetailActivity.class)
                                            .putExtra("order_id", link)
                                            .putExtra("pre_order_id", pre_order_id);
                                    break;
                                case 2:
                                    temp = new Intent(context, MainActivity.class)
                                            .putExtra("startIdx", 0);
                                    break;
                                case 3:
                                    temp = new Intent(context, MainActivity.class)
                                            .putExtra("startIdx", 2);
                                    break;
                                case 4: //H5
                                    // getString throws on a missing url, while action 100 uses
                                    // optString and falls back to MainActivity.
                                    link = extra.getString("url");
                                    temp = new Intent(context, H5Activity.class)
                                            .putExtra("url", link);
                                    break;
                                case 100: //链接
                                    link = extra.optString("url");
                                    if (!TextUtils.isEmpty(link)) {
                                        if (link.startsWith("http")) {
                                            temp = new Intent(context, H5Activity.class)
                                                    .putExtra("url", link);
                                        } else if (link.startsWith("loan://")) {
                                            temp = IntentRouter.createIntent(context, link);
                                        } else {
                                            temp = new Intent(context, MainActivity.class);
                                        }
                                    } else {
                                        temp = new Intent(context, MainActivity.class);
                                    }
                                    break;
                                default:
                                    temp = new Intent(context, MainActivity.class);
                                    break;
                            }
                            // Replaces a null from IntentRouter, or an intent that no installed
                            // activity resolves.
                            if (temp == null || temp.resolveActivity(context.getPackageManager()) == null) {
                                temp = new Intent(context, MainActivity.class);
                            }
                            // Only pushes with a msg_id are tracked as unread and carry the _msg_
                            // extras.
                            if (!TextUtils.isEmpty(msgId)) {
                                temp.putExtra("_msg_id_", msgId);
                                temp.putExtra("_msg_action_", action);
                                temp.putExtra("_msg_link_", link);
                                saveUnreadMessageId(context, msgId);
                            }
                            //设置唯一Action
                            temp.setAction(UUID.randomUUID().toString());
                            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, temp, PendingIntent.FLAG_UPDATE_CURRENT);
                            Notification mNotify  = new NotificationCompat.Builder(context)
                                    .setSmallIcon(R.mipmap.ic_launcher)
                                    .setTicker(content)
                                    .setWhen(System.currentTimeMillis())
                                    .setContentTitle(title)
                                    .setContentText(content)
                                    .setContentIntent(pendingIntent)
                                    .setAutoCancel(true)
                                    .build();
                            // Assigning here replaces any defaults set by the builder, leaving
                            // sound only.
                            mNotify.defaults = Notification.DEFAULT_SOUND;//设置提示声音为默认
                            mNotify.flags |= Notification.FLAG_AUTO_CANCEL; //设置点击时自动取消
                            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            Log.d("PushReceiver", "notifyId:" + notificationId);
                            mNotificationManager.notify(notificationId++, mNotify);

                            Log.d("PushReceiver", "receiver payload : " + data);

                            // Reached only after notify succeeds; an earlier exception skips the
                            // report.
                            ReportUtil.reportMessageClick(msgId, link, 1, String.valueOf(action));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs whether or not parsing succeeded.
                        payloadLog.append(data);
                        payloadLog.append("\n");
                    }
                    break;

                case 10002:
                    // 获取ClientID(CID)
                    String cid = bundle.getString("clientid");
                    Log.d("PushReceiver", "onReceive clientid:" + cid);
                    break;

                default:
                    break;
            }
        }
    }
}
