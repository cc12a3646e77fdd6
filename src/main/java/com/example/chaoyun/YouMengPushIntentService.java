/*
 * Receives Umeng push messages and turns each one into a system notification. onMessage takes the
 * JSON "body" extra, parses it into a UMessage and calls showNotification with its title and text.
 * showNotification first posts a MessageRefreshEvent on the default EventBus from a background
 * task. It then builds the notification, whose tap sends a broadcast to
 * NotificationBroadcastReceiver. Notification ids come from a static counter shared by all calls
 * in the process.
 */
package com.example.chaoyun;

import app.common.base.event.model.MessageRefreshEvent;
import app.util.common.thread.TaskExecutor;

import org.greenrobot.eventbus.EventBus;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

public class YouMengPushIntentService extends UmengMessageService {

    /**
     * Seeded with the current epoch seconds, so ids differ from those of an earlier process. For a
     * seed of N, the first id is N+1. incrementAndGet gives each notification its own id, so new
     * ones do not replace older ones.
     */
    private static final AtomicInteger sNotificationId = new AtomicInteger((int) (System.currentTimeMillis() / 1000));

    /**
     * 在通知栏显示推送内容
     * @param context
     * @param title
     * @param msg
     */
    public void showNotification(final Context context, String title, String msg) {
        // The refresh event is posted from TaskExecutor, so subscribers can update message state
        // without waiting for the notification to be built.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MessageRefreshEvent refreshEvent = new MessageRefreshEvent();
                EventBus.getDefault().post(refreshEvent);
            }
        });

        NotificationManager mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        int id = sNotificationId.incrementAndGet();

        PendingIntent pendingIntent;

        // From API 26 a notification needs a channel. Creating a channel with an existing id does
        // not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "channel_id";
            String channelName = "channel_name";
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            if (mManager != null) {
                mManager.createNotificationChannel(notificationChannel);
            }

            Notification.Builder builder = new Notification.Builder(context, channelId);
            builder.setSmallIcon(R.mipmap.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setContentTitle(title)
                    .setContentText(msg)
                    .setAutoCancel(true);
            Intent intent = new Intent(WrapperApplication.getAppContext(), NotificationBroadcastReceiver.class);
            intent.putExtra("aa", "12345");
            // Request code 0 and an identical Intent each time mean every notification shares one
            // PendingIntent to NotificationBroadcastReceiver.
            pendingIntent = PendingIntent.getBroadcast(WrapperApplication.getAppContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(pendingIntent);

            Notification notification = builder.build();
            mManager.notify(id, notification);
        } else {
            Notification.Builder builder = new Notification.Builder(context);
            builder.setSmallIcon(R.mipmap.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                    .setContentTitle(title)
                    .setContentText(msg)
                    .setAutoCancel(true);

            // Below API 26, a notification is built and shown only on API 16 and higher. Older
            // devices receive the refresh event but no notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Intent intent = new Intent(WrapperApplication.getAppContext(), NotificationBroadcastReceiver.class);
                intent.putExtra("aa", "12345");
                pendingIntent = PendingIntent.getBroadcast(WrapperApplication.getAppContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
                builder.setContentIntent(pendingIntent);

                Notification notification = builder.build();
                mManager.notify(id, notification);
            }
        }
    }

    @Override
    public void onMessage(Context context, Intent intent) {

        try {
            new Intent(intent);
            //取得消息体
            String message = intent.getStringExtra("body");
            // A missing or empty body is dropped before parsing, and no refresh event is posted.
            if (TextUtils.isEmpty(message)) {
                return;
            }

            //在通知栏显示推送内容
            UMessage msg = new UMessage(new JSONObject(message));
            showNotification(context, msg.title, msg.text);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
