// Stand-in for the Easemob EaseUI kit: posts a status-bar notification for messages received while
// no chat screen is in front, with texts and launch intent from the app's provider.
package com.easemob.easeui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.easemob.chat.EMMessage;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EaseNotifier {

    public interface EaseNotificationInfoProvider {
        String getDisplayedText(EMMessage message);

        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }

    private static final int NOTIFY_ID = 341;
    private static final String CHANNEL_ID = "easemob_chat";

    private Context appContext;
    private NotificationManager notificationManager;
    private EaseNotificationInfoProvider notificationInfoProvider;
    private int notifyNum;
    private final Set<String> fromUsers = new HashSet<String>();

    public void init(Context context) {
        appContext = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "chat", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        notificationInfoProvider = provider;
    }

    /** Clears the counts and the notification; called when a chat screen comes to the front. */
    public void reset() {
        notifyNum = 0;
        fromUsers.clear();
        notificationManager.cancel(NOTIFY_ID);
    }

    public void onNewMesg(List<EMMessage> messages) {
        if (messages.isEmpty()) {
            return;
        }
        notifyNum += messages.size() - 1;
        for (EMMessage message : messages) {
            fromUsers.add(message.getFrom());
        }
        onNewMsg(messages.get(messages.size() - 1));
    }

    /**
     * Posts a notification for every message it is given, in this stub, with no silent-message or
     * settings check and no tone or vibration, unlike the EaseUI notifier, which can skip a
     * message and also plays a tone or vibrates.
     */
    public void onNewMsg(EMMessage message) {
        notifyNum++;
        fromUsers.add(message.getFrom());

        String title = notificationInfoProvider.getTitle(message);
        String ticker = notificationInfoProvider.getDisplayedText(message);
        String text = notificationInfoProvider.getLatestText(message, fromUsers.size(), notifyNum);
        int smallIcon = notificationInfoProvider.getSmallIcon(message);
        Intent intent = notificationInfoProvider.getLaunchIntent(message);
        if (title == null) {
            title = appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()).toString();
        }
        if (text == null) {
            text = fromUsers.size() + "个联系人，发来" + notifyNum + "条消息";
        }
        if (smallIcon == 0) {
            smallIcon = appContext.getApplicationInfo().icon;
        }

        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(appContext, CHANNEL_ID) : new Notification.Builder(appContext);
        builder.setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setTicker(ticker)
                .setContentText(text)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(PendingIntent.getActivity(appContext, NOTIFY_ID,
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        notificationManager.notify(NOTIFY_ID, builder.build());
    }
}
