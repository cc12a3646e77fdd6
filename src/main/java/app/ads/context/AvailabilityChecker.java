/*
 * Checks whether Google Play services can be used on this device and turns a failing status code
 * into an error dialog, a progress dialog or a system notification. Status queries forward to
 * ApiAvailability. Dialog paths build an AlertDialog in createErrorDialog from
 * ConnectionErrorMessages texts and host it through showDialog in a support or platform dialog
 * fragment. Notification paths resolve a PendingIntent and end in showNotification. The one piece
 * of mutable shared state is notificationChannelId, written by setNotificationChannelId and read
 * by showNotification, both under LOCK. Status 18 is not notified directly; AvailabilityHandler
 * re-checks it two minutes later.
 */
package app.ads.context;

import api.internal.base.GoogleApi;
import analytics.conversion.ApiManager;
import analytics.conversion.ConnectionTask;
import com.google.android.gms.common.api.internal.LifecycleFragment;
import analytics.conversion.PlayServicesAvailabilityHelper;
import com.google.android.gms.common.internal.ConnectionErrorMessages;
import app.auth.internal.FragmentHelper;
import app.auth.internal.Preconditions;
import com.google.android.gms.common.util.DeviceProperties;
import com.google.android.gms.common.util.PlatformVersion;
import app.tasks.Task;
import app.tasks.Tasks;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.widget.ProgressBar;

import androidx.annotation.GuardedBy;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.base.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.common.internal.HideFirstParty;
import com.google.android.gms.common.internal.ShowFirstParty;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Provides simple access to the status of the API apks on a given device.
 * This class provides methods to check the APK availability and to display dialogs to address the user status.
 */
public class AvailabilityChecker extends ApiAvailability {

    /**
     * Guards reads and writes of notificationChannelId; being static, it is shared by every
     * instance of the checker.
     */
    public static final Object LOCK = new Object();
    /**
     * Shared instance returned by getCheckerInstance; the public constructor still allows separate
     * instances, which share LOCK but each keep their own channel id.
     */
    public static final AvailabilityChecker CHECKER_INSTANCE = new AvailabilityChecker();
    public static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";
    public static final int GOOGLE_PLAY_SERVICES_VERSION2 = ApiAvailability.GOOGLE_PLAY_SERVICES_VERSION;
    /**
     * Custom channel id for error notifications on Android O and later; while it is null,
     * showNotification falls back to its own default channel.
     */
    @GuardedBy("mLock")
    public String notificationChannelId;

    @VisibleForTesting
    public AvailabilityChecker() {
    }

    public static AvailabilityChecker getCheckerInstance() {
        return CHECKER_INSTANCE;
    }

    /**
     * Re-checks availability when message 1 arrives and shows a notification for recoverable errors.
     */
    @SuppressLint("HandlerLeak")
    public final class AvailabilityHandler extends app.drawable.support.ServiceHandler {
        public final Context appContext;

        public AvailabilityHandler(Context context) {
            // Uses the calling thread's Looper when it has one, else the main Looper, so the
            // handler can be built on a thread without a message loop.
            super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
            // Keeps only the application context, so a pending delayed message holds no reference
            // to the caller's Activity.
            this.appContext = context.getApplicationContext();
        }

        @Override
        public final void handleMessage(Message message) {
            int what = message.what;
            // Message 1 is the delayed re-check posted by scheduleDelayedCheck. Availability is
            // queried again, and a notification is shown only if the new code is user recoverable;
            // otherwise the message ends with nothing shown.
            if (what == 1) {
                int availability = AvailabilityChecker.this.getGooglePlayServicesAvailability(this.appContext);
                if (AvailabilityChecker.this.isUserRecoverableErrorCode(availability)) {
                    AvailabilityChecker.this.showErrorNotification(this.appContext, availability);
                    return;
                }
                return;
            }
            new StringBuilder(50).append("Don't know how to handle this message: ").append(what).toString();
        }
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        // Same as getErrorDialogWithListener with no cancel listener, so it also returns null for
        // error code 0.
        return getErrorDialogWithListener(activity, errorCode, requestCode, null);
    }

    @TargetApi(26)
    public void setNotificationChannelId(@NonNull Context context, @NonNull String id) {
        // On O and later the id is looked up among channels already registered with
        // NotificationManager, and the result goes to Preconditions.checkNotNull before the id is
        // stored; on older versions any id is stored unchecked.
        if (PlatformVersion.isAtLeastO()) {
            Preconditions.checkNotNull(((NotificationManager) context.getSystemService("notification")).getNotificationChannel(id));
        }
        synchronized (LOCK) {
            notificationChannelId = id;
        }
    }

