/*
 * Callbacks reporting a connection: connected with a hint bundle, failed, or suspended with a
 * cause.
 */
package app.api.connect;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionCallbacks {
    void onConnected(Bundle hint);

    void onConnectionFailed(ConnectionResult result);

    void onConnectionSuspended(int cause);
}
