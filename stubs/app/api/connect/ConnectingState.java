package app.api.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.concurrent.locks.Lock;

/**
 * Stands in for play-services-base's internal "connecting" state of a GoogleApiClient (obfuscated
 * there). Step 0 waits for every client's binding report (pendingReports of them); proceed moves
 * on a step; fail ends the connection with a result.
 */
public class ConnectingState implements ConnectionState {
    public final Context context;
    public final GoogleApiAvailabilityLight availability;
    public final Host host;
    public final Lock lock;
    public boolean signInNeeded;
    public boolean signInOptional;
    public SignInSession signInSession;
    public boolean accountResolved;
    public IAccountAccessor accountAccessor;
    public boolean saveDefaultAccount;
    public boolean fromCrossClientAuth;
    public int step;
    public int pendingReports;
    public ConnectionResult failure;

    public ConnectingState(Context context, GoogleApiAvailabilityLight availability, Host host, Lock lock) {
        this.context = context;
        this.availability = availability;
        this.host = host;
        this.lock = lock;
    }

    public void fail(ConnectionResult result) {
        this.failure = result;
        this.step = -1;
    }

    public boolean isInStep(int step) {
        return this.step == step;
    }

    public void dropSignIn() {
        this.signInNeeded = false;
        this.signInSession = null;
    }

    public void proceed() {
        this.step++;
    }

    public void onApiFailure(ConnectionResult result, Api<?> api, boolean retryOnFailure) {
        if (this.failure == null) {
            this.failure = result;
        }
    }

    /** Counts one report in; true once no report is awaited any more. */
    public boolean isReady() {
        this.pendingReports--;
        return this.pendingReports <= 0;
    }

    public interface SignInSession {
        void connect();
    }

    /** The client whose looper the state's tasks run on. */
    public static class Client {
        public final Looper looper;

        public Client(Looper looper) {
            this.looper = looper;
        }
    }

    /** Posts state tasks to the client's looper. */
    public static class Host {
        public final Client client;

        public Host(Client client) {
            this.client = client;
        }

        public void post(final StateTask task) {
            new Handler(this.client.looper).post(new Runnable() {
                @Override
                public void run() {
                    task.runLocked();
                }
            });
        }
    }
}