    @Nullable
    public PendingIntent getPendingIntent(Context context, ConnectionResult connectionResult) {
        // A ConnectionResult that carries its own resolution wins; otherwise a PendingIntent is
        // built from the error code alone with request code 0, and that result may be null.
        if (connectionResult.hasResolution()) {
            return connectionResult.getResolution();
        }
        return getErrorResolutionPendingIntent(context, connectionResult.getErrorCode(), 0);
    }

    public Dialog getErrorDialogWithListener(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener cancelListener) {
        // Builds the resolution Intent with result type "d" and wraps it in a FragmentHelper
        // redirect bound to the activity and requestCode; that redirect becomes the positive
        // button's click handler.
        return createErrorDialog(activity, errorCode, FragmentHelper.createRedirect(activity, getErrorResolutionIntent(activity, errorCode, "d"), requestCode), cancelListener);
    }

    @MainThread
    public Task<Void> makeAvailable(Activity activity) {
        // Must run on the main thread; the check comes before any work.
        Preconditions.checkMainThread("makeGooglePlayServicesAvailable must be called from the main thread");
        int effectiveErrorCode = getEffectiveErrorCode(activity, GOOGLE_PLAY_SERVICES_VERSION2);
        // An effective code of 0 means already usable, so an already-completed task with a null
        // result is returned and no helper is created.
        if (effectiveErrorCode == 0) {
            return Tasks.forResult(null);
        }
        // Otherwise the per-activity helper receives a ConnectionResult holding the error code and
        // no PendingIntent, and the caller gets the helper's task to wait on.
        PlayServicesAvailabilityHelper orCreate = PlayServicesAvailabilityHelper.getOrCreate(activity);
        orCreate.setFailedResult(new ConnectionResult(effectiveErrorCode, null), 0);
        return orCreate.getAvailabilityTask();
    }

    public boolean showErrorDialogFragment(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener cancelListener) {
        Dialog errorDialogWithListener = getErrorDialogWithListener(activity, errorCode, requestCode, cancelListener);
        // createErrorDialog returns null only for error code 0, and then nothing is shown and
        // false is returned.
        if (errorDialogWithListener == null) {
            return false;
        }
        showDialog(activity, errorDialogWithListener, "GooglePlayServicesErrorDialog", cancelListener);
        return true;
    }

    public boolean showErrorDialog(Activity activity, int errorCode, int requestCode) {
        return showErrorDialogFragment(activity, errorCode, requestCode, null);
    }

