/*
 * Stand-in for an outside analytics/sync SDK, which no registry serves: the error of a failed
 * network call (app.net.retry.TaskScheduler retries after it).
 */
package app.sdk.tracking.core.service.network.client.error;

public class NetworkException extends Exception {

    public NetworkException(String message) {
        super(message);
    }
}
