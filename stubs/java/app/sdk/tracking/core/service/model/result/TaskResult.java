/*
 * Stand-in for an outside analytics/sync SDK, which no registry serves: the result of one sync
 * step. Only the members the app calls, plus the error the stand-in's SyncManager checks.
 */
package app.sdk.tracking.core.service.model.result;

import app.sdk.tracking.core.service.network.client.error.NetworkException;

public class TaskResult<T> {

    private final T value;
    private final NetworkException error;

    public TaskResult(T value) {
        this(value, null);
    }

    public TaskResult(T value, NetworkException error) {
        this.value = value;
        this.error = error;
    }

    public T getValue() {
        return value;
    }

    public NetworkException getError() {
        return error;
    }
}
