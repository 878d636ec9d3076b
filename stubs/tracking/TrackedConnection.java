package tracking;

import android.content.ServiceConnection;

/**
 * Stands in for play-services-basement's internal ServiceConnection of its client supervisor
 * (obfuscated there), which ServiceUnbinder never looks up in its map.
 */
public interface TrackedConnection extends ServiceConnection {
}