    @TargetApi(20)
    private final void showNotification(Context context, int errorCode, String errorString, PendingIntent pendingIntent) {
        // Code 18 gets no notification here; instead a re-check runs after 120000 ms, and a
        // notification follows only if that re-check finds a recoverable error.
        if (errorCode == 18) {
            scheduleDelayedCheck(context);
            return;
        }
        // Without a PendingIntent there is nothing for the user to tap, so no notification is
        // posted.
        if (pendingIntent == null) {
            return;
        }
        String errorTitle = ConnectionErrorMessages.getErrorNotificationTitle(context, errorCode);
        String errorContent = ConnectionErrorMessages.getErrorNotificationMessage(context, errorCode);
        Resources resources = context.getResources();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setLocalOnly(true).setAutoCancel(true).setContentTitle(errorTitle).setStyle(new NotificationCompat.BigTextStyle().bigText(errorContent));
        // Wearables use the app icon and priority 2. A wearable without a Play Store gets an
        // open-on-phone action button; other wearables make the notification itself tappable.
        // Phones get a warning icon, ticker, timestamp, tap target and body text.
        if (DeviceProperties.isWearable(context)) {
            Preconditions.checkState(PlatformVersion.isAtLeastKitKatWatch());
            builder.setSmallIcon(context.getApplicationInfo().icon).setPriority(2);
            if (DeviceProperties.isWearableWithoutPlayStore(context)) {
                builder.addAction(R.drawable.common_full_open_on_phone, resources.getString(R.string.common_open_on_phone), pendingIntent);
            } else {
                builder.setContentIntent(pendingIntent);
            }
        } else {
            builder.setSmallIcon(android.R.drawable.stat_sys_warning).setTicker(resources.getString(R.string.common_google_play_services_notification_ticker)).setWhen(System.currentTimeMillis()).setContentIntent(pendingIntent).setContentText(errorContent);
        }
        if (PlatformVersion.isAtLeastO()) {
            Preconditions.checkState(PlatformVersion.isAtLeastO());
            String channelId = getChannelId();
            // With no custom channel id, the default channel id is used. That channel is created
            // with importance 4 when missing, or re-registered under the current default name when
            // its stored name differs.
            if (channelId == null) {
                channelId = "com.google.android.gms.availability";
                NotificationChannel notificationChannel = notificationManager.getNotificationChannel("com.google.android.gms.availability");
                String channelName = ConnectionErrorMessages.getDefaultNotificationChannelName(context);
                if (notificationChannel == null) {
                    notificationManager.createNotificationChannel(new NotificationChannel("com.google.android.gms.availability", channelName, 4));
                } else if (!channelName.contentEquals(notificationChannel.getName())) {
                    notificationChannel.setName(channelName);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }
            builder.setChannelId(channelId);
        }
        Notification build = builder.build();
        // Codes 1, 2 and 3 share notification id 10436 and reset the cancelled flag in
        // PlayServicesUtil; every other code uses id 39789. Because notify replaces a notification
        // with the same id, a later error in the same group replaces the earlier one instead of
        // stacking.
        if (errorCode == 1 || errorCode == 2 || errorCode == 3) {
            PlayServicesUtil.sNotificationCancelled.set(false);
            errorCode = 10436;
        } else {
            errorCode = 39789;
        }
        notificationManager.notify(errorCode, build);
    }

    @VisibleForTesting(otherwise = 2)
    private final String getChannelId() {
        String str;
        // Read under LOCK so the latest value written by setNotificationChannelId is visible to
        // this thread.
        synchronized (LOCK) {
            str = notificationChannelId;
        }
        return str;
    }

    public Task<Void> checkApis(GoogleApi<?> googleApi, GoogleApi<?>... googleApiArr) {
        // Every requested API is null-checked before any other work, so a null anywhere in the
        // varargs fails before ApiManager is reached.
        Preconditions.checkNotNullWithMessage(googleApi, "Requested API must not be null.");
        for (GoogleApi<?> googleApi2 : googleApiArr) {
            Preconditions.checkNotNullWithMessage(googleApi2, "Requested API must not be null.");
        }
        // The first API and the varargs are merged into one list, sized length plus one to hold
        // them all.
        ArrayList arrayList = new ArrayList(googleApiArr.length + 1);
        arrayList.add(googleApi);
        arrayList.addAll(Arrays.asList(googleApiArr));
        // The list goes to the existing ApiManager instance. Its status task is continued with a
        // RequestCleanup bound to this checker, and that continuation is what the caller receives.
        return ApiManager.getExistingInstance().getStatusMessages(arrayList).continueWith(new RequestCleanup(this));
    }

    public static Dialog createProgressDialog(Activity activity, DialogInterface.OnCancelListener onCancelListener) {
        // An indeterminate large spinner forms the dialog's content, under the message text for
        // code 18.
        ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(0);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(progressBar);
        builder.setMessage(ConnectionErrorMessages.getErrorMessage(activity, 18));
        builder.setPositiveButton("", (DialogInterface.OnClickListener) null);
        AlertDialog create = builder.create();
        // The dialog is shown at once under the tag "GooglePlayServicesUpdatingDialog" and is also
        // returned so the caller can dismiss it later.
        showDialog(activity, create, "GooglePlayServicesUpdatingDialog", onCancelListener);
        return create;
    }

    public static Dialog createErrorDialog(Context context, int errorCode, FragmentHelper fragmentHelper, DialogInterface.OnCancelListener cancelListener) {
        AlertDialog.Builder builder = null;
        // Code 0 means no error, so no dialog is built; callers treat null as nothing to show.
        if (errorCode == 0) {
            return null;
        }
        TypedValue typedValue = new TypedValue();
        // The theme's alertDialogTheme is resolved. If its resource entry name is
        // Theme.Dialog.Alert, the builder gets the explicit theme constant 5 instead of the
        // default.
        context.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, typedValue, true);
        if ("Theme.Dialog.Alert".equals(context.getResources().getResourceEntryName(typedValue.resourceId))) {
            builder = new AlertDialog.Builder(context, 5);
        }
        if (builder == null) {
            builder = new AlertDialog.Builder(context);
        }
        builder.setMessage(ConnectionErrorMessages.getErrorMessage(context, errorCode));
        if (cancelListener != null) {
            builder.setOnCancelListener(cancelListener);
        }
        // The button and the title are optional: a null text from ConnectionErrorMessages leaves
        // the dialog without a positive button or without a title. Button clicks go to
        // fragmentHelper.
        String positiveButtonText = ConnectionErrorMessages.getErrorDialogButtonMessage(context, errorCode);
        if (positiveButtonText != null) {
            builder.setPositiveButton(positiveButtonText, fragmentHelper);
        }
        String dialogTitle = ConnectionErrorMessages.getErrorTitle(context, errorCode);
        if (dialogTitle != null) {
            builder.setTitle(dialogTitle);
        }
        return builder.create();
    }

