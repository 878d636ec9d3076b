package app.api.connect;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stands in for play-services-base's internal GoogleApiClient made of two halves (obfuscated
 * there). Each half's callbacks fill firstResult or secondResult; once both have answered the
 * parent hears connected (both succeeded) or failed (the first failure).
 */
public final class CompositeClient {
    public final Lock lock = new ReentrantLock();
    public final Parent parent;
    public final Part firstClient;
    public final Part secondClient;
    public Bundle hint;
    public ConnectionResult firstResult;
    public ConnectionResult secondResult;
    public boolean suspending;

    public CompositeClient(Parent parent, Part firstClient, Part secondClient) {
        this.parent = parent;
        this.firstClient = firstClient;
        this.secondClient = secondClient;
    }

    public static void checkResults(CompositeClient client) {
        if (client.firstResult == null || client.secondResult == null) {
            return;
        }
        if (client.firstResult.isSuccess() && client.secondResult.isSuccess()) {
            client.parent.handleConnected(client.hint);
        } else {
            client.parent.handleFailed(client.firstResult.isSuccess() ? client.secondResult : client.firstResult);
        }
    }

    public interface Parent {
        void handleConnected(Bundle hint);

        void handleFailed(ConnectionResult result);

        void handleSuspended(int cause);
    }

    public interface Part {
        void suspend(int cause);
    }
}
