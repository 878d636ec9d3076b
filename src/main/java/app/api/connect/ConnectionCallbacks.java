package app.api.connect;

import android.os.Bundle;

import common.ConnectResult;

public interface ConnectionCallbacks {
    void onConnected(Bundle hint);

    void onConnectionFailed(ConnectResult result);

    void onConnectionSuspended(int cause);
}
