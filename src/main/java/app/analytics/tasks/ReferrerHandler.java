package app.analytics.tasks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.MainThread;

/**
 * The measurement receiver's work on an install-referrer broadcast: the campaign of the referrer
 * is recorded on the host's worker (a {@link CampaignRecordTask}) while the broadcast is held
 * open through the receiver's goAsync().
 */
public final class ReferrerHandler {
    public final ReceiverCallback receiver;

    public ReferrerHandler(ReceiverCallback receiver) {
        this.receiver = receiver;
    }

    @MainThread
    public final void onReceive(Context context, Intent intent) {
        RuntimeHost host = RuntimeHost.getInstance(context, null);
        RemoteLogger logger = host.getLogger();
        if (intent == null) {
            logger.getWarnLogger().logMessage("Receiver called with null intent");
            return;
        }
        String action = intent.getAction();
        logger.getVerboseLogger().log("Local receiver got", action);
        if (!"com.android.vending.INSTALL_REFERRER".equals(action)) {
            return;
        }
        String referrer = intent.getStringExtra("referrer");
        if (referrer == null) {
            logger.getVerboseLogger().logMessage("Install referrer extras are null");
            if (host.getUploader().getBooleanDefault(MeasurementFlags.enableLoggingInstallReferrerCmpFromApk)) {
                host.getEventSink().schedule(new ReferrerReportTask(this, host, logger));
            }
            return;
        }
        logger.getInfoLogger().log("Install referrer extras are", referrer);
        Uri uri = Uri.parse(referrer.contains("?") ? referrer : "?" + referrer);
        Bundle campaign = campaignOf(uri);
        if (campaign == null) {
            logger.getVerboseLogger().logMessage("No campaign defined in install referrer broadcast");
            return;
        }
        long clickTimestamp = intent.getLongExtra("referrer_timestamp_seconds", 0L) * 1000L;
        if (clickTimestamp == 0L) {
            logger.getWarnLogger().logMessage("Install referrer is missing timestamp");
        }
        BroadcastReceiver.PendingResult pendingResult = this.receiver.goAsync();
        host.getEventSink().schedule(new CampaignRecordTask(this, host, clickTimestamp, campaign, context, logger, pendingResult));
    }

    /** The campaign parameters (utm_*, gclid...) of the referrer, or null when it names no campaign. */
    static Bundle campaignOf(Uri uri) {
        String campaign = uri.getQueryParameter("utm_campaign");
        String source = uri.getQueryParameter("utm_source");
        String medium = uri.getQueryParameter("utm_medium");
        String gclid = uri.getQueryParameter("gclid");
        if (TextUtils.isEmpty(campaign) && TextUtils.isEmpty(source) && TextUtils.isEmpty(medium) && TextUtils.isEmpty(gclid)) {
            return null;
        }
        Bundle bundle = new Bundle();
        String[][] keys = {{"utm_campaign", "campaign"}, {"utm_source", "source"}, {"utm_medium", "medium"},
                {"gclid", "gclid"}, {"utm_term", "term"}, {"utm_content", "content"}, {"aclid", "aclid"},
                {"cp1", "cp1"}, {"anid", "anid"}};
        for (String[] key : keys) {
            String value = uri.getQueryParameter(key[0]);
            if (!TextUtils.isEmpty(value)) {
                bundle.putString(key[1], value);
            }
        }
        return bundle;
    }
}
