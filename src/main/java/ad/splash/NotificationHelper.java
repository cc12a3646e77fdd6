/*
 * Builds a download-style notification whose body is a custom RemoteViews layout.
 * buildNotification first picks a builder that fits the device's API level. It then fills the
 * layout's icon, title, content, progress bar and action button, hiding any part whose input is
 * empty or out of range. Finally it attaches the layout as the custom content view. setTextOrHide
 * is the shared show-or-hide step for the text views.
 */
package ad.splash;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.baidu.mobads.proxy.R;

import ad.express.container.DeviceInfoCache;

public class NotificationHelper {

    public NotificationCompat.Style style;

    public NotificationHelper() {
        style = new NotificationCompat.DecoratedCustomViewStyle();
    }

    /**
     * Sets the text and makes the view visible when the text is non-empty. Null or "" hides the
     * view with GONE, so it takes no space. A null layout is ignored.
     */
    private void setTextOrHide(RemoteViews baseLayout, int id, String text) {
        if (baseLayout != null) {
            if (!TextUtils.isEmpty(text)) {
                baseLayout.setTextViewText(id, text);
                baseLayout.setViewVisibility(id, View.VISIBLE);
            } else {
                baseLayout.setViewVisibility(id, View.GONE);
            }
        }
    }

    /**
     * 构造通知
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public Notification buildNotification(Context context, final String channelId,
                                             final String ticker, final Bitmap iconBitmap, final String title,
                                             final String contentText, final String contentStatus, boolean isVisibility,
                                             final int progress, final int smallIcon, final String tips,
                                             final PendingIntent pendingIntent) {
        NotificationCompat.Builder builder;
        // Notification channels exist only from Android O onward, so older devices get the builder
        // without a channel id.
        if (DeviceInfoCache.getInstance(context).getSdkInt() < Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context);
        } else {
            String safeChannelId = channelId;
            // A null or empty channelId is replaced by "down", so the O+ builder always receives a
            // channel id.
            if (TextUtils.isEmpty(channelId)) {
                safeChannelId = "down";
            }
            try {
                builder = new NotificationCompat.Builder(context, safeChannelId);
            } catch (NoSuchMethodError noSuchMethodError) {
                builder = new NotificationCompat.Builder(context);
            }
        }


        RemoteViews baseLayout = new RemoteViews(context.getPackageName(),
                R.layout.mobads_cutom_notification_layout);
        if (iconBitmap != null) {
            baseLayout.setImageViewBitmap(R.id.left_icon, iconBitmap);
        } else {
            baseLayout.setImageViewResource(R.id.left_icon, R.drawable.ic_stat_bd_notif_download);
        }
        setTextOrHide(baseLayout, R.id.notification_title, title);
        // The content row is hidden as a whole only when both strings are empty. If one is set,
        // the row shows and only the empty one is hidden.
        if (TextUtils.isEmpty(contentText) && TextUtils.isEmpty(contentStatus)) {
            baseLayout.setViewVisibility(R.id.content_layout, View.GONE);
        } else {
            baseLayout.setViewVisibility(R.id.content_layout, View.VISIBLE);
            setTextOrHide(baseLayout, R.id.content_text, contentText);
            setTextOrHide(baseLayout, R.id.content_status, contentStatus);
        }
        // The bar's maximum is 100, so progress is a percentage: 40 shows 40%, while -1 or 101
        // hides the bar.
        if (progress < 0 || progress > 100) {
            baseLayout.setViewVisibility(R.id.progress_bar, View.GONE);
        } else {
            baseLayout.setProgressBar(R.id.progress_bar, 100, progress, false);
            baseLayout.setViewVisibility(R.id.progress_bar, View.VISIBLE);
        }
        baseLayout.setTextViewText(R.id.btn_action, tips);
        baseLayout.setOnClickPendingIntent(R.id.btn_action, pendingIntent);
        // setAutoCancel takes isVisibility, so the notification is dismissed on tap only when that
        // flag is true. The notification is never ongoing and is stamped with the current time.
        return builder.setSmallIcon(smallIcon)
                .setOngoing(false)
                .setTicker(ticker)
                .setAutoCancel(isVisibility)
                .setWhen(System.currentTimeMillis())
                .setCustomContentView(baseLayout)
                .build();
    }
    }
