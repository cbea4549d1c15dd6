/*
 * Starts each job on a new thread running TaskRunnable with code 18. onStartJob returns true so
 * the job stays active after it returns, and onStopJob asks for rescheduling.
 */
package com.obderio.tv;

import android.app.job.JobParameters;
import android.app.job.JobService;

import tasks.TaskRunnable;

/** Runs its job work on a background thread. */
public final class YeniBolum$Is extends JobService {
    @Override public final boolean onStartJob(final JobParameters job) {
        new Thread(new TaskRunnable(this, 18, job)).start();
        return true;
    }

    @Override public final boolean onStopJob(JobParameters job) {
        return true;
    }
}
