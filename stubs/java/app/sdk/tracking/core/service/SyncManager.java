/*
 * Stand-in for an outside analytics/sync SDK, which no registry serves: its sync manager. Only the
 * members the app calls (app.net.retry.TaskScheduler). There is no sync server behind it: every
 * sync step finishes at once with an empty, successful result.
 */
package app.sdk.tracking.core.service;

import android.content.Context;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import app.net.retry.TaskScheduler;
import app.sdk.tracking.core.service.model.result.TaskResult;
import app.sdk.tracking.core.service.network.client.error.NetworkException;

public class SyncManager {

    public final SyncClient client;
    public final TaskScheduler scheduler = new TaskScheduler();

    public SyncManager(SyncClient client) {
        this.client = client;
    }

    /** The periodic sync task; TaskScheduler.BackoffTask.execute casts itself to this. */
    public class SyncOwner extends TaskScheduler.BackoffTask {
        public final SyncManager outer = SyncManager.this;

        /** Throws the result's network error, if any, so BackoffTask retries. */
        public void executeOnNetwork(TaskResult<?> result) throws NetworkException {
            if (result.getError() != null) {
                throw result.getError();
            }
        }

        /** A TimerTask runs on one Timer only, so the retry runs through a new DelegatingTask. */
        @Override
        public void scheduleRetry(long delay) {
            if (outer.scheduler.timer != null) {
                outer.scheduler.timer.cancel();
            }
            outer.scheduler.schedule(delay, new TaskScheduler.DelegatingTask(this));
        }
    }

    public static class SyncSetting {
        public boolean isWifiOnly;
    }

    public static class SyncClient {
        public final Context context;
        public SyncSetting setting;
        public boolean forceNetwork;

        public SyncClient(Context context) {
            this.context = context;
        }

        public Future<TaskResult<Void>> syncAppSettings() {
            return done(null);
        }

        public Future<TaskResult<Void>> syncMails() {
            return done(null);
        }

        public Future<TaskResult<Void>> deletePendingItems() {
            return done(null);
        }

        /** The value is the number of fetched contents. */
        public Future<TaskResult<Integer>> fetchMailContents() {
            return done(0);
        }

        public Future<TaskResult<Void>> syncLabels() {
            return done(null);
        }

        private static <T> Future<TaskResult<T>> done(final T value) {
            FutureTask<TaskResult<T>> task = new FutureTask<>(new Callable<TaskResult<T>>() {
                @Override
                public TaskResult<T> call() {
                    return new TaskResult<>(value);
                }
            });
            task.run();
            return task;
        }
    }
}
