package app.connection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ServiceConnection;

import androidx.annotation.RecentlyNonNull;

import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import tracking.TrackedConnection;

/**
 * Unbinds service connections, ignoring the exceptions Context.unbindService() may throw.
 * Connections registered in the map are unbound through their stored counterpart and then forgotten.
 */
public final class ServiceUnbinder {

    @Nullable
    public static volatile ServiceUnbinder instance;
    public static final Object lock = new Object();

    /**
     * Maps a caller's connection to the counterpart that unbind passes to the platform.
     */
    public ConcurrentHashMap<ServiceConnection, ServiceConnection> connections = new ConcurrentHashMap<>();

    @SuppressLint("UntrackedBindService")
    public final void unbind(@RecentlyNonNull Context context, @RecentlyNonNull ServiceConnection serviceConnection) {
        try {
            // A mapped connection is unbound through its stored counterpart, not itself.
            // TrackedConnection instances bypass the map.
            if (!(serviceConnection instanceof TrackedConnection)
                    && connections.containsKey(serviceConnection)) {

                ServiceConnection wrapperConnection = connections.get(serviceConnection);

                try {
                    context.unbindService(wrapperConnection);
                } catch (IllegalArgumentException | IllegalStateException e) {
                    // ignored: the connection is not bound
                } finally {
                    // Removed even when unbinding throws, so a repeat call falls through to
                    // unbinding the connection directly.
                    connections.remove(serviceConnection);
                }

            } else {
                context.unbindService(serviceConnection);
            }
        } catch (IllegalArgumentException | IllegalStateException e) {
            // ignored: the connection is not bound
        }
    }
}
