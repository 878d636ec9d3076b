/*
 * Checks whether each client's API is available and then starts the connections. Clients are split
 * by their reporter's retryOnFailure flag into two lists, and only one list decides an overall
 * code. A non-success code posts a ConnectionTask that fails the manager with that code. On
 * success the sign-in session is started when needed, then every client is checked again:
 * available ones connect and the rest get an ErrorReportTask. One AvailabilityCache, built from
 * the manager's availability, serves every lookup in a run.
 */
package app.api.connect;

import java.util.ArrayList;
import java.util.Map;

import javax.annotation.concurrent.GuardedBy;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.BaseGmsClient;

import service.AvailabilityCache;

public final class CheckAvailabilityTask extends ConnectingTask {
    /**
     * Maps each client to the reporter passed to its connect call; the reporter's retryOnFailure
     * flag picks the list the client is checked in.
     */
    public final Map<Api.Client, ServiceBindingReporter> listeners;
    public final ConnectingState manager;

    public CheckAvailabilityTask(ConnectingState manager, Map map) {
        super(manager);
        this.manager = manager;
        this.listeners = map;
    }

    @Override
    @GuardedBy("mLock")
    public final void runConnecting() {
        AvailabilityCache availabilityCache = new AvailabilityCache(this.manager.availability);
        ArrayList nonRetryingClients = new ArrayList();
        ArrayList retryingClients = new ArrayList();
        for (Api.Client client : this.listeners.keySet()) {
            client.requiresGooglePlayServices();
            if (!this.listeners.get(client).retryOnFailure) {
                nonRetryingClients.add(client);
            } else {
                retryingClients.add(client);
            }
        }
        // -1 remains only when the chosen list is empty. It is not SUCCESS, so an empty listener
        // map ends in the failure branch below.
        int resultCode = -1;
        int clientCode;
        // When any non-retrying client exists, retrying clients are not checked here at all. For
        // example, one non-retrying client at SUCCESS and one unavailable retrying client give
        // SUCCESS; the retrying one then gets an ErrorReportTask in the last loop.
        if (nonRetryingClients.isEmpty()) {
            // Only retrying clients: stop at the first one that is available
            int size = retryingClients.size();
            int i = 0;
            while (true) {
                if (i >= size) {
                    break;
                }
                Api.Client client = (Api.Client) retryingClients.get(i);
                clientCode = availabilityCache.getAvailability(this.manager.context, client);
                if (clientCode == ConnectionResult.SUCCESS) {
                    resultCode = clientCode;
                    break;
                } else {
                    i++;
                    // When no retrying client is available, the code of the last client checked is
                    // the one kept.
                    resultCode = clientCode;
                }
            }
        } else {
            // Non-retrying clients: stop at the first one that is unavailable
            int size2 = nonRetryingClients.size();
            int i2 = 0;
            while (i2 < size2) {
                Api.Client client = (Api.Client) nonRetryingClients.get(i2);
                clientCode = availabilityCache.getAvailability(this.manager.context, client);
                if (clientCode != ConnectionResult.SUCCESS) {
                    resultCode = clientCode;
                    break;
                } else {
                    i2++;
                    resultCode = clientCode;
                }
            }
        }
        // The failure is posted to the host, not handled inline; the posted ConnectionTask calls
        // fail on this manager with the code.
        if (resultCode != ConnectionResult.SUCCESS) {
            this.manager.host.post(new ConnectionTask(this, this.manager, new ConnectionResult(resultCode, null, null)));
            return;
        }
        // Sign-in starts before any client connects, and only when the manager needs it and has a
        // session.
        if (this.manager.signInNeeded && this.manager.signInSession != null) {
            this.manager.signInSession.connect();
        }
        // Availability is looked up again per client, so each unavailable client still gets its
        // callback, through an ErrorReportTask reporting API_UNAVAILABLE.
        for (Api.Client client : this.listeners.keySet()) {
            BaseGmsClient.ConnectionProgressReportCallbacks callbacks = this.listeners.get(client);
            client.requiresGooglePlayServices();
            int code = availabilityCache.getAvailability(this.manager.context, client);
            if (code != ConnectionResult.SUCCESS) {
                this.manager.host.post(new ErrorReportTask(this.manager, callbacks));
            } else {
                client.connect(callbacks);
            }
        }
    }
}
