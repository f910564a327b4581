/*
 * Runs periodic background work on a java.util.Timer and turns network failures into backoff
 * retries. schedule starts a repeating timer for a ScheduledTask, and its run hands any exception
 * from execute to onFailure. DelegatingTask forwards both calls to another task. BackoffTask
 * lengthens a retry delay on each NetworkException and passes it to scheduleRetry. After a later
 * execute finishes without throwing, it resets the count and requests the 12-second default again.
 * Its execute drives a fixed order of blocking sync calls on the client reached through the owner.
 */
package app.net.retry;

import app.sdk.tracking.core.service.AnalyticsLogger;
import app.sdk.tracking.core.service.SyncManager;
import app.sdk.tracking.core.service.model.result.TaskResult;
import app.sdk.tracking.core.service.network.client.error.NetworkException;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class TaskScheduler {

    public Timer timer;
    public static final long DEFAULT_BACKOFF_MS = TimeUnit.SECONDS.toMillis(12L); // 12 seconds

    /**
     * Each call builds a new Timer and overwrites the field, so this object no longer references
     * an earlier timer. The first run waits one interval, and each later run is scheduled one
     * interval after the start of the previous run.
     */
    public void schedule(long intervalMillis, ScheduledTask task) {
        timer = new Timer();
        timer.schedule(task, intervalMillis, intervalMillis);
    }

    public static abstract class ScheduledTask extends TimerTask {

        @Override
        public void run() {
            // Catching here keeps the Timer thread running, since an exception that escapes a
            // TimerTask cancels the whole Timer.
            try {
                execute();
            } catch (Exception e) {
                onFailure(e);
            }
        }

        public abstract void execute() throws NetworkException, InterruptedException, ExecutionException;
        public abstract void onFailure(Exception e);
    }

    public static class DelegatingTask extends ScheduledTask {

        public final ScheduledTask delegate;

        public DelegatingTask(ScheduledTask delegate) {
            this.delegate = delegate;
        }

        @Override
        public void execute() throws NetworkException, InterruptedException, ExecutionException {
            delegate.execute();
        }

        @Override
        public void onFailure(Exception e) {
            delegate.onFailure(e);
        }
    }

    public static abstract class BackoffTask extends ScheduledTask {

        public final Random random = new Random();
        public final long baseDelayMs = DEFAULT_BACKOFF_MS;
        public int retryCount = 0;

        public abstract void scheduleRetry(long delay);

        @Override
        public void onFailure(Exception e) {
            if (e instanceof NetworkException) {
                retryCount++;
                // Exponential backoff in seconds with random jitter, converted to milliseconds.
                double baseDelaySeconds = baseDelayMs / 1000L;
                // baseDelaySeconds is 12000 / 1000 = 12, so retry 1 gives 24 s and retry 11 gives
                // 24576 s. The exponent stops at 15, which is 393216 s.
                long expDelay = (long) (Math.pow(2.0, Math.min(retryCount, 15)) * baseDelaySeconds);
                // Jitter is uniform in [0, min(expDelay, 18000)) seconds, so its range stops
                // growing once expDelay passes 18000, from retry 11.
                double jitter = random.nextDouble() * Math.min(expDelay, 18000L);
                // The min caps the delay at 43200 s plus jitter, which applies from retry 12
                // (49152 s). The long cast truncates to whole seconds before the multiply: retry 1
                // with jitter 5.7 gives 29, then 29000 ms.
                scheduleRetry((long) Math.min(expDelay + jitter, jitter + 43200.0) * 1000L);
            } else {
                // Other exceptions are only printed. retryCount stays as it is and no retry is
                // scheduled.
                e.printStackTrace();
            }
        }

        @Override
        public void execute() throws NetworkException, InterruptedException, ExecutionException {
            // The sync task is the only implementation running through this method.
            SyncManager.SyncOwner owner = (SyncManager.SyncOwner) this;
            // this must be a SyncManager.SyncOwner, or the cast throws ClassCastException, which
            // run hands to onFailure, where it is only printed. A null setting counts as
            // Wi-Fi-only being off.
            boolean wifiOnlyEnabled = owner.outer.client.setting != null
                    && owner.outer.client.setting.isWifiOnly;
            boolean hasInternet = AnalyticsLogger.with(owner.outer.client).isNetworkAvailable();

            // Settings and mails are synced only when online and either Wi-Fi-only is off or the
            // network is forced.
            if (hasInternet && !wifiOnlyEnabled || hasInternet && owner.outer.client.forceNetwork) {
                // Each get blocks until that call's future completes. A failure propagates out of
                // execute, skips every later step and reaches onFailure through run.
                owner.executeOnNetwork(owner.outer.client.syncAppSettings().get());
                owner.executeOnNetwork(owner.outer.client.syncMails().get());
            }

            if (hasInternet) {
                owner.executeOnNetwork(owner.outer.client.deletePendingItems().get());

                TaskResult<Integer> result = owner.outer.client.fetchMailContents().get();
                // When fetchMailContents reports a positive count, mails are synced again. That
                // extra result is not passed to executeOnNetwork.
                if (result.getValue() > 0) {
                    owner.outer.client.syncMails().get();
                }

                owner.executeOnNetwork(result);
                owner.executeOnNetwork(owner.outer.client.syncLabels().get());
            }

            // Reached even without internet. After any earlier failure, this ends the backoff by
            // zeroing the counter and requesting the 12000 ms default.
            if (retryCount > 0) {
                retryCount = 0;
                scheduleRetry(DEFAULT_BACKOFF_MS);
            }
        }
    }
}
