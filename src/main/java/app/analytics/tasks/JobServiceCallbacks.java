/*
 * Host callbacks for finishing a job with a reschedule choice, handling an intent, and answering a
 * stop request by id.
 */
package app.analytics.tasks;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobServiceCallbacks {
    void finishJob(JobParameters jobParameters, boolean reschedule);

    void handleIntent(Intent intent);

    boolean onStopJob(int id);
}
