package app.api.connect;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for play-services-base's internal GoogleApiClient of connectionless APIs (obfuscated
 * there): every method a subclass does not override is unsupported.
 */
public abstract class ConnectionlessApiClient extends GoogleApiClient {
    /**
     * The library's connectionless client throws the same exception, but its message goes on to
     * say that APIs supporting a connectionless client must not call the method; this stub's
     * message stops after the first sentence.
     */
    public static final String MESSAGE = "Method is not supported by connectionless client.";

    @Override
    public ConnectionResult blockingConnect() {
        throw new UnsupportedOperationException(MESSAGE);
    }

    @Override
    public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
        throw new UnsupportedOperationException(MESSAGE);
    }

    @Override
    public ConnectionResult getConnectionResult(Api<?> api) {
        throw new UnsupportedOperationException(MESSAGE);
    }

    @Override
    public PendingResult<Status> clearDefaultAccountAndReconnect() {
        throw new UnsupportedOperationException(MESSAGE);
    }

    @Override
    public void connect() {
        throw new UnsupportedOperationException(MESSAGE);
    }

    @Override
    public void disconnect() {
        throw new UnsupportedOperationException(MESSAGE);
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        throw new UnsupportedOperationException(MESSAGE);
    }

    @Override
    public void reconnect() {
        throw new UnsupportedOperationException(MESSAGE);
    }

    @Override
    public void registerConnectionCallbacks(ConnectionCallbacks callbacks) {
        throw new UnsupportedOperationException(MESSAGE);
    }

    @Override
    public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
        throw new UnsupportedOperationException(MESSAGE);
    }

    @Override
    public void stopAutoManage(FragmentActivity activity) {
        throw new UnsupportedOperationException(MESSAGE);
    }

    @Override
    public void unregisterConnectionCallbacks(ConnectionCallbacks callbacks) {
        throw new UnsupportedOperationException(MESSAGE);
    }

    @Override
    public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
        throw new UnsupportedOperationException(MESSAGE);
    }

    @Override
    public boolean hasConnectedApi(Api<?> api) {
        throw new UnsupportedOperationException(MESSAGE);
    }

    @Override
    public boolean isConnected() {
        throw new UnsupportedOperationException(MESSAGE);
    }

    @Override
    public boolean isConnecting() {
        throw new UnsupportedOperationException(MESSAGE);
    }

    @Override
    public boolean isConnectionCallbacksRegistered(ConnectionCallbacks callbacks) {
        throw new UnsupportedOperationException(MESSAGE);
    }

    @Override
    public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) {
        throw new UnsupportedOperationException(MESSAGE);
    }
}
