/*
 * Handles a service connection result for one registered client. It acts only while a handler is
 * still registered under the holder's key. A failure goes to that handler. On success the holder
 * is marked connected and the remote service is requested: sign-in clients use the holder's
 * accessor and scopes, others no accessor and the client's connectionless scopes.
 */
package app.api.connect;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

public final class ServiceConnectTask implements Runnable {
    public final ApiManager.ServiceCallbacks holder;
    public final ConnectionResult result;

    public ServiceConnectTask(ApiManager.ServiceCallbacks callbacks, ConnectionResult result) {
        this.holder = callbacks;
        this.result = result;
    }

    @Override
    public final void run() {
        ApiManager.ClientHandler handler = this.holder.outer.handlers.get(this.holder.key);
        if (handler != null) {
            if (this.result.isSuccess()) {
                this.holder.connected = true;
                if (this.holder.client.requiresSignIn()) {
                    ApiManager.ServiceCallbacks callbacks = this.holder;
                    // A sign-in client requests the service only once an accessor is set; without
                    // one nothing is requested here.
                    if (callbacks.connected && callbacks.accessor != null) {
                        callbacks.client.getRemoteService(callbacks.accessor, callbacks.scopes);
                        return;
                    }
                    return;
                }
                try {
                    this.holder.client.getRemoteService(null, this.holder.client.getScopesForConnectionlessNonSignIn());
                } catch (SecurityException e) {
                    Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                    handler.onFailure(new ConnectionResult(ConnectionResult.DEVELOPER_ERROR, null, null));
                }
            } else {
                handler.onFailure(this.result);
            }
        }
    }
}