    public static void showDialog(Activity activity, Dialog dialog, String str, DialogInterface.OnCancelListener listener) {
        // A FragmentActivity host uses the support FragmentManager and SupportErrorDialogFragment;
        // any other Activity uses the platform FragmentManager and ErrorDialogFragment. Both
        // receive the dialog and the cancel listener.
        if (activity instanceof FragmentActivity) {
            FragmentManager supportFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            SupportErrorDialogFragment.newInstance(dialog, listener).show(supportFragmentManager, str);
            return;
        }
        android.app.FragmentManager fragmentManager = activity.getFragmentManager();
        ErrorDialogFragment.newInstanceWithListener(dialog, listener).show(fragmentManager, str);
    }

    @Nullable
    public final zabq registerPackageAddedListener(Context context, ConnectionTask task) {
        // PACKAGE_ADDED broadcasts carry a package: data URI, so the filter needs the package
        // scheme to match them.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
        intentFilter.addDataScheme("package");
        zabq receiver = new zabq(task);
        context.registerReceiver(receiver, intentFilter);
        receiver.zac(context);
        // When the package is already installed, the registered receiver is returned and the
        // caller is left to unregister it. Otherwise the task runs at once, the receiver is
        // unregistered, and null is returned.
        if (isPackageInstalled(context, "com.google.android.gms")) {
            return receiver;
        }
        task.execute();
        receiver.unregister();
        return null;
    }

    public final boolean showResolutionDialog(Activity activity, @NonNull LifecycleFragment lifecycleHost, int connectionResultCode, int requestCode, DialogInterface.OnCancelListener cancelListener) {
        // Unlike getErrorDialogWithListener, the redirect goes through lifecycleHost with request
        // code 2.
        Dialog createErrorDialog = createErrorDialog(activity, connectionResultCode, FragmentHelper.createLifecycleRedirect(lifecycleHost, getErrorResolutionIntent(activity, connectionResultCode, "d"), 2), cancelListener);
        if (createErrorDialog == null) {
            return false;
        }
        showDialog(activity, createErrorDialog, "GooglePlayServicesErrorDialog", cancelListener);
        return true;
    }

    public final void scheduleDelayedCheck(Context context) {
        // Posts message 1 with a 120000 ms (two-minute) delay. Each call creates a new handler, so
        // repeated calls queue separate re-checks.
        new AvailabilityHandler(context).sendEmptyMessageDelayed(1, 120000L);
    }

    public final boolean showErrorResolution(Context context, ConnectionResult connectionResult, int requestCode) {
        // Returns false when neither the ConnectionResult nor its error code yields a
        // PendingIntent. Otherwise that intent is passed with requestCode through
        // GoogleApiActivity.zaa, and the result becomes the notification's tap target.
        PendingIntent pendingIntent = getPendingIntent(context, connectionResult);
        if (pendingIntent != null) {
            showNotification(context, connectionResult.getErrorCode(), null, GoogleApiActivity.zaa(context, pendingIntent, requestCode));
            return true;
        }
        return false;
    }

    /**
     * These overrides add no logic; they forward to ApiAvailability and only carry SDK visibility
     * annotations.
     */
    @Override
    @KeepForSdk
    @ShowFirstParty
    public int getDefaultErrorCode(Context context) {
        return super.getDefaultErrorCode(context);
    }

    @Override
    @KeepForSdk
    @ShowFirstParty
    public int getEffectiveErrorCode(Context context, int errorCode) {
        return super.getEffectiveErrorCode(context, errorCode);
    }

    @Override
    @Nullable
    @KeepForSdk
    @ShowFirstParty
    public Intent getErrorResolutionIntent(Context context, int errorCode, @Nullable String resultType) {
        return super.getErrorResolutionIntent(context, errorCode, resultType);
    }

    @Override
    public final String getErrorString(int errorCode) {
        return super.getErrorString(errorCode);
    }

    @Override
    @HideFirstParty
    public int getGooglePlayServicesAvailability(Context context) {
        return super.getGooglePlayServicesAvailability(context);
    }

    @Override
    @Nullable
    public PendingIntent getErrorResolutionPendingIntent(Context context, int errorCode, int requestCode) {
        return super.getErrorResolutionPendingIntent(context, errorCode, requestCode);
    }

    @Override
    public final boolean isUserRecoverableErrorCode(int errorCode) {
        return super.isUserRecoverableErrorCode(errorCode);
    }

    public void showErrorNotification(Context context, int errorCode) {
        // The PendingIntent is built from the code with request code 0 and result type "n". A null
        // intent means no notification, and code 18 schedules a re-check instead.
        showNotification(context, errorCode, null, getErrorResolutionPendingIntent(context, errorCode, 0, "n"));
    }

    public void showConnectionErrorNotification(Context context, ConnectionResult connectionResult) {
        // Unlike showErrorResolution, the PendingIntent is used as is, without
        // GoogleApiActivity.zaa and with no request code.
        PendingIntent pendingIntent = getPendingIntent(context, connectionResult);
        showNotification(context, connectionResult.getErrorCode(), null, pendingIntent);
    }
}
